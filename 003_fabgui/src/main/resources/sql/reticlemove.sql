-- RM: the target location of each reticle and who claimed it when (edit window and the SOAP
-- service setReticleTargetLocations); the reticles themselves are SiView's.
CREATE TABLE IF NOT EXISTS RM_TARGET_LOCATION (
    RETICLE_ID      VARCHAR(64) PRIMARY KEY,
    TARGET_LOCATION VARCHAR(64),
    CLAIM_USER      VARCHAR(64),
    CLAIM_TIME      VARCHAR(32),
    CLAIM_MEMO      VARCHAR(1024)
);

INSERT INTO RM_TARGET_LOCATION (RETICLE_ID, TARGET_LOCATION, CLAIM_USER, CLAIM_TIME, CLAIM_MEMO) VALUES
    ('RT-1003', 'Module2', 'ADMIN', '2024-01-11-09.00.00', 'moved for module 2')
ON CONFLICT DO NOTHING;
