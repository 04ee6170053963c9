/*
 * Scales an image file to a target size and writes the result as JPEG, skipping the work when the
 * target file already exists. Both one-dimension wrappers pass 0 for the other side, which
 * doZoomIn then derives from the source aspect ratio. The dimensions of the last call are left in
 * instance fields for the getters, so concurrent calls on one instance share them.
 */
package com.sx.utility;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 
 * <p>Description: 提供图片的各种处理功能，    
 * </p>
 *
 */
public class ImageTools {
	
	/**
	 * Source width and height, then target width and height, as set by the most recent doZoomIn
	 * that read a source.
	 */
	private int swidth;
	
	private int sheight;
	
	private int twidth;
	
	private int theight;
	
	public boolean doZoomInByW(String sourcepath,String sourcefile,String targetpath,String targetfile,int width){
		return doZoomIn(sourcepath, sourcefile, targetpath, targetfile, width, 0);
	}

	public boolean doZoomInByH(String sourcepath,String sourcefile,String targetpath,String targetfile,int height){
		return doZoomIn(sourcepath, sourcefile, targetpath, targetfile, 0,height);
	}
	/**
	 * Writes into targetpath under the same name as the source file.
	 */
	public boolean doZoomIn(String sourcepath,String sourcefile,String targetpath,int width,int height){
		return doZoomIn(sourcepath, sourcefile, targetpath, sourcefile, width,height);
	}
		
	/** 
	 * <p>Description:使图片按原比例自动调节
	 * 当 height=0 时使height按原比例自动算出高度  width=0 时使width按原比例自动算出宽度 width height 皆不为0时按指定尺寸缩放
	 * 目标文件已存在时不做处理直接返回 true
	 * @param sourcepath 源目录  以 "/" 结尾
	 * @param sourcefile 源文件名
	 * @param targetpath 目标目录  以 "/" 结尾
	 * @param targetfile 目标文件名
	 * @param width 图片需要的宽度
	 * @param height 图片需要的高度
	 * @return 执行结果 执行成功返回 true， 执行失败返回false
	 */
	public boolean doZoomIn(String sourcepath,String sourcefile,String targetpath,String targetfile,int width,int height) {
	   try {
		File tarfile = new File(targetpath+targetfile);
		// Returns true without reading the source, so an existing target is kept as it is.
		if(tarfile.exists()){
			return true;
		}else{
			File sourfile = new File(sourcepath+sourcefile);
			Image src = ImageIO.read(sourfile);
			swidth = src.getWidth(null);
			sheight= src.getHeight(null);
			twidth = width;
			theight= height;
			// Integer arithmetic: an 800x600 source with width 400 and height 0 gives theight
			// 600*400/800 = 300. With both sizes 0, both sides become 0 and the BufferedImage
			// constructor throws, giving false.
			if(twidth==0) {
				twidth = swidth*theight/sheight;
			}
			if(theight==0){
				theight = sheight*twidth/swidth;
			}
			BufferedImage tag = new BufferedImage(twidth,theight,BufferedImage.TYPE_INT_RGB);
			tag.getGraphics().drawImage(src,0,0,twidth,theight,null); //绘制缩小后的图
			try (FileOutputStream out = new FileOutputStream(targetpath+targetfile)) {
			// Output is JPEG whatever the extension of the target file name.
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
			encoder.encode(tag); //JPEG编码
			out.flush();
			out.close();
			}
			return true;
		}
	   }catch (IOException e) {
		   e.printStackTrace();
		   return false;
	   }catch (Exception e) {
		   e.printStackTrace();
		   return false;
	   }
	}
	
	public int getSheight() {
		return sheight;
	}
	public int getSwidth() {
		return swidth;
	}
	public int getTheight() {
		return theight;
	}
	public int getTwidth() {
		return twidth;
	}

	public static void main(String args[]) {
		ImageTools it = new ImageTools();
		it.doZoomIn("","old.jpg","","new.jpg",660,400);
	}
}
