package com.ibm.dnq.security.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnq.cfgdata.CfgDataService;
import com.ibm.dnq.security.SecurityServiceContext;
import com.ibm.dnq.security.impl.spi.MessageAddressSFSPImpl;
import com.ibm.dnq.security.impl.spi.MessageDomainSFSPImpl;
import com.ibm.dnq.security.impl.spi.MessageSFSPImpl;
import com.ibm.dnq.security.impl.spi.MessageTypeSFSPImpl;
import com.ibm.dnq.security.impl.spi.OrgUnitSFSPImpl;
import com.ibm.dnq.security.impl.spi.QueueSFSPImpl;
import com.ibm.dnq.security.spi.AbstractSecFactorySvcImpl;
import com.ibm.dnq.security.spi.MessageAddressSFSPI;
import com.ibm.dnq.security.spi.MessageDomainSFSPI;
import com.ibm.dnq.security.spi.MessageSFSPI;
import com.ibm.dnq.security.spi.MessageTypeSFSPI;
import com.ibm.dnq.security.spi.OrgUnitSFSPI;
import com.ibm.dnq.security.spi.QueueSFSPI;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The service implementation that enables creating security filters for all
 * possible resources 
 * 
 *  This class implements the interfaces for creation of different  {@link SecurityFilter} instances
 *  (currently MessageFilter, MessageAddressFilter, MessageDomainFilter, MessageTypeFilter, QueueFilter
 *  and OrgUnitFilter). It instantiates the appropriate implementation classes of the above filters
 *  and returns them back to the user.  
 * 
 */
public class SecFactoryServiceImpl extends AbstractSecFactorySvcImpl {

  /**
   * Public so the notice is kept in the class file; nothing in this class reads it.
   */
  public static final String COPYRIGHT =
      "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, " +
      "(C) Copyright IBM Corp. 2002, 2009 " +
      "  All Rights Reserved. US Government Users Restricted Rights - Use, duplication " +
      "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  
  /**
   * The class name is used both as the logger name and as the source class in logp calls, so log
   * filtering by class matches both.
   */
  private static final String CLAZZ = SecFactoryServiceImpl.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLAZZ);

  /**
   * The configuration service that is going to be used for all filters created by this factory.
   * It is set in {@link #init()};
   */
  private CfgDataService service = null;
  
  /**
   * {@inheritDoc}
   *
   * This method should be called prior to any attempt to use the factory to create filter objects
   */
  @Override
  public void init() throws LocException {
    LOGGER.logp(Level.FINER, CLAZZ, "init", "Initialize factory");

    // Every filter created later gets this same service reference. A create method called before
    // init passes null, which the filter base constructor rejects with a NullPointerException.
    service = getRegistry().getService(CfgDataService.class);
  }

  /**
   * Each create method returns a new filter for every call and passes this factory so filters can
   * create further filters.
   */
  @Override
  protected OrgUnitSFSPI createOrgUnitSFSPI(SecurityServiceContext context) throws LocException {

     LOGGER.logp(Level.FINER, CLAZZ, "createOrgUnitSFSPI", "Create new filter");

     return new OrgUnitSFSPImpl(service, context, this);
  }

  @Override
  protected QueueSFSPI createQueueSFSPI(SecurityServiceContext myContext, OrgUnitMO ou) throws LocException {

     LOGGER.logp(Level.FINER, CLAZZ, "createQueueSFSPI", "Create new filter");

     return new QueueSFSPImpl(ou, service, myContext, this);
  }

  /**
   * Always false. It is final so subclasses cannot turn on queue-specific message filters, and the
   * queue argument of the queue-based createMessageSFSPI is never used.
   */
  @Override
  protected final boolean haveQueueSpecificMessageSFSPI() {
    
    return false;
  }

  /**
   * The queue is not passed on; the filter returned here is built the same way as the one for an
   * OU.
   */
  @Override
  protected MessageSFSPI createMessageSFSPI(SecurityServiceContext myContext, QueueMO queue)
      throws LocException {
      
     LOGGER.logp(Level.FINER, CLAZZ, "createMessageSFSPI", "Create new filter");

     return new MessageSFSPImpl(service, myContext, this);
  }

  
  @Override
  protected MessageSFSPI createMessageSFSPI(SecurityServiceContext myContext, OrgUnitMO ou) throws LocException {

     LOGGER.logp(Level.FINER, CLAZZ, "createMessageSFSPI", "Create new filter");
 
     return new MessageSFSPImpl(service, myContext, this);
  }

  /**
   * The domain, local address and type filters are all scoped to the given queue, unlike the
   * message filter.
   */
  @Override
  protected MessageDomainSFSPI createMessageDomainSFSPI(SecurityServiceContext context, QueueMO queue) throws LocException {
      
     LOGGER.logp(Level.FINER, CLAZZ, "createMessageDomainSFSPI", "Create new filter");

     return new MessageDomainSFSPImpl(queue, service, context, this);
  }

  @Override
  protected MessageAddressSFSPI createLocalAddressSFSPI(SecurityServiceContext context, QueueMO queue) throws LocException {
 
     LOGGER.logp(Level.FINER, CLAZZ, "createLocalAddressSFSPI", "Create new filter");
    
     return new MessageAddressSFSPImpl(queue, service, context, this);
  }

  @Override
  protected MessageTypeSFSPI createMessageTypeSFSPI(SecurityServiceContext context, QueueMO queue) throws LocException {

     LOGGER.logp(Level.FINER, CLAZZ, "createMessageTypeSFSPI", "Create new filter");

     return new MessageTypeSFSPImpl(queue, service, context, this);    
  }
}
