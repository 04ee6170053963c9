/*
 * Speaks a length-prefixed TCP protocol in which every character goes out as two bytes. A session
 * is smsConnect, which opens the socket and logs in, then send calls, then smsDisconnect, which
 * logs out and closes. The three share the socket and its two streams. Sending or disconnecting
 * before any connect finds the streams null, and the NullPointerException is returned as
 * RC_ERROR_EXCEPTION. Each method returns 0 on success or one of the smsCommon RC codes.
 */
package com.sx.sms;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class smsNetClient {
    private Socket		sock;
    private InputStream	sock_in;
    private OutputStream sock_out;

    smsNetClient(){
    }

    /*=================================
      通讯协议(每个字符按两个字节发送):

      请求包结构:
      4	字符:	包长度(不包括自身及包类型)
      4 字符:	包类型
      2 字符:用户名长度				n1
      n1 字节:用户名
      2 字符:密码长度				n2
      n2 字节:密码

      响应包结构:
      8 bytes: 命令执行结果字串("OKOK"或者"FAIL")

      ================================= */
    /*=================================
      连接服务
      0------服务器接受，成功登陆
      1002---长度超限
      9100---服务器返回失败
      9200---异常
     ================================= */
    int smsConnect(String ip,int port,String uid,String pwd){
        String type = smsCommon.REQUEST_LOGIN;
        byte[] buf  = new byte[8];  // 服务器返回命令执行结果("OKOK"或"FAIL"), 4个字符共8字节

        try{
            //uid len, 两个字符
            String uid_len = Integer.toString(smsCommon.getByteLength(uid));
            if(uid_len.length() > 2)
                return smsCommon.RC_ERROR_OVER_LENGTH;
            else if(uid_len.length()==1)
                uid_len = "0"+uid_len;

            //pwd len
            String pwd_len=Integer.toString(smsCommon.getByteLength(pwd));
            if(pwd_len.length() > 2)
                return smsCommon.RC_ERROR_OVER_LENGTH;
            else if(pwd_len.length()==1)
                pwd_len = "0"+ pwd_len;

            //包长度 =  uid_len + uid + pwd_len + pwd (均按字节计)
            String pkt_len = Integer.toString
                                 (smsCommon.getByteLength(uid_len) +
                                  smsCommon.getByteLength(uid) +
                                  smsCommon.getByteLength(pwd_len) +
                                  smsCommon.getByteLength(pwd));

            int len = pkt_len.length();
            if(len > 4)
                return smsCommon.RC_ERROR_OVER_LENGTH;
            else if(len < 4)
            {
                for(int i = 0; i < 4-len; i ++)
                    pkt_len = "0" + pkt_len;
            }
            // The example gives "0018A00104ab06xyz", 17 characters, which go out as 34 bytes.
            String  packet = pkt_len + type + uid_len + uid + pwd_len + pwd;

            sock = new Socket(ip,port);
            sock_in = sock.getInputStream();
            sock_out= sock.getOutputStream();

            sock_out.write(smsCommon.stringToByte(packet));
            sock_in.read(buf);
            // The 8-byte reply decodes to four characters for comparison with "OKOK".
            String ret = smsCommon.byteToString(buf);
            // On success the socket and streams stay open for the send and logout that follow.
            if(ret.equals(smsCommon.RET_OK))
                return(0);

            // A FAIL reply closes the connection here, so no logout request follows.
            sock_out.close();
            sock_in.close();
            sock.close();
            return(smsCommon.RC_ERROR_SVC_FAILED);

        } catch (java.net.UnknownHostException e1){
            // The Socket constructor throws this before any socket exists, so there is nothing to
            // close.
            System.out.println(e1);
            return(smsCommon.RC_ERROR_EXCEPTION);
        } catch(java.io.IOException e2){
            System.out.println(e2);
            smsClose();
            return(smsCommon.RC_ERROR_EXCEPTION);
        } catch(java.lang.NullPointerException e3) {
            System.out.println(e3);
            return(smsCommon.RC_ERROR_EXCEPTION);
        }
    }

    /*=================================
          注销请求:
          请求包结构:
          4 字符:	包长度,"0000"
          4 字符: 命令字"A002"
          返回包结构:
          8 bytes: 命令执行结果字串("OKOK"或者"FAIL")
     ================================= */
    int smsDisconnect(){
        String type = smsCommon.REQUEST_LOGOUT;
        byte[] buf=new byte[8];

        try{
            //包长度 = 0
            String packet="0000";
            packet += type;

            sock_out.write(smsCommon.stringToByte(packet));
            sock_in.read(buf);
            String ret = smsCommon.byteToString(buf);

            //stop socket, also on FAIL
            sock_out.close();
            sock_in.close();
            sock.close();
            if(!ret.equals(smsCommon.RET_OK))
                return(smsCommon.RC_ERROR_SVC_FAILED);

            return(0);
        }catch (java.net.UnknownHostException e1){
            System.out.println(e1);
            return(smsCommon.RC_ERROR_EXCEPTION);
        }catch(java.io.IOException e2){
            System.out.println(e2);
            smsClose();
            return(smsCommon.RC_ERROR_EXCEPTION);
        }catch(java.lang.NullPointerException e3){
            System.out.println(e3);
            return(smsCommon.RC_ERROR_EXCEPTION);
        }

    }

    /**
     * Closes the socket, and with it its streams, after an I/O error.
     */
    private void smsClose(){
        try{
            if(sock != null)
                sock.close();
        }catch(IOException e){
            System.out.println(e);
        }
    }

    /*=================================
     短信请求:
     请求包结构:
     1. 4 字符:	包长度(不包括自身及命令字)
     2. 4 字符: 	命令字"S002"
     3. 2 字符:	手机号码长度		n1
     4. n1 字节:手机号码
     5. 2 字符: 	短信内容长度		n2
     6. n2 字节: 短信内容

     返回包结构:
     8 bytes: 命令执行结果字串("OKOK"或者"FAIL")
     ================================= */
    int smsSendShortMessageUCS2(String mp,String msg){
        String type = smsCommon.REQUEST_SENDUCS2;
        byte[] buf  = new byte[8];

        try{
            //mobile phone len
            String mp_len = Integer.toString(smsCommon.getByteLength(mp));
            // The two-digit cap allows at most 99 bytes, and the message field has the same cap,
            // so msg may hold at most 49 characters. For example "8613000000000" is 13 characters,
            // 26 bytes, written "26".
            if( mp_len.length() >2)
                return smsCommon.RC_ERROR_OVER_LENGTH;
            else if( mp_len.length() ==1)
                mp_len = "0" + mp_len;

            //msg len
            String msg_len = Integer.toString(smsCommon.getByteLength(msg));
            if(msg_len.length() > 2)
                return smsCommon.RC_ERROR_OVER_LENGTH;
            else if(msg_len.length() == 1)
                msg_len = "0" + msg_len;

            //pkt len
            String pkt_len = Integer.toString
                                 (smsCommon.getByteLength(mp_len) +
                                  smsCommon.getByteLength(mp) +
                                  smsCommon.getByteLength(msg_len) +
                                  smsCommon.getByteLength(msg));
            int len = pkt_len.length();
            if(len > 4)
                return smsCommon.RC_ERROR_OVER_LENGTH;
            else if(len < 4)
            {
                for(int i = 0; i < 4-len; i ++)
                    pkt_len = "0" + pkt_len;
            }

            String packet = pkt_len + type + mp_len + mp + msg_len + msg;

            // The length checks above return before anything is written, so a rejected message
            // leaves the logged-in session open.
            sock_out.write(smsCommon.stringToByte(packet));
            sock_in.read(buf);
            String ret=smsCommon.byteToString(buf);
            if(!ret.equals(smsCommon.RET_OK))
                return(smsCommon.RC_ERROR_SVC_FAILED);

            return(0);//success

        } catch (java.net.UnknownHostException e1){
            System.out.println(e1);
            return(smsCommon.RC_ERROR_EXCEPTION);
        } catch(java.io.IOException e2){
            // The socket is not closed here; smsAPI calls smsDisconnect after every send attempt,
            // whatever its result.
            System.out.println(e2);
            return(smsCommon.RC_ERROR_EXCEPTION);
        } catch(java.lang.NullPointerException e3){
            System.out.println(e3);
            return(smsCommon.RC_ERROR_EXCEPTION);
        }
    }
}
