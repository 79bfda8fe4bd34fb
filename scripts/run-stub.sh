#!/bin/bash
# Builds the stand-ins (stubs) with their runtime classpath and runs one of them in the foreground; the
# scripts/start-*.sh of each stand-in call it. Usage: scripts/run-stub.sh <main class> [key=value ...]
# BUILD_SUFFIX=-x builds into stubs/target-x; SKIP_BUILD=1 runs what was built (the classpath is written if missing).
set -e
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
cd "$ROOT"
TARGET="stubs/target$BUILD_SUFFIX"
MAIN="$1"
shift
if [ -z "$SKIP_BUILD" ] || [ ! -f "$TARGET/stubs.classpath" ]; then
	mvn -q -B -DskipTests -Dbuild.suffix="$BUILD_SUFFIX" -pl stubs $([ -n "$SKIP_BUILD" ] || echo package) \
		org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath -DincludeScope=runtime \
		-Dmdep.outputFile="$ROOT/$TARGET/stubs.classpath"
fi
exec java -cp "$TARGET/classes:$(cat "$TARGET/stubs.classpath")" "$MAIN" "$@"
