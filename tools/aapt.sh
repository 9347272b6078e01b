#!/bin/bash
# Unpacks the AAR libraries (classes for javac, kotlinc and Robolectric) and makes R and the
# resources file with Debian's aapt. Run by Maven in generate-sources, after target/aars.txt is written.
set -e
T=target
R=$T/generated-sources/r
mkdir -p $T/aar $T/classes $R
RES=()
PKGS=()
for aar in $(tr ':' ' ' < $T/aars.txt); do
    d=$T/aar/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
        unzip -qo "$aar" -d "$d"
        # aapt v1 does not take these forms
        if [ -d "$d/res" ]; then
            find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
                -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' -e 's/"@id\//"@+id\//g' {} +
        fi
    fi
    unzip -qo "$d/classes.jar" -d $T/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $R -F $T/resources.ap_
APP=com.velleria.cunliang.wjcl
# the app's R classes are left open so that each library's R can extend them
sed -i 's/public static final class/public static class/' $R/${APP//.//}/R.java
TYPES=$(sed -n 's/.*public static class \([a-z_]*\).*/\1/p' $R/${APP//.//}/R.java)
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
    [ "$p" = "$APP" ] && continue
    mkdir -p $R/${p//.//}
    {
        echo "package $p;"
        echo "public final class R {"
        for t in $TYPES; do echo "    public static class $t extends $APP.R.$t {}"; done
        echo "}"
    } > $R/${p//.//}/R.java
done
