-- PFM: performance measurements written by PFMRemoteDataManager
CREATE TABLE IF NOT EXISTS pfm_event (
    id          BIGSERIAL PRIMARY KEY,
    event_time  TIMESTAMP NOT NULL,
    host        VARCHAR(128),
    application VARCHAR(128),
    object      VARCHAR(256),
    method      VARCHAR(512),
    addinfo     VARCHAR(2000),
    exectime    BIGINT
);
