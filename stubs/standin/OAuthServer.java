/*
 * Stand-in for the RBAC platform's OAuth sign-in service that RbacForOauthOperation talks to
 * (through HttpUtil, at rbac-config's rbacurl). A plain HTTP server on 127.0.0.1 for the clients
 * and secrets in the directory data (standin/directory.xml), answering JSON to form posts:
 *   authorize    client_id, response_type=code_plat, scope            -> {"code": ...}
 *   token        grant_type=authorization_code (client_secret is the client's secret),
 *                grant_type=authorization_plat (client_secret is the lowercase MD5 of code + secret),
 *                grant_type=refresh_token (refresh_token, client_secret)
 *                -> {"access_token", "expires_in", "refresh_token", "scope"}
 *   check_token  access_token, scope -> {"valid": true|false}, for AccessTokenScopeValidate
 * A code and a refresh token work once; a wrong client, secret or code gets HTTP 400 with
 * {"error": ...}. A request without scope gets all the client's scopes.
 *
 * Start: java -cp target/classes standin.OAuthServer [port [directory.xml]]   (8091 by default;
 * rbacurl then is http://127.0.0.1:8091/oauth/)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OAuthServer {

    private final Directory dir;
    private final HttpServer server;
    /** code or refresh token -> {client id, scope} */
    private final Map<String, String[]> codes = new HashMap<String, String[]>();
    private final Map<String, String[]> refreshTokens = new HashMap<String, String[]>();
    /** access token -> scope */
    private final Map<String, String> accessTokens = new HashMap<String, String>();

    public OAuthServer(int port, Directory dir) throws Exception {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public OAuthServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) {
        int status = 200;
        String body;
        try {
            Map<String, String> p = form(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            String[] client = dir.clients.get(p.get("client_id"));
            if (endpoint.equals("check_token")) {
                String scope = accessTokens.get(p.get("access_token"));
                body = "{\"valid\":" + (scope != null && Arrays.asList(scope.split(" ")).contains(p.get("scope"))) + "}";
            } else if (client == null) {
                throw new IllegalArgumentException("invalid_client");
            } else if (endpoint.equals("authorize") && "code_plat".equals(p.get("response_type"))) {
                String code = UUID.randomUUID().toString().replace("-", "");
                codes.put(code, new String[] {p.get("client_id"), p.get("scope") == null ? client[1] : p.get("scope")});
                body = "{\"code\":\"" + code + "\"}";
            } else if (endpoint.equals("token")) {
                body = token(p, client);
            } else {
                throw new IllegalArgumentException("unsupported_request");
            }
        } catch (Exception e) {
            status = 400;
            body = "{\"error\":\"" + e.getMessage() + "\"}";
        }
        try {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            ex.close();
        }
    }

    private String token(Map<String, String> p, String[] client) throws Exception {
        String grant = p.get("grant_type");
        String secret = p.get("client_secret");
        String[] issued;
        if ("refresh_token".equals(grant)) {
            if (!client[0].equals(secret))
                throw new IllegalArgumentException("invalid_client");
            issued = refreshTokens.remove(p.get("refresh_token"));
        } else if ("authorization_code".equals(grant) || "authorization_plat".equals(grant)) {
            String code = p.get("code");
            String expected = "authorization_code".equals(grant) ? client[0] : md5(code + client[0]);
            if (!expected.equals(secret))
                throw new IllegalArgumentException("invalid_client");
            issued = codes.remove(code);
        } else {
            throw new IllegalArgumentException("unsupported_grant_type");
        }
        if (issued == null || !issued[0].equals(p.get("client_id")))
            throw new IllegalArgumentException("invalid_grant");
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, issued[1]);
        refreshTokens.put(refresh, issued);
        return "{\"access_token\":\"" + access + "\",\"expires_in\":3600,\"refresh_token\":\"" + refresh
                + "\",\"scope\":\"" + issued[1] + "\"}";
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    private static Map<String, String> form(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int len; (len = in.read(buf)) > 0;)
            b.write(buf, 0, len);
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : new String(b.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    public static void main(String[] args) throws Exception {
        OAuthServer server = new OAuthServer(args.length > 0 ? Integer.parseInt(args[0]) : 8091,
                Directory.load(args.length > 1 ? args[1] : null)).start();
        System.out.println("OAuth stand-in on http://127.0.0.1:" + server.getPort() + "/oauth/");
    }
}
