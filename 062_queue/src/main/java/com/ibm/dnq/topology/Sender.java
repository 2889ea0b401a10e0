package com.ibm.dnq.topology;

import com.ibm.dnp.util.model.MessageAddressMO;

/**
 * A sender address an org unit may create messages with.
 */
public interface Sender extends MessageAddressMO {

  /** @return the key that selects this sender in the org unit and message domain */
  public String getKey();

  /** @return the sender value given to the message validator */
  public String getValue();

}
