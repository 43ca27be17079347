#!/bin/bash
# Unpacks the AARs (classes into target/classes, their res beside), makes R and the resource apk
# with Debian's aapt, and writes the test config through which Robolectric finds the app.
# Usage: build/resources.sh <build directory> <framework-res.apk>
set -e
out=$1
res=""
pkgs=com.uq.utils
mkdir -p "$out/classes" "$out/aar-x" "$out/generated-sources/r" "$out/test-classes/com/android/tools" src/main/assets
for aar in "$out"/aar/*.aar; do
    dir="$out/aar-x/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -d "$out/classes" || [ $? -eq 11 ]; }
    fi
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    [ -s "$dir/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
    -I "$2" -J "$out/generated-sources/r" -F "$out/app.ap_" --extra-packages "$pkgs"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/app.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.taltarex.expressionhouse
CONF
