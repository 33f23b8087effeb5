#!/usr/bin/env bash
# Source step of the Maven build: copies src/main/java and stubs/ into one source root,
# leaving out the first-commit files that README.md lists under "## Not built yet".
#   select-sources.sh <basedir> <dest-dir>
set -euo pipefail
basedir=$1
dest=$2
rm -rf "$dest"
mkdir -p "$dest"
skip=$(sed -n '/^## Not built yet/,/^## [^N]/p' "$basedir/README.md" | sed -n 's/^- `\([^`]*\)`.*/\1/p')
cd "$basedir"
for root in src/main/java stubs; do
    [ -d "$root" ] || continue
    find "$root" -type f \( -name '*.java' -o -name '*.kt' \) | sort | while read -r f; do
        case $'\n'"$skip"$'\n' in *$'\n'"$f"$'\n'*) continue ;; esac
        rel=${f#"$root"/}
        mkdir -p "$dest/$(dirname "$rel")"
        cp "$f" "$dest/$rel"
    done
done
echo "select-sources: $(find "$dest" -type f | wc -l) source files, $(printf '%s\n' "$skip" | grep -c . || true) left out"
