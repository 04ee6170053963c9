package com.sx.common;

import java.util.HashMap;
import java.util.Map;

public class EventUtil {
	
	public static final String TRUE="true";
	public static final String FALSE="false";

	private static final Map map=new HashMap();

	public static void setAsync(String method,String flag){
		Throwable t = new Throwable();
        StackTraceElement[] st = t.getStackTrace();
        // key uses the class that called setAsync, e.g. a listener in its setIsAsync
        String clzz=st[1].getClassName();
        // The key is method, "_", class, e.g. "BEFORECOMMIT_com.x.MyListener"; a null method gives
        // "null_...".
        String key = new StringBuffer(String.valueOf(method)).append("_").append(clzz).toString();
        map.put(key, flag);
	}
	
	/**
	 * Matches only when clzz is the class that called setAsync.
	 */
	public static boolean getAsync(Class clzz,String method){
		String _clzz=clzz.getName();
        String key = new StringBuffer(String.valueOf(method)).append("_").append(_clzz).toString();
        Object value=map.get(key);
        if(value==null){
        	return false;
        }
        String flag=(String)value;
        // Only the exact text "true" counts; unknown keys read as false.
        if(TRUE.equals(flag)){
        	return true;
        }
		return false;
	}
}
