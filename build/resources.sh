#!/bin/bash
# Links src/main/res with the support libraries' res through Debian's aapt: R.java, and the resource apk Robolectric loads.
set -e
T=target; rm -rf $T/aar $T/generated-sources/r; mkdir -p $T/aar $T/classes $T/generated-sources/r
RES=()
for a in $T/aars/*.aar; do n=$(basename $a .aar); mkdir -p $T/aar/$n; unzip -qo $a -d $T/aar/$n
  [ -f $T/aar/$n/classes.jar ] && unzip -qo $T/aar/$n/classes.jar -d $T/classes
  [ -d $T/aar/$n/res ] && RES+=(-S $T/aar/$n/res); done
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=in.tml.and.bollynews\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/classes/com/android/tools/test_config.properties
mkdir -p $T/test-classes
for a in $T/testaars/*.aar; do [ -f $T/aars/$(basename $a) ] && continue; unzip -p $a classes.jar > $T/t.jar && unzip -qo $T/t.jar -d $T/test-classes; done
