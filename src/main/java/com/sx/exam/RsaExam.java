/*
 * Builds an AES key and IV from two 16-character random strings, joins them with a fixed tag into
 * one comma-separated string, and round-trips it through RSA two ways. First it encrypts with the
 * private key, writes the result as Base64 to 01.key, reads it back and decrypts with the public
 * key; then it encrypts with the public key and decrypts with the private key in memory. The key
 * texts come from 01.pri and 01.pub in the working directory.
 */
package com.sx.exam;

import com.sx.utility.AesTools;
import com.sx.utility.RandomTools;
import com.sx.utility.RsaTools;

import java.io.FileReader;
import java.io.FileWriter;

public class RsaExam {

    public RsaExam() {

    }

    public static void  main(String[] args) throws Exception {
        String key  = RandomTools.generateString(16);
        String iv  = RandomTools.generateString(16);
        AesTools at = new AesTools(key,iv);

        at.ENCRYPTFile("","");
        // key,iv,MD5
        String keyiv = key +","+iv+","+"dafmd5";

        FileReader prifr = new FileReader("01.pri");
        // One read call fills a 4096-char buffer; unfilled slots stay '\0', which trim removes
        // before use because it strips every character up to space.
        char[] pri = new char[4096];
        prifr.read(pri);
        prifr.close();
        String rsaPrivateKey = new String(pri);
        //私钥加密
        byte[] eKeyByte = RsaTools.encryptByPrivateKey(keyiv.getBytes(),rsaPrivateKey.trim());
        FileWriter fw = new FileWriter("01.key");
        fw.write(RsaTools.encryptBASE64(eKeyByte));
        fw.flush();
        fw.close();

        FileReader pubfr = new FileReader("01.pub");
        char[] pub = new char[4096];
        pubfr.read(pub);
        pubfr.close();
        String rsaPublicKey = new String(pub);
        FileReader keyfr = new FileReader("01.key");
        char[] eKeyChar = new char[4096];
        keyfr.read(eKeyChar);
        keyfr.close();
        //对encrypt加密字符串解密
        byte[] eKeyByteTmp = RsaTools.decryptBASE64(new String(eKeyChar).trim());
        //公钥解密
        byte[] dKeyByte = RsaTools.decryptByPublicKey(eKeyByteTmp,rsaPublicKey.trim());
        System.out.println(new String(dKeyByte));

        //方案B
        //公钥加密
        eKeyByte = RsaTools.encryptByPublicKey(keyiv.getBytes(),rsaPublicKey.trim());
        //私钥解密
        dKeyByte = RsaTools.decryptByPrivateKey(eKeyByte,rsaPrivateKey.trim());
        System.out.println(new String(dKeyByte));
    }

}
