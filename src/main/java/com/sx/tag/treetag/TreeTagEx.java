/*
 * Renders a nested folder tree as HTML from a TreeData list stored in a page attribute. The
 * treeData attribute holds the name of that page attribute. On the first such tag on a page,
 * sxDoStartTag writes one script block with jQuery expand/collapse, hover highlighting, styles and
 * leaf-drawing helpers, then marks the page so later tags skip that block. parseTree then walks
 * the list recursively. Each Branch becomes a clickable header followed by a hidden child DIV that
 * holds its children, and each Leaf becomes a link whose connector images are drawn by one of the
 * emitted helpers. The names and ids that parseTree builds must match the suffixes the emitted
 * ExpandIE looks up, and the list is cleared once it has been rendered.
 */
package com.sx.tag.treetag;

import com.sx.tag.SxTagEx;
import com.sx.tag.treetag.bean.Branch;
import com.sx.tag.treetag.bean.Leaf;
import com.sx.tag.treetag.bean.TreeData;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspWriter;

public class TreeTagEx extends SxTagEx{
    /**
     * Name of the page-scope attribute that holds the TreeData; it is read with
     * pageContext.getAttribute(String), which looks only in page scope.
     */
    private String treeData;
    private String name;
    /**
     * Prefix joined to every icon file name with "/", so the empty default gives root-relative
     * paths such as "/I.gif".
     */
    private String iconfolder = "";
    private String iconI = "I.gif";
    private String iconT = "T.gif";
    private String iconL = "L.gif";
    private String iconTplus = "Tplus.gif";
    private String iconLplus = "Lplus.gif";
    private String iconTminus = "Tminus.gif";
    private String iconLminus = "Lminus.gif";
    private String iconBranch = "foldericon.gif";
    private String iconLeaf = "htmlicon.gif";

    /**
     * Frame or window name written as the target of every leaf link.
     */
    private String target = "rightFrame";
    
	public int sxDoStartTag() {
        // The page attribute, when present, replaces the setter value on every start tag.
        if (pageContext.getAttribute("iconfolder") != null)
            iconfolder = (String)pageContext.getAttribute("iconfolder");
		JspWriter out = pageContext.getOut();
        // This page attribute makes the script block appear once per page; later tags on the same
        // page reuse those functions, including the iconfolder and icon names baked in by the
        // first tag.
        if(pageContext.getAttribute("TreeTagEx")==null)
        {
            try{
        // Every emitted function that uses $ depends on this jQuery include, which is loaded from
        // a relative path.
        out.println("<script type=\"text/javascript\" src=\"../common/js/jquery.js\"></script>");        		
		out.println("<script language=javascript>");
        // The hover handlers swap the class between item and highlight on the element under the
        // pointer, which gives leaf links (class=item) their hover colour.
        out.println("document.onmouseover = mOver ;");
        out.println("document.onmouseout = mOut ;");
        out.println("function mOver(e) {");
        out.println("    var event = window.event||e ;");
        out.println("    var eSrc = event.srcElement ;");
        out.println("    if (eSrc&&eSrc.className&&eSrc.className == \"item\") {");
        out.println("        eSrc.className = \"highlight\";");
        out.println("    }");
        out.println("}");
        out.println("function mOut(e) {");
        out.println("    var event = window.event||e ;");
        out.println("    var eSrc = event.srcElement ;");
        out.println("    if (eSrc&&eSrc.className&&eSrc.className == \"highlight\") {");
        out.println("        eSrc.className = \"item\";");
        out.println("    }");
        out.println("}");

        out.println("IE4=true");
        out.println("isExpanded = false;");

        // FolderInit runs on load and hides every div whose class is child, so all branches start
        // out collapsed.
        out.println("function FolderInit(){");
        out.println("        tempColl = $(\"div\");");
        out.println("        tempColl.each(function(){ if ($(this).attr(\"class\") == \"child\") $(this).css(\"display\", \"none\")});");
        out.println("}");


        out.println("function FolderExpand($1,$2,$3) {");
        out.println("    ExpandIE($1,$2,$3) ");
        out.println("}");
            //展开
        out.println("function ExpandIE($1,$2,$3) {");
        out.println("Expanda=$(\"[name='\"+$1 + \"a\"+\"']\")");
        out.println("Expanda.blur()");
        out.println("childId=$1 + \"Child\"");
        out.println("ExpandChild = $(\"#\"+childId)");       
        out.println("    if ($2 != \"top\") { ");
        out.println("ExpandTree = $(\"[name='\"+$1 + \"Tree\"+\"']\")");
        out.println("ExpandFolder = $(\"[name='\"+$1 + \"Folder\"+\"']\")");
        out.println("    }");
        out.println("    if (ExpandChild.css(\"display\") == \"none\") {");
        out.println("        ExpandChild.css(\"display\" , \"block\");");
        out.println("        if ($2 != \"top\") { ");
        out.println("            if ($2 == \"last\") { ExpandTree.attr(\"src\" , \""+iconfolder+"/"+iconLminus+"\"); }");
        out.println("            else { ExpandTree.attr(\"src\" , \""+iconfolder+"/"+iconTminus+"\"); }");
        // The folder's current src is saved in jQuery data before the open-folder icon is shown,
        // so that collapsing can restore a custom branch icon rather than the default one.
        out.println("            ExpandFolder.data(\"icon\", ExpandFolder.attr(\"src\"));");
        out.println("            ExpandFolder.attr(\"src\" , \""+iconfolder+"/openfoldericon.gif\");");
        out.println("        }");
        out.println("        else { mTree.attr(\"src\" , \""+iconfolder+"/topopen.gif\"); }");
        out.println("    }");
        out.println("    else {");
        out.println("        ExpandChild.css(\"display\" , \"none\");");
        out.println("        if ($2 != \"top\") { ");
        out.println("            if ($2 == \"last\") { ExpandTree.attr(\"src\" , \""+iconfolder+"/"+iconLplus+"\"); }");
        out.println("            else { ExpandTree.attr(\"src\" , \""+iconfolder+"/"+iconTplus+"\"); }");
        out.println("            ExpandFolder.attr(\"src\" , ExpandFolder.data(\"icon\"));");
        out.println("        }");
        out.println("        else { mTree.attr(\"src\" , \""+iconfolder+"/topopen.gif\"); }");
        out.println("    }");
        out.println("}");
        
        // The style block is written through document.write while the page parses; the .child rule
        // also starts children hidden, before FolderInit runs.
        out.println("with (document) {");
        out.println("    write(\"<STYLE TYPE='text/css'>\");");
        out.println("        write(\".parent { font: 12px/13px; Times; text-decoration: none; color: black;}\");");
        out.println("        write(\".child { font:12px/13px Times; display:none;color:black;}\");");
        out.println("        write(\".item { color: black; text-decoration:none; cursor: hand }\");");
        out.println("        write(\".highlight { color: blue; text-decoration:none }\");");
        out.println("        write(\".icon { margin-right: 5 }\")");
        out.println("    write(\"</STYLE>\");");
        out.println("}");
        
        // Called from inline SCRIPT inside each leaf link with the leaf's icon. Each helper draws
        // one image per level, then the leaf's connector and icon.
        out.println("function flinew(level,icon){");
        out.println("    with(document){");
        out.println("        for(var i=0;i<level;i++){");
        out.println("            write(\"<img src="+iconfolder+"/"+iconT+" align=absmiddle border='0'>\");");
        out.println("        }");
        out.println("        write(\"<img src="+iconfolder+"/\"+icon+\" align=absmiddle border='0'>\");");
        out.println("    }");
        out.println("}");

        out.println("function linew(level,icon){");
        out.println("    with(document){");
        out.println("        for(var i=0;i<level;i++){");
        out.println("            write(\"<img src="+iconfolder+"/"+iconI+" align=absmiddle border='0'>\");");
        out.println("        }");
        out.println("        write(\"<img src="+iconfolder+"/"+iconT+" align=absmiddle border='0'><img src="+iconfolder+"/\"+icon+\" align=absmiddle border='0'>\");\t");
        out.println("    }");
        out.println("}");

        out.println("function felinew(level,icon){");
        out.println("    with(document){");
        out.println("        for(var i=0;i<level;i++){");
        out.println("            write(\"<img src="+iconfolder+"/"+iconI+" align=absmiddle border='0'>\");");
        out.println("        }");
        out.println("        write(\"<img src="+iconfolder+"/"+iconL+" align=absmiddle border='0'><img src="+iconfolder+"/\"+icon+\" align=absmiddle border='0'>\");\t");
        out.println("    }");
        out.println("}");

        out.println("function elinew(level,icon){");
        out.println("    with(document){");
        out.println("        for(var i=0;i<level;i++){");
        out.println("            write(\"<img src="+iconfolder+"/"+iconI+" align=absmiddle border='0'>\");");
        out.println("        }");
        out.println("        write(\"<img src="+iconfolder+"/"+iconL+" align=absmiddle border='0'><img src="+iconfolder+"/\"+icon+\" align=absmiddle border='0'>\");\t");
        out.println("    }");
        out.println("}");

        out.println("onload = FolderInit;");
        out.println("</script>");
        // The guard is set inside the try, so an IOException partway through the script leaves it
        // unset, and the next tag writes the script again.
        pageContext.setAttribute("TreeTagEx","true");
            }
            catch(IOException ioe)
            {
                ioe.printStackTrace();
            }
        }
        // Precondition: the attribute named by treeData must already hold a TreeData when the tag
        // starts.
        TreeData td = (TreeData)pageContext.getAttribute(treeData);
        // The top-level call passes a null parent and level 0, so no wrapping child DIV is written
        // and the ids start with "m".
        parseTree(td.getListData(),null,0);
        // Clearing empties the shared list itself, so a later tag that reads the same attribute
        // renders no items.
        td.getListData().clear();
		return SKIP_BODY;
	}

    private void parseTree(List listData,String pName,int level)
    {
		JspWriter out = pageContext.getOut();
        try{
        // Nested lists are wrapped in DIV id=<pName>Child, which is the element ExpandIE toggles;
        // the top level has no wrapper and is always visible.
        if(pName != null)
        {
            out.println("<DIV class=child id=" + pName + "Child>");
        }
        for(int i = 0;i < listData.size() ; i++)
        {
            // getClass().toString() gives "class " followed by the fully qualified name, and
            // substring(6) drops that prefix; the match is on the exact class, so nulls and
            // subclasses of Branch or Leaf are skipped.
            if(listData.get(i) != null
                && listData.get(i).getClass().toString().substring(6).equals(Branch.class.getName()) )
            {
                  Branch branch = (Branch)listData.get(i);
                  if(pName != null)
                  {
        out.println("<DIV id="+pName + "_" + i + "Parent style=\"FONT-SIZE: 12px\">");
        // The last item passes 'last' so that ExpandIE switches between the L icons; every other
        // item passes '' and gets the T icons.
        if(i == listData.size() -1 )
            out.println("<A name=" + pName + "_" + i + "a" + " style=\"cursor:hand\" onclick=\"FolderExpand('" + pName + "_" + i + "','last','1');return false;\" target=_self>");
        else out.println("<A name=" + pName + "_" + i + "a" + " style=\"cursor:hand\" onclick=\"FolderExpand('" + pName + "_" + i + "','','1');return false;\" target=_self>");
        // image
        for (int j = 0; j < level; j++ ) 
        {
            out.print("<IMG align=absMiddle border=0  src=\"" + iconfolder + "/" + iconI + "\">");
        }
        // The branch starts with a plus connector because its children are hidden on load;
        // ExpandIE later swaps it for the minus version.
        if(i == listData.size() -1) 
        {
            out.print("<IMG align=absMiddle border=0 name=" + pName + "_" + i + "Tree src=\"" + iconfolder + "/" + iconLplus  + "\">");
        }
	    else
	    {
            out.print("<IMG align=absMiddle border=0 name=" + pName + "_" + i + "Tree src=\"" + iconfolder + "/" + iconTplus + "\">");
	    }            
        // A null icon falls back to iconBranch; a custom icon goes through escapeHtml because it
        // lands inside a quoted src attribute.
        if (branch.getIcon() == null)
        {
            out.print("<IMG align=absMiddle border=0 name=" + pName + "_" + i + "Folder src=\"" + iconfolder + "/" + iconBranch  +"\">"); // foldericon.gif 
        }
        else
        {
            out.print("<IMG align=absMiddle border=0 name=" + pName + "_" + i + "Folder src=\"" + iconfolder + "/" + escapeHtml(branch.getIcon()) +"\">");
        }
        }
                  else
                  {
                         // top-level ids from 10 on get an "x"; nested ids join each level with
                         // "_", so top-level branch 1 has id m1, its child 0 gets m1_0 and its
                         // child 10 gets m1_10, while top-level branch 10 becomes m10x.
                         String temp =  String.valueOf( i );
                         if(i >= 10 )
                             temp = temp + "x";
        // Same markup as the nested case, but names are built from "m"+temp, so the top-level list
        // [Branch, Leaf] yields m0Parent, m0a, m0Tree and m0Folder for the branch.
        out.println("<DIV id=m"+temp + "Parent style=\"FONT-SIZE: 12px\">");
        if(i == listData.size() -1 )
            out.println("<A name=m" + temp + "a" + " style=\"cursor:hand\" onclick=\"FolderExpand('" + "m" + temp + "','last','1');return false;\" target=_self>");
        else out.println("<A name=m" + temp + "a" + " style=\"cursor:hand\" onclick=\"FolderExpand('" + "m" + temp + "','','1');return false;\" target=_self>");
        // image
        for (int j = 0; j < level; j++ ) 
        {
            out.print("<IMG align=absMiddle border=0  src=\"" + iconfolder + "/" + iconI + "\">");
        }
        if(i == listData.size() -1) 
        {
            out.print("<IMG align=absMiddle border=0 name=m" + temp + "Tree src=\"" + iconfolder + "/" + iconLplus  + "\">");
        }
	    else
	    {
            out.print("<IMG align=absMiddle border=0 name=m" + temp + "Tree src=\"" + iconfolder + "/" + iconTplus + "\">");
	    }            
        if (branch.getIcon() == null)
        {
            out.print("<IMG align=absMiddle border=0 name=m"  + temp + "Folder src=\"" + iconfolder + "/" + iconBranch  +"\">"); // foldericon.gif 
        }
        else
        {
            out.print("<IMG align=absMiddle border=0 name=m" + temp + "Folder src=\"" + iconfolder + "/" + escapeHtml(branch.getIcon()) +"\">");
        }
             
                   
                  }
        // Branch title
        out.println(escapeHtml(branch.getText()) + "</a></DIV>");
        if(pName != null)
            parseTree(branch.getListData(),pName + "_" + i,level + 1);
        else
        {
           // This rebuilds the top-level id exactly as the header code above does; the two must
           // stay identical or the child DIV will not match its header.
           String temp = String.valueOf( i );
           if(i >= 10 )
                temp = temp + "x";
            parseTree(branch.getListData(),"m" + temp,level + 1);
        }

            }
            else if(listData.get(i) != null
                     && listData.get(i).getClass().toString().substring(6).equals(Leaf.class.getName()) )
            {
                Leaf leaf = (Leaf)listData.get(i);
                // Helper choice: top-level leaves use flinew, or felinew when last, and nested
                // leaves use linew, or elinew when last; for example, a last leaf at level 1 gets
                // I, L, icon.
                if(pName == null)
                {
                    if(i == listData.size() -1)
                    {
                        // The leaf icon goes through escapeJs because it sits inside a
                        // single-quoted JavaScript string in the inline SCRIPT, while href and
                        // text sit in HTML and use escapeHtml.
                        if(leaf.getIcon() == null)
                        out.println("<A class=item href=\"" + escapeHtml(leaf.getHref()) + "\" target=\"" + target + "\" >" 
                    		 + "<SCRIPT>felinew(" + level + ",'" + iconLeaf  + "')</SCRIPT>" 
                    		 + escapeHtml(leaf.getText()) + "</A><br>");
                        else
                        out.println("<A class=item href=\"" + escapeHtml(leaf.getHref()) + "\" target=\"" + target + "\">" 
                    		 + "<SCRIPT>felinew(" + level + ",'" + escapeJs(leaf.getIcon()) + "')</SCRIPT>" 
                    		 + escapeHtml(leaf.getText()) + "</A><br>");
                    }
                    else
                    {
                        if(leaf.getIcon() == null)
                          out.println("<A class=item href=\"" + escapeHtml(leaf.getHref()) + "\" target=\"" + target + "\">" 
            		          + "<SCRIPT>flinew(" + level + ",'" +  iconLeaf +  "')</SCRIPT>" 
                    	      + escapeHtml(leaf.getText()) + "</A><br>");
                        else
                          out.println("<A class=item href=\"" + escapeHtml(leaf.getHref()) + "\" target=\"" + target + "\">" 
            		          + "<SCRIPT>flinew(" + level + ",'" +  escapeJs(leaf.getIcon()) +  "')</SCRIPT>" 
                    	      + escapeHtml(leaf.getText()) + "</A><br>");

                    }
                }
                else
                {
                    if(i == listData.size() -1)
                    {
                       if(leaf.getIcon() == null)
                       out.println("<A class=item href=\"" + escapeHtml(leaf.getHref()) + "\" target=\"" + target + "\">" 
                    		 + "<SCRIPT>elinew(" + level + ",'" +  iconLeaf +  "')</SCRIPT>" 
                    		 + escapeHtml(leaf.getText()) + "</A><br>");
                       else
                       out.println("<A class=item href=\"" + escapeHtml(leaf.getHref()) + "\" target=\"" + target + "\">" 
                    		 + "<SCRIPT>elinew(" + level + ",'" +  escapeJs(leaf.getIcon()) +  "')</SCRIPT>" 
                    		 + escapeHtml(leaf.getText()) + "</A><br>");
                    }
                    else
                    {
                        if(leaf.getIcon() == null)
                        out.println("<A class=item href=\"" + escapeHtml(leaf.getHref()) + "\" target=\"" + target + "\">" 
            		         + "<SCRIPT>linew(" + level + ",'" +  iconLeaf +  "')</SCRIPT>" 
                    	     + escapeHtml(leaf.getText()) + "</A><br>");
                        else
                        out.println("<A class=item href=\"" + escapeHtml(leaf.getHref()) + "\" target=\"" + target + "\">" 
            		         + "<SCRIPT>linew(" + level + ",'" +  escapeJs(leaf.getIcon()) +  "')</SCRIPT>" 
                    	     + escapeHtml(leaf.getText()) + "</A><br>");
                   }
                   
                }
            }
            
        }
        // Closes the wrapper DIV opened at the top of this call for nested lists.
        if(pName != null)
        out.println("</DIV>");
        }
        catch(IOException ioe)
        {
            // The IOException is printed and not rethrown, so markup already written for this
            // level stays in the output.
            ioe.printStackTrace();
        }
    }

    /**
     * Replaces &, <, >, " and ' with entities so the value is safe to place in element text or a
     * quoted attribute, e.g. a<b becomes a&lt;b; String.valueOf turns null into the text "null".
     */
    static String escapeHtml(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    static String escapeJs(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\r': sb.append("\\r"); break;
                case '\n': sb.append("\\n"); break;
                case '<':
                case '>':
                case '&':
                case 0x2028:
                case 0x2029:
                    sb.append(String.format("\\u%04x", (int) c)); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public String getTreeData() {
        return treeData;
    }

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

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

}
