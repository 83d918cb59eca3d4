#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs' classes onto the class path,
# runs Debian's aapt once over the app's and the AARs' resources (R.java for `app` and the library
# packages, and the resource apk), and writes Robolectric's test_config.properties.
# usage: android-resources.sh <basedir> <target>
set -euo pipefail
base=$1; target=$2
fw=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/aapt
mkdir -p "$target/classes" "$target/test-classes" "$gen" "$target/robolectric"

# 1. unpack every AAR, and its classes.jar / libs/*.jar into the matching class folder
resdirs=(); pkgs=(); testmanifests=()
for scope in main test; do
  out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
  for aar in "$target"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$scope/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
      done
      # 2. make the library resources readable for aapt v1
      if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
      fi
    fi
    if [ -d "$dir/res" ]; then resdirs+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
      p=$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      if [ -n "$p" ]; then pkgs+=("$p"); fi
    fi
    if [ "$scope" = test ] && [ -f "$dir/AndroidManifest.xml" ]; then testmanifests+=("$dir/AndroidManifest.xml"); fi
  done
done
rm -f "$target/classes/module-info.class" "$target/test-classes/module-info.class"

# android: attributes that the API 29 framework-res does not know are dropped from library values
known=$target/aapt-framework-attrs.txt
[ -s "$known" ] || aapt dump resources "$fw" | sed -n -E 's/.*android:attr\/([A-Za-z0-9_]+):.*/\1/p' | sort -u > "$known"
for scope in main test; do
  for dir in "$target"/aar/$scope/*/res; do
    [ -d "$dir" ] || continue
    { grep -rhoE '(name="android:[A-Za-z0-9_]+")' "$dir" --include='*.xml' 2>/dev/null || true; } | sed -E 's/name="android:(.*)"/\1/' | sort -u | comm -23 - "$known" | while read -r a; do
      find "$dir" -name '*.xml' -print0 | xargs -0 -r sed -i -E "/<(attr|item) name=\"android:$a\"/d"
    done
  done
done
rm -f "$target/classes/module-info.class" "$target/test-classes/module-info.class"

# 3. the manifest for aapt and Robolectric: the app's, plus the test AARs' <application> children
manifest=$target/robolectric/AndroidManifest.xml
extra=$(for m in "${testmanifests[@]}"; do
  sed -n '/<application[^>]*[^/]>/,/<\/application>/p' "$m" | sed '1d;$d'
done | sed 's/\${applicationId}/com.jalbetec.app/g')
awk -v extra="$extra" '/<\/application>/ && !done { print extra; done=1 } { print }' "$base/src/main/AndroidManifest.xml" > "$manifest"

# 4. one aapt run: R for `app` and for every library package, and the resource apk
extras=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'app' | paste -sd: -)
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$base/src/main/res" "${resdirs[@]}" \
  -I "$fw" --custom-package app ${extras:+--extra-packages "$extras"} \
  -J "$gen" -F "$target/app-resources.apk"

# 5. Robolectric reads this to find the manifest and the resource apk
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$manifest
android_resource_apk=$target/app-resources.apk
P
