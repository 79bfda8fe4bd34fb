#!/bin/bash
# Builds the web application and runs it in a real Tomcat 9, laid out where the code looks for its
# files on Linux: <base>/apache-tomcat-6.0.35/webapps/iView3, with <base> as the working directory.
# Usage: scripts/start-webapp.sh [base folder, default ./run]   (Tomcat listens on 8080; PORT=... to change;
# BUILD_SUFFIX=-x builds into target-x; SKIP_BUILD=1 deploys what was built)
set -e
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
BASE="$(mkdir -p "${1:-$ROOT/run}" && cd "${1:-$ROOT/run}" && pwd)"
TOMCAT_VERSION=9.0.98
CATALINA="$BASE/apache-tomcat-6.0.35"

cd "$ROOT"
[ -n "$SKIP_BUILD" ] || mvn -q -DskipTests -Dbuild.suffix="$BUILD_SUFFIX" package
if [ ! -x "$CATALINA/bin/catalina.sh" ]; then
	mvn -q -N org.apache.maven.plugins:maven-dependency-plugin:3.6.1:unpack -Dmdep.overWriteReleases=true \
		-Dartifact=org.apache.tomcat:tomcat:$TOMCAT_VERSION:zip -DoutputDirectory="$BASE/unpack"
	rm -rf "$CATALINA"
	mv "$BASE/unpack/apache-tomcat-$TOMCAT_VERSION" "$CATALINA"
	rm -rf "$BASE/unpack" "$CATALINA/webapps/"{docs,examples,host-manager,manager,ROOT}
	chmod +x "$CATALINA"/bin/*.sh
fi
# no shutdown port: several Tomcats may run side by side; stop it with Ctrl-C or a signal
sed -i 's/<Server port="[0-9-]*"/<Server port="-1"/' "$CATALINA/conf/server.xml"
if [ -n "$PORT" ]; then
	sed -i "s/port=\"[0-9]*\" protocol=\"HTTP\/1.1\"/port=\"$PORT\" protocol=\"HTTP\/1.1\"/" "$CATALINA/conf/server.xml"
fi
rm -rf "$CATALINA/webapps/iView3"
cp -r "$ROOT/002_iview/target$BUILD_SUFFIX/iView3" "$CATALINA/webapps/iView3"
# the module updater's stand-in, where runProViewUpgrade runs it (it is not shipped in the war)
install -m 755 "$ROOT/stubs/bin/eki_proview_fwupdate.sh" "$CATALINA/webapps/iView3/WEB-INF/conf/eki_proview_fwupdate.exe"

cd "$BASE"
exec "$CATALINA/bin/catalina.sh" run
