#!/usr/bin/env bash
# The project's one test command: starts the local Parse Server and PostgreSQL, runs all tests
# (`mvn -B test`, plus any extra Maven arguments given), and stops both, also on failure.
set -euo pipefail
cd "$(dirname "$0")/.."
backend/start.sh
trap 'backend/stop.sh' EXIT
mvn -B test "$@"
