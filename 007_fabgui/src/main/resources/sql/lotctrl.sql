-- Lot control (LCOMM, MH): the MES master data the lot control plug-ins search in (reporting copy of
-- SiView's products, routes and route operations) and the process holds set through them.
CREATE TABLE IF NOT EXISTS lotctrl_route (
    route_id    VARCHAR(64) PRIMARY KEY,
    route_type  VARCHAR(32) NOT NULL,
    description VARCHAR(256),
    state       VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS lotctrl_route_operation (
    route_id         VARCHAR(64) NOT NULL,
    operation_number VARCHAR(32) NOT NULL,
    operation_id     VARCHAR(64) NOT NULL,
    operation_name   VARCHAR(256),
    seq_no           INTEGER     NOT NULL,
    PRIMARY KEY (route_id, operation_number)
);

CREATE TABLE IF NOT EXISTS lotctrl_product (
    product_id          VARCHAR(64) PRIMARY KEY,
    category            VARCHAR(32) NOT NULL,
    product_type        VARCHAR(32),
    lot_generation_type VARCHAR(32),
    description         VARCHAR(256),
    mfg_description     VARCHAR(256),
    mfg_layer           VARCHAR(32),
    release_size        VARCHAR(16),
    system_key          VARCHAR(64),
    product_group       VARCHAR(64),
    technology          VARCHAR(64),
    state               VARCHAR(16)
);

CREATE TABLE IF NOT EXISTS lotctrl_product_route (
    product_id  VARCHAR(64) NOT NULL,
    route_id    VARCHAR(64) NOT NULL,
    order_type  VARCHAR(32),
    route_state VARCHAR(32),
    PRIMARY KEY (product_id, route_id)
);

CREATE TABLE IF NOT EXISTS lotctrl_process_hold (
    hold_type        VARCHAR(32)  NOT NULL,
    route_id         VARCHAR(64)  NOT NULL,
    operation_number VARCHAR(32)  NOT NULL,
    product_id       VARCHAR(64)  NOT NULL DEFAULT '',
    reason_code      VARCHAR(32)  NOT NULL,
    hold_wip         BOOLEAN      NOT NULL DEFAULT TRUE,
    user_id          VARCHAR(64),
    claim_memo       VARCHAR(512),
    claim_time       TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (hold_type, route_id, operation_number, product_id, reason_code)
);

INSERT INTO lotctrl_route (route_id, route_type, description, state) VALUES
    ('MAIN-A.01', 'Production', 'Main route A', 'Active'),
    ('MAIN-A.02', 'Production', 'Main route A, version 2', 'Active'),
    ('MAIN-B.01', 'Engineering', 'Main route B', 'Active')
ON CONFLICT DO NOTHING;

INSERT INTO lotctrl_route_operation (route_id, operation_number, operation_id, operation_name, seq_no) VALUES
    ('MAIN-A.01', '1000.100', 'CLEAN.01', 'Pre clean', 1),
    ('MAIN-A.01', '1000.200', 'OXID.01', 'Oxidation', 2),
    ('MAIN-A.01', '1000.300', 'ETCH.01', 'Etch', 3),
    ('MAIN-A.01', '1000.400', 'MEAS.01', 'Thickness measurement', 4),
    ('MAIN-A.01', '1000.500', 'CVD.02', 'CVD deposition', 5),
    ('MAIN-A.01', '1000.600', 'LITHO.01', 'Lithography', 6),
    ('MAIN-A.02', '1000.100', 'CLEAN.01', 'Pre clean', 1),
    ('MAIN-A.02', '1000.300', 'ETCH.01', 'Etch', 2),
    ('MAIN-B.01', '2000.100', 'LITHO.01', 'Lithography', 1),
    ('MAIN-B.01', '2000.200', 'ETCH.01', 'Etch', 2)
ON CONFLICT DO NOTHING;

INSERT INTO lotctrl_product (product_id, category, product_type, lot_generation_type, description, mfg_description,
        mfg_layer, release_size, system_key, product_group, technology, state) VALUES
    ('PROD-A.01', 'Production', 'Wafer', 'By Volume', 'Product A', 'Product A manufacturing', 'A', '25', 'PS-0001', 'GRP-A', 'TECH-45', 'Complete'),
    ('PROD-B.01', 'Engineering', 'Wafer', 'By Volume', 'Product B', 'Product B manufacturing', 'B', '25', 'PS-0002', 'GRP-B', 'TECH-28', 'Complete'),
    ('PROD-C.01', 'Production', 'Wafer', 'By Source Lot', 'Product C', 'Product C manufacturing', 'A', '25', 'PS-0003', 'GRP-A', 'TECH-45', 'Draft')
ON CONFLICT DO NOTHING;

INSERT INTO lotctrl_product_route (product_id, route_id, order_type, route_state) VALUES
    ('PROD-A.01', 'MAIN-A.01', 'Production', 'Active'),
    ('PROD-A.01', 'MAIN-A.02', 'Production', 'Active'),
    ('PROD-B.01', 'MAIN-B.01', 'Engineering', 'Active'),
    ('PROD-C.01', 'MAIN-A.01', 'Production', 'Active')
ON CONFLICT DO NOTHING;

-- PDs (operations) with their type and department, customers and sublot types.
CREATE TABLE IF NOT EXISTS lotctrl_pd (
    pd_id      VARCHAR(64) PRIMARY KEY,
    pd_type    VARCHAR(32),
    department VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS lotctrl_customer (
    customer_id VARCHAR(64) PRIMARY KEY,
    description VARCHAR(256)
);

CREATE TABLE IF NOT EXISTS lotctrl_sublot_type (
    sublot_type VARCHAR(16) PRIMARY KEY,
    lot_type    VARCHAR(32),
    description VARCHAR(256)
);

INSERT INTO lotctrl_pd (pd_id, pd_type, department) VALUES
    ('CLEAN.01', 'Process', '4200'),
    ('OXID.01', 'Process', '4200'),
    ('ETCH.01', 'Process', '4300'),
    ('MEAS.01', 'Measurement', '4400'),
    ('CVD.02', 'Process', '4200'),
    ('LITHO.01', 'Process', '4500'),
    ('MD-LITHO.01', 'Measurement', '4500')
ON CONFLICT DO NOTHING;

INSERT INTO lotctrl_customer (customer_id, description) VALUES
    ('CUST-A', 'Customer A'),
    ('CUST-B', 'Customer B')
ON CONFLICT DO NOTHING;

INSERT INTO lotctrl_sublot_type (sublot_type, lot_type, description) VALUES
    ('PO', 'Production', 'Production order'),
    ('PR', 'Production', 'Production risk'),
    ('ES', 'Engineering', 'Engineering sample'),
    ('EQ', 'Engineering', 'Equipment qualification'),
    ('RW', 'Production', 'Rework'),
    ('XX', 'Dummy', 'Dummy wafers')
ON CONFLICT DO NOTHING;
