package com.fenrivio.iview.database;

/**
 * SNMP trap event binding container class. Holds one binding of a received trap as the trap
 * service fills it and TrapTable stores it in trap_bindings_table.
 *
 */
public class TrapEventBinding
{
   private String strIdentifier;
   private String strValue;
   private String strTrapBindDesc;

   public String getIdentifier()
   {
      return strIdentifier;
   }

   public String getValue()
   {
      return strValue;
   }

   public String getTrapBindDesc()
   {
      return strTrapBindDesc;
   }

   public void setIdentifier(String strValue)
   {
      this.strIdentifier=strValue;
   }

   public void setValue(String strValue)
   {
      this.strValue=strValue;
   }

   public void setTrapBindDesc(String strValue)
   {
      this.strTrapBindDesc=strValue;
   }
}
