package com.ibm.dnq.topology;

import com.ibm.dnp.util.model.InstanceMO;

/**
 * A configured server instance, with the database that holds its queues.
 */
public interface Instance extends InstanceMO {

  /** @return the database schema of the instance's queue tables */
  public String getSchemaName();

  /** @return the JNDI name of the DataSource of the instance's database */
  public String getDataSourceJndiName();

}
