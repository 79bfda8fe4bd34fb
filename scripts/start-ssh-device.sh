#!/bin/bash
# Starts the stand-in SSH device (stubs: com.fenrivio.stubs.ssh.SshDevice): the CLI of a device of type 92 and up,
# with TFTP transfers to and from the application's TFTP server. Arguments: key=value (address, port, user, password,
# dir, tftpPort, config). BUILD_SUFFIX=-x builds into target-x; SKIP_BUILD=1 uses what was built.
set -e
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
cd "$ROOT"
[ -n "$SKIP_BUILD" ] || mvn -q -B -Dbuild.suffix="$BUILD_SUFFIX" -pl stubs compile
mvn -q -B -Dbuild.suffix="$BUILD_SUFFIX" -pl stubs org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath \
	-Dmdep.outputFile="$ROOT/stubs/target$BUILD_SUFFIX/classpath.txt"
exec java -cp "$ROOT/stubs/target$BUILD_SUFFIX/classes:$(cat "$ROOT/stubs/target$BUILD_SUFFIX/classpath.txt")" \
	com.fenrivio.stubs.ssh.SshDevice "$@"
