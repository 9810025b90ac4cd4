-- LT (light tower): the E10 state of the tools and the mode and E87 state of their ports, as the
-- light towers show them; the plug-in reads them every DBRefresh seconds and sends the changes.
CREATE TABLE IF NOT EXISTS LT_ENTITY_STATE (
    ENTITY  VARCHAR(64) PRIMARY KEY,
    ONOFF   BOOLEAN NOT NULL,
    E10     VARCHAR(16) NOT NULL,
    E10_ID  VARCHAR(16) NOT NULL
);
CREATE TABLE IF NOT EXISTS LT_PORT_STATE (
    ENTITY  VARCHAR(64) NOT NULL,
    PORT    VARCHAR(16) NOT NULL,
    ONOFF   BOOLEAN NOT NULL,
    MODE    VARCHAR(32) NOT NULL,
    E87     VARCHAR(16) NOT NULL,
    PRIMARY KEY (ENTITY, PORT)
);

INSERT INTO LT_ENTITY_STATE (ENTITY, ONOFF, E10, E10_ID) VALUES
    ('ETX100', TRUE, 'PRD', '1'),
    ('ETX101', TRUE, 'SBY', '2'),
    ('ETX200', TRUE, 'UDT', '5'),
    ('LTH100', TRUE, 'PRD', '1'),
    ('LTH101', FALSE, 'NST', '0')
ON CONFLICT DO NOTHING;
INSERT INTO LT_PORT_STATE (ENTITY, PORT, ONOFF, MODE, E87) VALUES
    ('ETX100', 'P1', TRUE, 'Auto-2', 'LoadReq'),
    ('ETX100', 'P2', TRUE, 'Auto-2', 'UnloadComp'),
    ('ETX101', 'P1', TRUE, 'Manual-1', 'Down'),
    ('LTH100', 'P1', TRUE, 'Semi-Start-2', 'LoadComp')
ON CONFLICT DO NOTHING;
