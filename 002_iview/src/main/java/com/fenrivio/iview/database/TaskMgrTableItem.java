/*
 * Holds one task record as plain fields with getters and setters, plus an optional list of
 * UpdateItem entries that belong to the task. Every string field starts empty and every int starts
 * at 0, so a fresh item returns non-null values from every getter except getUpdateItemList. No
 * setter validates or converts its input; values are read back exactly as stored. The item list is
 * filled either by handing in a whole list with setUpdateItemList or by repeated addUpdateItem
 * calls, which create the list on first use.
 */
package com.fenrivio.iview.database;

import java.util.ArrayList;

/**
* Class representing TaskMgrTable and all it's associated data
*/
public class TaskMgrTableItem
{
   private int nTaskId=0;
   private int nUserId=0;
   private int nTaskType=0;
   /**
    * Text counterpart of nTaskType, read and written through getTaskTypeDesc and setTaskTypeDesc;
    * the two are set separately and nothing here keeps them consistent.
    */
   private String strTaskType=new String("");
   private String strDescription=new String("");
   /**
    * Date-like values are kept as strings and stored verbatim; no parsing or format check happens
    * here, so callers must agree on a format.
    */
   private String dtLastUpdate=new String("");
   private String dtUpdateStart=new String("");
   private String dtUpdateEnd=new String("");
   private int nRepeatUpdateSched=0;
   private int nRebootOption=0;
   private String dtRebootStart=new String("");
   private String dtRebootEnd=new String("");
   private int nRepeatRebootSched=0;
   private int nRebootDelayDur=0;
   private int nExcludeExceptions=0;
   private int nUsePriortization=0;
   private int nArchive=0;
   private String strStatus=new String("");
   private String strDeviceUserName=new String("");
   private String strDevicePassword=new String("");
   private int nUseGlobalAuth=0;
   /**
    * Has no initializer, so it stays null until setUpdateItemList or addUpdateItem runs; callers
    * of getUpdateItemList must handle null.
    */
   private ArrayList<UpdateItem> updateItemList;

   public int getTaskId()
   {
      return nTaskId;
   }
   public int getUserId()
   {
      return nUserId;
   }
   public int getTaskType()
   {
      return nTaskType;
   }
   public String getTaskTypeDesc()
   {
      return strTaskType;
   }
   public String getDescription()
   {
      return strDescription;
   }
   public String getLastUpdate()
   {
      return dtLastUpdate;
   }
   public String getUpdateStart()
   {
      return dtUpdateStart;
   }
   public String getUpdateEnd()
   {
      return dtUpdateEnd;
   }
   public int getRepeatUpdateSched()
   {
      return nRepeatUpdateSched;
   }
   public int getRebootDelayDur()
   {
      return nRebootDelayDur;
   }
   public int getRebootOption()
   {
      return nRebootOption;
   }
   public String getRebootStart()
   {
      return dtRebootStart;
   }
   public String getRebootEnd()
   {
      return dtRebootEnd;
   }
   public int getRepeatRebootSched()
   {
      return nRepeatRebootSched;
   }
   public int getExcludeExceptions()
   {
      return nExcludeExceptions;
   }
   public int getUsePriortization()
   {
      return nUsePriortization;
   }
   public int getArchive()
   {
      return nArchive;
   }
   public String getStatus()
   {
      return strStatus;
   }
   public String getDeviceUserName()
   {
      return strDeviceUserName;
   }
   public String getDevicePassword()
   {
      return strDevicePassword;
   }
   public int getUseGlobalAuth()
   {
      return nUseGlobalAuth;
   }
   /**
    * Returns the stored list object itself, so changes a caller makes through it show up in this
    * item.
    */
   public ArrayList<UpdateItem> getUpdateItemList()
   {
      return updateItemList;
   }
   public void setTaskId(int nValue)
   {
      this.nTaskId=nValue;
   }
   public void setUserId(int nValue)
   {
      this.nUserId=nValue;
   }
   public void setTaskType(int nValue)
   {
      this.nTaskType=nValue;
   }
   public void setTaskTypeDesc(String strValue)
   {
      this.strTaskType=strValue;
   }
   public void setDescription(String strValue)
   {
      this.strDescription=strValue;
   }
   public void setLastUpdate(String strValue)
   {
      this.dtLastUpdate=strValue;
   }
   public void setUpdateStart(String strValue)
   {
      this.dtUpdateStart=strValue;
   }
   public void setUpdateEnd(String strValue)
   {
      this.dtUpdateEnd=strValue;
   }
   public void setRepeatUpdateSched(int nValue)
   {
      this.nRepeatUpdateSched=nValue;
   }
   public void setRebootDelayDur(int nValue)
   {
      this.nRebootDelayDur=nValue;
   }
   public void setRebootOption(int nValue)
   {
      this.nRebootOption=nValue;
   }
   public void setRebootStart(String strValue)
   {
      this.dtRebootStart=strValue;
   }
   public void setRebootEnd(String strValue)
   {
      this.dtRebootEnd=strValue;
   }
   public void setRepeatRebootSched(int nValue)
   {
      this.nRepeatRebootSched=nValue;
   }
   public void setExcludeExceptions(int nValue)
   {
      this.nExcludeExceptions=nValue;
   }
   public void setUsePriortization(int nValue)
   {
      this.nUsePriortization=nValue;
   }
   public void setArchive(int nValue)
   {
      this.nArchive=nValue;
   }
   public void setStatus(String strValue)
   {
      this.strStatus=strValue;
   }
   public void setDeviceUserName(String strValue)
   {
      this.strDeviceUserName=strValue;
   }
   public void setDevicePassword(String strValue)
   {
      this.strDevicePassword=strValue;
   }
   public void setUseGlobalAuth(int nValue)
   {
      this.nUseGlobalAuth=nValue;
   }
   /**
    * Keeps the caller's list reference rather than a copy; passing null returns the item to the
    * no-list state, and a later addUpdateItem then starts a new list.
    */
   public void setUpdateItemList(ArrayList<UpdateItem> updateItemList)
   {
      this.updateItemList=updateItemList;
   }
   /**
    * Appends in call order; for example, two calls on a fresh item leave a list of size 2 with the
    * first item at index 0. Duplicates and null entries are accepted, since ArrayList allows both.
    */
   public void addUpdateItem(UpdateItem updateItem)
   {
      // Creates the list on first use; without this step the first add on a fresh item would throw
      // NullPointerException.
      if (this.updateItemList == null)
      {
         this.updateItemList = new ArrayList<UpdateItem>();
      }
      this.updateItemList.add(updateItem);
   }
}
