/*
 * Holds one module's type code, display description and two page names, copied at construction and
 * exposed through getters; toString builds a one-line summary from them.
 */
package com.fenrivio.iview.ui.components.utils;

public class ModuleDescription
{
    private int nType;
    private String sDescription;
    private String sDefaultPage;
    private String sSSFPage;
    
    public ModuleDescription(String a_description, String a_def_page, String a_ssf_page, int a_nType)
    {
      nType = a_nType;
      // new String throws NullPointerException on a null argument, so every string passed in must
      // be non-null; pass an empty SSF page to mean none.
      sDescription = new String(a_description);
      sDefaultPage = new String(a_def_page);
      sSSFPage = new String(a_ssf_page);
    }
    
    public String getDescription()
    {
      return sDescription;
    }
    
    public boolean hasSSFPage()
    {
      return (sSSFPage.length() > 0);
    }
    
    public String getDefaultPage()
    {
      return sDefaultPage;
    }
    
    public String getSSFPage()
    {
      return sSSFPage;
    }
    
    public int getType()
    {
      return nType;
    }

    public String toString()
    {
        StringBuffer buff = new StringBuffer();

        buff.append("TYPE: ");
        buff.append(nType);
        buff.append(" NAME: ");
        buff.append(sDescription);
        buff.append(" D-PAGE: ");
        buff.append(sDefaultPage);
        buff.append(" SSF-PAGE: ");
        // An empty SSF page prints as none-defined, e.g. TYPE: 2 NAME: Hub D-PAGE: a.htm SSF-PAGE:
        // none-defined.
        if (this.hasSSFPage())
        {
            buff.append(sSSFPage);
        }
        else
        {
            buff.append("none-defined");
        }

        return buff.toString();
    }

}
