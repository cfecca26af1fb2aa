CREATE TABLE IF NOT EXISTS tbl_region (region_id INTEGER PRIMARY KEY, parent_id INTEGER, region_name TEXT, region_type TEXT);
