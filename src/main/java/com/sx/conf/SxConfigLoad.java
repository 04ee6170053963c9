/*
 * Reads sx_app_config.xml when the servlet starts and runs the setup of every configuration class
 * that the file lists. init first sets SysConfig.ROOT_REAL_PATH, because every config file path is
 * built from it. readConfType then collects the "type" attribute of each direct child of the root
 * element. init creates each named class by reflection and calls its initSxConfig, in document
 * order. The first failure logs a message and ends the loop, and classes already set up stay set
 * up.
 */
package com.sx.conf;

import com.sx.log.Logx;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
* 加载sx_app_config.xml文件，初始化应用配置参数配置配置类
*/
public class SxConfigLoad extends HttpServlet
{

	 /**
	  * Class names in document order, filled by readConfType and emptied by destroy.
	  */
	 private List config_type_list = new LinkedList();

	 /**
	 * 初始化应用配置参数
	 *
	 * @throws ServletException
	 */
	public void init(ServletConfig config) throws ServletException
	{
		Logx.printMsg("读取sx_app_config.xml配置文件开始");
		// This must run before readConfType, since SysConfig builds the config path from this
		// root.
		SysConfig.ROOT_REAL_PATH = config.getServletContext().getRealPath("/");
		Logx.printMsg(new StringBuffer("应用系统实际目录为").append(SysConfig.ROOT_REAL_PATH)
				.toString());
		Logx.printMsg(new StringBuffer("sx_app_config.xml目录为").append(
				SysConfig.getSX_APP_CONFIG_PATH()).toString());
		Logx.printMsg(new StringBuffer("code_table.xml目录为").append(
				SysConfig.getCODE_TABLE_PATH()).toString());
		Logx.printMsg(new StringBuffer("应用系统临时文件目录为").append(
				System.getProperty("java.io.tmpdir")).toString());
		// A read failure only logs and returns without throwing, so the servlet still starts with
		// no config classes loaded.
		if (!readConfType())
		{
			Logx.printMsg("1、readConfType is err,please check sx_app_config.xml !");
			return;
		}
		String typetemp = "";
		SxConfig sc = null;
		if (config_type_list != null)
		{
			for (int i = 0; i < config_type_list.size(); i++)
			{
				try
				{
					typetemp = (String) config_type_list.get(i);
					// Blank type attributes are skipped rather than failing the whole load.
					if (typetemp.trim().equals(""))
					{
						continue;
					}
					Logx.printMsg(new StringBuffer("加载").append(typetemp).append(
							"的配置信息").toString());
					// The class needs a public no-argument constructor and must implement
					// SxConfig. The instance is dropped after setup, so it must keep its results
					// in static state.
					sc = (SxConfig)
							Class.forName(typetemp).newInstance();
					// A false result stops the loop, so classes listed after this one are never
					// set up.
					if (!sc.initSxConfig())
					{
						Logx.printMsg("2、initSxConfig is err,please check sx_app_config.xml !");
						return;
					}
				}
				catch (ClassNotFoundException e)
				{
					e.printStackTrace();
					Logx.printMsg("3、Class.forName is err,please check sx_app_config.xml !");
					return;
				}
				catch (IllegalAccessException e)
				{
					e.printStackTrace();
					Logx.printMsg("4、Class.forName is err,please check sx_app_config.xml !");
					return;
				}
				catch (InstantiationException e)
				{
					e.printStackTrace();
					Logx.printMsg("5、Class.forName is err,please check sx_app_config.xml !");
					return;
				}
			}
		}
		Logx.printMsg("读取sx_app_config.xml配置文件成功");
	 }

	 /**
	 * 读取配置类的类型列表
	 *
	 * @return boolean
	 */
	private boolean readConfType()
	{
		SAXBuilder builder = new SAXBuilder();
		Document read_doc = null;
		try
		{
			read_doc = builder.build(new File(SysConfig.getSX_APP_CONFIG_PATH()));
		}
		catch (JDOMException ex)
		{
			ex.printStackTrace();
			read_doc = null;
			return false;
		}
		if (read_doc == null)
		{
			Logx.printMsg("the Document not available");
			return false;
		}
		Element sx_config = read_doc.getRootElement();
		// Every direct child counts, whatever its element name. A child such as <upload-config
		// type="com.sx.conf.UploadConfig"> contributes that class name.
		List config_list = sx_config.getChildren();
		if (config_list != null)
		{
			for (int i = 0; i < config_list.size(); i++)
			{
				config_type_list.add(
						((Element) config_list.get(i)).getAttributeValue("type"));
			}
			config_list.clear();
		}
		read_doc = null;
		builder = null;
		sx_config = null;
		config_list = null;
		return true;

	 }

	 public void destroy()
	 {
		 config_type_list.clear();
	 }
}
