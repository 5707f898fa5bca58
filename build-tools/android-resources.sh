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
inputs=$( { ls "$T"/aar-files/*/ 2>/dev/null; find src/main/res src/main/assets src/main/AndroidManifest.xml "$0" -type f -printf '%p %T@ %s\n' 2>/dev/null || true; } | md5sum)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$inputs" ] && [ -f "$T/android/resources.ap_" ]; then
  rm -rf "$T/aar-files"
  exit 0
fi
mkdir -p "$T/android" "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools"

# AARs built on the old support library (material-dialogs core, materialprogressbar): jetifier
# (com.android.tools.build.jetifier:jetifier-processor, on the class path that the pom hands over in
# JETIFIER_CP) rewrites a copy of each to AndroidX, which is unpacked instead, under <name>.jetified
JETIFY="core-0.9.6.0 library-1.4.2"
jetify() { # aar in, aar out
  mkdir -p "$T/jetifier"
  cat > "$T/jetifier/Jetify.java" <<'JAVA'
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        processor.transform(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true);
    }
}
JAVA
  "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "${JETIFIER_CP:?JETIFIER_CP: the class path of jetifier-processor}" "$T/jetifier/Jetify.java" "$1" "$2"
}

unpack() { # aar, classes folder
  local aar=$1 out=$2 name
  name=$(basename "$aar" .aar)
  if [[ " $JETIFY " == *" $name "* ]]; then
    name=$name.jetified
    [ -f "$T/jetifier/$name.aar" ] || jetify "$aar" "$T/jetifier/$name.aar"
    aar=$T/jetifier/$name.aar
  fi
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
  [[ " $JETIFY " == *" $name "* ]] && name=$name.jetified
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
# Maven copies the AARs anew each build: an old version left here would be unpacked beside the new one
rm -rf "$T/aar-files"
