#!/usr/bin/env bash
# MathJax for the MathJax question views (quiz.mathjax.MathJaxView), called by tools/android-res.sh.
# Takes the npm package `mathjax` (not committed) and writes the browser build into <dest>/mathjax/:
#   tex-mml-chtml.js + output/chtml/fonts/woff-v2/ (the fonts it loads relative to itself).
# aapt packs <dest> into the apk's assets, so the page loads file:///android_asset/mathjax/tex-mml-chtml.js.
# A fresh machine gets npm from apt. Without a registry the build goes on without MathJax (a warning).
set -uo pipefail
DEST=${1:?usage: mathjax-assets.sh <generated-assets-dir>}
VERSION=${MATHJAX_VERSION:-3.2.2}
OUT="$DEST/mathjax"
[ -f "$OUT/tex-mml-chtml.js" ] && exit 0

if ! command -v npm >/dev/null 2>&1; then
  SUDO=; [ "$(id -u)" -eq 0 ] || SUDO=sudo
  export DEBIAN_FRONTEND=noninteractive
  { $SUDO apt-get update -q && $SUDO apt-get install -y -q --no-install-recommends npm; } >&2
fi

WORK=$(mktemp -d)
trap 'rm -rf "$WORK"' EXIT
if (cd "$WORK" && npm pack "mathjax@$VERSION" --prefer-offline --silent >/dev/null 2>&1) &&
   tar -xzf "$WORK"/mathjax-*.tgz -C "$WORK" package/es5/tex-mml-chtml.js package/es5/output/chtml/fonts/woff-v2; then
  mkdir -p "$OUT/output/chtml/fonts"
  cp "$WORK/package/es5/tex-mml-chtml.js" "$OUT/"
  cp -r "$WORK/package/es5/output/chtml/fonts/woff-v2" "$OUT/output/chtml/fonts/"
  echo "mathjax-assets: mathjax@$VERSION -> $OUT"
else
  echo "mathjax-assets: WARNING: could not get mathjax@$VERSION from npm; formulas show as plain TeX" >&2
fi
exit 0
