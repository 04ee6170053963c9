/*
 * Callbacks fired by ServiceEvent: afterService may be called inline or on a new thread, but
 * ServiceEvent calls beforeCommit only inline.
 */
package com.sx.service;

import com.sx.common.EventListener;

import java.lang.reflect.Method;

public interface ServiceEventListener extends EventListener {
	void afterService(Object target, Method method, Object[] args, Object ctx) throws Exception;

	void beforeCommit(Object target, Method method, Object[] args, Object ctx) throws Exception;
}
