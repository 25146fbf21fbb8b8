#!/usr/bin/env bash
# Called by Maven (generate-sources): puts the Android libraries' classes on the classpath, makes R and
# the resource apk with aapt, and tells Robolectric where that apk is.
set -euo pipefail
out=target/android
libs=$out/libs
framework=/usr/share/android-framework-res/framework-res.apk

if [ ! -f "$out/.unpacked" ]; then
    rm -rf "$out/res" "$out/pulltorefresh"
    mkdir -p target/classes target/test-classes "$out/res"
    for lib in "$libs"/*.aar; do
        name=$(basename "$lib" .aar)
        dest=target/classes
        case "$name" in monitor-*|espresso-*) dest=target/test-classes ;; esac
        tmp=$(mktemp -d)
        unzip -q -o "$lib" -d "$tmp"
        [ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -d "$dest" -x 'META-INF/*'
        if [ -d "$tmp/res" ] && [ -n "$(find "$tmp/res" -type f | head -1)" ] && [ "$dest" = target/classes ]; then
            mkdir -p "$out/res/$name"
            cp -r "$tmp/res" "$out/res/$name/"
            cp "$tmp/AndroidManifest.xml" "$out/res/$name/"
        fi
        rm -rf "$tmp"
    done
    for lib in "$libs"/*.apklib; do
        unzip -q -o "$lib" -d "$out/pulltorefresh"
        mkdir -p "$out/res/pulltorefresh"
        cp -r "$out/pulltorefresh/res" "$out/pulltorefresh/AndroidManifest.xml" "$out/res/pulltorefresh/"
    done
    touch "$out/.unpacked"
fi

args=()
packages=()
for dir in "$out"/res/*/; do
    args+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
rm -rf "$out/r"
mkdir -p "$out/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -I "$framework" -J "$out/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$out/app.ap_"

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$out/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dravotia.org.featuresmalltown
EOF
