#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks every AAR's classes onto the class path,
# compiles the app's resources with each AAR's by Debian's aapt into the resource apk that
# Robolectric reads, and generates R for the app and for each library package.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/tmp
unpack() { # unpack AAR into target/aar/NAME, its jars into $2
  local n d j; n=$(basename "$1" .aar); d=$t/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$1" -d "$d"
    # aapt 10 does not know the <id name=".."/> tag of newer AARs
    [ -d "$d/res" ] && grep -rl '<id name=' "$d/res" | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' || true
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true; done
  return 0
}
args=(-S src/main/res); pkgs=(); assets=()
for a in $t/aars/*.aar; do
  unpack "$a" $t/classes; d=$t/aar/$(basename "$a" .aar)
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for a in $t/test-aars/*.aar; do
  [ -f "$t/aars/$(basename "$a")" ] || unpack "$a" $t/test-classes
done
[ -d src/main/assets ] && assets=(-A src/main/assets "${assets[@]}")
extra=$(IFS=:; echo "${pkgs[*]}")
if ! out=$(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J $t/generated-sources/r -F $t/resources.ap_ 2>&1); then
  echo "$out" >&2; exit 1
fi
