/*
 * Calls each Logx entry point once and reads the log file under the test webapp root as UTF-8,
 * looking for each entry in its pipe-separated form. For most levels the type name written to the
 * file equals the method name; the info method writes "information".
 */
package com.sx.log;

import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class LogxTest {

    @Test
    public void everyLevelReachesTheLogFile() throws Exception {
        TestWebapp.start();
        Logx.write("sx", "JavaBean", "LogxTest", "write", "message", "写入一条日志");
        Logx.error("LogxTest", "error", "an error");
        Logx.warning("LogxTest", "warning", "a warning");
        Logx.info("LogxTest", "info", "some info");
        Logx.message("LogxTest", "message", "a message");
        Logx.fatal("LogxTest", "fatal", "a fatal");
        Logx.exception("LogxTest", "exception", "an exception");
        String log = new String(Files.readAllBytes(new File(TestWebapp.ROOT, "WEB-INF/logs/sx.log").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(log, log.contains("|sx|sx|JavaBean|LogxTest|write|message|写入一条日志"));
        // The expected fragment is "|LogxTest|<method>|<type>|", and only the "information" type
        // maps back to the method name "info".
        for (String type : new String[] {"error", "warning", "information", "message", "fatal", "exception"})
            assertTrue(type, log.contains("|LogxTest|" + (type.equals("information") ? "info" : type) + "|" + type + "|"));
    }
}
