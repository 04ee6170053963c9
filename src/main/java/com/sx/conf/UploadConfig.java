/*
 * Holds the upload settings from the upload-config section of sx_app_config.xml in static fields
 * that the static getters return. SxConfigLoad fills these fields through initSxConfig, and they
 * are unset until then.
 */
package com.sx.conf;

/**
* 读取配置类
* <p>方便获取应用中文件上传的档期配置参数</p>
*
*/
public class UploadConfig
		implements SxConfig
{
	private static long FILE_MAXSIZE;

	private static int LOAD_MAXSIZE;

	private static String TEMP_PATH;

	private static String FILE_PATH;

	private static String FILE_ABSOLUTE_PATH;

	/**
	 * 根据配置文件sx_app_config.xml获取参数初始化配置类
	 * @return
	 */
	public boolean initSxConfig()
	{
		 ReadXml rx = new ReadXml(SysConfig.getSX_APP_CONFIG_PATH());

		 // The configured value is in K and is stored in bytes. For example, 2048 becomes 2097152.
		 // A missing or non-numeric value makes parseLong throw.
		 FILE_MAXSIZE = Long.parseLong(rx.read("upload-config", "file-maxsize")) *
				 1024;

		 LOAD_MAXSIZE = Integer.parseInt(rx.read("upload-config", "load-maxsize")) *
				 1024;

		 TEMP_PATH = rx.read("upload-config", "temp-path");

		 FILE_PATH = rx.read("upload-config", "file-path");

		 // FILE_PATH is read before this step because the fallback paths below are built from
		 // getFILE_PATH().
		 FILE_ABSOLUTE_PATH = rx.read("upload-config", "file-absolute-path");

		 // getROOT_REAL_PATH already ends with a separator, so with root "/srv/app" and file-path
		 // "upload" this gives "/srv/app//upload/".
		 if (null == FILE_ABSOLUTE_PATH){
			 FILE_ABSOLUTE_PATH = new StringBuffer(SysConfig.getROOT_REAL_PATH()).append(SysConfig.getFILESEPARATOR()).append(getFILE_PATH()).append(SysConfig.getFILESEPARATOR()).toString();
		 }

		 // The same fallback is used when the value is blank or is the literal text "null".
		 if (FILE_ABSOLUTE_PATH.trim().equals("") || FILE_ABSOLUTE_PATH.trim().equalsIgnoreCase("null")){
			 FILE_ABSOLUTE_PATH = new StringBuffer(SysConfig.getROOT_REAL_PATH()).append(SysConfig.getFILESEPARATOR()).append(getFILE_PATH()).append(SysConfig.getFILESEPARATOR()).toString();
		 }

		 return true;
	}

	/**
	 * 上传文件的最大值
	 * 配置单位为 K，返回值单位为字节
	 * @return
	 */
	public static long getFILE_MAXSIZE()
	{
		return FILE_MAXSIZE;
	}

	/**
	 * 文件上传后保存的路径
	 * @return
	 */
	public static String getFILE_PATH()
	{
		return FILE_PATH;
	}

	/**
	 * load方法读取文件上传时最大缓存
	 * @return
	 */
	public static int getLOAD_MAXSIZE()
	{
		return LOAD_MAXSIZE;
	}

	/**
	 * 文件上传时临时保存的路径
	 * @return
	 */
	public static String getTEMP_PATH()
	{
		return TEMP_PATH;
	}

	public static String getFILE_ABSOLUTE_PATH(){
		return FILE_ABSOLUTE_PATH;
	}

}
