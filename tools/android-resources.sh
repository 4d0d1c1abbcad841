#!/bin/bash
# Unpacks the AAR and apklib dependencies (Maven can't), puts their classes where javac and the tests
# see them, runs Debian's aapt once to make R for the app and every library package plus the resource
# apk, and writes Robolectric's test_config.properties. Of the ViewPagerIndicator apklib only
# CirclePageIndicator (and its interface) is used.
set -e
T="$1"; B="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/robolectric"
unpack() { # $1 archive, $2 dir, $3 classes dir
    rm -rf "$2"; mkdir -p "$2"; unzip -q -o "$1" -d "$2"
    for j in "$2/classes.jar" "$2"/libs/*.jar; do
        [ -f "$j" ] || continue
        unzip -q -o "$j" -d "$3" -x 'META-INF/*' > /dev/null 2>&1 || [ $? -eq 11 ]
    done
}
RES=(); PKGS=()
for a in "$T"/aars/main/*.aar; do
    d="${a%.aar}"; unpack "$a" "$d" "$T/classes"
    if [ -d "$d/res" ]; then
        RES+=(-S "$d/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
for a in "$T"/aars/test/*.aar; do unpack "$a" "${a%.aar}" "$T/test-classes"; done
for a in "$T"/aars/main/*.apklib; do
    rm -rf "$T/aars/main/apklib"; mkdir -p "$T/aars/main/apklib"; unzip -q -o "$a" -d "$T/aars/main/apklib" 'res/*' AndroidManifest.xml \
        src/com/viewpagerindicator/CirclePageIndicator.java src/com/viewpagerindicator/PageIndicator.java
    RES+=(-S "$T/aars/main/apklib/res"); PKGS+=(com.viewpagerindicator)
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    --extra-packages "$EXTRA" -F "$T/robolectric/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/robolectric/resources.ap_
PROPS
