/*
 * Keeps the Spring application context in a static field once Spring calls setApplicationContext,
 * and serves beans through static methods to code outside Spring.
 */
package com.sx.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.context.support.XmlWebApplicationContext;

public class SpringAppCtxUtil implements ApplicationContextAware {
    private static final Logger logger = LoggerFactory.getLogger(SpringAppCtxUtil.class);
    
    private static XmlWebApplicationContext ctx;
    private SpringAppCtxUtil() {
        //限制这个类不能new
    }

    
      public void setApplicationContext(ApplicationContext applicationContext)
      throws BeansException
    {
        // The cast accepts only an XmlWebApplicationContext; any other context type throws
        // ClassCastException here.
        ctx = (XmlWebApplicationContext)applicationContext;
        
        logger.info("-------init ctx-----------{}", applicationContext);
    	
    }

     /**
      * getBeanFactory throws IllegalStateException when the context is not refreshed or has been
      * closed, and the context is then refreshed before use. Before Spring injects the context,
      * ctx is null and this throws NullPointerException.
      */
     private static void check(){
       try {
        	
       	ctx.getBeanFactory();
       } catch (IllegalStateException ise) {
           logger.error(ise.getMessage());
           logger.warn("bean factory is null ,call refresh method by XmlWebApplicationContext");
           logger.info("isActive is {}", ctx.isActive());
           ctx.refresh();
       }
    }
    

    public static ApplicationContext getApplicationContext()
    { 	
      check();

      return ctx;
        

    }
    
    public static Object getBean(String key)
    {
       check();
      
       return ctx.getBean(key);
      
    }

}
