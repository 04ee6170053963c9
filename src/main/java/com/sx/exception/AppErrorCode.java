/*
 * Fixed set of application error codes, each a shared constant pairing a level number with a
 * message and an empty URL; the levels match the IFAppErrorType constants, from 1 for success up
 * to 4 for an exception.
 */
package com.sx.exception;

/**
 * 应用模块异常错误原因类型码
 */
public class AppErrorCode extends AbsErrorCode {

	/**
	 * Protected, so code outside this package can add new codes only by subclassing.
	 */
	protected AppErrorCode(int errortype, String errmsg, String url) {
		super(errortype, errmsg, url);
	}

	/**
	 * 系统等待时间过长，请重新登陆！
	 */
	public static final AppErrorCode TIMEOUT = new AppErrorCode(2,
			"系统等待时间过长，请重新登陆！", "");

	/**
	 * 系统参数配置错误，请与系统管理员联系！
	 */
	public static final AppErrorCode CONFERR = new AppErrorCode(3,
			"系统参数配置错误，请与系统管理员联系！", "");

	/**
	 * 数据库连接超时，请稍后再试！
	 */
	public static final AppErrorCode DBCONERR = new AppErrorCode(3,
			"数据库连接超时，请稍后再试！", "");

	/**
	 * 应用异常！
	 */
	public static final AppErrorCode EXCEPTION = new AppErrorCode(4, "应用异常！",
			"");
	
	/**
	 * 操作成功！
	 */
	public static final AppErrorCode OPERSUC = new AppErrorCode(1, "操作成功！", "");

	/**
	 * 操作失败！
	 */
	public static final AppErrorCode OPERERR = new AppErrorCode(3, "操作失败！", "");
	
}
