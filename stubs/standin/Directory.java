/*
 * Stand-in data: the directory (departments as roles, users, resources, grants, OAuth clients)
 * that the authorization stand-ins answer from. It is read from a directory.xml file, by default
 * the one beside this class on the class path; changes made through the stand-ins last for the run.
 */
package standin;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Directory {

    public static class Role {
        public String id, name, description;
        public Role parent;
        public final List<Role> children = new ArrayList<Role>();
    }

    public static class User {
        public String id, name, displayName, password, dept, key;
        public final Set<String> roles = new HashSet<String>();
    }

    public static class Resource {
        public String id, name, description;
        public Resource parent;
        public final List<Resource> children = new ArrayList<Resource>();
    }

    public final Map<String, Role> roles = new LinkedHashMap<String, Role>();
    public final Map<String, User> users = new LinkedHashMap<String, User>();
    public final Map<String, Resource> resources = new LinkedHashMap<String, Resource>();
    public final List<Resource> resourceTypes = new ArrayList<Resource>();
    public final Map<String, Set<String>> grants = new HashMap<String, Set<String>>();
    /** RBAC role id -> {name, description} */
    public final Map<String, String[]> rbacRoles = new LinkedHashMap<String, String[]>();
    /** department role id -> RBAC role ids, and -> role types */
    public final Map<String, Set<String>> deptRoles = new HashMap<String, Set<String>>();
    public final Map<String, Set<String>> deptRoleTypes = new HashMap<String, Set<String>>();
    /** client id -> {secret, scopes separated by spaces} */
    public final Map<String, String[]> clients = new HashMap<String, String[]>();

    private static Directory shared;

    /** The directory of this run, read once from the class path. */
    public static synchronized Directory shared() throws Exception {
        if (shared == null)
            shared = load(null);
        return shared;
    }

    /** Reads a directory file; null reads standin/directory.xml from the class path. */
    public static Directory load(String file) throws Exception {
        InputStream in = file == null ? Directory.class.getResourceAsStream("directory.xml")
                : Files.newInputStream(Paths.get(file));
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            Directory d = new Directory();
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element))
                    continue;
                Element e = (Element) n;
                if (e.getTagName().equals("role")) {
                    d.addRole(e, null);
                } else if (e.getTagName().equals("resource")) {
                    d.resourceTypes.add(d.addResource(e, null));
                } else if (e.getTagName().equals("user")) {
                    User u = new User();
                    u.id = e.getAttribute("id");
                    u.name = e.getAttribute("name");
                    u.displayName = e.getAttribute("displayName");
                    u.password = e.getAttribute("password");
                    u.dept = e.getAttribute("dept");
                    u.key = e.getAttribute("key");
                    d.users.put(u.id, u);
                } else if (e.getTagName().equals("grant")) {
                    d.grant(e.getAttribute("user"), e.getAttribute("resource"));
                } else if (e.getTagName().equals("rbacrole")) {
                    d.rbacRoles.put(e.getAttribute("id"), new String[] {e.getAttribute("name"), e.getAttribute("description")});
                } else if (e.getTagName().equals("assign")) {
                    if (e.hasAttribute("user"))
                        d.users.get(e.getAttribute("user")).roles.add(e.getAttribute("role"));
                    else
                        set(d.deptRoles, e.getAttribute("dept")).add(e.getAttribute("role"));
                } else if (e.getTagName().equals("client")) {
                    d.clients.put(e.getAttribute("id"), new String[] {e.getAttribute("secret"), e.getAttribute("scope")});
                }
            }
            return d;
        } finally {
            in.close();
        }
    }

    private void addRole(Element e, Role parent) {
        Role r = new Role();
        r.id = e.getAttribute("id");
        r.name = e.getAttribute("name");
        r.description = e.getAttribute("description");
        addRole(r, parent);
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                addRole((Element) n, r);
    }

    public synchronized void addRole(Role r, Role parent) {
        r.parent = parent;
        if (parent != null)
            parent.children.add(r);
        roles.put(r.id, r);
    }

    public synchronized void removeRole(Role r) {
        if (r.parent != null)
            r.parent.children.remove(r);
        roles.remove(r.id);
        for (Role c : new ArrayList<Role>(r.children))
            removeRole(c);
    }

    private Resource addResource(Element e, Resource parent) {
        Resource r = new Resource();
        r.id = e.getAttribute("id");
        r.name = e.getAttribute("name");
        r.description = e.getAttribute("description");
        r.parent = parent;
        if (parent != null)
            parent.children.add(r);
        resources.put(r.id, r);
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                addResource((Element) n, r);
        return r;
    }

    public synchronized void grant(String user, String resource) {
        set(grants, user).add(resource);
    }

    /** The set under the key, made empty when missing. */
    public static synchronized Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> set = map.get(key);
        if (set == null)
            map.put(key, set = new HashSet<String>());
        return set;
    }

    public User userByName(String name) {
        for (User u : users.values())
            if (u.name.equals(name))
                return u;
        return null;
    }

    /** The users whose department is the role. */
    public List<User> usersOf(Role r) {
        List<User> list = new ArrayList<User>();
        for (User u : users.values())
            if (u.dept.equals(r.id))
                list.add(u);
        return list;
    }

    /** True when the user holds the resource or one of its ancestors. */
    public boolean granted(String user, String resource) {
        Set<String> set = grants.get(user);
        for (Resource r = resources.get(resource); set != null && r != null; r = r.parent)
            if (set.contains(r.id))
                return true;
        return false;
    }

    /** True when the user holds the resource, something under it or something above it. */
    public boolean visible(String user, Resource r) {
        if (granted(user, r.id))
            return true;
        for (Resource c : r.children)
            if (visible(user, c))
                return true;
        return false;
    }
}
