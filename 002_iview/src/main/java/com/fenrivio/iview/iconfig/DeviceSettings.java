/*
 * Collects one device's editable settings: MIB view, trap, user and auth-list collections, LFA
 * file entries, PPP serial settings, IP address sets and a DHCP flag. Three builder methods turn
 * the MIB views, traps and users into JSON array fragments, each keyed by a quoted name and not
 * wrapped in braces. The user builder also records the logged-in user's access type for
 * getLoginUserAccessType. For indexes outside a collection, the index-based getters return null
 * and the removers do nothing. Some adders store a new object built from the argument while others
 * store the argument itself, as noted on each.
 */
package com.fenrivio.iview.iconfig;

import java.util.Iterator;
import java.util.Vector;

public class DeviceSettings {
	
	/**
	 * Starts empty and is set only when createUserListJSON finds a name match. A later call with
	 * no match leaves the previous value in place.
	 */
	private String m_strLoginUserAccessType;
	/**
	 * vUsersAdded and vUsersDeleted are filled only through addUserToAddList and
	 * addUserToDeleteList, and clearUserAddDelLists empties both together. addUser and removeUser
	 * change vOrigUsers alone.
	 */
	public Vector<userDef> vOrigUsers, vUsersAdded, vUsersDeleted;
	public Vector<trapDef> vTrapDefs, vNewTrapDefs;
	public Vector<mibViewDef> mibViewDefs;
	/**
	 * Kept separate from the per-view auth lists that createMIBListJSON reads through each
	 * mibViewDef.
	 */
	public Vector<authListElement> origAuthList;
	public Vector<mibViewDef> newMibView;
	public Vector<LFA_Files> m_aLFAFiles;
	public PPPSettings pppSettings;

	public int nUseDHCP = 0;

	// IP Data

	public IPData ipData;


	/**
	 * Every collection except newMibView is created here, so newMibView stays null until it is
	 * assigned from outside.
	 */
	public DeviceSettings() {
		pppSettings = new PPPSettings();
		ipData = new IPData();
		mibViewDefs = new Vector<>();
		origAuthList = new Vector<>();
		vTrapDefs = new Vector<>();
		vNewTrapDefs = new Vector<>();
		vOrigUsers = new Vector<>();
		vUsersAdded = new Vector<>();
		vUsersDeleted = new Vector<>();
		m_aLFAFiles = new Vector<>();
		m_strLoginUserAccessType = new String();
	}
	
	public String getLoginUserAccessType() {
		return (m_strLoginUserAccessType);
	}

	/**
	 * The result has the form ' "MIBViewList" :[{...},...]', where each view carries Community,
	 * View and Access plus a nested AuthViewList. With no views the result is ' "MIBViewList"
	 * :[]'.
	 */
	public String createMIBListJSON()
	{
		String strJSONResults = new String();
		String strTempRow = new String();
		String strJSONAuthList = new String();
		String strTempAuthRow = new String();
		Vector<mibViewDef> vMibViewList = null;
		mibViewDef tempMIBViewDef = null;
		int nAuthListSize = 0;
		authListElement tempAuthListElement = new authListElement();
		
		vMibViewList = mibViewDefs;
		strJSONResults = " \"MIBViewList\" :[";
		Iterator<mibViewDef> itr = vMibViewList.iterator();
		while (itr.hasNext())
		{
			tempMIBViewDef = itr.next();
			nAuthListSize = tempMIBViewDef.getAuthListSize();
			if (nAuthListSize > 0)
			{
				strJSONAuthList = "\"AuthViewList\":[";
				for (int nLoop = 0; nLoop < nAuthListSize; nLoop++)
				{
					tempAuthListElement = tempMIBViewDef.getAuthentication(nLoop);
					strTempAuthRow = "{\"Community\":\"" + jsonEscape(tempAuthListElement.getCommunity()) + "\",\"IPAddress\":\"" + jsonEscape(tempAuthListElement.getIPAddress()) + "\",\"Access\":\"" + jsonEscape(tempAuthListElement.getViewDescription()) + "\"},";
					strJSONAuthList = strJSONAuthList + strTempAuthRow;
				}
				// Every row ends in a comma, so the last comma found is that trailing separator.
				// Dropping it before appending ']' keeps the array well formed.
				int nLastIndex = strJSONAuthList.lastIndexOf(',');
				if (nLastIndex != -1)
				{
					strJSONAuthList = strJSONAuthList.substring(0, nLastIndex); 
				}						
				strJSONAuthList = strJSONAuthList + "]";
			}
			else
				strJSONAuthList = "\"AuthViewList\":[]";
			// Every string value passes through jsonEscape, so quotes, backslashes and control
			// characters inside names are escaped before being embedded.
			strTempRow = "{\"Community\":\"" + jsonEscape(tempMIBViewDef.getCommunity()) + "\",\"View\":\"" + jsonEscape(tempMIBViewDef.getViewDescription()) + "\",\"Access\":\"" + jsonEscape(tempMIBViewDef.getAccessDescription()) + "\"," + strJSONAuthList + "},";
			strJSONResults = strJSONResults + strTempRow;
		}
		
		int nLastIndex = strJSONResults.lastIndexOf(',');
		if (nLastIndex != -1)
			strJSONResults = strJSONResults.substring(0, nLastIndex); 
	
		strJSONResults = strJSONResults + "]";
		
		return strJSONResults;
	}		
	
	public String createTrapsListJSON()
	{
		String strJSONResults = new String();
		String strTempRow = new String();
		Vector<trapDef> vTrapsList = null;
		trapDef tempTrapDef = null;
		
		vTrapsList = vTrapDefs;
		strJSONResults = " \"TrapsList\" :[";
		Iterator<trapDef> itr = vTrapsList.iterator();
		while (itr.hasNext())
		{
			tempTrapDef = itr.next();
			strTempRow = "{\"IPAddress\":\"" + jsonEscape(tempTrapDef.getTrapIP()) + "\",\"Community\":\"" + jsonEscape(tempTrapDef.getCommunity()) + "\",\"Traps\":\"" + jsonEscape(tempTrapDef.getTraps()) + "\",\"Type\":\"" + jsonEscape(tempTrapDef.getType()) + "\"},";
			strJSONResults = strJSONResults + strTempRow;
		}	
		
		int nLastIndex = strJSONResults.lastIndexOf(',');
		if (nLastIndex != -1)
			strJSONResults = strJSONResults.substring(0, nLastIndex); 
	
		strJSONResults = strJSONResults + "]";		
		
		return strJSONResults;
	}
	
	/**
	 * Each exact, case-sensitive name match overwrites the recorded access type. When several
	 * users share strLoginUserName, the last one in list order is kept.
	 */
	public String createUserListJSON(String strLoginUserName, String strLoginPassword)
	{

		String strJSONResults = new String();
		String strTempRow = new String();
		Vector<userDef> vUserList = null;
		userDef tempUserDef = null;
		
		vUserList = vOrigUsers;
		strJSONResults = " \"UserList\" :[";
		Iterator<userDef> itr = vUserList.iterator();
		while (itr.hasNext())
		{
			tempUserDef = itr.next();
			String strTempUserName = tempUserDef.getName();
			String strTempPassword = tempUserDef.getPassword();
			String strTempAccess = tempUserDef.getAccessDesc();
				
			if (strTempUserName.compareTo(strLoginUserName) == 0)
				setLoginUserAccessType(strTempAccess);
				
			strTempRow = "{\"UserName\":\"" + jsonEscape(strTempUserName) + "\",\"UserPassword\":\"" + jsonEscape(strTempPassword) + "\",\"UserAccess\":\"" + jsonEscape(strTempAccess) + "\"},";
			strJSONResults = strJSONResults + strTempRow;
		}	
		
		int nLastIndex = strJSONResults.lastIndexOf(',');
		if (nLastIndex != -1)
			strJSONResults = strJSONResults.substring(0, nLastIndex); 
	
		strJSONResults = strJSONResults + "]";			
		
		return strJSONResults;
	}
	
	private void setLoginUserAccessType(String strValue) {
		m_strLoginUserAccessType = strValue;
	}

	private static String jsonEscape(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				case '\b': sb.append("\\b"); break;
				case '\f': sb.append("\\f"); break;
				default:
					if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029')
						sb.append(String.format("\\u%04x", (int) c));
					else
						sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public void addMibViewDef(mibViewDef def)
	{
		// Stores a new mibViewDef constructed from def, rather than def itself.
		mibViewDef newDef = new mibViewDef(def);
		mibViewDefs.add(newDef);
	}

	public mibViewDef getMibViewDef(int index)
	{
		mibViewDef ret = null;
		// Negative or too-large indexes return null instead of throwing, as in the other indexed
		// getters here.
		if (index >= 0 && index < mibViewDefs.size())
			ret = mibViewDefs.get(index);
		return ret;
	}

	public void removeMibViewDef(int index)
	{
		if (index >= 0 && index < mibViewDefs.size())
			mibViewDefs.remove(index);
	}

	public final int getMibViewDefsSize()
	{
		return mibViewDefs.size();
	}



	public void addTrapDef(trapDef trap)
	{
		// Unlike setNewTrapDefs, this stores the caller's object itself, so later changes to it
		// appear in vTrapDefs.
		vTrapDefs.add(trap);
	}

	public void removeTrapDef(int index)
	{
		if (index >= 0 && index < vTrapDefs.size())
			vTrapDefs.remove(index);
	}

	public int getTrapDefsSize()
	{
		return vTrapDefs.size();
	}

	public trapDef getTrapDef(int index)
	{
		trapDef ret = null;
		if (index >= 0 && index < vTrapDefs.size())
			ret = vTrapDefs.get(index);
		return ret;
	}

	public void setNewTrapDefs(Vector<trapDef> vNew)
	{
		int size, i;
		// Clearing first makes vNewTrapDefs hold exactly vNew's entries, each as a new trapDef
		// built from the element.
		vNewTrapDefs.clear();
		size = vNew.size();
		for (i=0; i<size; i++)
			vNewTrapDefs.add(new trapDef(vNew.get(i)));
	}

	public int getNewTrapDefsSize()
	{
		return vNewTrapDefs.size();
	}

	public trapDef getNewTrapDef(int index)
	{
		trapDef ret = null;
		if (index >= 0 && index < vNewTrapDefs.size())
			ret = vNewTrapDefs.get(index);
		return ret;
	}

	public void addAuthList(authListElement auth)
	{
		origAuthList.add(auth);
	}

	public authListElement getAuthList(int index)
	{
		authListElement ret = null;
		if (index >= 0 && index < origAuthList.size())
			ret = origAuthList.get(index);
		return ret;
	}


	public void removeAuthList(int index)
	{
		if (index >= 0 && index < origAuthList.size())
			origAuthList.remove(index);
	}

	public final int getAuthListSize()
	{
		return origAuthList.size();
	}

	public PPPSettings getPPPSettings()
	{
		return pppSettings;
	}

	public void setPPPSettings(PPPSettings pppNew)
	{
		pppSettings = new PPPSettings(pppNew);
	}

	public int getUsersListSize()
	{
		return vOrigUsers.size();
	}

	public userDef getUser(int index)
	{
		userDef ret = null;
		if (index >= 0 && index < getUsersListSize())
			ret = vOrigUsers.get(index);
		return ret;
	}

	public void removeUser(String sName, int nAccess)
	{
		int i;
		boolean bFound = false;
		userDef def;

		// Only the first user matching both name and access code is removed. The break leaves i on
		// that index, and with no match the list is unchanged.
		for (i=0; i<getUsersListSize(); i++)
		{
			def = vOrigUsers.get(i);
			if (sName.compareTo(def.getName()) == 0)
				if (nAccess == def.getAccess())
				{
					bFound = true;
					break;
				}
		}
		if (bFound) vOrigUsers.remove(i);
	}

	public void clearUserAddDelLists()
	{
		vUsersAdded.clear();
		vUsersDeleted.clear();
	}

	public void addUser(userDef def)
	{
		// Stores a new userDef built from def, as do the add-list and delete-list adders below.
		vOrigUsers.add(new userDef(def));
	}

	public void addUserToDeleteList(userDef def)
	{
		vUsersDeleted.add(new userDef(def));
	}

	public void addUserToAddList(userDef def)
	{
		vUsersAdded.add(new userDef(def));
	}

	public int getUserAddListSize()
	{
		return vUsersAdded.size();
	}

	public int getUserDeleteListSize()
	{
		return vUsersDeleted.size();
	}

	public userDef getDeletedUser(int index)
	{
		userDef ret = null;
		if (index >= 0 && index < getUserDeleteListSize())
			ret = vUsersDeleted.get(index);
		return ret;
	}

	public userDef getAddedUser(int index)
	{
		userDef ret = null;
		if (index >= 0 && index < getUserAddListSize())
			ret = vUsersAdded.get(index);
		return ret;
	}

	public void addLFAFile(LFA_Files lfaf)
	{
		m_aLFAFiles.add(lfaf);
	}

	/**
	 * The setters copy the first three elements, so the array passed in needs at least three. The
	 * getters return the internal arrays, so writes through them change this object.
	 */
	public class IPData
	{
		private String[] sCurrent = new String[3];
		private String[] sSaved = new String[3];

		public void setCurrent(String[] s)
		{
			sCurrent[0] = s[0];
			sCurrent[1] = s[1];
			sCurrent[2] = s[2];
		}

		public void setSaved(String[] s)
		{
			sSaved[0] = s[0];
			sSaved[1] = s[1];
			sSaved[2] = s[2];
		}

		public String[] getCurrent()
		{
			return sCurrent;
		}

		public String[] getSaved()
		{
			return sSaved;
		}

	}
	
	public LFA_Files getLFAFile(int nIndex)
	{
		LFA_Files lfaf = null;
		int nSize = m_aLFAFiles.size();
		if (nIndex >= 0 && nIndex < nSize)
            lfaf = m_aLFAFiles.get(nIndex);
		return lfaf;
	}
	
	public void clearLFAFiles()
	{
		m_aLFAFiles.removeAllElements();
	}

	public void setUseDHCP(int nValue) {
		nUseDHCP = nValue;
	}

	public int getUseDHCP() {
		return (nUseDHCP);
	}


}
