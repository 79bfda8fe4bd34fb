#!/bin/bash
# Starts the stand-in SSH device (stubs: com.fenrivio.stubs.ssh.SshDevice): the CLI of a device of type 92 and up,
# with TFTP transfers to and from the application's TFTP server. Arguments: key=value (address, port, user, password,
# dir, tftpPort, config). BUILD_SUFFIX=-x builds into target-x; SKIP_BUILD=1 uses what was built.
exec "$(dirname "$0")/run-stub.sh" com.fenrivio.stubs.ssh.SshDevice "$@"
