-- BIC directory table read by the print service for BIC expansion, with only the columns it reads
-- (the full table: 054_refdata DNI_REFDATA.sql). Create it in the schema set in the print queue
-- parameters (here DNI_SN).
CREATE TABLE DNI_SN.DNI_BIC_INFO (
  BIC_RECORD_KEY CHAR(12) NOT NULL PRIMARY KEY,
  INSTITUTION_NAME VARCHAR(105),
  BRANCH_INFORMATION VARCHAR(70),
  BIC_CODE CHAR(8),
  BRANCH_CODE CHAR(3),
  LOCATION VARCHAR(105)
);
