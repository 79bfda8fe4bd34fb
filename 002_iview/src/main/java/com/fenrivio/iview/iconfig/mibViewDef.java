/*
 * Holds one MIB view entry: a community string, a numeric view value, an access level and a list
 * of authentication elements. getViewDescription and getAccessDescription turn the numbers into
 * display text, and getViewInt and getAccessInt parse that text back into numbers without touching
 * the object's fields.
 */
package com.fenrivio.iview.iconfig;

import java.util.Vector;

public class mibViewDef
{
	private String sCommunity;
	private int nView;                       
	private int nAccess;
	public  Vector<authListElement> authList;

	public static final int ACCESS_AUTH = 0;
	public static final int ACCESS_RO   = 1;
	public static final int ACCESS_RW   = 3;

	// Constructor
	public mibViewDef()
	{
		sCommunity = new String();
		nView = 0;
		nAccess = ACCESS_RW;
		authList = new Vector<authListElement>();
    }
	
	// copy constructor
	public mibViewDef( mibViewDef def )
	{
		sCommunity = new String( def.getCommunity() );
		nView = def.getView();
		nAccess = def.getAccess();
		
		// The new list holds the same element objects as the source list, so only the list itself
		// is separate.
		authList = new Vector<authListElement>();
		for ( int i = 0; i < def.getAuthListSize(); i++ ){
			authList.add( def.getAuthentication( i ) );		// get authList
		}		
	}	
	
	public void setDefinitions( String sComm, int view, int access )
	{
		sCommunity = new String( sComm );
		nView = view;
		nAccess = access;
	}
	
	public void addAuthentication( authListElement elem )
	{	
		// Stores a new object built from elem, not elem itself.
		authListElement e = new authListElement( elem );
		authList.add( e );
	}
	
	public int getAuthListSize(){
		return ( authList.size() );
	}
	
	public authListElement getAuthentication( int index )
	{	
		authListElement elem = null;
		
		// An out-of-range index gives null rather than an exception.
		if (( index >= 0 ) && ( index < authList.size())){ 
			elem = authList.get( index );
		}
		return ( elem );
	}
	
	public String getCommunity(){
		return ( sCommunity );
	}
	
	public int getView(){
		return( nView );
	}
	
	public int getAccess(){
		return ( nAccess );
	}
	
	public String getViewDescription()
	{
		String sRet = null;
		String strTemp = new String();

		try
		{
			strTemp = Integer.toHexString( nView ).toUpperCase();
			// Only zero is padded to eight digits, so 0 gives "0x00000000", 255 gives "0xFF" and
			// -1 gives "0xFFFFFFFF".
			if ( strTemp.compareToIgnoreCase( "0" ) == 0 )
			{
				sRet = "0x00000000";
			}
			else
			{
				sRet = new String ( "0x" + Integer.toHexString( nView ).toUpperCase() );
			}
		}
		catch ( java.lang.NumberFormatException e) {};
		
		return ( sRet );
	}
	
	public int getViewInt( String strHex )
	{
		int nReturn = 0;
		
		try
		{
			// Long.decode accepts "0x", "#" or decimal text and intValue keeps the low 32 bits, so
			// "0xFFFFFFFF" returns -1, matching what getViewDescription printed; text that does
			// not parse returns 0.
			nReturn = Long.decode( strHex ).intValue();
		}
		catch ( java.lang.NumberFormatException  nfe ){ nReturn = 0; };
		
		return ( nReturn );
	}
	
	public String getAccessDescription()
	{
		String sRet = null;
	
		// Any value other than the three access constants leaves the result null.
		switch ( nAccess )
		{
			case ACCESS_AUTH:
				sRet = new String( "Auth" );
				break;
				
			case ACCESS_RO:
				sRet = new String( "R/O" );
				break;
				
			case ACCESS_RW:
				sRet = new String( "R/W" );
				break;
		}
				
		return ( sRet );
	}

	public int getAccessInt( String strAccessType )
	{
		// 4 matches no access constant and is returned for any unrecognised or differently cased
		// name.
		int nReturn = 4;
		
		if ( strAccessType.compareTo( "R/O" ) == 0 )
		{
			nReturn = ACCESS_RO;
		}
		else if ( strAccessType.compareTo( "R/W" ) == 0 )
		{
			nReturn = ACCESS_RW;
		}
		else if ( strAccessType.compareTo( "Auth" ) == 0 )
		{
			nReturn = ACCESS_AUTH;
		}
		return ( nReturn );
	}
				
		
	public String toString(){
		StringBuffer buff = new StringBuffer();
		buff.append( "COMM: ");
		buff.append( sCommunity );
		buff.append( " ACC: ");
		buff.append( nAccess );
		buff.append( " VIEW: " );
		buff.append( this.getViewDescription());
		
		return( buff.toString());
	}
}
