package com.fenrivio.iview.network;

import com.fenrivio.iview.scheduler.LoggerHelper;
import com.fenrivio.iview.scheduler.QuartzProcessor;
import com.mysql.jdbc.Driver;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Registers the MySQL driver and starts logging and the schedulers at startup; stops the schedulers
 * and deregisters this application's drivers on shutdown, so DriverManager keeps no driver loaded by this
 * application after it is stopped.
 */
public class ShutdownListener implements ServletContextListener {

	public void contextDestroyed(ServletContextEvent arg0) 
	{
		System.out.println( "Context Destroyed");

		QuartzProcessor.destroy();
		deregisterJdbcDrivers();
	}

	public void contextInitialized(ServletContextEvent arg0) 
	{
		System.out.println( "Context initialized");
		
		try 
		{
			// A registration failure is only printed; startup goes on without the driver.
			DriverManager.registerDriver( new com.mysql.jdbc.Driver());
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}

		// log4j, the databases, the three schedulers and the schedule creator start with the context
		LoggerHelper.initLogger();
		if (!QuartzProcessor.initialize())
		{
			System.out.println("The schedulers did not start; tasks cannot be scheduled.");
		}
		new QuartzProcessor().start();
	}
	
    private void deregisterJdbcDrivers() 
    {
        final Enumeration<java.sql.Driver> drivers = DriverManager.getDrivers();
        while(drivers.hasMoreElements())
            {
                final java.sql.Driver driver = drivers.nextElement();
                System.out.println( "Driver Class Loader = " + driver.getClass().toString());
                
                // Only drivers loaded by this application's class loader are deregistered
                if(this.getClass().getClassLoader().equals(driver.getClass().getClassLoader()))
                    {
                        try
                            {
                                DriverManager.deregisterDriver(driver);
                                System.out.println( "Deregistered '{}' JDBC driver.");
                            }
                        catch (SQLException e)
                            {
                                // A failure is only printed, and the loop goes on to the next
                                // driver.
                                System.out.println( "Failed to deregister '{}' JDBC driver.");
                            }
                    }
            }
    }

}
