#!/bin/bash
# Runs aapt on the app's and the libraries' resources: writes R.java for the app and
# each library package, target/resources.ap_, and the test_config.properties Robolectric reads.
# Called by Maven from the app module with target/aars.txt (the AAR files, ':'-separated).
set -euo pipefail
cd "$(dirname "$0")"
main=$(cd ../src/main && pwd)
out=$PWD/target
rm -rf "$out/aar-res" "$out/generated-sources/r"
mkdir -p "$out/aar-res" "$out/generated-sources/r" "$out/generated-test-resources/com/android/tools"

res=(-S "$main/res")
pkgs=com.nft.parent_View
for aar in $(tr ':' ' ' < "$out/aars.txt"); do
  unzip -Z1 "$aar" | grep '^res/.*[^/]$' > /dev/null || continue
  d=$out/aar-res/$(basename "$aar" .aar)
  unzip -qo "$aar" AndroidManifest.xml 'res/*' -d "$d"
  # aapt 1 doesn't know the <id name="x"/> shorthand
  find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  res+=(-S "$d/res")
  pkgs+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
done

assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$pkgs"

{
  echo "android_merged_manifest=$main/AndroidManifest.xml"
  echo "android_resource_apk=$out/resources.ap_"
  echo "android_custom_package=com.evbenex.nft"
  if [ -d "$main/assets" ]; then echo "android_merged_assets=$main/assets"; fi
} > "$out/generated-test-resources/com/android/tools/test_config.properties"
