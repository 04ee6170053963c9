/*
 * Renders a checkbox tree by generating inline script that builds a cTreeTable object named by the
 * name attribute, adds one row per Branch and Leaf, and writes the object out with document.write.
 * The stylesheet and ctreetable.js are linked from the iconfolder page attribute on the first such
 * tag per page. sxDoStartTag builds all output in the strTree buffer, parseTree appends one
 * add(...) call per item, and the finished buffer is printed in one write. The source list is
 * cleared afterwards.
 */
package com.sx.tag.treetag;

import com.sx.tag.SxTagEx;
import com.sx.tag.treetag.bean.Branch;
import com.sx.tag.treetag.bean.Leaf;
import com.sx.tag.treetag.bean.TreeData;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspWriter;

public class TreeTagExCheckBox extends SxTagEx {
    private String treeData;
    /**
     * The buffer is rebuilt on each start tag and filled by parseTree, which is why sxDoStartTag
     * must set it before calling parseTree.
     */
    private StringBuffer strTree;
    private String name;

    public int sxDoStartTag() {
        // iconfolder comes only from the page attribute, and if it is unset, string concatenation
        // writes "null" into the paths.
        String iconfolder = (String) pageContext.getAttribute("iconfolder");
        JspWriter out = pageContext.getOut();
        // This page attribute limits the link and script includes to the first checkbox tree on a
        // page.
        if (pageContext.getAttribute("TreeTagExCheckBox") == null) {
            try {
                out
                        .println("<link rel=\"StyleSheet\" href=\""+iconfolder+"/ctreetable.css\" type=\"text/css\" />");
				out
           		 .println("<script type=\"text/javascript\" src=\""+iconfolder+"/ctreetable.js\"></script>");

                pageContext.setAttribute("TreeTagExCheckBox", "true");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pageContext.setAttribute("TreeTagExCheckBox", "true");
        TreeData td = (TreeData) pageContext.getAttribute(treeData);
		// All the markup is collected in the buffer and printed only after the traversal is
		// complete.
		strTree = new StringBuffer("<div class=\"dtreetable\">\r\n");
		strTree
				.append("<table align=\"center\" width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n");
		strTree.append("<script type=\"text/javascript\">\r\n");
		strTree.append(name).append(" = new cTreeTable('").append(name)
				.append("',1,'").append(iconfolder).append("');\r\n");
		strTree.append(name).append(".config.rowSelection = false;\r\n");
		strTree.append(name).append(".config.closeSameLevel = true;\r\n");

        // Top-level rows are added with parent id "-1"; deeper rows use their branch's id as the
        // parent.
        parseTree(td.getListData(), "-1");
        strTree.append("document.write(").append(name).append(");\r\n");

		strTree.append("</script>\r\n");
		strTree.append("</table>\r\n");
		strTree.append("</div>\r\n");
        try {
            out
                    .println(strTree.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This empties the caller's list, so the same attribute renders no rows if it is used
        // again.
        td.getListData().clear();
        return SKIP_BODY;
    }

    /**
     * Walks the list depth first, adding each branch before its children. Id, parent id and text
     * are passed through escapeJs because they sit in single-quoted string literals, while the two
     * checked flags are appended unquoted. A branch whose list is null or empty is not recursed
     * into.
     */
    private int parseTree(List listData, String pName) {

        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i) != null
                    && listData.get(i).getClass().toString().substring(6)
                            .equals(Branch.class.getName())) {
                Branch branch = (Branch) listData.get(i);
                strTree.append(name).append(".add('").append(TreeTagEx.escapeJs(branch.getId()))
                        .append("','").append(TreeTagEx.escapeJs(pName)).append("','").append(
                                TreeTagEx.escapeJs(branch.getText())).append("','',").append(
                                branch.isChecked()).append(",").append(
                                branch.isCheckId()).append(");\r\n");

                if (branch.getListData() != null
                        && branch.getListData().size() > 0) {
                    parseTree(branch.getListData(), branch.getId());
                }
            }
            else if(listData.get(i) != null
                    && listData.get(i).getClass().toString().substring(6)
                            .equals(Leaf.class.getName())) {
                Leaf leaf = (Leaf) listData.get(i);
                strTree.append(name).append(".add('").append(TreeTagEx.escapeJs(leaf.getId()))
                .append("','").append(TreeTagEx.escapeJs(pName)).append("','").append(
                        TreeTagEx.escapeJs(leaf.getText())).append("','',").append(
                        leaf.isChecked()).append(",").append(
                        leaf.isCheckId()).append(");\r\n");
            }
        }
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTreeData() {
        return treeData;
    }

    public void setTreeData(String treeData) {
        this.treeData = treeData;
    }

}
