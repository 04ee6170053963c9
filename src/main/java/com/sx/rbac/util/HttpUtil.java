/*
 * Sends one form-encoded POST to the RBAC platform and returns the response body as text.
 * getResult builds the body from the map, resolves the endpoint against the configured base
 * address, writes the body, then reads whichever stream the status code selects. Failures surface
 * as an unchecked exception rather than a return value.
 */
package com.sx.rbac.util;

import com.sx.conf.RbacConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * 访问RBAC平台的HTTP工具
 */
public class HttpUtil {

    /**
     * 以表单方式把参数 POST 到 rbac-config 的 rbacurl 与 endpoint 拼成的地址（按相对地址解析，
     * 如 http://h/oauth/ 与 token 为 http://h/oauth/token），返回响应内容；值为 null 的参数不发送
     */
    public static String getResult(String endpoint, Map params) {
        try {
            StringBuffer form = new StringBuffer();
            // Entries with a null value are skipped, and keys and values go through String.valueOf
            // and UTF-8 URL encoding; for example a mapped to "x y" and b mapped to null give
            // a=x+y. An empty map posts an empty body.
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                if (e.getValue() == null)
                    continue;
                if (form.length() > 0)
                    form.append('&');
                form.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            // The endpoint is resolved relative to the configured base, so a base without a
            // trailing slash loses its last path segment.
            HttpURLConnection conn = (HttpURLConnection) new URL(new URL(RbacConfig.getRBACURL()), endpoint).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Status 400 and above reads the error stream, so an error body is returned like a
            // normal one and the caller must tell them apart.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // getErrorStream can return null, in which case the result is an empty string.
            for (int len; in != null && (len = in.read(buf)) > 0;)
                body.write(buf, 0, len);
            conn.disconnect();
            // The body is decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } catch (IOException e) {
            // Any I/O failure, including a malformed base address, becomes an unchecked exception
            // naming the endpoint.
            throw new IllegalStateException("request " + endpoint + " failed: " + e.getMessage(), e);
        }
    }
}
