#!/bin/sh
# Stand-in backend used by the tests and the start command: regenerates keystore.p12, the
# self-signed TLS key of stubs/server/server/StandInServer.java (also the clients' trust store),
# with every host of the hosts file (and 127.0.0.1) as a subject alternative name.
set -e
cd "$(dirname "$0")"
san=$(grep -v '^#' hosts | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}')
rm -f keystore.p12
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 36500 \
  -dname "CN=api.backend.example, O=Norvalia stand-in backend" \
  -ext "SAN=${san}ip:127.0.0.1" \
  -keystore keystore.p12 -storetype PKCS12 -storepass changeit -keypass changeit
