<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<html><body>
<h3>婚姻状况</h3>
<select name="marriage"><%= request.getAttribute("marriage") %></select>
<h3>省份</h3>
<select name="province"><%= request.getAttribute("provinces") %></select>
<p id="trace"><%= request.getAttribute("actionTrace") %></p>
</body></html>
