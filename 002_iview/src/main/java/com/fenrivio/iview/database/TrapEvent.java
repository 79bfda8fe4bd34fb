/*
 * Mutable holder for one received trap, with plain getters and setters and no validation, in which
 * each field stays null until its setter runs.
 */
package com.fenrivio.iview.database;

import java.util.ArrayList;

/**
 * SNMP trap event container class. Holds one received trap and its bindings as the trap
 * service fills them and TrapTable.addTrapEvent stores them.
 *
 */
public class TrapEvent
{
   private String strHostIPAddress;
   private String strCommunityName;
   private String strSystemUpTime;
   private String strOIDValue;
   private String strSysName;
   private String strOIDDescription;
   /**
    * Held by reference: setTrapBindings keeps the caller's list and getTrapBindings returns that
    * same list, so a change made through either shows in the other.
    */
   private ArrayList<TrapEventBinding> arrayTrapBindings;

   public String getHostIPAddress()
   {
      return strHostIPAddress;
   }

   public String getCommunityName()
   {
      return strCommunityName;
   }

   public String getSystemUpTime()
   {
      return strSystemUpTime;
   }

   public String getOIDValue()
   {
      return strOIDValue;
   }

   public String getSysName()
   {
      return strSysName;
   }

   public String getOIDDescription()
   {
      return strOIDDescription;
   }

   /**
    * Null until setTrapBindings is called, so a reader must allow for a trap without a list.
    */
   public ArrayList<TrapEventBinding> getTrapBindings()
   {
      return arrayTrapBindings;
   }

   public void setHostIPAddress(String strValue)
   {
      this.strHostIPAddress=strValue;
   }

   public void setCommunityName(String strValue)
   {
      this.strCommunityName=strValue;
   }

   public void setSystemUpTime(String strValue)
   {
      this.strSystemUpTime=strValue;
   }

   public void setOIDValue(String strValue)
   {
      this.strOIDValue=strValue;
   }

   public void setSysName(String strValue)
   {
      this.strSysName=strValue;
   }

   public void setOIDDescription(String strValue)
   {
      this.strOIDDescription=strValue;
   }

   public void setTrapBindings(ArrayList<TrapEventBinding> arrayValue)
   {
      this.arrayTrapBindings=arrayValue;
   }
}
