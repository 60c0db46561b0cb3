#!/usr/bin/env bash
# Does the Android build steps that Maven has no plugin for, from the project's folder:
# unpacks the AARs that Maven resolved (target/aars/*.txt) onto the class paths, links the app's
# resources with theirs through aapt into target/resources.apk, writes the R classes, and makes the
# feed stand-in's TLS key (stubs/feed) once.
# Arguments: the framework-res.apk to link against, the folder for the TLS key store.
set -euo pipefail
framework=$1 tls=$2
t=target
rm -rf "$t/aar" "$t/generated-sources/r" "$t/r-txt"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/r-txt"

res=() libs=() n=0
# Unpacks one AAR's classes (and libs/*.jar) into $2; keeps a rewritten copy of its res for aapt.
unpack() {
  local aar=$1 dest=$2 dir
  n=$((n + 1)); dir=$t/aar/$n
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"; done
  [ "$dest" = "$t/classes" ] || return 0
  if [ -d "$dir/res" ]; then
    # aapt v1 rejects some forms that newer tools accept.
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's/"@id\//"@+id\//g' \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/(<attr name="android:[A-Za-z_]+")[^>]*format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" (name="android:[A-Za-z_]+")/<attr \1/g' {} +
    res+=(-S "$dir/res")
  fi
  [ -f "$dir/R.txt" ] && libs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1) $dir/R.txt")
  return 0
}
for aar in $(tr ':' ' ' < "$t/aars/compile.txt"); do unpack "$aar" "$t/classes"; done
for aar in $(tr ':' ' ' < "$t/aars/test.txt"); do
  grep -q "$aar" "$t/aars/compile.txt" || unpack "$aar" "$t/test-classes"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res -S stubs/res "${res[@]}" -J "$t/generated-sources/r" \
  --output-text-symbols "$t/r-txt" -F "$t/resources.apk"

# Each library's R holds the names of its own R.txt with the ids that aapt gave them.
# androidx.cardview.R is the project's own (src/main/java) and is not written.
for lib in "${libs[@]}"; do
  pkg=${lib%% *} txt=${lib#* }
  case "$pkg" in ""|androidx.cardview) continue;; esac
  out=$t/generated-sources/r/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  cat "$txt" >> "$out.txt"
done
find "$t/generated-sources/r" -name R.java.txt | while read -r txt; do
  pkg=$(dirname "${txt#"$t/generated-sources/r/"}"); pkg=${pkg//\//.}
  awk -v pkg="$pkg" '
    NR == FNR { key = $2 " " $3; sub(/^[^ ]+ [^ ]+ [^ ]+ /, ""); id[key] = $0; next }
    ($2 " " $3) in id && !seen[$2 " " $3]++ {
      body[$2] = body[$2] "        public static final " $1 " " $3 " = " id[$2 " " $3] ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (type in body) print "    public static final class " type " {\n" body[type] "    }"
      print "}"
    }' "$t/r-txt/R.txt" "$txt" > "${txt%.txt}"
  rm "$txt"
done

# The feed stand-in's self-signed key for its three host names; the tests trust the same store.
if [ ! -f "$tls/feed.p12" ]; then
  mkdir -p "$tls"
  keytool -genkeypair -alias feed -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
    -keystore "$tls/feed.p12" -storepass feedstub -dname CN=content-feed.example \
    -ext SAN=dns:content-feed.example,dns:slider-feed.example,dns:config-blog.example
fi
