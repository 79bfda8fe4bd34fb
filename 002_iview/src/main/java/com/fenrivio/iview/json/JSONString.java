package com.fenrivio.iview.json;

/**
 * JSONString specifies dedicates convert method to json string.
 * 
 */
public interface JSONString 
{	
    /**
     * @return JSONString
     */
    String toJSONString();
}
