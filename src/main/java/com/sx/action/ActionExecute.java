/*
 * Contract for the hook that AbsDispatchAction loads by class name on each request; returning null
 * lets normal dispatch continue, and any other forward replaces it.
 */
package com.sx.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 请求拦截接口类，所有的action都将经过此拦截器
 */
public interface ActionExecute{
	public ActionForward execute(ActionMapping mapping,ActionForm form,
            HttpServletRequest request,HttpServletResponse response);
}
