#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AndroidX AARs that maven copied to
# target/aars, puts their classes on the compile class path (target/classes), makes R with
# Debian's aapt from src/main/res and the AARs' res, and points Robolectric at the result.
# Robolectric's own AARs (target/test-aars) go on the test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res)
packages=com.dradafen.iot:com.lorretra.applib:oblatix.ezopensdk
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  packages="$packages:$package"
  # constraintlayout's values.xml gives some android: attributes a format of their own, which
  # Debian's aapt refuses as second definitions: they are only referenced there
  case $name in constraintlayout-*)
    sed -i -E 's|<attr format="[a-z|]*" name="(android:[A-Za-z]*)"/>|<attr name="\1"/>|g' "$dir/res/values/values.xml" ;;
  esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
  fi
done
for aar in $T/test-aars/*.aar; do
  unzip -p "$aar" classes.jar > $T/test-aar-classes.jar
  unzip -qo $T/test-aar-classes.jar -d $T/test-classes -x 'META-INF/*' 2>/dev/null || true
done
rm -f $T/test-aar-classes.jar
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$packages"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.meshsmart.iot
PROPS
