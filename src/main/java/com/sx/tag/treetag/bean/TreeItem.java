package com.sx.tag.treetag.bean;

/*
 * 树节点基类
 */
public class TreeItem {
	public static int BRANCH=0;
	public static int LEAF=1;
	private int Type;
	
	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return Type;
	}
	/**
	 * @param type The type to set.
	 */
	public void setType(int type) {
		Type = type;
	}
	
}
