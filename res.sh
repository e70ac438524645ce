#!/bin/sh
# Build step run by Maven after it copies the AARs into target/aar (target/test-aar for the
# tests'): unpacks them, compiles the app's res/ with theirs into target/resources.ap_ (the
# resource APK that Robolectric reads) with Debian's aapt, writes the libraries' R classes and
# puts the AARs' classes on the class path.
set -e
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
# unpack <aar dir> <class dir>
unpack() {
    for f in $1/*.aar; do
        d=${f%.aar}
        rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$f")
        (cd $2 && jar xf "$d/classes.jar")
    done
}
unpack $t/aar $t/classes
[ -d $t/test-aar ] && unpack $t/test-aar $t/test-classes
# aapt 1 wants <item type="id"> for ids, and no format on an android: attribute in a styleable.
sed -i 's/<id name=/<item type="id" name=/; s/<attr format="[^"]*" name="android:/<attr name="android:/' $t/aar/*/res/values/values.xml
# aapt 1 wants every id declared before a layout names it with @id/.
mkdir -p $t/ids/values
{
    echo '<resources>'
    cat $t/aar/*/res/layout*/*.xml | grep -o '@+\?id/[A-Za-z0-9_]*' | sed 's/.*\///' | sort -u \
        | sed 's/.*/    <item type="id" name="&"\/>/'
    echo '</resources>'
} > $t/ids/values/ids.xml
dirs="-S src/main/res -S target/ids"
packages=""
for d in $t/aar/*/; do
    if [ -d "$d/res" ]; then
        dirs="$dirs -S $d/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    $dirs -J $t/generated-sources/r -F $t/resources.ap_
# The app's own R.java is in src/main/java and keeps its ids; aapt's copy is not compiled.
rm $t/generated-sources/r/com/welrevel/legopixel/R.java
