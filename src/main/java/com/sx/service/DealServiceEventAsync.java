/*
 * Runs one listener's afterService callback on its own thread. It carries the target, method,
 * arguments and context object that the caller captured before starting the thread.
 */
package com.sx.service;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DealServiceEventAsync implements Runnable {
	private static Logger logger = LoggerFactory.getLogger(DealServiceEventAsync.class);

	private ServiceEventListener listener;
	private Object target;
	private Method method;
	private Object[] args;
	private Object ctxObj;

	public DealServiceEventAsync(ServiceEventListener listener, Object target, Method method, Object[] args,
			Object ctxObj) {
		super();
		this.listener = listener;
		this.target = target;
		this.method = method;
		this.args = args;
		this.ctxObj = ctxObj;
	}

	@Override
	public void run() {
		logger.debug("DealServiceEventAsync ....");
		try {
			listener.afterService(target, method, args, ctxObj);
		} catch (Exception e) {
			logger.warn("DealServiceEventAsync Exception, msg is : {}", e.getMessage());
		}

	}

}
