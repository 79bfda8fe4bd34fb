package com.fenrivio.iview.snmp;

public class COAMParemeter
{
  /**
   * A name and value pair. Both are null until they are set.
   */
  private String m_strName;
  private String m_strValue;
  
  public void setName(String strValue)
  {
    m_strName = strValue;
  }//end setName()

  public void setValue(String strValue)
  {
    m_strValue = strValue;
  }//end setValue()

  public String getName()
  {
    return m_strName;
  }//end getName()

  public String getValue()
  {
    return m_strValue;
  }//end getValue()

}//end class COAMParemeter
