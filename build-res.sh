#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that copy-dependencies put under
# target/aars, puts their classes on the class path (target/classes, or target/test-classes for
# test AARs) and makes R for the app and for each AAR package with resources, using Debian's aapt.
set -euo pipefail
target=${1:-target}
framework=/usr/share/android-framework-res/framework-res.apk
res_args=(-S src/main/res)
packages=()
for scope_dir in "$target"/aars/*/; do
    scope=$(basename "$scope_dir")
    classes="$target/classes"
    [ "$scope" = test ] && classes="$target/test-classes"
    mkdir -p "$classes"
    for aar in "$scope_dir"*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aar-unpacked/$scope/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
        done
        if [ "$scope" != test ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p "$target/generated-sources/r" "$target/res"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    "${res_args[@]}" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/res/resources.ap_"
