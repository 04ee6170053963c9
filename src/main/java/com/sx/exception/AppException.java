/*
 * Checked application exception whose every constructor prefixes its message with 应用异常： and writes
 * an exception entry through Logx under the configured app name. The entry is written as the
 * exception is built, even if it is never thrown. Constructors that take a code read only its
 * message. Those that take a cause also print the cause's stack trace and append the cause's
 * message to the logged text.
 */
package com.sx.exception;

import com.sx.conf.LogConfig;
import com.sx.log.Logx;

/**
 * 应用模块自定义异常
 */
public class AppException extends Exception {

	/**
	 * 默认构造函数
	 */
	public AppException() {
		// Falls back to the generic EXCEPTION code, level 4.
		this(AppErrorCode.EXCEPTION);
	}

	/**
	 * 传入参数为系统异常错误原因类型码
	 * @param errorcode AbsErrorCode
	 */
	public AppException(AbsErrorCode errorcode) {
		// The code's level and URL are dropped; only its message reaches the exception text and
		// the log.
		super((new StringBuilder()).append("应用异常：").append(errorcode.getMessage())
				.toString());
		Logx.write(LogConfig.getAPP(), "javabean", "AppException", "AppException", "exception",
				(new StringBuilder()).append("应用异常!").append(errorcode.getMessage())
						.toString());
	}

	/**
	 * 传入参数为系统异常错误原因类型码和需要包装的异常类
	 * @param errorcode AbsErrorCode
	 * @param cause Throwable
	 */
	public AppException(AbsErrorCode errorcode, Throwable cause) {
		super((new StringBuilder()).append("应用异常：").append(errorcode.getMessage())
				.toString(), cause);
		// A null cause throws NullPointerException here, after the super call has already run.
		cause.printStackTrace();
		Logx.write(LogConfig.getAPP(), "javabean", "AppException", "AppException", "exception",
				(new StringBuilder()).append("应用异常!").append(errorcode.getMessage())
						.append(cause.getMessage()).toString());
	}

	/**
	 * 传入参数为需要包装的异常类
	 * @param cause Throwable
	 */
	public AppException(Throwable cause) {
		this(AppErrorCode.EXCEPTION, cause);
	}

	/**
	 * 传入参数为希望显示的异常信息
	 * @param s String
	 */
	public AppException(String s) {
		// Uses the same prefix as the code-based constructors, so the message has one format
		// whatever the caller passes.
		super((new StringBuilder()).append("应用异常：").append(s).toString());
		Logx.write(LogConfig.getAPP(), "javabean", "AppException", "AppException", "exception",
				(new StringBuilder()).append("应用异常!").append(s).toString());
	}

	/**
	 * 传入参数为希望显示的异常信息和需要包装的异常类
	 * @param s String
	 * @param cause Throwable
	 */
	public AppException(String s, Throwable cause) {
		super((new StringBuilder()).append("应用异常：").append(s).toString(), cause);
		cause.printStackTrace();
		Logx.write(LogConfig.getAPP(), "javabean", "AppException", "AppException", "exception",
				(new StringBuilder()).append("应用异常!").append(s).append(cause.getMessage())
						.toString());
	}
}
