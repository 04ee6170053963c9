package com.sx;

import com.sx.conf.SxConfigLoad;
import com.sx.log.Logx;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.servlet.ServletContextEvent;

import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoaderListener;

/**
 * Starts a copy of src/main/webapp under target/ as web.xml does (Spring's ContextLoaderListener,
 * then SxConfigLoad and Logx), once per test run.
 */
public class TestWebapp {

    public static final File ROOT = new File("target/test-webapp").getAbsoluteFile();
    public static MockServletContext context;

    public static synchronized void start() throws Exception {
        if (context != null)
            return;
        copy(new File("src/main/webapp").toPath(), ROOT.toPath());
        MockServletContext sc = new MockServletContext("file:" + ROOT.getPath());
        sc.addInitParameter("contextConfigLocation", "/WEB-INF/applicationContext.xml");
        new ContextLoaderListener().contextInitialized(new ServletContextEvent(sc));
        new SxConfigLoad().init(new MockServletConfig(sc));
        new Logx().init();
        context = sc;
    }

    private static void copy(Path from, Path to) throws IOException {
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
