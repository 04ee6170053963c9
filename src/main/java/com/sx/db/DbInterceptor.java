package com.sx.db;

import com.sx.common.SxAppContext;
import com.sx.exception.DbException;
import com.sx.service.ServiceEvent;
import com.sx.utility.StringTools;

import java.lang.reflect.Method;
import java.util.List;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.PatternMatchUtils;

public class DbInterceptor extends ServiceEvent implements MethodInterceptor {
	Logger logger = LoggerFactory.getLogger(DbInterceptor.class);
	/**
	 * Per-thread flag read by isTransactionActive. It is set on every outermost invoke and cleared
	 * to null by DbCon.Disconnect, so a non-null value means an intercepted call is running.
	 */
	public static ThreadLocal isNeedTransaction=new ThreadLocal();
	private List methodList;
	private List rollback_for;
	private List exludeMethodList;
	public List getMethodList() {
		return methodList;
	}

	public void setMethodList(List methodList) {
		this.methodList = methodList;
	}
	
	public List getRollback_for() {
		return rollback_for;
	}

	public void setRollback_for(List rollbackFor) {
		rollback_for = rollbackFor;
	}
	
	public List getExludeMethodList() {
		return exludeMethodList;
	}

	public void setExludeMethodList(List exludeMethodList) {
		this.exludeMethodList = exludeMethodList;
	}

	public static boolean isTransactionActive(){
		Boolean flag = (Boolean)isNeedTransaction.get();
		if(flag==null)return false;
		return flag.booleanValue();
	}

	public Object invoke(MethodInvocation inv) throws Throwable {
		logger.debug( "in the dbInterceptor");
		// A call made while another intercepted call runs on this thread joins it: only the outer
		// call sets the flag, commits, rolls back and disconnects.
		if(isNeedTransaction.get() != null){
			Object result = inv.proceed();
			fireBeforeCommitEvent(inv.getThis(),inv.getMethod(),inv.getArguments());
			fireAfterServiceEvent(inv.getThis(),inv.getMethod(),inv.getArguments());
			return result;
		}
		// Set first: a non-null flag marks this outermost call as running until its finally block.
		isNeedTransaction.set(new Boolean(false));
		Object target = inv.getThis();
		Object[] args = inv.getArguments();
		Method method = inv.getMethod();
		SxAppContext.setCtxService(target.getClass());
		String methodname =  method.getName()  ;
		// methodList, exludeMethodList and rollback_for must all be set; a null list throws
		// NullPointerException.
		int size = methodList.size();
		for(int i =0;i<size;i++){
			// Matching is case-insensitive with '*' wildcards. The exclude list is checked
			// afterwards and wins: with "save*" included and "saveLog" excluded, saveLog runs
			// without a transaction.
			if(PatternMatchUtils.simpleMatch(String.valueOf(methodList.get(i)).toLowerCase(),methodname.toLowerCase())){
				isNeedTransaction.set(new Boolean(true));
				break;
			}
		}
		size = exludeMethodList.size();
		for(int i=0;i<size;i++){
			if(PatternMatchUtils.simpleMatch(String.valueOf(exludeMethodList.get(i)).toLowerCase(),methodname.toLowerCase())){
				isNeedTransaction.set(new Boolean(false));
				break;
			}
		}
		try{
			// proceed hands on to the target and throws its exception unwrapped.
			Object result = inv.proceed();
			// The before-commit event runs after the target returns and before any commit. An
			// exception from it takes the rollback path.
			fireBeforeCommitEvent(target,method,args);
			if(isTransactionActive() && !DbCon.Commit()){
				throw new DbException("DbCon.Commit is err");
			}
			fireAfterServiceEvent(target,method,args);
			return result;
		}catch(Exception e){
            logger.error("the exception class is {}",e.getClass());
            e.printStackTrace();
			int rfs = rollback_for.size();
			logger.debug("the rollback for exception size is {}",rfs+"");
			// Rolls back when the exception's class name contains an entry, for example "DbException"
			// matching com.sx.exception.DbException. Blank entries are skipped, and each matching
			// entry triggers its own Rollback. When nothing matches, no rollback happens here and
			// Disconnect restores auto-commit.
			for(int i=0;i<rfs;i++){
				String rfclz = StringTools.dealNull(String.valueOf(rollback_for.get(i)));
                logger.debug("the {} rollback exception is {}",i+"",rfclz);
				if(!"".equals(rfclz)){
                    logger.debug("the indexof is {} and isTransactionActive is {}",e.getClass().getName().indexOf(rfclz)!=-1,isTransactionActive()+"");
                    if(e.getClass().getName().indexOf(rfclz)!=-1&&isTransactionActive()){
						DbCon.Rollback();
					}
				}
			}
			throw e;
		}finally{
            logger.debug("exit DbInterceptor...");
			// Always runs, on success or failure: it clears the flag, and closes every connection
			// this thread opened and clears the service context.
			DbCon.Disconnect();
		}
	}

    public static void main(String[] args) throws ClassNotFoundException {
      try{
          throw new DbException("123");
      }catch(Exception e){
          System.out.println((e.getClass()==Class.forName("com.sx.exception.DbException")));
          System.out.println(e.getClass());
          e.printStackTrace();
      }
    }

}
