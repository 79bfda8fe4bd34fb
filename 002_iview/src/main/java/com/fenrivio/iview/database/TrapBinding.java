package com.fenrivio.iview.database;

/**
 * SNMP trap binding container class. Holds the properties of an SNMP trap binding.
 *
 */
public class TrapBinding
{
   /**
    * The id is -1 until setTrapId runs. It names the trap this binding belongs to, and nothing
    * here stops several bindings from sharing one id.
    */
   private int nTrapId=-1;
   /**
    * Strings start empty, so getters return an empty string until a setter runs. Setters store any
    * value, null included, without checks.
    */
   private String strTrapBindIdentifier=new String("");
   private String strTrapBindValue=new String("");
   private String strTrapBindDesc=new String("");

   /**
    * Method used to get the trap ID for this trap binding.
    * @return int number representing trap ID to which this trap binding belongs.
    */
   public int getTrapId()
   {
      return nTrapId;
   }

   /**
    * Method used to get the string identifier for this trap binding.
    * @return string representing trap ID index to which this trap binding belongs.
    */
   public String getTrapBindIdentifier()
   {
      return strTrapBindIdentifier;
   }

   /**
    * Method to get the value for this trap binding.
    * @return string representing value of this trap binding.
    */
   public String getTrapBindValue()
   {
      return strTrapBindValue;
   }

   /**
    * Method to get the description for this trap binding.
    * @return string representing description of this trap binding.
    */
   public String getTrapBindDesc()
   {
      return strTrapBindDesc;
   }

   /**
    * Method to set the trap ID for this trap binding.
    * @param int - value representing the trap ID.
    */
   public void setTrapId(int nValue)
   {
      this.nTrapId=nValue;
   }

   /**
    * Method to set the string identifier for this trap binding.
    * @param String - string value representing the index.
    */
   public void setTrapBindIdentifier(String strValue)
   {
      this.strTrapBindIdentifier=strValue;
   }

   /**
    * Method to set the value for this trap binding.
    * @param String - string value representing the value of the trap binding.
    */
   public void setTrapBindValue(String strValue)
   {
      this.strTrapBindValue=strValue;
   }

   /**
    * Method to set the description for this trap binding.
    * @param String - string value representing the description of the trap binding.
    */
   public void setTrapBindDesc(String strValue)
   {
      this.strTrapBindDesc=strValue;
   }

   
}
