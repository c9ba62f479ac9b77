#!/bin/bash
# Android pre-build step for Maven (run by exec-maven-plugin in generate-sources):
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aar-files into target/aar/<name>/
#  2. links all resources with Debian's aapt v1 against the API 29 framework-res.apk into
#     target/resources.ap_ (handed to Robolectric) and R.java for the app and for every library
#     package whose classes use an R class
#  3. unzips the AARs' classes.jar and libs/*.jar and the compiled R classes into target/classes,
#     where kotlinc, javac and surefire all see them
# Usage: tools/android-prebuild.sh <basedir>
set -euo pipefail
cd "$1"
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf $T/aar $T/generated-sources/r $T/resources.ap_
mkdir -p $T/aar $T/generated-sources/r $T/classes
for f in $T/aar-files/*.aar; do unzip -q -o "$f" -d "$T/aar/$(basename "$f" .aar)"; done
# aapt v1 does not accept some aapt2-era resource syntax found in newer AARs:
#  <id name="x"/>  ->  <item type="id" name="x"/>;   <attr format=".." name="android:x"/> -> no format
#  forward references "@id/x" in layouts -> "@+id/x"
find $T/aar -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name=("[^"]*") */>#<item type="id" name=\1/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
find $T/aar -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#="@id/#="@+id/#g'
RES=(); PKGS=()
for d in $T/aar/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  # an R class only for library packages whose own classes use one (aapt v1 writes the full R for each)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ "$(unzip -p "$d/classes.jar" 2>/dev/null | grep -ac "${pkg//.//}/R\\$")" != 0 ]; then PKGS+=("$pkg"); fi
done
APPRES=(); [ -d src/main/res ] && APPRES=(-S src/main/res)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${APPRES[@]}" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" 2>&1 | { grep -v -e 'warning: string .* has no default translation' -e '^ *$' || true; }
[ -f $T/resources.ap_ ] || { echo "aapt failed" >&2; exit 1; }
for d in $T/aar/*; do
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
done
javac -nowarn -encoding UTF-8 -d $T/classes $(find $T/generated-sources/r -name R.java)
rm -rf $T/aar-files   # copied afresh by every build, so an AAR whose version changed cannot linger
echo "android-prebuild: $(ls $T/aar | wc -l) AARs, $((${#RES[@]} / 2)) with resources, ${#PKGS[@]} library R classes"
