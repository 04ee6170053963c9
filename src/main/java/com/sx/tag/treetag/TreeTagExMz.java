/*
 * Custom JSP tag that writes a MzTreeView script for a TreeData object kept in page scope.
 * sxDoStartTag emits the stylesheet and script includes once per page and looks up the TreeData by
 * the name held in treeData. It then has the recursive parseTree fill strTree with one nodes entry
 * per Branch or Leaf before printing it. Node keys join the parent id and the item's own id, with
 * "-1" as the parent of top-level items, and the top-level list is emptied after rendering.
 */
package com.sx.tag.treetag;

import com.sx.tag.SxTagEx;
import com.sx.tag.treetag.bean.Branch;
import com.sx.tag.treetag.bean.Leaf;
import com.sx.tag.treetag.bean.TreeData;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspWriter;

public class TreeTagExMz  extends SxTagEx{
	/**
	 * Holds the page-attribute name under which the TreeData is found, not the data itself.
	 */
	private String treeData;
	private StringBuffer strTree;
	/**
	 * Used as the JavaScript variable name and as the MzTreeView constructor argument, written
	 * into the script as is.
	 */
	private String name;
	private String target;
	public int sxDoStartTag(){
		  String  iconfolder=(String)pageContext.getAttribute("iconfolder");
	      JspWriter out = pageContext.getOut();
	      // The page-scope flag lets only the first tag of this kind on a page write the include
	      // lines.
	      if(pageContext.getAttribute("TreeTagExMz")==null){
	          try {
	        	  out.println("<link rel=\"StyleSheet\" href=\""+iconfolder+"/mztreeview10.css\" type=\"text/css\" />");
	        	  out.println("<script type=\"text/javascript\" src=\""+iconfolder+"/mztreeview10.js\"></script>");
	        	  pageContext.setAttribute("TreeTagExMz", "true");
	          } catch (Exception e) {
	             e.printStackTrace();
	          }
	      }
	      //mark the stylesheet and script as included so they are not written again
		  pageContext.setAttribute("TreeTagExMz","true");
		  TreeData td= (TreeData)pageContext.getAttribute(treeData);
	      try {
	    	  out.println("<script language=\"JavaScript\">");
	    	  out.println("var "+name+" = new MzTreeView(\""+name+"\");");
	    	  out.println(name+".setIconPath(\""+iconfolder+"/\"); //可用相对路径");//icon path
		  	  strTree=new StringBuffer("");
	    	  // Top-level items get "-1" as parent, so a root item with id 3 is keyed "-1_3".
	    	  parseTree(td.getListData(),"-1");
	    	  out.println(strTree.toString());
	    	  // With target unset, no setTarget call is written.
	    	  if(target!=null){
	    		  out.println(name+".setTarget(\""+target+"\");");
	    	  }
	    	  out.println("document.write("+name+".toString());    //亦可用 obj.innerHTML = tree.toString();");
	    	  
	    	  out.println("</script>");
	  		  // Clearing the shared list means a later tag reading the same attribute writes no
	  		  // nodes.
	  		  td.getListData().clear();
  	      }catch (IOException e1) {
	  			e1.printStackTrace();
	      }
		return SKIP_BODY;
	}
	//recursive
	private int parseTree(List listData,String pName){
		// Recurses into a non-empty branch right after writing it, so each parent precedes its
		// children in strTree; the result is always 0.
		for(int i=0;i<listData.size();i++){
			// Class.toString() gives "class " plus the name and substring(6) drops that prefix, so
			// only exact Branch or Leaf instances match; nulls and other types are skipped.
			if (listData.get(i) != null && listData.get(i).getClass().toString().substring(6).equals("com.sx.tag.treetag.bean.Branch")) {
				Branch branch=(Branch) (listData.get(i));
				
				strTree.append(name+".nodes[\""+TreeTagEx.escapeJs(pName)+"_"+TreeTagEx.escapeJs(branch.getId())+"\"]=\"text:"+TreeTagEx.escapeJs(branch.getText())+"\";\r\n");
				
				if (branch.getListData()!= null&&( branch.getListData().size()>0)){
					// The branch id becomes its children's parent prefix, so leaf 5 under branch 1
					// is keyed "1_5".
					parseTree(branch.getListData(),branch.getId());
				}
			} else {
				if (listData.get(i) != null && listData.get(i).getClass().toString().substring(6).equals("com.sx.tag.treetag.bean.Leaf")) {
					Leaf leaf=(Leaf)(listData.get(i));
					// Unlike branches, leaves add a url part after the text, separated by a
					// semicolon.
					strTree.append(name+".nodes[\""+TreeTagEx.escapeJs(pName)+"_"+TreeTagEx.escapeJs(leaf.getId())+"\"]=\"text:"+TreeTagEx.escapeJs(leaf.getText())+";url:"+TreeTagEx.escapeJs(leaf.getHref())+"\";\r\n");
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
}
