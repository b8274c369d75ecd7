#!/usr/bin/env bash
# Run by Maven: AAR classes, R from aapt, Robolectric's test config.
set -euo pipefail
cd target
mkdir -p gen test-classes/com/android/tools
res=
pkgs=
for aar in aar/*.aar; do
  d=${aar%.aar}
  unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then
    # aapt 1 takes ids only as items
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=" -S $d/res"
  fi
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
m=$PWD/../src/main/AndroidManifest.xml
aapt package -f --auto-add-overlay -M "$m" -S ../src/main/res $res -m -J gen -F res.apk \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}"
javac -nowarn -encoding UTF-8 -d classes $(find gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.tools.mocklocation\n' \
  "$PWD/res.apk" "$m" > test-classes/com/android/tools/test_config.properties
