/*
 * Static shortcut that returns the id produced by bixManager.generateId.
 */
package com.sx.common;

import com.sx.bix.bixManager;

public class GenerateId {
	
	/**
	 * 获得系统唯一标示符（bixManager.generateId();）
	 * @return
	 */
	public static String getGenerateId(){
		return bixManager.generateId();
	}
}
