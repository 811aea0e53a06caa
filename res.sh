# sh res.sh BUILD_DIR JAVA_HOME AAR...
# Unpacks each AAR and has Debian's aapt make R for the app and for every library, plus the
# resource APK that Robolectric loads.
set -e
t=$1 jdk=$2; shift 2
rm -rf "$t/aar" "$t/r"; mkdir -p "$t/r"
S= P= i=0
for a in "$@"; do
  i=$((i+1)); d=$t/aar/$i; mkdir -p "$d"          # numbered: two AARs are both runtime-1.1.1.aar
  (cd "$d" && "$jdk/bin/jar" xf "$a")
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/r" --extra-packages "${P#:}" -F "$t/resources.ap_"
