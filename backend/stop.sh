#!/usr/bin/env bash
# Stops what backend/start.sh started and removes its database.
cd "$(dirname "$0")"
PG_DIR="${PARSE_PG_DIR:-/tmp/jalbetia-parse-pg}"
PG_BIN="$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)"
if [ -f "$PG_DIR/parse-server.pid" ]; then
  kill "$(cat "$PG_DIR/parse-server.pid")" 2>/dev/null || true
  rm -f "$PG_DIR/parse-server.pid"
fi
if [ -d "$PG_DIR/data" ]; then
  if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$PG_BIN/pg_ctl" -D "$PG_DIR/data" -m fast -w stop >/dev/null 2>&1
  else "$PG_BIN/pg_ctl" -D "$PG_DIR/data" -m fast -w stop >/dev/null 2>&1; fi
fi
rm -rf "$PG_DIR"
