/*
 * Wraps each Struts action call as an AOP Alliance interceptor and runs every configured ActionInc
 * around it. The method name is read from the request parameter named by the mapping's parameter,
 * falling back to "method". Each class listed by ActionIncConfig is instantiated and given
 * beforeAction; after the action returns, the same instance gets afterAction with the result. A
 * failing interceptor is logged and skipped.
 */
package com.sx.action;

import com.sx.conf.ActionIncConfig;
import com.sx.utility.StringTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.struts.config.ActionConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action方法拦截器，所有的action都将通过此拦截器。
 */
public class ActionInterceptor implements MethodInterceptor {
	private static final Logger logger = LoggerFactory.getLogger(ActionInterceptor.class);
    
	@SuppressWarnings("unchecked")
	public Object invoke(MethodInvocation inv)  throws Throwable
    {
		Object target = inv.getThis();
		// The arguments follow execute(mapping, form, request, response), so index 2 is the
		// request and index 0 the mapping.
		Object[] args = inv.getArguments();
		// get action param
		HttpServletRequest request = (HttpServletRequest)args[2];
		// get action input method name
		ActionConfig ac = (ActionConfig)args[0];
		String parameter = ac.getParameter();
		String methodName = request.getParameter(parameter); 
		if("".equals(StringTools.toTrim(methodName))){
			methodName = request.getParameter("method");
			logger.warn("don't find methodName by parameter {},replace it with parameter str method",parameter);
		}
		// 调试信息
		if(logger.isDebugEnabled()){
			logger.debug("action class is : {}",target.getClass().getName());
			logger.debug("action method name is : {}",methodName);
		}
		List ols = null;
		int size = 0; 
		// If reading the list fails, size stays 0 and the action runs with no interceptors.
		try{
			ols = ActionIncConfig.getOLS();
			if(ols != null){
				size = ols.size();
			}
		}catch(Exception e){ 
			logger.error("未配置Action拦截实现类"); 
		}
		// Keyed by class name so that afterAction reaches the instance that got beforeAction; a
		// name listed twice shares the later instance.
		Map olsm = new HashMap();
		// 执行 Action 的基础预处理
        for(int i=0;i<size;i++){
        	String cl = (String)ols.get(i);
        	try{
        		ActionInc ol = null;
        		ol = (ActionInc)Class.forName(cl).newInstance();
        		olsm.put(cl,ol);
        		ol.beforeAction(request,target.getClass().getName(),methodName);
        	}catch(Exception e){
        		logger.error("Action拦截失败，ClassName : {},method : {}",cl,"beforeAction");
	        }
        }
        // An exception from the action propagates from here, so no afterAction runs for that call.
        Object result = inv.proceed();
        // 执行 Action 的基础后处理
        for(int i=0;i<size;i++){
        	String cl = (String)ols.get(i);
        	try{
        		ActionInc ol = null;
        		Object olt = olsm.get(cl);
        		if(olt == null){
        			// A class that failed to instantiate before the call gets another attempt
        			// here.
        			ol = (ActionInc)Class.forName(cl).newInstance();
        		}else{
        			ol = (ActionInc)olt;
        		}
        		ol.afterAction(request,target.getClass().getName(),methodName,result);
        	}catch(Exception e){ 
        		logger.error("Action拦截失败，ClassName : {},method : {}",cl,"afterAction");
	        }
		}
        return result;
    }
}
