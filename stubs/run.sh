#!/usr/bin/env bash
# Builds, starts the API stand-in, then the war in Jetty on port 8080 with the stand-ins (profile stubs).
set -e
cd "$(dirname "$0")/.."
mvn -B -q -Pstubs install -DskipTests
mvn -B -q -f pc/pom.xml exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.branotro.stubs.ApiServer &
api=$!
trap 'kill $api 2>/dev/null' EXIT
mvn -B -Pstubs -f pc/pom.xml jetty:run
