/*
 * Builds random strings from 62 digits and letters, drawing each character uniformly with one
 * shared SecureRandom.
 */
package com.sx.utility;

import java.security.SecureRandom;

/**
 * 随机字符串
 */
public class RandomTools {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 由数字和字母组成的 length 位随机字符串
     */
    public static String generateString(int length) {
        StringBuffer sb = new StringBuffer(length);
        // Length 0 gives "", and a negative length throws from the StringBuffer constructor before
        // the loop.
        for (int i = 0; i < length; i++)
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return sb.toString();
    }
}
