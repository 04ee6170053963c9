/*
 * Reads an image's width and height into an ImageInfoBean using three methods, which getImageInfo
 * tries in order, falling back when one returns null. The first walks JPEG marker segments in the
 * raw bytes and stops at the start-of-frame header without decoding pixels. The second asks an
 * ImageIO JPEG reader for the dimensions. The last decodes the whole image with ImageIO.read, so
 * it also covers other formats ImageIO can read. Each method catches its own errors and returns
 * null on failure.
 */
package com.sx.utility;

import com.sx.bean.ImageInfoBean;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * 
 * <p>Description: 提供图片的各种处理功能，    
 * </p>
 *
 */

public class JpgTools {
	
	private final static byte TAG_START=(byte)0xFF;
	private final static byte START_OF_IMAGE=(byte)0xD8;
	private final static byte END_OF_IMAGE=(byte)0xD9;
	private final static byte START_OF_FRAME=(byte)0xC0;
	private final static byte RESTART_MODULO_START=(byte)0xD0;
	private final static byte RESTART_MODULO_END=(byte)0xD7;
	private final static byte START_OF_SCAN=(byte)0xDA;

	/**
	 * Returns null only when all three methods fail.
	 */
	public static ImageInfoBean getImageInfo(String filePath){
		ImageInfoBean iib =null;
		try {
			iib = getImageInfoByFormat(filePath);
			if(iib==null){
				iib = getImageInfoByImageReader(filePath);
			}
			if(iib==null){
				iib = getImageInfoByBufferedImage(filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			iib = null;
		}
		
		return iib;
	}
	/*
	 * 
	 * 图像字节码规则
	 */
	public static ImageInfoBean getImageInfoByFormat(String filePath){
		FileInputStream in =null;
		ImageInfoBean iib = null;
		try {
	        in = new FileInputStream(filePath);
            int a1;
            byte[] seg = new byte[8];
            // A JPEG must begin with the two-byte start-of-image marker; anything else returns
            // null so the next method is tried.
            if(in.read(seg,0,2)==-1)
                return null;
            if(seg[0]!=TAG_START || seg[1]!=START_OF_IMAGE)
                return null;
            	
            // Each pass reads one two-byte marker into seg[0..1]; what follows it depends on the
            // marker type.
            while(in.read(seg,0,2)!=-1){
                //标志符必须以 0XFF 作为标记
                if(seg[0]!=TAG_START)
                    return null;
                //获得图像块类型,现在只关心图象宽度和高度
                a1=seg[1];
                //末标记
                if(a1==END_OF_IMAGE)
                        return null;
                //开始图象点数据标记,不处理
                else if(a1==START_OF_SCAN)
                        return null;
                else if(a1>=RESTART_MODULO_START&&a1<=RESTART_MODULO_END){
                	// Restart markers carry no length field, so the next marker follows directly.
                	continue;
                } 
                //关于本图象的信息
                else{
                     // seg[2..3] holds the segment length, which counts its own two bytes. Only
                     // the C0 frame marker is recognized; other frame types are skipped like any
                     // segment, until start-of-scan ends the walk with null.
                     if(in.read(seg,2,2)==-1)
                        return null;
                     //图象帧数据段开始标志
                     if(seg[1]==START_OF_FRAME){
                    	//跳过数据精度
                        if(in.read()==-1)
                            return null;
                        //读接下来的4个字节,即高度和宽度
                        if(in.read(seg,4,4)==-1)
                           return null;
                        // The frame header stores height before width, so seg[4..5] is the height
                        // and seg[6..7] the width; width is passed first, as in the other two
                        // methods.
                        iib = new ImageInfoBean(toInt(seg,6),toInt(seg,4));
                        return iib;
                    }
                    else{
                        // A length of 16 means 14 payload bytes remain to skip.
                        byte[] skip = new byte[toInt(seg,2)-2];
                        if(in.read(skip)==-1)
                            return null;
                        continue;
                    }
                }
            }
            
		} catch (IOException e) {
			e.printStackTrace();
			iib = null;
		}catch (Exception e) {
			e.printStackTrace();
			iib = null;
		}finally {
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        return iib;
	}
	
	private static int toInt(byte[] bys,int start) {
		 // Big-endian unsigned 16-bit value: bytes 0x01 and 0x2C give 256 + 44 = 300. Masking
		 // stops negative bytes from sign-extending.
		 return (( (int) bys[start] & 0xff) << 8)| ((int) bys[start+1] & 0xff);
	}
	
	/*
	 * ImageReader
	 */
	public static ImageInfoBean getImageInfoByImageReader(String src){
		File file = new File(src);
		ImageInfoBean iib = null;
		 try { 
			 Iterator readers = ImageIO.getImageReadersByFormatName("jpg");
			 // Uses the first registered JPEG reader; if there is none, next() throws and the
			 // method returns null.
			 ImageReader reader = (ImageReader)readers.next();
			 ImageInputStream iis = ImageIO.createImageInputStream(file);
			 try {
			 reader.setInput(iis, true);
			 iib = new ImageInfoBean(reader.getWidth(0),reader.getHeight(0));
			 } finally {
				 reader.dispose();
				 iis.close();
			 }
		 }
		 catch (IOException e) { 
			 e.printStackTrace();
			 iib = null;
		 } catch (Exception e) {
				e.printStackTrace();
				iib = null;
		 }
		 return iib;
	}
	/**
	 * ImageIO.read(is);
	*/
	public static ImageInfoBean getImageInfoByBufferedImage(String src){
		File file = new File(src);
		FileInputStream is =null;
		try {
			is = new FileInputStream(file);
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		}
		BufferedImage sourceImg =null;
		ImageInfoBean iib =null;
		try {
			// If the file could not be opened, is stays null, ImageIO.read throws on it and the
			// method returns null. For unreadable formats read returns null and getWidth throws,
			// with the same result.
			sourceImg = ImageIO.read(is);
			iib = new ImageInfoBean(sourceImg.getWidth(),sourceImg.getHeight());
		} catch (IOException e1) {
			e1.printStackTrace();
			iib = null;
		} catch (Exception e1) {
			e1.printStackTrace();
			iib = null;
		}finally{
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
					
			}
		}
	    return iib;
	}
	public static void main(String args[]) {
		   long s=System.currentTimeMillis();
		   ImageInfoBean iib = JpgTools.getImageInfo("d:\\无标题.jpg");
		   System.out.println(iib.toString());
		   System.out.println(System.currentTimeMillis()-s);
		   iib = JpgTools.getImageInfo("d:\\无标题.gif");
		   System.out.println(iib.toString());
		   System.out.println(System.currentTimeMillis()-s);
	}
}
