/*
 * Sends single short messages through smsNetClient, holding the server address, port and login
 * taken either from arguments or from a parameter file. Each send opens a fresh connection, logs
 * in, sends and logs out, so no session outlives one call.
 */
package com.sx.sms;

import java.io.FileInputStream;

public class smsAPI {
    private smsNetClient client;
    private String ip;
    private int port;
    private String uid;
    private String pwd;

    public smsAPI(String ip, int port, String uid, String pwd) {
        this.ip=ip;
        this.port=port;
        this.uid=uid;
        this.pwd=pwd;
        client=new smsNetClient();
    }

    /**
     * Expects four space-separated fields, ip port uid pwd; runs of spaces are skipped, but tabs
     * are not separators. For "h  9000 u p" the fields are "h", "9000", "u" and "p". Only one read
     * of at most 1024 bytes is made; an empty file makes read return -1, which the String
     * constructor rejects.
     */
    public smsAPI(String file) throws Exception {
        byte[] buf=new byte[1024];
        String pwd="";
        String uid="";
        String port="";
        String ip="";
        String str="";

        FileInputStream fis = new FileInputStream(file);
        int len = fis.read(buf, 0, 1024);
        fis.close();

        // The text is decoded as US-ASCII, the charset older JDKs also call "Default". The line
        // break that ends the line is dropped, so it does not become part of the password.
        str = new String(buf, 0, len, "US-ASCII").trim();

        int i = 0;

        while(i < str.length() && str.charAt(i) != ' ') {
            ip += str.charAt(i);
            i ++;
        }

        int j = i;
        while(j < str.length() && str.charAt(j) == ' ')
            j ++;

        i = j;
        while(i < str.length() && str.charAt(i) != ' ') {
            port += str.charAt(i);
            i ++;
        }

        j = i;
        while(j < str.length() && str.charAt(j) == ' ')
            j ++;

        i = j;
        while(i < str.length() && str.charAt(i) != ' ') {
            uid += str.charAt(i);
            i ++;
        }

        j = i;
        while(j < str.length() && str.charAt(j) == ' ')
            j ++;

        i = j;
        while(i < str.length() && str.charAt(i) != ' ') {
            pwd += str.charAt(i);
            i ++;
        }

        this.ip=ip;
        // A missing or non-numeric port field throws NumberFormatException, so no object is built.
        this.port=Integer.parseInt(port);
        this.uid=uid;
        this.pwd=pwd;

        System.out.println(ip + "-"+ port + "-" + uid + "-" + "******");

        client=new smsNetClient();
    }

    public smsAPI() throws Exception {
        this("smspar.txt");
    }

    /*=================================
      单一短信发送(ucs2格式发送，支持中文汉字)
      return 0 : sucess		=========================================*/
    public int smsAPISendShortMessage(String mp, String msg){
        // A failed login returns its code at once, without sending or logging out. Otherwise the
        // logout result is discarded and the send code is returned, 0 on success.
        int rc= client.smsConnect(ip,port,uid,pwd);
        if(rc!=0)  return rc;
        rc= client.smsSendShortMessageUCS2(mp,msg);
        client.smsDisconnect();

        return rc;
    }

}
