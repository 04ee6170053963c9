/*
 * Leaf node of the tree model that the tree tags render; it extends TreeItem, takes its id,
 * display text and link at construction, and adds target and icon values plus two checkbox flags
 * that default to false.
 */
package com.sx.tag.treetag.bean;

/*
 * 叶子节点
 */
public class Leaf extends TreeItem{
	private String id;
	private String text;
	private String href;
	private String target;
	private String icon;

	private boolean checkId;//是否根据id来生成复选框(true, false)
	private boolean checked;//是否选中(true, false)

	/**
	 * 生成叶子
	 * @param id	叶子ID
	 * @param text	叶子标题
	 * @param href	叶子链接
	 */
	public Leaf(String id,String text,String href){
		this.id=id;
		this.text=text;
		this.href=href;
	}
	public String getId() {
		return id;
	}
	public String getText() {
		return text;
	}
	public String getHref() {
		return href;
	}
	public String getTarget() {
		return target;
	}
	public String getIcon() {
		return icon;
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
}
