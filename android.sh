#!/usr/bin/env bash
# Run by Maven: unpacks the AARs' classes for javac and the tests, and makes R and the resource
# package target/resources.ap_ with Debian's aapt.
set -eu
cd "$(dirname "$0")/target"
unpack() { # AAR folder, class folder
  for aar in "$1"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack aar classes
unpack test-aar test-classes
res=()
for dir in aar/*/res; do
  if [ -n "$(ls -A "$dir")" ]; then res+=(-S "$dir"); fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -J generated-sources/r -F resources.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.compat
