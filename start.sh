#!/usr/bin/env bash
# Starts the app under Robolectric against the data server stand-in, stubs/server, on 127.0.0.1:8080.
cd "$(dirname "$0")" || exit 1
python3 -m http.server 8080 --bind 127.0.0.1 --directory stubs/server >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
