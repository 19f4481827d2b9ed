#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar and runs Debian's aapt on the app's resources
# and theirs: classes go to target/classes (test AARs to target/test-classes), R to
# target/generated-sources/aapt, the compiled resources to target/android/resources.ap_
# (target = the build directory, the first argument).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

missing=()
command -v aapt >/dev/null || missing+=(aapt)
[ -f "$FRAMEWORK" ] || missing+=(android-framework-res)
command -v unzip >/dev/null || missing+=(unzip)
if [ ${#missing[@]} -gt 0 ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${missing[@]}"
fi

unpack() { # $1 = aar dir, $2 = classes dir, $3 = where to unpack
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$3/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d" "$2"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # exit 11: a jar with nothing but META-INF
      unzip -qq -o "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]
    done
  done
}
unpack $T/aar/main $T/classes $T/aar/unpacked
unpack $T/aar/test $T/test-classes $T/aar/unpacked-test

res=(-S src/main/res)
pkgs=()
for d in $T/aar/unpacked/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")

mkdir -p $T/generated-sources/aapt $T/android
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J $T/generated-sources/aapt -F $T/android/resources.ap_
