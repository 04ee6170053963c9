<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<html><body><p id="closed">此功能已关闭</p></body></html>
