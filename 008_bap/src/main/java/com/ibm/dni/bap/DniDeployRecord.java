package com.ibm.dni.bap;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Record of one flow deployment and whether it succeeded.
 */
public class DniDeployRecord {

	static final String copyright = "\n* IBM Confidential\n"
	+ "*\n"
	+ "* OCO Source Materials\n"
	+ "*\n"
	+ "* 5655-FIN\n"
	+ "* 5724-D96\n"
	+ "*\n"
	+ "* (C) Copyright IBM Corp. 2002, 2009\n"
	+ "*\n"
	+ "* The source code for this program is not published or\n"
	+ "* otherwise divested of its trade secrets, irrespective of\n"
	+ "* what has been deposited with the U.S. Copyright Office.\n";

	/**
	 * Logger name is the fully qualified class name.
	 */
	private static final String sourceClass = DniDeployRecord.class.getName();
	
	/** The <code>Logger</code> that this class writes messages to. */
	static Logger logger = Logger.getLogger(sourceClass);
	
	
	private DniDeploymentOperation dp;
	private DniFlowProperty fp;
	private boolean successful;
	
	/**
	 * dp and fp must be non-null before printRecord is called, since it dereferences both.
	 */
	public DniDeployRecord(DniDeploymentOperation dp, DniFlowProperty fp, boolean successful){
		this.dp=dp;
		this.fp=fp;
		this.successful=successful;
	}
	
	/**
	 * @return the dp
	 */
	public DniDeploymentOperation getDp() {
		return dp;
	}
	/**
	 * @param dp the dp to set
	 */
	public void setDp(DniDeploymentOperation dp) {
		this.dp = dp;
	}
	/**
	 * @return the fp
	 */
	public DniFlowProperty getFp() {
		return fp;
	}
	/**
	 * @param fp the fp to set
	 */
	public void setFp(DniFlowProperty fp) {
		this.fp = fp;
	}
	
	/**
	 * Everything is logged at FINE, so nothing appears unless this logger is set to FINE or lower.
	 */
	public void printRecord(){
		if (successful)
			logger.logp(Level.FINE, sourceClass, "printRecord", "******Successful deployment*******");
		else
			logger.logp(Level.FINE, sourceClass, "printRecord", "******Unsuccessful deployment*******");
	
		logger.logp(Level.FINE, sourceClass, "printRecord", "Queue Manager:   " + dp.getQmqrName());
		logger.logp(Level.FINE, sourceClass, "printRecord", "Broker:\t\t\t" + dp.getBrokerName());
		logger.logp(Level.FINE, sourceClass, "printRecord", "Execution Group:\t" + dp.getExecutionGroup());
		logger.logp(Level.FINE, sourceClass, "printRecord", "Message Flow:    " + fp.getFlowName());
		logger.logp(Level.FINE, sourceClass, "printRecord", "Bar File:        " + fp.getBar());			

	}

	/**
	 * @return the successful
	 */
	public boolean isSuccessful() {
		return successful;
	}

	/**
	 * @param successful the successful to set
	 */
	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

}
