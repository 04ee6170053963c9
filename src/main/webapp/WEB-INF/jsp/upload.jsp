<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<html><body>
<form method="post" enctype="multipart/form-data" action="examUpload.do?method=upload">
  <input type="text" name="title"/> <input type="file" name="file"/> <input type="submit"/>
</form>
<p>allowed: <span id="allowed"><%= request.getAttribute("allowed") %></span></p>
<p>title: <span id="title"><%= request.getAttribute("title") %></span></p>
<p>saved: <span id="saved"><%= request.getAttribute("saved") %></span> as <span id="savedAs"><%= request.getAttribute("savedAs") %></span></p>
</body></html>
