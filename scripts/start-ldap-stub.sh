#!/bin/bash
# Starts the stand-in LDAP directory (stubs: com.fenrivio.stubs.ldap.LdapDirectory) on 127.0.0.1:10389,
# the address the seeded system_table points the LDAP login at. Arguments: key=value (address, port, ldif).
# BUILD_SUFFIX=-x builds into target-x; SKIP_BUILD=1 uses what was built.
set -e
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
cd "$ROOT"
[ -n "$SKIP_BUILD" ] || mvn -q -B -Dbuild.suffix="$BUILD_SUFFIX" -pl stubs compile
mvn -q -B -Dbuild.suffix="$BUILD_SUFFIX" -pl stubs org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath \
	-Dmdep.outputFile="$ROOT/stubs/target$BUILD_SUFFIX/classpath.txt"
exec java -cp "$ROOT/stubs/target$BUILD_SUFFIX/classes:$(cat "$ROOT/stubs/target$BUILD_SUFFIX/classpath.txt")" \
	com.fenrivio.stubs.ldap.LdapDirectory "$@"
