#!/usr/bin/env bash
# Starts the app as Android would, under Robolectric: builds, starts the MQTT broker (mosquitto)
# and the cloud stand-in on this machine, then boots the Application from the manifest, opens the
# LAUNCHER activity and prints what each screen it reaches shows (StartApp).
set -euo pipefail
cd "$(dirname "$0")/.."
port=${CLOUD_PORT:-9003}
mvn -B -q -DskipTests test-compile
pgrep -x mosquitto >/dev/null || mosquitto -d -p 1883
cp=$(mvn -B -q dependency:build-classpath -Dmdep.outputFile=/dev/stdout)
java -cp "target/classes:$cp" cloud.CloudServer "$port" tcp://127.0.0.1:1883 > target/cloud.log 2>&1 &
cloud=$!
trap 'kill $cloud' EXIT
mvn -B -q surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dcloud.url="http://127.0.0.1:$port/" -DtrimStackTrace=true \
  -Dsurefire.useFile=false | grep -v '^\[' || true
