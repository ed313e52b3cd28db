#!/usr/bin/env bash
# android-res.sh BASEDIR BUILDDIR [JETIFIER_CLASSPATH] -- run by exec-maven-plugin in generate-sources.
#  1. unpacks every AAR listed in BUILDDIR/aars.txt (written by dependency:build-classpath) into BUILDDIR/aar/NAME
#     (jetifying it first if it still uses android.support) and its classes.jar (+ libs/*.jar) into BUILDDIR/classes,
#     so that kotlinc, javac and the tests all see them;
#  2. compiles the AARs' res/ and src/main/res with aapt2 and links them into BUILDDIR/app.ap_ (resources + binary
#     manifest, which Robolectric loads);
#  3. writes R.java (BUILDDIR/generated-sources/r) for the app package and every library package with symbols,
#     each holding the names of its own R.txt with the ids of the linked table, unless an R.java for that package
#     is already written by hand in src/main/java or stubs/;
#  4. writes BUILDDIR/test-classes/com/android/tools/test_config.properties, which points Robolectric at them;
#  5. copies src/main/java, less the files named in pending-sources.txt, to BUILDDIR/sources (the compiled source root).
# Needs unzip, awk and aapt2 (Debian package aapt) plus something to link against: by default framework-res.apk
# (API 29, Debian package android-framework-res); ANDROID_RES_INCLUDE may name another android.jar-like file.
set -euo pipefail
base=$1 out=$2 jetifier_cp=${3:-}
include=${ANDROID_RES_INCLUDE:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
res=$base/src/main/res
gen=$out/generated-sources/r
flat=$out/aapt2
mkdir -p "$out/aar" "$flat" "$gen" "$out/classes" "$out/test-classes/com/android/tools"

handwritten() { [ -f "$base/src/main/java/${1//.//}/R.java" ] || [ -f "$base/stubs/${1//.//}/R.java" ]; }

overlays=() libs=()
# aars.txt is in Maven's order (a library before its dependencies). Walk it backwards: a later -R overlay wins,
# so a library overrides its dependencies, and the app's res (last) overrides all.
IFS=: read -r -a aars < "$out/aars.txt" || true
for (( i=${#aars[@]}-1; i>=0; i-- )); do
  aar=${aars[i]}; name=$(basename "$aar" .aar); dir=$out/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    # still built on android.support (and not on androidx)? jetify it first, as AGP's enableJetifier would
    : > "$dir.bytes"; { unzip -p "$aar" classes.jar > "$dir.jar" && unzip -p "$dir.jar" > "$dir.bytes"; } || true
    if grep -qa 'android/support/' "$dir.bytes" && ! grep -qa 'androidx/' "$dir.bytes"; then
      echo "jetifying $name"
      java -cp "$jetifier_cp" "$base/tools/Jetify.java" "$aar" "$dir.aar"
      aar=$dir.aar
    fi
    rm -f "$dir.jar" "$dir.bytes"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out/classes"; fi
    done
    rm -rf "$out/classes/module-info.class" "$out/classes/META-INF/versions" "$out/classes/META-INF/MANIFEST.MF"
    rm -f "$flat/$name.zip"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
    fi
    touch "$dir/.done"
  fi
  if [ -f "$flat/$name.zip" ]; then overlays+=(-R "$flat/$name.zip"); fi
  if [ -s "$dir/R.txt" ]; then libs+=("$dir"); fi
done

if [ ! -f "$flat/app.zip" ] || [ -n "$(find "$res" -newer "$flat/app.zip" -print -quit)" ]; then
  rm -f "$flat/app.zip"
  aapt2 compile --dir "$res" -o "$flat/app.zip"
fi

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
link=(aapt2 link -o "$out/app.ap_" -I "$include" --manifest "$manifest" "${assets[@]}"
      --output-text-symbols "$out/R.txt" --auto-add-overlay "${overlays[@]}" -R "$flat/app.zip")
if [ ! -f "$out/app.ap_" ] || [ "$(cat "$out/link.cmd" 2>/dev/null)" != "${link[*]}" ] \
   || [ -n "$(find "$flat" "$manifest" "${assets[@]:1}" -newer "$out/app.ap_" -print -quit)" ]; then
  "${link[@]}"
  echo "${link[*]}" > "$out/link.cmd"
fi

# R.java for package $1 with the symbols named in R.txt file $2, valued from the linked table $out/R.txt
write_r() {
  local file=$gen/${1//.//}/R.java
  mkdir -p "$(dirname "$file")"
  awk -v pkg="$1" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    ($2 " " $3) in val {
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[$2 " " $3] ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' "$out/R.txt" "$2" > "$file.tmp"
  if cmp -s "$file.tmp" "$file"; then rm "$file.tmp"; else mv "$file.tmp" "$file"; fi
}
# the app's own R packages: names from the app's own res/ (not the libraries'), ids from the linked table
own_names() {
  set +o pipefail
  find "$res" -type f ! -path '*/values*' | sed -E 's|.*/([a-z]+)(-[^/]*)?/([^/.]+)(\.[^/]*)?$|\1 \3|' | sort -u
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$res" | sed 's|@+id/|id |'
  grep -rhoE '<(string|color|dimen|style|array|string-array|integer-array|attr|bool|integer|declare-styleable|item type="id")[^>]* name="[^"]+"' "$res/values"* \
    | sed -E 's/^<(string-array|integer-array)/<array/; s/^<item type="id"/<id/; s/^<([a-z-]+)[^>]* name="([^"]+)"/\1 \2/; s/\./_/g; s/^declare-styleable/styleable/'
  set -o pipefail
}
own_r() {
  own_names | sort -u > "$out/own-names.txt"
  awk 'FNR == NR { own[$1 " " $2] = 1; if ($1 == "styleable") sty[$2] = 1; next }
       $2 == "styleable" { for (s in sty) if ($3 == s || index($3, s "_") == 1) { print; next }; next }
       ($2 " " $3) in own' "$out/own-names.txt" "$out/R.txt" > "$out/R-own.txt"
}
own_r
for pkg in $(tr ' ' '\n' <<< "${OWN_R_PACKAGES:-}"); do handwritten "$pkg" || write_r "$pkg" "$out/R-own.txt"; done
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
handwritten "$app_pkg" || write_r "$app_pkg" "$out/R.txt"
for dir in "${libs[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ "$pkg" = "$app_pkg" ] || handwritten "$pkg" || write_r "$pkg" "$dir/R.txt"
done

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$out/app.ap_
EOF

# the compiled sources: src/main/java less pending-sources.txt (files that do not compile yet or stay out)
src=$base/src/main/java dst=$out/sources
mkdir -p "$dst"
( cd "$src" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort ) > "$out/all-sources.txt"
sed -E 's|^src/main/java/||; /^\s*(#|$)/d' "$base/pending-sources.txt" | sort -u > "$out/pending.txt"
comm -23 "$out/all-sources.txt" "$out/pending.txt" > "$out/built-sources.txt"
( cd "$dst" && find . -type f | sed 's|^\./||' | sort ) > "$out/present.txt"
comm -13 "$out/built-sources.txt" "$out/present.txt" | (cd "$dst" && xargs -r rm -f)
while read -r f; do
  if [ ! -f "$dst/$f" ] || [ "$src/$f" -nt "$dst/$f" ]; then mkdir -p "$dst/$(dirname "$f")"; cp -p "$src/$f" "$dst/$f"; fi
done < "$out/built-sources.txt"
