-- LAU keys read by com.ibm.dnf.lau.DnfcLau / DnfcLauRm (Derby and PostgreSQL).
-- DNFCFG is the schema: use the one the node reads (GlobalEnvironment SchemaConfig / schemaName).
-- LAU_KEY holds the key bytes in Base64.
CREATE TABLE DNFCFG.DNF_LAU_KEY (
  INSTANCE VARCHAR(32) NOT NULL,
  OU VARCHAR(32) NOT NULL,
  CT VARCHAR(64) NOT NULL,
  CO VARCHAR(64) NOT NULL,
  LAU_KEY VARCHAR(512) NOT NULL,
  PRIMARY KEY (INSTANCE, OU, CT, CO)
);
