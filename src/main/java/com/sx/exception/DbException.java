/*
 * Checked database exception that prefixes its message with Database Exception： and keeps the raw
 * text, an optional numeric code and the cause in its own fields. Every constructor funnels into
 * the three-argument one, where -99 means no code.
 */
package com.sx.exception;

/**
 * 数据库异常处理类
 */
public class DbException
    extends Exception
{

    private static final long serialVersionUID = 1L;
    //返回差错代码
    private int code;
    //返回差错信息
    private String msg;
    private Throwable cause;

    public DbException()
    {
	// Defaults to the DBCONERR message.
	this(AppErrorCode.DBCONERR);
    }

    public DbException(String s)
    {
	this(s, -99, null);
    }

    public DbException(AbsErrorCode absErorMsg){
	this(absErorMsg.getMessage());
    }

    public DbException(String s, Throwable throwable)
    {
	this(s, -99, throwable);
    }

    public DbException(AbsErrorCode absErorMsg ,Throwable throwable){
	this(absErorMsg.getMessage(), -99, throwable);
    }
    
    public DbException(Throwable throwable)
    {
	this(throwable.getMessage(), -99, throwable);
    }

    public DbException(String s, int i, Throwable throwable)
    {
	super(new StringBuffer("Database Exception：").append(s).toString(),
		throwable);
	if (throwable != null)
	    cause = throwable;
	msg = s;
	// When i is -99, the code field stays at its default of 0.
	if (i != -99)
	    code = i;
    }

    public int getCode()
    {
	return code;
    }

    public void setCode(int i)
    {
	code = i;
    }

    public String getMsg()
    {
	return msg;
    }

    public void setMsg(String s)
    {
	msg = s;
    }

    /**
     * The cause lives in this class's own field, so getCause returns whatever the constructor or
     * initCause last stored.
     */
    public Throwable initCause(Throwable throwable)
    {
	cause = throwable;
	return cause;
    }

    public Throwable getCause()
    {
	return cause;
    }
}
