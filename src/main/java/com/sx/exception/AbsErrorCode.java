package com.sx.exception;

/**
 * 系统异常错误原因类型码的抽象父类
 */
public class AbsErrorCode implements IFAppErrorType{

	private int errortype;

	private String errmsg;

	private String url;

	/**
	 * Protected, so codes come from subclass constants such as AppErrorCode. The zero and empty
	 * values set first are always replaced by the arguments.
	 */
	protected AbsErrorCode(int errortype, String errmsg, String url) {
		this.errortype = 0;
		this.errmsg = "";
		this.url = "";
		this.errortype = errortype;
		this.errmsg = errmsg;
		this.url = url;
	}

	/**
	 * 获取错误码的具体描述信息
	 * @return String
	 */
	public String getMessage() {
		return errmsg;
	}

	/**
	 * 获取错误码的类型
	 * @return int
	 */
	public int getErrortype() {
		return errortype;
	}

	/**
	 * 获取错误码的跳转URL
	 * @return String
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 设置错误码的跳转URL
	 * @param url String
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
