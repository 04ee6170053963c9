-- Schema and code rows for sx on MySQL / MariaDB. Loading it again recreates every table.
SET NAMES utf8mb4;

DROP TABLE IF EXISTS temp_affix;
CREATE TABLE temp_affix (
  ta_rbs VARCHAR(30) NOT NULL,
  ta_datetime VARCHAR(20) NOT NULL,
  ta_num VARCHAR(4) NOT NULL,
  ta_filecliname VARCHAR(200),
  ta_filesername VARCHAR(200),
  ta_flag VARCHAR(2),
  ta_comment VARCHAR(200),
  PRIMARY KEY (ta_rbs, ta_datetime, ta_num)
) DEFAULT CHARSET=utf8mb4;

-- code table of type 1: columns named after the table
DROP TABLE IF EXISTS cd_marriage;
CREATE TABLE cd_marriage (
  cd_marriage_1 VARCHAR(10) NOT NULL PRIMARY KEY,
  cd_marriage_2 VARCHAR(50),
  cd_marriage_3 CHAR(1),
  cd_marriage_4 INT
) DEFAULT CHARSET=utf8mb4;
INSERT INTO cd_marriage VALUES ('10', '未婚', '1', 1), ('20', '已婚', '1', 2), ('30', '丧偶', '1', 3),
  ('40', '离婚', '1', 4), ('90', '未说明', '0', 9);

-- code table with its own column names
DROP TABLE IF EXISTS cd_nation;
CREATE TABLE cd_nation (
  nation_code VARCHAR(10) NOT NULL PRIMARY KEY,
  nation_name VARCHAR(50),
  nation_status CHAR(1),
  nation_order INT
) DEFAULT CHARSET=utf8mb4;
INSERT INTO cd_nation VALUES ('01', '汉族', '1', 1), ('02', '蒙古族', '1', 2), ('03', '回族', '1', 3);

-- the example bean DAO
DROP TABLE IF EXISTS exam_table;
CREATE TABLE exam_table (
  exam_id VARCHAR(32) NOT NULL PRIMARY KEY,
  exam_name VARCHAR(50),
  exam_age INT
) DEFAULT CHARSET=utf8mb4;

-- FileToDb
DROP TABLE IF EXISTS file_store;
CREATE TABLE file_store (
  fs_id VARCHAR(32) NOT NULL PRIMARY KEY,
  fs_content LONGBLOB
) DEFAULT CHARSET=utf8mb4;

-- TextToDb
DROP TABLE IF EXISTS text_store;
CREATE TABLE text_store (
  ts_id VARCHAR(32) NOT NULL PRIMARY KEY,
  ts_text LONGTEXT
) DEFAULT CHARSET=utf8mb4;

-- DbaExam
DROP TABLE IF EXISTS roles;
CREATE TABLE roles (
  role_id VARCHAR(10) NOT NULL PRIMARY KEY,
  role_name VARCHAR(50)
) DEFAULT CHARSET=utf8mb4;
INSERT INTO roles VALUES ('admin', '管理员'), ('user', '普通用户');
