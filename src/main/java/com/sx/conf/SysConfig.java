/*
 * Builds absolute paths to the application's files by joining ROOT_REAL_PATH, the platform
 * separator and fixed paths under WEB-INF.
 */
package com.sx.conf;

import java.io.File;

/**
* 应用参数配置类
* <p>方便获取应用内常用的目录的真实路径</p>
*
*/
public class SysConfig
{
	private static String FILESEPARATOR = File.separator;
	private static String SX_APP_CONFIG_PATH = new StringBuffer("WEB-INF")
			.append(FILESEPARATOR).append("sx_app_config.xml").toString();
	private static String CODE_TABLE_PATH = new StringBuffer("WEB-INF")
			.append(FILESEPARATOR).append("code_table.xml").toString();
	/**
	 * Package-private, so only com.sx.conf code sets it. It stays empty until SxConfigLoad.init
	 * runs, and until then the paths start with a bare separator.
	 */
	static String ROOT_REAL_PATH = "";

	/**
	 * sx_app_config.xml的真实路径,WEB-INF路径下
	 * @return
	 */
	public static String getSX_APP_CONFIG_PATH()
	{
		// With the root "/srv/app" and "/" as the separator, this gives
		// "/srv/app/WEB-INF/sx_app_config.xml".
		return new StringBuffer(String.valueOf(ROOT_REAL_PATH)).append(FILESEPARATOR).append(
				SX_APP_CONFIG_PATH).toString();
	}

	/**
	 * 应用系统的真实路径
	 * @return
	 */
	public static String getROOT_REAL_PATH()
	{
		return new StringBuffer(String.valueOf(ROOT_REAL_PATH)).append(FILESEPARATOR).toString();
	}

	/**
	 * code_table.xml的真实路径，WEB-INF路径下
	 * @return
	 */
	public static String getCODE_TABLE_PATH()
	{
		return new StringBuffer(String.valueOf(ROOT_REAL_PATH)).append(FILESEPARATOR).append(
				CODE_TABLE_PATH).toString();
	}

	/**
	 * 路径分隔符
	 * @return
	 */
	public static String getFILESEPARATOR()
	{
		return FILESEPARATOR;
	}
}
