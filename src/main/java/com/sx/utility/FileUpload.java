/*
 * Parses a multipart form request once, then answers field lookups and saves file parts to disk
 * from the parsed items. setRequest applies the temp directory, in-memory threshold and size limit
 * to the shared DiskFileUpload and stores the parsed item list, so the setters that affect parsing
 * must be called before it. upload, getParameter and getParameterValues all scan that same list.
 * upload also appends to the client and server filename lists and records the size of the last
 * file written. If parsing fails the list stays empty, and each lookup returns "" or a one-element
 * array holding "".
 */
package com.sx.utility;

import com.sx.conf.SysConfig;
import com.sx.conf.UploadConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
 
/**
 * 
 * <p>Description: 文件上传功能组建，提供对于表单中file类型组建的上传支持，    
 * 实现对于多文件，上传表单中内容获取等功能的支持。
 * </p>	
 *
 *
 */
public class FileUpload {
	/**
	 * Shared parser, configured from tempPath, loadMaxSize and fileMaxSize only inside setRequest.
	 */
	private DiskFileUpload fileUpload = new DiskFileUpload();
	
	/**
	 * application请求的真实路径加上配置中的文件上传相对路径
	 */
	private String	filePath = SysConfig.getROOT_REAL_PATH()+
								UploadConfig.getFILE_PATH();
	/**
	 * 文件上传过程中，应用到的临时文件夹位置，取自配置中的文件上传临时文件夹相对路径
	 */
	private String	tempPath = SysConfig.getROOT_REAL_PATH()+
								UploadConfig.getTEMP_PATH();
	/**
	 * 文件上传最大文件尺寸，基础单位是B
	 */
	private long fileMaxSize = UploadConfig.getFILE_MAXSIZE();
	/**
	 * 基础单位是B，若上传文件超过此大小的文件，则会在临时文件夹保存为临时文件
	 */   
	private int  loadMaxSize = UploadConfig.getLOAD_MAXSIZE();
	/**
	 * 保存操作的HttpServletRequest引用
	 */
	private HttpServletRequest request =null;
	/**
	 * 保存未被处理过的上传文件原始文件名
	 */
	private List fileNameAtClient = new ArrayList();	
	/**
	 * 保存处理过的上传文件新的文件名
	 */
	private List fileNameAtServer = new ArrayList();
	/**
	 * 保存对于FileUpload的解析结果内容
	 */
	private List fieldItems = new ArrayList();	
	/**
	 * 保存当前上传文件的大小
	 */
	private long fileSize;
	
	/**
	 * The stored value is read only by setRequest, so a change after parsing has no effect on the
	 * items already parsed.
	 */
	public void setFileMaxSize(int fileMaxSize){
		this.fileMaxSize = fileMaxSize;
	}
	public void setFilePath(String filePath){
		this.filePath = filePath;
	}
	public void setLoadMaxSize(int loadMaxSize){
		this.loadMaxSize = loadMaxSize;
	}
	public void setTempPath(String tempPath){
		this.tempPath = tempPath;
	}
	/**
	 * Parses the whole request body here. A FileUploadException, such as a body over fileMaxSize,
	 * is printed and fieldItems keeps its previous contents.
	 */
	public void setRequest(HttpServletRequest request){
		this.request = request;
		//初始化文件上传变量fileUpload
		fileUpload.setRepositoryPath(tempPath);
		fileUpload.setSizeThreshold(loadMaxSize);
		fileUpload.setSizeMax(fileMaxSize);
		try{
			this.fieldItems = fileUpload.parseRequest(this.request);
		}
		catch(FileUploadException ex){
			ex.printStackTrace();
		}		
	}
	public long getFileMaxSize(){
		return this.fileMaxSize;
	}
	public String getFilePath(){
		return this.filePath;
	}
	public int getLoadMaxSize(){
		return this.loadMaxSize;
	}
	public String getTempPath(){
		return this.tempPath;
	}
	public List getFileNameAtClient(){
		return this.fileNameAtClient;
	}
	public List getFileNameAtServer(){
		return this.fileNameAtServer;
	}
	public HttpServletRequest getRequest(){
		return this.request;
	}
	/**
	 * 功能：实现上传表单中file项目的上传，并且将上传文件在客户端的原始文件名返回
	 * 
	 * 备注：对于暂无file项目的parameterName参数，此处不再做。
	 * 	     异常时返回的""字符串。
	 * 
	 * 参数：
	 * fileNameAtServer：上传文件到服务器后的文件名，若为空，则返回值为""
	 * 
	 * parameterName：需要上传的文件对应在表单中的参数名
	 */	
	public String upload(String fileNameAtServer,String parameterName){
		// Stops at the first file item whose field name matches; later items with the same name
		// are not handled by this call.
		if(fieldItems.isEmpty()||
			fileNameAtServer==null||parameterName==null)
			return "";
		Iterator i = fieldItems.iterator();
		
		//在表单内容中搜寻文件域参数
        while (i.hasNext()){
        	FileItem fi = (FileItem)i.next();
        	
        	//在寻找到对应参数后进行处理
            if(parameterName.equals(fi.getFieldName())&&(!fi.isFormField())){          	
            	//保存用户本地的文件名，以便被调用       	
            	String filenameAtClient = fi.getName();
            	// Keeps only the part after the last server-side separator; with "/" as separator,
            	// "dir/photo.JPG" becomes "photo.JPG".
            	filenameAtClient = filenameAtClient.
            							substring(
            							filenameAtClient.
            							lastIndexOf(File.separator)+1);
            	// The client name is recorded before the extension check, so it is listed even
            	// when the upload is then refused.
            	this.fileNameAtClient.add(filenameAtClient);           	
     			//获取对应文件的扩展名extnedName
     			String extnedName="";
     			
     			//从客户端文件名拾取扩展名
     			if(filenameAtClient.lastIndexOf(".")!=-1){
     				// The extension keeps its dot and case. "photo.JPG" gives ".JPG", so with
     				// filePath "/up" and fileNameAtServer "x" the target is "/up/x.JPG"; a name
     				// with no dot gets no extension.
     				extnedName=filenameAtClient
     							.substring(filenameAtClient.lastIndexOf("."));
     			}
     			
     			//服务器按页面执行的扩展名(jsp, jspx, jspf)不予保存
     			if(extnedName.toLowerCase().startsWith(".jsp"))
     				return "";
     			//构造新文件名
     			String filenameAtServer=filePath+File.separator+fileNameAtServer+extnedName;     			
     			this.fileNameAtServer.add(filenameAtServer);
     			//单个文件存储
     				File f = new File(filenameAtServer);
     				try{
     					fi.write(f);		
     					// Overwrites fileSize, so after several uploads it holds the size of the
     					// last file written.
     					fileSize = f.length();
     				}  
     				catch(Exception ex1){
     					ex1.printStackTrace();
     					return "";
     				}     			
     			//方法返回文件名
     			return filenameAtClient;
          	}	
        } 
		return "";
	}
	
	/**
	 * 功能：从上传表单中获得相应参数内容，对于file类型对象返回文件名
	 * 
	 * 备注：对于非file类型返回对应参数值，非法参数名返回""字符串。
	 * 
	 * 参数：
	 * 
	 * parameterName：需要获取上传表单内容中的指定项值,file对象返回上传文件的文件名
	 */	
	public String getParameter(String parameterName){
		// Returns the first matching item only; for a file field this is the name as sent by the
		// client, with its path not stripped.
		if(fieldItems.isEmpty()){
			return "";
		}
		
		Iterator i = fieldItems.iterator();
        while (i.hasNext()){
        	FileItem fi = (FileItem)i.next();
         	//寻找对应参数名parameterName的项
            if(parameterName.equals(fi.getFieldName())){
            	//file类型返回用户本地的文件名
            	if(!fi.isFormField()){
            		return fi.getName();
            	}
            	else{
            		//返回对应参数的值
            		return fi.getString();
            	}
           	}		
        } 
		return "";
	}
	/**
	 * 功能：返回表单中相应参数的所有值集合，对于file类型对象返回文件名
	 * 
	 * 备注：对于暂无file项目的parameterName参数，此处不再做。
	 * 
	 * 参数：
	 * 
	 * parameterName：需要获取上传表单内容中的指定项值
	 */	
	public String[] getParameterValues(String parameterName){
		// A missing or empty form yields a one-element array holding "", whereas a name that
		// matches nothing yields an empty array.
		if(fieldItems.isEmpty()||
			parameterName==null)
			return new String[]{""};
		
		List values = new ArrayList();
		Iterator i = fieldItems.iterator();
        FileItem fi;
        while (i.hasNext()){
        	fi = (FileItem)i.next();
            if(parameterName.equals(fi.getFieldName())){           	
            	if(!fi.isFormField()){
            		values.add(fi.getName());
            	}
            	else{
            		values.add(fi.getString());
            	}  
           	}
        }
        Object[] values_obj = values.toArray();
        String[] values_str = new String[values_obj.length];
        for(int k=0;k<values_obj.length;k++){
        	values_str[k]=(String)values_obj[k];
        }
		return values_str;
	}
	
	public long getFileSizeByB(){
		return fileSize;
	}
	
	public int getFileSizeByK(){
		return (int)fileSize/1024;
	}
}
