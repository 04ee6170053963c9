<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.sx.exam.ExamTableBean" %>
<html><body>
<table>
<% List rows = (List) request.getAttribute("rows");
   for (int i = 0; rows != null && i < rows.size(); i++) {
       ExamTableBean b = (ExamTableBean) rows.get(i); %>
<tr><td><%= b.getExam_id().getValue() %></td><td><%= b.getExam_name() %></td><td><%= b.getExam_age() %></td></tr>
<% } %>
</table>
<p>rows: <span id="rowCount"><%= request.getAttribute("rowCount") %></span>,
pages: <span id="pageCount"><%= request.getAttribute("pageCount") %></span>,
page: <span id="page"><%= com.sx.common.PageNum.getPageNum(request) %></span></p>
</body></html>
