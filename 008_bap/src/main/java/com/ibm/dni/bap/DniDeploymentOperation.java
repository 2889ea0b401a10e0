/*
 * Holds the settings of one deployment operation: broker name, queue manager, port, execution
 * group, action, the flow properties to deploy and a placeholder map. Deployment code reads the
 * broker name, execution group, flow vector and placeholder map from it, so the vector must be set
 * before that code iterates it.
 */
package com.ibm.dni.bap;

import java.util.HashMap;
import java.util.Vector;

/**
 * Class for deployment operations, stores properties of one deployment
 * operation.
 */
 
 public class DniDeploymentOperation {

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
	 * The string fields start as empty strings and port as zero, so their getters return those
	 * defaults until set; fps and plMap start null.
	 */
	private int port = 0;
	private String qmqrName = "";
	private String brokerName = "";
	private String executionGroup = "";
	private String action = "";
	private Vector<DniFlowProperty> fps;
	private HashMap<String,String> plMap;

	public int getPort() { return port; }
	public void setPort(int port) { this.port = port; }
	public String getQmqrName() { return qmqrName; }
	public void setQmqrName(String qmqrName) { this.qmqrName = qmqrName; }
	public String getBrokerName() { return brokerName; }
	public void setBrokerName(String brokerName) { this.brokerName = brokerName; }
	public String getExecutionGroup() { return executionGroup; }
	public void setExecutionGroup(String executionGroup) { this.executionGroup = executionGroup; }
	public void setAction(String action){this.action = action; }	
	public String getAction(){return action; }
	/**
	 * Returns the stored vector itself, so changes made through it are seen by every holder of
	 * this operation.
	 */
	public Vector<DniFlowProperty> getFps() {
		return fps;
	}
	/**
	 * Sets the vector that getFps returns; only the reference is kept, with no copy.
	 */
	public void setFp(Vector<DniFlowProperty> fps) {
		this.fps = fps;
	}
	
	public HashMap<String,String> getPlMap(){
		return plMap;
	}
	
	public void setPlMap(HashMap<String,String> plMap){
		this.plMap = plMap;
	}
	
}
