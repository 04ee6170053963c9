<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.sx.exam.ExamForm" %>
<% ExamForm f = (ExamForm) request.getAttribute("examForm"); %>
<html><body>
<p>name: <span id="name"><%= f.getName() %></span></p>
<p>day: <span id="day"><%= f.getDay() == null ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(f.getDay()) %></span></p>
</body></html>
