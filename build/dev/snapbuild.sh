#!/usr/bin/env bash
# Snapshot the working tree into /tmp/snap and build + test it offline with the left-out lists in /work/tools.
set -uo pipefail
rm -rf /tmp/snap; mkdir -p /tmp/snap
cd /work/main
git ls-files -co --exclude-standard -z | grep -zv '^app/target\|^aars/target' | xargs -0 cp --parents -P -t /tmp/snap/ 2>/dev/null
cd /tmp/snap
ROOT=/tmp/snap python3 /work/tools/setleftout.py
mvn -B -o -ntp install > /tmp/snapmvn.log 2>&1; echo "mvn rc=$?"
grep -E 'Tests run:|ERROR|BUILD|FAIL' /tmp/snapmvn.log | head -40 | cut -c1-300
