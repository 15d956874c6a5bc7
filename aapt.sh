# Makes R for the app and each library with Debian's aapt, and puts the AARs' classes on the class path.
set -e
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "missing aapt: apt-get install -y aapt android-framework-res" >&2; exit 1; }
ux() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
S= P=
for a in "$PWD"/target/aars/*.aar; do
  d=${a%.aar}; ux "$a" "$d"
  [ -f "$d/classes.jar" ] && ux "$d/classes.jar" target/classes
  [ -d "$d/res" ] && S="$S -S $d/res"
  [ -s "$d/R.txt" ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -S src/main/res $S \
  --extra-packages "${P#:}" -J target/generated-sources/r -F target/resources.ap_
