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

-- photo records (com.sx.bix bip) and their BLOB
DROP TABLE IF EXISTS bip;
CREATE TABLE bip (
  bip_id VARCHAR(32) NOT NULL PRIMARY KEY,
  bip_citizenid VARCHAR(18),
  bip_name VARCHAR(50),
  bip_photo LONGBLOB
) DEFAULT CHARSET=utf8mb4;

-- image records (com.sx.bix bio)
DROP TABLE IF EXISTS bio;
CREATE TABLE bio (
  bio_id VARCHAR(32) NOT NULL PRIMARY KEY,
  bio_lrid VARCHAR(32),
  bio_name VARCHAR(50)
) DEFAULT CHARSET=utf8mb4;

-- code categories (com.sx.bix bic): code, name, availability ("1" in use), then extra columns
DROP TABLE IF EXISTS cdg_regioncode;
CREATE TABLE cdg_regioncode (
  code VARCHAR(12) NOT NULL PRIMARY KEY,
  name VARCHAR(50),
  available CHAR(1),
  remark VARCHAR(20)
) DEFAULT CHARSET=utf8mb4;
INSERT INTO cdg_regioncode VALUES
  ('110000000000', '北京市', '1', ''), ('110100000000', '市辖区', '1', ''),
  ('110101000000', '东城区', '1', ''), ('110101001000', '东华门街道', '1', ''),
  ('110101001001', '多福巷社区', '1', ''), ('110102000000', '西城区', '1', ''),
  ('120000000000', '天津市', '1', ''), ('120100000000', '市辖区', '1', ''),
  ('120101000000', '和平区', '1', ''), ('120101001000', '劝业场街道', '1', ''),
  ('120101001001', '花园路社区', '1', ''), ('130000000000', '河北省', '0', '');

DROP TABLE IF EXISTS cdg_educationallevel;
CREATE TABLE cdg_educationallevel (
  code VARCHAR(2) NOT NULL PRIMARY KEY,
  name VARCHAR(50),
  available CHAR(1)
) DEFAULT CHARSET=utf8mb4;
INSERT INTO cdg_educationallevel VALUES
  ('10', '研究生教育', '1'), ('11', '博士研究生', '1'), ('14', '硕士研究生', '1'),
  ('20', '大学本科教育', '1'), ('21', '大学本科', '1'), ('30', '大学专科教育', '1'), ('31', '大学专科', '1');

DROP TABLE IF EXISTS cdl_specialty;
CREATE TABLE cdl_specialty (
  code VARCHAR(7) NOT NULL PRIMARY KEY,
  name VARCHAR(50),
  available CHAR(1)
) DEFAULT CHARSET=utf8mb4;
INSERT INTO cdl_specialty VALUES
  ('1000000', '哲学', '1'), ('1010000', '哲学类', '1'), ('1010100', '哲学专业', '1'), ('1010101', '逻辑学', '1'),
  ('2000000', '经济学', '1'), ('2010000', '经济学类', '1'), ('2010100', '经济学专业', '1'), ('2010101', '国际贸易', '1');

DROP TABLE IF EXISTS cdl_specialty_f9;
CREATE TABLE cdl_specialty_f9 (
  code VARCHAR(9) NOT NULL PRIMARY KEY,
  name VARCHAR(50),
  available CHAR(1),
  selected VARCHAR(5),
  pinyin VARCHAR(50),
  flag1 CHAR(1),
  flag2 CHAR(1)
) DEFAULT CHARSET=utf8mb4;
INSERT INTO cdl_specialty_f9 VALUES
  ('100000000', '哲学', '1', '', 'zhexue', '0', '0'),
  ('101000000', '哲学类', '1', '', 'zhexuelei', '0', '0'),
  ('101010000', '哲学专业', '1', '', 'zhexuezhuanye', '1', '0'),
  ('101010100', '逻辑学', '1', '', 'luojixue', '1', '1'),
  ('101010101', '数理逻辑', '1', '', 'shuliluoji', '1', '1'),
  ('200000000', '经济学', '1', '', 'jingjixue', '0', '0'),
  ('201000000', '经济学类', '1', '', 'jingjixuelei', '0', '0'),
  ('201010000', '国际经济', '1', '', 'guojijingji', '1', '0');
