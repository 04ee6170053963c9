package com.sx.exception;

/**
 * 系统异常错误原因类型码
 */
public interface IFAppErrorType {

	/**
	     * 提示消息
	     */
	    public static final int MSG = 0;
	    /**
	     * 消息
	     */
	    public static final int INFO = 1;

	    /**
	     * 警告，
	     */
	    public static final int WARN = 2;
	    /**
	     * 错误消息
	     */
	    public static final int ERROR = 3;
	    /**
	     * 异常，需要中断
	     */
	    public static final int EXCEP = 4;
}
