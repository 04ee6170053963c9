/*
 * Writes data in two stages. First it inserts or updates bip and bio objects through the inherited
 * bix layer inside one bix transaction. Then it runs a batch of raw SQL strings inside a separate
 * database transaction. The public insert and update overloads only wrap single objects or a
 * single SQL string into one-element arrays and forward to one private worker, while bipIbioU and
 * bipUbioI mix an insert of one kind with an update of the other. Each stage opens, commits or
 * rolls back, and closes its own session in that order, and the bix stage is committed before the
 * SQL stage starts.
 */
package com.sx.db;

import com.sx.bix.bioObject;
import com.sx.bix.bioOperation;
import com.sx.bix.bipObject;
import com.sx.bix.bipOperation;
import com.sx.conf.DbaConfig;
import com.sx.conf.LogConfig;
import com.sx.log.Logx;
import com.sx.support.dba.dbModuleDescription;
import com.sx.support.dba.dbSQLResult;

import java.io.FileInputStream;

public class BizCommon extends Bix {
    
    /**
     * Takes the config file and driver from DbaConfig, so callers only name the database.
     */
    public BizCommon(Object cao, Object pmo, dbModuleDescription dbModule, String dbs) {
        super(cao, pmo, dbModule, dbs, DbaConfig.getCFGFILE(), DbaConfig.getDRIVER());
    }
    
    /**
     * Uses a config file chosen by the caller, while the driver still comes from DbaConfig.
     */
    public BizCommon(Object cao, Object pmo, dbModuleDescription dbModule, String dbs, String cfgfile) {
        super(cao, pmo, dbModule, dbs, cfgfile, DbaConfig.getDRIVER());
    }
    
    /**
     * Builds the bip and bio operation helpers around the inherited bix handle once the superclass
     * constructor has set it up.
     */
    public BizCommon(Object cao, Object pmo, dbModuleDescription dbModule, String dbs, String cfgfile, String driver) {
        super(cao, pmo, dbModule, dbs, cfgfile, driver);
        
        bp = new bipOperation(bix);
        bo = new bioOperation(bix);
    }
    
    /**
     * Wraps each argument into a one-element array and passes null bio arrays, so the worker runs
     * only the bip update, the blob step with no file, and one SQL statement; for example
     * update(a, b, s) becomes oldbip {a}, newbip {b}, sql {s}.
     */
    public boolean update(bipObject oldbip, bipObject newbip, String sql) {
        bipObject oldbiptmp[] = new bipObject[1];oldbiptmp[0]=oldbip;
        bipObject newbiptmp[] = new bipObject[1];newbiptmp[0]=newbip;
        String sqltmp[] = new String[1];sqltmp[0]=sql;
        
        return this.update(oldbiptmp, newbiptmp, null, null, sqltmp);
    }
    
    public boolean update(bipObject[] oldbip, bipObject[] newbip, String sql) {
        String sqltmp[] = new String[1];sqltmp[0]=sql;
        
        return this.update(oldbip, newbip, null, null, sqltmp);
    }
    
    public boolean update(bipObject oldbip, bipObject newbip, String[] sql) {
        bipObject oldbiptmp[] = new bipObject[1];oldbiptmp[0]=oldbip;
        bipObject newbiptmp[] = new bipObject[1];newbiptmp[0]=newbip;
        
        return this.update(oldbiptmp, newbiptmp, null, null, sql);
    }
    
    /**
     * This is the only update path that supplies a file name, wrapped into a one-element array for
     * the blob step, while the stream array stays null.
     */
    public boolean update(bipObject oldbip, bipObject newbip, String[] sql, String filename) {
        bipObject oldbiptmp[] = new bipObject[1];oldbiptmp[0]=oldbip;
        bipObject newbiptmp[] = new bipObject[1];newbiptmp[0]=newbip;
        String filenametmp[] = new String[1];filenametmp[0]=filename;
        
        return this.update(oldbiptmp, newbiptmp, null, null, sql, filenametmp, null);
    }
    
    public boolean update(bipObject[] oldbip, bipObject[] newbip, String[] sql) {
        return this.update(oldbip, newbip, null, null, sql);
    }
    
    /**
     * Passes null bip arrays, so the worker skips the bip update and its blob step and updates
     * only the bio objects.
     */
    public boolean update(bioObject oldbio, bioObject newbio, String sql) {
        bioObject oldbiotmp[] = new bioObject[1];oldbiotmp[0]=oldbio;
        bioObject newbiotmp[] = new bioObject[1];newbiotmp[0]=newbio;
        String sqltmp[] = new String[1];sqltmp[0]=sql;
        
        return this.update(null, null, oldbiotmp, newbiotmp, sqltmp);
    }
    
    public boolean update(bioObject oldbio, bioObject newbio, String[] sql) {
        bioObject oldbiotmp[] = new bioObject[1];oldbiotmp[0]=oldbio;
        bioObject newbiotmp[] = new bioObject[1];newbiotmp[0]=newbio;
        
        return this.update(null, null, oldbiotmp, newbiotmp, sql);
    }
    
    public boolean update(bioObject[] oldbio, bioObject[] newbio, String sql) {
        String sqltmp[] = new String[1];sqltmp[0]=sql;
        
        return this.update(null, null, oldbio, newbio, sqltmp);
    }
    
    public boolean update(bioObject[] oldbio, bioObject[] newbio, String[] sql) {
        return this.update(null, null, oldbio, newbio, sql);
    }
    
    /**
     * Updates both kinds at once with no file or stream, so the blob step receives nulls.
     */
    public boolean update(bipObject[] oldbip, bipObject[] newbip, bioObject[] oldbio, bioObject[] newbio, String[] sql) {
        return this.update(oldbip, newbip, oldbio, newbio, sql, null, null);
    }
    
    /**
     * Whether the bip stage runs depends only on newbip being non-null, and the same test on
     * newbio gates the bio stage. filename is null unless a filename overload was used, and fis is
     * null in every call made from this class.
     */
    private boolean update(bipObject[] oldbip, bipObject[] newbip, bioObject[] oldbio, bioObject[] newbio, String[] sql, String[] filename, FileInputStream[] fis) {
        // Registration must come before the transaction; if it fails nothing is open yet, so the
        // method returns without cleanup.
        if (!bixRegistration())
            return false;
        
        // A failed start leaves the registration open, so it is released before returning.
        if (!bixStartTransaction()) {
            bixUnregistration();
            
            return false;
        }
        
        if (newbip != null) {
            if (!super.bipUpdate(oldbip, newbip)) {
                // Any failure in the bix stage rolls back every bip and bio change made so far in
                // this call, then releases the registration.
                bixRollback();
                bixUnregistration();
                return false;
            }
            
            // The blob step runs after the row update and inside the same transaction, so a blob
            // failure also undoes the row update.
            if (!super.bipBlobUpdate(newbip, filename, fis)) {
                bixRollback();
                bixUnregistration();
                return false;
            }
        }
        
        if (newbio != null) {
            if (!super.bioUpdate(oldbio, newbio)) {
                bixRollback();
                bixUnregistration();
                return false;
            }
        }
        
        // The bix work is committed here, before any SQL runs, so a later failure in the SQL stage
        // cannot undo it; the method then returns false although the object changes stay in place.
        bixCommit();
        bixUnregistration();
        
        // A null sql array skips the second stage, while an empty array still connects, opens and
        // commits an empty transaction.
        if (sql != null) {
            // A connect failure returns false with nothing to clean up, since no SQL transaction
            // exists yet.
            if (!dbConnect())
                return false;
            if (!dbStartTransaction()) {
                dbDisconnect();
                
                return false;
            }
            
            dbSQLResult mydbrses[]=new dbSQLResult[sql.length];
            // All statements go to sqlExecute in one call, and its result array is read with the
            // same indexes as sql, so it must hold at least sql.length results.
            mydbrses=mydba.sqlExecute(sql);
            
            // Results are checked in order, and each statement is logged just before its code is
            // checked. The first nonzero return code rolls back the whole batch, so statements
            // after it are neither checked nor logged.
            for (int i=0;i<sql.length;i++) {
                Logx.write(LogConfig.getAPP(), "javabean", "BizCommon", "update", "message", sql[i]);
                
                if (mydbrses[i].getReturnCode()!=0) {
                    dbRollback();
                    dbDisconnect();
                    
                    // The error line appends the return code straight after the statement text.
                    Logx.write(LogConfig.getAPP(), "javabean", "BizCommon", "update", "error", "Sql Exec is err ["+i+"]: " + sql[i] + mydbrses[i].getReturnCode());
                   
                    return false;
                }
            }
            
            // Reached only when every return code was zero.
            dbCommit();
            dbDisconnect();
        }
        
        return true;
    }
    
    public boolean insert(bipObject bip, String sql) {
        bipObject biptmp[] = new bipObject[1]; biptmp[0]=bip;
        String sqltmp[] = new String[1]; sqltmp[0]=sql;
        
        return this.insert(biptmp, null, sqltmp);
    }
    
    public boolean insert(bipObject bip, String[] sql) {
        bipObject biptmp[] = new bipObject[1]; biptmp[0]=bip;
        
        return this.insert(biptmp, null, sql);
    }
    
    /**
     * This is the only insert path that passes a file name to the blob step; the stream array
     * stays null.
     */
    public boolean insert(bipObject bip, String[] sql, String filename) {
        bipObject biptmp[] = new bipObject[1]; biptmp[0]=bip;
        String filenametmp[] = new String[1]; filenametmp[0]=filename;
        
        return this.insert(biptmp, null, sql, filenametmp, null);
    }
    
    public boolean insert(bipObject[] bip, String sql) {
        String sqltmp[] = new String[1]; sqltmp[0]=sql;
        
        return this.insert(bip, null, sqltmp);
    }
    
    public boolean insert(bipObject[] bip, String[] sql) {
        return insert(bip, null, sql);
    }
    
    /**
     * Passes a null bip array, so the worker skips both the bip insert and its blob step.
     */
    public boolean insert(bioObject bio, String sql) {
        bioObject biotmp[] = new bioObject[1]; biotmp[0]=bio;
        String sqltmp[] = new String[1]; sqltmp[0]=sql;
        
        return this.insert(null, biotmp, sqltmp);
    }
    
    public boolean insert(bioObject bio, String[] sql) {
        bioObject biotmp[] = new bioObject[1]; biotmp[0]=bio;
        
        return this.insert(null, biotmp, sql);
    }
    
    public boolean insert(bioObject[] bio, String sql) {
        String sqltmp[] = new String[1]; sqltmp[0]=sql;
        
        return this.insert(null, bio, sqltmp);
    }
    
    public boolean insert(bioObject[] bio, String[] sql) {
        return this.insert(null, bio, sql);
    }

    public boolean insert(bipObject[] bip, bioObject[] bio, String[] sql) {
        return this.insert(bip, bio, sql, null, null);
    }
    
    /**
     * Works like the private update worker but with inserts. Bip rows are inserted and their blobs
     * written, then bio rows are inserted, all in one bix transaction that is committed before the
     * SQL batch. Here the bip stage is gated on bip itself being non-null.
     */
    private boolean insert(bipObject[] bip, bioObject[] bio, String[] sql, String[] filename, FileInputStream[] fis) {
        if (!bixRegistration())
            return false;
        
        if (!bixStartTransaction()) {
            bixUnregistration();
            
            return false;
        }

        if (bip != null) {
            if (!super.bipInsert(bip)) {
                bixRollback();
                bixUnregistration();
                return false;
            }
            
            if (!super.bipBlobUpdate(bip, filename, fis)) {
                bixRollback();
                bixUnregistration();
                return false;
            }
        }
        
        if (bio != null) {
            if (!super.bioInsert(bio)) {
                bixRollback();
                bixUnregistration();
                return false;
            }
        }

        bixCommit();
        bixUnregistration();
        
        if (sql != null) {
            if (!dbConnect())
                return false;

            if (!dbStartTransaction()) {
                dbDisconnect();
                
                return false;
            }
            
            dbSQLResult mydbrses[]=new dbSQLResult[sql.length];
            mydbrses=mydba.sqlExecute(sql);
            
            for (int i=0;i<sql.length;i++) {
                Logx.write(LogConfig.getAPP(), "javabean", "BizCommon", "insert", "message", sql[i]);
                
                if (mydbrses[i].getReturnCode()!=0) {
                    dbRollback();
                    dbDisconnect();
                    // Unlike the update worker, this error line carries no return code.
                    Logx.write(LogConfig.getAPP(), "javabean", "BizCommon", "insert", "error", "Sql Exec is err ["+i+"]: " + sql[i]);
                    return false;
                }
            }   
            dbCommit();
            dbDisconnect();
        }
        
        return true;
    }
    
    /**
     * Inserts bip objects and updates bio objects in one bix transaction, then runs the SQL batch
     * in its own transaction. Unlike insert, no blob step follows the bip insert, and its log
     * entries are tagged as update.
     */
    public boolean bipIbioU(bipObject[] bip, bioObject[] oldbio, bioObject[] newbio, String[] sql){
        if (!bixRegistration())
            return false;
        
        if (!bixStartTransaction()) {
            bixUnregistration();
            
            return false;
        }
        
        if (bip != null) {
            if (!super.bipInsert(bip)) {
                bixRollback();
                bixUnregistration();
                return false;
            }
        }
        
        if (newbio != null) {
            if (!super.bioUpdate(oldbio, newbio)) {
                bixRollback();
                bixUnregistration();
                return false;
            }
        }
        
        bixCommit();
        bixUnregistration();
        
        if (sql != null) {
            if (!dbConnect())
                return false;
            if (!dbStartTransaction()) {
                dbDisconnect();
                
                return false;
            }
            
            dbSQLResult mydbrses[]=new dbSQLResult[sql.length];
            mydbrses=mydba.sqlExecute(sql);
            
            for (int i=0;i<sql.length;i++) {
                Logx.write(LogConfig.getAPP(), "javabean", "BizCommon", "update", "message", sql[i]);
                
                if (mydbrses[i].getReturnCode()!=0) {
                    dbRollback();
                    dbDisconnect();
                    
                    Logx.write(LogConfig.getAPP(), "javabean", "BizCommon", "update", "error", "Sql Exec is err ["+i+"]: " + sql[i] + mydbrses[i].getReturnCode());
                   
                    return false;
                }
            }
            
            dbCommit();
            dbDisconnect();
        }
        
        return true;
    }
    
    /**
     * Does the reverse mix: updates bip objects from oldbip to newbip and inserts bio objects,
     * with no blob step. The SQL batch then runs under its own transaction after the bix commit.
     */
    public boolean bipUbioI(bipObject[] oldbip, bipObject[] newbip, bioObject[] bio, String[] sql){
        if (!bixRegistration())
            return false;
        
        if (!bixStartTransaction()) {
            bixUnregistration();
            
            return false;
        }
        
        if (newbip != null) {
            if (!super.bipUpdate(oldbip, newbip)) {
                bixRollback();
                bixUnregistration();
                return false;
            }
        }
        
        if (bio != null) {
            if (!super.bioInsert(bio)) {
                bixRollback();
                bixUnregistration();
                return false;
            }
        }
        
        bixCommit();
        bixUnregistration();
        
        if (sql != null) {
            if (!dbConnect())
                return false;
            if (!dbStartTransaction()) {
                dbDisconnect();
                
                return false;
            }
            
            dbSQLResult mydbrses[]=new dbSQLResult[sql.length];
            // Handles the batch like the workers do: one sqlExecute call, results read by index,
            // and the first nonzero code rolls back and disconnects.
            mydbrses=mydba.sqlExecute(sql);
            
            for (int i=0;i<sql.length;i++) {
                Logx.write(LogConfig.getAPP(), "javabean", "BizCommon", "update", "message", sql[i]);
                
                if (mydbrses[i].getReturnCode()!=0) {
                    dbRollback();
                    dbDisconnect();
                    
                    Logx.write(LogConfig.getAPP(), "javabean", "BizCommon", "update", "error", "Sql Exec is err ["+i+"]: " + sql[i] + mydbrses[i].getReturnCode());
                   
                    return false;
                }
            }
            
            dbCommit();
            dbDisconnect();
        }
        
        return true;
    }

}
