/*
 * Sends one test message through smsAPI, using parameters from smspar.txt, and prints the message
 * length and the return code.
 */
package com.sx.sms;

public class SmsApiTest {
	public static void main(String[] args) {
		try {
			smsAPI smsapi = new smsAPI();
			String msg = "英格兰平瑞典 德国大胜 视频\r\n" +
					"英格兰难解38年魔咒 欧文伤别世界杯?\r\n" +
					"克洛斯独领射手榜";
			int returncode = 1;
			// Counts characters; the bytes sent are twice this.
			System.out.println("msglen = " + msg.length());
			returncode = smsapi.smsAPISendShortMessage("8613000000000", msg);
			System.out.println("returncode = " + returncode);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
