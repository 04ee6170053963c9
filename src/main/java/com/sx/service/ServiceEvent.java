/*
 * Base for services that notify the configured listeners around a service call. A fire method does
 * nothing unless events are enabled and the current context service matches a configured package.
 * Otherwise it walks the listeners in iterator order. After-service callbacks run inline or on a
 * new thread per listener, while before-commit callbacks run only inline.
 */
package com.sx.service;

import com.sx.common.EventUtil;
import com.sx.common.SxAppContext;
import com.sx.conf.ServiceEventConfig;
import com.sx.exception.AppException;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ServiceEvent {
	private static Logger logger = LoggerFactory.getLogger(ServiceEvent.class);

	/**
	 * Splits the configured list on ';' or ',' and does a substring match, so a prefix such as
	 * "com.sx" matches any service text containing it. A null context service is compared as the
	 * text "null".
	 */
	private boolean checkPackage() {
		String packages = ServiceEventConfig.getPackages();
		String pa[] = packages.split("[;,]");
		String clazz = String.valueOf(SxAppContext.getCtxService());
		int pal = pa.length;
		boolean flag = false;
		for (int i = 0; i < pal; i++) {
			if (clazz.indexOf(pa[i]) != -1) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	protected void fireAfterServiceEvent(Object target, Method method, Object[] args) throws AppException {

		boolean flag = checkPackage();

		if (!ServiceEventConfig.isEnabled() || !flag) {
			return;
		}

		// Read once on the calling thread and passed to every listener, so a listener run on a new
		// thread still gets the caller's context object.
		Object obj = SxAppContext.getCtxObj();

		Iterator it = ServiceEventConfig.getListeners().iterator();
		while (it.hasNext()) {
			ServiceEventListener listener = (ServiceEventListener) it.next();
			try {
				boolean async = EventUtil.getAsync(listener.getClass(), "AFTERSERVICE"); // 是否是异步实现
				if (!async) {
					listener.afterService(target, method, args, obj);
				} else {
					DealServiceEventAsync ddea = new DealServiceEventAsync(listener, target, method, args, obj);
					Thread th = new Thread(ddea);
					th.start();
				}
			} catch (Exception e) {
				logger.warn("fireAfterServiceEvent Exception, msg is : {}", e.getMessage());
				throw new AppException("fireAfterServiceEvent Exception, msg is " + e.getMessage());
			}
		}

	}

	protected void fireBeforeCommitEvent(Object target, Method method, Object[] args) throws AppException {

		boolean flag = checkPackage();

		if (!ServiceEventConfig.isEnabled() || !flag) {
			return;
		}

		Object obj = SxAppContext.getCtxObj();

		Iterator it = ServiceEventConfig.getListeners().iterator();
		while (it.hasNext()) {
			ServiceEventListener listener = (ServiceEventListener) it.next();
			try {
				boolean async = EventUtil.getAsync(listener.getClass(), "BEFORECOMMIT");
				if (!async) {
					listener.beforeCommit(target, method, args, obj);
				} else {
					// Thrown inside the try, so the catch below wraps it again and the caller sees
					// this text after the "fireBeforeCommitEvent Exception, msg is " prefix.
					throw new AppException(
							"BeforeCommitEvent don't support async model,class name is " + listener.getClass().getName());
				}
			} catch (Exception e) {
				logger.warn("fireBeforeCommitEvent Exception, msg is : {}", e.getMessage());
				throw new AppException("fireBeforeCommitEvent Exception, msg is " + e.getMessage());
			}
		}

	}
}
