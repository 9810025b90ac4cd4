-- ALARM: alarms reported by the tools and the memos written to them (010 entity AlarmMemo).
CREATE TABLE IF NOT EXISTS T_ALARM (
    ALARM_SEQ   BIGINT PRIMARY KEY,
    TOOL_ID     VARCHAR(64) NOT NULL,
    ALARM_ID    VARCHAR(64) NOT NULL,
    ALARM_TEXT  VARCHAR(1024),
    ALARM_TIME  TIMESTAMP NOT NULL
);
CREATE SEQUENCE IF NOT EXISTS SEQ_T_ALARM_MEMO;
CREATE TABLE IF NOT EXISTS T_ALARM_MEMO (
    ID          BIGINT PRIMARY KEY,
    ALARM_SEQ   VARCHAR(64) NOT NULL UNIQUE,
    MEMO_USER   VARCHAR(64) NOT NULL,
    MEMO_TEXT   VARCHAR(1024) NOT NULL,
    MEMO_TIME   TIMESTAMP NOT NULL
);

-- a few alarms of the last minutes; loading the file again moves them to the time of loading
INSERT INTO T_ALARM (ALARM_SEQ, TOOL_ID, ALARM_ID, ALARM_TEXT, ALARM_TIME) VALUES
    (1, 'ETX100', 'A1001', 'Chamber pressure high', now() - interval '40 minutes'),
    (2, 'ETX100', 'A1002', 'RF generator fault', now() - interval '20 minutes'),
    (3, 'ETX200', 'A1001', 'Chamber pressure high', now() - interval '15 minutes'),
    (4, 'LTH100', 'L0007', 'Reticle stage not homed', now() - interval '5 minutes')
ON CONFLICT (ALARM_SEQ) DO UPDATE SET ALARM_TIME = EXCLUDED.ALARM_TIME;
