-- Example reference data for the standards processing node (Derby), after 047_broker DNI_STDS_TABLES.sql.
INSERT INTO DNI_SN.DNI_COUNTRY_INFO (CTY_CODE) VALUES ('DE'), ('US'), ('GB');
INSERT INTO DNI_SN.DNI_CURRENCY_INFO (CUR_CODE, FRACTIONAL_DIGIT, CTY_CODE) VALUES ('EUR', 2, 'DE'), ('USD', 2, 'US'), ('JPY', 0, 'JP');
