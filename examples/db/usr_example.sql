-- Example rows the user and role procedures need besides their own: one active organisational
-- unit and one active configuration type with one attribute (see 012_usr's DNI_USR.sql).
INSERT INTO DNI_OU (OU_UID, OU_NAME, STATUS_TOKEN, LOCK_INDICAT) VALUES (X'0A', 'PAYMENTS', 'A', 'N');
INSERT INTO DNI_CT (CT_UID, CT_NAME, STATUS_TOKEN, LOCK_INDICAT) VALUES (X'0C', 'SERVER', 'A', 'N');
INSERT INTO DNI_CT_ATTR (CT_UID, CTA_NAME, STATUS_TOKEN, X_LCSTAT) VALUES (X'0C', 'READ', 'A', 'C');
