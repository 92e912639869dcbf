#!/bin/bash
# Unpack AARs copied by maven-dependency-plugin, put their classes on the class path
# (by extracting into target/classes / target/test-classes), and run Debian's aapt to
# generate R.java (app + library packages) and a resources .ap_ for Robolectric.
set -euo pipefail
BASEDIR="$1"                      # ${project.basedir}
T="$BASEDIR/target"
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=garvidor.companyapp.training

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar/main" "$T/aar/test" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for f in "$T"/aar-files/$scope/*.aar; do
    [ -e "$f" ] || continue
    d="$T/aar/$scope/$(basename "$f" .aar)"
    mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$dest"; fi
    for j in "$d"/libs/*.jar; do if [ -e "$j" ]; then unzip -q -o "$j" -d "$dest"; fi; done
  done
  rm -rf "$dest/module-info.class" "$dest/META-INF/versions" "$dest/META-INF/MANIFEST.MF"
done

# Library res dirs and packages (only AARs with a non-empty R.txt need an R class)
RES_ARGS=(); PKGS=()
for d in "$T"/aar/main/*; do
  if [ -d "$d/res" ]; then
    # Fix-ups for Debian's aapt (v1, Android 10) on resources made by newer AGP/aapt2:
    #  - android:lStar (API 31) is unknown to the API 29 framework-res.apk -> drop it
    #  - <id name="x"/> shorthand is not understood -> <item type="id" name="x"/>
    #  - format= on a redeclared android: attr inside declare-styleable -> "already defined" -> drop format
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e '/android:lStar/d' \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    RES_ARGS+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -v "^$APP_PKG\$" | paste -sd: -)

mkdir -p "$T/aapt"
ASSETS=(); [ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FW" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$T/aapt/resources.ap_"
{ set +x; } 2>/dev/null
echo "aapt: generated R for $APP_PKG and $(echo "$EXTRA" | tr ':' ' ' | wc -w) library packages"
