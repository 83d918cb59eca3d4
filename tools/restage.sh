#!/bin/bash
# Dev tool (not run by the build). usage: [HOLD="dir/ file ..."] bash tools/restage.sh
# Moves every pending/ file back into src/main/java (library copies go to pending/), then compiles
# repeatedly from clean, moving each file that fails into pending/, until the build is green.
here=$(cd "$(dirname "$0")" && pwd); cd "${1:-$here/..}"
iscopy() { while read -r c; do [ -n "$c" ] && [[ "$1" == $c* ]] && return 0; done < "$here/library-copies.txt"; return 1; }
mv1() { mkdir -p "$(dirname "$2")"; git mv -k "$1" "$2" 2>/dev/null; [ -e "$1" ] && mv "$1" "$2"; true; }
(cd pending/src/main/java && find . -type f | sed 's|^\./||') | while read -r f; do
  held=0; for h in ${HOLD:-}; do [[ "$f" == $h* ]] && held=1; done; [ $held = 1 ] && continue
  iscopy "$f" || mv1 "pending/src/main/java/$f" "src/main/java/$f"
done
(cd src/main/java && find . -type f | sed 's|^\./||') | while read -r f; do
  iscopy "$f" && mv1 "src/main/java/$f" "pending/src/main/java/$f"
done
find pending src -type d -empty -delete
for i in $(seq 1 60); do
  mvn -B -o clean compile > ${LOGDIR:-/tmp}/stage-$i.log 2>&1
  if grep -q 'BUILD SUCCESS' ${LOGDIR:-/tmp}/stage-$i.log; then echo "iteration $i: success"; break; fi
  log=${LOGDIR:-/tmp}/stage-$i.log
  files=$( { grep -E '^\[ERROR\] file://' "$log" | sed -E 's|^\[ERROR\] file://([^:]*):.*|\1|'; grep -E "^\[ERROR\] $PWD/src/main/java/.*\.java" "$log" | sed -E 's|^\[ERROR\] (/[^:]*\.java):.*|\1|'; } | sort -u | grep "$PWD/src/main/java/")
  n=$(echo "$files" | grep -c .)
  echo "iteration $i: $n failing files"
  if [ "$n" = 0 ]; then echo "no files parsed; see ${LOGDIR:-/tmp}/stage-$i.log"; break; fi
  for f in $files; do rel=${f#$PWD/src/main/java/}; mv1 "src/main/java/$rel" "pending/src/main/java/$rel"; done
done
git add -A src pending
echo "src: $(find src/main/java -type f | wc -l) files, pending: $(find pending -type f | wc -l) files"
