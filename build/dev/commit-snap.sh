#!/usr/bin/env bash
# Commit exactly /tmp/snap's state (less target dirs) onto main, then re-sync /work/main's index.
set -euo pipefail
cd /work/main
export GIT_INDEX_FILE=/tmp/snapidx
rm -f /tmp/snapidx; git read-tree HEAD
git --work-tree=/tmp/snap add -A .
git --work-tree=/tmp/snap commit -q -m "$1"
unset GIT_INDEX_FILE
git reset -q
cp /tmp/snap/app/pom.xml /work/main/app/pom.xml
git log --oneline | head -3
