package com.sx.tag.treetag;

import com.sx.tag.SxTagEx;
import com.sx.tag.treetag.bean.Branch;
import com.sx.tag.treetag.bean.Leaf;
import com.sx.tag.treetag.bean.TreeData;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspWriter;

public class TreeTagExD  extends SxTagEx{
	private String treeData;
	private StringBuffer strTree;
	private String name;
	private String target="_self";//open the link _self, _blank, _parent, _top or name of frame
	private String folderLinks="false";//whether folders are rendered as links (true, false)
	public int sxDoStartTag(){
		  String  iconfolder=(String)pageContext.getAttribute("iconfolder");
	      JspWriter out = pageContext.getOut();
	      if(pageContext.getAttribute("TreeTagExD")==null){
	          try {
	        	  out.println("<link rel=\"StyleSheet\" href=\""+iconfolder+"/dtree.css\" type=\"text/css\" />");
	        	  out.println("<script type=\"text/javascript\" src=\""+iconfolder+"/dtree.js\"></script>");
	        	  pageContext.setAttribute("TreeTagExD", "true");
	          } catch (Exception e) {
	             e.printStackTrace();
	          }
	      }
	      //mark the stylesheet and script as included so they are not written again
		  pageContext.setAttribute("TreeTagExD","true");
		  TreeData td= (TreeData)pageContext.getAttribute(treeData);
	      try {
	    	  out.println("<script language=\"JavaScript\">");
	    	  out.println("var "+name+" = new dTree('"+name+"','"+target+"','"+iconfolder+"',"+folderLinks+");");
	  		  
		  	  strTree=new StringBuffer("");
	    	  parseTree(td.getListData(),"-1");
	    	  out.println(strTree.toString());
	    	  out.println("document.write("+name+")");
	    	  out.println("</script>");
	  		  td.getListData().clear();
  	      }catch (IOException e1) {
	  			e1.printStackTrace();
	      }
		return SKIP_BODY;
	}
	//recursive
	private int parseTree(List listData,String pName){
		for(int i=0;i<listData.size();i++){
			if (listData.get(i) != null && listData.get(i).getClass().toString().substring(6).equals("com.sx.tag.treetag.bean.Branch")) {
				Branch branch=(Branch) (listData.get(i));
				strTree.append(name+".add('"+TreeTagEx.escapeJs(branch.getId())+"','"+TreeTagEx.escapeJs(pName)+"','"+TreeTagEx.escapeJs(branch.getText())+"','"+TreeTagEx.escapeJs(branch.getHref())+"');\r\n");
				if (branch.getListData()!= null&&( branch.getListData().size()>0)){
					parseTree(branch.getListData(),branch.getId());
				}
			} else {
				if (listData.get(i) != null && listData.get(i).getClass().toString().substring(6).equals("com.sx.tag.treetag.bean.Leaf")) {
					Leaf leaf=(Leaf)(listData.get(i));
					strTree.append(name+".add('"+TreeTagEx.escapeJs(leaf.getId()) +"','"+TreeTagEx.escapeJs(pName) +"','"+ TreeTagEx.escapeJs(leaf.getText())+"','"+TreeTagEx.escapeJs(leaf.getHref())+"');\r\n");
				}
			}
		}
		return 0;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return Returns the strTree.
	 */
	public StringBuffer getStrTree() {
		return strTree;
	}
	/**
	 * @param strTree The strTree to set.
	 */
	public void setStrTree(StringBuffer strTree) {
		this.strTree = strTree;
	}
	/**
	 * @return Returns the target.
	 */
	public String getTarget() {
		return target;
	}
	/**
	 * @param target The target to set.
	 */
	public void setTarget(String target) {
		this.target = target;
	}
	/**
	 * @return Returns the treeData.
	 */
	public String getTreeData() {
		return treeData;
	}
	/**
	 * @param treeData The treeData to set.
	 */
	public void setTreeData(String treeData) {
		this.treeData = treeData;
	}
	public String getFolderLinks() {
		return folderLinks;
	}
	public void setFolderLinks(String folderLinks) {
		this.folderLinks = folderLinks;
	}
}
