-- Scheduler plug-in (SCHEDNew): master data of the lot start (customers, lot types, priority
-- classes, attribute values, ERP items), the starts plan with the RTD report that fills it, cycle
-- times, DPML configuration and mask layers; the locks of starts plan entries (T_SCHED_LOCK); the
-- reporting copy (MDS) of the lots that the lot information change reads; the lot information change
-- workflow (T_LI_*) and the history of the scheduler's actions.
CREATE TABLE IF NOT EXISTS sched_customer (
    customer_id VARCHAR(32) PRIMARY KEY,
    description VARCHAR(256)
);

CREATE TABLE IF NOT EXISTS sched_lot_type (
    lot_type      VARCHAR(32) NOT NULL,
    sublot_type   VARCHAR(32) NOT NULL,
    leading_chars VARCHAR(8),
    PRIMARY KEY (lot_type, sublot_type)
);

CREATE TABLE IF NOT EXISTS sched_priority_class (
    code_id     VARCHAR(8)  NOT NULL,
    description VARCHAR(64),
    test_class  BOOLEAN     NOT NULL DEFAULT FALSE,
    PRIMARY KEY (code_id, test_class)
);

-- attribute values offered in the windows: TARGET, TURNKEY, CUST_PRIORITY
CREATE TABLE IF NOT EXISTS sched_attribute_value (
    kind  VARCHAR(32) NOT NULL,
    value VARCHAR(64) NOT NULL,
    PRIMARY KEY (kind, value)
);

CREATE TABLE IF NOT EXISTS sched_erp_item (
    erp_item      VARCHAR(64) NOT NULL,
    product_id    VARCHAR(64) NOT NULL,
    route_id      VARCHAR(64),
    product_group VARCHAR(64),
    sublot_type   VARCHAR(32),
    target        VARCHAR(64),
    turnkey_type  VARCHAR(64),
    customer_id   VARCHAR(32) NOT NULL,
    PRIMARY KEY (erp_item, customer_id)
);

CREATE TABLE IF NOT EXISTS sched_short_loop_product (
    product_id VARCHAR(64) PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS sched_starts_plan (
    plan_id           INTEGER     PRIMARY KEY,
    erp_item          VARCHAR(64) NOT NULL,
    customer_id       VARCHAR(32) NOT NULL,
    sublot_type       VARCHAR(32) NOT NULL,
    product_id        VARCHAR(64) NOT NULL,
    route_id          VARCHAR(64) NOT NULL,
    route_status      VARCHAR(32),
    planned_qty       INTEGER     NOT NULL,
    started_qty       INTEGER     NOT NULL DEFAULT 0,
    scheduled_qty     INTEGER     NOT NULL DEFAULT 0,
    order_number      VARCHAR(64),
    work_week         INTEGER,
    scheduling_date   DATE        NOT NULL,
    planned_start     TIMESTAMP   NOT NULL,
    planned_finish    TIMESTAMP   NOT NULL,
    lot_gen_type      VARCHAR(32),
    scheduling_mode   VARCHAR(32),
    product_def_mode  VARCHAR(32),
    lot_id_gen_mode   VARCHAR(32),
    fab_scope         VARCHAR(32),
    prod_lot          BOOLEAN     NOT NULL DEFAULT TRUE,
    dpml              NUMERIC(6, 2),
    mask_layers       INTEGER
);

CREATE TABLE IF NOT EXISTS T_SCHED_RTDREPORT (
    RTD_REPORT_ID        VARCHAR(10) PRIMARY KEY,
    RTD_REPORT_REQUEST   BOOLEAN     NOT NULL DEFAULT FALSE,
    RTD_REPORT_ISRUNNING BOOLEAN     NOT NULL DEFAULT FALSE,
    RTD_REPORT_LAST_RUN  TIMESTAMP
);

CREATE TABLE IF NOT EXISTS sched_cycle_time (
    tech_id          VARCHAR(32) NOT NULL,
    customer_id      VARCHAR(32) NOT NULL,
    prod_spec_id     VARCHAR(64) NOT NULL,
    cycle_time_fab   BIGINT,
    cycle_time_post  BIGINT,
    PRIMARY KEY (tech_id, customer_id, prod_spec_id)
);

CREATE TABLE IF NOT EXISTS sched_dpml_config (
    tech_id     VARCHAR(32)   NOT NULL,
    cust_code   VARCHAR(32)   NOT NULL,
    priority    INTEGER       NOT NULL,
    qty_max     INTEGER       NOT NULL,
    dpml_commit NUMERIC(6, 2) NOT NULL,
    PRIMARY KEY (tech_id, cust_code, priority, qty_max)
);

CREATE TABLE IF NOT EXISTS sched_mask_layers (
    route_id    VARCHAR(64) PRIMARY KEY,
    mask_layers INTEGER     NOT NULL
);

CREATE TABLE IF NOT EXISTS T_SCHED_LOCK (
    LOCK_ID      VARCHAR(256) PRIMARY KEY,
    LOCK_TYPE    VARCHAR(32)  NOT NULL,
    CALLBACK_REF BYTEA,
    LOCK_OWNER   VARCHAR(32)  NOT NULL,
    LOCKED_SINCE TIMESTAMP    NOT NULL,
    LAST_PING    TIMESTAMP    NOT NULL
);

-- reporting copy (MDS) of SiView's lots and product requests, kept up to date by the service after
-- each of its SiView transactions
CREATE TABLE IF NOT EXISTS sched_mds_lot (
    lot_id             VARCHAR(64) PRIMARY KEY,
    family_lot_id      VARCHAR(64),
    lot_state          VARCHAR(16) NOT NULL,
    lot_category       VARCHAR(32),
    product_id         VARCHAR(64) NOT NULL,
    route_id           VARCHAR(64) NOT NULL,
    route_state        VARCHAR(32),
    operation_id       VARCHAR(64),
    operation_no       VARCHAR(32),
    module_pd          VARCHAR(64),
    logical_recipe     VARCHAR(64),
    sublot_type        VARCHAR(32),
    priority_class     VARCHAR(8),
    customer_code      VARCHAR(32),
    mfg_order          VARCHAR(64),
    lot_owner          VARCHAR(64),
    ext_priority       VARCHAR(16),
    lot_comment        VARCHAR(512),
    planned_start      TIMESTAMP,
    planned_finish     TIMESTAMP,
    wafer_qty          INTEGER     NOT NULL,
    erp_item           VARCHAR(64),
    target             VARCHAR(64),
    turnkey_type       VARCHAR(64),
    erp_sales_order    VARCHAR(64),
    bank_id            VARCHAR(64),
    process_state      VARCHAR(16),
    scheduling_mode    VARCHAR(32),
    start_bank         VARCHAR(64),
    release_time       TIMESTAMP,
    due_time           TIMESTAMP
);
-- the order number of the starts plan entry a product request was released for
ALTER TABLE sched_mds_lot ADD COLUMN IF NOT EXISTS plan_order VARCHAR(64);

CREATE TABLE IF NOT EXISTS sched_mds_lot_hold (
    lot_id       VARCHAR(64) NOT NULL,
    hold_type    VARCHAR(32) NOT NULL,
    reason_code  VARCHAR(32) NOT NULL,
    description  VARCHAR(256),
    hold_user    VARCHAR(64),
    claim_memo   VARCHAR(512),
    PRIMARY KEY (lot_id, hold_type, reason_code)
);

CREATE TABLE IF NOT EXISTS sched_mds_erf (
    lot_id  VARCHAR(64) NOT NULL,
    erf_id  VARCHAR(64) NOT NULL,
    name    VARCHAR(256),
    author  VARCHAR(64),
    PRIMARY KEY (lot_id, erf_id)
);

CREATE SEQUENCE IF NOT EXISTS SEQ_FABGUI_LOTINFOCHANGE;

CREATE TABLE IF NOT EXISTS T_LI_WORKFLOW_STATE (
    ID             BIGINT      PRIMARY KEY,
    WORKFLOW_STATE VARCHAR(32) NOT NULL
);

CREATE TABLE IF NOT EXISTS T_LI_REQ_DATA (
    ID             BIGINT      PRIMARY KEY,
    PRODUCT_ID     VARCHAR(64) NOT NULL,
    ROUTE_ID       VARCHAR(64) NOT NULL,
    OPERATION_ID   VARCHAR(64) NOT NULL,
    OPERATION_NO   VARCHAR(32) NOT NULL,
    SUBLOT_TYPE    VARCHAR(32) NOT NULL,
    TARGET         VARCHAR(64),
    TURNKEY_TYPE   VARCHAR(64),
    ERP_ITEM       VARCHAR(64),
    CUSTOMER_CODE  VARCHAR(32),
    MFG            VARCHAR(64),
    PRIORITY       VARCHAR(8),
    START_DATE     TIMESTAMP   NOT NULL,
    FINISH_DATE    TIMESTAMP   NOT NULL,
    LOT_COMMENT    VARCHAR(512),
    WAFER_QUANTITY BIGINT      NOT NULL,
    LOT_OWNER      VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS T_LI_WORKFLOW (
    ID                BIGINT       PRIMARY KEY,
    CLAIM_USER        VARCHAR(64)  NOT NULL,
    CLAIM_TIME        TIMESTAMP    NOT NULL,
    CLAIM_MEMO        VARCHAR(512),
    WORKFLOW_STATE_ID BIGINT       NOT NULL REFERENCES T_LI_WORKFLOW_STATE (ID),
    REQ_DATA_ID       BIGINT       NOT NULL REFERENCES T_LI_REQ_DATA (ID)
);

CREATE TABLE IF NOT EXISTS T_LI_WORKFLOW_REQ (
    ID                 BIGINT       PRIMARY KEY,
    LOT_ID             VARCHAR(64)  NOT NULL,
    CLAIM_USER         VARCHAR(64)  NOT NULL,
    CLAIM_TIME         TIMESTAMP    NOT NULL,
    CLAIM_MEMO         VARCHAR(512),
    WORKFLOW_ID        BIGINT       NOT NULL REFERENCES T_LI_WORKFLOW (ID),
    TARGET_REQ_DATA_ID BIGINT       NOT NULL REFERENCES T_LI_REQ_DATA (ID)
);

CREATE TABLE IF NOT EXISTS T_LI_WORKFLOW_HIST (
    ID                BIGINT       PRIMARY KEY,
    CLAIM_USER        VARCHAR(64)  NOT NULL,
    CLAIM_TIME        TIMESTAMP    NOT NULL,
    CLAIM_MEMO        VARCHAR(512),
    WORKFLOW_STATE_ID BIGINT       NOT NULL REFERENCES T_LI_WORKFLOW_STATE (ID),
    WORKFLOW_REQ_ID   BIGINT       NOT NULL REFERENCES T_LI_WORKFLOW_REQ (ID),
    REQ_DATA_ID       BIGINT       NOT NULL REFERENCES T_LI_REQ_DATA (ID)
);

CREATE TABLE IF NOT EXISTS sched_history (
    event_id        SERIAL       PRIMARY KEY,
    module          VARCHAR(32)  NOT NULL,
    event_name      VARCHAR(64),
    event_time      TIMESTAMP    NOT NULL,
    user_id         VARCHAR(64),
    result          BOOLEAN      NOT NULL,
    result_text     VARCHAR(1024),
    lot_id          VARCHAR(64),
    product_id      VARCHAR(64),
    operation_id    VARCHAR(64),
    operation_no    VARCHAR(32),
    main_pd_id      VARCHAR(64),
    customer_id     VARCHAR(32),
    mfg_number      VARCHAR(64),
    lot_owner       VARCHAR(64),
    sublot_type     VARCHAR(32),
    priority_class  VARCHAR(8),
    planned_start   TIMESTAMP,
    planned_finish  TIMESTAMP,
    lot_comment     VARCHAR(512),
    lot_pq          INTEGER,
    claim_memo      VARCHAR(512),
    lot_state       VARCHAR(32),
    org_values      VARCHAR(2048),
    cur_values      VARCHAR(2048)
);

INSERT INTO T_LI_WORKFLOW_STATE (ID, WORKFLOW_STATE) VALUES
    (1000, 'REQUEST'), (1001, 'CANCELED'), (1002, 'DISAPPROVED'), (1003, 'APPROVED'), (1004, 'EXECUTED')
ON CONFLICT DO NOTHING;

INSERT INTO sched_customer (customer_id, description) VALUES
    ('CUST-A', 'Customer A'), ('CUST-B', 'Customer B'), ('CUST-C', 'Customer C')
ON CONFLICT DO NOTHING;

INSERT INTO sched_lot_type (lot_type, sublot_type, leading_chars) VALUES
    ('Production', 'PROD', 'P'), ('Production', 'QUAL', 'Q'), ('Engineering', 'ENG', 'E'), ('Engineering', 'DEV', 'D'),
    ('Dummy', 'DUMMY', 'Y')
ON CONFLICT DO NOTHING;

INSERT INTO sched_priority_class (code_id, description, test_class) VALUES
    ('1', 'Hot lot', FALSE), ('2', 'High', FALSE), ('3', 'Normal', FALSE), ('4', 'Low', FALSE),
    ('5', 'Test hot', TRUE), ('6', 'Test normal', TRUE)
ON CONFLICT DO NOTHING;

INSERT INTO sched_attribute_value (kind, value) VALUES
    ('TARGET', 'PRODUCTION'), ('TARGET', 'QUALIFICATION'), ('TURNKEY', 'FULL'), ('TURNKEY', 'WAFER'),
    ('CUST_PRIORITY', 'A'), ('CUST_PRIORITY', 'B')
ON CONFLICT DO NOTHING;

INSERT INTO sched_erp_item (erp_item, product_id, route_id, product_group, sublot_type, target, turnkey_type, customer_id) VALUES
    ('ERP-1001', 'PROD-A.01', 'MAIN-A.01', 'GRP-A', 'PROD', 'PRODUCTION', 'FULL', 'CUST-A'),
    ('ERP-1002', 'PROD-A.01', 'MAIN-A.01', 'GRP-A', 'QUAL', 'QUALIFICATION', 'WAFER', 'CUST-A'),
    ('ERP-2001', 'PROD-B.01', 'MAIN-B.01', 'GRP-B', 'ENG', 'QUALIFICATION', 'WAFER', 'CUST-B'),
    ('ERP3001', 'PROD-C.01', 'MAIN-A.01', 'GRP-C', 'PROD', 'PRODUCTION', 'FULL', 'CUST-C'),
    ('ERP1003', 'PROD-A.01', 'MAIN-A.02', 'GRP-A', 'QUAL', 'QUALIFICATION', 'WAFER', 'CUST-A')
ON CONFLICT DO NOTHING;

INSERT INTO sched_starts_plan (plan_id, erp_item, customer_id, sublot_type, product_id, route_id, route_status, planned_qty,
        started_qty, scheduled_qty, order_number, work_week, scheduling_date, planned_start, planned_finish, lot_gen_type,
        scheduling_mode, product_def_mode, lot_id_gen_mode, fab_scope, prod_lot, dpml, mask_layers) VALUES
    (1, 'ERP-1001', 'CUST-A', 'PROD', 'PROD-A.01', 'MAIN-A.01', 'Active', 50, 0, 0, 'ORD-4001', 202406, CURRENT_DATE,
        CURRENT_DATE + TIME '08:00', CURRENT_DATE + 40 + TIME '08:00', 'By Volume', 'Forward', 'By Product Quantity', 'Automatic', 'FAB1', TRUE, 1.5, 30),
    (2, 'ERP-2001', 'CUST-B', 'ENG', 'PROD-B.01', 'MAIN-B.01', 'Active', 25, 0, 0, 'ORD-4002', 202406, CURRENT_DATE,
        CURRENT_DATE + TIME '09:00', CURRENT_DATE + 30 + TIME '09:00', 'By Volume', 'Forward', 'By Product Quantity', 'Automatic', 'FAB1', TRUE, 2.0, 20),
    -- a lock id joins ERP item, work week, scheduling date, sub lot type and order with '-' (SchedLockIdent): this entry's have none
    (3, 'ERP3001', 'CUST-C', 'PROD', 'PROD-C.01', 'MAIN-A.01', 'Active', 25, 0, 0, 'ORD4003', 202406, CURRENT_DATE,
        CURRENT_DATE + TIME '10:00', CURRENT_DATE + 40 + TIME '10:00', 'By Volume', 'Forward', 'By Product Quantity', 'Automatic', 'FAB1', TRUE, 1.5, 30)
ON CONFLICT DO NOTHING;

INSERT INTO T_SCHED_RTDREPORT (RTD_REPORT_ID, RTD_REPORT_REQUEST, RTD_REPORT_ISRUNNING, RTD_REPORT_LAST_RUN) VALUES
    ('STARTS', FALSE, FALSE, CURRENT_TIMESTAMP)
ON CONFLICT DO NOTHING;

INSERT INTO sched_cycle_time (tech_id, customer_id, prod_spec_id, cycle_time_fab, cycle_time_post) VALUES
    ('TECH-45', 'CUST-A', 'PROD-A.01', 40, 5),
    ('TECH-28', 'CUST-B', 'PROD-B.01', 30, 4)
ON CONFLICT DO NOTHING;

INSERT INTO sched_dpml_config (tech_id, cust_code, priority, qty_max, dpml_commit) VALUES
    ('TECH-45', 'CUST-A', 3, 25, 1.50), ('TECH-45', 'CUST-A', 3, 50, 1.60), ('TECH-45', 'CUST-A', 2, 25, 1.20),
    ('TECH-28', 'CUST-B', 2, 25, 1.80)
ON CONFLICT DO NOTHING;

INSERT INTO sched_mask_layers (route_id, mask_layers) VALUES
    ('MAIN-A.01', 30), ('MAIN-A.02', 28), ('MAIN-B.01', 20)
ON CONFLICT DO NOTHING;

INSERT INTO sched_mds_lot (lot_id, family_lot_id, lot_state, lot_category, product_id, route_id, route_state, operation_id, operation_no,
        module_pd, logical_recipe, sublot_type, priority_class, customer_code, mfg_order, lot_owner, ext_priority, lot_comment,
        planned_start, planned_finish, wafer_qty, erp_item, target, turnkey_type, bank_id, process_state) VALUES
    ('LOT0001.000', 'LOT0001', 'WIP', 'Production', 'PROD-A.01', 'MAIN-A.01', 'Active', 'ETCH.01', '1000.300', 'MOD-1000.01',
        'LR-ETCH-01', 'PROD', '3', 'CUST-A', 'ORD-1001', 'OPERATOR', '3', 'first lot',
        TIMESTAMP '2024-01-10 08:00', TIMESTAMP '2024-02-20 08:00', 25, 'ERP-1001', 'PRODUCTION', 'FULL', NULL, 'Waiting'),
    ('LOT0002.000', 'LOT0002', 'WIP', 'Production', 'PROD-A.01', 'MAIN-A.01', 'Active', 'CVD.02', '1000.500', 'MOD-1000.01',
        'LR-CVD-02', 'PROD', '2', 'CUST-A', 'ORD-1002', 'OPERATOR', '2', '',
        TIMESTAMP '2024-01-11 08:00', TIMESTAMP '2024-02-21 08:00', 24, 'ERP-1001', 'PRODUCTION', 'FULL', NULL, 'Processing'),
    ('LOT0003.000', 'LOT0003', 'WIP', 'Engineering', 'PROD-B.01', 'MAIN-B.01', 'Active', 'LITHO.01', '2000.100', 'MOD-2000.01',
        'LR-LITHO-01', 'ENG', '1', 'CUST-B', 'ORD-2001', 'OPERATOR', '1', 'engineering lot',
        TIMESTAMP '2024-01-12 08:00', TIMESTAMP '2024-02-10 08:00', 12, 'ERP-2001', 'QUALIFICATION', 'WAFER', 'BANK-ENG', 'Waiting')
ON CONFLICT DO NOTHING;

INSERT INTO sched_mds_lot_hold (lot_id, hold_type, reason_code, description, hold_user, claim_memo) VALUES
    ('LOT0003.000', 'LotHold', 'QA01', 'Quality check', 'OPERATOR', 'Waiting for QA release')
ON CONFLICT DO NOTHING;

INSERT INTO sched_mds_erf (lot_id, erf_id, name, author) VALUES
    ('LOT0003.000', 'ERF-77', 'Split for litho test', 'ENGINEER')
ON CONFLICT DO NOTHING;
