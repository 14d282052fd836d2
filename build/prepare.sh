#!/bin/bash
# Build step run by maven-antrun in generate-sources (see pom.xml):
# unpacks the AARs that Maven copied to target/aars onto the class path, makes R and
# target/resources.ap_ with Debian's aapt, and writes Robolectric's test_config.properties.
set -eo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
    echo "prepare.sh: needs Debian's aapt: apt-get update && apt-get install -y aapt android-framework-res" >&2
    exit 1
fi
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar

# own packages that have an R of their own
PKGS=com.allenex.lib.order_module:com.allenex.lib.other_module:com.allenex.lib.signup_module
PKGS=$PKGS:com.allenex.lib.convert_module:com.allenex.lib.savemessage_module
PKGS=$PKGS:com.allenex.lib.base_module:com.allenex.lib.arouter_module
RES=()
for aar in $T/aars/*.aar; do
    n=$(basename $aar .aar); d=$T/aar/$n
    # androidx.* AARs come with Robolectric (tests only); the app uses the support library
    case $n in androidx.*) out=$T/test-classes; app=;; *) out=$T/classes; app=1;; esac
    if [ ! -f $d/.done ] || [ $aar -nt $d/.done ]; then
        rm -rf $d; mkdir -p $d; unzip -q -o $aar -d $d
        for j in $d/classes.jar $d/libs/*.jar; do
            if [ -f $j ]; then unzip -q -o $j -x 'META-INF/*' -d $out || [ $? = 11 ]; fi
        done
        touch $d/.done
    fi
    [ -n "$app" ] || continue
    [ -d $d/res ] && RES+=(-S $d/res)
    p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && PKGS=$PKGS:$p
done

AP=$T/resources.ap_
if [ ! -f $AP ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml build/prepare.sh -newer $AP | head -1)" ]; then
    rm -rf $T/r-new; mkdir -p $T/r-new
    aapt package -f -m --auto-add-overlay --no-version-vectors \
        -M src/main/AndroidManifest.xml -I $FW -S src/main/res "${RES[@]}" \
        -J $T/r-new -F $AP.tmp --extra-packages $PKGS
    mv $AP.tmp $AP
    # copy only changed R.java files, so that javac doesn't recompile everything each build
    (cd $T/r-new && find . -name '*.java') | while read -r f; do
        if ! cmp -s $T/r-new/$f $T/generated-sources/r/$f; then
            mkdir -p $(dirname $T/generated-sources/r/$f); cp $T/r-new/$f $T/generated-sources/r/$f
        fi
    done
fi

cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$AP
android_custom_package=com.allenex.app.xjaccountant
END
