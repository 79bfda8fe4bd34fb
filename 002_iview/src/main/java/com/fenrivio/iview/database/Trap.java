package com.fenrivio.iview.database;

/**
 * SNMP Trap container class. Holds the properties of an SNMP trap.
 *
 */
public class Trap
{
   /**
    * Both int fields start at -1 rather than 0 until their setters run.
    */
   private int nTrapId=-1;
   private String strTrapReceiveTime;
   private String strTrapHostIPAddress;
   private String strTrapCommunityName;
   private String strTrapSystemUpTime;
   private String strTrapSysName;
   private String strTrapOIDValue;
   private int nTrapArchive=-1;


   /**
    * Strings start empty, so getters return an empty string before any setter runs.
    */
   public Trap()
   {
      strTrapReceiveTime=new String("");
      strTrapHostIPAddress=new String("");
      strTrapCommunityName=new String("");
      strTrapSystemUpTime=new String("");
      strTrapSysName=new String("");
      strTrapOIDValue=new String("");
   }


   /**
    * Method to get the Trap ID for this trap.
    * @return  Trap ID.
    */
   public int getTrapID()
   {
     return nTrapId;
   }

   /**
    * Method to get the Trap reception time for this trap
    * @return  Trap reception time.
    */
   public String getTrapReceiveTime()
   {
      return strTrapReceiveTime;
   }

   /**
    * Method to get the host IP address for this trap
    * @return  Host IP address.
    */
   public String getTrapHostIPAddress()
   {
      return strTrapHostIPAddress;
   }

   /**
    * Method to get the community name for this trap.
    * @return  Community name.
    */
   public String getTrapCommunityName()
   {
      return strTrapCommunityName;
   }

   /**
    * Method to get the system up time for this trap.
    * @return  System up time.
    */
   public String getTrapSystemUpTime()
   {
      return strTrapSystemUpTime;
   }

   /**
    * Method to get the system name for this trap.
    * @return  System name.
    */
   public String getTrapSysName()
   {
      return strTrapSysName;
   }

   /**
    * Method to get the OID and Value for this trap.
    * @return  OID value.
    */
   public String getTrapOIDValue()
   {
      return strTrapOIDValue;
   }

   /**
    * Method to get the Archive flag for this trap.
    * @return  Archive flag.
    */
   public int getTrapArchive()
   {
      return nTrapArchive;
   }

   /**
    * Method to set the Trap ID for this trap.
    * @param   nValue Trap ID to be set.
    */
   public void setTrapId(int nValue)
   {
      this.nTrapId=nValue;
   }

   /**
    * Method to set the Trap reception time for this trap.
    * @param   strValue Trap reception time to be set.
    */
   public void setTrapReceiveTime(String strValue)
   {
      // Cuts the value at the first ".0" found anywhere in it. For example, "12:30:45.0" becomes
      // "12:30:45", and "12:30:45.05" also becomes "12:30:45". Values without ".0" are kept as
      // given. A null value throws NullPointerException, while the other setters accept null.
      int nPos;

      nPos=strValue.indexOf(".0");
      if (nPos != -1)
      {
         this.strTrapReceiveTime=strValue.substring(0,nPos);
      }
      else
      {
         this.strTrapReceiveTime=strValue;
      }
   }

   /**
    * Method to set the host IP address for this trap.
    * @param   strValue Host IP address to be set.
    */
   public void setTrapHostIPAddress(String strValue)
   {
      this.strTrapHostIPAddress=strValue;
   }

   /**
    * Method to set the community name for this trap.
    * @param   strValue community name to be set.
    */
   public void setTrapCommunityName(String strValue)
   {
      this.strTrapCommunityName=strValue;
   }

   /**
    * Method to set the system up time for this trap.
    * @param   strValue system up time to be set.
    */
   public void setTrapSystemUpTime(String strValue)
   {
      this.strTrapSystemUpTime=strValue;
   }

   /**
    * Method to set the system name for this trap.
    * @param   strValue system name to be set.
    */
   public void setTrapSysName(String strValue)
   {
      this.strTrapSysName=strValue;
   }

   /**
    * Method to set the OID and Value for this trap.
    * @param   strValue OID and value pair to be set.
    */
   public void setTrapOIDValue(String strValue)
   {
      this.strTrapOIDValue=strValue;
   }


   /**
    * Method to set the archive flag for this trap.
    * @param   nValue archive flag to be set.
    */
   public void setnTrapArchive(int nValue)
   {
      // This pairs with getTrapArchive despite the different name, just as setTrapId pairs with
      // getTrapID.
      this.nTrapArchive=nValue;
   }
}
