#!/bin/bash
# Called by exec-maven-plugin in phase generate-sources, from the project base directory.
#   $1 = java.home of the JDK running Maven (keytool, and jar when unzip is missing)
#   $2 = framework package for aapt -I (Debian's framework-res.apk)
# Input : target/aar/main/*.aar  AARs of scope compile/runtime   (maven-dependency-plugin copy-dependencies)
#         target/aar/all/*.aar   AARs of every scope, incl. test (idem)
# Output: target/classes               <- classes.jar + libs/*.jar of every main AAR (so javac and surefire see them)
#         target/test-classes          <- classes.jar of test-only AARs (androidx.test:monitor, espresso-idling-resource)
#         target/generated-sources/r   <- R.java of the app + of every AAR package that has resources
#         target/resources.ap_         <- compiled resources, binary manifest and assets, read by Robolectric
#         target/test-classes/com/android/tools/test_config.properties  <- tells Robolectric where they are
#         target/test-tls.p12          <- self-signed key/cert for the fake https hosts (tests only)
set -euo pipefail
JAVA_HOME_="$1"; ANDROID_JAR="$2"; T="$PWD/target"
unpack() { # archive destdir
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAVA_HOME_/bin/jar" xf "$1"); fi
}

rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=(); pkgs=()
for aar in "$T"/aar/all/*.aar; do
  name=$(basename "$aar" .aar); d="$T/aar/x/$name"
  mkdir -p "$d"; unpack "$aar" "$d"
  if [ -e "$T/aar/main/$name.aar" ]; then dest="$T/classes"; else dest="$T/test-classes"; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unpack "$j" "$dest"; fi
  done
  if [ "$dest" = "$T/classes" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

asset_args=()
if [ -d src/main/assets ]; then asset_args=(-A src/main/assets); fi
extra_packages=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$ANDROID_JAR" \
  --extra-packages "$extra_packages" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
{ set +x; } 2>/dev/null

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS

if [ ! -f "$T/test-tls.p12" ]; then
  "$JAVA_HOME_/bin/keytool" -genkeypair -keystore "$T/test-tls.p12" -storetype PKCS12 \
    -storepass changeit -keypass changeit -alias fake-hosts -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=quotes.example" \
    -ext "SAN=dns:quotes-api.example,dns:quotes.example,dns:api.example,dns:server.example,dns:localhost,ip:127.0.0.1" 2>/dev/null
fi
