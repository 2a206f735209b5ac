#!/usr/bin/env bash
# Compiles and links src/main/res with Debian's aapt2, against its framework-res.apk, keeping
# the ids of the committed R.java (no second R class is made), then tells Robolectric where the
# linked resources and the manifest are (com/android/tools/test_config.properties).
set -euo pipefail
pkg=com.galraren.android.mestables
out=target/res
rm -rf $out && mkdir -p $out target/test-classes/com/android/tools
# one line a resource, e.g. "com.galraren.android.mestables:layout/exam = 0x7f030001"
awk -v pkg=$pkg '/static final class/ { type = $5 }
  /static final int/ { split($5, f, /[=;]/); print pkg ":" type "/" f[1] " = " f[2] }' \
  src/main/java/com/galraren/android/mestables/R.java > $out/ids.txt
aapt2 compile --dir src/main/res -o $out/compiled.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --stable-ids $out/ids.txt \
  -o $out/resources.ap_ $out/compiled.zip
cat > target/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$pkg
END
