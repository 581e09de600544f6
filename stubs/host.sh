#!/usr/bin/env bash
# Starts the host example on the built plug-in: host.sh <project folder> [--guest name] [extension id [args...]]
cd "$(dirname "$0")/.."
JAVA_HOME="${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25* | head -1)}"
exec "$JAVA_HOME/bin/java" -cp "plugin/target/classes:$(cat plugin/target/classpath.txt)" hostexample.HostExampleKt "$@"
