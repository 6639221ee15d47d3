create table biblef (idsqno integer, verno varchar(60), bookno varchar(60), chapno varchar(60), verna varchar(60), bookna varchar(60), chapna varchar(60), segmna varchar(60), btext varchar(2000), chapseg varchar(60));
create table goldkeyf (goldkeyno varchar(60), goldkeyna varchar(200));
create table goldstutf (goldkeynom varchar(60), goldkeynos varchar(60));
create table goldsamef (idsqno integer, goldkeysa varchar(200), goldkeyno varchar(60), goldkeyna varchar(200));
create table goldclausef (idsqno integer, goldkeynac varchar(200), goldclause varchar(2000), chapseg varchar(60), chapsegp varchar(60), goldsel varchar(60));
create table baptf (baptno varchar(60), idseqno varchar(60));
