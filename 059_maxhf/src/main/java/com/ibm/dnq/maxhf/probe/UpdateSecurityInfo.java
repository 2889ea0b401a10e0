/*
 * Splits a SecurityInfo into its two parts and writes each to its own outline field. A null
 * SecurityInfo changes nothing.
 */
package com.ibm.dnq.maxhf.probe;

public class UpdateSecurityInfo
  extends AbstractUpdater<SecurityInfo> {
  protected UpdateSecurityInfo() {
    super(SecurityInfo.class);
  }

  @Override
  public final void update(final UpdateableOutline target,
                           final SecurityInfo secinfo) {
    if (secinfo == null) {
        return;
    }
    // Each part is checked on its own. For example, a SecurityInfo with a standard but a null
    // ident sets only the security standard and keeps the old ID.
    if (secinfo.getStandard() != null) {
        target.setSecurityStandard(secinfo.getStandard());
    }
    if (secinfo.getIdent() != null) {
        target.setSecurityID(secinfo.getIdent());
    }
  }
  private static final String COPYRIGHT =
    "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96," +
     " (C) Copyright Examplesoft Inc. 2002, 2009"
  +  "   All Rights Reserved."
  +  " US Government Users Restricted Rights - Use, duplication or disclosure"
  +  " restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
}
