/*
 * Wraps log4j so callers log under a fixed category name. Each instance holds that name, and each
 * level method passes it to one private dispatcher, which fetches the log4j logger for the name
 * and calls the matching level. The static initLogger configures log4j once from a properties file
 * under the working directory. Messages logged before it runs use whatever log4j setup already
 * exists.
 */
package com.fenrivio.iview.scheduler;

import com.fenrivio.iview.database.DBServices;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class LoggerHelper
{
    /**
     * Category name sent to log4j on every call. Changing it through the setter sends later
     * messages to a different logger.
     */
    private String className="";
    public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Defaults the category to this helper's own class name.
	 */
	private LoggerHelper() {
        this.className = LoggerHelper.class.getName();
    }
    
    //Constructor for class
    public LoggerHelper(String className) 
    {
    	this.className = className;       	
    }
    
 	//Initialize Log4j
    public static void initLogger()
    {
    	try
        {
	    	String strTempFilename = new String();
	    	String logPropFile = new String();
	    	
			// The path is the JVM working directory plus a fixed relative path, with backslashes
			// on Windows and a Tomcat folder elsewhere. For example, a working directory of /opt
			// gives /opt/apache-tomcat-6.0.35/webapps/iView3/WEB-INF/conf/log4j.properties.
			String strUserDir = System.getProperty("user.dir");	    	
	    	if(DBServices.OsUtils.isWindows())
	    	{
	    		strTempFilename = "\\webapps\\iView3\\WEB-INF\\conf\\log4j.properties";
	    		logPropFile = strUserDir;
	    		logPropFile = logPropFile.concat(strTempFilename);
	
	    		System.out.println("Windows:Log4J properties file= "+logPropFile);
	    	}
	    	else
	    	{
	    		System.out.println("Linux:strUserDir = "+strUserDir);
	    		strTempFilename = "/apache-tomcat-6.0.35/webapps/iView3/WEB-INF/conf/log4j.properties";
	    		logPropFile = strUserDir;
	    		logPropFile = logPropFile.concat(strTempFilename);
	    		
	    		System.out.println("Linux:Log4J properties file= "+logPropFile);
	
	    	}
	    	
	    	//Load Log4J properties file
	    	PropertyConfigurator.configure(logPropFile);
        }
        catch (Exception e)
        {
            // If anything above throws, log4j falls back to its basic console configuration, so
            // messages still have an appender.
            BasicConfigurator.configure(); 
        }
    }
    
	//log informational message
    public void logInfo(String msg)
    {
    	// Each level method passes its level as a string, and the dispatcher matches it
    	// case-insensitively. A string matching none of the six levels would log nothing.
    	log(msg, this.className, "INFO");
    }

    //log debug message
    public void logDebug(String msg)
    {
    	log(msg, this.className, "DEBUG");
    }
    
    //log error message
    public void logError(String msg)
    {
    	log(msg, this.className, "ERROR");
    }

    //log warning message
    public void logWarning(String msg)
    {
    	log(msg, this.className, "WARN");
    }

    //log fatal message
    public void logFatal(String msg)
    {
    	log(msg, this.className, "FATAL");
    }
    
    //log tracing message
    public void logTrace(String msg)
    {
    	log(msg, this.className, "TRACE");
    }

    //Log the message
  	private void log(String msg, String category, String level)
  	{
  		//Get logger for the category
  		Logger cat = Logger.getLogger(category);	
  		
  		//log at the requested severity level
  		   if(level.equalsIgnoreCase("DEBUG"))
  			   cat.debug(msg);
  		   else if(level.equalsIgnoreCase("INFO"))
  			 cat.info(msg);
  		   else if(level.equalsIgnoreCase("WARN"))
  			 cat.warn(msg);
  		   else if(level.equalsIgnoreCase("ERROR"))
  			 cat.error(msg);
  		   else if(level.equalsIgnoreCase("FATAL"))
  			 cat.fatal(msg);
  		   else if(level.equalsIgnoreCase("TRACE"))
  			 cat.trace(msg);
  		
  	}

}
