#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes, or target/test-classes for test-scope AARs), makes R and the resource APK
# target/app.ap_ with aapt, and compiles R into target/classes so that Kotlin sees it.
# Usage: build/aapt.sh <framework-res.apk> <android-all.jar>
set -euo pipefail
framework=$1
androidAll=$2
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar

resDirs=()
for scope in main test; do
  dest=$t/classes
  [ $scope = test ] && dest=$t/test-classes
  for aar in $t/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    [ $scope = test ] && [ -e $t/aars/main/$(basename "$aar") ] && continue
    dir=$t/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d $dest -x 'META-INF/*'
      done
    fi
    if [ $scope = main ] && [ -d "$dir/res" ]; then resDirs+=(-S "$dir/res"); fi
  done
done

packages=android.support.v7.appcompat:android.support.design:android.support.constraint
packages=$packages:android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout
packages=$packages:android.support.transition:android.support.v7.cardview
packages=$packages:com.android.databinding.library:com.android.databinding.library.baseAdapters

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resDirs[@]}" \
  -I "$framework" -J $t/generated-sources/r -F $t/app.ap_ --extra-packages $packages

find $t/generated-sources/r -name R.java > $t/r-sources.txt
javac -nowarn -Xlint:-options -source 8 -target 8 -encoding UTF-8 -cp "$androidAll" -d $t/classes @$t/r-sources.txt
