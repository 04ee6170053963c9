/*
 * Appends pipe-separated log lines to a file named by the logfile element of an XML config. The
 * constructor resolves the config path, reads logfile, resolves that against the config's
 * directory, creates parent directories and opens the file for UTF-8 append with auto-flush. write
 * and close then share that one writer under the instance lock.
 */
package com.sx.support.logx;

import com.sx.conf.SysConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * 日志写入器：从日志配置文件（根元素下的 logfile）取得日志文件，逐条追加一行
 * 相对路径的配置文件在 WEB-INF 下查找，相对路径的日志文件相对于配置文件所在目录
 */
public class logxWriter {

    private final String app;
    private PrintWriter out;

    public logxWriter(String cfgFile, String app) throws IOException, JDOMException {
        this.app = app;
        File cfg = new File(cfgFile);
        // The root path is concatenated directly with WEB-INF, so it must already end with a
        // separator.
        if (!cfg.isAbsolute())
            cfg = new File(SysConfig.getROOT_REAL_PATH() + "WEB-INF", cfgFile);
        Document doc = new SAXBuilder().build(cfg);
        String logfile = doc.getRootElement().getChildTextTrim("logfile");
        // A missing or blank logfile element fails construction with an IOException that names the
        // config path, before any file is opened.
        if (logfile == null || logfile.equals(""))
            throw new IOException("logfile is not set in " + cfg.getPath());
        File log = new File(logfile);
        if (!log.isAbsolute())
            log = new File(cfg.getParentFile(), logfile);
        if (log.getParentFile() != null)
            log.getParentFile().mkdirs();
        // Append mode keeps earlier lines, and auto-flush makes each println reach the file at
        // once.
        out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(log, true), "UTF-8"), true);
    }

    /**
     * 追加一行：时间|应用|系统|来源|模块|操作|类型|信息
     */
    public synchronized void write(String system, String source, String module,
                                   String function, String type, String info) {
        // Null arguments print as the text null; the fields come out in the order
        // time|app|system|source|module|function|type|info.
        out.println(new StringBuffer(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .append('|').append(app).append('|').append(system).append('|').append(source)
                .append('|').append(module).append('|').append(function).append('|').append(type)
                .append('|').append(info).toString());
    }

    public synchronized void close() {
        out.close();
    }
}
