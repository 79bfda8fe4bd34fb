#!/bin/bash
# Starts the stand-in LDAP directory (stubs: com.fenrivio.stubs.ldap.LdapDirectory) on 127.0.0.1:10389,
# the address the seeded system_table points the LDAP login at. Arguments: key=value (address, port, ldif).
# BUILD_SUFFIX=-x builds into target-x; SKIP_BUILD=1 uses what was built.
exec "$(dirname "$0")/run-stub.sh" com.fenrivio.stubs.ldap.LdapDirectory "$@"
