package com.sx.db;

import com.sx.bix.bipObject;
import com.sx.bix.bipOperation;
import com.sx.conf.LogConfig;
import com.sx.log.Logx;

import java.io.FileInputStream;
import java.io.OutputStream;

/**照片信息处理类 ，供应用程序调用，提供照片的插入、更新和查询操作
 */
public class BipCommon extends Bix{
	/**
	 * 实例化BipCommon，并自动实例化 bixManager，bipOperation
	 * @param cao 开发人员自定义的对象，如“连接对象”，注册时传递给 bixManager
	 * @param pmo 开发人员自定义的对象，如“连接对象”，注册时传递给 bixManager
	 */
	public BipCommon(Object cao,Object pmo){
		super(cao,pmo);
		bp=new bipOperation(bix);
	}

	/**添加单张照片信息，不带照片文件时只存储信息
	 * @param bip 照片信息对象
	 * @return 成功:true 失败:false
	 */

	public  boolean insert(bipObject bip){
		// Single items are wrapped into one-element arrays so every path shares the private
		// overload's transaction handling.
		bipObject biptmp[]=new bipObject[1];
		biptmp[0]=bip;
		return this.insert(biptmp,null,null);
	}
	/**添加单张照片信息，并同时存储照片
	 * @param filename 照片存储文件名称(全路径)
	 * @param bip 照片信息对象
	 * @return 成功:true 失败:false
	 */

	public  boolean insesrt(bipObject bip,String filename){
		bipObject biptmp[]=new bipObject[1];
		biptmp[0]=bip;
		// filenametmp[0] pairs with biptmp[0]; bipBlobUpdate matches files to objects by index.
		String filenametmp[]=new String[1];
		filenametmp[0]=filename;
		return this.insert(biptmp,filenametmp,null);
	}
	
	/**添加多张照片信息，不带照片文件时只存储信息
	 * @param bip 照片信息对象
	 * @return 成功:true 失败:false
	 */

	public  boolean insert (bipObject bip[]){
		// A null filename array makes bipBlobUpdate write no photo data, so only the information
		// rows are stored.
		return this.insert(bip,null,null);
		}
	/**添加多张照片信息，并同时存储照片
	 * @param filename 照片存储文件名称(全路径)
	 * @param bip 照片信息对象
	 * @return 成功:true 失败:false
	 */

	public  boolean insert(bipObject bip[],String filename[]){
		return this.insert(bip,filename,null);
		}
	
	/** 私有方法
	 *  添加照片信息，并同时存储照片，不带照片时将只存取信息
	 * @param bip 照片信息对象
	 * @param filename 照片存储文件路径
	 * @param fis 文件上传流
	 * @return 成功:true 失败:false
	 */
	private  boolean insert(bipObject bip[],String filename[],FileInputStream fis[]){
		try{
			// A null array is rejected before registration, so nothing needs to be released.
			if(bip==null){
				Logx.write(LogConfig.getAPP(),"JavaBean","BipCommon","insert","error"," insert(bipObject[] bip,String[] filename,FileInputStream[] fis) is null !"+bip);
				return false;
			}
			if(!bixRegistration()) return false;
			if(!bixStartTransaction()) { bixUnregistration(); return false; }
			// Rows and photo data go through one transaction; a failed blob write below also rolls
			// back the rows inserted here.
			if(bp.insert(bip)!=0){
				bixRollback();
				bixUnregistration();
				if(bip!=null){
					for(int i=0;i<bip.length;i++)
						Logx.write(LogConfig.getAPP(),"JavaBean","BipCommon","insert","error"," insert(bipObject[] bip,String[] filename,FileInputStream[] fis) is err !"+bip[i].o_base.getId());
						return false;
					}
				return false;
			}
			// bipBlobUpdate catches its own exceptions and reports them as false.
			if(!bipBlobUpdate(bip,filename,fis)){
    		   bixRollback();
				bixUnregistration();
				return false;
			}
    		bixCommit();
    		bixUnregistration();
    		return true;
			
		}
		catch(Exception e){
			bixRollback();
			bixUnregistration();
			e.printStackTrace();
			Logx.write(LogConfig.getAPP(),"JavaBean","BipCommon","insert","exception"," insert(bipObject[] bip,String[] filename,FileInputStream[] fis) is exception !"+e.getMessage());
			return false;
		}
	}
	
	
	/** 更新单张照片信息
	 * @param oldbip 操作前照片信息对象
	 * @param newbip 照片信息对象
	 * @return 成功:true 失败:false
	 */
	
	public boolean update(bipObject oldbip,bipObject newbip){
		bipObject oldbiptmp[]=new bipObject[1];
		oldbiptmp[0]=oldbip;
		bipObject newbiptmp[]=new bipObject[1];
		newbiptmp[0]=newbip;
		return this.update(oldbiptmp,newbiptmp,null,null);
	}
	
	/** 更新单张照片信息，并同时更新照片数据（覆盖更新）
	 * @param oldbip 操作前照片信息对象
	 * @param newbip 照片信息对象
	 * @param filename 照片存储文件名称（全路径）
	 * @return 成功:true 失败:false
	 */
	
	public boolean update(bipObject oldbip,bipObject newbip,String filename){
		bipObject oldbiptmp[]=new bipObject[1];
		oldbiptmp[0]=oldbip;
		bipObject newbiptmp[]=new bipObject[1];
		newbiptmp[0]=newbip;
		String filenametmp[]=new String[1];
		filenametmp[0]=filename;
		return this.update(oldbiptmp,newbiptmp,filenametmp,null);
	}
	
	
	/** 更新多张照片信息
	 * @param oldbip 操作前照片信息对象
	 * @param newbip 照片信息对象
	 * @return 成功:true 失败:false
	 */
	
	public boolean update(bipObject oldbip[],bipObject newbip[]){
		return this.update(oldbip,newbip,null,null);
	}
	
	/** 更新多张照片信息，并同时更新照片数据（覆盖更新）
	 * @param oldbip 操作前照片信息对象
	 * @param newbip 照片信息对象
	 * @param filename 照片存储文件名称（全路径）
	 * @return 成功:true 失败:false
	 */
	
	public boolean update(bipObject oldbip[],bipObject newbip[],String filename[]){
		return this.update(oldbip,newbip,filename,null);
	}
	
	/**供各 update 重载调用
	 * @param oldbip 操作前照片信息对象
	 * @param newbip 照片信息对象
	 * @param filename 照片存储文件名称（全路径）
	 * @param fis 字段内容数据流
	 * @return 成功:true 失败:false
	 */
	
	private boolean update(bipObject oldbip[],bipObject newbip[],String filename[],FileInputStream fis[]){
		try{
			// Only newbip is checked; its ids key the photo writes below.
			if(newbip==null){
				Logx.write(LogConfig.getAPP(),"JavaBean","BipCommon","insert","error"," update(bipObject[] oldbip, bipObject[] newbip,String[] filename, FileInputStream[] fis) is null !"+newbip);
				return false;
			}
			if(!bixRegistration()) return false;
			if(!bixStartTransaction()) { bixUnregistration(); return false; }
			if(bp.update(oldbip,newbip)!=0){
				bixRollback();
				bixUnregistration();
				if(newbip!=null){
					for(int i=0;i<newbip.length;i++)
					Logx.write(LogConfig.getAPP(),"JavaBean","BipCommon","update","error"," update(bipObject[] oldbip, bipObject[] newbip,String[] filename, FileInputStream[] fis) is err !"+newbip[i].o_base.getId());
					return false;
				}
				return false;
			}
			// Photo data is written under the new objects' ids and overwrites the stored column.
			if(!bipBlobUpdate(newbip,filename,fis)){
			    bixRollback();
				bixUnregistration();
				return false;
			}
		    bixCommit();
		    bixUnregistration();
		    return true;
		}
		catch(Exception e){
			bixRollback();
			bixUnregistration();
			e.printStackTrace();
			Logx.write(LogConfig.getAPP(),"JavaBean","BipCommon","update","exception"," update(bipObject[] oldbip, bipObject[] newbip,String[] filename, FileInputStream[] fis) is err !"+e.getMessage());
			return false;
		}
		
	}
	
	/** 根据照片信息唯一性ID，查询照片信息
	 * @param id 照片信息唯一性ID
	 * @return 成功 照片信息对象<br>
	 *                         失败 null
	 */
	
	public  bipObject queryById (String id){
		if(!bixRegistration()) return null;
		bipObject bpVal=bp.queryById(id);
		bixUnregistration();
		return bpVal;
	}
	/**通过公民ID，查询照片集
	 * 
	 * @param rid 公民ID
	 * @return 成功 照片信息对象数组<br>
	 *                         失败 null
	 */ 
	
	public  bipObject[] queryByCitizenId(String rid){
		if(!bixRegistration()) return null;
		bipObject[] bpVal=bp.queryByCitizenId(rid);
		bixUnregistration();
		return bpVal;
	}
	
	/**
	 * Looks up photos by name without a transaction; null when registration fails.
	 */
	public  bipObject[] queryByName(String name){
		if(!bixRegistration()) return null;
		bipObject[] bpVal=bp.queryByName(name);
		bixUnregistration();
		return bpVal;
	}
	
	/**查询单张照片
	 * @param bip 照片信息对象
	 * @param os 文件下载流
	 * @return 成功:true 失败:false
	 */
	
	 public boolean bipBlobSelect(bipObject bip,OutputStream os){
		 try{
			 if(bip==null){
				 Logx.write(LogConfig.getAPP(),"JavaBean","BipCommon","insert","error"," bipBlobSelect(bipObject bip,OutputStream os) bip is null !"+bip);
				 return false;
				}	
		 // Row 0 holds key column names and row 1 the matching literals, here one key; id O'Neil
		 // becomes 'O''Neil'.
		 String[][] keys=new String[2][1];
		   keys[0][0]="bip_id";
		    // 键值作为带引号的字面量使用，需转义其中的单引号
		    keys[1][0]="'"+String.valueOf(bip.o_base.getId()).replace("'","''")+"'";
		if(!bixRegistration()) return false;
		    // A nonzero return is failure; os is neither flushed nor closed here, so the caller
		    // owns it.
		    if (bp.bipBlobSelect(tablename,colname,keys,os)!=0){
		    	
			   bixUnregistration();
			   return false;
		    }
		    bixUnregistration();
		    return true;
		    
		 }
		 catch(Exception e){
             bixUnregistration();
             e.printStackTrace();
             return false;

		 }
	 }
	 
	 /**
	  * Same lookup by raw id; String.valueOf turns a null id into the text null inside quotes.
	  */
	 public boolean bipBlobSelect(String bip_id,OutputStream os){
		 try{
		 String[][] keys=new String[2][1];
		    keys[0][0]="bip_id";
		    // 键值作为带引号的字面量使用，需转义其中的单引号
		    keys[1][0]="'"+String.valueOf(bip_id).replace("'","''")+"'";
		if(!bixRegistration()) return false;
		    if (bp.bipBlobSelect(tablename,colname,keys,os)!=0){
			   bixUnregistration();
			   return false;
		    }
		    bixUnregistration();
		    return true;
		    
		 }
		 catch(Exception e){
             bixUnregistration();
             e.printStackTrace();
             return false;

		 }
	 }


}
