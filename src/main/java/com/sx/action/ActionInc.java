/*
 * Contract for the interceptors that ActionInterceptor creates by class name, calling beforeAction
 * before and afterAction after each action method.
 */
package com.sx.action;

import javax.servlet.http.HttpServletRequest;

/**
 * 拦截接口类，所有的action拦截器必须实现
 */
public interface ActionInc{
	public void init();
	public void afterAction(HttpServletRequest request,String className,String methodName,Object retObj);
	public void beforeAction(HttpServletRequest request,String className,String methodName);
}
