#!/usr/bin/env bash
# Unpacks each copied .aar (target/aar): its classes.jar and libs/*.jar into target/classes, its res/
# and AndroidManifest.xml into target/aar-res/<name>/, and lists the packages of those with resources
# in target/aar-res/packages.txt for aapt's --extra-packages. Mends, in the unpacked copies only, what
# Debian's stricter aapt refuses (see ../shared/NOTES.md).
set -euo pipefail
target="$1"
rm -rf "$target/aar-res"
mkdir -p "$target/classes" "$target/aar-res"
: > "$target/aar-res/packages.txt"
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar-res/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null || [ $? -eq 11 ]; }
    done
    rm -rf "$dir/classes.jar" "$dir/libs"
    # The old support libraries, which two served libraries still call, bring their classes only:
    # their resources repeat androidx's.
    case "$name" in com.android.support.*|android.arch.*) rm -rf "$dir/res" ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$target/aar-res/packages.txt"
    else
        rm -rf "$dir"
    fi
done
# Framework attributes in styleables may not carry a format, ids are items, and layouts that refer to
# an id before defining it define it there.
find "$target/aar-res" -path '*/res/values*/*.xml' -exec perl -pi -e 's/<attr format="[^"]*" name="(android:[^"]*)"\s*\/>/<attr name="$1"\/>/g; s/<attr name="(android:[^"]*)" format="[^"]*"\s*\/>/<attr name="$1"\/>/g; s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<font name="([^"]*)">([^<]*)<\/font>/<item type="font" name="$1">$2<\/item>/g' {} +
find "$target/aar-res" -path '*/res/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
