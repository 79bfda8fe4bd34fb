/*
 * Provides static helpers that convert byte arrays to colon-separated hex, plain hex, dotted
 * decimal or plain decimal text, and dotted IPv4 text back to four bytes. It also has instance
 * methods that screen user input for SQL, script and command text, path traversal and file
 * extensions, plus regex validators for ports, backup counts, timeouts, file names, categories,
 * IPv4 addresses, subnet masks and MAC addresses. The instance methods read no fields, so any new
 * CUtils instance can run them. Each failed check prints an "Error" line to standard output and
 * returns a boolean. checkDirectory runs checkPROMFilePathFormat first and only then asks the file
 * system whether the path is a directory.
 */
package com.fenrivio.iview.utils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CUtils
{

  /**
   * One to five digits, so "99999" matches; portValidate adds the 65535 upper bound after the
   * match, while timeoutValidate uses the same shape with no bound.
   */
  private final static String PORT_PATTERN = "^[0-9]{1,5}$";
  /**
   * Both digits must be 1 to 9, so "10" fails the pattern and "11" to "99" pass it but fail the
   * range test in maxbkpfilesValidate; in effect only "1" to "9" are accepted.
   */
  private final static String MAXBKPFILE_PATTERN = "^[1-9]{1,2}$";
  private final static String TIMEOUT_PATTERN = "^[0-9]{1,5}$";
  private final static String NUMBER_PATTERN = "^[0-9]+$";
  
  /**
   * A name of word characters or hyphens, then a dot and three characters each drawn from s, q and
   * l, for example "backup_1.sql".
   */
  private final static String DBFILENAME_PATTERN = "^[\\w_-]+\\.[sql]{3}$";
  /**
   * The name part also allows whitespace, dots, underscores and hyphens, and the extension is
   * three characters from c, s and v, for example "device list.csv".
   */
  private final static String FILENAME_PATTERN = "^[\\w\\s\\w_.-]+\\.[csv]{3}$";
  /**
   * At least one character, each being a word character, whitespace or one of !$#%'_.- symbols.
   */
  private final static String CATEGORY_PATTERN = "^[\\w\\s\\w!$#%'_.-]+$";
  
  private final static String IPADDRESS_PATTERN = "^(22[0-3]|2[0-1]\\d|1\\d\\d|[1-9]\\d|[1-9])\\.(25[0-5]|2[0-4][0-9]|1\\d\\d|[1-9]\\d|\\d)\\.(25[0-5]|2[0-4][0-9]|1\\d\\d|[1-9]\\d|\\d)\\.(25[0-4]|2[0-4]\\d|1\\d\\d|[1-9]\\d|[1-9])$" ;
  
  private final static String SUBNETMASK_PATTERN = "^(((255\\.){3}(255|254|252|248|240|224|192|128|0+))|((255\\.){2}(255|254|252|248|240|224|192|128|0+)\\.0)|((255\\.)(255|254|252|248|240|224|192|128|0+)(\\.0+){2})|((255|254|252|248|240|224|192|128|0+)(\\.0+){3}))$";
  
  /**
   * Six two-digit hex groups joined by colons, in either letter case, for example
   * "0A:1b:2C:3d:4E:5f".
   */
  private final static String MACADDRESS_PATTERN = "^[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}$";
  
  /**
   * Returns false when the sleep is interrupted; Thread.sleep clears the interrupt flag as it
   * throws and the catch does not set it again, so the caller learns of the interrupt only from
   * the return value.
   */
  public static boolean functionPause( int nSleepTime )
  {
    boolean bReturn = true;
    try
    {
      Thread.sleep( nSleepTime );
    }
    catch( java.lang.InterruptedException ie )
    {
      bReturn = false;
    }
    return( bReturn );    
  }

  /**
   * Null or empty gives false; other text is parsed, so "12" gives true, "0" or "-3" gives false,
   * and "abc" throws NumberFormatException to the caller.
   */
  public static boolean checkUseSearchDevice( String strDeviceId )
  {
    boolean bReturn = false;
    if( strDeviceId != null && strDeviceId.length() > 0 )
    {
        int nDeviceId = Integer.parseInt( strDeviceId );
        if( nDeviceId > 0 )
        {
            bReturn = true;
        }
    }
    return( bReturn );
  }

  /**
   * Same positive-id rule as the String overload, without any parsing.
   */
  public static boolean checkUseSearchDevice( int nDeviceId )
  {
      boolean bReturn = false;
      if( nDeviceId > 0 )
      {
          bReturn = true;
      }
    return( bReturn );
  }

    //-----------------------------------------------------------------
  public static String toHexString( byte[] data )
  //-----------------------------------------------------------------
    {
      // Each byte becomes two lowercase hex digits followed by a colon, then the final colon is
      // cut: {0x0A, (byte)0xFF} gives "0a:ff"; an empty array gives "" and a null array throws on
      // data.length.
      StringBuffer returnStringBuffer = new StringBuffer();
      String strReturn = new String();
      int nLen;
      int nMax = data.length;
      if( nMax > 0 )
      {
              for (int i=0; i < data.length; i++)
              {
                      returnStringBuffer.append( hexByte(data[ i ]) + ":" );
              }
              strReturn = returnStringBuffer.toString();
              nLen = strReturn.length();
              // The pre-decrement turns nLen into the index of the last character, which is also
              // the exclusive end that substring needs to drop it.
              if( strReturn.charAt( --nLen ) == ':' )
              {
                      strReturn = strReturn.substring( 0, nLen );
              }
      }
      else
      {
              strReturn = "";
      }
      return( strReturn );
    }

    //-----------------------------------------------------------------
  public static String fromHexString( String strMacAddress )
  //-----------------------------------------------------------------
    {
    // Removes every colon and keeps every other character unchecked, so "0a:ff" becomes "0aff"; an
    // empty string returns "".
    StringBuffer returnStringBuffer = new StringBuffer();
    int nMax = strMacAddress.length();
    if( nMax > 0 )
    {
        char chTemp;
        for (int i=0; i<nMax; i++)
        {
            chTemp = strMacAddress.charAt( i );
            if( chTemp != ':')
            {
                returnStringBuffer.append( chTemp );
            }
        }
    }
    return( returnStringBuffer.toString() );
    }

    //-----------------------------------------------------------------
    public static String fromDecIPString( String strMacAddress )
    //-----------------------------------------------------------------
      {
      StringBuffer returnStringBuffer = new StringBuffer();
      int nMax = strMacAddress.length();
      if( nMax > 0 )
      {
          char chTemp;
          for (int i=0; i<nMax; i++)
          {
              chTemp = strMacAddress.charAt( i );
              if( chTemp != '.')
              {
                  returnStringBuffer.append( chTemp );
              }
          }
      }
      return( returnStringBuffer.toString() );
      }

    //-----------------------------------------------------------------
    public static byte[] convertDecIPtoHex( String strIPValue )
    //-----------------------------------------------------------------
      {
          int nPos;
          int nValue;
          byte[] byteArrayValue = new byte[4];
          String strTemp = new String();
          nPos = strIPValue.indexOf( "." );
          // Each level runs only if another dot exists, and untouched slots stay 0: "10.1" stores
          // 10 and then stops, since "1" has no dot, giving {10, 0, 0, 0}.
          if( nPos != -1 )
          {
              strTemp = strIPValue.substring( 0, nPos );
              nValue = Integer.parseInt( strTemp );
              byteArrayValue[0] = (byte)nValue;
              strIPValue = strIPValue.substring( ++nPos );
              nPos = strIPValue.indexOf( "." );
              if( nPos != -1 )
              {
                  strTemp = strIPValue.substring( 0, nPos );
                  nValue = Integer.parseInt( strTemp );
                  byteArrayValue[1] = (byte)nValue;
                  strIPValue = strIPValue.substring( ++nPos );
                  nPos = strIPValue.indexOf( "." );
                  if( nPos != -1 )
                  {
                      strTemp = strIPValue.substring( 0, nPos );
                      nValue = Integer.parseInt( strTemp );
                      byteArrayValue[2] = (byte)nValue;
                      strIPValue = strIPValue.substring( ++nPos );
                      // Everything after the third dot is parsed as the last octet, so "1.2.3.4.5"
                      // throws NumberFormatException on "4.5"; any non-numeric part throws the
                      // same way.
                      strTemp = strIPValue;
                      nValue = Integer.parseInt( strTemp );
                      byteArrayValue[3] = (byte)nValue;
                  }
              }
          }
      return( byteArrayValue );
      }

    //-----------------------------------------------------------------
  public static String toHexStringNoColons( byte[] data )
  //-----------------------------------------------------------------
    {
      // Same two-digit hex encoding as toHexString but with no separators: {0x0A, (byte)0xFF}
      // gives "0aff"; an empty array gives "".
      StringBuffer returnStringBuffer = new StringBuffer();
      String strReturn = new String();
      int nLen;
      int nMax = data.length;
      if( nMax > 0 )
      {
              for (int i=0; i < data.length; i++)
              {
                      returnStringBuffer.append( hexByte(data[ i ]) );
              }
              strReturn = returnStringBuffer.toString();
              nLen = strReturn.length();
              if( strReturn.charAt( --nLen ) == ':' )
              {
                      strReturn = strReturn.substring( 0, nLen );
              }
      }
      else
      {
              strReturn = "";
      }
      return( strReturn );
    }

    //-----------------------------------------------------------------
  private static String hexByte(byte b)
  //-----------------------------------------------------------------
    {
      String returnString = new String();
      // Adding 256 turns the signed byte into its unsigned value, e.g. -1 becomes 255; high and
      // low nibbles are then printed separately, so 10 gives "0a" with its leading zero kept.
      int pos = (int)b;
      if (pos < 0)
              pos+=256;
      returnString += Integer.toHexString(pos/16);
      returnString += Integer.toHexString(pos%16);
      return( returnString );
    }

    //-----------------------------------------------------------------
    public static String toDecIPString( byte[] data )
    //-----------------------------------------------------------------
    {
      StringBuffer returnStringBuffer = new StringBuffer();
      String strReturn = new String();
      int nLen;
      int nMax = data.length;
      if( nMax > 0 )
      {
              for (int i=0; i < data.length; i++)
              {
                      returnStringBuffer.append( decByte(data[ i ]) + "." );
              }
              strReturn = returnStringBuffer.toString();
              nLen = strReturn.length();
              if( strReturn.charAt( --nLen ) == '.' )
              {
                      strReturn = strReturn.substring( 0, nLen );
              }
      }
      else
      {
              strReturn = "";
      }
      return( strReturn );
    }

    //-----------------------------------------------------------------
  public static String toDecString( byte[] data )
  //-----------------------------------------------------------------
    {
      // Joins the unsigned decimal values with no separator, so {1, 23} and {12, 3} both give
      // "123".
      StringBuffer returnStringBuffer = new StringBuffer();
      String strReturn = new String();
      int nLen;
      int nMax = data.length;
      if( nMax > 0 )
      {
              for (int i=0; i < data.length; i++)
              {
                      returnStringBuffer.append( decByte(data[ i ]) );
              }
              strReturn = returnStringBuffer.toString();
              nLen = strReturn.length();
              if( strReturn.charAt( --nLen ) == ':' )
              {
                      strReturn = strReturn.substring( 0, nLen );
              }
      }
      else
      {
              strReturn = "";
      }
      return( strReturn );
    }

    //-----------------------------------------------------------------
  private static String decByte(byte b)
  //-----------------------------------------------------------------
    {
      String returnString = new String();
      // Same sign correction as hexByte, printed in decimal as 0 to 255.
      int pos = (int)b;
      if (pos < 0)
              pos+=256;
      returnString += Integer.toString(pos);
      return( returnString );
    }

    /**
     * Returns true at the first matching branch and prints one message naming the original text;
     * resultexe is set only by the last branch and picks the command-execution message. Example:
     * "1' or '1'='1" hits " or " in the first branch.
     */
    public boolean checkSQLInjection(String original) {
        boolean result = false;
        boolean resultexe = false;

        String res = "";

        // Lowercasing lets "UNION" and "union" match the same patterns, while the original text is
        // kept for the printed message.
        String model = original.toLowerCase();

        // The branches are exclusive and tested in order. A keyword pair selects its branch only
        // when checkCommentStr finds a gap, so later patterns such as "sleep(" are still tested.
        if( model.contains(" or ") ||
            model.contains("'or") ||
            model.contains("or'") ||
            model.contains("'or'") ||
            model.contains("||") ||
            model.contains("==") ||
            model.contains("--"))
        {
            result = true;
        }
        else if( model.contains("or/**/n") ||
                 model.contains("or/**/") ||
                 model.contains("and/**/") ||
                 model.contains("or/*") ||
                 model.contains("and/*"))
        {
            result = true;
        }
        else if(model.contains("union") && model.contains("select") && checkCommentStr(model,"union", "select")) {

            result = true;
        }

        else if(model.contains("case") && model.contains("when") && checkCommentStr(model,"case", "when")) {

            result = true;
        }

        else if(model.contains("into") && model.contains("dumpfile") && checkCommentStr(model,"into", "dumpfile")) {

            result = true;
        }

        else if(model.contains("into") && model.contains("outfile") && checkCommentStr(model,"into", "outfile")) {

            result = true;
        }

        else if(model.contains("<script")) {

            result = true;
        }

        else if(model.contains("load_file")) {

            result = true;
        }

        else if(model.contains(" where ") && model.contains("select ")) {

            result = true;
        }
        else if(model.contains("benchmark")) {

            result = true;
        }
        else if(model.contains("select if(") ||
                (model.contains("select ") && (model.contains(" if(") || model.contains(" if "))) ||
                model.contains("select if") ||
                (model.contains("select ") && model.contains(" if"))
            ) {

            result = true;
        }
        //if(length( User()) >0)
        else if(model.contains("if(length(") ||
                (model.contains("if ") && model.contains(" (length(")) ||
                model.contains("length")
                ) {

            result = true;
        }
        //ascii(substr(User(),1,1))>114
        // mid()
        // ord
        // substring()
        else if(model.contains("ascii(substr(")||
                model.contains("ascii")||
                model.contains("substr(")||
                model.contains("concat(")||
                model.contains("char(")||
                model.contains("mid(")||
                model.contains("ord(")||
                model.contains("substring(")
                ) {

            result = true;
        }

        //1' union select table_name, column_name from information_schema.columns where NOT 1 GROUP BY table_name #

        else if(model.contains("select ") && model.contains(" from ")) {

            result = true;
        }
        else if(model.contains("select") && model.contains("from") && checkCommentStr(model,"select", "from")) {

            result = true;
        }
        else if(model.contains("select/*") ||
                model.contains("select`")
                ) {

                result = true;
        }

        else if(model.contains("update ") && model.contains(" set ")) {

            result = true;
        }

        else if(model.contains("delete") && model.contains("from") && checkCommentStr(model,"delete", "from")) {

            result = true;
        }

        else if(model.contains("insert") && model.contains("into") && checkCommentStr(model,"insert", "into")) {

            result = true;
        }

        else if(
                ( model.contains("drop") && model.contains("table") && checkCommentStr(model,"drop", "table") ) ||
                ( model.contains("drop") && model.contains("database") && checkCommentStr(model,"drop", "database") )
               ) {

            result = true;
        }
        else if(
                ( model.contains("truncate") && model.contains("table") && checkCommentStr(model,"truncate", "table") )
        ) {

            result = true;
        }
        else if(model.contains("drop") && model.contains("function") && checkCommentStr(model,"drop", "function"))
        {
            result = true;
        }
        else if(model.contains("create") && model.contains("function") && checkCommentStr(model,"create", "function")) //create function_name returns string soname n'libc.so';
        {
            result = true;
        }
        else if(      model.contains("sleep(") ||
                      model.contains(" rlike ") ||
                      model.contains("rlike(") ||
                      model.contains(" like ")
        ) {
            result = true;
        }
        //'%23
        else if(model.startsWith("'") && model.endsWith("#") && model.length() > 5)
        {
          result = true;
        }
        else if((model.startsWith("9999'") ||
                 model.endsWith("#9999") ||
                 model.contains("#9999") ) && model.length() > 10
                )
        {
          result = true;
        }
        else if(model.contains("getruntime()") || model.contains(".exec") || model.contains(".exe"))
        {
          result = true;
          resultexe = true;
        }

        // At most one message is printed, and none when result is false.
        if(result && !resultexe)
            System.out.println("Error: SQL Injection Vulnerability detected in ["+original+"]");
        else if(result && resultexe)
            System.out.println("Error: Command Injection Remote Code Execution Vulnerability detected in ["+original+"]");

        return result;
    }

    private boolean checkCommentStr(String allStr, String one, String two) {
        boolean result = false;

        int indx1 = allStr.indexOf(one);
        int indx2 = 0;
        // position of 'two' after 'one', -1 when 'two' does not follow 'one'
        int indxTail = allStr.substring(indx1 + one.length(), allStr.length()).indexOf(two);
        indx2 = indxTail + (indx1 + one.length());
        // Only the first occurrence of one is used, so "union x; union select" tests the gap " x;
        // union " and returns false.
        if( indxTail != -1 && indx1 < indx2 )
        {
            String model_tmp = allStr.substring( indx1 + one.length() , indx2 );
            if( model_tmp.contains("/*") ||
                    model_tmp.contains("*/") ||
                    model_tmp.contains("`") ||
                    model_tmp.contains("'")
                    )
            {
                result = true;
            }
            // A gap of pure whitespace, such as the single space in "union select", counts like a
            // comment; an empty gap does not.
            if( model_tmp.length() > 0 && model_tmp.trim().equals(""))
            {
                result = true;
            }
        }
        return result;
    }

    /**
     * Matching is done on the lowercased name with both slash styles, so "../etc/passwd" and
     * "..\\Windows\\x" are flagged while "report.csv" is not.
     */
    public boolean checkFileNameIncludePath(String original) {
        boolean result = false;

        String filename = original.toLowerCase();
        if( filename.contains("../") ||
            filename.contains("/microsoft/windows/") ||
            filename.contains("/apache software foundation/"))
        {
            result = true;
        }
        else if( filename.contains("..\\") ||
                 filename.contains("\\windows\\") ||
                 filename.contains("\\webapps\\") ||
                 filename.contains("\\apache software foundation\\"))
        {
            result = true;
        }
        if(result)
            System.out.println("Error: Directory Traversal Vulnerability detected in ["+original+"]");
        return result;
    }

    /**
     * The extension list is checked only when the traversal check passed, so each rejection prints
     * exactly one of the two messages.
     */
    public boolean checkIllegalFileIncludePath(String filename) { //Executable files
        boolean result = false;

        result = checkFileNameIncludePath(filename);

        if(!result)
        {
            String fex = getFileExtension(filename);
            if( fex.equalsIgnoreCase("exe") ||
                fex.equalsIgnoreCase("dat") ||
                fex.equalsIgnoreCase("ini") ||
                fex.equalsIgnoreCase("bat") ||
                fex.equalsIgnoreCase("sh") ||
                fex.equalsIgnoreCase("sys") ||
                fex.equalsIgnoreCase("msi") ||
                fex.equalsIgnoreCase("dll")
              )
            {
                result = true;
            }
            if(result)
                System.out.println("Error: Illegal or Executable file detected ["+filename+"]");
        }
        return result;
    }

    /**
     * Returns true for rejection: traversal found, or an extension that differs from fileExt
     * ignoring case. fileExt must be given without the dot, e.g. ("dump.SQL", "sql") gives false
     * while ("dump.sql", ".sql") gives true.
     */
    public boolean checkFileNameIncludePath(String filename, String fileExt) { //specific file extension for example .zip /.sql/.xml
        boolean result = false;
        result = checkFileNameIncludePath(filename);

        if(!result)
        {
            String fex = getFileExtension(filename);
            if( !fex.equalsIgnoreCase(fileExt))
            {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns the text after the last dot of the trimmed name: "archive.tar.gz" gives "gz",
     * "name." gives "", and ".bashrc" gives "" because its only dot is at index 0.
     */
    private String getFileExtension( String file ) {
        String fileName = file.trim();
        if ((fileName.lastIndexOf(".") != -1) && (fileName.lastIndexOf(".") != 0))
            return fileName.substring(fileName.lastIndexOf(".")+1);
        else
            return "";
    }

    /**
     * Only "frag" and "tmp" extensions, in any case, give true.
     */
    public boolean isPageFileExtension( String file ) {
        boolean result = false;
        String fex = getFileExtension(file);
        if( fex.equalsIgnoreCase("frag") ||
            fex.equalsIgnoreCase("tmp") )
        {
            result = true;
        }
        else
        {
            result = false;
        }
        return result;
    }

    public boolean isDatExtension( String file ) {
        boolean result = false;
        String fex = getFileExtension(file);
        if( fex.equalsIgnoreCase("dat") )
        {
            result = true;
        }
        else
        {
            result = false;
        }
        return result;
    }

    public boolean isSqlExtension( String file ) {
        boolean result = false;
        String sql = getFileExtension(file);
        if( sql.equalsIgnoreCase("sql") )
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    //-------------------------------------------------------------------
    public boolean portValidate( String input )
    {
      boolean isOk = true;
      Pattern pattern;
      Matcher matcher;
      pattern = Pattern.compile(PORT_PATTERN);
      matcher = pattern.matcher( input );
      isOk = matcher.matches();
      if( !isOk )
      {
 System.out.println("Error: Invalid port format detected in ["+input+"]"); 
      }
      else 
      {
        if( Integer.parseInt( input ) > 65535 )
        {
          isOk = false;
 System.out.println("Error: Invalid port number detected in ["+input+"]"); 
        }
      }
      return isOk;
    }

    /**
     * Format failure and range failure print different messages; see MAXBKPFILE_PATTERN for which
     * inputs reach the range test.
     */
    public boolean maxbkpfilesValidate( String input )
    {
      boolean isOk = true;
      Pattern pattern;
      Matcher matcher;
      pattern = Pattern.compile(MAXBKPFILE_PATTERN);
      matcher = pattern.matcher( input );
      isOk = matcher.matches();
      if( !isOk )
      {
 System.out.println("Error: Invalid max. backup files format detected in ["+input+"]");  
      }
      else 
      {
        if( Integer.parseInt( input ) > 10 )
        {
          isOk = false;
 System.out.println("Error: Invalid maxbkpfiles number detected in ["+input+"]");  
        }
      }
      return isOk;
    }

    /**
     * Only the digit format is checked, so "0" and "99999" are both accepted.
     */
    public boolean timeoutValidate( String input )
    {
      boolean isOk = true;
      Pattern pattern;
      Matcher matcher;
      pattern = Pattern.compile(TIMEOUT_PATTERN);
      matcher = pattern.matcher( input );
      isOk = matcher.matches();
      if( !isOk )
      {
 System.out.println("Error: Invalid timeout format detected in ["+input+"]");  
      }
      return isOk;
    }

    public boolean dbFileValidate( String input )
    {
      boolean isOk = true;
      Pattern pattern;
      Matcher matcher;
      pattern = Pattern.compile(DBFILENAME_PATTERN);
      matcher = pattern.matcher( input );
      isOk = matcher.matches();
      if( !isOk )
      {
 System.out.println("Error: Invalid DB file name format detected in ["+input+"]");  
      }
      return isOk;
    }

    public boolean importDeviceFileValidate( String input )
    {
      boolean isOk = true;
      Pattern pattern;
      Matcher matcher;
      pattern = Pattern.compile(FILENAME_PATTERN);
      matcher = pattern.matcher( input );
      isOk = matcher.matches();
      if( !isOk )
      {
 System.out.println("Error: Invalid file name format detected in ["+input+"]");  
      }
      return isOk;
    }

    public boolean categoryValidate( String input )
    {
      boolean isOk = true;
      Pattern pattern;
      Matcher matcher;
      pattern = Pattern.compile(CATEGORY_PATTERN);
      matcher = pattern.matcher( input );
      isOk = matcher.matches();
      if( !isOk )
      {
 System.out.println("Error: Invalid Category format detected in ["+input+"]");  
      }
      return isOk;
    }

    public boolean ipAddressValidator(String ip)
    {
      boolean isIp = true;
      Pattern pattern;
      Matcher matcher;
      pattern = Pattern.compile(IPADDRESS_PATTERN);
      matcher = pattern.matcher( ip );
      isIp = matcher.matches();
      if( !isIp )
      {
 System.out.println("Error: Invalid IP address format detected in ["+ip+"]");  
      }
      return isIp;
    }

    public boolean subnetMaskValidator(String mask) {
      boolean isMask = true;
      Pattern pattern;
      Matcher matcher;
      pattern = Pattern.compile(SUBNETMASK_PATTERN);
      matcher = pattern.matcher( mask );
      isMask = matcher.matches();
      if( !isMask )
      {
 System.out.println("Error: Invalid Subnet Mask format detected in ["+mask+"]");  
      }
      return isMask;
    }

    public boolean macAddressValidator(String mac) {
      boolean isMAC = true;
      Pattern pattern;
      Matcher matcher;
      pattern = Pattern.compile(MACADDRESS_PATTERN);
      matcher = pattern.matcher( mac );
      isMAC = matcher.matches();
      if( !isMAC )
      {
 System.out.println("Error: Invalid MAC address format detected in ["+mac+"]");  
      }
      return isMAC;
    }

    /**
     * Returns true only when the path passes the format check and exists as a directory.
     * Exceptions from the format check, such as "C:" on Windows, are printed and leave the result
     * false.
     */
    public boolean checkDirectory( String path )
    {
      boolean result = false;

      try
      {
        String cfile = checkPROMFilePathFormat( path );

        if( cfile.equals( "" ))
        {
            File file = new File( path );
            if(file.isDirectory()) result = true;
            else
            {
              System.out.println("ERROR: This isn't a Directory: "+path);
            }
        }
        else
        {
          System.out.println(cfile);
        }
      }
      catch( Exception ex) { ex.printStackTrace();}

      return result;
    }

    /**
     * Returns "" when the path is valid and an error text otherwise. Example: "C:\data\" and "C:/"
     * are valid, while "C:/data" fails on its last character. "C:" and "" throw
     * StringIndexOutOfBoundsException. Off Windows the path starts and ends with '/': "/data/".
     */
    private String checkPROMFilePathFormat(String filepath)
    {
        String result = "";

        // The OS test uses the "os.name" system property, so the rules depend on the platform the
        // code runs on, not on the style of the path.
        if( !System.getProperty( "os.name" ).startsWith( "Windows" ) )
        {
            if( !filepath.startsWith( "/" ))
            {
                result = "ERROR: The first character of the Files Path must be a \'/\'";
            }
            else if( !filepath.endsWith( "/" ))
            {
                result = "ERROR: The last character of the Files Path must be a \'/\'";
            }
            return( result );
        }
        String strDriveLetter = filepath.substring( 0, 1 );
        strDriveLetter = strDriveLetter.toUpperCase();
        if( (strDriveLetter.charAt(0) >= 'A') && (strDriveLetter.charAt(0) <= 'Z'))
        {
            String strColon = filepath.substring( 1, 2 );
            if( strColon.equals( ":" ))
            {
                String strBody = filepath.substring( 2 );
                char strChar;
                strChar = strBody.charAt(0);
                if( (strChar != '\\') && (strChar != '/'))
                {
                    result = "ERROR: The third character of the Files Path must be a \'\\\' or \'/\'";
                }
                else
                {
                    // For "C:\" the body is a single character, so the last-character test reads
                    // the same separator that passed the first test and the path is valid.
                    int nLength = strBody.length();
                    --nLength;
                    strChar = strBody.charAt(nLength);
                    if( (strChar != '\\') && (strChar != '/'))
                    {
                        result = "ERROR: The last character of the Files Path must be a \'\\\' or \'/\'";
                    }
                    else
                    {
                        result = "";
                    }
                }
            }
            else
            {
                result = "ERROR: The second character of the Files Path must be a \':\'";
            }
        }
        else
        {
            result = "ERROR: The first character of the Files Path must be \'a-z\' or \'A-Z\'";
        }
        return( result );
    }

    /**
     * Each call gets non-numeric text, fails its format check and prints an error, so the final
     * line reads "sqlInj=false,sqlInj1=false,sqlInj2=false".
     */
    public static void main(String[] args) {
       CUtils cutil = new CUtils();

       boolean sqlInj = false;
       sqlInj = cutil.portValidate("or'11");

       boolean sqlInj1 = false;
       sqlInj1 = cutil.maxbkpfilesValidate("<script>");

       boolean sqlInj2 = false;
       sqlInj2 = cutil.timeoutValidate("<script>");


       System.out.println("sqlInj="+sqlInj+",sqlInj1="+sqlInj1+",sqlInj2="+sqlInj2 );
    }
}
