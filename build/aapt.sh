#!/usr/bin/env bash
# Makes R.java (package com.carbless.android, and each library's own R with the same ids) with Debian's
# aapt from src/main/res, the manifest and the libraries' res/, packs the same resources into an apk,
# and tells Robolectric where it is (com/android/tools/test_config.properties).
set -euo pipefail
target="$1"; aarres="$2"; framework="$3"
root=$(cd "$(dirname "$0")/.." && pwd)
out="$target/generated-sources/r"
rm -rf "$out"; mkdir -p "$out" "$target/classes/com/android/tools"
args=()
[ -d "$root/src/main/res" ] && args+=(-S "$root/src/main/res")
for res in "$aarres"/*/res; do args+=(-S "$res"); done
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")
packages=$(sort -u "$aarres/packages.txt" | grep -vx 'com.carbless.android' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$out" -M "$root/src/main/AndroidManifest.xml" \
    "${args[@]}" -I "$framework" --extra-packages "$packages" -F "$target/app-resources.apk"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app-resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.carbless.android
PROPS
