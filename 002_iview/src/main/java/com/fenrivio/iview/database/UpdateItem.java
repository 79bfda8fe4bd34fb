/*
 * Holds one update job record: identifiers, device connection details, schedule and progress
 * values, result text and device description fields, each with a getter and setter. Fields are
 * filled one at a time through setters and read back unchanged; no setter validates or converts.
 * Strings start empty, booleans false, and ints 0 except nUpdateType, which starts at -1. Items
 * are collected in a TaskMgrTableItem list through addUpdateItem, but nTaskId is a separate field
 * that nothing here ties to that owning task.
 */
package com.fenrivio.iview.database;

/**
* Class representing UpdateTable and all it's associated data
*/
public class UpdateItem
{
   private int nJobId=0;
   /**
    * Set independently of which TaskMgrTableItem list holds this item; the two can disagree unless
    * callers keep them aligned.
    */
   private int nTaskId=0;
   private int nUserId = 0;
   private String strUserName=new String("");
   private String strUserPassword=new String("");
   /**
    * Kept as text with no address format check.
    */
   private String strIPAddress=new String("");
   private String strFilename=new String("");
   private int nDeviceTypeId=0;
   /**
    * All four flags start false, so a fresh item reads false for each until its setter runs.
    */
   private boolean bNoHeader=false;
   private boolean bIsNew=false;
   private boolean bNewLargeProm=false;
   private boolean bReboot=false;
   /**
    * The three time values are stored verbatim as strings and are read through getSchedStart,
    * getStart and getStop.
    */
   private String datetimeSchedStart=new String("");
   private String datetimeStart=new String("");
   private String datetimeStop=new String("");
   /**
    * Not range-checked; the setter accepts any int, including values below 0 or above 100.
    */
   private int nPercentComplete=0;
   /**
    * Text and numeric status are parallel fields read through getStatus and getNStatus; they are
    * set separately and never synchronized.
    */
   private String strStatus=new String("");
   private int nStatus=0;
   private int nUpdateArchive=0;
   private String strDeviceName=new String("");
   private String strGetCommunity=new String("");
   private String strSetCommunity=new String("");
   private int nSlotId=0;
   /**
    * Starts at -1 rather than 0, so a stored 0 can be told apart from an item whose update type
    * was never set.
    */
   private int nUpdateType=-1;
   private String strError=new String("");
   private String strSerialNumber=new String("");
   private String strMACAddress=new String("");
   private String strBuildDate=new String("");
   private String strPromVersion=new String("");
   /**
    * Holds a String despite the id-like name and is exposed as getDeviceTypeIdDesc; the int
    * nDeviceTypeId is a separate value read by getDeviceTypeId.
    */
   private String strDeviceTypeId=new String("");
   /**
    * taskType (String, via getTaskType) and ntaskType (int, via getnTaskType) differ only in case
    * and are set independently.
    */
   private String taskType=new String("");
   private int ntaskType=0;
   
   /**
    * These four ints default to 0 and have their setters grouped at the end of the class.
    */
   private int nDeviceId = 0;
   private int nParentId = 0;
   private int nCfgType = 0;
   private int nUMAType = 0;
   public int getJobId()
   {
      return nJobId;
   }
   public int getTaskId()
   {
      return nTaskId;
   }
   public int getUserId()
   {
      return nUserId;
   }
   public String getUserName()
   {
      return strUserName;
   }
   public String getUserPassword()
   {
      return strUserPassword;
   }
   public String getIPAddress()
   {
      return strIPAddress;
   }
   public String getFilename()
   {
      return strFilename;
   }
   public int getDeviceTypeId()
   {
      return nDeviceTypeId;
   }
   public boolean getNoHeader()
   {
      return bNoHeader;
   }
   public boolean getIsNew()
   {
      return bIsNew;
   }
   public boolean getNewLargeProm()
   {
      return bNewLargeProm;
   }
   public boolean getReboot()
   {
      return bReboot;
   }
   public String getSchedStart()
   {
      return datetimeSchedStart;
   }
   public String getStart()
   {
      return datetimeStart;
   }
   public String getStop()
   {
      return datetimeStop;
   }
   public int getPercentComplete()
   {
      return nPercentComplete;
   }
   public String getStatus()
   {
      return strStatus;
   }
   public int getNStatus()
   {
      return nStatus;
   }
   public int getUpdateArchive()
   {
      return nUpdateArchive;
   }
   public String getDeviceName()
   {
      return strDeviceName;
   }
   public String getGetCommunity()
   {
      return strGetCommunity;
   }
   public String getSetCommunity()
   {
      return strSetCommunity;
   }
   /**
    * Returns -1 for an item whose setUpdateType was never called.
    */
   public int getUpdateType()
   {
      return nUpdateType;
   }
   public String getError()
   {
      return strError;
   }
   public String getSerialNumber()
   {
      return strSerialNumber;
   }
   public String getMACAddress()
   {
      return strMACAddress;
   }
   public String getBuildDate()
   {
      return strBuildDate;
   }
   public String getPromVersion()
   {
      return strPromVersion;
   }
   public String getDeviceTypeIdDesc()
   {
      return strDeviceTypeId;
   }
   public String getTaskType()
   {
      return taskType;
   }
   public int getnTaskType()
   {
      return ntaskType;
   }
   public int getDeviceId()
   {
      return nDeviceId;
   }
   public int getParentId()
   {
      return nParentId;
   }
   public int getCfgType()
   {
      return nCfgType;
   }
   public int getUMAType()
   {
      return nUMAType;
   }
   public void setJobId(int nValue)
   {
      this.nJobId=nValue;
   }
   public void setTaskId(int nTaskId)
   {
      this.nTaskId = nTaskId;
   }
   public void setUserId(int nValue)
   {
      this.nUserId = nValue;
   }
   public void setUserName(String strValue)
   {
      this.strUserName=strValue;
   }
   public void setUserPassword(String strValue)
   {
      this.strUserPassword=strValue;
   }
   public void setIPAddress(String strValue)
   {
      this.strIPAddress=strValue;
   }
   public void setFilename(String strValue)
   {
      this.strFilename=strValue;
   }
   public void setDeviceTypeId(int nValue)
   {
      this.nDeviceTypeId=nValue;
   }
   public void setNoHeader(boolean bValue)
   {
      this.bNoHeader=bValue;
   }
   public void setIsNew(boolean bValue)
   {
      this.bIsNew=bValue;
   }
   public void setNewLargeProm(boolean bValue)
   {
      this.bNewLargeProm=bValue;
   }
   public void setReboot(boolean bValue)
   {
      this.bReboot=bValue;
   }
   public void setSchedStart(String strValue)
   {
      this.datetimeSchedStart=strValue;
   }
   public void setStart(String strValue)
   {
      this.datetimeStart=strValue;
   }
   public void setStop(String strValue)
   {
      this.datetimeStop=strValue;
   }
   public void setPercentComplete(int nValue)
   {
      this.nPercentComplete=nValue;
   }
   public void setStatus(String strValue)
   {
      this.strStatus=strValue;
   }
   public void setNStatus(int nValue)
   {
      this.nStatus=nValue;
   }
   public void setUpdateArchive(int nValue)
   {
      this.nUpdateArchive=nValue;
   }
   public void setDeviceName(String strValue)
   {
      this.strDeviceName=strValue;
   }
   public void setGetCommunity(String strValue)
   {
      this.strGetCommunity=strValue;
   }
   public void setSetCommunity(String strValue)
   {
      this.strSetCommunity=strValue;
   }
   /**
    * Returns 0 until setSlotId is called.
    */
   public int getSlotId() 
   {
      return nSlotId;
   }
   public void setSlotId(int nSlotId) 
   {
      this.nSlotId = nSlotId;
   }
   /**
    * Accepts any int; storing -1 makes the item indistinguishable from one never set.
    */
   public void setUpdateType(int nUpdateType) 
   {
      this.nUpdateType = nUpdateType;
   }
   public void setError(String strValue)
   {
      this.strError=strValue;
   }
   public void setSerialNumber(String strValue)
   {
      this.strSerialNumber=strValue;
   }
   public void setMACAddress(String strValue)
   {
      this.strMACAddress=strValue;
   }
   public void setBuildDate(String strValue)
   {
      this.strBuildDate=strValue;
   }
   public void setPromVersion(String strValue)
   {
      this.strPromVersion=strValue;
   }
   /**
    * Writes the String field strDeviceTypeId, leaving the int nDeviceTypeId unchanged.
    */
   public void setDeviceTypeIdDesc(String strValue)
   {
      this.strDeviceTypeId=strValue;
   }
   public void setTaskType(String taskType)
   {
      this.taskType=taskType;
   }
   /**
    * Writes only the int ntaskType; the String taskType keeps its old value.
    */
   public void setnTaskType(int ntaskType)
   {
      this.ntaskType=ntaskType;
   }
   public void setCfgType(int nCfgType)
   {
      this.nCfgType = nCfgType;
   }
   public void setDeviceId(int nDeviceId)
   {
      this.nDeviceId = nDeviceId;
   }
   public void setParentId(int nParentId)
   {
      this.nParentId = nParentId;
   }
   /**
    * Stores the value as given, with no range check; the default is 0.
    */
   public void setUMAType(int nValue)
   {
      this.nUMAType=nValue;
   }
}
