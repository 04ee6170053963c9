/*
 * Builds a table of per-module upload rules from the upload-modular-config section of
 * sx_app_config.xml. Each child element becomes an UploadModularConfigBean stored under its
 * modename. The static getters look up a module by name and return its allowed or excluded file
 * types, either as the bean's list or as JSON array text, along with its maximum file size.
 */
package com.sx.conf;

import com.sx.bean.UploadModularConfigBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文件上传时按模块配置参数
 *
 */
public class UploadModularConfig
		implements SxConfig
{
	private final static Logger logger = LoggerFactory.getLogger(UploadModularConfig.class);
	private final static String CONFIG_NAME = "upload-modular-config";
	/**
	 * The map is static and shared. If a module name appears twice, the later entry replaces the
	 * earlier one.
	 */
	private final static Map umcs = new HashMap(); //模块名称 -> UploadModularConfigBean
	
	public boolean initSxConfig(){
		MultiReadXml rx = new MultiReadXml(SysConfig.getSX_APP_CONFIG_PATH());
		Element umconfig = rx.getElement(CONFIG_NAME);
		// A missing section returns false, and SxConfigLoad then stops loading the classes listed
		// after this one.
		if (null == umconfig){
			return false;
		}
		List items = umconfig.getChildren();
		int size = items.size();
		for (int i=0;i<size;i++){
			Element item = (Element)items.get(i);
			// getChildText returns null when the child element is absent, so a module with no
			// modename is stored under the key null.
			String modeName = item.getChildText("modename");  //模块名称
			String aftype = item.getChildText("allowfiletype");  //允许的文件类型
			String eftype = item.getChildText("exludefiletype");  //不允许的文件类型
			String mfs = item.getChildTextTrim("maxfilesize");   //允许最大文件大小
			UploadModularConfigBean umc = new UploadModularConfigBean(modeName,aftype,eftype);
			long maxFileSize = 0;
			// When maxfilesize is absent or empty, setMaxFileSize is not called and the bean keeps
			// its own default, while the debug log shows 0. The value is stored as written, with
			// no K-to-byte scaling.
			if (!"".equals(mfs) && null != mfs){
				maxFileSize = Long.parseLong(mfs);
				umc.setMaxFileSize(maxFileSize);
			}
			umcs.put(modeName, umc);
			if (logger.isDebugEnabled()){
				logger.debug("load upload modular config [ modeName : {}; allow file type : {}; exlude file type : {}; max file size : {} ]",
						new Object[]{modeName,aftype,eftype,new StringBuffer().append(maxFileSize).toString()});
			}
		}
		return true;
	}

	public static List getAllowFileType(String modeName){
		return getUMC(modeName).getAllowFileType();
	}

	/**
	 * JSONArray.fromObject turns the list into JSON text. For example, the entries jpg and png
	 * give ["jpg","png"].
	 */
	public static String getAllowFileTypeByJson(String modeName){
		List result = getUMC(modeName).getAllowFileType();
		JSONArray arr = JSONArray.fromObject(result);
		return arr.toString();
	}

	public static List getExludeFileType(String modeName){
		return getUMC(modeName).getExludeFileType();
	}

	public static String getExludeFileTypeByJson(String modeName){
		List result = getUMC(modeName).getExludeFileType();
		JSONArray arr = JSONArray.fromObject(result);
		return arr.toString();
	}

	public static long getMaxFileSize(String modeName){
		return getUMC(modeName).getMaxFileSize();
	}

	/**
	 * Returns null for a name that was never loaded. The getters above dereference the result
	 * directly, so they need a configured module name.
	 */
	public static UploadModularConfigBean getUMC(String modeName){
		return (UploadModularConfigBean)umcs.get(modeName);
	}

}
