/*
 * Holds the wire protocol's request codes, reply strings and return codes. It also converts
 * between Java strings and byte arrays at two bytes per character, high byte first, which is how
 * every packet field is sent.
 */
package com.sx.sms;

import java.util.Date;

public class smsCommon {
    /**
     * Four-character command codes placed right after the length field of each request.
     */
    final static String	REQUEST_LOGIN			="A001";
    final static String	REQUEST_LOGOUT			="A002";
    final static String	REQUEST_SENDASCII		="S001";
    final static String	REQUEST_SENDUCS2		="S002";

    /**
     * Compared with the four characters decoded from each 8-byte reply.
     */
    final static String	RET_OK					="OKOK";
    final static String	RET_FAILED				="FAIL";

    final static int	RC_CONNECTION_BROKEN	=100;
    final static int	RC_LOGOUT				=200;
    final static int	RC_ERROR_SVC_FAILED		=9100;
    final static int	RC_ERROR_EXCEPTION		=9200;
    final static int	RC_ERROR_FORMAT			=1001;
    final static int	RC_ERROR_OVER_LENGTH	=1002;

    /*=================================
    获得当前系统时间(本地格式)
    ================================= */
    static String getDateTime(){
        Date dt=new Date();
        return dt.toLocaleString();
    }

    /*=================================
      字符转换两个字节
     ================================= */
    static byte[] charToByte(char ch){
        // The char 0x1234 becomes {0x12, 0x34}, and 'A' (0x0041) becomes {0x00, 0x41}.
        byte[] by = new byte[2];
        by[0] = (byte)((ch & 0xff00) >> 8);
        by[1] = (byte)(ch & 0xff);
        return by;
    }

    /*=================================
      字符数组转成字节数组，一个字符两个字节
     ================================= */
    static byte[] charToByte(char[] ch){
        byte[] by = new byte[2*ch.length];
        for(int i=0;i<ch.length;i++){
            by[2*i]	  = (byte)((ch[i] & 0xff00) >> 8);
            by[2*i+1] = (byte)(ch[i]  & 0xff);
        }
        return by;
    }

    /*=================================
      字符串转成字节数组，一个字符两个字节
     ================================= */
    static byte[] stringToByte(String str){
        return charToByte(str.toCharArray());
    }

    /*=================================
     字节数组转成字符数组，每两个字节一个字符
     ================================= */
    static char[] byteToChar(byte[] by){
        // An odd trailing byte is dropped, because the length is halved by integer division.
        char[]	ch=new char[by.length/2];
        for(int i=0;i<by.length/2;i++)
            ch[i]=(char)((by[2*i]<<8)|((int)by[2*i+1] &0xff ));
        return ch;

    }
    /*=================================
     字节数组转成字符串，每两个字节数组转成一个字符
     ================================= */
    static String byteToString(byte[] by){
        return(new String(byteToChar(by)));
    }

    /*=================================
    读 转义后的字符长度
     ================================= */
    static int getByteLength(String str){
        // Always twice the character count, so "abc" gives 6; the protocol's length fields count
        // these bytes.
        return(stringToByte(str).length);
    }
    /*=================================
     写到控制台
     ================================= */
    static synchronized void log(String msg)	{
        System.out.println(msg);
    }
}
