/*
 * Wraps record operations on "bip" objects (insert, update, lookup by id, citizen id or name, and
 * photo blob reads) against the database named by baseDBS, translating each into a call on
 * bipOperation. Every worker method builds a fresh bixManager from the database API and the
 * current cao and pmo fields, wraps it in a bipOperation, calls the matching x-method, logs the
 * outcome, and turns a nonzero return code or any exception into a DbException. The overloads that
 * take cao and pmo store them in the fields before delegating, so those values stay in effect for
 * later calls on the same instance until replaced.
 */
package com.sx.bix.dao;

import com.sx.bix.bipObject;
import com.sx.bix.bipOperation;
import com.sx.bix.bixManager;
import com.sx.db.BaseDaoSupport;
import com.sx.exception.DbException;

import java.io.OutputStream;

public class BipDao extends BaseDaoSupport {
	/**
	 * Database name handed to getDb on every call; setBaseDBS changes it for all later operations.
	 */
	private String baseDBS = "BINFO";
	/**
	 * Table and column names are used only by the blob reads and have no setter.
	 */
	private String tablename = "bip";
	private String colname = "bip_photo";
	
	/**
	 * Opaque values passed unchanged to every new bixManager; set through the setters or through
	 * any four-argument overload, which overwrites them for later calls too.
	 */
	private Object cao;
	private Object pmo;
	
    public void setBaseDBS(String baseDBS) {
		this.baseDBS = baseDBS;
	}

	public void setCao(Object cao) {
		this.cao = cao;
	}

	public void setPmo(Object pmo) {
		this.pmo = pmo;
	}

	public static void main(String[] args){
		}
	
	/**
	 * Insert a row into table
	 * @param bipo
	 */
	public void insert(bipObject bipo,Object cao,Object pmo) throws DbException{
		// Storing before delegating means these values outlive this call, so a later call without
		// cao and pmo reuses them.
		this.cao = cao;
		this.pmo = pmo;
		insert(bipo);
	}
	
	public void insert(bipObject bipo) throws DbException{
		// The logging runs before the try, so anything it throws reaches the caller as is rather
		// than wrapped in DbException.
		if (bipo != null){
			logger.debug("bip insert bip_id={},bip_citizenid={}",bipo.o_base.getId(),bipo.o_base.getCitizenId());
		}
		
		try {
			// A new manager is built per call, so it always sees the current baseDBS, cao and pmo.
			bixManager bix = new bixManager(this.getDb(baseDBS).getDbAPI(),cao,pmo);
            bipOperation bp = new bipOperation(bix);
            int ret = bp.xInsert(bipo);
            
            logger.debug("bip insert ret={}",ret+"");
            // Zero is the only success code; any other value, for example 3, is logged with the
            // object's id and reported as "bip insert error: 3".
            if (ret != 0){
            	logger.error("bip insert error: ret={}",ret+"");
            	if (bipo != null){
	               	logger.error("bip insert error: bip_id={},bip_citizenid={}",bipo.o_base.getId(),bipo.o_base.getCitizenId());
            	}
          		throw new DbException("bip insert error: "+ret);
            }
            
         } catch(Exception e) {
         	e.printStackTrace();
         	logger.error("bip insert Exception: {}",e.getMessage());
         	throw new DbException(e.getMessage(),e);
         }       

	}

	public void insert(bipObject[] bipo,Object cao,Object pmo) throws DbException{
		this.cao = cao;
		this.pmo = pmo;
		insert(bipo);
	}
		
	/**
	 * The loop dereferences each element, so a null entry in the array fails here, outside the
	 * try, before anything is inserted.
	 */
	public void insert(bipObject[] bipo) throws DbException{
		if (bipo != null){
			for (int i=0;i<bipo.length;i++){
				logger.debug("bip insert bip_id={},bip_citizenid={}",bipo[i].o_base.getId(),bipo[i].o_base.getCitizenId());
			}
		}
		
		try {
			bixManager bix = new bixManager(this.getDb(baseDBS).getDbAPI(),cao,pmo);
            bipOperation bp = new bipOperation(bix);
            // The whole array goes to bipOperation in one call and a single return code covers the
            // batch, so on failure every element is logged, not just the failing one.
            int ret = bp.xInsert(bipo);
            
            logger.debug("bip insert ret={}",ret+"");
            if (ret != 0){
            	logger.error("bip insert error: ret={}",ret+"");
            	if (bipo != null){
               		for (int i=0;i<bipo.length;i++){
	               		logger.error("bip insert error: bip_id={},bip_citizenid={}",bipo[i].o_base.getId(),bipo[i].o_base.getCitizenId());
            		}
            	}
          		throw new DbException("bip insert error: "+ret);
            }
            
         }catch(Exception e) {
         	e.printStackTrace();
         	logger.error("bip insert Exception: {}",e.getMessage());
         	throw new DbException(e.getMessage(),e);
         }
	}

	/**
	 * Update a row from table
	 * @param oldbipo newbipo
	 */


	public void update(bipObject oldbipo,bipObject newbipo,Object cao,Object pmo) throws DbException{
		this.cao = cao;
		this.pmo = pmo;
		update(oldbipo,newbipo);
	}
	
	/**
	 * Both objects are passed to xUpdate; the old one and the new one are logged separately so a
	 * failure shows the id and citizen id of each.
	 */
	public void update(bipObject oldbipo,bipObject newbipo) throws DbException{
		if (oldbipo != null){
			logger.debug("bip update old bip_id={},bip_citizenid={}",oldbipo.o_base.getId(),oldbipo.o_base.getCitizenId());
		}
		if (newbipo != null){
			logger.debug("bip update new bip_id={},bip_citizenid={}",newbipo.o_base.getId(),newbipo.o_base.getCitizenId());
		}
		
		try {
			bixManager bix = new bixManager(this.getDb(baseDBS).getDbAPI(),cao,pmo);
            bipOperation bp = new bipOperation(bix);
            int ret = bp.xUpdate(oldbipo,newbipo);
            
            logger.debug("bip update ret={}",ret+"");
            if (ret != 0){
            	logger.error("bip update error: ret={}",ret+"");
            	if (oldbipo != null){
            		logger.error("bip update old error: bip_id={},bip_citizenid={}",oldbipo.o_base.getId(),oldbipo.o_base.getCitizenId());
            	}
            	if (newbipo != null){
            		logger.error("bip update new error: bip_id={},bip_citizenid={}",newbipo.o_base.getId(),newbipo.o_base.getCitizenId());
            	}
            	// As in insert, this exception is caught below and rewrapped before leaving the
            	// method.
            	throw new DbException("bip update error: "+ret);
            }
            
        }catch(Exception e) {
         	e.printStackTrace();
         	logger.error("bip update Exception: {}",e.getMessage());
         	throw new DbException(e.getMessage(),e);
         }
	}

	/**
	 * The boolean can only be true: every failure path throws instead of returning false.
	 */
	public boolean update(bipObject[] oldbipo,bipObject[] newbipo,Object cao,Object pmo) throws DbException{
		this.cao = cao;
		this.pmo = pmo;
		return update(oldbipo,newbipo);
	}
	
	public boolean update(bipObject[] oldbipo,bipObject[] newbipo) throws DbException{
		if (oldbipo != null){
			for (int i=0;i<oldbipo.length;i++){
				logger.debug("bip update old bip_id={},bip_citizenid={}",oldbipo[i].o_base.getId(),oldbipo[i].o_base.getCitizenId());
			}
		}
		if (newbipo != null){
			for (int i=0;i<newbipo.length;i++){
				logger.debug("bip update new bip_id={},bip_citizenid={}",newbipo[i].o_base.getId(),newbipo[i].o_base.getCitizenId());
			}
		}
		
		try {
			bixManager bix = new bixManager(this.getDb(baseDBS).getDbAPI(),cao,pmo);
            bipOperation bp = new bipOperation(bix);
            int ret = bp.xUpdate(oldbipo,newbipo);
            
            logger.debug("bip update ret={}",ret+"");
            // A nonzero code makes the method throw before reaching return true.
            if (ret != 0){
            	logger.error("bip update error: ret={}",ret+"");
            	if (oldbipo != null){
            		for (int i=0;i<oldbipo.length;i++){
	            		logger.error("bip update old error: bip_id={},bip_citizenid={}",oldbipo[i].o_base.getId(),oldbipo[i].o_base.getCitizenId());
	            	}
            	}
            	if (newbipo != null){
            		for (int i=0;i<newbipo.length;i++){
	            		logger.error("bip update new error: bip_id={},bip_citizenid={}",newbipo[i].o_base.getId(),newbipo[i].o_base.getCitizenId());
	            	}
            	}
            	throw new DbException("bip update error: "+ret);
            }
            return true;
        }catch(Exception e) {
         	e.printStackTrace();
         	logger.error("bip update Exception: {}",e.getMessage());
         	throw new DbException(e.getMessage(),e);
         }
	}
	
	/**
	 * Query records by object id  
	 * @param bip_id
	 * @return bipObject
	 */
	
	
	public bipObject queryById(String bip_id,Object cao,Object pmo) throws DbException{
		this.cao = cao;
		this.pmo = pmo;
		return queryById(bip_id);
	}

	/**
	 * Queries check no return code; whatever xQueryById yields is logged and returned unchanged,
	 * and only exceptions become DbException.
	 */
	public bipObject queryById(String bip_id) throws DbException{
		logger.debug("bip queryById  bip_id={}",bip_id);
		
		try {
			bixManager bix = new bixManager(this.getDb(baseDBS).getDbAPI(),cao,pmo);
            bipOperation bp = new bipOperation(bix);
            bipObject bipo = bp.xQueryById(bip_id);
            
            logger.debug("bip queryById ret={}",bipo);
            return bipo;
        } catch(Exception e) {
         	e.printStackTrace();
         	logger.error("bip queryById Exception: {}",e.getMessage());
         	throw new DbException(e.getMessage(),e);
        }       

	}
	
	/**
	 * Query records by object citizenid  
	 * @param bip_citizenid
	 * @return bipObject[]
	 */
	
	public bipObject[] queryByCitizenId(String bip_citizenid,Object cao,Object pmo) throws DbException{
		this.cao = cao;
		this.pmo = pmo;
		return queryByCitizenId(bip_citizenid);
	}

	public bipObject[] queryByCitizenId(String bip_citizenid) throws DbException{
		logger.debug("bip queryByCitizenId  bip_citizenid={}",bip_citizenid);
		
		try {
			bixManager bix = new bixManager(this.getDb(baseDBS).getDbAPI(),cao,pmo);
            bipOperation bp = new bipOperation(bix);
            bipObject[] bipo = bp.xQueryByCitizenId(bip_citizenid);
            
            // Passing an array as a log argument prints its type and identity rather than its
            // elements.
            logger.debug("bip queryByCitizenId ret={}",bipo);
            return bipo;
        } catch(Exception e) {
         	e.printStackTrace();
         	logger.error("bip queryByCitizenId Exception: {}",e.getMessage());
         	throw new DbException(e.getMessage(),e);
        }       

	}
	
	/**
	 * Query records by object name  
	 * @param bip_name
	 * @return bipObject[]
	 */
	

	public bipObject[] queryByName(String bip_name,Object cao,Object pmo) throws DbException{
		this.cao = cao;
		this.pmo = pmo;
		return queryByName(bip_name);
	}

	/**
	 * Same pattern as queryByCitizenId, keyed on the name instead; the result array is returned as
	 * bipOperation produced it.
	 */
	public bipObject[] queryByName(String bip_name) throws DbException{
		logger.debug("bip queryByName  bip_name={}",bip_name);
		
		try {
			bixManager bix = new bixManager(this.getDb(baseDBS).getDbAPI(),cao,pmo);
            bipOperation bp = new bipOperation(bix);
            bipObject[] bipo = bp.xQueryByName(bip_name);
            
            logger.debug("bip queryByName ret={}",bipo);
            return bipo;
        } catch(Exception e) {
         	e.printStackTrace();
         	logger.error("bip queryByName Exception: {}",e.getMessage());
         	throw new DbException(e.getMessage(),e);
        }       

	}
	
	/**
	 * Query a blob photo
	 * @param bipo os
	 */

	public void queryBlob(bipObject bipo,OutputStream os,Object cao,Object pmo) throws DbException{
		this.cao = cao;
		this.pmo = pmo;
		queryBlob(bipo,os);
	}

	/**
	 * The photo is located by the object's id; the rest of the object is not used for the lookup.
	 */
	public void queryBlob(bipObject bipo,OutputStream os) throws DbException{
		if (bipo != null){
			logger.debug("bip queryBlob  bip_id={}",bipo.o_base.getId());
		}
		
		try {
			// Row 0 holds the key column names and row 1 the matching SQL values, one column per
			// key; with one key this is {{"bip_id"},{"'<id>'"}}.
			String[][] keys = new String[2][1];
			
			keys[0][0]="bip_id";
			// the key value goes into a quoted SQL literal, so embedded quotes are doubled
			keys[1][0]="'"+String.valueOf(bipo.o_base.getId()).replace("'","''")+"'";

			bixManager bix = new bixManager(this.getDb(baseDBS).getDbAPI(),cao,pmo);
            bipOperation bp = new bipOperation(bix);
            // The blob is written into os; this method neither flushes nor closes the stream, so
            // the caller keeps ownership of it.
            int ret = bp.xQueryBlob(this.tablename,this.colname,keys,os);
            
            logger.debug("bip queryBlob ret={}",ret+"");
            // Unlike the record queries, blob reads do check the return code, and any nonzero
            // value becomes a DbException.
            if (ret != 0){
            	logger.error("bip queryBlob error: ret={}",ret+"");
            	throw new DbException("bip queryBlob error: "+ret);
            }
            
        } catch(Exception e) {
         	// A null bipo fails on the key line inside the try, so it surfaces here wrapped as a
         	// DbException.
         	e.printStackTrace();
         	logger.error("bip queryBlob Exception: {}",e.getMessage());
         	throw new DbException(e.getMessage(),e);
        }       

	}

	/**
	 * Query a blob photo
	 * @param bip_id os
	 */

	public void queryBlob(String bip_id,OutputStream os,Object cao,Object pmo) throws DbException{
		this.cao = cao;
		this.pmo = pmo;
		queryBlob(bip_id,os);
	}

	/**
	 * Same lookup as the object overload, but keyed directly on the id string.
	 */
	public void queryBlob(String bip_id,OutputStream os) throws DbException{
		logger.debug("bip queryBlob  bip_id={}",bip_id);
		
		try {
			// Built the same way as the object overload; for an id ab'c the value becomes 'ab''c',
			// and a null id becomes the literal 'null' because String.valueOf returns "null" for a
			// null reference.
			String[][] keys = new String[2][1];
			
			keys[0][0]="bip_id";
			// the key value goes into a quoted SQL literal, so embedded quotes are doubled
			keys[1][0]="'"+String.valueOf(bip_id).replace("'","''")+"'";

			bixManager bix = new bixManager(this.getDb(baseDBS).getDbAPI(),cao,pmo);
            bipOperation bp = new bipOperation(bix);
            // Table and column come from the fixed fields, so only the key value varies between
            // calls.
            int ret = bp.xQueryBlob(this.tablename,this.colname,keys,os);
            
            logger.debug("bip queryBlob ret={}",ret+"");
            if (ret != 0){
            	logger.error("bip queryBlob error: ret={}",ret+"");
            	throw new DbException("bip queryBlob error: "+ret);
            }
            
        } catch(Exception e) {
         	e.printStackTrace();
         	logger.error("bip queryBlob Exception: {}",e.getMessage());
         	throw new DbException(e.getMessage(),e);
        }       

	}

}
