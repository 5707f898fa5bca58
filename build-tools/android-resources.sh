#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and makes R and the
# resource APK with Debian's aapt (v1). Run by the build (generate-sources) with the build folder.
set -euo pipefail
exec 2>&1
T=$(realpath -m "${1:-target}")
APP_PACKAGE=com.lorvirio.alarmmobile.android.moni
OWN_R_PACKAGES="com.lorvirio.alarmmobile.android com.lorvirio.alarmmobile.core com.lorvirio.alarmmobile.dailysummary com.lorvirio.alarmmobile.barcode com.flurry.android.analytics.sdk"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

stamp="$T/android/inputs.stamp"
inputs=$( { ls -l "$T"/aar-files/*/ 2>/dev/null; find src/main/res src/main/assets src/main/AndroidManifest.xml -type f -printf '%p %T@ %s\n' 2>/dev/null || true; } | md5sum)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$inputs" ] && [ -f "$T/android/resources.ap_" ]; then
  exit 0
fi
mkdir -p "$T/android" "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools"

unpack() { # aar, classes folder
  local aar=$1 out=$2 name
  name=$(basename "$aar" .aar)
  if [ ! -d "$T/aars/$name" ]; then
    mkdir -p "$T/aars/$name"
    unzip -q -o "$aar" -d "$T/aars/$name"
  fi
  [ -f "$T/aars/$name/classes.jar" ] && unzip -q -o "$T/aars/$name/classes.jar" -d "$out"
  for jar in "$T/aars/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  return 0
}

res_args=()
extra=$OWN_R_PACKAGES
for aar in "$T"/aar-files/main/*.aar; do
  unpack "$aar" "$T/classes"
  name=$(basename "$aar" .aar)
  dir="$T/aars/$name"
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra="$extra $pkg"
  fi
done
for aar in "$T"/aar-files/test/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$T/test-classes"
done

# aapt v1 does not read some forms that newer AARs use: rewrite them in the unpacked copies only
python3 build-tools/aapt1-compat.py "$T"/aars/*/res

app_res=()
[ -d src/main/res ] && app_res+=(-S src/main/res)
assets=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)
extra_list=$(echo $extra | tr ' ' '\n' | sort -u | grep -vx "$APP_PACKAGE" | paste -sd: -)

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  --custom-package "$APP_PACKAGE" --extra-packages "$extra_list" \
  -J "$T/generated-sources/r" -F "$T/android/resources.ap_" 2>&1

cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "$inputs" > "$stamp"
