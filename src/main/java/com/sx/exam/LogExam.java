/*
 * Writes one sample message at each of six levels through Logx.write, each tagged with the
 * application name, "javabean", class and method names, then one more through Logx.error, which is
 * passed the application name, "test" and the message.
 */
package com.sx.exam;

import com.sx.conf.LogConfig;
import com.sx.log.Logx;

public class LogExam {
    public LogExam() {
    }

    public static void main(String[] args){
        LogExam log1 = new LogExam();
        log1.test();
    }

    public void test(){
        Logx.write(LogConfig.getAPP(), "javabean", "logExam", "test", "message", "This is MESSAGE !");
        Logx.write(LogConfig.getAPP(), "javabean", "logExam", "test", "information", "This is INFORMATION !");
        Logx.write(LogConfig.getAPP(), "javabean", "logExam", "test", "warning", "This is WARNING !");
        Logx.write(LogConfig.getAPP(), "javabean", "logExam", "test", "error", "This is ERROR !");
        Logx.write(LogConfig.getAPP(), "javabean", "logExam", "test", "fatal", "This is FATAL !");
        Logx.write(LogConfig.getAPP(), "javabean", "logExam", "test", "exception", "This is EXCEPTION !");

        Logx.error(LogConfig.getAPP(), "test", "This is ERROR !");
    }
}
