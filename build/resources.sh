#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes in target/classes
# (where javac and surefire see them) and compiles all resources with Debian's aapt into
# target/resources.ap_ and the R classes of every library package.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r"
res=(-S src/main/res -S stubs/res)
packages=com.chu.mylibrary:com.youyi.yyviewsdklibrary
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/$name"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # material's resources first: the first -S wins
        case "$name" in material-*) res=(-S src/main/res -S stubs/res -S "$dir/res" "${res[@]:4}") ;; *) res+=(-S "$dir/res") ;; esac
    fi
    # every library whose code reads its own R class gets one
    if [ -s "$dir/R.txt" ]; then
        packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
    --extra-packages "$packages" -F "$t/resources.ap_" -J "$t/generated-sources/r"
# The app's own R class is the committed src/main/java/com/selvobex/webcapture/R.java.
rm -f "$t/generated-sources/r/com/selvobex/webcapture/R.java"
