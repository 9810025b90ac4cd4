-- Sampling (SMPL): process layer / process type pairs, the wafer selections of the selecting
-- systems, the wafers' process history and the sampling requests that need an approval.
CREATE TABLE IF NOT EXISTS SAMPLING_PL_PT_PAIRS (
    PROCESS_LAYER VARCHAR(64) NOT NULL,
    PROCESS_TYPE  VARCHAR(64) NOT NULL,
    PRIMARY KEY (PROCESS_LAYER, PROCESS_TYPE)
);

CREATE TABLE IF NOT EXISTS sampling_wafer_selection (
    lot_id           VARCHAR(64)  NOT NULL,
    wafer_id         VARCHAR(64)  NOT NULL,
    operation_type   VARCHAR(64)  NOT NULL,
    process_layer    VARCHAR(64)  NOT NULL,
    selecting_system VARCHAR(16)  NOT NULL,
    select_flag      VARCHAR(4)   NOT NULL,
    reason           VARCHAR(1024),
    user_id          VARCHAR(64),
    claim_time       TIMESTAMP    NOT NULL,
    PRIMARY KEY (lot_id, wafer_id, operation_type, process_layer, selecting_system)
);

CREATE TABLE IF NOT EXISTS sampling_wafer_history (
    lot_id     VARCHAR(64) NOT NULL,
    pd_id      VARCHAR(64) NOT NULL,
    main_pd    VARCHAR(64),
    ope_no     VARCHAR(32),
    pass_count VARCHAR(8),
    eqp_id     VARCHAR(64),
    claim_time TIMESTAMP   NOT NULL,
    wafer_id   VARCHAR(64) NOT NULL,
    chamber    VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS sampling_request (
    id                 BIGSERIAL    PRIMARY KEY,
    lot_family_id      VARCHAR(64)  NOT NULL,
    user_id            VARCHAR(64)  NOT NULL,
    user_comment       VARCHAR(1024),
    raised_time        TIMESTAMP    NOT NULL,
    state              VARCHAR(32)  NOT NULL,
    approver_dl        VARCHAR(128),
    threshold          INTEGER,
    process_layer      VARCHAR(64),
    process_type       VARCHAR(64),
    pd_id              VARCHAR(64),
    selected_wafer_cnt INTEGER,
    approver_id        VARCHAR(64),
    approver_comment   VARCHAR(1024),
    modified_time      TIMESTAMP    NOT NULL
);
ALTER TABLE sampling_request ADD COLUMN IF NOT EXISTS wait_flag BOOLEAN NOT NULL DEFAULT FALSE;

CREATE TABLE IF NOT EXISTS sampling_request_wafer (
    request_id       BIGINT       NOT NULL REFERENCES sampling_request (id),
    lot_id           VARCHAR(64),
    wafer_id         VARCHAR(64)  NOT NULL,
    operation_type   VARCHAR(64),
    process_layer    VARCHAR(64),
    selecting_system VARCHAR(16),
    select_flag      VARCHAR(4),
    reason           VARCHAR(1024)
);

INSERT INTO SAMPLING_PL_PT_PAIRS (PROCESS_LAYER, PROCESS_TYPE) VALUES
    ('M1-ETCH', 'CD'),
    ('M1-ETCH', 'THK'),
    ('M2-LITHO', 'OVL'),
    ('M2-LITHO', 'CD')
ON CONFLICT DO NOTHING;

INSERT INTO sampling_wafer_history (lot_id, pd_id, main_pd, ope_no, pass_count, eqp_id, claim_time, wafer_id, chamber)
SELECT * FROM (VALUES
    ('LOT0001.000', 'OXID.01', 'MAIN-A.01', '1000.200', '1', 'FUR100', TIMESTAMP '2024-01-15 10:00:00', 'LOT0001.000-W01', 'TUBE1'),
    ('LOT0001.000', 'OXID.01', 'MAIN-A.01', '1000.200', '1', 'FUR100', TIMESTAMP '2024-01-15 10:00:00', 'LOT0001.000-W02', 'TUBE1'),
    ('LOT0001.000', 'CLEAN.01', 'MAIN-A.01', '1000.100', '1', 'CLN200', TIMESTAMP '2024-01-15 08:00:00', 'LOT0001.000-W01', 'BATH2')
) AS h (lot_id, pd_id, main_pd, ope_no, pass_count, eqp_id, claim_time, wafer_id, chamber)
WHERE NOT EXISTS (SELECT 1 FROM sampling_wafer_history);
