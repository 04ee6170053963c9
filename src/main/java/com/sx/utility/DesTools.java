/*
 * Encrypts and decrypts files and byte arrays with DES or triple-DES through a JCE Cipher, using a
 * key and an optional IV given as strings. A constructor fixes the transformation and derives the
 * key algorithm from its first segment. The public file and byte methods only pick the cipher mode
 * and hand off to one of two private Encode overloads. Each call builds a fresh Cipher from the
 * stored key and IV, so an instance keeps no cipher state between calls. Failures are logged and
 * returned as false for files and null for byte arrays rather than thrown.
 */
package com.sx.utility;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 3DES/DES加解密类
 *
 */
public class DesTools {
    private static Logger logger = LoggerFactory.getLogger(DesTools.class);
	/**
	 * Transformation strings accepted by Cipher.getInstance; the text before the first slash is
	 * the key algorithm name passed to SecretKeySpec.
	 */
	public final static String DESCBC="DES/CBC/PKCS5Padding";
	public final static String DESedeCBC="DESede/CBC/PKCS5Padding";
	public final static String DESECB="DES/ECB/PKCS5Padding";
	public final static String DESedeECB="DESede/ECB/PKCS5Padding";
	/**
	 * Key characters; their UTF-8 bytes become the key, and the string must be 24 characters long
	 * for DESede or 8 otherwise.
	 */
	private String key;
	/**
	 * When null, the cipher is initialised without an IvParameterSpec, as ECB needs; otherwise its
	 * UTF-8 bytes are the IV.
	 */
	private String iv;
	private String desmode="";
	private String keyspec="";
	/**
	 * 构造方法,ECB的3DES模式
	 * @param pKey String 密钥字符串，byte转成的字符串
	 */
	public DesTools(String pKey){
		key = pKey;
		desmode = DESedeECB;
		// Splitting "DESede/ECB/PKCS5Padding" on "/" gives "DESede", the algorithm name for the
		// key spec.
		keyspec = desmode.split("/")[0];
	}
	/**
	 * 3des构造方法,CBC的3DES模式
	 * @param pKey String 密钥字符串，byte转成的字符串
	 * @param pIv String 初始化为字符串 ，byte转成的字符串
	 */
	public DesTools(String pKey,String pIv){
		key = pKey;
		iv = pIv;
		desmode = DESedeCBC;
		keyspec = desmode.split("/")[0];
	}
	/**
	 * 构造方法
	 * @param pKey String 密钥字符串，byte转成的字符串
	 * @param pIv String 初始化为字符串 ，byte转成的字符串
	 * @param desmode String 加密模式
	 */
	public DesTools(String pKey,String pIv,String desmode){
		key = pKey;
		iv = pIv;
		this.desmode = desmode;
		// Any transformation may be passed; keyspec then decides the key-length check in Encode,
		// and every name other than "DESede" requires 8 characters.
		keyspec = desmode.split("/")[0];
	}
	
	/**
	 * 文件解密
	 * @param srcFile String 待解密文件
	 * @param tarFile String 目标文件
	 * @return boolean true/false
	 */
	public boolean DECRYPTFile(String srcFile,String tarFile){
		return this.Encode(srcFile, tarFile, Cipher.DECRYPT_MODE);
	}
	/**
	 * 文件加密
	 * @param srcFile String 待加密文件
	 * @param tarFile String 目标文件
	 * @return boolean true/false
	 */
	public boolean ENCRYPTFile(String srcFile,String tarFile){
		return this.Encode(srcFile, tarFile, Cipher.ENCRYPT_MODE);
	}
	/**
	 * 字符串解密
	 * @param data byte[] 待解密内容
	 * @return byte[] 解密内容
	 */
	public byte[] DECRYPTStr(byte[] data){
		return this.Encode(data, Cipher.DECRYPT_MODE);
	}
	/**
	 * 字符串加密
	 * @param data byte[] 待加密内容
	 * @return byte[] 加密内容
	 */
	public byte[] ENCRYPTStr(byte[] data){
		return this.Encode(data, Cipher.ENCRYPT_MODE);
	}
	/**
	 * Reads srcFile in chunks, runs each chunk through doFinal and writes the output to tarFile,
	 * returning true only if every step finished without an exception.
	 */
	private boolean Encode(String srcFile,String tarFile,int mode){
		long s = System.currentTimeMillis();
		String log = "DesTools Encode ["+srcFile+","+tarFile+","+mode+"]";
		logger.debug(log+" start...");
		// A null key returns false with nothing logged beyond the start message.
		if( key == null){
			return false;
		}
		// Length is counted in characters before conversion to bytes; for example, a 24-character
		// key passes for DESede but is rejected under a DES transformation.
		if( "DESede".equals(keyspec) ){
			if(key.length() != 24 ){
				logger.error(log+" key.length()!=24");
				return false;
			}
		}else{
			if(key.length() != 8 ){
				logger.error(log+" key.length()!=8");
				return false;
			}
		}
		try {
			byte[] raw = key.getBytes("utf-8");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, keyspec);
	        Cipher cipher = null;
	        if( iv == null){
				cipher = Cipher.getInstance(desmode);
				cipher.init(mode, skeySpec);        
	        }else{
		        cipher = Cipher.getInstance(desmode);
		        IvParameterSpec ivp = new IvParameterSpec(iv.getBytes("utf-8"));
		        cipher.init(mode, skeySpec ,ivp);
	        }
		    try (FileInputStream fis = new FileInputStream(srcFile);
		    
		    FileOutputStream fos = new FileOutputStream(tarFile)) {
		    byte[] b = null;
		    // Each chunk is padded on its own, so a 4096-byte plaintext chunk, a multiple of the
		    // 8-byte block, gains a full padding block and becomes 4096 + 8 = 4104 bytes;
		    // decryption reads 4104 so each read lines up with one encrypted chunk.
		    if( mode == Cipher.ENCRYPT_MODE)
		    	b = new byte[4096];
		    else
		    	b = new byte[4104];
		    int len = 0; 
		    while((len=fis.read(b))>0){
		       // doFinal resets the cipher to its initialised state, so in CBC every chunk starts
		       // again from the same IV and decrypts independently of the others.
		       fos.write(cipher.doFinal(b,0,len));
		       fos.flush(); 
		    }
		    fos.flush();
		    fos.close();
		    fis.close();
		    }
			logger.debug("DesTools Encode return is [true] use time:"+(System.currentTimeMillis()-s));
			logger.debug(log+"   end");
			return true;
	    }catch (UnsupportedEncodingException e) {
			e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
	        return false;
	    }catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
	        return false;
	    }catch (NoSuchPaddingException e) {
	        e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
	        return false;
	    }catch (InvalidKeyException e) {
	        e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
	        return false;
	    } catch (FileNotFoundException e) {
			e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
	        return false;
		} catch (IllegalStateException e) {
			e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
	        return false;
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
	        return false;
		} catch (BadPaddingException e) {
			e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
	        return false;
		} catch (IOException e) {
			e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
	        return false;
		} catch (Exception e) {
			e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
	        return false;
		}
	}
	/**
	 * Same setup and key checks as the file overload, but runs the whole array through one
	 * doFinal; the result stays null if the key is null or the wrong length, or if any step
	 * throws.
	 */
	private byte[] Encode(byte[] data,int mode){
		long s = System.currentTimeMillis();
		String log = "DesTools Encode ["+data+","+mode+"]";
		logger.debug(log+" start...");
		if( key == null){
			return null;
		}
		if( "DESede".equals(keyspec) ){
			if(key.length() != 24 ){
				logger.error(log+" key.length()!=24");
				return null;
			}
		}else{
			if(key.length() != 8 ){
				logger.error(log+" key.length()!=8");
				return null;
			}
		}
		byte[] raw =null;
		byte[] result = null;
	    try {
			raw = key.getBytes("utf-8");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, keyspec);
	        Cipher cipher = null;
	        if( iv == null){
				cipher = Cipher.getInstance(desmode);
				cipher.init(mode, skeySpec);        
	        }else{
		        cipher = Cipher.getInstance(desmode);
		        IvParameterSpec ivp = new IvParameterSpec(iv.getBytes("utf-8"));
		        cipher.init(mode, skeySpec ,ivp);
	        }
	        byte[] b = data;
	        result = cipher.doFinal(b);
			logger.debug("DesTools Encode return is [{}] use time:"+(System.currentTimeMillis()-s),data);
			logger.debug(log+"   end");
	    }catch (InvalidKeyException e) {
	        e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
	    }catch (UnsupportedEncodingException e) {
			e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
	    }catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
	    }catch (NoSuchPaddingException e) {
	        e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
	    } catch (IllegalBlockSizeException e) {
			e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
		} catch (BadPaddingException e) {
			e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
	        logger.error(log+" Exception:"+e.getMessage());
		}
	    return result;
    }
	
	
	/**
	 * Demonstration that round-trips a file and a string, first with the two-argument triple-DES
	 * CBC constructor and then with single DES in ECB mode with no IV, printing elapsed
	 * milliseconds.
	 */
	public static void main(String[] args) throws Exception {
		long s = System.currentTimeMillis();
		DesTools at = new DesTools("1234567$1234567&12345678","12345678");
		System.out.println(System.currentTimeMillis()-s);
		at.ENCRYPTFile("d:\\2_C_0107_1.jpg","d:\\2_C_0107.encrypt.jpg");
		System.out.println(System.currentTimeMillis()-s);
		at.DECRYPTFile("d:\\2_C_0107.encrypt.jpg","d:\\2_C_0107.decrypt.jpg");
		System.out.println(System.currentTimeMillis()-s);
		String str = "你好啊啊啊啊啊@#1";
		byte[] datasrc = str.getBytes();
		byte[] datatar = at.ENCRYPTStr(datasrc);
		System.out.println(new String(datatar));
		System.out.println(new String(at.DECRYPTStr(datatar)));
		
		
		
		at = new DesTools("1234567&",null,DESECB);
		System.out.println(System.currentTimeMillis()-s);
		at.ENCRYPTFile("d:\\2_C_0107_1.jpg","d:\\2_C_0107.encrypt.jpg");
		System.out.println(System.currentTimeMillis()-s);
		at.DECRYPTFile("d:\\2_C_0107.encrypt.jpg","d:\\2_C_0107.decrypt.jpg");
		System.out.println(System.currentTimeMillis()-s);
		str = "你好啊啊啊啊啊@#1";
		datasrc = str.getBytes();
		datatar = at.ENCRYPTStr(datasrc);
		System.out.println(new String(datatar));
		System.out.println(new String(at.DECRYPTStr(datatar)));
	}
}
