#!/usr/bin/env bash
# Assembles the app's assets from Debian's packages and runs aapt: R.java for
# com.vg.goodcharacter.lib and the resource APK (resources and assets) that Robolectric loads.
# Usage: build-resources.sh <build folder>
set -euo pipefail
main=$(cd "$(dirname "$0")" && pwd)
out=$1
assets=$out/assets
mkdir -p "$assets/font" "$assets/hwmodel" "$out/generated-sources/r"

# main.db from its SQL source.
rm -f "$assets/main.db"
sqlite3 "$assets/main.db" < "$main/db/main.sql"

# The parts that Global names (font/xaa..xas, hwmodel/xaa..xah), cut in order; AssetFileManager joins them.
[ -f "$assets/font/xas" ] || (cd "$assets/font" && split -n 19 /usr/share/fonts/truetype/kanjistrokeorders/KanjiStrokeOrders_v4.003.ttf)
[ -f "$assets/hwmodel/xah" ] || (cd "$assets/hwmodel" && split -n 8 /usr/share/tegaki/models/zinnia/handwriting-ja.model)

aapt package -f -m --custom-package com.vg.goodcharacter.lib \
	-M "$main/AndroidManifest.xml" -S "$main/res" -A "$assets" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$out/generated-sources/r" -F "$out/resources.apk" -0 ''
