package com.ibm.dnq.security;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.services.PermanentService;

/**
 * An interface to be implemented by the factory that creates all other DNQ security filters.
 * 
 */
public interface SecurityFactoryService extends PermanentService {

  /** COPYRIGHT_STATEMENT */
  static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Returns an instance of a filter for organizational units.
   * 
   * @param sessionContext the context associated with this particular security session.
   * 
   * @return the filter. Never null.
   * 
   * @throws LocException if an error occurs
   */
  public OrgUnitSecFilter getOrgUnitSecFilter ( SecurityServiceContext sessionContext )
      throws LocException;

  /**
   * Returns an instance of a filter for queues.
   * 
   * @param sessionContext the context associated with this particular security session.
   * @param orgUnit the organizational unit the queues of which are to be filtered.
   * 
   * @return the filter. Never null.
   * 
   * @throws LocException if an error occurs
   */
  public QueueSecFilter getQueueSecFilter ( SecurityServiceContext sessionContext,
      OrgUnitMO orgUnit )
      throws LocException;

  /**
   * Returns an instance of a filter for messages.
   * 
   * @param sessionContext the context associated with this particular security session.
   * @param queue the queue the messages of which are to be filtered.
   * 
   * @return the filter. Never null.
   * 
   * @throws LocException if an error occurs
   */
  public MessageSecFilter getMessageSecFilter ( SecurityServiceContext sessionContext,
      QueueMO queue )
      throws LocException;

  /**
   * Returns an instance of a filter for messages.
   * 
   * @param sessionContext the context associated with this particular security session.
   * @param orgUnit the organizational unit the messages of which are to be filtered.
   * 
   * @return the filter. Never null.
   * 
   * @throws LocException if an error occurs
   */
  public MessageSecFilter getMessageSecFilter ( SecurityServiceContext sessionContext,
      OrgUnitMO orgUnit )
      throws LocException;

  /**
   * Returns an instance of a filter for message domains.
   * 
   * @param sessionContext the context associated with this particular security session.
   * @param queue the queue the message domains of which are to be filtered.
   * 
   * @return the filter. Never null.
   * 
   * @throws LocException if an error occurs
   */
  public MessageDomainSecFilter getMessageDomainSecFilter ( SecurityServiceContext sessionContext,
      QueueMO queue )
      throws LocException;

  /**
   * Returns an instance of a filter for local addresses.
   * 
   * @param sessionContext the context associated with this particular security session.
   * @param queue the queue the addresses of which are to be filtered.
   * 
   * @return the filter. Never null.
   * 
   * @throws LocException if an error occurs
   */
  public MessageAddressSecFilter getLocalAddressSecFilter ( SecurityServiceContext sessionContext,
      QueueMO queue )
      throws LocException;

  /**
   * Returns an instance of a filter for message types.
   * 
   * @param sessionContext the context associated with this particular security session.
   * @param queue the queue the message types of which are to be filtered.
   * 
   * @return the filter. Never null.
   * 
   * @throws LocException if an error occurs
   */
  public MessageTypeSecFilter getMessageTypeSecFilter ( SecurityServiceContext sessionContext,
      QueueMO queue )
      throws LocException;

}
