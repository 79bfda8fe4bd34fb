#!/bin/sh
# Stand-in for eki_proview_fwupdate.exe, the module maker's firmware updater that runProViewUpgrade
# runs as "eki_proview_fwupdate.exe <sysName> upgrade fw <ip> <firmware file>". It updates nothing:
# it checks its arguments and that the firmware file is readable, says what it was asked and exits 0
# (success); wrong arguments or a missing file exit 1.
if [ $# -ne 5 ] || [ "$2" != "upgrade" ] || [ "$3" != "fw" ] || [ -z "$1" ] || [ -z "$4" ]; then
	echo "eki_proview_fwupdate: usage: eki_proview_fwupdate.exe <sysName> upgrade fw <ip> <firmware file>" >&2
	exit 1
fi
if [ ! -f "$5" ] || [ ! -r "$5" ]; then
	echo "eki_proview_fwupdate: firmware file $5 cannot be read" >&2
	exit 1
fi
echo "eki_proview_fwupdate: upgrade firmware of $1 at $4 with $5"
exit 0
