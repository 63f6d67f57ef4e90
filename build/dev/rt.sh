#!/usr/bin/env bash
# Fast test run: rt.sh NAME TestClass... — compiles src/test/java against /tmp/main-NAME/classes (from
# build-main.sh NAME) or app/target/classes, into /tmp/tc-NAME, and runs the given JUnit classes.
set -e
name="$1"; shift
cd /work/main
main=/tmp/main-$name/classes; [ -d "$main" ] || main=app/target/classes
tc=/tmp/tc-$name; rm -rf $tc && mkdir -p $tc
CP="$main:$(cat /work/tools/testcp.txt)"
javac -nowarn -d $tc -cp "$CP" $(find src/test/java -name '*.java')
cp -r src/test/resources/. $tc/
java -Xmx2g -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote -Djava.vm.name=Dalvik -Drobolectric.usePreinstrumentedJars=false -cp "$tc:$CP" org.junit.runner.JUnitCore "$@" 2>&1 | grep -v 'okhttp3.internal.platform.Platform log\|^INFO: '
