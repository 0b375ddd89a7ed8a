#!/usr/bin/env bash
# Starts the Strategy Cloud's backend on 127.0.0.1: a private PostgreSQL 15 cluster (port 5433,
# run as the postgres user, in $PARSE_PG_DIR) and Parse Server (port 1337, mount /parse).
# Stop both with backend/stop.sh. Needs `npm ci` in backend/ first.
set -euo pipefail
cd "$(dirname "$0")"
PG_DIR="${PARSE_PG_DIR:-/tmp/jalbetia-parse-pg}"
PG_BIN="$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)"
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }

if curl -s -o /dev/null http://127.0.0.1:1337/parse/health || [ -f "$PG_DIR/data/postmaster.pid" ]; then
  echo "a Parse Server or its PostgreSQL is already running; stop it first (backend/stop.sh)" >&2; exit 1
fi
# from here on, a failed start leaves nothing running
trap '[ $? = 0 ] || ./stop.sh' EXIT
# a fresh, empty database each start
rm -rf "$PG_DIR"; mkdir -p "$PG_DIR"
[ "$(id -u)" = 0 ] && chown postgres "$PG_DIR"
as_pg "$PG_BIN/initdb" -D "$PG_DIR/data" -U postgres --auth=trust -E UTF8 --locale=C.UTF-8 >/dev/null
as_pg "$PG_BIN/pg_ctl" -D "$PG_DIR/data" -w -l "$PG_DIR/postgres.log" \
  -o "-p 5433 -k $PG_DIR -c listen_addresses=127.0.0.1" start >/dev/null
as_pg "$PG_BIN/psql" -h 127.0.0.1 -p 5433 -U postgres -qc "CREATE DATABASE parse"

node node_modules/parse-server/bin/parse-server config.json > "$PG_DIR/parse-server.log" 2>&1 &
echo $! > "$PG_DIR/parse-server.pid"
for _ in $(seq 1 60); do
  if curl -s http://127.0.0.1:1337/parse/health | grep -q ok; then echo "Parse Server is up on http://127.0.0.1:1337/parse"; exit 0; fi
  kill -0 "$(cat "$PG_DIR/parse-server.pid")" 2>/dev/null || break
  sleep 0.5
done
echo "Parse Server did not start:" >&2
cat "$PG_DIR/parse-server.log" >&2
exit 1
