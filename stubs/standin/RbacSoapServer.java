/*
 * Stand-in for the authorization server behind PfPmiOperation and PfPmiOperationNew: the LogicWeb
 * Service.asmx (namespace LogicWeb) and the LDLService WebService.asmx (namespace
 * http://tempuri.org/), answered by one plain HTTP server on 127.0.0.1 at any path. It answers the
 * operations those classes call from the directory data (standin/directory.xml) in the shapes they
 * parse; any other operation gets a SOAP fault.
 *
 * Start: java -cp target/classes standin.RbacSoapServer [port [directory.xml]]   (port 8090 by default,
 * as rbac-config's rbacurl names it)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RbacSoapServer {

    private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

    private final Directory dir;
    private final HttpServer server;

    public RbacSoapServer(int port, Directory dir) throws Exception {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public RbacSoapServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) {
        String envNs = SOAP11;
        String response;
        int status = 200;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element env = f.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement();
            envNs = env.getNamespaceURI();
            Element op = first(first(env, "Body"), null);
            String name = op.getLocalName();
            Object result = answer(name, op);
            StringBuilder sb = new StringBuilder("<").append(name).append("Response xmlns=\"")
                    .append(op.getNamespaceURI()).append("\">");
            if (result != null)
                sb.append('<').append(name).append("Result>").append(value(result)).append("</").append(name).append("Result>");
            response = sb.append("</").append(name).append("Response>").toString();
        } catch (Exception e) {
            status = 500;
            String reason = escape(String.valueOf(e.getMessage()));
            response = SOAP12.equals(envNs)
                    ? "<soap:Fault><soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">"
                            + reason + "</soap:Text></soap:Reason></soap:Fault>"
                    : "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + reason + "</faultstring></soap:Fault>";
        }
        try {
            byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + envNs + "\"><soap:Body>"
                    + response + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type",
                    (SOAP12.equals(envNs) ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            ex.close();
        }
    }

    private Object answer(String name, Element op) throws Exception {
        if (name.equals("getCNameWithUserID") || name.equals("getCNameWithRoleID")) {
            List<String> names = new ArrayList<String>();
            for (String id : list(op, name.endsWith("UserID") ? "userIds" : "roleIds")) {
                if (name.endsWith("UserID"))
                    names.add(dir.users.containsKey(id) ? dir.users.get(id).displayName : "");
                else
                    names.add(dir.roles.containsKey(id) ? dir.roles.get(id).name : "");
            }
            return names.toArray(new String[0]);
        }
        if (name.equals("getDirectChildRole") || name.equals("getFullChildRole")) {
            Directory.Role role = dir.roles.get(text(op, "userId"));
            if (role == null)
                return "<error>no role " + escape(text(op, "userId")) + "</error>";
            boolean users = "true".equals(text(op, "isLeaveRoot"));
            StringBuilder sb = new StringBuilder("<Roles>");
            if (name.equals("getFullChildRole"))
                roleXml(sb, role, users, true);
            else
                for (Directory.Role c : role.children)
                    roleXml(sb, c, users, false);
            return sb.append("</Roles>").toString();
        }
        if (name.equals("getUserNames")) {
            List<String> names = new ArrayList<String>();
            for (Directory.User u : dir.users.values())
                names.add(u.id + "#" + u.displayName);
            return names.toArray(new String[0]);
        }
        if (name.equals("getUserIdWithUserName")) {
            Directory.User u = dir.userByName(text(op, "userName"));
            return u == null ? "" : u.id;
        }
        if (name.equals("getRoleNamesWithID")) {
            Directory.User u = dir.users.get(text(op, "userId"));
            Directory.Role r = u == null ? null : dir.roles.get(u.dept);
            return r == null ? new String[0] : new String[] {r.id + "#" + r.name};
        }
        if (name.equals("isDemand") || name.equals("getRightsByUserCode")) {
            boolean menu = name.equals("getRightsByUserCode");
            String user = text(op, menu ? "userCode" : "userId");
            List<String> ids = list(op, menu ? "t" : "resourceIds");
            boolean[] rights = new boolean[ids.size()];
            for (int i = 0; i < rights.length; i++)
                rights[i] = dir.granted(user, menu ? menuResource(ids.get(i)) : ids.get(i));
            return rights;
        }
        if (name.equals("getRightByUserCode"))
            return Boolean.valueOf(dir.granted(text(op, "userCode"), menuResource(text(op, "RightCode"))));
        if (name.equals("getResourceTree"))
            return resourcesXml(dir.resourceTypes, null);
        if (name.equals("getResourceTreeWithID"))
            return resourcesXml(dir.resourceTypes, text(op, "userId"));
        if (name.equals("getResourceTreeWithResourceId")) {
            Directory.Resource r = dir.resources.get(text(op, "resourceId"));
            if (r == null)
                return "<error>no resource</error>";
            List<Directory.Resource> one = new ArrayList<Directory.Resource>();
            one.add(r);
            return resourcesXml(one, text(op, "userId"));
        }
        if (name.equals("getKeyName")) {
            for (Directory.User u : dir.users.values())
                if (u.key.length() > 0 && u.key.equals(text(op, "UserID")))
                    return u.name;
            return "";
        }
        throw new IllegalArgumentException("operation " + name + " is not offered by this server");
    }

    /** A menu right code is "40-" followed by the resource id. */
    private static String menuResource(String rightCode) {
        return rightCode != null && rightCode.startsWith("40-") ? rightCode.substring(3) : "";
    }

    private void roleXml(StringBuilder sb, Directory.Role r, boolean users, boolean deep) {
        sb.append("<Role Type=\"Role\" RoleID=\"").append(escape(r.id)).append("\" RoleName=\"").append(escape(r.name))
                .append("\" Description=\"").append(escape(r.description)).append("\">");
        if (users)
            for (Directory.User u : dir.usersOf(r))
                sb.append("<User Type=\"User\" UserID=\"").append(escape(u.id)).append("\" UserName=\"")
                        .append(escape(u.name)).append("\" DisplayName=\"").append(escape(u.displayName)).append("\"/>");
        if (deep)
            for (Directory.Role c : r.children)
                roleXml(sb, c, users, true);
        sb.append("</Role>");
    }

    /** The resources and their subtrees; with a user, only what the user holds and the path to it. */
    private String resourcesXml(List<Directory.Resource> list, String user) {
        StringBuilder sb = new StringBuilder("<Resources>");
        for (Directory.Resource r : list)
            resourceXml(sb, r, user);
        return sb.append("</Resources>").toString();
    }

    private void resourceXml(StringBuilder sb, Directory.Resource r, String user) {
        if (user != null && !dir.visible(user, r))
            return;
        sb.append("<Resource ResourceID=\"").append(escape(r.id)).append("\" ResourceName=\"").append(escape(r.name))
                .append("\" Description=\"").append(escape(r.description)).append("\">");
        for (Directory.Resource c : r.children)
            resourceXml(sb, c, user != null && dir.granted(user, r.id) ? null : user);
        sb.append("</Resource>");
    }

    private static String value(Object result) {
        StringBuilder sb = new StringBuilder();
        if (result instanceof String[]) {
            for (String s : (String[]) result)
                sb.append("<string>").append(escape(s)).append("</string>");
        } else if (result instanceof boolean[]) {
            for (boolean b : (boolean[]) result)
                sb.append("<boolean>").append(b).append("</boolean>");
        } else {
            sb.append(escape(String.valueOf(result)));
        }
        return sb.toString();
    }

    private static Element first(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
                return (Element) n;
        return null;
    }

    private static String text(Element op, String param) {
        Element e = first(op, param);
        return e == null ? null : e.getTextContent();
    }

    private static List<String> list(Element op, String param) {
        List<String> items = new ArrayList<String>();
        Element e = first(op, param);
        for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                items.add(n.getTextContent());
        return items;
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static void main(String[] args) throws Exception {
        RbacSoapServer server = new RbacSoapServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
                Directory.load(args.length > 1 ? args[1] : null)).start();
        System.out.println("RBAC SOAP stand-in on http://127.0.0.1:" + server.getPort() + "/LogicWeb/Service.asmx");
    }
}
