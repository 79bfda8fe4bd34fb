/*
 * Holds the settings for one trap destination: a type, a 16-byte phone buffer, an IP address, a
 * port, a trap value and a community string. The copy constructor duplicates every field, and
 * setTrapDef sets four of them at once.
 */
package com.fenrivio.iview.iconfig;

/*	trapDef
 * This class consists of the trap parameters for a trap to
 * be sent in the network.
 */

public class trapDef
{
	private int    wType;
	private byte   byPhone[] = new byte[16];
	private String  sIPAddress;
	private int     wPort;
	private int   dwTraps;
	private String sCommunity;
	
	//  Constructor
	public trapDef()
	{
		wType = 0;
		for ( int i = 0; i < 16; i++ )
			byPhone[i] = 0;
		sIPAddress = new String();
		// The port starts at 162, the standard SNMP trap port; no method here changes it or the
		// phone buffer after construction.
		wPort = 162;
		dwTraps = 0;
		sCommunity = new String(); 
	}
	
	// Copy constructor
	public trapDef( trapDef newDef )
	{
		wType = newDef.wType;
		
		// Bytes are copied one by one so the two objects do not share a phone array.
		for ( int i = 0; i < 16; i++ )
			byPhone[i] = newDef.byPhone[i];
		sIPAddress = new String( newDef.sIPAddress ); 
		wPort = newDef.wPort;
		dwTraps = newDef.dwTraps;
		sCommunity = new String( newDef.sCommunity ); 
		
	}

	public void setTrapDef( String sIP, String sComm, int traps, int nType)
	{
		sIPAddress = new String( sIP );
		sCommunity = new String( sComm);
		dwTraps = traps;
		wType = nType;
	}
	
	public String getTrapIP(){ return ( sIPAddress ); }
	public void   setTrapIP( String strValue ){ sIPAddress = strValue; }
	
	public String getCommunity(){ return( sCommunity ); }
	public void setCommunity( String strValue ){ sCommunity = strValue; }
	
	public int getTraps(){ return ( dwTraps ); }
	public void setTraps( int nValue ) { dwTraps = nValue; }
	
	public int getType() { return ( wType ); };
	public void setType( int nValue ){ wType = nValue; };

}
