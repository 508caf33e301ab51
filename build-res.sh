#!/usr/bin/env bash
# Run by the build: puts the classes of each AAR in target/aar into target/classes, and has aapt
# make R and the resource apk that Robolectric reads.
set -e
cd target
res=() packages=()
mkdir -p aar-unpacked
for aar in aar/*.aar; do
  dir=aar-unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes -x 'META-INF/*'; fi
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  if [[ "$dir" == aar-unpacked/com.android.support.* && -d "$dir/res" ]]; then res+=(-S "$dir/res"); fi
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f --auto-add-overlay -m -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$(cd .. && pwd)/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
