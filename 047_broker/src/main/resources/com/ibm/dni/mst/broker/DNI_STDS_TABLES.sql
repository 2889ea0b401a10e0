-- Reference tables read by the standards processing node (country and currency codes), with only
-- the columns it reads (the full tables: 054_refdata DNI_REFDATA.sql). Create them in the schema
-- set in the node attribute schemaName (here DNI_SN).
CREATE TABLE DNI_SN.DNI_COUNTRY_INFO (
  CTY_CODE CHAR(2) NOT NULL PRIMARY KEY,
  IGNORE_FOR_QUERY CHAR(1) DEFAULT 'N' NOT NULL
);
CREATE TABLE DNI_SN.DNI_CURRENCY_INFO (
  CUR_CODE CHAR(3) NOT NULL,
  FRACTIONAL_DIGIT SMALLINT,
  CTY_CODE CHAR(2) NOT NULL,
  IGNORE_FOR_QUERY CHAR(1) DEFAULT 'N' NOT NULL,
  PRIMARY KEY (CUR_CODE, CTY_CODE)
);
