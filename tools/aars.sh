#!/bin/bash
# Build step (run by exec-maven-plugin in generate-sources): unzips the AARs that
# maven-dependency-plugin copied, puts their classes on the class path and runs
# Debian's aapt over the app's resources and theirs, making R and resources.ap_.
set -euo pipefail
base=$1
t=$base/target
app_package=br.com.mc2.filmow
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar-classes" "$t/aar-test-classes" "$t/aar" "$t/generated-sources/r" "$t/generated-test-resources/com/android/tools"

unpack() { # aar, classes dir
    local d=$t/aar/$(basename "$1" .aar)
    rm -rf "$d" && unzip -qo "$1" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
    for jar in "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
}

res=()
packages=()
# the first -S wins: design and appcompat go before the other libraries
for aar in $(ls "$t"/aars/*design.aar "$t"/aars/*appcompat-v7.aar; ls "$t"/aars/*.aar | grep -v -e 'design.aar$' -e 'appcompat-v7.aar$'); do
    unpack "$aar" "$t/aar-classes"
    d=$t/aar/$(basename "$aar" .aar)
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# AARs only the tests need (Robolectric brings androidx.test:monitor)
for aar in "$t"/aars-test/*.aar; do
    if [ ! -f "$t/aars/$(basename "$aar")" ]; then unpack "$aar" "$t/aar-test-classes"; fi
done

mkdir -p "$t/classes" "$t/test-classes"
cp -r "$t/aar-classes/." "$t/classes/"
cp -r "$t/aar-test-classes/." "$t/test-classes/"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v "^$app_package\$" | paste -sd: -)
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res[@]}" "${assets[@]}" -J "$t/generated-sources/r" \
    --custom-package "$app_package" --extra-packages "$extra" -F "$t/resources.ap_"

cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$app_package
PROPS
