#!/usr/bin/env bash
# Runs in the build (generate-sources): unpacks the aars that Maven copied, puts each aar's classes on the class path and
# compiles the app's res with the aars' res through Debian's aapt, writing R.java for the app and
# for every aar package, and the resource apk that Robolectric reads.
set -euo pipefail
target=$1
aars=$target/aars
res=(-S src/main/res)
packages=()
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  # androidx.test's aars are needed by Robolectric alone, so they go on the test class path.
  out=$target/classes
  case $name in androidx.test*) out=$target/test-classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
