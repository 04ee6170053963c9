/*
 * Plain mutable bean holding a process user id and a process department id, both null until their
 * setters are called.
 */
package com.sx.bean;

public class CaoBean {
	private String processUserId;
	private String processDeptId;
	public String getProcessDeptId() {
		return processDeptId;
	}
	public void setProcessDeptId(String processDeptId) {
		this.processDeptId = processDeptId;
	}
	public String getProcessUserId() {
		return processUserId;
	}
	public void setProcessUserId(String processUserId) {
		this.processUserId = processUserId;
	}
	
}
