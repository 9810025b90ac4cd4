-- Portal: messages kept by the portal and the specifications users still have to acknowledge
CREATE TABLE IF NOT EXISTS portal_message (
    id      SERIAL PRIMARY KEY,
    message VARCHAR(2000) NOT NULL,
    author  VARCHAR(64),
    created TIMESTAMP NOT NULL DEFAULT now()
);

CREATE TABLE IF NOT EXISTS portal_spec_ack (
    user_id      VARCHAR(64) NOT NULL,
    spec_id      VARCHAR(64) NOT NULL,
    acknowledged BOOLEAN NOT NULL DEFAULT FALSE,
    PRIMARY KEY (user_id, spec_id)
);

INSERT INTO portal_message (id, message, author) VALUES (1, 'Welcome to the FabGUI portal.', 'ADMIN') ON CONFLICT DO NOTHING;
SELECT setval('portal_message_id_seq', GREATEST((SELECT MAX(id) FROM portal_message), 1));
INSERT INTO portal_spec_ack (user_id, spec_id, acknowledged) VALUES ('ADMIN', 'SPEC-0001', TRUE) ON CONFLICT DO NOTHING;
