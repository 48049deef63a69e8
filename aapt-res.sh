#!/usr/bin/env bash
# Android resource step for the Maven build (run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin copied the .aar files).
#  1. explodes every .aar; its classes.jar (+ libs/*.jar) go into target/classes
#     (test-scope aars into target/test-classes);
#  2. patches the libraries' res/ so that aapt v1 (Android 10) accepts it;
#  3. runs aapt once over app res + all library res: one resources.ap_
#     (binary manifest + resources.arsc + res/ + assets/) and the app's R.java,
#     then gives every library package an R class with the same ids.
set -euo pipefail
cd "$(dirname "$0")"
REPO=${1:-$HOME/.m2/repository}

T=target
FW=/usr/share/android-framework-res/framework-res.apk   # API 29
X=$T/aar/x
GEN=$T/generated-sources/r
rm -rf "$X" "$T/aar/xtest" "$GEN" "$T/aapt"
mkdir -p "$X" "$GEN" "$T/aapt" "$T/classes" "$T/test-classes" "$T/tmp"

# 1. explode aars, put their classes on the (test) classpath
explode() { # $1 = dir of .aar files, $2 = where to explode them, $3 = class output dir
  local aar d j
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$2/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$3"
    done
  done
  return 0
}
explode "$T/aar/main" "$X" "$T/classes"
explode "$T/aar/test" "$T/aar/xtest" "$T/test-classes"

# OpenCV: openpnp's native for this machine, under the name the code loads (opencv_java4)
case "$(uname -m)" in aarch64|arm64) ARCH=ARMv8;; *) ARCH=x86_64;; esac
mkdir -p "$T/native"
unzip -p "$REPO/org/openpnp/opencv/4.9.0-0/opencv-4.9.0-0.jar" "nu/pattern/opencv/linux/$ARCH/libopencv_java490.so" > "$T/native/libopencv_java4.so"

# 2. make library resources digestible for aapt v1
#  - drop -v31+ resource dirs (they use API 31+ framework attrs/colors)
find "$X" -path '*/res/*' -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -prune -exec rm -rf {} +
#  - values: <id/> shorthand, format= on android: attrs, % dimens, <macro>
for v in "$X"/*/res/values*/*.xml; do
  [ -f "$v" ] || continue
  sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\?\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    "$v"
  if grep -q '<macro ' "$v"; then   # inline aapt2 <macro>s, then delete them
    sed -n 's#^[[:space:]]*<macro name="\([^"]*\)">\(.*\)</macro>[[:space:]]*$#s|@macro/\1\\([^A-Za-z0-9_]\\)|\2\\1|g#p' \
      "$v" >> "$T/aapt/macros.sed"
    sed -i '/<macro name=/d' "$v"
  fi
done
if [ -s "$T/aapt/macros.sed" ]; then
  for pass in 1 2; do   # twice: a macro may expand to another macro
    grep -rl '@macro/' "$X"/*/res | xargs -r sed -i -f "$T/aapt/macros.sed" || true
  done
fi
#  - forward references to ids declared later in the same file
grep -rl '"@id/' --include='*.xml' "$X"/*/res 2>/dev/null | grep -v '/values' \
  | xargs -r sed -i 's#"@id/#"@+id/#g' || true

# android:lStar (API 31, used by androidx.core's ColorStateListItem styleable)
# is not in the API 29 framework-res: give aapt a one-attribute "android"
# package holding it at its real id 0x01010647.
mkdir -p "$T/aapt/shim/res/values"
echo '<manifest package="android"/>' > "$T/aapt/shim/AndroidManifest.xml"
cat > "$T/aapt/shim/res/values/attrs.xml" <<'EOF'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
aapt package -f -x -M "$T/aapt/shim/AndroidManifest.xml" -S "$T/aapt/shim/res" -F "$T/aapt/shim.apk"

# 3. one aapt run: app res first (wins), then every library res
args=(-S src/main/res)
pkgs=()
for d in "$X"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
[ -d src/main/assets ] && args+=(-A src/main/assets)

if ! aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${args[@]}" \
    -I "$FW" -I "$T/aapt/shim.apk" \
    -J "$GEN" -F "$T/resources.ap_" > "$T/aapt/aapt.log" 2>&1; then
  grep -v 'is beyond type entryCount\|entry count inconsistent' "$T/aapt/aapt.log" >&2
  exit 1
fi

# Library R classes. aapt's --extra-packages would write a full 2.2 MB copy of
# R.java per library (42 files, ~17 s more javac). Instead: make the app's
# R.<type> classes non-final and give each library package an R whose R.<type>
# extends them; the JVM resolves getstatic androidx/core/R$styleable.X through
# the superclass, so every package sees the same ids.
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
appR=$GEN/${app//.//}/R.java
sed -i 's/^    public static final class \([a-z_]*\) {/    public static class \1 {/' "$appR"
types=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$appR")
for p in "${pkgs[@]}"; do
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"
    echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $app.R.$t {}"; done
    echo "}"; } > "$GEN/${p//.//}/R.java"
done
