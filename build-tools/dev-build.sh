#!/usr/bin/env bash
# A developer's own build, beside the others: its own build folder (/work/build/NAME) and its own
# view of build-excludes.txt, from which the lines that match one of the PATTERNs (shell globs on the
# path under src/main/java) are dropped, so the files one works on are compiled before they leave
# the shared list.  usage: build-tools/dev-build.sh NAME [PATTERN...]   (GOAL=test for tests;
# EXCLUDES_FROM=FILE starts from another list)
set -uo pipefail
export MAVEN_OPTS=${MAVEN_OPTS:--Xmx3g}
cd "$(dirname "$0")/.."
name=$1; shift
dir=/work/build/$name
mkdir -p "$dir"
python3 - "$dir/excludes.txt" "$@" <<'PY'
import fnmatch, os, sys
out, pats = sys.argv[1], sys.argv[2:]
keep = [l for l in open(os.environ.get("EXCLUDES_FROM", "build-excludes.txt")) if not any(fnmatch.fnmatch(l.strip(), p) for p in pats)]
open(out, 'w').writelines(keep)
PY
rm -rf "$dir"/classes/com/lorvirio "$dir"/classes/optional "$dir"/classes/unnamed "$dir"/classes/extensions "$dir"/classes/com/galvavel
JAVA_HOME=${JAVA_HOME_BUILD:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1)} \
  mvn -B -q ${GOAL:-compile} -Dbuild.dir="$dir" -Dbuild.excludes="$dir/excludes.txt" > "$dir/build.log" 2>&1
rc=$?
grep -E '^\[ERROR\] (file://)?/' "$dir/build.log" | sed -E 's#(file://)?'"$dir"'/filtered-src/main/##' > "$dir/errors.txt"
echo "rc=$rc; $(wc -l < "$dir/errors.txt") errors in $(cut -d: -f1 "$dir/errors.txt" | sort -u | wc -l) files: $dir/errors.txt (full log: $dir/build.log)"
exit $rc
