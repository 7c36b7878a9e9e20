#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <target>/aar onto the class paths and makes R and the
# resource apk with aapt. Usage: build/android.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
res=()
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar-x/$name
  case $name in
    androidx.test*) dest=$target/test-classes ;;   # Robolectric's own test-scope AARs
    *) dest=$target/classes ;;
  esac
  if [ ! -f "$dir/.unpacked" ]; then
    mkdir -p "$dir" "$dest"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$dest" && jar xf "$jar")
    done
    touch "$dir/.unpacked"
  fi
  [ "$dest" = "$target/classes" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
# src/main/java already holds the app's Manifest class
rm -f "$target/generated-sources/r/com/ralrinia/jan2018/Manifest.java"
