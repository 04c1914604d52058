#!/bin/bash
# Installs (if missing) and starts Debian's PostgreSQL on loopback, then creates the role and
# database named in src/main/ma_home/configure/connection.xml. Loads nothing else; safe to rerun.
set -e
export DEBIAN_FRONTEND=noninteractive
if ! command -v pg_ctlcluster >/dev/null || [ -z "$(pg_lsclusters -h 2>/dev/null)" ]; then
  apt-get update -qq
  apt-get install -y -qq postgresql >/dev/null
fi
read -r VER NAME PORT STATUS _ <<<"$(pg_lsclusters -h | head -n 1)"
if [ "$STATUS" != "online" ]; then
  pg_ctlcluster "$VER" "$NAME" start -- -o "-c listen_addresses=localhost"
fi
psql_pg() { su postgres -c "psql -p $PORT -v ON_ERROR_STOP=1 -qtAc \"$1\""; }
[ "$(psql_pg "select 1 from pg_roles where rolname='uap'")" = 1 ] || psql_pg "create role uap login password 'uap'"
[ "$(psql_pg "select 1 from pg_database where datname='uap'")" = 1 ] || psql_pg "create database uap owner uap"
