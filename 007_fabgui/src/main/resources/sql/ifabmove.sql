-- Inter-fab move (IM): every facility move and priority change made through the plug-in.
CREATE TABLE IF NOT EXISTS im_history (
    id         BIGSERIAL    PRIMARY KEY,
    event_time TIMESTAMP    NOT NULL,
    user_id    VARCHAR(64),
    carrier_id VARCHAR(64),
    lot_id     VARCHAR(64)  NOT NULL,
    facility   VARCHAR(64),
    blocked    BOOLEAN      NOT NULL DEFAULT FALSE,
    duration   INTEGER,
    priority   INTEGER,
    pd_id      VARCHAR(64),
    batch_id   VARCHAR(64),
    claim_memo VARCHAR(1024)
);

ALTER TABLE im_history ADD COLUMN IF NOT EXISTS main_pd VARCHAR(64), ADD COLUMN IF NOT EXISTS quantity INTEGER,
    ADD COLUMN IF NOT EXISTS oper_number VARCHAR(64), ADD COLUMN IF NOT EXISTS oper_name VARCHAR(128);
