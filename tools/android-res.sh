#!/usr/bin/env bash
# Android resource step for a plain-Maven build (run by maven-antrun-plugin in generate-sources).
#  1. installs aapt + android-framework-res (+ unzip, perl) from Debian if missing
#  2. unpacks classes.jar (and libs/*.jar) of every AAR into target/classes
#     (test-only AARs, e.g. androidx.test:monitor, into target/test-classes)
#  3. aapt: app res + every AAR's res -> app R.java, R.txt and target/android/resources.ap_;
#     then one small R.java per library package, holding only the symbols in that AAR's R.txt
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
# Inputs: target/android/aar-main.txt and aar-test.txt (':'-separated AAR paths, written by
# maven-dependency-plugin build-classpath; order = Maven class-path order = aapt overlay order,
# so declare the most-dependent AARs first in the pom).
set -euo pipefail
BASEDIR=$(cd "${1:-.}" && pwd)
TARGET=${2:-$BASEDIR/target}
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk   # Android 10 (API 29)
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
OUT=$TARGET/android
GEN=$TARGET/generated-sources/r
APK=$OUT/resources.ap_

# --- 1. tools -------------------------------------------------------------------------------
missing=()
command -v aapt  >/dev/null 2>&1 || missing+=(aapt)
command -v unzip >/dev/null 2>&1 || missing+=(unzip)
command -v perl  >/dev/null 2>&1 || missing+=(perl)
[ -f "$FRAMEWORK_RES" ]          || missing+=(android-framework-res)
if [ ${#missing[@]} -gt 0 ]; then
  echo "android-res: installing ${missing[*]} with apt-get"
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq "${missing[@]}" >/dev/null
fi

# --- up to date? (same AAR lists and same names/sizes/mtimes of script, manifest, res, assets) ---
inputs=("$0" "$MANIFEST" "$APP_RES"); if [ -d "$APP_ASSETS" ]; then inputs+=("$APP_ASSETS"); fi
STATE=$(cat "$OUT/aar-main.txt" "$OUT/aar-test.txt"; find "${inputs[@]}" -printf '%p %s %T@\n' | sort)
if [ -f "$APK" ] && [ -d "$TARGET/classes/androidx" ] && [ "$STATE" = "$(cat "$OUT/.state" 2>/dev/null)" ]; then
  echo "android-res: up to date"
  exit 0
fi

mkdir -p "$OUT" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"
IFS=: read -r -a MAIN_AARS <<< "$(cat "$OUT/aar-main.txt")"
IFS=: read -r -a TEST_AARS <<< "$(cat "$OUT/aar-test.txt")"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

# --- 2. unpack AARs -----------------------------------------------------------------------------
unpack() {  # $1 = aar, $2 = where its classes go; prints the exploded dir
  local aar=$1 classes=$2 dir
  dir=$OUT/aar/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
  echo "$dir"
}
fix_res_for_aapt1() {  # AAR res is written for aapt2; rewrite the few constructs aapt (v1) rejects
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;          # <id name=x/> shorthand
    s{<attr\s+format="[^"]*"\s+(name="android:[^"]+")}{<attr $1}g;      # re-typed framework attrs
    s{<attr\s+(name="android:[^"]+")\s+format="[^"]*"}{<attr $1}g;'
  find "$1" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
    s{="\@id/}{="\@+id/}g;'                                          # forward id references
}

rm -rf "$OUT/aar"
res_args=()
declare -A is_main=() rtxt_by_pkg=()
for aar in "${MAIN_AARS[@]}"; do
  [ -n "$aar" ] || continue
  is_main[$aar]=1
  dir=$(unpack "$aar" "$TARGET/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    fix_res_for_aapt1 "$dir/res"
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" 2>/dev/null | head -1 || true)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then rtxt_by_pkg[$pkg]+="$dir/R.txt "; fi
done
for aar in "${TEST_AARS[@]}"; do
  if [ -n "$aar" ] && [ -z "${is_main[$aar]:-}" ]; then unpack "$aar" "$TARGET/test-classes" >/dev/null; fi
done

# --- 3. aapt ------------------------------------------------------------------------------------
assets_args=(); if [ -d "$APP_ASSETS" ]; then assets_args=(-A "$APP_ASSETS"); fi
rm -rf "$GEN" && mkdir -p "$GEN"
# -S: first directory wins, so app res first, then AARs in class-path order
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$APP_RES" "${res_args[@]}" \
  "${assets_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --output-text-symbols "$OUT" \
  -F "$APK"

# com.bralevo.middle.R: the same table under the middle layer's package (ClockWidget reads middle.R.bool)
mkdir -p "$GEN/com/bralevo/middle"
sed 's/^package com\.bralevo\.unified;/package com.bralevo.middle;/' "$GEN/com/bralevo/unified/R.java" > "$GEN/com/bralevo/middle/R.java"

# Library R classes: only the symbols each AAR lists in its R.txt, with the final ids from the
# app's R.txt (what the Android Gradle plugin does; aapt --extra-packages would copy the whole
# table into every package: ~2 million lines of R.java for 50 AARs, +10 s of javac).
GEN_LIB_R='
  my ($app, $pkg, @libs) = @ARGV; my (%val, %out); my $missing = 0;
  open(my $a, "<", $app) or die "$app: $!";
  while (<$a>) { $val{"$2 $3"} = [$1, $4] if /^(int\[\]|int) (\w+) (\w+) (.*?)\s*$/ }
  for my $lib (@libs) {
    open(my $l, "<", $lib) or die "$lib: $!";
    while (<$l>) {
      next unless /^(int\[\]|int) (\w+) (\w+) /;
      my $v = $val{"$2 $3"}; unless ($v) { $missing++; next }
      $out{$2}{$3} = "$v->[0] $3 = $v->[1]";
    }
  }
  print "package $pkg;\n\npublic final class R {\n  private R() {}\n";
  for my $t (sort keys %out) {
    print "  public static final class $t {\n    private $t() {}\n";
    print "    public static final $out{$t}{$_};\n" for sort keys %{$out{$t}};
    print "  }\n";
  }
  print "}\n";
  print STDERR "$pkg $missing\n" if $missing;'
: > "$OUT/r-dropped.txt"   # symbols an AAR's R.txt lists but the merged table lacks (from older dep versions)
for pkg in "${!rtxt_by_pkg[@]}"; do
  [ "$pkg" = "$app_pkg" ] && continue
  mkdir -p "$GEN/${pkg//.//}"
  # shellcheck disable=SC2086
  perl -e "$GEN_LIB_R" "$OUT/R.txt" "$pkg" ${rtxt_by_pkg[$pkg]} > "$GEN/${pkg//.//}/R.java" 2>> "$OUT/r-dropped.txt" \
    || { cat "$OUT/r-dropped.txt" >&2; exit 1; }
done

# --- 4. Robolectric: where the binary resources are (RobolectricTestRunner reads this file from the
#        test class path; relative paths resolve against surefire's working directory, ${basedir}) --
rel() { realpath --relative-to="$BASEDIR" "$1"; }
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$(rel "$APK")
android_merged_manifest=$(rel "$MANIFEST")
android_custom_package=$app_pkg
EOF
printf "%s" "$STATE" > "$OUT/.state"
echo "android-res: ${#MAIN_AARS[@]} AARs, $((${#res_args[@]} / 2)) with res, $(find "$GEN" -name R.java | wc -l) R.java files," \
     "$(awk '{n+=$2} END {print n+0}' "$OUT/r-dropped.txt") stale R.txt symbols dropped (see $(rel "$OUT/r-dropped.txt"))"
