-- Dynamic branch plug-in: the dynamic routes a department may branch lots onto.
CREATE TABLE IF NOT EXISTS dynamicbranch_route (
    route_id          VARCHAR(64)  PRIMARY KEY,
    route_description VARCHAR(256),
    route_owner_id    VARCHAR(32)  NOT NULL
);

INSERT INTO dynamicbranch_route (route_id, route_description, route_owner_id) VALUES
    ('DB-CFM-REWORK.01', 'CFM rework loop', 'CFM'),
    ('DB-CFM-CLEAN.01', 'CFM additional clean', 'CFM'),
    ('DB-MTR-MEAS.01', 'MTR extra measurement', 'MTR'),
    ('DB-FAT-INSP.01', 'FAT inspection', 'FAT')
ON CONFLICT DO NOTHING;
