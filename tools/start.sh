#!/usr/bin/env bash
# The README's start command: builds the app, then runs it under Robolectric (start.StartApp) with
# the backend stand-in, reading screen-and-finger commands on standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" org.junit.runner.JUnitCore start.StartApp
