INSERT INTO tbl_region VALUES (1, 0, '中国', '0');
INSERT INTO tbl_region VALUES (2, 1, '北京', '1');
INSERT INTO tbl_region VALUES (3, 1, '天津', '1');
INSERT INTO tbl_region VALUES (4, 1, '河北', '1');
INSERT INTO tbl_region VALUES (52, 2, '北京', '2');
INSERT INTO tbl_region VALUES (53, 3, '天津', '2');
INSERT INTO tbl_region VALUES (500, 52, '东城区', '3');
INSERT INTO tbl_region VALUES (501, 52, '西城区', '3');
