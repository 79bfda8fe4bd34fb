package com.fenrivio.iview.database;

/**
 * SNMP trap event type container class. Holds the properties of an SNMP trap event.
 *
 */
public class TrapEventTypeConfig 
{
   /**
    * Id and priority read -1 and the type reads empty until their setters run. Setters store
    * values without checks.
    */
   private int nTrapEventConfigId=-1;
   private String strTrapEventType="";
   private int nTrapEventPriority=-1;

   public int getTrapEventConfigId()
   {
      return nTrapEventConfigId;
   }

   public String getTrapEventType()
   {
      return strTrapEventType;
   }

   public int getTrapEventPriority()
   {
      return nTrapEventPriority;
   }


   /**
    * Method used to set the Trap Event Config ID for this trap event.
    * @param nValue
    */
   public void setTrapEventConfigId(int nValue)
   {
     this.nTrapEventConfigId=nValue;
   }

   /**
    * Method used to set the Trap Event Type for this trap event.
    * @param strValue
    */
   public void setTrapEventType(String strValue)
   {
      this.strTrapEventType=strValue;
   }

   /**
    * Method used to set the Trap Event priority for this trap event.
    * @param nValue
    */
   public void setTrapEventPriority(int nValue)
   {
      this.nTrapEventPriority=nValue;
   }

}
