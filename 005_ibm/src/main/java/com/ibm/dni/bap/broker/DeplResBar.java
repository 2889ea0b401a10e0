package com.ibm.dni.bap.broker;

import com.ibm.dni.bap.CustomizedBarFile;

 /**
  * Tracks the deployment state of one customized bar file in one execution group. Each flag
  * records that the named broker message has been received.
  */
 public final class DeplResBar {
    	public BrokerTopology.EgInfo egInfo;
    	public CustomizedBarFile custBar;
    	
    	/** BIP1520I (deployment initiated) received */
    	public boolean fBip1520InitiatedReceived = false;
    	/** BIP2056 (broker successful) received */
    	public boolean fBip2056BrokerSuccessful = false;

    	/** BIP4040 (execution group successful) received */
    	public boolean fBip4040EgSuccessful = false;
    	
       
    	/** BIP2087 (broker failed) received */
    	public boolean fBip2087BrokerFailed = false;
    	
    	/** BIP4041 (execution group failed) received */
    	public boolean fBip4041EgFailed;
    	
	    public DeplResBar(BrokerTopology.EgInfo egInfo, CustomizedBarFile custBar) {
			this.egInfo = egInfo;
			this.custBar = custBar;
		}
	}
