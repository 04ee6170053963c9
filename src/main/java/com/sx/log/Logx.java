/*
 * Servlet that owns a shared logxWriter. The container's init builds the writer from the
 * configured log settings, and destroy closes it. The static write sends each entry to the writer,
 * or to stdout in debug mode or when no writer exists. The error, warning, exception, info,
 * message and fatal helpers call write with the configured app name, the source JavaBean and a
 * fixed type string. These calls are static and need no servlet instance, so they also work before
 * init has run.
 */
package com.sx.log;

import com.sx.conf.LogConfig;
import com.sx.support.logx.logxWriter;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 内部自定义日志记录记录操作
 */
public class Logx
    extends HttpServlet
{

    private static final String CONTENT_TYPE = "text/html; charset=GBK";
    /**
     * Static and shared by every caller; it stays null until init succeeds.
     */
    private static logxWriter logx = null;

    public Logx()
    {
    }

    /**
     * 开始记录日志
     * @throws ServletException
     */
    public void init()
        throws ServletException
    {
	printMsg("日志服务已经启动开始");
	try{
	    // If this throws, logx stays null and write keeps printing to stdout.
	    logx = new logxWriter(LogConfig.getLOGXCFG(), LogConfig.getAPP());
	    printMsg("日志服务已经启动成功");
	}catch(Exception e){
	     e.printStackTrace();
	     printMsg("日志服务已经启动失败");
	}
    }

    /**
     *
     * @param systemName 系统标识
     * @param source 日志来源
     * @param module 模块标识
     * @param function 操作标识
     * @param type 日志记录类型
     * @param logInfo 日志信息
     */
    public static void write(String systemName, String source, String module,
			     String function, String type, String logInfo)
    {
	// In debug mode, or while init has not created logx, entries go only to stdout.
	if (LogConfig.getDEBUG() || logx == null)
	    System.out.println(new StringBuffer("Logx Debug Println: ").append(logInfo).toString());
	else
	    logx.write(systemName, source, module, function, type, logInfo);
    }

  public static void error(String module,String function,String logInfo){
    write(LogConfig.getAPP(),"JavaBean",module,function,"error",logInfo);
  }

    public static void warning(String module,String function,String logInfo){
        write(LogConfig.getAPP(),"JavaBean",module,function,"warning",logInfo);
    }

  public static void exception(String module,String function,String logInfo){
    write(LogConfig.getAPP(),"JavaBean",module,function,"exception",logInfo);
  }

    public static void info(String module,String function,String logInfo){
        // The type written is information, not the method's name.
        write(LogConfig.getAPP(),"JavaBean",module,function,"information",logInfo);
    }

    public static void message(String module,String function,String logInfo){
        write(LogConfig.getAPP(),"JavaBean",module,function,"message",logInfo);
    }

    public static void fatal(String module,String function,String logInfo){
        write(LogConfig.getAPP(),"JavaBean",module,function,"fatal",logInfo);
    }
    
    public void doGet(HttpServletRequest httpservletrequest,
		      HttpServletResponse httpservletresponse)
	throws ServletException, IOException
    {
	// Only sets the content type; a GET gets no body.
	httpservletresponse.setContentType("text/html; charset=GBK");
    }
    /**
     * 停止记录日志
     */
    public  void destroy()
    {
	try{
	    printMsg("日志服务已经关闭开始");
	    // If init failed, logx is null and this throws NullPointerException, which the catch
	    // reports as a shutdown failure.
	    logx.close();
	    printMsg("日志服务已经关闭成功");
	}catch(Exception e){
	    e.printStackTrace();
	    printMsg("日志服务已经关闭失败");
	}
    }
    
    public static void printMsg(String msg)
    {
	// Surrounds the message with runs of = signs and prints only the first 90 characters, so a
	// long message is cut off and a short one is filled out with trailing = signs.
	msg = 
("==========================" + msg + 
 "==========================================================================================================");
	System.out.println(msg.substring(0, 90));
    }
}
