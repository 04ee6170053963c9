/*
 * Declares three event-name constants and a setIsAsync method that implementers must provide.
 */
package com.sx.common;

public interface EventListener {
	public static final String ONEXECUTESQL="ONEXECUTESQL";
	public static final String AFTERSERVICE="AFTERSERVICE";
	public static final String BEFORECOMMIT="BEFORECOMMIT";
	
	public void setIsAsync();
}
