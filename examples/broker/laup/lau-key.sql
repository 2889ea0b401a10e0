-- Example LAU key for the example runs (Derby), after 006_laup DNF_LAU_KEY.sql. The key is example data only.
INSERT INTO DNFCFG.DNF_LAU_KEY VALUES ('DNI1', 'DNFSYSOU', 'DnfLAUKeySAG', 'SAGKEY1', 'ZXhhbXBsZSBMQVUga2V5IGZvciB0aGUgc3RhbmQtaW4=');
