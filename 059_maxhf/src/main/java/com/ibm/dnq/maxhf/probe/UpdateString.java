/*
 * Copies a String into one of the outline's text fields. The abstract base fixes String.class as
 * the input type passed to AbstractUpdater, and each nested final class calls the setter that has
 * its own name. A null value is skipped, but any non-null value, including an empty string, is
 * written as it stands. The update methods are final in final classes, so a field mapping can't be
 * changed by subclassing; a new field needs its own nested class.
 */
package com.ibm.dnq.maxhf.probe;

public abstract class UpdateString
  extends AbstractUpdater<String>
{
  /**
   * Only subclasses can call this, so every nested updater reports the same String input type.
   */
  protected UpdateString() {
    super(String.class);
  }

  public static final class MessageType
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value)
    {
      // The check is for null only. An empty or all-blank string is not filtered, so "" replaces
      // an earlier message type.
      if (value != null) {
          target.setMessageType(value);
      }
    }
  }

  public static final class LocalAddress
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value)
    {
      if (value != null) {
        // The address is stored exactly as given, with no trimming or format check in this class.
        target.setLocalAddress(value);
      }
    }
  }

  public static final class RemoteAddress
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value)
    {
      if (value != null) {
        target.setRemoteAddress(value);
      }
    }
  }

  public static final class Priority
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value)
    {
      // Priority is kept as text. No parsing or range check happens before the setter.
      if (value != null) {
          target.setPriority(value);
      }
    }
  }

  public static final class Currency
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value)
    {
      // The currency string goes through unchanged, with no trimming or case change.
      if (value != null) {
          target.setCurrency(value);
      }
    }
  }

  public static final class ApplicationReference
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value) {
      if (value != null) {
        target.setApplicationReference(value);
      }
    }
  }

  public static final class MessageReference
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value)
    {
      if (value != null) {
        target.setMessageReference(value);
      }
    }
  }

  public static final class SwiftReference
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value)
    {
      if (value != null) {
        // Each reference updater writes only its own reference field, so the application, message,
        // network and transaction references never overwrite one another.
        target.setSwiftReference(value);
      }
    }
  }

  public static final class TransactionReference
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value)
    {
      if (value != null) {
        target.setTransactionReference(value);
      }
    }
  }

  /**
   * This writes the same outline field that UpdateSecurityInfo sets from its ident. If both run on
   * one outline with non-null values, the later call decides the result.
   */
  public static final class SecurityID
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value)
    {
      if (value != null) {
        target.setSecurityID(value);
      }
    }
  }

  /**
   * Shares its target field with UpdateSecurityInfo's standard part, so the order of the two
   * updates decides the stored value.
   */
  public static final class SecurityStandard
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value)
    {
      if (value != null) {
        target.setSecurityStandard(value);
      }
    }
  }

  public static final class OrderReference
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value)
    {
      if (value != null) {
        target.setOrderReference(value);
      }
    }
  }

  public static final class DeliveryMonitoring
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value)
    {
      if (value != null) {
        target.setDeliveryMonitoring(value);
      }
    }
  }

  public static final class ObsolescencePeriod
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value)
    {
      if (value != null) {
        target.setObsolescencePeriod(value);
      }
    }
  }

  /**
   * Like the other text updaters, this leaves the service field alone when the picked value is
   * null.
   */
  public static final class Service extends UpdateString {
    @Override
    public final void update(final UpdateableOutline target, String value) {
      if (value != null) {
        target.setService(value);
      }
    }
  }

  public static final class RequestType
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value) {
      if (value != null) {
        target.setRequestType(value);
      }
    }
  }

  public static final class RelatedReference
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value) {
      if (value != null) {
        target.setRelatedReference(value);
      }
    }
  }

  public static final class CaseId
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value) {
      // The case id and the case creator are set by separate classes, so one can be updated while
      // the other keeps its earlier value.
      if (value != null) {
        target.setCaseId(value);
      }
    }
  }

  public static final class CaseCreator
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value) {
      if (value != null) {
        target.setCaseCreator(value);
      }
    }
  }

  /**
   * The application-info fields each have their own class, so which field receives the value is
   * chosen by which class is used.
   */
  public static final class AppInfoApplicationName
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value) {
      if (value != null) {
        target.setAppInfoApplicationName(value);
      }
    }
  }

  public static final class AppInfoUserID
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value) {
      if (value != null) {
        target.setAppInfoUserID(value);
      }
    }
  }

  /**
   * The three user-defined slots differ only in the setter they call: 1, 2 or 3.
   */
  public static final class AppInfoUserDefined1
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value) {
      if (value != null) {
        target.setAppInfoUserDefined1(value);
      }
    }
  }

  public static final class AppInfoUserDefined2
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value) {
      if (value != null) {
        target.setAppInfoUserDefined2(value);
      }
    }
  }

  public static final class AppInfoUserDefined3
    extends UpdateString
  {
    @Override
    public final void update(final UpdateableOutline target, String value) {
      // The last user-defined slot follows the same rule as the rest: only null is skipped.
      if (value != null) {
        target.setAppInfoUserDefined3(value);
      }
    }
  }

  public static final String COPYRIGHT =
    "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96," +
     " (C) Copyright Examplesoft Inc. 2002, 2009"
  +  "   All Rights Reserved."
  +  " US Government Users Restricted Rights - Use, duplication or disclosure"
  +  " restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
}
