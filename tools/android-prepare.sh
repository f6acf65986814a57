#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml); needs unzip and Debian's aapt + android-framework-res.
# BUILDDIR is Maven's build directory (target unless -Dbuild.dir says otherwise).
# 1. Unzips every AAR listed by maven-dependency-plugin (build-classpath, type aar) and puts its
#    classes.jar (+ libs/*.jar) into target/classes (main AARs) or target/test-classes (test-only AARs).
# 2. Patches the library res/ for aapt v1 (it lacks three AAPT2 leniencies).
# 3. Runs aapt v1 once over app res + library res: R.java for the app and every library package
#    (target/generated-sources/aapt) and the binary resources target/resources.ap_ for Robolectric.
set -euo pipefail
base=${1:?usage: android-prepare.sh BASEDIR APP_PACKAGE BUILDDIR}
app_pkg=${2:?usage: android-prepare.sh BASEDIR APP_PACKAGE BUILDDIR}
t=${3:-$base/target}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$t/aar/unpacked" "$t/generated-sources/aapt"
mkdir -p "$t/aar/unpacked" "$t/generated-sources/aapt" "$t/classes" "$t/test-classes"
res_args=()
packages=()

unpack() { # $1: file with ':'-separated AAR paths, $2: where their classes go
  local list aar d j p
  IFS=: read -r -a list < <(tr -d '\n' < "$1"; echo)
  for aar in "${list[@]}"; do
    [ -n "$aar" ] || continue
    d=$t/aar/unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    unzip -q -o "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
    if [ "$2" = "$t/classes" ]; then
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
      # a library whose R.txt is empty never references its R class
      if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        if [ "$p" != "$app_pkg" ]; then packages+=("$p"); fi
      fi
    fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  return 0
}
unpack "$t/aar/main.txt" "$t/classes"
unpack "$t/aar/test.txt" "$t/test-classes"

# aapt v1 rejects what AAPT2 accepts: <id name=".."/> in values (-> <item type="id">),
# a format on a redeclared android: attr (constraintlayout 2.x), and @id/x used before @+id/x in a layout.
find "$t/aar/unpacked" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
find "$t/aar/unpacked" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'

assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  -J "$t/generated-sources/aapt" \
  --extra-packages "$extra" \
  -F "$t/resources.ap_"
echo "android-prepare: ${#packages[@]} library R packages, resources.ap_ $(stat -c %s "$t/resources.ap_") bytes"
