/*
 * Writes a debug message as one line to standard output.
 */
package com.sx.utility;

/**
 * 调试信息输出
 */
public class Debug {

    public static void println(String msg) {
        System.out.println(msg);
    }
}
