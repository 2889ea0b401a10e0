/*
 * Builds the security filters of a session context on demand and caches them in that context. Each
 * public getter checks the context's user identity and looks up a key made of the filter interface
 * plus a scope (none, an org unit or a queue). On a miss, a subclass hook creates a plug-in, which
 * is initialized unless already valid, then registered and returned. Queue message filters fall
 * back to the org-unit filter when the subclass has no queue-specific one.
 */
package com.ibm.dnq.security.spi;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.services.AbstractPermService;
import com.ibm.dnq.security.DnqSecurityException;
import com.ibm.dnq.security.MessageAddressSecFilter;
import com.ibm.dnq.security.MessageDomainSecFilter;
import com.ibm.dnq.security.MessageSecFilter;
import com.ibm.dnq.security.MessageTypeSecFilter;
import com.ibm.dnq.security.OrgUnitSecFilter;
import com.ibm.dnq.security.QueueSecFilter;
import com.ibm.dnq.security.SecurityFactoryService;
import com.ibm.dnq.security.SecurityServiceContext;

/**
 * A facility that provides the glue for setting up an {@link SecurityFactoryService} plug-in. As a subclass of {@link AbstractPermService} it
 * is also a plug-in of its own right.
 * 
 */
public abstract class AbstractSecFactorySvcImpl
    extends AbstractPermService
    implements SecurityFactoryService {

  /** COPYRIGHT_STATEMENT */
  private static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Every getter relies on this check: a null context, or one whose getUserIdentity returns null,
   * ends the call with an unchecked RuntimeException before anything is looked up or created.
   */
  protected void assertUserIdentity ( SecurityServiceContext ssc )
      throws DnqSecurityException {
    if ((ssc == null) || (ssc.getUserIdentity () == null)) {
      throw new RuntimeException("@@@ missing user identity");
    }
  }

  public final OrgUnitSecFilter getOrgUnitSecFilter ( SecurityServiceContext ssc )
      throws LocException {

    final OrgUnitSecFilter ousf;
    assertUserIdentity ( ssc );

    // try with the service registry...
    final ServiceKey key = new ServiceKey ( OrgUnitSecFilter.class, null );
    // A null scope gives one org-unit filter per context, so a second call with the same context
    // finds this registration and returns the same instance without calling the create hook.
    if ((ousf = (OrgUnitSecFilter) ssc.lookupService ( key )) == null) {

      // ... if not there, create and register the service
      final OrgUnitSFSPI ousfspi = createOrgUnitSFSPI ( ssc );
      // The create hook may return a plug-in that is already initialized; init runs only when
      // isValid reports false, so a valid plug-in is not initialized twice.
      if (ousfspi.isValid () == false) {
        ousfspi.init ( ssc );
      }
      // Registering before returning is what makes later calls take the lookup branch; without it
      // a new plug-in would be created and initialized on every call.
      ssc.registerService ( key, ousfspi );
      return ousfspi;
    }

    return ousf;
  }

  public final QueueSecFilter getQueueSecFilter ( SecurityServiceContext ssc,
      OrgUnitMO ou )
      throws LocException {

    final QueueSecFilter qsf;
    assertUserIdentity ( ssc );
    // The getClass call acts as a null check, so a null org unit throws NullPointerException
    // before it can become part of a key.
    ou.getClass ();

    // try with the service registry...
    final ServiceKey key = new ServiceKey ( QueueSecFilter.class, ou );
    // The key includes the org unit, so each org unit gets its own queue filter within one
    // context.
    if ((qsf = (QueueSecFilter) ssc.lookupService ( key )) == null) {

      // ... if not there, create and register the service
      final QueueSFSPI qsfspi = createQueueSFSPI ( ssc, ou );
      if (qsfspi.isValid () == false) {
        qsfspi.init ( ssc );
      }
      ssc.registerService ( key, qsfspi );
      return qsfspi;
    }

    return qsf;
  }

  public final MessageSecFilter getMessageSecFilter ( SecurityServiceContext ssc,
      QueueMO queue )
      throws LocException {

    final MessageSecFilter msf;
    assertUserIdentity ( ssc );
    queue.getClass ();

    // see, if there is a plug-in with a queue specific implementation
    if (haveQueueSpecificMessageSFSPI () == false) {
      return getMessageSecFilter ( ssc, queue.getOrgUnitMO () );
    }

    // try with the service registry...
    final ServiceKey key = new ServiceKey ( MessageSecFilter.class, queue );
    // Queue-keyed message filters use the same interface class as the org-unit ones, so only the
    // second part of the key tells them apart.
    if ((msf = (MessageSecFilter) ssc.lookupService ( key )) == null) {

      // ... if not there, create and register the service
      final MessageSFSPI msfspi = createMessageSFSPI ( ssc, queue );
      if (msfspi.isValid () == false) {
        msfspi.init ( ssc );
      }
      ssc.registerService ( key, msfspi );
      return msfspi;
    }

    return msf;
  }

  public final MessageSecFilter getMessageSecFilter ( SecurityServiceContext ssc,
      OrgUnitMO ou )
      throws LocException {

    final MessageSecFilter msf;
    assertUserIdentity ( ssc );
    ou.getClass ();

    // try with the service registry...
    final ServiceKey key = new ServiceKey ( MessageSecFilter.class, ou );
    if ((msf = (MessageSecFilter) ssc.lookupService ( key )) == null) {

      // ... if not there, create and register the service
      final MessageSFSPI msfspi = createMessageSFSPI ( ssc, ou );
      if (msfspi.isValid () == false) {
        msfspi.init ( ssc );
      }
      ssc.registerService ( key, msfspi );
      return msfspi;
    }

    return msf;
  }

  public final MessageDomainSecFilter getMessageDomainSecFilter ( SecurityServiceContext ssc,
      QueueMO queue )
      throws LocException {

    final MessageDomainSecFilter mdsf;
    assertUserIdentity ( ssc );
    queue.getClass ();

    // try with the service registry...
    final ServiceKey key = new ServiceKey ( MessageDomainSecFilter.class, queue );
    // The message-domain, local-address and message-type getters follow the same lookup, create,
    // init and register sequence, each keyed by its own interface and the queue.
    if ((mdsf = (MessageDomainSecFilter) ssc.lookupService ( key )) == null) {

      // ... if not there, create and register the service
      final MessageDomainSFSPI mdsfspi = createMessageDomainSFSPI ( ssc, queue );
      if (mdsfspi.isValid () == false) {
        mdsfspi.init ( ssc );
      }
      ssc.registerService ( key, mdsfspi );
      return mdsfspi;
    }

    return mdsf;
  }

  public final MessageAddressSecFilter getLocalAddressSecFilter ( SecurityServiceContext ssc,
      QueueMO queue )
      throws LocException {

    final MessageAddressSecFilter masf;
    assertUserIdentity ( ssc );
    queue.getClass ();

    // try with the service registry...
    final ServiceKey key = new ServiceKey ( MessageAddressSecFilter.class, queue );
    if ((masf = (MessageAddressSecFilter) ssc.lookupService ( key )) == null) {

      // ... if not there, create and register the service
      final MessageAddressSFSPI masfspi = createLocalAddressSFSPI ( ssc, queue );
      if (masfspi.isValid () == false) {
        masfspi.init ( ssc );
      }
      ssc.registerService ( key, masfspi );
      return masfspi;
    }

    return masf;
  }

  public final MessageTypeSecFilter getMessageTypeSecFilter ( SecurityServiceContext ssc,
      QueueMO queue )
      throws LocException {

    final MessageTypeSecFilter mtsf;
    assertUserIdentity ( ssc );
    queue.getClass ();

    // try with the service registry...
    final ServiceKey key = new ServiceKey ( MessageTypeSecFilter.class, queue );
    if ((mtsf = (MessageTypeSecFilter) ssc.lookupService ( key )) == null) {

      // ... if not there, create and register the service
      final MessageTypeSFSPI mtsfspi = createMessageTypeSFSPI ( ssc, queue );
      if (mtsfspi.isValid () == false) {
        mtsfspi.init ( ssc );
      }
      ssc.registerService ( key, mtsfspi );
      return mtsfspi;
    }

    return mtsf;
  }

  /**
   * Create hooks run only on a cache miss; a null result would throw at the isValid call that
   * follows.
   */
  protected abstract OrgUnitSFSPI createOrgUnitSFSPI ( SecurityServiceContext ssc )
      throws LocException;

  protected abstract QueueSFSPI createQueueSFSPI ( SecurityServiceContext ssc,
      OrgUnitMO ou )
      throws LocException;

  /**
   * Controls which path getMessageSecFilter(ssc, queue) takes: false sends queue requests to the
   * org-unit createMessageSFSPI, and the queue variant is then not called from this class.
   */
  protected abstract boolean haveQueueSpecificMessageSFSPI ();

  protected abstract MessageSFSPI createMessageSFSPI ( SecurityServiceContext ssc,
      QueueMO queue )
      throws LocException;

  protected abstract MessageSFSPI createMessageSFSPI ( SecurityServiceContext ssc,
      OrgUnitMO ou )
      throws LocException;

  protected abstract MessageDomainSFSPI createMessageDomainSFSPI ( SecurityServiceContext ssc,
      QueueMO queue )
      throws LocException;

  protected abstract MessageAddressSFSPI createLocalAddressSFSPI ( SecurityServiceContext ssc,
      QueueMO queue )
      throws LocException;

  protected abstract MessageTypeSFSPI createMessageTypeSFSPI ( SecurityServiceContext ssc,
      QueueMO queue )
      throws LocException;
}
