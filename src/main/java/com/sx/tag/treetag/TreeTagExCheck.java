/*
 * Renders a collapsible tree of Branch and Leaf beans as HTML plus inline JavaScript, with
 * optional checkbox images whose state is tracked in the browser. sxDoStartTag writes the shared
 * helper script only once per page, and it reads the option fields at that moment, so later trees
 * on the same page reuse those settings. It then calls parseTree on the TreeData named by
 * treeData. parseTree recurses through the nodes, printing nested DIVs and building the strTree
 * field into a JavaScript array literal. That array is emitted as TreeArray and read by the client
 * functions getAllSelect, addAllUnderSelect and setTreeCheck.
 */
package com.sx.tag.treetag;

import com.sx.tag.SxTagEx;
import com.sx.tag.treetag.bean.Branch;
import com.sx.tag.treetag.bean.Leaf;
import com.sx.tag.treetag.bean.TreeData;
import com.sx.utility.StringTools;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspWriter;

/**
 * 扩展了树型的功能
 */
public class TreeTagExCheck extends SxTagEx {
	
	//记录的标识
	private String treeData;
	private String name;
	
	//图标路径
	private String iconfolder="";
	//分支和末移动标记
	private String iconI = "I.gif";
	private String iconT = "T.gif";
	/**
	 * Connector for the last item in a list, written by felinew and elinew in place of iconT.
	 */
	private String iconL = "L.gif";
	//叶标签栏开方向时的加减标记
	private String iconTplus = "Tplus.gif";
	/**
	 * Collapsed-state toggle image for the last branch of a list; ExpandIE and ExpandNS swap it
	 * with iconLminus, and the T variants are used for the other branches.
	 */
	private String iconLplus = "Lplus.gif";
	//叶标签栏开方向时的加减标记
	private String iconTminus = "Tminus.gif";	
	private String iconLminus = "Lminus.gif";
	//分支的图标
	private String iconBranch = "foldericon.gif";
	//分支标签中叶的图标
	private String iconLeaf = "htmlicon.gif";
	/**
	 * Checkbox mode switch; only the string "true" turns it on. The comparison is
	 * case-insensitive, and most of the checks also trim the value.
	 */
	private String check = "false";
	//一个节点记录的item数目
	private int itemNum = 5;
	//树数据字符串
	private StringBuffer strTree= new StringBuffer("");
	//叶是否可以链接的标记
	private String leafLink = "true";
	//是否展开全部树
	private String expandAll = "false";
	//链接类型，普通链接href和弹出窗口window
	private String linkType = "href";
	//初始是否执行选中处理
	private String defchecked = "true";

	public TreeTagExCheck(){}
	
	/**
	 * Left-pads str with zeros up to len characters, building the result by repeated
	 * concatenation. For example, ("7",2) gives "07" and ("12",2) gives "12". A str longer than
	 * len is returned unchanged, because the loop then runs zero times.
	 */
	private String fmtString(String str,int len){
		String ret = "";
		// The bound len-str.length() is recomputed on each pass, but str never changes, so it
		// counts exactly the number of zeros needed.
		for(int i=0;i<len-str.length();i++){
			ret = ret + "0";
		}
		ret = ret + str;
		return ret;
	}

	/**
	 * Emits the page-wide script if needed, then the tree markup from parseTree, then a per-tree
	 * script that declares TreeArray and TreeCheckList. That script may also run the initial check
	 * pass. The TreeData attribute must be present, or td.getListData() fails with a
	 * NullPointerException. The tree's list is cleared after output.
	 */
	public int sxDoStartTag() {
		// A page-scope "iconfolder" attribute overrides any value given through setIconfolder. It
		// is read before any script is written, so every generated image path uses it.
		if (pageContext.getAttribute("iconfolder") != null)
			iconfolder = (String)pageContext.getAttribute("iconfolder");
		JspWriter out = pageContext.getOut();
		//先处理脚本部分
		if (pageContext.getAttribute("TreeTagExCheck") == null){
			// The page attribute "TreeTagExCheck" works as a once-per-page guard. It is set at the
			// end of this block, so a second tree on the same page skips the helper script. That
			// second tree also ignores its own expandAll, check and icon settings inside those
			// helpers.
			try {
				
				out.println("<script language=javascript>");
				// mOver and mOut are function declarations later in the same script block, so they
				// are hoisted and already defined when these handlers are assigned.
				out.println("document.onmouseover = mOver ;");
				out.println("document.onmouseout = mOut ;");
				out.println("//Script的List类");
				// ScriptList is a minimal growable list kept in step with its own counter. del
				// uses splice and decrements arrayCount, so indices after the removed one shift
				// down by one. TreeCheckList is an instance of it.
				out.println("function ScriptList(){");
				out.println("    this.myArray = new Array();");
				out.println("    this.arrayCount = 0;");
				out.println("    this.add =  function($1){");
				out.println("        this.myArray[this.arrayCount] = $1;");
				out.println("        this.arrayCount++;");
				out.println("    }");
				out.println("    this.size =  function(){");
				out.println("        return this.arrayCount;");
				out.println("    }");
				out.println("    this.del =  function(i){");
				out.println("        this.myArray.splice(i,1);");
				out.println("        this.arrayCount--;");
				out.println("    }");
				out.println("    this.get =  function(i){");
				out.println("        return this.myArray[i];");
				out.println("    }");
				out.println("}");
				out.println("function TreeItem(){");
				out.println("    this.ItemDocId;");
				out.println("    this.ItemSerId;");
				out.println("    this.son = new ScriptList();");
				out.println("}");
				// Hover highlight: swaps the CSS class between "item" and "highlight" on the
				// element under the pointer. Leaf anchors are written with class=item, so they get
				// this effect.
				out.println("function mOver() {");
				out.println("    var eSrc = window.event.srcElement ;");
				out.println("    if (eSrc.className == \"item\") {");
				out.println("        window.event.srcElement.className = \"highlight\";");
				out.println("    }");
				out.println("}");
				out.println("function mOut() {");
				out.println("    var eSrc = window.event.srcElement ;");
				out.println("    if (eSrc.className == \"highlight\") {");
				out.println("        window.event.srcElement.className = \"item\";");
				out.println("    }");
				out.println("}");
				// Browser sniffing: NS4 is true when document.layers exists, and IE4 when
				// document.all exists with a major version of at least 4. FolderExpand does
				// nothing unless one of them is true.
				out.println("var bV=parseInt(navigator.appVersion);");
				out.println("NS4=(document.layers) ? true : false;");
				out.println("IE4=((document.all)&&(bV>=4))?true:false;");
				out.println("ver4 = (NS4 || IE4) ? true : false;");
				out.println("isExpanded = false;");
				// Returns the position of the layer whose id equals $1, or null. FolderInit uses
				// it to find "mParent", the first top-level branch's DIV.
				out.println("function getIndex($1) {");
				out.println("    ind = null;");
				out.println("    for (i=0; i<document.layers.length; i++) {");
				out.println("        whichEl = document.layers[i];");
				out.println("        if (whichEl.id == $1) {");
				out.println("            ind = i;");
				out.println("            break;");
				out.println("        }");
				out.println("    }");
				out.println("    return ind;");
				out.println("}");

				// For layers only: stacks every visible layer after firstInd directly below the
				// previous one, adding each one's document height, so that hidden children leave
				// no gaps.
				out.println("function arrange() {");
				out.println("    nextY = document.layers[firstInd].pageY + document.layers[firstInd].document.height;");
				out.println("    for (i=firstInd+1; i<document.layers.length; i++) {");
				out.println("        whichEl = document.layers[i];");
				out.println("        if (whichEl.visibility != \"hide\") {");
				out.println("            whichEl.pageY = nextY;");
				out.println("            nextY += whichEl.document.height;");
				out.println("        }");
				out.println("    }");
				out.println("}");

				// Runs on window load and sets the initial open or closed state. In the layers
				// path every layer whose id contains "Child" is hidden. Otherwise each DIV of
				// class "child" is hidden or shown depending on expandAll.
				out.println("function FolderInit(){");
				out.println("    if (NS4) {");
				out.println("        firstEl = \"mParent\";");
				out.println("        firstInd = getIndex(firstEl);");
				out.println("        showAll();");
				out.println("        for (i=0; i<document.layers.length; i++) {");
				out.println("            whichEl = document.layers[i];");
				out.println("            if (whichEl.id.indexOf(\"Child\") != -1) whichEl.visibility = \"hide\";");
				out.println("        }");
				out.println("        arrange();");
				out.println("    }");
				out.println("    else {");
				out.println("        tempColl = document.all.tags(\"DIV\");");
				out.println("        for (i=0; i<tempColl.length; i++) {");
				// expandAll is evaluated on the server and only one of the two lines reaches the
				// page. The value comes from the first tag on the page because of the
				// once-per-page guard.
				if(expandAll.trim().toLowerCase().equals("true"))
					out.println("            if (tempColl(i).className == \"child\") tempColl(i).style.display = \"block\";");
				else	
					out.println("            if (tempColl(i).className == \"child\") tempColl(i).style.display = \"none\";");
				out.println("        }");
				out.println("    }");
				out.println("}");

				// Toggles the node named $1. $2 is "last" for the final branch of a list (L
				// images) and "" otherwise (T images). $3 is passed through but not read by either
				// handler.
				out.println("function FolderExpand($1,$2,$3) {");
				out.println("    if (!ver4) return;");
				out.println("    if (IE4) { ExpandIE($1,$2,$3) } ");
				out.println("    else { ExpandNS($1,$2,$3) }");
				out.println("}");

				// Relies on a naming contract with parseTree. For node name N, the anchor is "Na",
				// the child container "NChild", the toggle image "NTree" and the folder image
				// "NFolder". These are all reached as globals via eval, so renaming any of them in
				// parseTree breaks expansion.
				out.println("function ExpandIE($1,$2,$3) {");
				out.println("    Expanda = eval($1 + \"a\");");
				out.println("    Expanda.blur()");
				out.println("    ExpandChild = eval($1 + \"Child\");");
				out.println("    if ($2 != \"top\") { ");
				out.println("        ExpandTree = eval($1 + \"Tree\");");
				out.println("        ExpandFolder = eval($1 + \"Folder\");");
				out.println("    }");
				// A "none" display means the node is collapsed: it opens and gets
				// minus/open-folder images. Otherwise it closes and gets plus/closed-folder
				// images. Because CSS for .child starts with display:none, the first click opens.
				out.println("    if (ExpandChild.style.display == \"none\") {");
				out.println("        ExpandChild.style.display = \"block\";");
				out.println("        if ($2 != \"top\") { ");
				out.println("            if ($2 == \"last\") { ExpandTree.src = \""+iconfolder+"/"+iconLminus+"\"; }");
				out.println("            else { ExpandTree.src = \""+iconfolder+"/"+iconTminus+"\"; }");
				out.println("            ExpandFolder.src = \""+iconfolder+"/openfoldericon.gif\";");
				out.println("        }");
				out.println("        else { mTree.src = \""+iconfolder+"/topopen.gif\"; }");
				out.println("    }");
				out.println("    else {");
				out.println("        ExpandChild.style.display = \"none\";");
				out.println("        if ($2 != \"top\") { ");
				out.println("            if ($2 == \"last\") { ExpandTree.src = \""+iconfolder+"/"+iconLplus+"\"; }");
				out.println("            else { ExpandTree.src = \""+iconfolder+"/"+iconTplus+"\"; }");				
				out.println("            ExpandFolder.src = \""+iconfolder+"/foldericon.gif\";");
				out.println("        }");
				out.println("        else { mTree.src = \""+iconfolder+"/topopen.gif\"; }");
				out.println("    }");
				out.println("}");

				// Layers version of the toggle: the Tree and Folder images sit inside the
				// "NParent" layer's own document, hence the longer eval paths. It ends with
				// arrange() so that the layers below move to the new heights.
				out.println("function ExpandNS($1,$2,$3) {");
				out.println("    ExpandChild = eval(\"document.\" + $1 + \"Child\")");
				out.println("    if ($2 != \"top\") { ");
				out.println("        ExpandTree = eval(\"document.\" + $1 + \"Parent.document.\" + $1 + \"Tree\")");
				out.println("        ExpandFolder = eval(\"document.\" + $1 + \"Parent.document.\" + $1 + \"Folder\")");
				out.println("    }");
				out.println("    if (ExpandChild.visibility == \"hide\") {");
				out.println("        ExpandChild.visibility = \"show\";");
				out.println("        if ($2 != \"top\") { ");
				out.println("            if ($2 == \"last\") { ExpandTree.src = \""+iconfolder+"/"+iconLminus+"\"; }");
				out.println("            else { ExpandTree.src = \""+iconfolder+"/"+iconTminus+"\"; }");				
				out.println("            ExpandFolder.src = \""+iconfolder+"/openfoldericon.gif\";");
				out.println("        }");
				out.println("        else { mTree.src = \""+iconfolder+"/topopen.gif\"; }");
				out.println("    }");
				out.println("    else {");
				out.println("        ExpandChild.visibility = \"hide\";");
				out.println("        if ($2 != \"top\") {");
				out.println("            if ($2 == \"last\") { ExpandTree.src = \""+iconfolder+"/"+iconLplus+"\"; }");
				out.println("            else { ExpandTree.src = \""+iconfolder+"/"+iconTplus+"\"; }");				
				out.println("            ExpandFolder.src = \""+iconfolder+"/foldericon.gif\";");
				out.println("        }");
				out.println("        else { mTree.src = \""+iconfolder+"/top.gif\"; }");
				out.println("    }");
				out.println("    arrange();");
				out.println("}");

				// Makes every layer from firstInd on visible. FolderInit calls this before hiding
				// the Child layers, so that only those stay hidden.
				out.println("function showAll() {");
				out.println("    for (i=firstInd; i<document.layers.length; i++) {");
				out.println("        whichEl = document.layers[i];");
				out.println("        whichEl.visibility = \"show\";");
				out.println("    }");
				out.println("}");

				// Writes the stylesheet into the page while it loads. The .child rule for
				// non-layer browsers sets display:none, so subtrees start collapsed even before
				// FolderInit runs.
				out.println("with (document) {");
				out.println("    write(\"<STYLE TYPE='text/css'>\");");
				out.println("    if (NS4) {");
				out.println("        write(\".parent { color: black; font-size:9pt; line-height:0pt; color:black; text-decoration:none; margin-top: 0px; margin-bottom: 0px; position:absolute; visibility:hidden }\");");
				out.println("        write(\".child { text-decoration:none; font-size:9pt; line-height:15pt; position:absolute }\");");
				out.println("        write(\".item { color: black; text-decoration:none }\");");
				out.println("        write(\".highlight { color: blue; text-decoration:none }\");");
				out.println("    }");
				out.println("    else {");
				out.println("        write(\".parent { font: 12px/13px; Times; text-decoration: none; color: black;}\");");
				out.println("        write(\".child { font:12px/13px Times; display:none;color:black;}\");");
				out.println("        write(\".item { color: black; text-decoration:none; cursor: hand }\");");
				out.println("        write(\".highlight { color: blue; text-decoration:none }\");");
				out.println("        write(\".icon { margin-right: 5 }\")");
				out.println("    }");
				out.println("    write(\"</STYLE>\");");
				out.println("}");

			 //叶字符扩展
			 out.println("function flinew(level,icon,item,flag){");
			 // Draws a leaf that is not inside any branch: level copies of iconT, then the leaf
			 // icon. parseTree only calls it for top-level leaves, where level is 0, so the loop
			 // normally writes nothing.
			 out.println("    with(document){");
			 out.println("        for(var i=0;i<level;i++){");
			 out.println("            write(\"<img src="+iconfolder+"/"+iconT+" align=absmiddle border='0'>\");");
			 out.println("        }");
			 out.println("        write(\"<img src="+iconfolder+"/\"+icon+\" align=absmiddle border='0'>\");");
			 // Checkbox markup is only compiled into the helper when check is "true". Otherwise
			 // flag is ignored and no check image is written.
			 if(check.toLowerCase().trim().equals("true")){
				 // parseTree passes leaf.isChecked() as the flag, so it arrives as true or false.
				 // JavaScript loose equality makes true==1 and false==0 hold, so a checked leaf
				 // gets checked.gif. The image name "<item>check" is what getAllSelect later looks
				 // up.
				 out.println("        if(flag==1){");
				 out.println("            write(\"<img align=absMiddle border=0 name=\"+item+\"check src="+iconfolder+"/checked.gif onclick=\\\"checkSelect('\"+item+\"')\\\">\");");
				 out.println("        }");
				 out.println("        if(flag==0){");
				 out.println("            write(\"<img align=absMiddle border=0 name=\"+item+\"check src="+iconfolder+"/uncheck.gif onclick=\\\"checkSelect('\"+item+\"')\\\">\");");
				 out.println("        }");
				 out.println("        if(flag==-1){");
				 out.println("            write(\"<img align=absMiddle border=0 name=\"+item+\"check src="+iconfolder+"/uncheck.gif onclick=\\\"checkSelect('\"+item+\"')\\\">\");");
				 out.println("        }");
			 }
			 out.println("    }");
			 out.println("}");
			 //分支字符扩展	
			 out.println("function linew(level,icon,item,flag){");
			 // Draws a non-last leaf inside a branch: level copies of iconI for the ancestor guide
			 // lines, then iconT, then the leaf icon and the optional check image.
			 out.println("    with(document){");
			 out.println("        for(var i=0;i<level;i++){");
			 out.println("            write(\"<img src="+iconfolder+"/"+iconI+" align=absmiddle border='0'>\");");
			 out.println("        }");
			 out.println("        write(\"<img src="+iconfolder+"/"+iconT+" align=absmiddle border='0'>\");\t");
			 out.println("        write(\"<img src="+iconfolder+"/\"+icon+\" align=absmiddle border='0'>\");");
			 if(check.toLowerCase().trim().equals("true")){
				 out.println("        if(flag==1){");
				 out.println("            write(\"<img align=absMiddle border=0 name=\"+item+\"check src="+iconfolder+"/checked.gif onclick=\\\"checkSelect('\"+item+\"')\\\">\");");
				 out.println("        }");
				 out.println("        if(flag==0){");
				 out.println("            write(\"<img align=absMiddle border=0 name=\"+item+\"check src="+iconfolder+"/uncheck.gif onclick=\\\"checkSelect('\"+item+\"')\\\">\");");
				 out.println("        }");
				 out.println("        if(flag==-1){");
				 out.println("            write(\"<img align=absMiddle border=0 name=\"+item+\"check src="+iconfolder+"/uncheck.gif onclick=\\\"checkSelect('\"+item+\"')\\\">\");");
				 out.println("        }");
			 }
			 out.println("    }");
			 out.println("}");

			 //尾分支字符扩展	
			 out.println("function felinew(level,icon,item,flag){");
			 // Same shape as linew but ends the guide lines with iconL. parseTree uses it for the
			 // last leaf of a top-level list.
			 out.println("    with(document){");
			 out.println("        for(var i=0;i<level;i++){");
			 out.println("            write(\"<img src="+iconfolder+"/"+iconI+" align=absmiddle border='0'>\");");
			 out.println("        }");
			 out.println("        write(\"<img src="+iconfolder+"/"+iconL+" align=absmiddle border='0'>\");\t");
			 out.println("        write(\"<img src="+iconfolder+"/\"+icon+\" align=absmiddle border='0'>\");");
			 if(check.toLowerCase().trim().equals("true")){
				 out.println("        if(flag==1){");
				 out.println("            write(\"<img align=absMiddle border=0 name=\"+item+\"check src="+iconfolder+"/checked.gif onclick=\\\"checkSelect('\"+item+\"')\\\">\");");
				 out.println("        }");
				 out.println("        if(flag==0){");
				 out.println("            write(\"<img align=absMiddle border=0 name=\"+item+\"check src="+iconfolder+"/uncheck.gif onclick=\\\"checkSelect('\"+item+\"')\\\">\");");
				 out.println("        }");
				 out.println("        if(flag==-1){");
				 out.println("            write(\"<img align=absMiddle border=0 name=\"+item+\"check src="+iconfolder+"/uncheck.gif onclick=\\\"checkSelect('\"+item+\"')\\\">\");");
				 out.println("        }");
			 }
			 out.println("    }");
			 out.println("}");

			 //尾叶字符扩展	
			 out.println("function elinew(level,icon,item,flag){");
			 // Identical output to felinew. parseTree calls it for the last leaf of a nested list.
			 out.println("    with(document){");
			 out.println("        for(var i=0;i<level;i++){");
			 out.println("            write(\"<img src="+iconfolder+"/"+iconI+" align=absmiddle border='0'>\");");
			 out.println("        }");
			 out.println("        write(\"<img src="+iconfolder+"/"+iconL+" align=absmiddle border='0'>\");\t");
			 out.println("        write(\"<img src="+iconfolder+"/\"+icon+\" align=absmiddle border='0'>\");");
			 if(check.toLowerCase().trim().equals("true")){
				 out.println("        if(flag==1){");
				 out.println("            write(\"<img align=absMiddle border=0 name=\"+item+\"check src="+iconfolder+"/checked.gif onclick=\\\"checkSelect('\"+item+\"')\\\">\");");
				 out.println("        }");
				 out.println("        if(flag==0){");
				 out.println("            write(\"<img align=absMiddle border=0 name=\"+item+\"check src="+iconfolder+"/uncheck.gif onclick=\\\"checkSelect('\"+item+\"')\\\">\");");
				 out.println("        }");
				 out.println("        if(flag==-1){");
				 out.println("            write(\"<img align=absMiddle border=0 name=\"+item+\"check src="+iconfolder+"/uncheck.gif onclick=\\\"checkSelect('\"+item+\"')\\\">\");");
				 out.println("        }");
			 }
			 out.println("    }");
			 out.println("}");

			 //选择的响应
			 out.println("function checkSelect($1){");
			 out.println("    //checkItem = eval(\"document.\"+$1+\"check\");");
			 out.println("    //checkItem.src=\""+iconfolder+"/checked.gif\";");
			 // Starts the toggle from the root array. Passing null makes getAllSelect substitute
			 // the global TreeArray.
			 out.println("    getAllSelect($1,null);");
			 out.println("}");

			 // Depth-first search of the flat node array, where each node takes itemNum (5) slots:
			 // 0 check-image name, 1 id, 2 checked flag, 3 whether the id is recorded, 4 child
			 // array or null. The loop does not stop at the first match, so every node with the
			 // same image name is toggled.
			 out.println("function getAllSelect($1,treeList){");
			 out.println("    if(treeList==null){");
			 out.println("        getAllSelect($1,TreeArray);");
			 out.println("    }else{");
			 // Each pass handles one node. With itemNum 5, an array of 10 values is two nodes, at
			 // offsets 0 and 5.
			 out.println("        for(var i=0;i<treeList.length/"+itemNum+";i++){");
			 out.println("            if(treeList[i*"+itemNum+"] == $1+\"check\"){");
			 out.println("                checkItem = eval(\"document.\"+treeList[i*"+itemNum+"]);");
			 out.println("                bStatus = false;");
			 // Flips slot 2 and swaps the image to match. bStatus holds the new state, which is
			 // then pushed to TreeCheckList and to all descendants.
			 out.println("                if(treeList[i*"+itemNum+"+2]==true){");
			 out.println("                    bStatus = false;");
			 out.println("                    treeList[i*"+itemNum+"+2] = false;");
			 out.println("                    checkItem.src = \""+iconfolder+"/uncheck.gif\";");
			 out.println("                }else{");
			 out.println("                    bStatus = true;");
			 out.println("                    treeList[i*"+itemNum+"+2] = true;");
			 out.println("                    checkItem.src = \""+iconfolder+"/checked.gif\";");
			 out.println("                }");
			 out.println("                //处理选择");
			 // Only nodes whose slot 3 is true have their id added to or removed from
			 // TreeCheckList. Other nodes change only visually.
			 out.println("                if(treeList[i*"+itemNum+"+3]==true){");
			 out.println("                    dealCheck(treeList[i*"+itemNum+"+1],bStatus);");
			 out.println("                }");
			 // A toggled branch forces its whole subtree to the same state. Ancestors are not
			 // recalculated here.
			 out.println("                if(treeList[i*"+itemNum+"+4] != null){");
			 out.println("                    addAllUnderSelect(treeList[i*"+itemNum+"+4],bStatus);");
			 out.println("                }");
			 out.println("            }else{");
			 // A non-matching node is not changed, but its children are searched for the target.
			 out.println("                if(treeList[i*"+itemNum+"+4] != null){");
			 out.println("                    getAllSelect($1,treeList[i*"+itemNum+"+4]);");
			 out.println("                }");
			 out.println("            }");
			 out.println("        }");
			 out.println("    }");
			 out.println("}");

			 //处理节点下的全选
			 out.println("function addAllUnderSelect(treeList,status){");
			 // Sets every node in treeList, and recursively every descendant, to status. It
			 // updates slot 2 and the image, and keeps TreeCheckList in line for nodes whose slot
			 // 3 is true.
			 out.println("    for(var i=0;i<treeList.length/"+itemNum+";i++){");
			 out.println("        checkItem = eval(\"document.\"+treeList[i*"+itemNum+"]);");
			 out.println("         //alert(treeList[i*"+itemNum+"]);");
			 out.println("        if(treeList[i*"+itemNum+"+3]==true){");
			 out.println("            dealCheck(treeList[i*"+itemNum+"+1],status);");
			 out.println("        }");
			 out.println("        if(status==true){");
			 out.println("            treeList[i*"+itemNum+"+2] = true;");
			 out.println("            checkItem.src = \""+iconfolder+"/checked.gif\";");
			 out.println("        }else{");
			 out.println("            treeList[i*"+itemNum+"+2] = false;");
			 out.println("            checkItem.src = \""+iconfolder+"/uncheck.gif\";");
			 out.println("        }");
			 out.println("        if(treeList[i*"+itemNum+"+4]!=null){");
			 out.println("            addAllUnderSelect(treeList[i*"+itemNum+"+4],status);");
			 out.println("        }");
			 out.println("    }");
			 out.println("}");

			 //处理选择的节点关系
			 out.println("function dealCheck($1,status){");
			 // Keeps TreeCheckList as the ids of the currently checked, recorded nodes: checking
			 // appends the id, and unchecking removes entries equal to it. Checking twice would
			 // add a duplicate.
			 out.println("    if(status==true){");
			 out.println("        TreeCheckList.add($1);");
			 out.println("    }else{");
			 out.println("        dealDelCheck($1);");
			 out.println("    }");
			 out.println("}");

			 // Removes list entries equal to $1. Because del shifts later entries down while i
			 // keeps advancing, the entry right after each removed one is not compared in that
			 // pass.
			 out.println("function dealDelCheck($1){");
			 out.println("    for(var i=0;i<TreeCheckList.size();i++){");
			 out.println("        if(TreeCheckList.get(i)==$1){");
			 out.println("            TreeCheckList.del(i);");
			 out.println("        }");
			 out.println("    }");
			 out.println("}");

			 //根据刚装入的树结点，设置全局装入列表变量
			 out.println("function setTreeCheck(treeList){");
			 // Initial pass over the array built by parseTree. It returns true when every node at
			 // this level is checked. An already checked node is counted and, if slot 3 is true,
			 // its id is recorded. An unchecked branch whose children all come back true is marked
			 // checked and given checked.gif, but its id is not added to the list.
			 out.println("    var checkNum = 0;");
			 out.println("    for(var i=0;i<treeList.length/"+itemNum+";i++){");
			 // Example: children [leaf A checked, leaf B checked] return true, so their unchecked
			 // parent becomes checked. With only A checked, the parent stays unchecked.
			 out.println("        if(treeList[i*"+itemNum+"+2]){");
			 out.println("            if(treeList[i*"+itemNum+"+3])");
			 out.println("                TreeCheckList.add(treeList[i*5+1]);");
			 out.println("            checkNum++;");
			 out.println("        }else{");
			 // An empty child array has length 0, so checkNum 0 equals 0/5 and it returns true. A
			 // branch with no children therefore becomes checked here.
			 out.println("            if(treeList[i*"+itemNum+"+4]!=null){");
			 out.println("                if(setTreeCheck(treeList[i*"+itemNum+"+4])){");
			 out.println("                    treeList[i*"+itemNum+"+2]=true;");
			 out.println("                    checkItem = eval(\"document.\"+treeList[i*"+itemNum+"])");
			 out.println("                    checkItem.src = \""+iconfolder+"/checked.gif\";");
			 out.println("                    checkNum++;");
			 out.println("                }");
			 out.println("            }");
			 out.println("        }");
			 out.println("    }");
			 // The hard-coded 5 matches itemNum's default. The count is compared with the number
			 // of nodes at this level.
			 out.println("    if(checkNum==treeList.length/5){");
			 out.println("        return true;");
			 out.println("    }else{");
			 out.println("        return false;");
			 out.println("    }");
			 out.println("}");
			 //初始化树的执行部分
			 out.println("onload = FolderInit;");
			 // nowPageTree is a global TreeItem created on every page that has this script.
			 out.println("var nowPageTree = new TreeItem();");
			 
			 out.println("</script>");
			 // Setting the marker after the script is written means that an IOException part way
			 // through leaves it unset, so a later tag on the page would write the script again.
			 pageContext.setAttribute("TreeTagExCheck", "true");
			} catch (IOException e) {
			e.printStackTrace();
			}
		}
		
		// treeData holds the name of a page-scope attribute, not the data itself. The attribute
		// must hold a TreeData.
		TreeData td = (TreeData)pageContext.getAttribute(treeData);
		// Root call: a null parent name makes top-level nodes use the "m" prefix, and level 0
		// means no guide-line images.
		parseTree(td.getListData(),null,0);
		// parseTree opens the top-level array with "[" but leaves it unclosed, and the closing
		// bracket and semicolon are added here. An empty string means no top-level node was
		// written, so nothing is appended.
		if(!strTree.toString().equals("")){
			strTree.append("];");
		}
		try {
			//输出树数据脚本
			out.println("<script language=javascript>");
			// TreeArray is declared only in checkbox mode. With an empty tree it is declared
			// without a value, so usetTreeCheck sees undefined and skips the initial pass.
			if(check.toLowerCase().trim().equals("true")){
				if(strTree.toString().equals("")){
					out.println("var TreeArray;");
				}else{
					out.println("var TreeArray=" + strTree.toString());
				}
			}

			//初始化要装入树复选结构变量
			out.println("var TreeCheckId=\"\";");
			// Emitted for every tree, so each tag resets the global list of checked ids for the
			// page.
			out.println("var TreeCheckList = new ScriptList();");
			
			// Wraps setTreeCheck so that it only runs when TreeArray holds data. The markup from
			// parseTree has already been written above this script, so the eval lookups of
			// "<name>check" images find existing elements.
			out.println("function usetTreeCheck(){");
			out.println("if(TreeArray!=undefined){setTreeCheck(TreeArray);}}");

			// Exact, case-sensitive match: only "true" triggers the initial pass, not "TRUE" or "
			// true".
			if(defchecked.equals("true"))
			out.println("usetTreeCheck();");
			
			// The tree's list is cleared after this point, so the TreeData cannot be rendered a
			// second time from the same attribute.
			out.println("</script>");

			//将过程变量清空
			td.getListData().clear();

		} catch (IOException e) {
			e.printStackTrace();
		}
		// 0 is the value of the JSP constant Tag.SKIP_BODY.
		return 0;
	}

	/**
	 * Writes one list level and recurses into branches. Node names are built by appending a
	 * two-digit index to the parent's name: the second child of top-level "m03" is "m0301".
	 * Returns 1 if every item here counts as checked, -1 if none do, and 0 if some do. A branch
	 * counts only when its own call returned 1, and a leaf when isChecked() is true.
	 */
	private int parseTree(List listData, String pName,int level) {
		JspWriter out = pageContext.getOut();
		try {
			// A nested call wraps its items in the "<pName>Child" DIV that ExpandIE and FolderInit
			// toggle. In checkbox mode it also starts the parent's fifth slot with ",[". That is
			// why a nested first item is appended without a leading comma.
			if(pName != null){
				out.println("<DIV class=child id="+pName+"Child>");
				//对于复选的情况，需要填充选择数组
				if(check.toLowerCase().trim().equals("true")){
					strTree.append(",[");
				}
			}
			//处理这一级树
			//处理不选标记
			int checkedNum = 0;
			// At most 100 items are rendered per level, which keeps every index two digits wide
			// ("00" to "99") so that names stay unambiguous. Items beyond that are skipped.
			for(int i=0;i<listData.size() && i<=99;i++){
				// The zero-padded index becomes part of the DOM names, and descendant names extend
				// it. For example, i=5 under "m01" gives "m0105".
				String checkId = this.fmtString(String.valueOf(i),2);
				// Class.toString() returns "class " followed by the name, and substring(6) strips
				// that prefix before the exact-name comparison. Null entries and other types are
				// skipped, but they still count in listData.size().
				if(listData.get(i)!=null && listData.get(i).getClass().toString().substring(6).equals("com.sx.tag.treetag.bean.Branch")) {
					// This stays 0 until the recursive call below replaces it with the subtree
					// result. It is read by the check-image switch before that call.
					int checkFlag = 0;//分枝的选中状态，先设为0
					Branch branch = (Branch)listData.get(i);
					//首先需要添加树复选的结构,记录节点所有数据的5个元素值
					if(check.toLowerCase().equals("true")){
						// Only four slots are appended for a branch. The fifth, the child array,
						// is supplied by the recursive call's ",[" ... "]". For example, a
						// top-level branch holding one leaf yields
						// ["m00check","b",false,true,["m0000check","l",true,false,null]];
						if(i==0){
							if(pName==null){
							strTree.append("[");
							strTree.append("\"m"+checkId+"check\",\""+TreeTagEx.escapeJs(branch.getId())+"\","+branch.isChecked()+","+branch.isCheckId());
							}else{
							strTree.append("\""+pName+checkId+"check\",\""+TreeTagEx.escapeJs(branch.getId())+"\","+branch.isChecked()+","+branch.isCheckId());
							}
						}else{
							if(pName==null){
							strTree.append(",\"m"+checkId+"check\",\""+TreeTagEx.escapeJs(branch.getId())+"\","+branch.isChecked()+","+branch.isCheckId());
							}else{
							strTree.append(",\""+pName+checkId+"check\",\""+TreeTagEx.escapeJs(branch.getId())+"\","+branch.isChecked()+","+branch.isCheckId());
							}
						}
					}
					// Nested branch header: the DIV id "NParent", the anchor "Na" and the images
					// "NTree" and "NFolder" must match the names ExpandIE and ExpandNS build from
					// the same N.
					if(pName != null){
						out.println("<DIV id="+pName+checkId+"Parent style=\"FONT-SIZE: 12px\">");
						for(int j=0;j<level;j++){
							out.print("<IMG align=absMiddle border=0  src=\""+iconfolder+"/"+iconI+"\">"); 	
						}
						// The last item in the list gets the "last" mode and the L-shaped plus
						// image, so that toggling swaps L images. Earlier items use the T images.
						if(i==listData.size()-1){
							out.print("<A border=0 name="+pName+checkId+"a onclick=\"FolderExpand('"+pName+checkId+"','last','1');return false;\" target=_self>");
						}else{
							out.print("<A border=0 name="+pName+checkId+"a onclick=\"FolderExpand('"+pName+checkId+"','','1');return false;\" target=_self>");
						}
						if(i==listData.size()-1)
						out.print("<IMG align=absMiddle border=0 name="+pName+checkId+"Tree src=\""+iconfolder+"/"+iconLplus+"\">");
						else
						out.print("<IMG align=absMiddle border=0 name="+pName+checkId+"Tree src=\""+iconfolder+"/"+iconTplus+"\">");
						out.print("</A>");
						// A branch without its own icon falls back to iconBranch. Either way the
						// image is resolved under iconfolder.
						if(branch.getIcon() == null )//分支图标
							out.print("<IMG align=absMiddle border=0 name="+pName+checkId+"Folder src=\""+iconfolder+"/"+iconBranch+"\">");
						else
							out.print("<IMG align=absMiddle border=0 name="+pName+checkId+"Folder src=\""+iconfolder+"/"+branch.getIcon()+"\">");
					}else{
						// Top-level branches repeat the nested markup with the fixed prefix "m",
						// so the first one's DIV is "m00Parent", the id FolderInit looks up as
						// "mParent" in layer mode.
						out.println("<DIV id=m"+checkId+"Parent style=\"FONT-SIZE: 12px\">");
						for(int j=0;j<level;j++){
							out.print("<IMG align=absMiddle border=0  src=\""+iconfolder+"/"+iconI+"\">"); 	
						}
						if(i==listData.size()-1){
							out.print("<A border=0 name=m"+checkId+"a onclick=\"FolderExpand('m"+checkId+"','last','1');return false;\" target=_self>");
						}else{
							out.print("<A border=0 name=m"+checkId+"a onclick=\"FolderExpand('m"+checkId+"','','1');return false;\" target=_self>");
						}
						if(i==listData.size()-1)
						out.print("<IMG align=absMiddle border=0 name=m"+checkId+"Tree src=\""+iconfolder+"/"+iconLplus+"\">");
						else
						out.print("<IMG align=absMiddle border=0 name=m"+checkId+"Tree src=\""+iconfolder+"/"+iconTplus+"\">");
						out.print("</A>");
						if(branch.getIcon() == null )//分支图标
							out.print("<IMG align=absMiddle border=0 name=m"+checkId+"Folder src=\""+iconfolder+"/"+iconBranch+"\">");
						else
							out.print("<IMG align=absMiddle border=0 name=m"+checkId+"Folder src=\""+iconfolder+"/"+branch.getIcon()+"\">");
					}
					
					// Writes the branch's check image named "<name>check". This name is slot 0 of
					// its array entry, and checkSelect passes the same name without its "check"
					// suffix.
					if(check.toLowerCase().equals("true")){
						String strTemp = pName;
						if(strTemp == null)
						strTemp = "m";
						
						switch(checkFlag){//分枝处于全选状态勾全，半选状态半勾，不选不勾
						case 1:
							out.print("<IMG align-absMiddle border=0 name="+strTemp+checkId+"check src=\""+iconfolder+"/checked.gif\" onclick=\"checkSelect('"+strTemp+checkId+"')\">");
							break;
						case 0:
							out.println("<IMG align-absMiddle border=0 name="+strTemp+checkId+"check src=\""+iconfolder+"/uncheck.gif\" onclick=\"checkSelect('"+strTemp+checkId+"')\">");
							break;
						case -1:
							out.println("<IMG align-absMiddle border=0 name="+strTemp+checkId+"check src=\""+iconfolder+"/uncheck.gif\" onclick=\"checkSelect('"+strTemp+checkId+"')\">");
							break;	
						}
					}
					
					
					// The branch label becomes a link only when href is non-empty. The closing
					// </a> below is guarded by the same test.
					if(!StringTools.isEmpty(branch.getHref())){
						// "window" (trimmed, any case) opens the href in a new window using the
						// branch's title and size/position settings. Any other value writes a
						// normal anchor with an optional target.
						if(linkType.trim().toLowerCase().equals("window")){
							out.print("<a onclick=\"window.open('");
							out.print(TreeTagEx.escapeHtml(TreeTagEx.escapeJs(branch.getHref()))+"','");
							out.print(branch.getOpenWinTitle()+"','");
							out.print("width="+branch.getOpenWinWidth());
							out.print(" height="+branch.getOpenWinHeight());
							out.print(" top="+branch.getOpenWinTop());
							out.print(" left="+branch.getOpenWinleft());
							out.print(" scrollbars="+branch.getOpenWinScrollbars()+"')\"");
							out.print(" style=\"cursor:hand\">");
						}else{
							out.print("<a href=\""+TreeTagEx.escapeHtml(branch.getHref())+"\" ");
							if(!StringTools.isEmpty(branch.getTarget()))
								out.print(" target=\""+branch.getTarget()+"\"");
							
							out.print(">");
							}
					}
						
					// The label is HTML-escaped and written whether or not it is wrapped in a
					// link.
					out.print(TreeTagEx.escapeHtml(branch.getText()));
					if(!StringTools.isEmpty(branch.getHref()))
						out.print("</a>");
					
					// The branch's header DIV is closed before the recursion, so its children's
					// "Child" DIV follows it as a sibling.
					out.println("</DIV>");
					// The child prefix is the full node name. level+1 adds one more guide-line
					// image for every descendant.
					if(pName != null)
						checkFlag = parseTree(branch.getListData(),pName+checkId,level+1);
					else
						checkFlag = parseTree(branch.getListData(),"m"+checkId,level+1);
					
					// Only a fully checked subtree (result 1) counts toward this level being fully
					// checked. A partly checked subtree (0) or an unchecked one (-1) does not.
					if(checkFlag == 1)
						checkedNum++;
				}else if(listData.get(i)!=null && listData.get(i).getClass().toString().substring(6).equals("com.sx.tag.treetag.bean.Leaf")){

					// Leaves are rendered through the client draw functions. The choice depends on
					// whether they are top-level (f-prefixed) or nested, and whether they are last
					// in the list (e-prefixed).
					Leaf leaf = (Leaf)listData.get(i);
					//第一种情况没有父节点
					if(pName == null){
						
						//首先需要添加树复选的结构,叶的情况子树记为null
						if(check.toLowerCase().equals("true")){
							if(i==0){
								// A leaf contributes all five slots, with null for children, so
								// getAllSelect and addAllUnderSelect do not recurse below it.
								strTree.append("[\"m"+checkId+"check\",\""+TreeTagEx.escapeJs(leaf.getId())+"\","+leaf.isChecked()+","+leaf.isCheckId()+",null");
							}else{
								strTree.append(",\"m"+checkId+"check\",\""+TreeTagEx.escapeJs(leaf.getId())+"\","+leaf.isChecked()+","+leaf.isCheckId()+",null");
							}
						}
						
						// Last top-level leaf: felinew ends its connector with iconL.
						if(i==listData.size()-1){//叶尾结点+

							// A leaf without its own icon uses iconLeaf. The icon name is passed
							// into a single-quoted JavaScript string and resolved under iconfolder
							// on the client.
							if(leaf.getIcon()==null ){
								// leafLink is lowercased but not trimmed before the comparison.
								// With it on, the leaf is wrapped in an anchor of class "item",
								// which mOver/mOut highlight.
								if(leafLink.toLowerCase().equals("true")){
									out.print("<A class=item href=\""+TreeTagEx.escapeHtml(leaf.getHref())+"\"");
									if(!StringTools.isEmpty(leaf.getTarget()))
										out.print(" target=\""+leaf.getTarget());
									out.println("\"><SCRIPT>felinew("+level+",'"+iconLeaf+"','m"+checkId+"',"+leaf.isChecked()+")</SCRIPT>"+TreeTagEx.escapeHtml(leaf.getText())+"</A><br>");
								}else{
									out.println("<SCRIPT>felinew("+level+",'"+iconLeaf+"','m"+checkId+"',"+leaf.isChecked()+")</SCRIPT>"+TreeTagEx.escapeHtml(leaf.getText())+"<br>");
								}
							}else{
								if(leafLink.toLowerCase().equals("true")){
									out.print("<A class=item href=\""+TreeTagEx.escapeHtml(leaf.getHref())+"\"");
									if(!StringTools.isEmpty(leaf.getTarget()))
										out.print(" target=\""+leaf.getTarget());
									out.println("\"><SCRIPT>felinew("+level+",'"+leaf.getIcon()+"','m"+checkId+"',"+leaf.isChecked()+")</SCRIPT>"+TreeTagEx.escapeHtml(leaf.getText())+"</A><br>");
								}else{
									out.println("<SCRIPT>felinew("+level+",'"+leaf.getIcon()+"','m"+checkId+"',"+leaf.isChecked()+")</SCRIPT>"+TreeTagEx.escapeHtml(leaf.getText())+"<br>");
								}
							}
						}else{//叶中间结点+
							
								if(leaf.getIcon()==null ){
									if(leafLink.toLowerCase().equals("true")){
										out.print("<A class=item href=\""+TreeTagEx.escapeHtml(leaf.getHref())+"\"");
										if(!StringTools.isEmpty(leaf.getTarget()))
											out.print(" target=\""+leaf.getTarget());
										out.println("\"><SCRIPT>flinew("+level+",'"+iconLeaf+"','m"+checkId+"',"+leaf.isChecked()+")</SCRIPT>"+TreeTagEx.escapeHtml(leaf.getText())+"</A><br>");
									}else{
										out.println("<SCRIPT>flinew("+level+",'"+iconLeaf+"','m"+checkId+"',"+leaf.isChecked()+")</SCRIPT>"+TreeTagEx.escapeHtml(leaf.getText())+"<br>");
									}
								}else{
									if(leafLink.toLowerCase().equals("true")){
										out.print("<A class=item href=\""+TreeTagEx.escapeHtml(leaf.getHref())+"\"");
										if(!StringTools.isEmpty(leaf.getTarget()))
											out.print(" target=\""+leaf.getTarget());
										out.println("\"><SCRIPT>flinew("+level+",'"+leaf.getIcon()+"','m"+checkId+"',"+leaf.isChecked()+")</SCRIPT>"+TreeTagEx.escapeHtml(leaf.getText())+"</A><br>");
									}else{
										out.println("<SCRIPT>flinew("+level+",'"+leaf.getIcon()+"','m"+checkId+"',"+leaf.isChecked()+")</SCRIPT>"+TreeTagEx.escapeHtml(leaf.getText())+"<br>");	
									}
								}
							
						}
						
					}else{
						
						//首先需要添加树复选的结构,叶的情况子树记为null
						if(check.toLowerCase().equals("true")){
							if(i==0){
								// Nested leaf entries use the parent-based name. When the leaf is
								// first at its level, the ",[" already written by this call
								// supplies the separator.
								strTree.append("\""+pName+checkId+"check\",\""+TreeTagEx.escapeJs(leaf.getId())+"\","+leaf.isChecked()+","+leaf.isCheckId()+",null");
							}else{
								strTree.append(",\""+pName+checkId+"check\",\""+TreeTagEx.escapeJs(leaf.getId())+"\","+leaf.isChecked()+","+leaf.isCheckId()+",null");
							}
						}
						
						// Last nested leaf: elinew draws iconL after the guide lines. Other nested
						// leaves use linew with iconT.
						if(i==listData.size()-1){//父结点的叶是尾巴的情况+
							if(leaf.getIcon()==null ){
								if(leafLink.toLowerCase().equals("true")){
									out.print("<A class=item href=\""+TreeTagEx.escapeHtml(leaf.getHref())+"\"");
									if(!StringTools.isEmpty(leaf.getTarget()))
										out.print(" target=\""+leaf.getTarget());
									out.println("\"><SCRIPT>elinew("+level+",'"+iconLeaf+"','"+pName+checkId+"',"+leaf.isChecked()+")</SCRIPT>"+TreeTagEx.escapeHtml(leaf.getText())+"</A><br>");
								}else{
									out.println("<SCRIPT>elinew("+level+",'"+iconLeaf+"','"+pName+checkId+"',"+leaf.isChecked()+")</SCRIPT>"+TreeTagEx.escapeHtml(leaf.getText())+"<br>");
								}
							}else{
								if(leafLink.toLowerCase().equals("true")){
									out.print("<A class=item href=\""+TreeTagEx.escapeHtml(leaf.getHref())+"\"");
									if(!StringTools.isEmpty(leaf.getTarget()))
										out.print(" target=\""+leaf.getTarget());
									out.println("\"><SCRIPT>elinew("+level+",'"+leaf.getIcon()+"','"+pName+checkId+"',"+leaf.isChecked()+")</SCRIPT>"+TreeTagEx.escapeHtml(leaf.getText())+"</A><br>");
								}else{
									out.println("<SCRIPT>elinew("+level+",'"+leaf.getIcon()+"','"+pName+checkId+"',"+leaf.isChecked()+")</SCRIPT>"+TreeTagEx.escapeHtml(leaf.getText())+"<br>");
								}
							}
						}else{//父结点的叶是+
							
								if(leaf.getIcon()==null ){
									if(leafLink.toLowerCase().equals("true")){
										out.print("<A class=item href=\""+TreeTagEx.escapeHtml(leaf.getHref())+"\"");
										if(!StringTools.isEmpty(leaf.getTarget()))
											out.print(" target=\""+leaf.getTarget());
										out.println("\"><SCRIPT>linew("+level+",'"+iconLeaf+"','"+pName+checkId+"',"+leaf.isChecked()+")</SCRIPT>"+TreeTagEx.escapeHtml(leaf.getText())+"</A><br>");
									}else{
										out.println("<SCRIPT>linew("+level+",'"+iconLeaf+"','"+pName+checkId+"',"+leaf.isChecked()+")</SCRIPT>"+TreeTagEx.escapeHtml(leaf.getText())+"<br>");
									}
								}else{
									if(leafLink.toLowerCase().equals("true")){
										out.print("<A class=item href=\""+TreeTagEx.escapeHtml(leaf.getHref())+"\"");
										if(!StringTools.isEmpty(leaf.getTarget()))
											out.print(" target=\""+leaf.getTarget());
										out.println("\"><SCRIPT>linew("+level+",'"+leaf.getIcon()+"','"+pName+checkId+"',"+leaf.isChecked()+")</SCRIPT>"+TreeTagEx.escapeHtml(leaf.getText())+"</A><br>");
									}else{
										out.println("<SCRIPT>linew("+level+",'"+leaf.getIcon()+"','"+pName+checkId+"',"+leaf.isChecked()+")</SCRIPT>"+TreeTagEx.escapeHtml(leaf.getText())+"<br>");
									}
								}
							
						}	
					}
					
					// A checked leaf counts toward its level being fully checked.
					if(leaf.isChecked())
						checkedNum++;
				}
			}
			
			//子树结构尾部
			if(pName != null){
				// Closes the child array and the "Child" DIV opened at the start of this nested
				// call.
				strTree.append("]");
				out.println("</DIV>");
			}
			
			// Worked cases: 3 items with 3 counted gives 1, with 0 gives -1, and with 2 gives 0.
			// An empty list has 0 == 0, so it returns 1.
			if(checkedNum == listData.size()){
				//表示这是含尾的本分支全选
				return 1;
			}else if(checkedNum == 0){
				//表示这是含尾的本分支全不选
				return -1;
			}else if(checkedNum > 0 && checkedNum < listData.size()){
				//表示这是含尾的本分支半选
				return 0;
			} else
				//本分枝不是全叶的分枝不参与半选
				return 2;
	
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Also returned when writing fails with an IOException. That value matches none of the
		// three states, so the caller does not count the branch as checked.
		return 2;

	}

	public String getTreeData() {
		return treeData;
	}

	/**
	 * Takes the name of the page-scope attribute that holds the TreeData, not the tree itself.
	 */
	public void setTreeData(String treeData) {
		this.treeData = treeData;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconfolder() {
		return iconfolder;
	}

	/**
	 * A non-null page-scope "iconfolder" attribute replaces this value when the tag starts.
	 */
	public void setIconfolder(String iconfolder) {
		this.iconfolder = iconfolder;
	}

	public String getIconI() {
		return iconI;
	}

	public void setIconI(String iconI) {
		this.iconI = iconI;
	}

	public String getIconT() {
		return iconT;
	}

	public void setIconT(String iconT) {
		this.iconT = iconT;
	}

	public String getIconL() {
		return iconL;
	}

	public void setIconL(String iconL) {
		this.iconL = iconL;
	}

	public String getIconTplus() {
		return iconTplus;
	}

	public void setIconTplus(String iconTplus) {
		this.iconTplus = iconTplus;
	}

	public String getIconLplus() {
		return iconLplus;
	}

	public void setIconLplus(String iconLplus) {
		this.iconLplus = iconLplus;
	}

	public String getIconTminus() {
		return iconTminus;
	}

	public void setIconTminus(String iconTminus) {
		this.iconTminus = iconTminus;
	}

	public String getIconLminus() {
		return iconLminus;
	}

	public void setIconLminus(String iconLminus) {
		this.iconLminus = iconLminus;
	}

	public String getIconBranch() {
		return iconBranch;
	}

	public void setIconBranch(String iconBranch) {
		this.iconBranch = iconBranch;
	}

	public String getIconLeaf() {
		return iconLeaf;
	}

	public void setIconLeaf(String iconLeaf) {
		this.iconLeaf = iconLeaf;
	}

	public String getCheck() {
		return check;
	}

	/**
	 * Setting "true" (any case) adds check images and the TreeArray state to the output, on the
	 * first tree of the page for the helper functions.
	 */
	public void setCheck(String check) {
		this.check = check;
	}
	
	public String getLeafLink() {
		return leafLink;
	}

	/**
	 * Only "true" after lowercasing, without trimming, wraps leaves in links.
	 */
	public void setLeafLink(String leafLink) {
		this.leafLink = leafLink;
	}
	
	public String getExpandAll() {
		return expandAll;
	}

	/**
	 * Read only while the helper script is written, so it takes effect only for the first tree on
	 * a page.
	 */
	public void setExpandAll(String expandAll) {
		this.expandAll = expandAll;
	}

	public String getLinkType() {
		return linkType;
	}

	/**
	 * "window" (trimmed, any case) makes branch links open a new window; any other value gives
	 * plain href links. Leaf links are not affected.
	 */
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getDefchecked() {
		return defchecked;
	}

	/**
	 * Must be exactly "true" for the initial check pass to run in the browser.
	 */
	public void setDefchecked(String defchecked) {
		this.defchecked = defchecked;
	}
}
