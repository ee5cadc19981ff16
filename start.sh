#!/usr/bin/env bash
# Builds the plug-ins and starts the console in run/: the stand-in server with 001 and 002 in
# run/plugins, the profile stand-in on 127.0.0.1:8765, and the stand-in proxy with 003 in
# run/proxy/plugins, its config pointed at the local MariaDB (see README) and the profile stand-in.
set -e
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
mkdir -p run/plugins run/proxy/plugins/BanGUI
cp 001_zenrarel/target/001_zenrarel-1.0.jar 002_zenrarel/target/002_zenrarel-1.0.jar run/plugins/
cp 003_commands/target/003_commands-1.0.jar run/proxy/plugins/
[ -f run/proxy/plugins/BanGUI/config.yml ] || sed 's#^profile-url: .*#profile-url: http://127.0.0.1:8765/users/profiles/minecraft/#' \
  003_commands/src/main/resources/config.yml > run/proxy/plugins/BanGUI/config.yml
cd run
exec java -jar ../stubs/target/stubs-1.0.jar
