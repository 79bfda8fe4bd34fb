<label for="ldap_server">LDAP Settings</label> <input type="text" id="ldap_server" />
