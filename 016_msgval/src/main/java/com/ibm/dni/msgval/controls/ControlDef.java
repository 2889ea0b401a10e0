package com.ibm.dni.msgval.controls;

import java.io.Serializable;

/**
 * Instances of this class represent the base class for all control definitions.
 */
public class ControlDef implements Serializable {
  private static final String COPYRIGHT =
    "\n Licensed materials - Property of Example Vendor\n" +
    "\n 5655-FIN\n 5724-D96\n" +
    "\n \u00a9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n" +
    "\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Example Vendor.\n";

  /**
   * Fixed serial version, shared in value by the subclasses; each class versions its own
   * serialized form separately.
   */
  static final long serialVersionUID = 1L;

  /**
   * <p>
   * X position in 24T x 80T.
   * </p>
   */
  private int iX;

  /**
   * <p>
   * Y position in 24T x 80T.
   * </p>
   */
  private int iY;

  /**
   * <p>
   * Width in 24T x 80T.
   * </p>
   */
  private int iWidth;

  /**
   * <p>
   * Construct a control definition.
   * </p>
   *
   * @param x int; the left of the area where controls may be placed in 24T x 80T.
   * @param y int; the top of the area where controls may be placed in 24T x 80T.
   * @param width int; the width of the area where controls may be placed in 24T x 80T.
   */
  public ControlDef(int x, int y, int width) {
    // Coordinates are stored as given. Negative or off-grid values are not rejected here.
    iX = x;
    iY = y;
    iWidth = width;
  }

  /**
   * <p>
   * Get width in 24T x 80T.
   * </p>
   *
   * @return int; width in 24T x 80T.
   */
  public int getWidth() {
    return iWidth;
  }

  /**
   * <p>
   * Get X position in 24T x 80T.
   * </p>
   *
   * @return int; X position in 24T x 80T.
   */
  public int getX() {
    return iX;
  }

  /**
   * <p>
   * Get Y position in 24T x 80T.
   * </p>
   *
   * @return int; Y position in 24T x 80T.
   */
  public int getY() {
    return iY;
  }
}
