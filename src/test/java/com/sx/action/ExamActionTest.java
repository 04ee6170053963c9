/*
 * Drives the exam module end to end against the webapp that TestWebapp boots. Class setup switches
 * RBAC to the pfpmi type and starts one Struts ActionServlet from struts-config.xml; most tests
 * build a mock POST with request(), pass it through send() and check the forward URL and the
 * request attributes the action set. Other tests exercise pieces directly: an AOP proxy around
 * ExamAction, FileUpload with a tiny size limit, and the tree tags rendered on mock page contexts
 * by render(). The tests share that servlet, the database and the log file.
 */
package com.sx.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;
import com.sx.db.DbCommon;
import com.sx.exam.ExamAction;
import com.sx.exam.ExamForm;
import com.sx.tag.treetag.TreeTagEx;
import com.sx.tag.treetag.TreeTagExCheck;
import com.sx.tag.treetag.TreeTagExCheckBox;
import com.sx.tag.treetag.TreeTagExD;
import com.sx.tag.treetag.TreeTagExMz;
import com.sx.tag.treetag.bean.Branch;
import com.sx.tag.treetag.bean.Leaf;
import com.sx.tag.treetag.bean.TreeData;
import com.sx.utility.FileUpload;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.tagext.TagSupport;

import org.aopalliance.intercept.MethodInterceptor;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.config.ModuleConfig;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletConfig;

/** Requests through Struts' ActionServlet, Spring's DelegatingActionProxy and ActionInterceptor. */
public class ExamActionTest {

    private static ActionServlet servlet;

    @BeforeClass
    public static void start() throws Exception {
        TestWebapp.start();
        // pfpmi is set before the servlet starts; it is written into the copied config, so it
        // stays in force for the rest of the run.
        TestWebapp.setRbacType("pfpmi");
        MockServletConfig config = new MockServletConfig(TestWebapp.context, "action");
        config.addInitParameter("config", "/WEB-INF/struts-config.xml");
        servlet = new ActionServlet();
        // Struts' init loads the configuration and stores the module config in the shared servlet
        // context, where a later test finds it.
        servlet.init(config);
    }

    /**
     * Parameters come as name/value pairs, so an odd count throws on the last name; the servlet
     * path is set because Struts derives the action path, /exam for /exam.do, from it.
     */
    private static MockHttpServletRequest request(String path, String... params) {
        MockHttpServletRequest req = new MockHttpServletRequest(TestWebapp.context, "POST", path);
        req.setServletPath(path);
        for (int i = 0; i < params.length; i += 2)
            req.addParameter(params[i], params[i + 1]);
        return req;
    }

    /**
     * Calls the servlet directly; with mock objects a forward is recorded and read back through
     * getForwardedUrl instead of being followed.
     */
    private static MockHttpServletResponse send(MockHttpServletRequest req) throws Exception {
        MockHttpServletResponse resp = new MockHttpServletResponse();
        servlet.service(req, resp);
        return resp;
    }

    @Test
    public void codesPageWithIncTrace() throws Exception {
        // sel and region choose the options that are marked selected, and the test also checks the
        // actionTrace attribute and a line in the copied webapp's WEB-INF/logs/sx.log.
        MockHttpServletRequest req = request("/exam.do", "method", "codes", "sel", "20", "region", "120000000000");
        assertEquals("/WEB-INF/jsp/codes.jsp", send(req).getForwardedUrl());
        assertTrue(((String) req.getAttribute("marriage")).contains("<option value=\"20\" selected >已婚</option>"));
        assertTrue(((String) req.getAttribute("provinces")).contains("<option value=\"120000\" selected >天津市</option>"));
        assertEquals("before codes, after codes", req.getAttribute("actionTrace"));
        String log = new String(Files.readAllBytes(new File(TestWebapp.ROOT, "WEB-INF/logs/sx.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("|ExamActionInc|afterAction|information|com.sx.exam.ExamAction.codes"));
    }

    @Test
    public void listPageTwoThroughTheService() throws Exception {
        DbCommon db = new DbCommon("ExamActionTest");
        db.execSql("delete from exam_table");
        // The assertions imply three rows per page: seven rows give pages of 3, 3 and 1, so page 2
        // holds 3 rows and pageCount is 3.
        for (int i = 1; i <= 7; i++)
            db.execSql("insert into exam_table values (?,?,?)", new String[] {"w" + i, "n" + i, String.valueOf(i)});
        MockHttpServletRequest req = request("/exam.do", "method", "list", "_pagecount", "2");
        assertEquals("/WEB-INF/jsp/list.jsp", send(req).getForwardedUrl());
        List rows = (List) req.getAttribute("rows");
        assertEquals(3, rows.size());
        assertEquals(Integer.valueOf(7), req.getAttribute("rowCount"));
        assertEquals(Integer.valueOf(3), req.getAttribute("pageCount"));
        // This cleanup is skipped when an assertion fails, which is why the table is also cleared
        // before the inserts.
        db.execSql("delete from exam_table");
    }

    @Test
    public void formDateIsFilledByTheDateConverter() throws Exception {
        // The day value comes back unchanged when formatted with the same pattern, showing the
        // form's date field was parsed from the request string.
        MockHttpServletRequest req = request("/exam.do", "method", "form", "name", "abc", "day", "2024-03-01 08:30:00");
        assertEquals("/WEB-INF/jsp/form.jsp", send(req).getForwardedUrl());
        ExamForm form = (ExamForm) req.getAttribute("examForm");
        assertEquals("2024-03-01 08:30:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(form.getDay()));
    }

    @Test
    public void executeHookAndFailureForwards() throws Exception {
        // With closed set, the request goes to closed.jsp instead of the codes page.
        assertEquals("/WEB-INF/jsp/closed.jsp", send(request("/exam.do", "method", "codes", "closed", "1")).getForwardedUrl());
        MockHttpServletRequest req = request("/exam.do", "method", "fail");
        // A failing method forwards to the mapping's input page, and the trace shows the after
        // step still ran.
        assertEquals("the mapping's input", "/WEB-INF/jsp/error.jsp", send(req).getForwardedUrl());
        assertEquals("before fail, after fail", req.getAttribute("actionTrace"));
    }

    @Test
    public void actionInterceptorHandsOnToTheNextInterceptor() throws Exception {
        // A class-based proxy is needed because the proxy is cast to ExamAction; the two advices
        // run in the order they were added around each call.
        ProxyFactory factory = new ProxyFactory(new ExamAction());
        factory.setProxyTargetClass(true);
        factory.addAdvice(new ActionInterceptor());
        List<String> next = new ArrayList<>();
        factory.addAdvice((MethodInterceptor) inv -> {
            next.add(inv.getMethod().getName());
            return inv.proceed();
        });
        // The mapping comes from the module config the servlet stored during start(), and the form
        // argument is passed as null.
        ActionMapping mapping = (ActionMapping) ((ModuleConfig) TestWebapp.context.getAttribute(Globals.MODULE_KEY))
                .findActionConfig("/exam");
        MockHttpServletRequest req = request("/exam.do", "method", "codes", "sel", "20");
        ((ExamAction) factory.getProxy()).execute(mapping, null, req, new MockHttpServletResponse());
        // Only execute reaches the next interceptor, so the dispatch to codes happens inside the
        // target object and not through the proxy.
        assertEquals("[execute]", next.toString());
        assertEquals("before codes, after codes", req.getAttribute("actionTrace"));
    }

    /** An upload of the form's title field and one file. */
    private static MockHttpServletRequest upload(String filename, String content) {
        MockHttpServletRequest req = request("/examUpload.do", "method", "upload");
        // A hand-built multipart body with boundary XyZ holding a title field and one text file
        // part; ISO-8859-1 maps each char to one byte, so the file's bytes equal the given string.
        String body = "--XyZ\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nreport\r\n"
                + "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + filename
                + "\"\r\nContent-Type: text/plain\r\n\r\n" + content + "\r\n--XyZ--\r\n";
        req.setContentType("multipart/form-data; boundary=XyZ");
        req.setContent(body.getBytes(StandardCharsets.ISO_8859_1));
        return req;
    }

    @Test
    public void uploadSavesTheFileAndReadsTheField() throws Exception {
        MockHttpServletRequest req = upload("a.txt", "file body");
        assertEquals("/WEB-INF/jsp/upload.jsp", send(req).getForwardedUrl());
        assertEquals("report", req.getAttribute("title"));
        assertEquals("a.txt", req.getAttribute("saved"));
        File saved = new File((String) ((List) req.getAttribute("savedAs")).get(0));
        // The file is saved under upload/files in the copied webapp, and allowed carries the
        // permitted extensions as a JSON array.
        assertTrue(saved.getPath().startsWith(new File(TestWebapp.ROOT, "upload/files").getPath()));
        assertEquals("file body", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1));
        assertEquals("[\"jpg\",\"gif\",\"png\"]", req.getAttribute("allowed"));
    }

    @Test
    public void uploadRefusesServerPagesAndFilesOverTheLimit() throws Exception {
        // An upper-case JSP extension is still refused: saved is empty and savedAs lists nothing.
        MockHttpServletRequest req = upload("page.JSP", "<% out.print(1); %>");
        assertEquals("/WEB-INF/jsp/upload.jsp", send(req).getForwardedUrl());
        assertEquals("", req.getAttribute("saved"));
        assertTrue(((List) req.getAttribute("savedAs")).isEmpty());

        FileUpload fu = new FileUpload();
        // A 4-byte limit against the 9-byte body "file body"; upload returns "" and writes no
        // file, and the nanoTime name keeps a file left by another run from affecting the check.
        fu.setFileMaxSize(4);
        fu.setRequest(upload("a.txt", "file body"));
        String name = "big" + System.nanoTime();
        assertEquals("", fu.upload(name, "file"));
        assertFalse(new File(fu.getFilePath(), name + ".txt").exists());
    }

    private static MockPageContext page() {
        MockHttpServletResponse resp = new MockHttpServletResponse();
        // UTF-8 on the response lets non-ASCII node text be read back intact by
        // getContentAsString.
        resp.setCharacterEncoding("UTF-8");
        return new MockPageContext(TestWebapp.context, new MockHttpServletRequest(), resp);
    }

    private static String render(TagSupport tag, Object tree) throws Exception {
        MockPageContext page = page();
        page.setAttribute("iconfolder", "/images/tree");
        return render(page, tag, tree);
    }

    /** Renders the tag on the given page and returns all that page's output so far. */
    private static String render(MockPageContext page, TagSupport tag, Object tree) throws Exception {
        // The tag finds its data through the page attribute named tree.
        page.setAttribute("tree", tree);
        tag.setPageContext(page);
        // Reflection is used because the tags are passed as TagSupport, which has no setTreeData
        // or setName; each tag class must declare both public setters or getMethod throws.
        tag.getClass().getMethod("setTreeData", String.class).invoke(tag, "tree");
        tag.getClass().getMethod("setName", String.class).invoke(tag, "t");
        tag.doStartTag();
        tag.doEndTag();
        // Flushing pushes the page writer's buffer into the mock response, whose content
        // accumulates, so a second render on the same page returns both outputs.
        page.getOut().flush();
        return ((MockHttpServletResponse) page.getResponse()).getContentAsString();
    }

    @Test
    public void treeTagsRenderTheDepartments() throws Exception {
        // The tree action sets tree1 to tree5, each rendered by a different tag class; the
        // fragments show each tag's output form, such as t.add calls for the checkbox and dTree
        // tags and t.nodes entries keyed by parent_child ids for TreeTagExMz.
        MockHttpServletRequest req = request("/exam.do", "method", "tree", "dept", "0000000001");
        assertEquals("/WEB-INF/jsp/tree.jsp", send(req).getForwardedUrl());
        assertTrue(render(new TreeTagEx(), req.getAttribute("tree1")).contains("办公室</a></DIV>"));
        assertTrue(render(new TreeTagExCheck(), req.getAttribute("tree2")).contains("张三</A>"));
        assertTrue(render(new TreeTagExCheckBox(), req.getAttribute("tree3"))
                .contains("t.add('0000000011u02','0000000011','李四','',false,true);"));
        assertTrue(render(new TreeTagExD(), req.getAttribute("tree4")).contains("t.add('0000000001u01','0000000001','张三','null');"));
        assertTrue(render(new TreeTagExMz(), req.getAttribute("tree5")).contains("t.nodes[\"0000000001_0000000011\"]=\"text:文秘科\";"));
    }

    private static TreeData quotedTree() {
        TreeData td = new TreeData();
        // Ids, text and links holding single quotes, a double quote and a closing script tag, to
        // check escaping.
        Branch b = new Branch("b'1", "O'Neil</script>", null);
        b.addItem(new Leaf("l1", "a\"b", "x.do?a='1'"));
        td.addItem(b);
        return td;
    }

    @Test
    public void treeTagsEscapeNodeDataAndKeepTheirOwnSettings() throws Exception {
        String d = render(new TreeTagExD(), quotedTree());
        assertTrue(d, d.contains("t.add('b\\'1','-1','O\\'Neil\\u003c/script\\u003e','null');"));
        assertTrue(d, d.contains("t.add('l1','b\\'1','a\\\"b','x.do?a=\\'1\\'');"));
        String mz = render(new TreeTagExMz(), quotedTree());
        assertTrue(mz, mz.contains("t.nodes[\"b\\'1_l1\"]=\"text:a\\\"b;url:x.do?a=\\'1\\'\";"));

        MockPageContext page = page();
        page.setAttribute("iconfolder", "/images/tree");
        // A dTree is rendered first on the same page, and the checkbox tree rendered after it must
        // still emit its own ctreetable.js reference.
        render(page, new TreeTagExD(), quotedTree());
        assertTrue("the checkbox tree after a dTree still links its script",
                render(page, new TreeTagExCheckBox(), quotedTree()).contains("ctreetable.js"));

        TreeTagEx ex = new TreeTagEx();
        // The page used below has no iconfolder attribute, so the /icons path in the output comes
        // from the tag's own setting.
        ex.setIconfolder("/icons");
        TreeData wide = new TreeData();
        Branch top = new Branch("top", "top", null);
        // Top, its eleven children c0 to c10 and the grandchild g under c1 make 13 branches, and
        // each must render its own Parent DIV id, so the set ends with 13 distinct ids.
        for (int i = 0; i <= 10; i++)
            top.addItem(new Branch("c" + i, "c" + i, null));
        ((Branch) top.getListData().get(1)).addItem(new Branch("g", "g", null));
        wide.addItem(top);
        String html = render(page(), ex, wide);
        assertTrue(html, html.contains("src=\"/icons/Lplus.gif\""));
        java.util.Set<String> ids = new java.util.HashSet<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<DIV id=(\\w+)Parent").matcher(html);
        while (m.find())
            assertTrue("one id per branch: " + m.group(1), ids.add(m.group(1)));
        assertEquals(13, ids.size());
    }
}
