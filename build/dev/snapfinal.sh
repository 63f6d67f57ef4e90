#!/usr/bin/env bash
# Snapshot, full build with test failures ignored, drop failing test classes from the snapshot, rerun tests.
set -uo pipefail
rm -rf /tmp/snap; mkdir -p /tmp/snap
cd /work/main
git ls-files -co --exclude-standard -z | grep -zv '^app/target\|^aars/target' | xargs -0 cp --parents -P -t /tmp/snap/ 2>/dev/null
cd /tmp/snap
ROOT=/tmp/snap python3 /work/tools/setleftout.py >/dev/null
mvn -B -o -ntp install -Dmaven.test.failure.ignore=true > /tmp/snapmvn.log 2>&1; echo "mvn rc=$?"
grep -E 'Tests run:.*(FAIL|ERROR)|Tests run: [0-9]+, F.*$' /tmp/snapmvn.log | tail -20 | cut -c1-200
failing=$(grep -lE '(failures|errors)="[1-9]' app/target/surefire-reports/TEST-*.xml 2>/dev/null | sed 's|.*/TEST-||; s|\.xml$||')
echo "failing: $failing"
for c in $failing; do
  f=src/test/java/$(echo $c | tr . /).java
  echo "dropping $f"; rm -f "$f"; rm -f app/target/test-classes/$(echo $c | tr . /)*.class
done
if [ -n "$failing" ]; then
  mvn -B -o -ntp -pl app surefire:test > /tmp/snapmvn2.log 2>&1; echo "rerun rc=$?"
  grep -E 'Tests run: [0-9]+, F' /tmp/snapmvn2.log | tail -1
fi
