#!/bin/bash
# Starts the stand-in device-login agent (stubs: com.fenrivio.stubs.hub.HubAgent, UDP 34952) in the foreground.
# Usage: scripts/start-hub-agent.sh [key=value ...]
#   address (a 127.0.0.x address, default 127.0.0.1), port (34952), user (admin), password (admin), type (27),
#   mac, sysName, buildDate, version, promFile, mask, gateway, startSegment (C000), configKB (8),
#   tasks (hmp,flashsav), files (comma-separated local files put into its file area), dir (a folder whose files
#   are in its file area too: listed, read and deleted there).
# BUILD_SUFFIX=-x builds into stubs/target-x; SKIP_BUILD=1 runs what was built.
exec "$(dirname "$0")/run-stub.sh" com.fenrivio.stubs.hub.HubAgent "$@"
