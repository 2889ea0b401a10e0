/*
 * Holds the data for the reply to a synchronisation request, plus the header fields inherited from
 * AbstractPdu. The request-based constructor copies the reply routing, OU, message id, service,
 * type and creation time from the request. It sets the two BICs according to the authorisation
 * type and takes the instance name and queue manager from the application properties. The
 * correlation id is left for the caller to set. toString extends the parent's text with this
 * class's fields.
 */
package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.Authorisation;
import com.ibm.dnf.rma.common.StringUtil;

import java.util.Date;

/**
 * Plain Data Object for synchronisation PDU
 */
public class SynchResponsePdu extends AbstractPdu
{
  /**
   * Held by reference: the setter and getter pass the same array, so a caller's later changes to
   * it show here.
   */
  private byte[] correlId;
  private String ownBic;
  private String correspondentBic;
  private String service;
  private Authorisation.Type type;
  private String instanceName;  
  private String queueManager;
  private Date creationDtTm;
  
  
  /**
   * Leaves every field of this class null for the caller to fill through the setters.
   */
  public SynchResponsePdu()
  {
  }
  
  
  /**
   * Constructor
   * 
   * @param requestPdu - the request being answered
   */
  public SynchResponsePdu(SynchRequestPdu requestPdu)
  {
    setReplyToQueue(requestPdu.getReplyToQueue());
    setReplyToQueueManager(requestPdu.getReplyToQueueManager());
    setOu(requestPdu.getOu());
    
    setMessageId(requestPdu.getMessageId());
    // ownBic is the issuer for TO_RCV and the correspondent for any other type, including null.
    // For example, a TO_SND request with issuer A and correspondent B gives ownBic B and
    // correspondentBic A.
    if ( Authorisation.Type.TO_RCV == requestPdu.getType() )
    {
      setOwnBic(requestPdu.getIssuer());
      setCorrespondentBic(requestPdu.getCorrespondent());
    }
    else
    {
      setOwnBic(requestPdu.getCorrespondent());
      setCorrespondentBic(requestPdu.getIssuer());
    }

    setService(requestPdu.getService());
    setType(requestPdu.getType());
    setCreationDtTm(requestPdu.getCreationDtTm());
    
    // Read once at construction, so later changes to these properties do not affect a pdu already
    // built.
    ApplicationContext appContext = ApplicationContext.getInstance();
    setInstanceName(appContext.getProperties().getInstance());
    setQueueManager(appContext.getProperties().getQueueManager());
  }
  public byte[] getCorrelId()
  {
    return correlId;
  }
  public void setCorrelId(byte[] correlId)
  {
    this.correlId = correlId;
  }
  public Authorisation.Type getType()
  {
    return type;
  }
  public void setType(Authorisation.Type type)
  {
    this.type = type;
  }
  public String getOwnBic()
  {
    return ownBic;
  }
  public void setOwnBic(String ownBic)
  {
    this.ownBic = ownBic;
  }
  public String getCorrespondentBic()
  {
    return correspondentBic;
  }
  public void setCorrespondentBic(String correspondentBic)
  {
    this.correspondentBic = correspondentBic;
  }
  public String getService()
  {
    return service;
  }
  public void setService(String service)
  {
    this.service = service;
  }
  public String getInstanceName()
  {
    return instanceName;
  }
  public void setInstanceName(String instanceName)
  {
    this.instanceName = instanceName;
  }
  public String getQueueManager()
  {
    return queueManager;
  }
  public void setQueueManager(String queueManager)
  {
    this.queueManager = queueManager;
  }
  public Date getCreationDtTm()
  {
    return creationDtTm;
  }
  public void setCreationDtTm(Date creationDtTm)
  {
    this.creationDtTm = creationDtTm;
  }
  
  
  public String toString()
  {
    StringBuilder pdu = new StringBuilder();
    
    pdu.append(super.toString());
    // Removes the last character of the parent's text, taken here to be its closing brace, so
    // these fields join the same block, which is closed again at the end.
    pdu.deleteCharAt(pdu.length() - 1);
    pdu.append(",\n CorrelId=").append(StringUtil.toString(getCorrelId()));
    pdu.append(",\n OwnBic=").append(StringUtil.toString(getOwnBic()));
    pdu.append(",\n CorrespondentBic=").append(StringUtil.toString(getCorrespondentBic()));
    pdu.append(",\n Service=").append(StringUtil.toString(getService()));
    pdu.append(",\n Type=").append(StringUtil.toString(getType()));
    pdu.append(",\n InstanceName=").append(StringUtil.toString(getInstanceName()));
    pdu.append(",\n QueueManager=").append(StringUtil.toString(getQueueManager()));
    pdu.append(",\n CreationDtTm=").append(StringUtil.toString(getCreationDtTm()));
    pdu.append("\n}");
    
    return pdu.toString();
  }
}
