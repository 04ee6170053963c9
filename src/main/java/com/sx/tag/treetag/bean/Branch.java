package com.sx.tag.treetag.bean;

import java.util.LinkedList;
import java.util.List;

/*
 * 分枝节点
 */
public class Branch extends TreeItem{
	private String id;
	private String text;
	private String href;
	private List listData;//用于树枝下层结构数据

	private boolean checkButton;//是否显示复选框(true, false)
	private boolean checkId;//是否根据id来生成复选框(true, false)	
	private boolean checked;//是否选中(true, false)	
	/**
	 * 弹出窗口
0、标题  openWinTitle          
1.打开窗口的url  href
2.打开窗口的目标 target 
3 目标宽度     openWinWidth
4 目标长度     openWinHeight
5 目标头偏离多少 openWinTop
6 目标左偏离多少 openWinleft
7 解决很长情况    openWinScrollbars
	 */
	private String target;		
	private String openWinTitle;
	private String openWinWidth;
	private String openWinHeight;
	private String openWinTop;
	private String openWinleft;
	private String openWinScrollbars;

	/**
	 * 图标名称
	 */
	private String icon;
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	/**
	 * 生成树枝结构
	 * @param id	树枝ID
	 * @param text	树枝标题
	 * @param href	树枝链接
	 */
	public Branch(String id,String text,String href){
		this.id=id;
		this.text=text;
		this.href=href;
		this.listData=new LinkedList();
	}
	public List getListData() {
		return listData;
	}
	public void setListData(List listData) {
		this.listData = listData;
	}
	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return Returns the text.
	 */
	public String getText() {
		return text;
	}
	/**
	 * @param text The text to set.
	 */
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * 添加枝叶
	 * @param ti
	 */
	public void addItem(TreeItem ti)
	{
		this.listData.add(ti);
	}
	/**
	 * @return Returns the href.
	 */
	public String getHref() {
		return href;
	}
	/**
	 * @param href The href to set.
	 */
	public void setHref(String href) {
		this.href = href;
	}
	public boolean isCheckButton() {
		return checkButton;
	}
	public void setCheckButton(boolean checkButton) {
		this.checkButton = checkButton;
	}
	public boolean isCheckId() {
		return checkId;
	}
	public void setCheckId(boolean checkId) {
		this.checkId = checkId;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	/**
	 * @return Returns the openWinScrollbars.
	 */
	public String getOpenWinScrollbars() {
		return openWinScrollbars;
	}
	/**
	 * @param openWinScrollbars The openWinScrollbars to set.
	 */
	public void setOpenWinScrollbars(String openWinScrollbars) {
		this.openWinScrollbars = openWinScrollbars;
	}
	/**
	 * @return Returns the openWinTitle.
	 */
	public String getOpenWinTitle() {
		return openWinTitle;
	}
	/**
	 * @param openWinTitle The openWinTitle to set.
	 */
	public void setOpenWinTitle(String openWinTitle) {
		this.openWinTitle = openWinTitle;
	}
	/**
	 * @return Returns the openWinWidth.
	 */
	public String getOpenWinWidth() {
		return openWinWidth;
	}
	/**
	 * @param openWinWidth The openWinWidth to set.
	 */
	public void setOpenWinWidth(String openWinWidth) {
		this.openWinWidth = openWinWidth;
	}
	/**
	 * @return Returns the openWinHeight.
	 */
	public String getOpenWinHeight() {
		return openWinHeight;
	}
	/**
	 * @param openWinHeight The openWinHeight to set.
	 */
	public void setOpenWinHeight(String openWinHeight) {
		this.openWinHeight = openWinHeight;
	}
	/**
	 * @return Returns the openWinTop.
	 */
	public String getOpenWinTop() {
		return openWinTop;
	}
	/**
	 * @param openWinTop The openWinTop to set.
	 */
	public void setOpenWinTop(String openWinTop) {
		this.openWinTop = openWinTop;
	}
	/**
	 * @return Returns the openWinleft.
	 */
	public String getOpenWinleft() {
		return openWinleft;
	}
	/**
	 * @param openWinleft The openWinleft to set.
	 */
	public void setOpenWinleft(String openWinleft) {
		this.openWinleft = openWinleft;
	}
}
