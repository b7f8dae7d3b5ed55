#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied every AAR to target/aar/{main,test}/<group>.<artifact>-<version>.aar.
#  1. classes.jar (+ libs/*.jar) of each AAR -> target/classes (main) / target/test-classes (test)
#     (Maven's output directories are on every compile/test class path: javac, kotlinc, surefire)
#  2. aapt (v1): R.java for the app package and every AAR package that has resources,
#     and the binary resources package target/resources.ap_
#  3. Robolectric's com/android/tools/test_config.properties on the test class path
# Env (set by the pom): BASEDIR TARGET AAPT FRAMEWORK_RES APP_PACKAGE
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${AAPT:=aapt}" "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}" "${APP_PACKAGE:?}"

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# aapt's default ignore pattern (listed so it can be extended, e.g. AAPT_IGNORE_EXTRA='<dir>raw-foo')
IGNORE='!.svn:!.git:.*:<dir>_*:!CVS:thumbs.db:picasa.ini:*~'
IGNORE_EXTRA=${AAPT_IGNORE_EXTRA:-}

aar_dirs() { # $1 = target/aar/main|test holding *.aar (copied by maven-dependency-plugin); unzips each
            # to $1/x/<name>/ and prints those dirs, sorted
  local f d
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    d="$1/x/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    fi
    echo "$d"
  done | sort
}

extract_classes() { # $1 = list of AAR dirs, $2 = dest dir
  mkdir -p "$2"
  while read -r d; do
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done < "$1"
  rm -rf "$2/META-INF/MANIFEST.MF" "$2/module-info.class" "$2/META-INF/versions"
}

# the app's sources less the out-of-build lists -> target/app-src (the build's source root)
python3 "$BASEDIR/build/app-sources.py" "$BASEDIR" "$TARGET/app-src"

mkdir -p "$TARGET/aar"
aar_dirs "$TARGET/aar/main" > "$TARGET/aar/main.list"
aar_dirs "$TARGET/aar/test" > "$TARGET/aar/test.list"
extract_classes "$TARGET/aar/main.list" "$TARGET/classes"
extract_classes "$TARGET/aar/test.list" "$TARGET/test-classes"

# ---- aapt ----
res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
aars_with_res=()
while read -r d; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aars_with_res+=("$d")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && pkgs+=("$p")
  fi
done < "$TARGET/aar/main.list"
# rewrite AAR res for aapt v1 (see build/aar_res_compat.py)
while read -r r; do res_args+=(-S "$r"); done < <(AAPT="$AAPT" FRAMEWORK_RES="$FRAMEWORK_RES" \
    python3 "$BASEDIR/build/aar_res_compat.py" "$TARGET/aar/res-compat" "${aars_with_res[@]}")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

assets="$BASEDIR/src/main/assets"
rm -rf "$TARGET/aapt-r"; mkdir -p "$TARGET/aapt-r"
asset_args=()
[ -d "$assets" ] && asset_args=(-A "$assets")

# the aapt call
"$AAPT" package -f -m \
  --auto-add-overlay \
  --min-sdk-version 21 --target-sdk-version 29 \
  --custom-package "$APP_PACKAGE" \
  ${extra:+--extra-packages "$extra"} \
  --ignore-assets "$IGNORE${IGNORE_EXTRA:+:$IGNORE_EXTRA}" \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -J "$TARGET/aapt-r" \
  -F "$TARGET/resources.ap_"


# app R -> generated-sources/r (kotlinc + javac); library R classes (each a full copy of all ids,
# as aapt v1 writes them) -> generated-sources/r-libs (javac only: keeps kotlinc fast)
app_dir=${APP_PACKAGE//.//}
rm -rf "$TARGET/generated-sources/r" "$TARGET/generated-sources/r-libs"
mkdir -p "$TARGET/generated-sources/r/$app_dir"
mv "$TARGET/aapt-r/$app_dir/R.java" "$TARGET/generated-sources/r/$app_dir/R.java"
mv "$TARGET/aapt-r" "$TARGET/generated-sources/r-libs"

# ---- Robolectric: binary resources mode ----
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_merged_assets=${assets}
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-res.sh: $(wc -l < "$TARGET/aar/main.list") main AARs, $(wc -l < "$TARGET/aar/test.list") test AARs, R packages: $APP_PACKAGE${extra:+:$extra}"
