package com.fenrivio.iview.ui.components.configuration;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

public class LDAPConnect
{
	private SearchResult m_SearchResult;
	private String m_strError = new String();
	private String m_strUserRole = new String();
	private String m_strAdminDN = new String();
	private String m_strOperDN = new String();
	private String m_strUserDN = new String();
	private String m_strLDAPRuleMatchingOID = new String();
	private int m_nUseRollMap = 0;
	private int m_nUseLDAPRuleMatching = 0;
	
	
	//******************************************************************************
	public LDAPConnect()
	{
		
	}

	//******************************************************************************
	public boolean performLDAPLogin(String strUserName, String strUserPassword, String strLDAPServer, String strLDAPDomain, String strLDAPAuthentication, int nLDAPPort, int nUseCustomFormat, String strLDAPPrefix, String strLDAPPostfix, int nUseRollMap, String strUserDN, String strOperDN, String strAdminDN, int nUseLDAPRuleMatching, String strLDAPRuleMatchingOID)
	{
		boolean bReturn = false;
		String strLDAPUserName = new String();
				
		// set the global values
		setUseRollMap(nUseRollMap);
		setAdminDN(strAdminDN);
		setOperDN(strOperDN);
		setUserDN(strUserDN);
		setUseLDAPRuleMatching(nUseLDAPRuleMatching);
		setLDAPRuleMatchingOID(strLDAPRuleMatchingOID);
		
		// authentication the user
		// form the username string		
		if(nUseCustomFormat == 1)
		{
			strLDAPUserName = strLDAPPrefix + strUserName;
			if(strLDAPPostfix.length() > 0)
				strLDAPUserName += strLDAPPostfix;
		}
		else
			strLDAPUserName = strUserName;
		
		bReturn = performLDAPAuthentication(strLDAPUserName, strUserName, strUserPassword, strLDAPServer, strLDAPDomain, strLDAPAuthentication, nLDAPPort, nUseCustomFormat, strLDAPPrefix, strLDAPPostfix);
		
		return(bReturn);
	}
	
	//******************************************************************************
	public String getError()
	{
		return(m_strError);
	}

	//******************************************************************************
	public String getUserRole()
	{
		return(m_strUserRole);
	}

	//******************************************************************************
	private boolean performLDAPAuthentication(String strLDAPUserName, String strUserName, String strUserPassword, String strLDAPServer, String strLDAPDomain, String strLDAPAuthentication, int nLDAPPort, int nUseCustomFormat, String strLDAPPrefix, String strLDAPPostfix)
	{
		boolean bReturn = false;
		
		// the name of an active directory server.
		String ldapAdServer = "ldap://" + strLDAPServer + ":" + Integer.toString(nLDAPPort);		
		// base directory to search.
		String ldapSearchBase = strLDAPDomain;    
		// equivalent to your Windows account login user name.
		String ldapUsername = strLDAPUserName;
		// equivalent to your Windows account login password.
		String ldapPassword = strUserPassword;   
		// the account to look up.
		String ldapAccountToLookup = strUserName;   
		
		// an empty password would make the server accept an unauthenticated bind
		if (ldapPassword == null || ldapPassword.length() == 0)
		{
			setError("ERROR: LDAP Authentication: FAILED");
			return(false);
		}
		
		// get the local global values                
		int nUseRollMap = getUseRollMap();
		String strAdminDN = getAdminDN();
		String strOperDN = getOperDN();
		String strUserDN = getUserDN();
		
		try
		{
			Hashtable<String, Object> env = new Hashtable<String, Object>();
			System.out.println("************************************************");
		    System.out.println("ldapAdServer = '" + ldapAdServer + "'");
	    	System.out.println("strLDAPAuthentication = '" + strLDAPAuthentication + "'");
	    	System.out.println("strLDAPAuthentication = '" + ldapUsername + "'");
			System.out.println("************************************************");
		    env.put(Context.SECURITY_AUTHENTICATION, strLDAPAuthentication);
		    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		    env.put(Context.PROVIDER_URL, ldapAdServer);
		    //Specify user Credentials
		    if (ldapUsername != null)
		    {
		        env.put(Context.SECURITY_PRINCIPAL, ldapUsername);
		    }
		    if (ldapPassword != null)
		    {
		        env.put(Context.SECURITY_CREDENTIALS, ldapPassword);
		    }
		    
		    env.put("java.naming.ldap.attributes.binary", "objectSID");
		   
		    
		    //Create a context
		    System.out.println("Perform InitialLdapContext");
		    LdapContext ctx = new InitialLdapContext(env, null);
	        		    
			
		    // Search for objects using the filter
		    if(findAccountByAccountName(ctx, ldapSearchBase, ldapAccountToLookup) == true)
		    {
		    	System.out.println("LDAP: findAccountByAccountName SUCCESS.");
		    	System.out.println("User was successfully authenticated.");
		    	System.out.println("************************************************");
		    		
		    	// check to see if we should do RollMap
		    	if(nUseRollMap == 1)
		    	{
		    		System.out.println("LDAP: Start Authorization Process");
		    		if(strAdminDN.length() > 0)
		    		{		    			
		    			if(findAccountByGroup(ctx, ldapSearchBase, strAdminDN, ldapAccountToLookup) == true)
		    			{
		    				setUserRole("administrator");
		    				bReturn = true;
		    			}
		    		}
		    		
		    		if(bReturn == false)
		    		{
		    			if(strOperDN.length() > 0)
			    		{
			    			if(findAccountByGroup(ctx, ldapSearchBase, strOperDN, ldapAccountToLookup) == true)
			    			{
			    				setUserRole("operator");
			    				bReturn = true;
			    			}
			    		}
		    		}
		    		if(bReturn == false)
		    		{
		    			if(strUserDN.length() > 0)
			    		{
			    			if(findAccountByGroup(ctx, ldapSearchBase, strUserDN, ldapAccountToLookup) == true)
			    			{
			    				setUserRole("user");
			    				bReturn = true;
			    			}
			    		}
		    		}
		    		
		    		if(bReturn == false)
		    			setError("ERROR: LDAP Authorization: FAILED");
		    		else
		    			System.out.println("User was successfully authorized.");
		    		
		    		System.out.println("LDAP: Stop Authorization Process");
		    		System.out.println("************************************************");
		    	}
		    	else
		    	{
		    		setUserRole("user");
					bReturn = true;
		    	}
				
		    }
		    else
		    {
		    	setError("ERROR: LDAP Authentication: FAILED");
		    	System.out.println("LDAP: findAccountByAccountName FAILED.");
		        System.out.println("************************************************");
		    }
		    
		    ctx.close();
		
		}
		catch (NamingException nex) 
		{
			setError("ERROR: LDAP Authentication: FAILED - NamingException");
		    System.out.println("LDAP Authentication: FAILED " + nex.getMessage());
	        System.out.println("************************************************");
		} 
		catch (Exception nex) 
		{
			setError("ERROR: LDAP Authentication: FAILED - Exception");
		    System.out.println("LDAP Exception: FAILED " + nex.getMessage());
	        System.out.println("************************************************");
		} 
		
		return(bReturn);
	} 
	 
	// *******************************************
	private boolean findAccountByAccountName(LdapContext ctx, String ldapSearchBase, String accountName) throws NamingException     
	{
		boolean bReturn = false;
		String searchFilter = "(&(objectClass=user)(sAMAccountName=" + escapeLDAPSearchFilter(accountName) +"))";
	                
		SearchControls searchControls = new SearchControls();
		searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		SearchResult searchResult = null;
		NamingEnumeration<SearchResult> results = null;
		 
		try
		{
			results = ctx.search(ldapSearchBase, searchFilter, searchControls);
			if (results.hasMoreElements())
			{
				searchResult = (SearchResult) results.nextElement();
				//make sure there is not another item available, there should be only 1 match
				if (results.hasMoreElements())
				{
					System.err.println("Matched multiple users for the accountName: "+ accountName);
				}
				else
				{
					bReturn = true;
				}
			}
		}
		catch(NamingException nex)
		{
			System.out.println("findAccountByAccountName: FAILED");
			nex.printStackTrace();
		}
		catch(Exception nex)
		{
			System.out.println("findAccountByAccountName: FAILED - Unknown");
			nex.printStackTrace();
		} 
		
		if(bReturn == true)
			setSearchResult(searchResult);
		return(bReturn);
	}

	//******************************************************************************
	private boolean findAccountByGroup(LdapContext ctx, String ldapSearchBase, String strSearchDN, String accountName) throws NamingException 
	{
		boolean bReturn = false;
		String searchFilter = new String();
		
		//get the current values
		int nUseLDAPRuleMatching = getUseLDAPRuleMatching();
		String strLDAPRuleMatchingOID = getLDAPRuleMatchingOID();
		
		if(nUseLDAPRuleMatching == 1)
			searchFilter = "(&(objectClass=user)(sAMAccountName=" + escapeLDAPSearchFilter(accountName) + ")(memberOf:" + strLDAPRuleMatchingOID + ":=" + strSearchDN + "))";
		else
			searchFilter = "(&(objectClass=user)(sAMAccountName=" + escapeLDAPSearchFilter(accountName) + ")(memberOf=" + strSearchDN + "))";	
			
		SearchControls searchControls = new SearchControls();
		searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

		SearchResult searchResult = null;
		NamingEnumeration<SearchResult> results = null;
		System.out.println("Search Filter = " + searchFilter);
		try
		{
			results = ctx.search(ldapSearchBase, searchFilter, searchControls);

			if (results.hasMoreElements())
			{
				searchResult = (SearchResult) results.nextElement();

				//make sure there is not another item available, there should be only 1 match
				if (results.hasMoreElements())
				{
					System.err.println("Matched multiple users for the accountName: "+ accountName);
				}
				else
				{
					bReturn = true;
				}
			}
		}
		catch(NamingException nex)
		{
			System.out.println("findAccountByGroup: FAILED");
			nex.printStackTrace();
		}
		catch(Exception nex)
		{
			System.out.println("findAccountByGroup: FAILED - Unknown");
			nex.printStackTrace();
		} 
			
		if(bReturn == true)
			setSearchResult(searchResult);
		return(bReturn);
	}
	
	//******************************************************************************
	// escape the characters that have a special meaning in an LDAP search filter
	private static String escapeLDAPSearchFilter(String strValue)
	{
		if(strValue == null)
			return(strValue);
		
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < strValue.length(); i++)
		{
			char c = strValue.charAt(i);
			switch(c)
			{
				case '\\':
					sb.append("\\5c");
					break;
				case '*':
					sb.append("\\2a");
					break;
				case '(':
					sb.append("\\28");
					break;
				case ')':
					sb.append("\\29");
					break;
				case '\u0000':
					sb.append("\\00");
					break;
				default:
					sb.append(c);
			}
		}
		return(sb.toString());
	}
	
	//******************************************************************************
	private void setSearchResult(SearchResult value)
	{
		m_SearchResult = value;
	}
	
	//******************************************************************************
	private SearchResult getSearchResult()
	{
		return(m_SearchResult);
	}
	
	//******************************************************************************
	private void setError(String strValue)
	{
		m_strError = strValue;
	}
	
	//******************************************************************************
	private void setUserRole(String strValue)
	{
		m_strUserRole = strValue;
	}
	
	//******************************************************************************
	private void setAdminDN(String strValue)
	{
		m_strAdminDN = strValue;
	}
	
	//******************************************************************************
	private void setOperDN(String strValue)
	{
		m_strOperDN = strValue;
	}
	//******************************************************************************
	private void setUserDN(String strValue)
	{
		m_strUserDN = strValue;
	}
	//******************************************************************************
	private String getAdminDN()
	{
		return(m_strAdminDN);
	}
	
	//******************************************************************************
	private String getOperDN()
	{
		return(m_strOperDN);
	}
	
	//******************************************************************************
	private String getUserDN()
	{
		return(m_strUserDN);
	}
	//******************************************************************************
	private void setUseRollMap(int nValue)
	{
		m_nUseRollMap = nValue;
	}
	
	//******************************************************************************
	private int getUseRollMap()
	{
		return(m_nUseRollMap);
	}
	
	//******************************************************************************
	private void setUseLDAPRuleMatching(int nValue)
	{
		m_nUseLDAPRuleMatching = nValue;
	}
	
	//******************************************************************************
	private int getUseLDAPRuleMatching()
	{
		return(m_nUseLDAPRuleMatching);
	}
	
	//******************************************************************************
	private void setLDAPRuleMatchingOID(String strValue)
	{
		m_strLDAPRuleMatchingOID = strValue;
	}
	
	//******************************************************************************
	private String getLDAPRuleMatchingOID()
	{
		return(m_strLDAPRuleMatchingOID);
	}
		
}
