/*
 * Gives the image and photo modules one bixManager, built with the fixed name BINFO and registered
 * with the cao and pmo objects from the constructor. It wraps the manager's registration,
 * transaction and commit calls in boolean methods. Each wrapper treats a non-zero code from the
 * manager, bp or bo as failure, logs it through Logx and returns false. Subclasses create bp or bo
 * over the same manager and call in order: register, start the transaction, run the operations,
 * commit or roll back, then unregister once registration has succeeded. The insert and update
 * helpers in the lower half never start, commit or roll back anything themselves.
 */
package com.sx.db;

import com.sx.bix.bioObject;
import com.sx.bix.bioOperation;
import com.sx.bix.bipObject;
import com.sx.bix.bipOperation;
import com.sx.bix.bixManager;
import com.sx.conf.LogConfig;
import com.sx.log.Logx;
import com.sx.support.dba.dbModuleDescription;

import java.io.FileInputStream;

/**
 * 提供图像、照片相关操作的访问基类。<br>
 * 该类中的注册、事务及照片BLOB更新等功能<br>
 * 都可以直接继承给各子类模块共用。
 */
public abstract class Bix extends Db {
	// 提供BIX系列查询管理功能必备连接对象资源，由构造函数传递而来
	private Object cao;

	// 提供BIX系列查询管理功能必备连接对象资源，由构造函数传递而来
	private Object pmo;

	// 提供BIX系列查询管理功能管理对象，内部构造
	protected bixManager bix;

	// 照片BLOB存储使用的表和字段
	protected String tablename = "bip";
	/**
	 * These name the table and column that bp reads or writes for a photo's binary data. They are
	 * used with a key array of shape [2][1]: the column name in row 0 and the quoted id in row 1.
	 */
	protected String colname = "bip_photo";

	// 照片信息处理，由子类构造
	protected bipOperation bp;

	// 图像处理，由子类构造
	protected bioOperation bo;

	/**
	 * 实例化Bix，并自动实例化 Db，bixManager
	 * 
	 * @param cao 连接对象资源
	 * @param pmo 连接对象资源
	 * @param dbModule 模块描述符
	 * @param dbs 数据库服务名
	 * @param cfgfile 配置文件名
	 * @param driver 数据库驱动名
	 */
	protected Bix(Object cao, Object pmo, dbModuleDescription dbModule, String dbs, String cfgfile, String driver) {
		// Only this constructor passes connection settings to Db; the two-argument constructor
		// below relies on Db's no-argument constructor and differs only in that.
		super(dbModule, dbs, cfgfile, driver);
		this.cao = cao;
		this.pmo = pmo;
		bix = new bixManager("BINFO");
	}

	/**
	 * 实例化Bix，并自动实例化 bixManager
	 * 
	 * @param cao 连接对象资源
	 * @param pmo 连接对象资源
	 */
	protected Bix(Object cao, Object pmo) {
		this.cao = cao;
		this.pmo = pmo;
		bix = new bixManager("BINFO");
	}

	/**
	 * 使用构造时传入的连接对象资源进行注册
	 * 
	 */
	protected boolean bixRegistration() {
		// Any non-zero code is a failure; the code and message are logged, and callers in this
		// package return at once without unregistering.
		if (bix.registration(this.cao, this.pmo) != 0) {
			// 表示注册失败
			Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "registration", "error", " registration err !" + bix.getReturnCode() + bix.getReturnMessage());
			return false;
		}
		return true;
	}

	/**
	 * 图像处理方法资源释放，所有需要进行图像处理的模块，必须进行该方法的<br>
	 * 调用进行对象资源的释放
	 * 
	 */

	protected boolean bixUnregistration() {
		// Callers pair this with each successful registration, including the rollback and failure
		// branches.
		if (bix.unregistration() != 0) {
			// 表示该对象资源释放失败
			Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "unregistration", "error", " unregistration err !" + bix.getReturnCode() + bix.getReturnMessage());
			return false;
		}
		return true;
	}

	/**
	 * 设置事务模式，失败:false
	 */

	private boolean bixSetTransactionMode() {
		// Mode 1 is set again before every start, so callers never set it themselves.
		if (bix.setTransactionMode(1) != 0) {
			Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "setTransactionMode", "error", " setTransactionMode err !" + bix.getReturnCode() + bix.getReturnMessage());
			return false;
		}
		System.out.println(bix.getReturnCode() + "" + bix.getReturnMessage());
		return true;
	}

	/**
	 * 先设置事务模式，再启动事务
	 * 
	 */
	protected boolean bixStartTransaction() {
		// If the mode cannot be set, startTransaction is never attempted. In both failure cases
		// the caller still holds a registration and must unregister.
		if (bixSetTransactionMode()) {
			if (bix.startTransaction() != 0) {
				Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "startTransaction", "error", " startTransaction err !" + bix.getReturnCode() + bix.getReturnMessage());
				return false;
			}
			System.out.println(bix.getReturnCode() + "" + bix.getReturnMessage());
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 回滚事务，失败:false
	 */

	protected boolean bixRollback() {
		if (bix.rollback() != 0) {
			Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "rollback", "error", " rollback err !" + bix.getReturnCode() + bix.getReturnMessage());
			return false;
		}
		return true;
	}

	/**
	 * 提交事务，提交失败时回滚，失败:false
	 */

	protected boolean bixCommit() {
		// A failed commit is rolled back here and the rollback's own result is ignored, so after
		// false callers only unregister and do not roll back again.
		if (bix.commit() != 0) {
			Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "commit", "error", " commit err !");
			bixRollback();
			return false;
		}
		return true;
	}

	public static void main(String args[]) {

	}

	/**
	 * 方法返回码
	 * 
	 * @return 返回码
	 */
	public int getReturnCode() {
		// Reads only the manager's last code; failures inside bp or bo carry their own codes,
		// which bipUpdate and bioUpdate read from those objects.
		return bix.getReturnCode();
	}

	/**
	 * 方法返回信息
	 * 
	 * @return 返回信息
	 */
	public String getReturnMsg() {
		return bix.getReturnMessage();
	}

	/**
	 * 更新照片BLOB数据，文件名或数据流为null的项跳过
	 * 
	 * @param bip 照片信息对象
	 * @param filename 照片路径
	 * @param fis 字段内容数据流
	 * @return 成功:true 失败:false
	 */

	protected boolean bipBlobUpdate(bipObject bip[], String filename[], FileInputStream fis[]) {
		try {

			// Filenames are written first, then streams, each array indexed in step with bip. For
			// example, with bip of length 2 and filename {"a.jpg", null}, only the first row's
			// photo is loaded. A filename or fis array shorter than bip throws inside the loop and
			// ends in the catch, which returns false.
			if (filename != null) {
				for (int i = 0; i < bip.length; i++) {
					String[][] keys = new String[2][1];
					keys[0][0] = "bip_id";
					// Single quotes in the id are doubled because the value is used as a quoted
					// literal: an id of ab'c becomes 'ab''c'.
					keys[1][0] = "'" + String.valueOf(bip[i].o_base.getId()).replace("'", "''") + "'";
					if (filename[i] == null) {
						continue;
					}
					// The first failing row stops the pass; rows written before it are undone only
					// if the caller rolls back, as BipCommon does.
					if (bp.bipBlobUpdate(tablename, colname, keys, filename[i]) != 0) {
						Logx.write(LogConfig.getAPP(), "JavaBean", "BipCommon", "insert", "error", " bipBlobUpdate(bipObject[] bip, String[] filename,FileInputStream[] fis) is err !" + bip[i].o_base.getId());
						return false;
					}
				}
			}

			// A row given both a filename and a stream is written twice, the stream last.
			if (fis != null) {
				for (int i = 0; i < bip.length; i++) {
					String[][] keys = new String[2][1];
					keys[0][0] = "bip_id";
					keys[1][0] = "'" + String.valueOf(bip[i].o_base.getId()).replace("'", "''") + "'";
					if (fis[i] == null) {
						continue;
					}
					if (bp.bipBlobUpdate(tablename, colname, keys, fis[i]) != 0) {
						Logx.write(LogConfig.getAPP(), "JavaBean", "BipCommon", "insert", "error", " bipBlobUpdate(bipObject[] bip, String[] filename,FileInputStream[] fis) is err !" + bip[i].o_base.getId());
						return false;
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Logx.write(LogConfig.getAPP(), "JavaBean", "BipCommon", "insert", "exception", " bipBlobUpdate(bipObject[] bip, String[] filename,FileInputStream[] fis) is err !" + e.getMessage());
			return false;
		}
	}

	/**
	 * 更新图像信息
	 * 
	 * @param oldbio 操作前图像信息对象
	 * @param newbio 操作后图像信息对象
	 * @return 成功:true 失败:false
	 */

	protected boolean bioUpdate(bioObject oldbio[], bioObject newbio[]) {
		try {
			// On failure this logs bo's code and message, then each new id; with newbio null only
			// the first line is written.
			if (bo.update(oldbio, newbio) != 0) {
				Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "bioUpdate", "error", " bioUpdate(bioObject[] oldbio, bioObject[] newbio) bio err !" + bo.getReturnCode() + bo.getReturnMessage());
				if (newbio != null) {
					for (int i = 0; i < newbio.length; i++) {
						Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "bioUpdate", "error", " bioUpdate(bioObject[] oldbio, bioObject[] newbio) bio err !" + newbio[i].o_base.getId());
					}
					return false;
				}
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "bioUpdate", "exception", " bioUpdate(bioObject[] oldbio, bioObject[] newbio) bio exception !" + newbio);
			return false;
		}
	}

	/**
	 * 添加图像信息
	 * 
	 * @param bio 图像信息对象
	 * @return 成功:true 失败:false
	 */

	protected boolean bioInsert(bioObject[] bio) {
		try {
			if (bo.insert(bio) == 0) {
				return true;
			} else {
				Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "bioInsert", "error", " bioInsert(bioObject[] bio) bio err !" + bix.getReturnCode() + bix.getReturnMessage());
				if (bio != null) {
					for (int i = 0; i < bio.length; i++) {
						Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "bioInsert", "error", " bioInsert(bioObject[] bio) err !" + bio[i].o_base.getId());
					}
					return false;
				} else {
					return false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "bioInsert", "error", " bioInsert(bioObject[] bio) err !" + bio);
			return false;
		}
	}

	/**
	 * 更新照片信息
	 * 
	 * @param oldbip 操作前照片信息对象
	 * @param newbip 操作后照片信息对象
	 * @return 成功:true 失败:false
	 */

	protected boolean bipUpdate(bipObject oldbip[], bipObject newbip[]) {
		try {
			// This follows the same pattern as bioUpdate: zero from bp means success, and the
			// caller is left to commit or roll back.
			if (bp.update(oldbip, newbip) == 0) {
				return true;
			} else {
				Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "bipUpdate", "error", " bipUpdate(bipObject[] oldbip, bipObject[] newbip) bip err !" + bp.getReturnCode() + bp.getReturnMessage());
				if (newbip != null) {
					for (int i = 0; i < newbip.length; i++) {
						Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "bipUpdate", "error", " bipUpdate(bipObject[] oldbip, bipObject[] newbip) bip err !" + newbip[i].o_base.getId());
					}
					return false;
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "bipUpdate", "exception", " bipUpdate(bipObject[] oldbip, bipObject[] newbip) bip err !" + newbip);
			return false;
		}
	}

	/**
	 * 添加照片信息
	 * 
	 * @param bip 照片信息对象
	 * @return 成功:true 失败:false
	 */

	protected boolean bipInsert(bipObject[] bip) {
		try {
			if (bp.insert(bip) == 0) {
				return true;
			} else {
				Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "bipInsert", "error", " bipInsert(bipObject[] bip) bip err !" + bp.getReturnCode() + bp.getReturnMessage());
				if (bip != null) {
					for (int i = 0; i < bip.length; i++) {
						Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "bipInsert", "error", " bipInsert(bipObject[] bip) bip err !" + bip[i].o_base.getId());
					}
					return false;
				} else {
					return false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logx.write(LogConfig.getAPP(), "JavaBean", "Bix", "bipInsert", "exception", " bipInsert(bipObject[] bip) bip err !" + bip);
			return false;
		}
	}
}
