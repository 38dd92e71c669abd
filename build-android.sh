#!/usr/bin/env bash
# Android part of the Maven build (called by maven-antrun-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class path (target/classes), and runs Debian's aapt once to make every R class and the resource
# package that Robolectric loads (target/robolectric/com/android/tools/test_config.properties).
set -euo pipefail
target=$1
framework_res=$2
root=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/robolectric/com/android/tools"

res_dirs=()
packages=(dramedor.apps.shiftsmanager.ui dramedor.apps.ui dramedor.model.v1)
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages+=("$package")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -I "$framework_res" \
    -S "$root/src/main/res" "${res_dirs[@]}" \
    -A "$root/src/main/assets" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/shiftsmanagerfree.ap_"

cat > "$target/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/shiftsmanagerfree.ap_
android_custom_package=dramedor.apps.shiftsmanagerfree
PROPS
