/*
 * Holds three values from one trace reply: a TTL count and the last and next egress identifiers,
 * all set through the constructors or the setters.
 */
package com.fenrivio.iview.snmp;

public class CLTRValue
{
  private int nLtrTtl;
  private String strLtrLastEgressIdentifier;
  private String strLtrNextEgressIdentifier;

  /**
   * Starts with a TTL of 0 and empty, non-null identifier strings.
   */
  public CLTRValue()
  {
    nLtrTtl = 0;
    strLtrLastEgressIdentifier = new String();
    strLtrNextEgressIdentifier = new String();
  }//end constructor()

  /**
   * Keeps the given references as they are, so null arguments are stored as null.
   */
  public CLTRValue(int nValue,String strLast,String strNext)
  {
    nLtrTtl = nValue;
    strLtrLastEgressIdentifier = strLast;
    strLtrNextEgressIdentifier = strNext;
  }//end constructor()

  public int getLtrTtl()
  {
    return nLtrTtl;
  }//end getLtrTtl()

  public String getLtrLastEgressIdentifier()
  {
    return strLtrLastEgressIdentifier;
  }//end getLtrLastEgressIdentifier()

  public String getLtrNextEgressIdentifier()
  {
    return strLtrNextEgressIdentifier;
  }//end getLtrNextEgressIdentifier()

  public void setLtrTtl(int nValue)
  {
    nLtrTtl = nValue;
  }//end setLtrTtl()

  public void setLtrLastEgressIdentifier(String strValue)
  {
    strLtrLastEgressIdentifier = strValue;
  }//end setLtrLastEgressIdentifier()

  public void setLtrNextEgressIdentifier(String strValue)
  {
    strLtrNextEgressIdentifier = strValue;
  }//end setLtrNextEgressIdentifier()
}//end class CLTRValue
