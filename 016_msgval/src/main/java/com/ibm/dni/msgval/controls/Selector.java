package com.ibm.dni.msgval.controls;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.general.LiteralKey;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances of this class represent a selector control definition on a panel.
 */
public class Selector implements Serializable {
  private static final String COPYRIGHT =
    "\n Licensed materials - Property of Example Vendor\n" +
    "\n 5655-FIN\n 5724-D96\n" +
    "\n \u00a9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n" +
    "\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Example Vendor.\n";

  /**
   * Fixed serial version; change it only when the serialized form of this class changes.
   */
  static final long serialVersionUID = 1L;

  /**
   * <p>
   * Indices of descendent controls.
   * </p>
   */
  private List descendentIndices = new ArrayList();

  /**
   * <p>
   * True if descendent data should be erased when this selector is erased.
   * </p>
   */
  private boolean fErase;

  /**
   * <p>
   * Name of selector.
   * </p>
   */
  private String name;

  /**
   * <p>
   * The {@link com.ibm.dni.msgval.general.LiteralKey literal key} of the selector value.
   * </p>
   */
  public LiteralKey valueKey;

  /**
   * <p>
   * Construct a selector.
   * </p>
   *
   * @param valueKey {@link com.ibm.dni.msgval.general.LiteralKey literal key} of the value.
   * @param fErase true iff descendent data should be erased when this selector is erased.
   * @param name String; selector name.
   */
  public Selector(LiteralKey valueKey, boolean fErase, String name) {
    // The descendent index list starts empty and is filled later through setDescendentIndices.
    this.valueKey = valueKey;
    this.fErase = fErase;
    this.name = name;
  }

  /**
   * <p>
   * Get descendent indices.
   * </p>
   *
   * @return List; indices of descendent controls.
   */
  public List getDescendentIndices() {
    // Returns the live list, not a copy.
    return descendentIndices;
  }

  /**
   * <p>
   * Get name.
   * </p>
   *
   * @return String; selector name.
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the namespaced name of the selector.
   * @return Namespaced name of the selector.
   */
  public String getNameSpacedName() {
    return name;
  }

  /**
   * Returns the prefixed name of the selector.
   * @return The namespaced name of the selector converted to its prefixed form.
   */
  public String getPrefixedName(MessageEditingAndValidationApi api) throws LocException {
    return Reference.convertNamespacedNameToPrefixedName(name, api.getNamespaces());
  }

  /**
   * <p>
   * Get value key.
   * </p>
   *
   * @return {@link com.ibm.dni.msgval.general.LiteralKey key} of the selector value.
   */
  public LiteralKey getValueKey() {
    return valueKey;
  }

  /**
   * <p>
   * Get erase indicator.
   * </p>
   *
   * @return boolean; true iff descendent data should be erased when this selector is erased.
   */
  public boolean isErase() {
    return fErase;
  }

  /**
   * <p>
   * Set descendent indices.
   * </p>
   *
   * @param descendentIndices List; descendent indices.
   */
  public void setDescendentIndices(List descendentIndices) {
    // Replaces the reference without copying, so later changes to the caller's list are visible
    // here. A null argument makes the getter return null.
    this.descendentIndices = descendentIndices;
  }
}
