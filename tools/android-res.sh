#!/usr/bin/env bash
# Android resources + AAR classes for a plain-Maven build; the pom runs it at generate-sources.
#   $1 = project basedir, $2 = build dir. maven-dependency-plugin has copied the AARs to
#   <build>/aars/main (compile/runtime scope) and <build>/aars/test (test-only scope).
# 1. explode each AAR; its classes.jar (+ libs/*.jar) is unzipped into target/classes
#    (test-only AARs: target/test-classes), so javac, kotlinc and surefire all see it;
# 2. aapt2 compile every library res/ dir and the app's, aapt2 link them against the
#    API 29 framework-res.apk (libraries as overlays in name order, the app last = wins);
# 3. R.java: the app's from aapt2 (all symbols, final ids) and one per library package with
#    only the symbols of that library's R.txt, values taken from the app's R.txt;
# 4. com/android/tools/test_config.properties for Robolectric (binary resources mode).
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=${2:-$B/target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT2=${AAPT2:-aapt2}
command -v "$AAPT2" >/dev/null || { echo "aapt2 missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
MANIFEST=$B/src/main/AndroidManifest.xml
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(pkg_of "$MANIFEST")
X=$T/aar-exploded; A=$T/aapt; GEN=$T/generated-sources/r
rm -rf "$T/build-src"                    # the pom copies the selected sources there afterwards
rm -rf "$X" "$A" "$GEN"
mkdir -p "$X" "$A/flat" "$A/libr" "$GEN" "$T/classes" "$T/test-classes/com/android/tools" "$T/tmp"

for scope in main test; do
  out=$T/classes; if [ $scope = test ]; then out=$T/test-classes; fi
  for aar in "$T"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$X/$scope/$(basename "$aar" .aar); mkdir -p "$d"; unzip -qqo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qqo "$j" -d "$out"; fi
    done
  done
done

overlays=(); assets=()
if [ -d "$B/src/main/assets" ]; then assets+=(-A "$B/src/main/assets"); fi
for d in "$X"/main/*; do
  if [ -d "$d/res" ]; then
    "$AAPT2" compile --dir "$d/res" -o "$A/flat/$(basename "$d").zip"
    overlays+=(-R "$A/flat/$(basename "$d").zip")
  fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
done
"$AAPT2" compile --dir "$B/src/main/res" -o "$A/app.zip"
"$AAPT2" link -o "$A/resources.ap_" -I "$FW" --manifest "$MANIFEST" --auto-add-overlay \
  "${overlays[@]}" -R "$A/app.zip" "${assets[@]}" --java "$GEN" --output-text-symbols "$A/R.txt"

for d in "$X"/main/*; do                 # union of R.txt per library package
  [ -s "$d/R.txt" ] || continue
  p=$(pkg_of "$d/AndroidManifest.xml")
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then cat "$d/R.txt" >> "$A/libr/$p"; fi
done
for f in "$A"/libr/*; do
  [ -e "$f" ] || continue
  p=$(basename "$f"); mkdir -p "$GEN/${p//.//}"
  awk -v pkg="$p" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; typ[k] = $1; next }
    { k = $2 " " $3
      if ((k in val) && !(k in seen)) {
        seen[k] = 1; n[$2]++
        line[$2, n[$2]] = "    public static final " typ[k] " " $3 " = " val[k] ";"
        if (!($2 in t)) { t[$2] = 1; order[++nt] = $2 } } }
    END { print "package " pkg ";\npublic final class R {"
          for (i = 1; i <= nt; i++) { ty = order[i]; print "  public static final class " ty " {"
            for (j = 1; j <= n[ty]; j++) print line[ty, j]; print "  }" }
          print "}" }' "$A/R.txt" "$f" > "$GEN/${p//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$A/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(ls "$A/flat" | wc -l) library res dirs linked, $(ls "$A/libr" | wc -l) library R classes, $(du -h "$A/resources.ap_" | cut -f1) resource apk"
