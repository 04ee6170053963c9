/*
 * File-system helpers that create, delete, rename, copy, clear, read and append to files by path.
 * Each method builds its own File objects and keeps no state, so calls can come in any order.
 * Failures are printed through Debug.println and signalled by a false or null return rather than
 * an exception, except that getDataByLine returns an empty string on a read error and delAllFile
 * returns nothing.
 */
package com.sx.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/** 功能:本类对文件进行操作 */
public class FileTools {
        /** 文件操作
     * @param filename 文件名称(含有路径)
     * @param covert 是否覆盖
     * @return false 失败 true 成功 */
    public  boolean createFile(String filename,boolean covert) {
        File f = new File(filename);
        boolean b=false;
        // Without covert an existing file is a failure; with covert it is deleted first, so
        // createNewFile, which only succeeds when the file is absent, can create it fresh.
        if (!covert&&f.exists()){
            Debug.println("Error: Method: FileTools.createFile :"+filename+"已经存在") ;
            return b;
        }
        if (covert&&f.exists()){
            if (!f.delete()){
                Debug.println("Error: Method: FileTools.createFile :"+filename+"覆盖失败") ;
                return b;
            }
        }
        try{
            if (!f.createNewFile()){
                Debug.println("Error: Method: FileTools.createFile :"+filename+"创建失败") ;
                return b;
            }
            b=true;
        }catch(IOException ie){
            Debug.println("Error: Method: FileTools.createFile :"+filename+"创建失败") ;
        }
        return b;
    }


    /** 功能:删除filename文件 */
    public  boolean deleteFile(String filename) {
        boolean b=false;
        try{
            File f = new File(filename);
            // A missing file is reported as a failure rather than treated as already deleted.
            if (!f.exists()){
                Debug.println("Error: Method: FileTools.deleteFile :"+filename+"不存在") ;
                return b;
            }
            if (!f.delete()){
                Debug.println("Error: Method: FileTools.deleteFile :"+filename+"删除失败");
                return b;
            }
            b=true;
        }catch(Exception e){
            Debug.println("Error: Method: FileTools.deleteFile :"+filename+"创建失败") ;
        }
        return b;
    }
    
    /** *功　　能:文件重命名
 * @param sfilename源文件中
 * @param tfilename目标文件名
 * @return false失败 true 成功 */
public  boolean renFile(String sfilename,String tfilename) {
 File fileObject = new File(sfilename);
 File tfileObject = new File(tfilename);

 if (!fileObject.exists())  {
     Debug.println("Error: Method: FileTools.renFile :"+sfilename+"不存在") ;
  return false;
 }
 // renameTo gives only a boolean, so the reason for a failed rename is not reported.
 if (!fileObject.renameTo(tfileObject)){
     Debug.println("Error: Method: FileTools.renFile :"+sfilename+"重命名失败") ;
  return false;
 }
 return true;
}


/** 功能 : 另存文件
 * @param sourcefilename 源文件
 * @param destfilename目标文件
 * @param covert是否覆盖
 * @return true 成功 false 失败
 */
public  boolean fileSaveAs(String sourcefilename,String destfilename,boolean covert ){
 File fileOld =  new File(sourcefilename);
 File fileNew = new File(destfilename);
 //是否存在，且是否是一个文件
 if (!fileOld.exists()||!fileOld.isFile()){
     Debug.println("Error: Method: FileTools.fileSaveAs :"+sourcefilename+"不存在或者不是一个文件") ;
  return false;
 }
 //新文件存在，且覆盖原文件
 if (fileNew.exists()&&covert){
  //删除文件
  if (!fileNew.delete()){
      Debug.println("Error: Method: FileTools.fileSaveAs :"+sourcefilename+"删除失败") ;
   return false;
  }
  try{
   //创建文件
   if (!fileNew.createNewFile()) {
       Debug.println("Error: Method: FileTools.fileSaveAs :"+sourcefilename+"文件创建失败") ;
    return false;
   }
  }catch(IOException ie){
      Debug.println("Error: Method: FileTools.fileSaveAs :"+sourcefilename+"文件创建失败") ;
   return false;
  }
}
// The file is still present here only when covert is false, because the branch above recreated it
// as empty.
if (fileNew.exists()&&!covert){
    Debug.println("Error: Method: FileTools.fileSaveAs :"+sourcefilename+"文件已存在") ;
 return false;
}

 //开始读写文件
 try(FileInputStream fin =   new FileInputStream (fileOld);
  FileOutputStream fout =   new FileOutputStream (fileNew)){
  // Copies one byte per read and write call until read returns -1 at end of file.
  int b = fin.read();
  while(b!=-1){
   fout.write(b);
   b = fin.read();
  }
     //关闭文件
  fin.close();
  fout.close();
 }catch( IOException ie){
      Debug.println("Error: Method: FileTools.fileSaveAs :"+sourcefilename+"文件另存失败") ;
  return false;
 }

  return true;
 }



/**
 * Deletes every file under path, recursing into subdirectories; the directories themselves,
 * including path, are left in place.
 */
public   void delAllFile(String path) {
File file = new File(path);
if (!file.exists()) {
    Debug.println("Error: Method: FileTools.delAllFile :"+path+"不存在") ;
	return;
	}
if (!file.isDirectory()) {
    Debug.println("Error: Method: FileTools.delAllFile :"+path+"不存在") ;
	return;
	}
	String[] tempList = file.list();
	File temp = null;
	for (int i = 0; i < tempList.length; i++) {
	// Adds a separator only when path lacks one, so with / as separator both "a/" and "a" yield
	// "a/x" for an entry x.
	if (path.endsWith(File.separator)) {
		temp = new File(path + tempList[i]);
		}
	else {
		temp = new File(path + File.separator + tempList[i]);
		}
	if (temp.isFile()) {
		temp.delete();
		}
	if (temp.isDirectory()) {
	delAllFile(temp.getPath());    //先删除文件夹里面的文件
	}
	}
}


/** *功			能:本类将match的filename文件中的数据读取为ArrayList对象
 * @param filename 源文件中
 * @param row 读取多少行数据
 * @return ArrayList	性质:方法  */
public ArrayList getDataByLines(String filename,int row){
  // Returns null for a missing or unreadable file or an I/O error, and an empty list for an empty
  // file.
  File f = new File(filename);
  if(!f.exists()||!f.canRead()){
      return null;
  }
  try(FileInputStream fin = new FileInputStream(f)){
      // No charset is given, so the platform default decodes the bytes.
      InputStreamReader isr = new InputStreamReader(fin);
      BufferedReader bd = new BufferedReader(isr);
      ArrayList al = new ArrayList();
      //文件非空时读取row行数据
      bd.mark(1);
      if((bd.read())!=-1){
          bd.reset();
          // Adds exactly row entries (none for row ≤ 0) once the file is non-empty; readLine
          // yields null past the end, so a two-line file with row 3 gives [line1, line2, null].
          for(int i=0;i<row;i++){
              al.add(bd.readLine());
          }
      }
      bd.close();
      isr.close();
      fin.close();
      return al;
  }catch(IOException ie){
      Debug.println("Error: Method: FileTools.getDataByLines :文件读取异常") ;
      return null;
  }
  
}

public String getDataByLine(String filename){
  File f = new File(filename);
  if(!f.exists()){    
      Debug.println("Error: Method: FileTools.getDataByLine :"+filename+"不存在") ;
      return null;
  }
  if(!f.canRead()){
      Debug.println("Error: Method: FileTools.getDataByLine :"+filename+"无法读取源文件") ;
      return null;
  }
  try(FileInputStream fin = new FileInputStream(f)){
      InputStreamReader isr = new InputStreamReader(fin);
      BufferedReader bd = new BufferedReader(isr);
      // Only the first line is returned; an empty file yields null from readLine.
      String temp = bd.readLine();
      bd.close();
      isr.close();
      fin.close();
      return temp;
  }catch(IOException ie){
      Debug.println("Error: Method: FileTools.getDataByLine :"+filename+"读取文件出错") ;
      return "";
  }
}

/** 功能:本类将data数据写入到filename源文件中
* @param filename 源文件名称
* @param data 数据
* @return true 成功 false 失败 */
public boolean appendData(String filename,String data){
 File f = new File(filename);
 // canWrite is false for a file that does not exist, so data is appended only to an existing
 // writable file and a new one is never created.
 if (f.canWrite()){
  //打开文件
  //以追加的方式打开文件
  try(FileWriter fw = new FileWriter(f,true)){
   if (fw==null){
       Debug.println("Error: Method: FileTools.appendData :"+filename+"文件打开失败") ;
    return false;
   }
   //追加写的方式写入数据
   fw.write(data);
   fw.close();
   return true;
  }catch(IOException e){
      Debug.println("Error: Method: FileTools.appendData :"+filename+"文件打开失败") ;
   return false;
  }
 }else{
     Debug.println("Error: Method: FileTools.appendData :"+filename+"无法读取文件") ;
  return false;
 }

}


public static void main(String[] args) {
}

}
