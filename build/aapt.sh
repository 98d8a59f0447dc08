#!/bin/bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the main and test
# class paths, and has aapt make R (for the app, com.fenleVio and each library) and the resource package.
# Arguments: the build directory, the framework-res.apk to compile against, the resource package to write.
set -e
target=$1; framework=$2; apk=$3
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=(); packages=com.fenleVio
for kind in main test; do
    classes=$target/classes; [ $kind = test ] && classes=$target/test-classes
    for aar in "$target"/aars/$kind/*/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar/$(basename "$aar" .aar)
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
            # aapt v1 reads <id name="x"/> in values as an error: write it as an item.
            find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
        done
        if [ $kind = main ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
            [ -n "$pkg" ] && packages=$packages:$pkg
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$apk"
