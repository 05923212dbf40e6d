/*
 * Builds one shared Spring ApplicationContext from three classpath XML files when the class is
 * first loaded, then hands out beans by name through getManager. Lookups return null instead of
 * throwing.
 */
package com.calvadex.erb.db.util;

import com.calvadex.erb.util.Util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class DbManager {
	private static ApplicationContext applicationContext;
	   
    static {   
      String [] args = {"com/calvadex/erb/db/util/ac-ds.xml",     
  	    		"com/calvadex/erb/db/util/ac-dao.xml",
  	    		"com/calvadex/erb/db/util/ac-schedule.xml"
		};     
            
        applicationContext = new ClassPathXmlApplicationContext(args);   
    }   
        
    /**
     * Empty on purpose: calling it forces class loading, which runs the static block and builds
     * the context up front.
     */
    public static final void init() {   
           
    } 
    
    public static final Object getManager(String beanName) {
		Object bean;
		try {
			// An empty name, an unknown bean or any creation error all yield null, so callers must
			// null-check the result.
			bean = Util.empty(beanName) ? null : applicationContext.getBean(beanName);
		} catch (Exception e) {
			bean = null;
		}
		return bean;
	}
}
