#!/usr/bin/env bash
# Snapshot the working tree into /tmp/snap, find what compiles, build + test offline there.
set -euo pipefail
rm -rf /tmp/snap; mkdir -p /tmp/snap
cd /work/main
git ls-files -co --exclude-standard -z | grep -zv '^app/target\|^aars/target' | xargs -0 -I{} cp --parents -P {} /tmp/snap/ 2>/dev/null || true
mkdir -p /tmp/snap/aars/target && cp -r /work/main/aars/target/. /tmp/snap/aars/target/
cd /tmp/snap
ROOT=/tmp/snap python3 /work/tools/leaves2.py
ROOT=/tmp/snap python3 /work/tools/setleftout.py
mvn -B -o -ntp -q install -Dsurefire.printSummary=true 2>&1 | tail -60
