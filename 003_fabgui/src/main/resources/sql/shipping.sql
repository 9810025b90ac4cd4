-- Shipping plug-in (SHIPP1ERP): configuration table (category LABELNOTE: label note text per
-- product), master data, ERP/order data, wafer die
-- counts, ERF shipping recommendations and the requests sent to outside systems.

CREATE TABLE IF NOT EXISTS shipping_config (
    category    VARCHAR(64)  NOT NULL,
    key_entry   VARCHAR(128) NOT NULL,
    value_entry VARCHAR(1024),
    claim_memo  VARCHAR(512),
    claim_user  VARCHAR(64),
    claim_time  TIMESTAMP,
    PRIMARY KEY (category, key_entry)
);

CREATE TABLE IF NOT EXISTS shipping_lot_type (
    lot_type_id VARCHAR(64) PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS shipping_sublot_type (
    lot_type_id        VARCHAR(64) NOT NULL,
    sublot_type_id     VARCHAR(64) NOT NULL,
    leading_characters VARCHAR(8)  NOT NULL,
    PRIMARY KEY (lot_type_id, sublot_type_id)
);

CREATE TABLE IF NOT EXISTS shipping_priority_class (
    code_id        VARCHAR(16) PRIMARY KEY,
    description_id VARCHAR(128) NOT NULL
);

-- ship-to addresses of the ERP (SAP entries)
CREATE TABLE IF NOT EXISTS shipping_erp_address (
    number              VARCHAR(32) PRIMARY KEY,
    name                VARCHAR(128),
    initials            VARCHAR(16),
    ship_to_location    VARCHAR(128),
    ship_to_location_id VARCHAR(32),
    ship_to_contact     VARCHAR(128),
    ship_to_address     VARCHAR(512),
    ship_paid_by        VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS shipping_erp_item (
    erp_item      VARCHAR(64) NOT NULL,
    cust_item     VARCHAR(64) NOT NULL,
    product_id    VARCHAR(64) NOT NULL,
    customer_code VARCHAR(32) NOT NULL,
    PRIMARY KEY (erp_item, cust_item, product_id, customer_code)
);

CREATE TABLE IF NOT EXISTS shipping_order (
    order_number      VARCHAR(32) NOT NULL,
    virtual_line      VARCHAR(16) NOT NULL,
    item_id           VARCHAR(64),
    customer_initials VARCHAR(16),
    size_total        INTEGER,
    size_open         INTEGER,
    reserved_qty      INTEGER,
    unit_of_measure   VARCHAR(8),
    osd               DATE,
    csd               DATE,
    ship_early        VARCHAR(1),
    overship_pct      INTEGER,
    undership_pct     INTEGER,
    line_status       VARCHAR(16),
    hold_flag         VARCHAR(1),
    ndpw              INTEGER,
    order_org         VARCHAR(16),
    ship_to_location  VARCHAR(128),
    PRIMARY KEY (order_number, virtual_line)
);

-- lots pegged to an order (hard pegged) or available for it (avails)
CREATE TABLE IF NOT EXISTS shipping_order_lot (
    order_number VARCHAR(32) NOT NULL,
    lot_id       VARCHAR(32) NOT NULL,
    bank_id      VARCHAR(32),
    erp_item     VARCHAR(64),
    hard_pegged  BOOLEAN NOT NULL DEFAULT FALSE,
    PRIMARY KEY (order_number, lot_id)
);

-- sort results of the wafers (yield system)
CREATE TABLE IF NOT EXISTS shipping_wafer (
    lot_id         VARCHAR(32) NOT NULL,
    wafer_id       VARCHAR(32) NOT NULL,
    wafer_alias    VARCHAR(8),
    cust_wafer_id  VARCHAR(32),
    total_die      INTEGER NOT NULL DEFAULT 0,
    good_die       INTEGER NOT NULL DEFAULT 0,
    oqa_good_die   INTEGER NOT NULL DEFAULT 0,
    sort_yield     VARCHAR(16),
    PRIMARY KEY (lot_id, wafer_id)
);

-- ERF shipping recommendations per lot family: category (ship id) of a list of wafer numbers
CREATE TABLE IF NOT EXISTS shipping_erf (
    lot_family  VARCHAR(32) NOT NULL,
    spec_id     VARCHAR(64) NOT NULL,
    pcrb_no     VARCHAR(32),
    ship_id     VARCHAR(4)  NOT NULL,
    ship_wafers VARCHAR(128) NOT NULL,
    comment     VARCHAR(512),
    PRIMARY KEY (lot_family, spec_id, ship_id)
);

CREATE TABLE IF NOT EXISTS shipping_fab_out (
    lot_id       VARCHAR(32) PRIMARY KEY,
    fab_out_date TIMESTAMP NOT NULL
);

-- requests handed to the outside systems (1ERP lot complete, turnkey, YMS, sort post processor)
CREATE TABLE IF NOT EXISTS shipping_request (
    id          SERIAL PRIMARY KEY,
    target      VARCHAR(32) NOT NULL,
    lot_id      VARCHAR(32) NOT NULL,
    content     TEXT,
    created     TIMESTAMP NOT NULL DEFAULT now()
);

INSERT INTO shipping_config (category, key_entry, value_entry, claim_memo, claim_user, claim_time) VALUES
    ('LABELNOTE', 'PROD-S.01', 'ESD SENSITIVE', 'label note of the product', 'ADMIN', now()),
    ('OPERATION', 'LOTSHIPDESIG.01', 'Y', 'ship designation', 'ADMIN', now())
ON CONFLICT DO NOTHING;

INSERT INTO shipping_lot_type (lot_type_id) VALUES ('Production'), ('Engineering') ON CONFLICT DO NOTHING;
INSERT INTO shipping_sublot_type (lot_type_id, sublot_type_id, leading_characters) VALUES
    ('Production', 'PROD', 'P'), ('Production', 'CUST', 'C'), ('Engineering', 'ENG', 'E'), ('Engineering', 'DEV', 'D')
ON CONFLICT DO NOTHING;
INSERT INTO shipping_priority_class (code_id, description_id) VALUES ('1', 'Hot'), ('2', 'Urgent'), ('3', 'Normal') ON CONFLICT DO NOTHING;

INSERT INTO shipping_erp_address VALUES
    ('100001', 'Assembly House A', 'AHA', 'AHA-PENANG', 'L100', 'J. Doe', 'Industrial Zone 4, Penang', 'GF'),
    ('100002', 'Customer B', 'CUB', 'CUB-AUSTIN', 'L200', 'M. Miller', '1 Chip Road, Austin', 'CUSTOMER')
ON CONFLICT DO NOTHING;
INSERT INTO shipping_erp_item VALUES ('ERP-A-100', 'CUST-ITEM-1', 'PROD-S.01', 'CUST-A') ON CONFLICT DO NOTHING;

INSERT INTO shipping_order VALUES
    ('ORD-1001:1', '1', 'ERP-A-100', 'AHA', 50, 25, 0, 'WFR', CURRENT_DATE + 1, CURRENT_DATE + 3, 'Y', 10, 5, 'OPEN', 'N', 1, 'GF', 'AHA-PENANG')
ON CONFLICT DO NOTHING;
INSERT INTO shipping_order_lot VALUES ('ORD-1001:1', 'SHIP001.000', 'SHIP-FG', 'ERP-A-100', TRUE) ON CONFLICT DO NOTHING;

INSERT INTO shipping_wafer (lot_id, wafer_id, wafer_alias, total_die, good_die, oqa_good_die, sort_yield) VALUES
    ('SHIP001.000', 'SHIP001-01', '01', 500, 450, 450, '90.0'),
    ('SHIP001.000', 'SHIP001-02', '02', 500, 400, 400, '80.0'),
    ('SHIP001.000', 'SHIP001-03', '03', 500, 480, 480, '96.0'),
    ('SHIP002.000', 'SHIP002-01', '01', 500, 300, 300, '60.0'),
    ('SHIP002.000', 'SHIP002-02', '02', 500, 350, 350, '70.0')
ON CONFLICT DO NOTHING;

INSERT INTO shipping_erf VALUES ('SHIP002', 'ERF-4711', 'PCRB-0815', '2', '1,2', 'hold for engineering review') ON CONFLICT DO NOTHING;
INSERT INTO shipping_fab_out VALUES ('SHIP001.000', TIMESTAMP '2030-01-10 08:00:00') ON CONFLICT DO NOTHING;
