package com.sx.db;

import com.sx.bix.bioObject;
import com.sx.bix.bioOperation;
import com.sx.conf.LogConfig;
import com.sx.log.Logx;

/** 图像信息处理类 ，供应用程序调用，提供图像的插入、更新和查询操作
 */
public class BioCommon extends Bix {
	/**
	 * 实例化BioCommon，并自动实例化 bixManager，bioOperation
	 * @param cao 开发人员自定义的对象，如“连接对象”，注册时传递给 bixManager
	 * @param pmo 开发人员自定义的对象，如“连接对象”，注册时传递给 bixManager
	 */
	public BioCommon(Object cao,Object pmo){
		super(cao,pmo);
		// bo shares the bixManager built in Bix, so registration and transactions on bix cover its
		// calls.
		bo= new bioOperation(bix);
	}
	
	/**
	 *  添加图像信息
	 * @param bio 图像信息对象
	 * @return 成功:true 失败:false
	 */
	
	public  boolean insert(bioObject bio){
		// Each write follows this order: register, start transaction, operate, then commit or roll
		// back, then unregister.
		if(!bixRegistration()) return false;
		if(!bixStartTransaction()) { bixUnregistration(); return false; }
		// A nonzero return is failure; the whole batch is rolled back, not just the failing
		// element.
		if(bo.insert(bio)!=0){
			bixRollback();
			bixUnregistration();
			Logx.write(LogConfig.getAPP(),"JavaBean","BioCommon","insert","error"," insert(bioObject bio) err !"+bio.o_base.getId());
			return false;
		}
		bixCommit();
		bixUnregistration();
		return true;
	}
	
	/**
	 *  批量添加图像信息
	 * @param bio 图像信息对象
	 * @return 成功:true 失败:false
	 */
	
	public  boolean insert(bioObject bio[]){
		if(!bixRegistration()) return false;
		if(!bixStartTransaction()) { bixUnregistration(); return false; }
		if(bo.insert(bio)!=0){
			bixRollback();
			bixUnregistration();
			// One log line per element id; a null array only returns false.
			if(bio!=null){
				for(int i=0;i<bio.length;i++)
					Logx.write(LogConfig.getAPP(),"JavaBean","BioCommon","insert","error"," insert(bioObject[] bio) err !"+bio[i].o_base.getId());
				return false;			
			}
			return false;
		}
		bixCommit();
		bixUnregistration();
		return true;
	}
	
	/**更新图像信息
	 * 
	 * @param oldbio 操作前图像信息对象
	 * @param newbio 操作后图像信息对象
	 * @return 成功:true 失败:false
	 */ 
	public boolean update(bioObject oldbio,bioObject newbio){
		if(!bixRegistration()) return false;
		if(!bixStartTransaction()) { bixUnregistration(); return false; }
		if(bo.update(oldbio,newbio)!=0){
			Logx.write(LogConfig.getAPP(),"JavaBean","BioCommon","update","error"," update(bioObject oldbio,bioObject newbio) err !"+newbio.o_base.getId());
			bixRollback();
			bixUnregistration();
			return false;
		}
		bixCommit();
		bixUnregistration();
		return true;
	}
	
	/**批量更新图像信息
	 * 
	 * @param oldbio 操作前图像信息对象
	 * @param newbio 操作后图像信息对象
	 * @return 成功:true 失败:false
	 */ 
	public boolean update(bioObject oldbio[],bioObject newbio[]){
		// Same sequence as the array insert, with oldbio and newbio passed to bo.update as a pair.
		if(!bixRegistration()) return false;
		if(!bixStartTransaction()) { bixUnregistration(); return false; }
		if(bo.update(oldbio,newbio)!=0){
			bixRollback();
			bixUnregistration();
			if(newbio!=null){
				for(int i=0;i<newbio.length;i++)
				Logx.write(LogConfig.getAPP(),"JavaBean","BioCommon","update","error"," update(bioObject[] oldbio,bioObject[] newbio) !"+newbio[i].o_base.getId());
				return false;
			}
			return false;
		}
		bixCommit();
		bixUnregistration();
		return true;
	}
	
	/** 根据图像信息唯一性ID，查询图像数据
	 * @param id 图像信息唯一性ID
	 * @return 成功 图像信息对象<br>
	 *                         失败 null
	 */
	
	public  bioObject queryById (String id){
		// Queries register but start no transaction; the result is returned after unregistering.
		if(!bixRegistration()) return null;
		bioObject bioVal=bo.queryById(id);
		bixUnregistration();
		return bioVal;
	}
	
	/**通过起始记录Id（登录记录ID）查询图像信息
	 * @param lrid 起始记录Id（登录记录ID）
	 * @return 成功 图像信息对象数组<br>
	 *                         失败 null
	 */ 
	
	public  bioObject[] queryByLrid(String lrid){
		if(!bixRegistration()) return null;
		bioObject bioVal[]=bo.queryByLrid(lrid);
		bixUnregistration();
		return bioVal;
	}
	
	/**通过名称查询图像信息
	 * 
	 * @param name 名称
	 * @return 成功 图像信息对象数组<br>
	 *                         失败 null
	 */ 
	public  bioObject[] queryByName(String name){
		if(!bixRegistration()) return null;
		bioObject bioVal[]=bo.queryByName(name);
		bixUnregistration();
		return bioVal;
	}
	
}
