-- Tables read and written by com.galnovex.uap.um.{md,entity,pl}: the ump_md_* metadata and the
-- business entities UMCountry and UMProvince (a composition: a country's provinces share its ctypk).
-- Running it again drops and recreates everything.
drop table if exists ump_md_table, ump_md_column, ump_md_entity, ump_md_attribute, ump_md_relation,
	um_country, um_province;

create table ump_md_table (recid bigint primary key, tablename varchar(64) not null);
create table ump_md_column (recid bigint primary key, tableid bigint not null,
	columnname varchar(64) not null, datatype varchar(32));
create table ump_md_entity (recid bigint primary key, fullname varchar(128) not null unique,
	tableid bigint not null);
-- datatype: the MBE type (long, int, text(n), ...), see DataAccessor
create table ump_md_attribute (recid bigint primary key, fullname varchar(64) not null,
	entityid bigint not null, columnid bigint not null, datatype varchar(32));
-- relationtype: 0 Composition, any other value Association
create table ump_md_relation (recid bigint primary key, parententityid bigint, parentattributeid bigint,
	childentityid bigint, childattributeid bigint, relationtype int);

create table um_country (recid bigint primary key, ctypk varchar(20), code varchar(20), name varchar(64),
	versionno int);
create table um_province (recid bigint primary key, ctypk varchar(20), code varchar(20), name varchar(64),
	versionno int);

insert into ump_md_table values (1, 'um_country'), (2, 'um_province');
insert into ump_md_column values
	(11, 1, 'recid', 'bigint'), (12, 1, 'ctypk', 'varchar(20)'), (13, 1, 'code', 'varchar(20)'),
	(14, 1, 'name', 'varchar(64)'), (15, 1, 'versionno', 'int'),
	(21, 2, 'recid', 'bigint'), (22, 2, 'ctypk', 'varchar(20)'), (23, 2, 'code', 'varchar(20)'),
	(24, 2, 'name', 'varchar(64)'), (25, 2, 'versionno', 'int');
insert into ump_md_entity values (1, 'UMCountry', 1), (2, 'UMProvince', 2);
insert into ump_md_attribute values
	(11, 'recid', 1, 11, 'long'), (12, 'ctypk', 1, 12, 'text(20)'), (13, 'code', 1, 13, 'text(20)'),
	(14, 'name', 1, 14, 'text(64)'), (15, 'versionno', 1, 15, 'int'),
	(21, 'recid', 2, 21, 'long'), (22, 'ctypk', 2, 22, 'text(20)'), (23, 'code', 2, 23, 'text(20)'),
	(24, 'name', 2, 24, 'text(64)'), (25, 'versionno', 2, 25, 'int');
insert into ump_md_relation values (1, 1, 12, 2, 22, 0);
