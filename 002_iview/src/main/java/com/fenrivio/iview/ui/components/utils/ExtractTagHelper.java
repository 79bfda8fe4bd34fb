package com.fenrivio.iview.ui.components.utils;

/**
 * Holds the XML text that IMCConfigFileReader's tag parsers pass between them. Each ExtractTag
 * call cuts the tag it finds out of sXML and leaves the remainder here.
 */
public class ExtractTagHelper
{
    public String sXML;

    public ExtractTagHelper()
    {
        sXML = "";
    }
}
