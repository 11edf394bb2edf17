#!/usr/bin/env bash
# Build step run by Maven (generate-sources): explodes the AARs into target/classes, runs aapt over
# the app's resources and every AAR's, copies the sources less the pom's exclusion list for both
# compilers, and writes the Robolectric config. Argument 1: the pom's build.excludes (comma separated
# paths, relative to the repository, of files or folders left out of the build; * matches as in bash).
set -euo pipefail
T=target
mkdir -p $T/aar $T/classes
FW=/usr/share/android-framework-res/framework-res.apk
[ -f $FW ] || { echo "missing $FW: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# 1. AARs: classes into target/classes, resources fixed for aapt v1
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
    rm -f $T/classes/META-INF/MANIFEST.MF
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"\s*/>#<attr name="\1"/>#g' {} +
      [ -d "$d/res/layout" ] && sed -i 's#"@id/#"@+id/#g' "$d"/res/layout/*.xml
    fi
    touch "$d/.done"
  fi
done

# 2. the one-attribute "android" package for android:lStar (API 31, absent from framework-res)
L=$T/lstar
if [ ! -f $L/lstar.apk ]; then
  mkdir -p $L/res/values
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $L/AndroidManifest.xml
  echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x0101064b"/></resources>' > $L/res/values/attrs.xml
  aapt package -f -x -M $L/AndroidManifest.xml -S $L/res -F $L/lstar.apk
fi

# 3. sources for both compilers: src/main/java and stubs/java, less the exclusion list
S=$T/generated-sources/main
rm -rf $S; mkdir -p $S
cp -pr src/main/java/. $S/
[ -d stubs/java ] && cp -pr stubs/java/. $S/
for e in $(echo "${1:-}" | tr ',' ' '); do
  rel=${e#src/main/java/}; rel=${rel#stubs/java/}
  m=( $S/$rel ); [ -e "${m[0]}" ] || { echo "build.excludes names a missing path: $e" >&2; exit 1; }
  rm -rf "${m[@]}"
done

# 4. aapt: R for the app's three packages and every AAR's, one merged resource set, final ids
R=$T/generated-sources/r
rm -rf $R; mkdir -p $R
RES=(-S src/main/res); PKGS="com.mm.weather:com.mm.test"
for d in $T/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS="$PKGS:$p"
  fi
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I $FW -I $L/lstar.apk -J $R --extra-packages "$PKGS" -F $T/resources.ap_ 2>&1 \
  | grep -v -e 'ResTable_typeSpec entry count inconsistent' -e 'is beyond type entryCount' -e '^ResourceType W' || true
[ -f $T/resources.ap_ ] || { echo "aapt failed" >&2; exit 1; }

# 5. Robolectric finds the manifest and the resource package here
C=$T/robolectric-config/com/android/tools
mkdir -p $C
cat > $C/test_config.properties <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.mm.calendar
P
