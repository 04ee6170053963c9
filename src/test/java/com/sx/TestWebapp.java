/*
 * Shared test bootstrap whose static fields the tests read once start() has run. context is
 * assigned only after every step succeeds, so it doubles as the started flag. setRbacType and
 * setRbacUrl later edit the same copied config file by plain text replacement and reload only the
 * RBAC section, so a change lasts for the rest of the run.
 */
package com.sx;

import com.sx.conf.RbacConfig;
import com.sx.conf.SxConfigLoad;
import com.sx.log.Logx;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.servlet.ServletContextEvent;

import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoaderListener;

import standin.Directory;
import standin.RbacSoapServer;

/**
 * Starts a copy of src/main/webapp under target/ as web.xml does (Spring's ContextLoaderListener,
 * then SxConfigLoad and Logx), once per test run, with the RBAC SOAP stand-in on a free loopback
 * port that rbac-config's rbacurl points at.
 */
public class TestWebapp {

    public static final File ROOT = new File("target/test-webapp").getAbsoluteFile();
    public static MockServletContext context;
    public static RbacSoapServer rbacServer;

    public static synchronized void start() throws Exception {
        if (context != null)
            return;
        copy(new File("src/main/webapp").toPath(), ROOT.toPath());
        rbacServer = new RbacSoapServer(0, Directory.shared()).start();
        // Only the copy is edited; because copy overwrites the files on each run, the copied
        // config holds the original address again whenever start runs in a new JVM.
        editConfig("127.0.0.1:8090", "127.0.0.1:" + rbacServer.getPort());
        MockServletContext sc = new MockServletContext("file:" + ROOT.getPath());
        sc.addInitParameter("contextConfigLocation", "/WEB-INF/applicationContext.xml");
        new ContextLoaderListener().contextInitialized(new ServletContextEvent(sc));
        // SxConfigLoad runs after the Spring listener and before Logx, the same order the class
        // comment gives for web.xml.
        new SxConfigLoad().init(new MockServletConfig(sc));
        new Logx().init();
        context = sc;
    }

    /** Switches rbac-config's rbactype and reloads that section. */
    public static void setRbacType(String type) throws Exception {
        // The replacement needs the exact current element text, so it is built from the value
        // RbacConfig last loaded; if the file differs from that value nothing is replaced, yet the
        // section is still reloaded.
        editConfig("<rbactype>" + RbacConfig.getRBACTYPE() + "</rbactype>", "<rbactype>" + type + "</rbactype>");
        new RbacConfig().initSxConfig();
    }

    /** Points rbac-config's rbacurl elsewhere and reloads that section. */
    public static void setRbacUrl(String url) throws Exception {
        editConfig("<rbacurl>" + RbacConfig.getRBACURL() + "</rbacurl>", "<rbacurl>" + url + "</rbacurl>");
        new RbacConfig().initSxConfig();
    }

    private static void editConfig(String from, String to) throws IOException {
        Path config = new File(ROOT, "WEB-INF/sx_app_config.xml").toPath();
        // Replaces every occurrence in the whole file, reading and writing it as UTF-8.
        Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace(from, to)
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(Path from, Path to) throws IOException {
        // Files.walk yields each directory before its contents, so directories exist before their
        // files are copied in; REPLACE_EXISTING lets a rerun overwrite the earlier copy, though
        // files deleted from the source stay in the target.
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p))
                    Files.createDirectories(target);
                else
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
