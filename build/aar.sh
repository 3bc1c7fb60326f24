#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (Maven puts no AAR on a class
# path) and runs aapt over the app's resources, then each AAR's, to make R and the resource APK.
#   $1 = target dir, $2 = framework-res.apk
set -euo pipefail
target=$1; framework=$2
top=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars; ex=$target/aar-unpacked; classes=$target/aar-classes; tclasses=$target/aar-test-classes
mkdir -p "$ex" "$classes" "$tclasses" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/assets"
resdirs=(); pkgs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$ex/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    out=$classes
    case "$name" in *.monitor-*|*.espresso-idling-resource-*) out=$tclasses ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && { unzip -qo "$jar" -d "$out" -x "META-INF/*" || [ $? -eq 11 ]; }; done
    touch "$dir"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resdirs+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/assets/"
done
cp -r "$classes/." "$target/classes/"
cp -r "$tclasses/." "$target/test-classes/"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'bhv.and.test.bonbon' | paste -sd: -)
appres=(-S "$top/src/main/res"); [ -d "$top/stubs/res" ] && appres+=(-S "$top/stubs/res")
[ -d "$top/src/main/assets" ] && cp -r "$top/src/main/assets/." "$target/assets/"
rtmp=$target/r.tmp.$$; rm -rf "$rtmp"; mkdir -p "$rtmp"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" "${appres[@]}" "${resdirs[@]}" \
  -I "$framework" -A "$target/assets" --extra-packages "$extra" \
  -J "$rtmp" -F "$target/resources.ap_"
rm -rf "$target/generated-sources/r"; mv "$rtmp" "$target/generated-sources/r"
