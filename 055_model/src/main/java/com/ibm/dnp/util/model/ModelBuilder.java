package com.ibm.dnp.util.model;

/**
 * This class provides the model toolkit.
 *
 */
public interface ModelBuilder {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
;

  /**
   * Returns an ID normalizer.
   *
   * @see BasicIDBuilder
   * @see SID
   */
  public static final IDNormalizer ID = new BasicIDBuilder();

  /**
   * Returns an ID normalizer.
   *
   * @see BasicIDBuilder
   * @see ID
   */
  public static final IDNormalizer SID = ID;

  /**
   * Returns a model-object normalizer.
   *
   * @see BasicMOBuilder
   */
  public static final MONormalizer MO  = new BasicMOBuilder(ID);
}
