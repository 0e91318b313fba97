#!/usr/bin/env bash
# Runs after Maven copied the AARs into target/aar-files/: unpacks each into target/aars/<name>/,
# puts each AAR's classes on the class paths and makes R for the app and every library package with Debian's aapt v1.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aars $T/classes $T/test-classes/com/android/tools $T/generated-sources/aapt
res=(); pkgs=()
for a in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$a" .aar)
  [ "$d" -nt "$a" ] || { rm -rf "$d"; unzip -qo "$a" -d "$d"; }
done
for d in $T/aars/*/; do
  name=$(basename "$d")
  dest=$T/classes; case "$name" in monitor*) dest=$T/test-classes;; esac
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $dest; done
  # aapt v1 rejects the <id> tags of these three; their ids are declared in src/main/res/values/ids.xml
  case "$name" in lifecycle-runtime*|lifecycle-viewmodel-2*|savedstate*) ;; *) [ -d "$d"res ] && res+=(-S "$d"res);; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/aapt -F $T/resources.ap_ \
  --extra-packages "$extra"
printf 'android_resource_apk=%s\nandroid_custom_package=org.telnovel\n' "$PWD/$T/resources.ap_" \
  > $T/test-classes/com/android/tools/test_config.properties
