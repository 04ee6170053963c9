/*
 * Empty abstract Struts ActionForm base for the project's form beans.
 */
package com.sx.bean;

import org.apache.struts.action.ActionForm;

@SuppressWarnings("serial")
public abstract class AbsFormBean extends ActionForm{

}
