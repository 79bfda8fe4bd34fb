// STAND-IN (not part of the product) for a host that cannot be had here: see the class comment and the README, "Stand-ins".
package com.fenrivio.stubs.ldap;

import java.io.BufferedReader;
import java.io.StringReader;
import java.net.InetAddress;
import java.util.Properties;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldif.LDIFReader;

import com.fenrivio.stubs.StubSettings;

/**
 * STAND-IN LDAP DIRECTORY (not part of the product): plays the Active Directory server that the
 * login with nUseLDAP (UserServlet, LDAPConnect) binds to and searches. It runs UnboundID's
 * in-memory directory server on a loopback address only, with no schema checking so that entries
 * may carry objectClass user, sAMAccountName and memberOf as a directory of that kind does. Users
 * bind with their DN and userPassword; the login finds them by (&(objectClass=user)(sAMAccountName=...))
 * and its role by memberOf. Entries come from an LDIF file (ldif=...) or, without one, from
 * DEFAULT_LDIF below; they live in memory, so what is added or changed over LDAP is read back.
 * Settings (key=value arguments): address (127.0.0.1), port (10389), ldif (file).
 * Start: scripts/start-ldap-stub.sh [key=value...]
 */
public final class LdapDirectory
{
	public static final String BASE_DN = "DC=fenrivio,DC=local";

	/** Three users, one in each role group the seeded system_table names. */
	public static final String DEFAULT_LDIF = String.join("\n",
			"dn: DC=fenrivio,DC=local", "objectClass: top", "objectClass: domain", "dc: fenrivio", "",
			"dn: OU=Users,DC=fenrivio,DC=local", "objectClass: organizationalUnit", "ou: Users", "",
			"dn: OU=Groups,DC=fenrivio,DC=local", "objectClass: organizationalUnit", "ou: Groups", "",
			"dn: CN=iView Admins,OU=Groups,DC=fenrivio,DC=local", "objectClass: group", "cn: iView Admins",
			"member: CN=alice,OU=Users,DC=fenrivio,DC=local", "",
			"dn: CN=iView Operators,OU=Groups,DC=fenrivio,DC=local", "objectClass: group", "cn: iView Operators",
			"member: CN=oscar,OU=Users,DC=fenrivio,DC=local", "",
			"dn: CN=iView Users,OU=Groups,DC=fenrivio,DC=local", "objectClass: group", "cn: iView Users",
			"member: CN=ursula,OU=Users,DC=fenrivio,DC=local", "",
			"dn: CN=alice,OU=Users,DC=fenrivio,DC=local", "objectClass: person", "objectClass: user", "cn: alice",
			"sAMAccountName: alice", "userPassword: alice-pw", "memberOf: CN=iView Admins,OU=Groups,DC=fenrivio,DC=local", "",
			"dn: CN=oscar,OU=Users,DC=fenrivio,DC=local", "objectClass: person", "objectClass: user", "cn: oscar",
			"sAMAccountName: oscar", "userPassword: oscar-pw", "memberOf: CN=iView Operators,OU=Groups,DC=fenrivio,DC=local", "",
			"dn: CN=ursula,OU=Users,DC=fenrivio,DC=local", "objectClass: person", "objectClass: user", "cn: ursula",
			"sAMAccountName: ursula", "userPassword: ursula-pw", "memberOf: CN=iView Users,OU=Groups,DC=fenrivio,DC=local", "");

	private LdapDirectory()
	{
	}

	/** Starts the directory; port 0 picks a free port (see getListenPort()). */
	public static InMemoryDirectoryServer start(String address, int port, String ldifFile) throws Exception
	{
		InetAddress listenAddress = InetAddress.getByName(address);
		if (!listenAddress.isLoopbackAddress())
			throw new IllegalArgumentException("the stand-in listens on a loopback address only: " + address);
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", listenAddress, port, null));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		if (ldifFile == null)
			server.importFromLDIF(true, new LDIFReader(new BufferedReader(new StringReader(DEFAULT_LDIF))));
		else
			server.importFromLDIF(true, ldifFile);
		server.startListening();
		return server;
	}

	public static void main(String[] args) throws Exception
	{
		Properties settings = StubSettings.read(args);
		InMemoryDirectoryServer server = start(settings.getProperty("address", "127.0.0.1"),
				Integer.parseInt(settings.getProperty("port", "10389")), settings.getProperty("ldif"));
		System.out.println("LDAP stand-in listening on " + settings.getProperty("address", "127.0.0.1") + ":"
				+ server.getListenPort() + ", base " + BASE_DN);
	}
}
