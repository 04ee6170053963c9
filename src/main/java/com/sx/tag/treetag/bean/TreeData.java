/*
 * Holds the top-level tree items in a LinkedList; tree tags find it by page attribute name, render
 * it, then clear it.
 */
package com.sx.tag.treetag.bean;

import java.util.LinkedList;
import java.util.List;

public class TreeData {
	private List listData;
	/**
	 * 生成树，包容根节点
	 *
	 */
	public TreeData()
	{
		listData=new LinkedList();
	}
	public List getListData() {
		return listData;
	}
	public void setListData(List listData) {
		this.listData = listData;
	}
	/**
	 * 添加枝叶
	 * @param ti
	 */
	public void addItem(TreeItem ti)
	{
		listData.add(ti);
	}
}
