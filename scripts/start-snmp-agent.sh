#!/bin/bash
# Starts the stand-in SNMP agent (stubs: com.fenrivio.stubs.snmpagent.SnmpAgent) in the foreground.
# Usage: scripts/start-snmp-agent.sh [key=value ...]
#   address (a 127.0.0.x address, default 127.0.0.1), port (1161), oids (default stubs/oids/sample-device.oids),
#   getCommunity (public), setCommunity (private), v3user, v3authProto (MD5|SHA), v3authPassword,
#   v3privProto (DES|AES), v3privPassword, dir (the folder a SAVE line of the OID file writes to).
# BUILD_SUFFIX=-x builds into stubs/target-x; SKIP_BUILD=1 runs what was built.
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
exec "$ROOT/scripts/run-stub.sh" com.fenrivio.stubs.snmpagent.SnmpAgent "oids=$ROOT/stubs/oids/sample-device.oids" "$@"
