#!/usr/bin/env bash
# Stand-in server for this app: replaces the shop's Shopify Storefront API and the app's backend,
# which can't be had here. This script builds it if needed, makes its TLS material in target/tls/
# (server.p12, truststore.p12, hosts; password changeit) and starts it on 127.0.0.1:80 and :443.
#   start.sh               start in the background (reuses a server already listening on 443), wait until up
#   start.sh --foreground  run in the foreground (Ctrl-C stops it)
#   start.sh --stop        stop the server this script started (pid in target/server.pid)
set -euo pipefail

DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
TARGET="$DIR/target"
TLS="$TARGET/tls"
JAR="$TARGET/stub-server.jar"
PIDFILE="$TARGET/server.pid"
LOG="$TARGET/server.log"
HOSTS="shop.example backend.example api.example social.example"
JAVA="${JAVA_HOME:+$JAVA_HOME/bin/}java"
KEYTOOL="${JAVA_HOME:+$JAVA_HOME/bin/}keytool"

die() { echo "start.sh: $*" >&2; exit 1; }
listening() { timeout 2 bash -c "exec 3<>/dev/tcp/127.0.0.1/$1" 2>/dev/null; }

mode="${1:-background}"
case "$mode" in
  background|--foreground|-f|--stop) ;;
  *) echo "usage: $0 [--foreground|--stop]" >&2; exit 2 ;;
esac

if [ "$mode" = --stop ]; then
  if [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then
    kill "$(cat "$PIDFILE")"; rm -f "$PIDFILE"; echo "start.sh: stopped"
  else
    rm -f "$PIDFILE"; echo "start.sh: no server started by this script is running"
  fi
  exit 0
fi

# a running server is reused as it is (its jar is not rebuilt under it)
if [ "$mode" = background ] && listening 443; then
  echo "start.sh: something already listens on 127.0.0.1:443; reusing it"
  exit 0
fi

# (1) build when the jar is missing or older than the sources
if [ ! -f "$JAR" ] || [ ! -d "$TARGET/lib" ] || [ -n "$(find "$DIR/pom.xml" "$DIR/src" -newer "$JAR" -print -quit)" ]; then
  echo "start.sh: building the stub server"
  mvn -B -q -Dstyle.color=never -f "$DIR/pom.xml" package -DskipTests || die "build failed"
fi

# (2) TLS material: a self-signed certificate for the stand-in hosts, a trust store holding it, a hosts file
mkdir -p "$TLS"
if [ ! -f "$TLS/server.p12" ]; then
  rm -f "$TLS/truststore.p12" "$TLS/server.crt"
  "$KEYTOOL" -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=shop.example, O=Stub Server" \
    -ext "SAN=dns:shop.example,dns:backend.example,dns:api.example,dns:social.example,dns:localhost" \
    -keystore "$TLS/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1 \
    || die "keytool could not make $TLS/server.p12"
fi
if [ ! -f "$TLS/truststore.p12" ]; then
  "$KEYTOOL" -exportcert -rfc -alias stub -keystore "$TLS/server.p12" -storetype PKCS12 -storepass changeit \
    -file "$TLS/server.crt" >/dev/null 2>&1 || die "keytool could not export the certificate"
  "$KEYTOOL" -importcert -noprompt -alias stub -file "$TLS/server.crt" -keystore "$TLS/truststore.p12" \
    -storetype PKCS12 -storepass changeit >/dev/null 2>&1 || die "keytool could not make $TLS/truststore.p12"
fi
LINE="127.0.0.1 $HOSTS localhost"
[ -f "$TLS/hosts" ] && [ "$(cat "$TLS/hosts")" = "$LINE" ] || echo "$LINE" > "$TLS/hosts"

ARGS=(-Djava.awt.headless=true -jar "$JAR" --keystore "$TLS/server.p12" --storepass changeit)

# (3) run
if [ "$mode" != background ]; then
  exec "$JAVA" "${ARGS[@]}"
fi
nohup "$JAVA" "${ARGS[@]}" >"$LOG" 2>&1 </dev/null &
pid=$!
echo "$pid" > "$PIDFILE"
for _ in $(seq 1 120); do
  if listening 80 && listening 443; then
    echo "start.sh: stub server up (pid $pid, log $LOG)"
    exit 0
  fi
  if ! kill -0 "$pid" 2>/dev/null; then
    rm -f "$PIDFILE"
    tail -n 40 "$LOG" >&2 || true
    die "the stub server exited during start-up (see $LOG)"
  fi
  sleep 0.5
done
kill "$pid" 2>/dev/null || true
rm -f "$PIDFILE"
tail -n 40 "$LOG" >&2 || true
die "the stub server did not open ports 80 and 443 within 60 s (see $LOG)"
