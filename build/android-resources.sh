#!/bin/bash
# Called by the pom's antrun step: unpacks each AAR into its own folder under target/aars, puts its
# classes on the class path (main AARs into target/classes, test AARs into target/test-classes),
# links src/main/res with the AARs' res through Debian's aapt into the R classes and the resources
# apk (assets included), and writes the test_config.properties that Robolectric reads.
# Arguments: target folder, folder for the generated R sources, local Maven repository,
# main AAR paths, test AAR paths (each list separated by spaces).
set -euo pipefail
target=$1 generated=$2 repo=$3 main_aars=$4 test_aars=$5
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$generated"

res_args=() packages=
unpack() { # $1: aar, $2: folder its classes go into
    local rel=${1#"$repo"/} folder
    folder=$target/aars/$(dirname "$(dirname "$(dirname "$rel")")" | tr / .).$(basename "$(dirname "$(dirname "$rel")")")
    mkdir -p "$folder"
    unzip -q -o "$1" -d "$folder"
    for jar in "$folder"/classes.jar "$folder"/libs/*.jar; do
        # 11: the jar holds nothing but META-INF (support-v4 only brings the other AARs).
        [ -f "$jar" ] && { unzip -qq -o "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; }
    done
    unpacked=$folder
}
for aar in $main_aars; do
    unpack "$aar" "$target/classes"
    [ -d "$unpacked/res" ] && res_args+=(-S "$unpacked/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$unpacked/AndroidManifest.xml" | head -1)
    packages=${packages:+$packages:}$package
done
for aar in $test_aars; do
    unpack "$aar" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I "$framework" --extra-packages "$packages" \
    -J "$generated" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.bitapp.high.protein
PROPS
