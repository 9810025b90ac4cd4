-- Lot start plug-in (STB): technology of the products whose product requests are started, and the
-- backup-operation requests that other sites sent to this site (lots to receive for a backup
-- operation, or lots returned from one) with their wafers.
CREATE TABLE IF NOT EXISTS stb_product (
    product_id VARCHAR(64) PRIMARY KEY,
    tech_id    VARCHAR(32) NOT NULL
);

CREATE TABLE IF NOT EXISTS stb_backup_request (
    lot_id        VARCHAR(64)  PRIMARY KEY,
    backup_type   VARCHAR(16)  NOT NULL,
    product_id    VARCHAR(64)  NOT NULL,
    route_id      VARCHAR(64)  NOT NULL,
    sublot_type   VARCHAR(32),
    prio_class    INTEGER      NOT NULL DEFAULT 0,
    cust_code     VARCHAR(32),
    carrier_id    VARCHAR(32),
    source_host   VARCHAR(64),
    source_server VARCHAR(64),
    source_port   VARCHAR(16),
    state         VARCHAR(16)  NOT NULL DEFAULT 'OPEN',
    received_by   VARCHAR(64),
    received_time TIMESTAMP,
    equipment_id  VARCHAR(64),
    chamber_id    VARCHAR(64),
    claim_memo    VARCHAR(512)
);

CREATE TABLE IF NOT EXISTS stb_backup_wafer (
    lot_id      VARCHAR(64) NOT NULL,
    slot        INTEGER     NOT NULL,
    wafer_id    VARCHAR(64) NOT NULL,
    wafer_alias VARCHAR(64),
    scrap_state VARCHAR(16),
    received    BOOLEAN     NOT NULL DEFAULT FALSE,
    PRIMARY KEY (lot_id, wafer_id)
);

INSERT INTO stb_product (product_id, tech_id) VALUES
    ('PROD-A.01', 'TECH-45'),
    ('PROD-B.01', 'TECH-28'),
    ('PROD-C.01', 'TECH-45')
ON CONFLICT DO NOTHING;

INSERT INTO stb_backup_request (lot_id, backup_type, product_id, route_id, sublot_type, prio_class, cust_code,
        carrier_id, source_host, source_server, source_port) VALUES
    ('BKP0001.000', 'SEND', 'PROD-A.01', 'MAIN-A.01', 'PROD', 3, 'CUST1', 'FOSB01', 'fab1-host', 'SiViewFab1', '7001'),
    ('LOT0002.000', 'RETURN', 'PROD-A.01', 'MAIN-A.01', 'PROD', 2, 'CUST2', NULL, 'fab2-host', 'SiViewFab2', '7001')
ON CONFLICT DO NOTHING;

INSERT INTO stb_backup_wafer (lot_id, slot, wafer_id, wafer_alias, scrap_state) VALUES
    ('BKP0001.000', 1, 'BKP0001-W01', 'BKP0001-01', 'Active'),
    ('BKP0001.000', 2, 'BKP0001-W02', 'BKP0001-02', 'Active'),
    ('BKP0001.000', 3, 'BKP0001-W03', 'BKP0001-03', 'Active'),
    ('LOT0002.000', 1, 'LOT0002-W01', 'LOT0002-01', 'Active'),
    ('LOT0002.000', 2, 'LOT0002-W02', 'LOT0002-02', 'Scrap')
ON CONFLICT DO NOTHING;
