/*
 * Computes MD5 digests of files, strings and byte arrays and renders them as 32 lowercase hex
 * characters. The file and string entry points feed a MessageDigest and pass the digest to
 * bufferToHex, which walks it one byte at a time through appendHexPair. Failures are logged and
 * turn into a null return rather than an exception.
 */
package com.sx.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MD5Tools {
	
	private static Logger logger = LoggerFactory.getLogger(MD5Tools.class);

	/**
	 * Lowercase digits, so every result is lowercase hex.
	 */
	protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Returns null if the file cannot be read.
	 */
	public static String getFileMD5(String filename) {
		String ret=null;
		try {
			logger.debug("MD5Tools getFileMD5({})",filename);
			File f=new File(filename);
			ret=getFileMD5(f);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("MD5Tools getFileMD5 Exception:",e);
		}
		return ret;
	}

	public static String getFileMD5(File file) {
		long s=System.currentTimeMillis();
		String ret=null;
		String log="MD5Tools getFileMD5[" + file.getAbsoluteFile() + "]";
		try {
			logger.debug(log+" start..." ,file.getAbsoluteFile());
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			// Reads in 4096-byte blocks and feeds only the bytes actually read. The whole file is
			// never held in memory, and a short final block is hashed exactly.
			try (FileInputStream fis = new FileInputStream(file)) {
			byte[] buffer = new byte[4096];
			int length = -1;
			while ((length = fis.read(buffer)) != -1) {
				messagedigest.update(buffer, 0, length);
			}
			}
			byte[] b = messagedigest.digest();
			ret=bufferToHex(b);
			logger.debug("MD5Tools getFileMD5 return is [{}] use time:"+(System.currentTimeMillis()-s),ret);
			logger.debug(log+"   end" ,file.getAbsoluteFile());
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(log+" Exception:",e);
		}
		return ret;
	}

	public static String getStringMD5(String str) {
		long s=System.currentTimeMillis();
		logger.debug("MD5Tools getStringMD5[{}] start...",str);
		// getBytes() uses the platform default charset, so a string with non-ASCII characters can
		// hash differently on servers with different default encodings.
		String ret=getByteMD5(str.getBytes());
		logger.debug("MD5Tools getStringMD5 return is [{}] use time:"+(System.currentTimeMillis()-s),ret);
		logger.debug("MD5Tools getStringMD5[{}]   end",str);
		return ret;
	}
	
	
	public static String getByteMD5(byte[] bytes) {
		long s=System.currentTimeMillis();
		String ret=null;
		logger.debug("MD5Tools getByteMD5[{}] start...",bytes);
		MessageDigest messagedigest = null;
		try {
			messagedigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			logger.error("MD5Tools MessageDigest getInstance(MD5) Error:",e);
			return ret;
		}
		messagedigest.update(bytes);
		ret=bufferToHex(messagedigest.digest());
		logger.debug("MD5Tools getByteMD5 return is [{}] use time:"+(System.currentTimeMillis()-s),ret);
		logger.debug("MD5Tools getByteMD5[{}]   end",bytes);
		return ret;
	}

	private static String bufferToHex(byte bytes[]) {
		return bufferToHex(bytes, 0, bytes.length);
	}

	/**
	 * n is a byte count, not an end index: the loop covers bytes m to m+n-1, and the buffer is
	 * sized for two characters each.
	 */
	private static String bufferToHex(byte bytes[], int m, int n) {
		StringBuffer stringbuffer = new StringBuffer(2 * n);
		int k = m + n;
		for (int l = m; l < k; l++) {
			appendHexPair(bytes[l], stringbuffer);
		}
		return stringbuffer.toString();
	}

	private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
		// Masking before shifting avoids sign extension: byte 0xF0 is -16, yet (bt & 0xf0) >> 4
		// gives 15, so the pair is 'f' then '0'.
		char c0 = hexDigits[(bt & 0xf0) >> 4];
		char c1 = hexDigits[bt & 0xf];
		stringbuffer.append(c0);
		stringbuffer.append(c1);
	}

	public static void main(String[] args) throws IOException {
		long begin = System.currentTimeMillis();
		File big = new File("d:\\2_C_0107.jpg");
		String md5 = getFileMD5(big);
		long end = System.currentTimeMillis();
		System.out.println("md5:" + md5);
		System.out.println("time:" + (end - begin));
		System.out.println(getStringMD5("0"));
	}
}
