/*
 * Carries one synch request record: an id, an instance name, a queue manager name, a raw byte
 * reference and a creation time. It is filled either by the five-argument constructor or by the
 * no-argument constructor followed by setters, and toString renders it for logging.
 */
package com.ibm.dnf.rma.common;

import java.util.Date;


public class SynchRequestRecord {

    private static final String COPYRIGHT = "\n" +
    " Licensed materials - Property of Examplesoft\n" +
    "\n" +
    " 5655-FIN\n" +
    " 5724-D96\n" +
    "\n" +
    " (C) Copyright Examplesoft 2002, 2011  All Rights Reserved.\n" +
    "\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplesoft.\n" ;

    private String id;
    private String instanceName;
    private String queueManager;
    private byte[] synchRequestReference;
    private Date   creationDtTm;
    
  public SynchRequestRecord() {
  }

  /**
   * The parameter order differs from the field order: instanceName and queueManager come before
   * id, so callers must pass them in that order.
   */
  public SynchRequestRecord (String instanceName,
                             String queueManager,
                             String id,
                             byte[] synchRequestReference,
                             Date   creationDtTm) {
    this.instanceName         = instanceName;
    this.queueManager         = queueManager;
    this.id                   = id;
    // The array is stored by reference, so later writes to the caller's array show through
    // getSynchRequestReference and toString.
    this.synchRequestReference = synchRequestReference;
    this.creationDtTm          = creationDtTm;
  }
    
  
  /**
   * @param id   the id to set
   */
  public void setId(String id)
  {
      this.id = id;
  }

  /**
   * @param instanceName   the instanceName to set
   */
  public void setInstanceName(String instanceName)
  {
      this.instanceName = instanceName;
  }

  /**
   * @param queueManagerName   the queueManager to set
   */
  public void setQueueManager(String queueManagerName)
  {
      this.queueManager = queueManagerName;
  }

  
  /**
   * @param dtTm   the creationDtTm to set
   */
  public void setCreationDtTm(Date dtTm)
  {
      this.creationDtTm = dtTm;
  }

  /**
   * @param reference   the synchRequestReference to set
   */
  public void setSynchRequestReference(byte[] reference)
  {
      this.synchRequestReference = reference;
  }

  
  /**
   * @return the id
   */
  public String getId()
  {
      return this.id;
  }

  /**
   * @return String instanceName
   */
  public String getInstanceName()
  {
      return this.instanceName;
  }

  /**
   * @return String queueManager
   */
  public String getQueueManager()
  {
      return this.queueManager;
  }

  /**
   * @return Date creationDtTm
   */
  public Date getCreationDtTm()
  {
      return this.creationDtTm;
  }

  /**
   * @return byte[] synchRequestReference
   */
  public byte[] getSynchRequestReference()
  {
      // Returns the stored array itself, so a caller that writes into it changes this record.
      return this.synchRequestReference;
  }

  public String toString()
  {
    // The id, the date and the reference go through StringUtil.toString, giving a quoted id, a UTC
    // timestamp, and hex such as x'0a1b' for the bytes 0x0a and 0x1b; instanceName and
    // queueManager are appended raw, without quotes.
    StringBuffer sb = new StringBuffer();
    sb.append("{ID=");
      sb.append(StringUtil.toString(id));
    sb.append(",InstanceName=");
      sb.append(instanceName);
    sb.append(",QueueManager=");
      sb.append(queueManager);
    sb.append(",CreationDtTm=");
      sb.append(StringUtil.toString(creationDtTm));
    sb.append(",SynchRequestReference=");
      sb.append(StringUtil.toString(synchRequestReference));
    sb.append("}");
    return sb.toString();
  }

}
