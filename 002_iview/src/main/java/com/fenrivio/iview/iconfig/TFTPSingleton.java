/*
 * Holds one process-wide TFTPServer. initialize reads four settings from SystemTable: the PROM
 * folder, the config folder, the ZTP templates folder and the TFTP port. It builds a server in
 * GET_AND_PUT mode only when all four are found, and onExit shuts that server down. All state is
 * static, so the INSTANCE constant holds none of its own. getIsRunning reports whether the last
 * initialize built a server and no onExit has run since.
 */
package com.fenrivio.iview.iconfig;

import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.scheduler.LoggerHelper;

import java.io.File;

/**  
 * The purpose of this Singleton is to be able to start the TFTP service when 
 * the Web Server is started.
 * 
 * This class does not get called until it is used the first time by the 
 * TFTPSERVLET.
 *
 */
public enum TFTPSingleton {
    INSTANCE;
    
    private static LoggerHelper logger = new LoggerHelper(TFTPSingleton.class.getName());
    
    private static TFTPServer tftpServer; 
    private static boolean m_bIsRunning;
    
    public static void initialize() {
        logger.logInfo("TFTPSingleton NEW is running");
        SystemTable tempSystemTable = null;
        int nTFTPPort = 0;
        
        // Cleared first, so a missing setting or a constructor that throws leaves the flag false.
        setIsRunning(false);
        tempSystemTable = new SystemTable();
        if (tempSystemTable.findPROMFilePath()) {
              String strPROMReadFolder = tempSystemTable.getPROMFilePath();
              if (tempSystemTable.findConfigFilePath()) {
                String strBackupWriteFolder = tempSystemTable.getConfigFilePath();
                // The one config folder is passed both as the config read folder and as the backup
                // write folder.
                String strConfigReadFolder = strBackupWriteFolder;
                  if (tempSystemTable.findZTPTemplatesPath()) {
                      String strTemplateReadFolder = tempSystemTable.getZTPTemplatesPath();
                      if (tempSystemTable.findTFTPPort()) {
                          nTFTPPort = tempSystemTable.getTFTPPort();
                          try {
                              tftpServer = new TFTPServer(
                                  new File(strPROMReadFolder), 
                                  new File(strConfigReadFolder),
                                  new File(strTemplateReadFolder),
                                  new File(strBackupWriteFolder),
                                  TFTPServer.ServerMode.GET_AND_PUT,
                                  nTFTPPort
                              );
                              
                              // Reached only when the constructor returns without throwing; an
                              // exception is logged below and the flag stays false.
                              setIsRunning(true);
                              logger.logInfo("SERVER IS RUNNING, " + Integer.toString(tftpServer.getTransferPercent()));
                          } catch (Exception e) {
                              logger.logInfo("TFTPSingleton ERROR = " + e.toString());
                          }
                      }
                  }
              }
        }        
    } 

    public static void onExit() {
        logger.logInfo("TFTPSingleton NEW is exiting");
        //  The server is not created when its settings are missing or startup failed
        if (tftpServer != null) {
            tftpServer.shutdown();
            tftpServer = null;
        }
        setIsRunning(false);
    }
    
    public static boolean getIsRunning() {
    	return m_bIsRunning;
    }
    
    private static void setIsRunning(boolean bValue) {
    	m_bIsRunning = bValue;
    }
}
