#!/usr/bin/env bash
# Build step run by Maven in generate-sources, given the AARs' paths joined by ':'.
# Unpacks each AAR's classes into target/classes (Maven puts no AAR on a class path) and makes R with
# Debian's aapt from the app's res and the AARs' res, with an R class for each AAR's package too.
set -euo pipefail
out=target/aars
rm -rf "$out"
mkdir -p "$out" target/classes target/generated-sources/r
res=(-S src/main/res)
packages=()
i=0
IFS=: read -ra aars <<< "$1"
for aar in "${aars[@]}"; do
	dir=$out/$((i++))
	unzip -q -o "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d target/classes; fi
	if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" \
	-J target/generated-sources/r -F target/resources.ap_
