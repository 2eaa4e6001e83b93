#!/bin/sh
# Unzips the AARs, links all resources with aapt and points Robolectric at the app.
set -e
cd target
cap=../node_modules/@capacitor/android/capacitor/src/main
mkdir -p aar res/values gen classes/com/android/tools
cat > res/values/taptap.xml <<XML
<resources>
  <string name="taptap_client_id">$TAPTAP_CLIENT_ID</string>
  <public type="string" name="taptap_client_id" id="0x7f0d0030"/>
</resources>
XML
for aar in dependency/*.aar; do
  d=aar/$(basename $aar .aar)
  unzip -qo $aar -d $d
  unzip -qo $d/classes.jar -d classes
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  [ ! -d $d/res ] || res="$res -S $d/res"
done
sed -i 's/<id name=/<item type="id" name=/' $(grep -rl '<id name=' aar)
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S res -S $cap/res $res \
  -A ../src/main/assets -A $cap/assets -I /usr/share/android-framework-res/framework-res.apk \
  -F app.apk -J gen --custom-package com.getcapacitor.android --extra-packages ${pkgs#:}
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' $PWD/../src/main/AndroidManifest.xml $PWD/app.apk \
  > classes/com/android/tools/test_config.properties
