#!/bin/sh
# Puts the classes of every AAR under $1 into the class directory $2 (each AAR's jar is classes.jar).
set -e
mkdir -p "$2"
tmp=$(mktemp -d)
find "$1" -name '*.aar' | while read -r aar; do
  unzip -qo "$aar" classes.jar -d "$tmp" 2>/dev/null || continue
  unzip -qo "$tmp/classes.jar" -d "$2" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]
  rm -f "$tmp/classes.jar"
done
rm -rf "$tmp"
