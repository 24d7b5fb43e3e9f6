#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes, their
# resources into the one aapt call that makes every R class and target/resources.ap_.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-unpacked $T/generated-sources/r
mkdir -p $T/aar-unpacked $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=()
PKGS=com.miritra.the.it.solution.market.library
for aar in $T/aars/*.aar; do
    d=$T/aar-unpacked/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -S src/main/res -S stubs/res "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "$PKGS" \
    -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.miritra.the.it.solutions.battery.saver
PROPS
