#!/usr/bin/env bash
# Resource step of the Maven build (called by maven-antrun-plugin in generate-sources):
# unpacks the AARs, lets Debian's aapt (v1) make R and the resource apk, puts the AARs'
# classes on the class path and tells Robolectric where the resources are.
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
    if [ "$(id -u)" = 0 ]; then
        apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip perl >/dev/null
    else
        echo "aapt and android-framework-res are needed: apt-get install aapt android-framework-res" >&2
        exit 1
    fi
fi

# Unpack each AAR once, rewriting what aapt v1 does not accept.
unpack() { # $1 = folder of .aar files, $2 = where to unpack
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$2/$(basename "$aar" .aar)"
        [ -d "$dir" ] && continue
        unzip -q -o "$aar" -d "$dir.tmp"
        if [ -d "$dir.tmp/res" ]; then
            find "$dir.tmp/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
                's/<id\s+name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
                 s/(<attr\s+name="android:[^"]+")\s+format="[^"]*"/$1/g;
                 s/(<attr)\s+format="[^"]*"(\s+name="android:[^"]+")/$1$2/g' {} +
            find "$dir.tmp/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
        fi
        mv "$dir.tmp" "$dir"
    done
}
unpack "$target/aar-files/main" "$target/aar/main"
unpack "$target/aar-files/test" "$target/aar/test"

# App resources first, then the higher-level libraries (the first -S wins on clashes).
res_args=(-S "$base/src/main/res")
for lib in com.google.android.material.material androidx.navigation.navigation-ui androidx.navigation.navigation-fragment \
           androidx.navigation.navigation-runtime androidx.navigation.navigation-common androidx.appcompat.appcompat \
           androidx.appcompat.appcompat-resources; do
    d=$(ls -d "$target/aar/main/$lib"-* 2>/dev/null | head -n 1)
    [ -n "$d" ] && [ -d "$d/res" ] && res_args+=(-S "$d/res")
done
for d in "$target"/aar/main/*/; do
    d=${d%/}
    [ -d "$d/res" ] || continue
    case " ${res_args[*]} " in *" $d/res "*) continue ;; esac
    res_args+=(-S "$d/res")
done

gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" "${res_args[@]}" -J "$gen" -F "$target/resources.ap_"

# The libraries' R classes: the app's R under each library package (same ids). The first
# commit holds three of them itself.
for manifest in "$target"/aar/main/*/AndroidManifest.xml; do
    pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' "$manifest")
    case "$pkg" in ""|br.com.dalralio|androidx.cardview|androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate) continue ;; esac
    out="$gen/${pkg//.//}"
    [ -f "$out/R.java" ] && continue
    mkdir -p "$out"
    sed "s/^package br\.com\.dalralio;/package $pkg;/" "$gen/br/com/dalralio/R.java" > "$out/R.java"
done

# The AARs' classes on the class path.
extract() { # $1 = unpacked AARs, $2 = classes folder; service files are merged, not overwritten
    [ -f "$2/.aar-classes" ] && return 0
    mkdir -p "$2/META-INF/services"
    for jar in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
        [ -e "$jar" ] || continue
        unzip -q -n "$jar" -d "$2" -x 'META-INF/services/*' 'META-INF/MANIFEST.MF'
        for service in $(unzip -Z1 "$jar" 'META-INF/services/*' 2>/dev/null | grep -v '/$'); do
            unzip -p "$jar" "$service" >> "$2/$service"
        done
    done
    touch "$2/.aar-classes"
}
extract "$target/aar/main" "$target/classes"
extract "$target/aar/test" "$target/test-classes"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=br.com.dalralio
PROPS
