/*
 * Encrypts and decrypts files and byte arrays with AES, using a key given as a 16-character string
 * and an optional IV. The two public file methods hand off to the private file Encode, and the two
 * byte methods to the byte Encode, each passing Cipher.ENCRYPT_MODE or DECRYPT_MODE. Without an IV
 * the cipher is AES/ECB/PKCS5Padding; with one it is AES/CBC/PKCS5Padding. Failures are logged and
 * returned as false for files or null for byte arrays instead of being thrown.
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

public class AesTools   {
	private static Logger logger = LoggerFactory.getLogger(AesTools.class);
    /**
     * Converted to bytes with UTF-8 on every call; any length other than 16 characters makes each
     * operation fail.
     */
    private String key;
    /**
     * A null iv selects ECB; otherwise its UTF-8 bytes form the CBC IV, and cipher.init rejects
     * any length other than 16 bytes, which ends up in the generic catch.
     */
    private String iv;
    /**
     * Leaves iv null, so this instance always uses ECB.
     */
    public AesTools(String pKey){
    	key=pKey;
    }
    public AesTools(String pKey,String pIv){
    	key=pKey;
    	iv=pIv;
    }
    /**
     * Needs a file written by ENCRYPTFile with the same key and IV, because decryption reads it
     * back in matching chunk sizes.
     */
    public boolean DECRYPTFile(String srcFile,String tarFile) {
        return Encode(srcFile,tarFile,Cipher.DECRYPT_MODE);
    }
    public boolean ENCRYPTFile(String srcFile,String tarFile) {
        return Encode(srcFile,tarFile,Cipher.ENCRYPT_MODE);
    }
    /**
     * Decrypt a byte[] into a byte[].
     * @param data
     *            byte[] of flow.
     *
     * @return Returns a byte array containing the data that was decrypted.
     */
    public byte[] DECRYPTStr(byte[] data){
        return Encode(data,Cipher.DECRYPT_MODE);
    }

    /**
     * Encrypt a byte[] into a byte[].
     * @param data
     *            byte[] of flow.
     *
     * @return Returns a byte array containing the encrypted data.
     */
    public byte[] ENCRYPTStr(byte[] data){
        return Encode(data,Cipher.ENCRYPT_MODE);
    }

    /**
     * Encrypt or decrypt a file into another file.
     * @param srcFile
     *            source file path.
     * @param tarFile
     *            target file path.
     * @param mode
     *            Cipher mode.
     *
     * @return Returns true on success, false otherwise.
     */
    private boolean Encode(String srcFile,String tarFile,int mode){
    	long s=System.currentTimeMillis();
    	String log="AesTools Encode ["+srcFile+","+tarFile+","+mode+"]";
    	logger.debug(log+" start...");
        // A null key returns false without logging anything.
        if(key==null){
            return false;
        }
        // Counts characters; the AES key is the UTF-8 bytes, so 16 ASCII characters give a 128-bit
        // key.
        if(key.length()!=16){
        	logger.error("DesTools Encode ["+srcFile+","+tarFile+","+mode+"] key.length()!=16");
            return false;
        }
        try {
        	byte[] raw=key.getBytes("utf-8");
        	SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        	Cipher cipher=null;
        	if(iv==null){
        		cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        		cipher.init(mode, skeySpec);
        	}else{
        		cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        		IvParameterSpec ivp = new IvParameterSpec(iv.getBytes("utf-8"));
        		cipher.init(mode, skeySpec, ivp);
        	}
            // Try-with-resources closes both streams even on an exception; the explicit close
            // calls below only close them earlier.
            try (FileInputStream fis = new FileInputStream(srcFile);
                 FileOutputStream fos =new FileOutputStream(tarFile)) {
            byte[] b=null;
            // Encryption reads 4096-byte chunks; 4096 is a multiple of 16, so PKCS5 padding adds a
            // whole block and each full chunk becomes 4112 bytes, the size decryption reads back.
            if(mode==Cipher.ENCRYPT_MODE){
            	b=new byte[4096];
            }else{//each encrypted chunk carries one extra padding block
            	b=new byte[4096+16];
            }
            int len=0;
            while((len=fis.read(b))>0){
        		// doFinal pads each chunk and resets the cipher, so chunks are encrypted
        		// independently and in CBC every chunk restarts from the same IV; a final
        		// 1000-byte chunk, for example, becomes 1008 bytes.
        		fos.write(cipher.doFinal(b,0,len));
        		fos.flush();
            }
            fos.flush();
            fos.close();
            fis.close();
            }
            logger.debug("AesTools Encode return is [true] use time:"+(System.currentTimeMillis()-s));
            logger.debug(log+"   end");
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
            return false;
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
            return false;
        }catch(NoSuchPaddingException e){
            e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
            return false;
        }catch(InvalidKeyException e){
            e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
            return false;
        }catch(FileNotFoundException e){
            e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
            return false;
        }catch(IllegalStateException e){
            e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
            return false;
        }catch(IllegalBlockSizeException e){
            e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
            return false;
        }catch(BadPaddingException e){
            e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
            return false;
        }catch(IOException e){
            e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
            return false;
        }catch(Exception e){
            e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
            return false;
        }
    }
    /**
     * Encrypt or decrypt a byte[] into a byte[].
     * @param data
     *            source byte.
     * @param mode
     *            Cipher mode.
     *
     * @return Returns the resulting byte array, or null on failure.
     */
    private  byte[] Encode(byte[] data,int mode){
    	// Processes the whole array in one doFinal call, unlike the chunked file variant.
    	long s=System.currentTimeMillis();
    	String log="AesTools Encode ["+data+","+mode+"]";
    	logger.debug(log+" start...");
        // A null key returns null without logging, so callers must check for null.
        if(key==null){
            return null;
        }
        if(key.length()!=16){
        	logger.error(log+" key.length()!=16");
            return null;
        }
    	byte[] raw=null;
    	byte[] result=null;		
        try {
        	raw=key.getBytes("utf-8");
        	SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        	Cipher cipher=null;
        	if(iv==null){
        		cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        		cipher.init(mode, skeySpec);
        	}else{
        		cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        		IvParameterSpec ivp = new IvParameterSpec(iv.getBytes("utf-8"));
        		cipher.init(mode, skeySpec, ivp);
        	}
            byte[] b=data;
            // Padding rounds up to the next 16-byte block: 20 input bytes encrypt to 32, and 32
            // input bytes to 48.
            result= cipher.doFinal(b);
            logger.debug("AesTools Encode return is [{}] use time:"+(System.currentTimeMillis()-s),data);
            logger.debug(log+"   end");
        } catch (InvalidKeyException e) {
			e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
		} catch (BadPaddingException e) {
			e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
		} catch(Exception e){
            e.printStackTrace();
            logger.error(log+" Exception:"+e.getMessage());
		}
		// Stays null when any exception was caught.
		return result;  
    }	 
    
	/**
	 * Encrypts and decrypts a file and a string with a fixed key and IV, printing the decrypted
	 * text.
	 */
	public static void main(String[] args) throws Exception {	
		AesTools at =new AesTools("YOUR_16BYTE_KEY_","YOUR_16BYTE_IV__");
		at.ENCRYPTFile("d:\\2_C_0107_1.jpg","d:\\2_C_0107.encrypt.jpg");
		at.DECRYPTFile("d:\\2_C_0107.encrypt.jpg","d:\\2_C_0107.decrypt.jpg");
		String str="你好啊啊啊啊啊@#1";
		// getBytes() and the new String below both use the platform default charset, so the round
		// trip depends on running both on the same platform.
		byte[] datasrc=str.getBytes();
		byte[] datatar=at.ENCRYPTStr(datasrc);
		System.out.println(datatar.toString());
		
		
		System.out.println(new String(at.DECRYPTStr(datatar)));
	}  
}
