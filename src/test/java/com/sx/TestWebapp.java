package com.sx;

import com.sx.conf.SxConfigLoad;
import com.sx.log.Logx;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * Starts the webapp's configuration as the container does (SxConfigLoad, then Logx) on a copy of
 * src/main/webapp under target/, once per test run.
 */
public class TestWebapp {

    public static final File ROOT = new File("target/test-webapp").getAbsoluteFile();
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started)
            return;
        copy(new File("src/main/webapp").toPath(), ROOT.toPath());
        ServletContext context = (ServletContext) Proxy.newProxyInstance(TestWebapp.class.getClassLoader(),
                new Class[] {ServletContext.class}, (p, m, a) -> m.getName().equals("getRealPath") ? ROOT.getPath() : null);
        ServletConfig config = (ServletConfig) Proxy.newProxyInstance(TestWebapp.class.getClassLoader(),
                new Class[] {ServletConfig.class}, (p, m, a) -> m.getName().equals("getServletContext") ? context : null);
        new SxConfigLoad().init(config);
        new Logx().init();
        started = true;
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
