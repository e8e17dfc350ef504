#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files, joins their classes into target/aar-jars/aars.jar
# and runs aapt over the app's and the AARs' resources: R.java for every package, and target/resources.ap_
# (which also carries the app's assets).
set -e
base=$1; target=$2
cd "$target"
rm -rf aars aar-classes && mkdir -p aars aar-classes aar-jars generated-sources/r
res=(); pkgs=(com.netease.nim.uikit)
for aar in aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "aars/$name"
  [ -f "aars/$name/classes.jar" ] && (cd aar-classes && unzip -q -o "../aars/$name/classes.jar")
  for lib in "aars/$name"/libs/*.jar; do [ -f "$lib" ] && (cd aar-classes && unzip -q -o "../$lib"); done
  [ -d "aars/$name/res" ] && res+=(-S "aars/$name/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aars/$name/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
rm -rf aar-classes/META-INF
(cd aar-classes && jar cf ../aar-jars/aars.jar .)
rm -rf generated-sources/r/*
aapt package -f -m --auto-add-overlay -J generated-sources/r -F resources.ap_ \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
