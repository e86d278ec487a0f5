#!/bin/bash
# Run by Maven: unpacks the AARs in target/aars onto the class paths and has Debian's aapt make R.java
# and the resource package that Robolectric loads.
set -e
cd "$(dirname "$0")/target"
res=() pkgs=()
for aar in $(find aars -name '*.aar'); do
  d=aar/${aar#aars/}
  mkdir -p $d && unzip -qo $aar -d $d
  case $aar in aars/androidx/test/*) classes=test-classes ;; *) classes=classes ;; esac
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $classes
  if [ -d $d/res ]; then
    res+=(-S $d/res)
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  fi
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.apk \
  -S ../src/main/res "${res[@]}" -A ../src/main/assets --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$(cd .. && pwd)/src/main/AndroidManifest.xml" "$PWD/resources.apk" > test-classes/com/android/tools/test_config.properties
