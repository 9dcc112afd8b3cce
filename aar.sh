#!/bin/sh
# Run by Maven in target/: unpacks the AARs that it copied to aar/, putting their classes in
# classes/ for javac and the tests, and has aapt make R for the app and each library (in r/) and
# the resource file that Robolectric reads through test_config.properties.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes r test-classes/com/android/tools
res= packages=
for aar in aar/*.aar; do
  dir=${aar%.aar}
  mkdir -p "$dir"
  (cd "$dir" && jar xf "../${aar#aar/}" classes.jar res AndroidManifest.xml)
  (cd classes && jar xf "../$dir/classes.jar")
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
  fi
done
main=$(cd ../src/main && pwd)
aapt package -f -m --auto-add-overlay -M $main/AndroidManifest.xml -S $main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_ --extra-packages "${packages#:}"
cat > test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=zalvovo.darkweb.deepweb.mail.hackdefenser
PROPERTIES
