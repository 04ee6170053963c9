/*
 * Gives each thread its own context object and service class through two ThreadLocal slots. Values
 * stay on the thread until set again, because nothing here removes them.
 */
package com.sx.common;

public class SxAppContext {

  public SxAppContext() {
  }

  public final static ThreadLocal ctxObj = new ThreadLocal();
  public final static ThreadLocal ctxService = new ThreadLocal();

  public static void setCtxObj(Object obj)
  {
	  ctxObj.set(obj);
  }
  public static Object getCtxObj()
  {
      return ctxObj.get();
  }

  public static Class getCtxService()
  {
      return (Class)ctxService.get();
  }
  
  
  public static void setCtxService(Class clazz)
  {
      ctxService.set(clazz);
  }



}
