-- External priority (EP): the lot contexts that give lots an external priority.
CREATE TABLE IF NOT EXISTS ep_context (
    id           BIGSERIAL    PRIMARY KEY,
    start_time   TIMESTAMP,
    end_time     TIMESTAMP,
    ext_prio     INTEGER      NOT NULL,
    sub_lot_type VARCHAR(16),
    tech_id      VARCHAR(64),
    customer_id  VARCHAR(64),
    prod_grp     VARCHAR(64),
    prod_spec_id VARCHAR(64),
    lot_family   VARCHAR(64),
    lot_id       VARCHAR(64),
    start_pd_id  VARCHAR(64),
    end_pd_id    VARCHAR(64),
    claim_time   TIMESTAMP    NOT NULL,
    claim_user   VARCHAR(64),
    claim_memo   VARCHAR(1024)
);
