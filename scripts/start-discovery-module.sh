#!/bin/bash
# Starts the stand-in management module (stubs: com.fenrivio.stubs.discovery.DiscoveryModule) in the foreground.
# Usage: scripts/start-discovery-module.sh [key=value ...]
#   address (a 127.0.0.x address, default 127.0.0.1), port (5058), type (300), mac (02:00:00:00:00:01),
#   ip (the address), mask (255.255.255.0), gateway (0.0.0.0), dhcp (0), firmware (1.2.0.5), name (module),
#   description (management module), proview (1), modbus (0).
# BUILD_SUFFIX=-x builds into stubs/target-x; SKIP_BUILD=1 runs what was built.
exec "$(dirname "$0")/run-stub.sh" com.fenrivio.stubs.discovery.DiscoveryModule "$@"
