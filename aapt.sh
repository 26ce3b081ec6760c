#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to $1/aars: its classes go into $1/classes, its res/ is compiled
# with the app's. aapt makes R.java (for the app and each AAR's package) and the resource apk.
set -euo pipefail
target=$1
app=$(cd "$(dirname "$0")" && pwd)/src/main
cd "$target"
rm -rf aar && mkdir -p aar classes generated-sources/r tmp
res=() packages=()
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*' || [ $? -eq 11 ]; }
  [ -d "$d/res" ] && res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M "$app/AndroidManifest.xml" -S "$app/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
