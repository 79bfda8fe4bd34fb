#!/bin/bash
# Builds and runs the SNMP trap service (001_fenrivio, com.fenrivio.services.snmp.CSNMPTrapService)
# with <base> as the working directory, the same base scripts/start-webapp.sh uses, so that it reads
# the same <base>/apache-tomcat-6.0.35/webapps/iView3/WEB-INF/conf/dbconfig.dat (start the web
# application there once first). It logs to <base>/SNMPTraps.log.
# Usage: scripts/start-trap-service.sh [base folder, default ./run]
# Settings, as JAVA_OPTS: -Dsnmp.trap.port=... (default 162, which needs root),
#   -Dsnmp.trap.address=... (bound address, default 127.0.0.1; 0.0.0.0 receives from the network),
#   -Dsnmp.trap.sendport=... (port forwarded traps are sent to, default 162).
# BUILD_SUFFIX=-x builds into target-x; SKIP_BUILD=1 runs what was built before.
set -e
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
BASE="$(mkdir -p "${1:-$ROOT/run}" && cd "${1:-$ROOT/run}" && pwd)"
TARGET="$ROOT/001_fenrivio/target$BUILD_SUFFIX"

cd "$ROOT"
if [ -z "$SKIP_BUILD" ] || [ ! -f "$TARGET/trap-service.classpath" ]; then
	# the reactor build lets Maven give the classpath of the modules built here (last written: 001's)
	mvn -q -Dmaven.test.skip=true -Dbuild.suffix="$BUILD_SUFFIX" -pl 001_fenrivio -am package dependency:build-classpath \
		-Dmdep.includeScope=runtime -Dmdep.outputFile="$TARGET/trap-service.classpath"
fi

cd "$BASE"
exec java $JAVA_OPTS -cp "$TARGET/classes:$(cat "$TARGET/trap-service.classpath")" com.fenrivio.services.snmp.CSNMPTrapService
