#!/usr/bin/env bash
# Private build of the main code (R by aapt, kotlinc, javac) into /tmp/main-$1/classes, for rt.sh.
set -euo pipefail
name="$1"; out="/tmp/main-$name"
cd /work/main
rm -rf "$out"; mkdir -p "$out/kt" "$out/classes"
bash build/aapt.sh "$out" aars/target/aar-res /usr/share/android-framework-res/framework-res.apk 2>&1 | grep -v 'nothing matches overlay' || true
m2=~/.m2/repository
CP="$(cat /work/tools/cp.txt):$m2/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar"
KCP=$(ls $m2/org/jetbrains/kotlin/kotlin-compiler-embeddable/2.4.21/*.jar $m2/org/jetbrains/kotlin/kotlin-stdlib/2.4.21/*.jar $m2/org/jetbrains/kotlin/kotlin-script-runtime/2.4.21/*.jar $m2/org/jetbrains/kotlin/kotlin-reflect/*/*.jar $m2/org/jetbrains/kotlin/kotlin-daemon-embeddable/2.4.21/*.jar $m2/org/jetbrains/intellij/deps/trove4j/*/*.jar $m2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar $m2/org/jetbrains/annotations/*/*.jar | paste -sd:)
find src/main/java stubs -name '*.kt' > "$out/kt.args"
java -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn -cp "$CP" -d "$out/kt" -Xjava-source-roots=src/main/java,stubs,$out/generated-sources/r @"$out/kt.args"
find src/main/java stubs "$out/generated-sources/r" -name '*.java' > "$out/java.args"
javac -nowarn -d "$out/classes" -processorpath $m2/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar -cp "$CP:$out/kt" @"$out/java.args" 2>&1 | grep -v '^Note:' || true
cp -r "$out/kt/." "$out/classes/"
(cd stubs && find . -name '*.json' -exec cp --parents {} "$out/classes/" \;)
echo "built $out/classes"
