package com.sx.bean;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 对BeanUtils类的复写，以达到不修改框架，却可以微调类的目的。 
 */
public class AppBeanUtils extends BeanUtils{

}
