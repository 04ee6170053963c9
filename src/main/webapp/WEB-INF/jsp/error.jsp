<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<html><body><p id="error">请求处理出错</p></body></html>
