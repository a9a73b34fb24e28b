#!/usr/bin/env bash
# Build step of pom.xml (generate-sources):
#  1. copies the sources that tools/sources.d/*.list name (and stubs/android, the stand-ins) into target/app-src,
#     which kotlinc and javac compile;
#  2. unpacks the AARs that maven-dependency-plugin copied into target/aar-files/{main,test} and puts their
#     classes into target/aar-classes/{main,test} (+ a copy in target/classes resp. target/test-classes);
#  3. runs Debian's aapt (v1) over the app's and the AARs' resources:
#     -> target/generated-sources/r/**/R.java  (app package + --extra-packages)
#     -> target/resources.ap_                  (binary resources and assets for Robolectric)
# usage: android-prepare.sh TARGET_DIR MANIFEST APP_RES_DIR EXTRA_PACKAGES FRAMEWORK_APK
set -euo pipefail
target=$1 manifest=$2 appres=$3 extra=$4 framework=$5
root=$(cd "$(dirname "$0")/.." && pwd)

# 1. sources: each line of tools/sources.d/*.list is a folder or file under src/main/java; a line "-path" leaves
#    that folder or file out again (after all includes); "#" starts a comment
src=$target/app-src
rm -rf "$src"; mkdir -p "$src"
lines=$(cat "$root"/tools/sources.d/*.list | sed -e 's/#.*//' -e 's/^[[:space:]]*//' -e 's/[[:space:]]*$//' | grep -v '^$' || true)
for line in $(echo "$lines" | grep -v '^-' || true); do
  mkdir -p "$src/$(dirname "$line")"
  cp -a "$root/src/main/java/$line" "$src/$(dirname "$line")/"
done
for line in $(echo "$lines" | grep '^-' || true); do rm -rf "${src:?}/${line:1}"; done
[ -d "$root/stubs/android" ] && cp -a "$root/stubs/android/." "$src/"

aars=$target/aars
rm -rf "$aars"
for scope in main test; do
  mkdir -p "$aars/$scope"
  for a in "$target/aar-files/$scope"/*.aar; do
    [ -e "$a" ] || continue
    d=$aars/$scope/$(basename "$a" .aar)
    mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
  done
done

# aapt v1 does not know the <id name="x"/> shorthand that newer AARs use in values*.xml
find "$aars/main" -path '*/res/values*' -name '*.xml' -exec \
  sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

# libraries built on the old support library (android.support.*) are jetified to androidx, as Android builds do
for j in "$aars"/main/*/classes.jar; do
  case $j in "$aars"/main/androidx.*) continue ;; esac
  if unzip -p "$j" | grep -ac 'android/support/' >/dev/null; then
    java -cp "$target/jetifier/*" "$root/tools/Jetify.java" "$j" "$j.jetified" && mv "$j.jetified" "$j"
  fi
done

# 2. classes.jar + libs/*.jar of each AAR -> target/aar-classes/{main,test} (given to kotlinc with an
#    explicit -classpath), and a copy into target/classes resp. target/test-classes, which javac and
#    surefire already have on their class paths.
unpack_classes() {
  local from=$1 dest=$2 copy=$3 j
  shift 3
  rm -rf "$dest"; mkdir -p "$dest" "$copy"
  for j in "$from"/*/classes.jar "$from"/*/libs/*.jar; do
    [ -e "$j" ] || continue
    unzip -qq -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' "$@" 2>/dev/null || [ $? -eq 11 ]
  done
  cp -a "$dest"/. "$copy"/
}
unpack_classes "$aars/main" "$target/aar-classes/main" "$target/classes"
# test-only AARs (androidx.test:monitor) carry Kotlin 2.x module metadata that kotlinc 1.7 cannot parse
unpack_classes "$aars/test" "$target/aar-classes/test" "$target/test-classes" 'META-INF/*.kotlin_module'

# 3. aapt: app res first (it wins), then every compile-scope AAR's res; one R per library package
args=(package -f -m --auto-add-overlay --no-crunch
      -M "$manifest" -I "$framework"
      -J "$target/generated-sources/r" -F "$target/resources.ap_"
      -S "$appres")
pkgs=()
IFS=: read -r -a pkgs <<< "$extra"
for d in "$aars"/main/*; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ] || { [ ! -e "$d/R.txt" ] && [ -d "$d/res" ]; }; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra_joined=$(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | sort -u | paste -sd: -)
[ -n "$extra_joined" ] && args+=(--extra-packages "$extra_joined")
[ -d "$(dirname "$manifest")/assets" ] && args+=(-A "$(dirname "$manifest")/assets")

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
echo "aapt ${args[*]}" > "$target/aapt-command.txt"
aapt "${args[@]}"
