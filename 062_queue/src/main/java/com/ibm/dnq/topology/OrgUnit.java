package com.ibm.dnq.topology;

import com.ibm.dnp.util.model.OrgUnitMO;

/**
 * A configured org unit; its instance model object is the {@link Instance} returned here.
 */
public interface OrgUnit extends OrgUnitMO {

  /**
   * Returns Instance, which adds the queue schema and DataSource name to the plain instance model
   * object.
   */
  public Instance getInstanceTO();

}
