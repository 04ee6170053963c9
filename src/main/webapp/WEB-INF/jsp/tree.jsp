<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%@ taglib uri="http://sx/tags/tree" prefix="sx" %>
<%
  pageContext.setAttribute("iconfolder", request.getContextPath() + "/images/tree");
  for (int i = 1; i <= 5; i++)
      pageContext.setAttribute("tree" + i, request.getAttribute("tree" + i));
%>
<html><body>
<h3>TreeTagEx</h3>
<sx:treeTagEx treeData="tree1" name="t1"/>
<h3>TreeTagExCheck</h3>
<sx:treeTagExCheck treeData="tree2" name="t2" check="true"/>
<h3>TreeTagExCheckBox</h3>
<sx:treeTagExCheckBox treeData="tree3" name="t3"/>
<h3>TreeTagExD</h3>
<sx:treeTagExD treeData="tree4" name="t4"/>
<h3>TreeTagExMz</h3>
<sx:treeTagExMz treeData="tree5" name="t5"/>
</body></html>
