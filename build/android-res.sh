#!/usr/bin/env bash
# Android build steps Maven cannot do by itself (called by exec-maven-plugin in generate-sources).
#  1. every AAR copied by maven-dependency-plugin to <build>/aar/{main,test}/*.aar is unpacked and its
#     classes.jar (+ libs/*.jar) extracted into <build>/classes (main) or <build>/test-classes (test).
#  2. Debian's aapt (v1) compiles src/main/res plus every main AAR's res/ into
#       <build>/android/resources.ap_          (binary resources, read by Robolectric)
#       <build>/generated-sources/r/**/R.java   (the app's R, an R with the same ids per library package,
#                                                and com.easefun.polyvsdk.R for the Polyv screens)
# Usage: android-res.sh <project.basedir> <project.build.directory> [<java.home>]
set -euo pipefail
BASE=$1
OUT=$2
JAR=${3:+$3/bin/}jar
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res.sh: needs Debian's aapt and $FRAMEWORK: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

# extract zip $1 into folder $2 (unzip is much faster than one JVM per jar; jar is the fallback)
extract() {
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && "$JAR" xf "$1")
  fi
}

# $1 = aar folder (main|test), $2 = class output dir
unpack_aars() {
  local dir=$OUT/aar/$1 classes=$2 aar name
  mkdir -p "$classes"
  shopt -s nullglob
  for aar in "$dir"/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "${dir:?}/$name"
    mkdir -p "$dir/$name"
    extract "$aar" "$dir/$name"
    for jar in "$dir/$name/classes.jar" "$dir/$name"/libs/*.jar; do
      if [ -f "$jar" ]; then extract "$jar" "$classes"; fi
    done
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
}
unpack_aars main "$OUT/classes"
unpack_aars test "$OUT/test-classes"

res_args=(-S "$BASE/src/main/res")
pkgs=(com.easefun.polyvsdk)
for d in "$OUT"/aar/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  # an R class for every library package that has resources (AAR classes.jar ships no R classes)
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd: -)

assets=()
if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi

rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/android" "$OUT/generated-sources/r"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  ${assets[@]+"${assets[@]}"} \
  --extra-packages "$extra" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/android/resources.ap_"
