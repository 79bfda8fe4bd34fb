/*
 * Holds one user's name, password and numeric access level, where 1 is Admin, 2 Operator and 3
 * User. getAccessDesc turns the level into its name and getAccessInt turns a name back into the
 * level.
 */
package com.fenrivio.iview.iconfig;

/*	userDef
 * This class defines a user for iView.
 */
public class userDef
{
	private String sName;
	private String sPassword;
	private int nAccess;
	
	// constructor
	public userDef()
	{
		sName = new String();
		sPassword = new String();
		nAccess = 0;		
	}
	
	// copy constructor 
	public userDef( userDef defNew )
	{
		sName     = new String( defNew.getName());
		sPassword = new String( defNew.getPassword());
		nAccess   = defNew.getAccess();
	}
	
	public void setUser( String sNewName, String sPass, int access )
	{
		sName = new String( sNewName );
		sPassword = new String( sPass );
		nAccess = access;
	}
	
	public String getName(){ return( sName ); }
	public int getAccess() { return ( nAccess ); }      
	public String getPassword() { return ( sPassword ); }
	
	public String getAccessDesc() 
	{ 
		// Any other level, including the constructor's default of 0, reads as "Error".
		if ( nAccess == 1 )
			return ( "Admin" );
		else if ( nAccess == 2 )
			return ( "Operator" );
		else if ( nAccess == 3 )
			return ( "User" );
		else 
			return( "Error" );
	
	}

	// Returns the access level in integer
	public int getAccessInt( String strAccessType )
	{
		// An unrecognised or differently cased name gives 4, which getAccessDesc would show as
		// "Error"; the object's own level is not changed.
		int nReturn = 4;
		
		if ( strAccessType.compareTo( "Admin" ) == 0 )
		{
			nReturn = 1;
		}
		else if ( strAccessType.compareTo( "Operator" ) == 0 )
		{
			nReturn = 2;
		}
		else if ( strAccessType.compareTo( "User" ) == 0 )
		{
				nReturn = 3;
		}
		return ( nReturn );
	}
}
