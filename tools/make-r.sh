#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files, joins their classes into target/aar-jars/aars.jar
# and runs aapt over the app's and the AARs' resources and assets: R.java for every package, and
# target/resources.ap_ (the assets merged as an APK holds them, e.g. the date picker's font).
set -e
base=$1; target=$2
cd "$target"
rm -rf aars aar-classes assets && mkdir -p aars aar-classes aar-jars generated-sources/r assets
res=(); pkgs=(com.netease.nim.uikit)
for aar in aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "aars/$name"
  [ -f "aars/$name/classes.jar" ] && (cd aar-classes && unzip -q -o "../aars/$name/classes.jar")
  for lib in "aars/$name"/libs/*.jar; do [ -f "$lib" ] && (cd aar-classes && unzip -q -o "../$lib"); done
  [ -d "aars/$name/res" ] && res+=(-S "aars/$name/res")
  [ -d "aars/$name/assets" ] && cp -r "aars/$name/assets/." assets/
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aars/$name/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
rm -rf aar-classes/META-INF
(cd aar-classes && jar cf ../aar-jars/aars.jar .)
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." assets/
rm -rf generated-sources/r/*
aapt package -f -m --auto-add-overlay -J generated-sources/r -F resources.ap_ \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" -A assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
