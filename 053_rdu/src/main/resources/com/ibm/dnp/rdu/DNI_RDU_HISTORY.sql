-- Import history of RDU, with its lock row (RDU_REF_DATA_TYPE 'LT'). RDU also needs the
-- reference data tables of the reference data services (com/ibm/dnp/refdata/DNI_REFDATA.sql).
CREATE TABLE DNI_RDU_HISTORY (
  RDU_REF_DATA_TYPE CHAR(2) NOT NULL,
  ACTIVATION_DATE DATE NOT NULL,
  IMPORT_UTC TIMESTAMP,
  FINISHED CHAR(1),
  FILE_VERSION CHAR(1) NOT NULL,
  PRIMARY KEY (RDU_REF_DATA_TYPE, ACTIVATION_DATE, FILE_VERSION)
);
