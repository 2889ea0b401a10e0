package com.ibm.dni.bap.broker;

import com.ibm.broker.config.proxy.BarEntry;
import com.ibm.broker.config.proxy.ConfigManagerProxyPropertyNotInitializedException;
import com.ibm.broker.config.proxy.MessageFlowProxy;
import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.ShippedBarFile;
import com.ibm.dni.bap.broker.BrokerTopology.EgInfo;

import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class hold all information about a message flow which is relevant for the BAP deployment.<br>
 * It is built either from a BAR file entry or from a deployed message flow proxy.
 */
public final class MsgFlowInfo {
    
    /** the possible ways a flow can relate to a different version of a flow with the same name<br>
     * (excluding the version suffix of the flow names) */
    public enum MsgFlowRelation {
	differentFlow ,
	older,
	newer,
	identical;
    }

    /**
     * Flows named with DNI, DNF, DNQ or DNP, an underscore and a four-digit suffix, e.g.
     * "DNI_Order_0003" gives name "DNI_Order" and version 3.
     */
    private static final String WBIFN_FLOW_PATTERN = "(DN[IFQP]_.*)_(\\d\\d\\d\\d)";
    private static final Pattern wbifn_Flow_Pattern = Pattern.compile(WBIFN_FLOW_PATTERN);
    /**
     * Greedy group 1 captures up to the last underscore followed by four digits, e.g.
     * "A_0001_0002" gives "A_0001" and 2.
     */
    private static final String VERSIONED_FLOW_PATTERN = "(.*)_(\\d\\d\\d\\d)";
    private static final Pattern versioned_Flow_Pattern = Pattern.compile(VERSIONED_FLOW_PATTERN);

    public String 		flowName     = null;
    /** flow version appended to flow name (might be something else if not WBIFN) */
    int				iVersion     = -1;
    /** flow follows WBI Flow naming convention
     *  - matches regular expression WBIFN_FLOW_PATTERN
     */
    boolean			isWbiFnFlow  = false;
    /** BAR file entry of the flow */
    BarEntry			barEntry     = null;
    /** BAR file containing the flow */
    public ShippedBarFile barFile      = null;
    /** proxy of the deployed flow (null when built from a BAR file entry) */
    public  MessageFlowProxy    flowProxy  = null;
    
    /** -- used for when modeling an old existing broker topology -- */
    /** EG were this flow was or is deployed (if modeling and older broker topology, invalid for a new one)*/
    public  EgInfo			 EG          ;
    public  String			 name        ;
    public  String              uuid        ;
    public  boolean             isRunning   ;
    public  Date                deployTime  ;
    /** original BAR file deployed */
    public  String              barFileName ;
    public  int                 addlInstances       ;
    public  int                 commitCount         ;
    public  int                 commitInterval      ;
    public  boolean             coordinatedTransaction;
    public  String              userTrace           ;
    /** -- end of older broker topology modeling parameters -- */

    
    /** 
     * @param barEntry Entry of the BAR file to be deployed
     * @param barFile the BAR file
     */ 
    public MsgFlowInfo(BarEntry barEntry, ShippedBarFile barFile) {
	this.barEntry = barEntry;
	this.barFile = barFile; 
	// Only the name and version are set here; the proxy-based fields stay at default, e.g. uuid is
	// null.
	setFlowNameAndVersion( barEntry.getName() );
    }

    /**
     * use this c'tor for older broker topologies
     * @throws ConfigManagerProxyPropertyNotInitializedException 
     * @throws NoWBIFNFlowException 
     **/
    public MsgFlowInfo(EgInfo EG, MessageFlowProxy flowProxy) throws ConfigManagerProxyPropertyNotInitializedException, NoWBIFNFlowException {
	//attributes specific for older broker topology
	this.flowProxy          = flowProxy;
	this.EG                 = EG;
	// The version is parsed from the proxy name; the exception declared for names outside the
	// convention is never thrown here, since non-matching names are still accepted.
	setFlowNameAndVersion( flowProxy.getName() );
	// keep all attributes from flowproxy
	name                    = flowProxy.getName();
	uuid                    = flowProxy.getUUID();
	isRunning               = flowProxy.isRunning();
	deployTime              = flowProxy.getDeployTime();
	barFileName             = flowProxy.getBARFileName();
	addlInstances           = flowProxy.getAdditionalInstances();
	commitCount             = flowProxy.getCommitCount();
	commitInterval          = flowProxy.getCommitInterval();
	coordinatedTransaction  = flowProxy.getCoordinatedTransaction();
	userTrace               = flowProxy.getUserTrace().toString(); 
    }
        
    /** extract flow version info and WBIFN status of flow
     * @param flowName header name of flow (same as BAR entry name)
     */
    private final void setFlowNameAndVersion(String flowName) {
	Matcher matcher = wbifn_Flow_Pattern.matcher(flowName);

	// find() does not anchor, so a pattern match anywhere in the name counts; text after the four
	// digits is dropped.
	if(matcher.find()) {
	    this.flowName = matcher.group(1);
	    iVersion = Integer.parseInt(matcher.group(2));
	    isWbiFnFlow = true;
	} else {
	    // define the flow version even if this flow does not obey to the WBI (WBIFN) naming standards
	    Matcher v_matcher = versioned_Flow_Pattern.matcher(flowName);
	    if(v_matcher.find()) {
		this.flowName = v_matcher.group(1);
		iVersion = Integer.parseInt(v_matcher.group(2));
	    } else {
		// Without a four-digit suffix iVersion stays -1, so such flows share one version when
		// compared.
		this.flowName = flowName;
	    }
	}
    }
    
    /** get the flow name without version suffix
     * @param flowNameInclVersion flow name, possibly with version suffix
     * @return the flow name without version suffix
     */
    public static final String getFlowNameWithoutVersion(String flowNameInclVersion) {
	Matcher v_matcher = versioned_Flow_Pattern.matcher(flowNameInclVersion);
	if(v_matcher.find()) {
	    return v_matcher.group(1);
	}  // else
	return flowNameInclVersion;
    }
    
    /**
     * @param other flow to compare with
     * @return the relation of this flow compared to the supplied other flow
     */
    public final MsgFlowRelation compareTo(MsgFlowInfo other) {
	// Names are compared without case, so "dni_x" and "DNI_X" count as the same flow.
	if(this.flowName.equalsIgnoreCase(other.flowName) == false) {
	    return MsgFlowRelation.differentFlow;
	}
	
	// A higher version in this flow is reported as older; callers read the result as the state of
	// the other flow relative to this one.
	if(this.iVersion > other.iVersion)
	    return MsgFlowRelation.older;
	if(this.iVersion < other.iVersion)
	    return MsgFlowRelation.newer;

	// else
	return MsgFlowRelation.identical;
    }
    
    /**
     * @return the flow name with version appended
     */
    public final String getFlowNameInclVersion() {
	if(this.iVersion < 0) {
	    return this.flowName;
	}
	StringBuilder sbFlow = new StringBuilder(this.flowName);
	sbFlow.append('_');
	// The version is appended as four digits: version 3 gives "DNI_Order_0003"; an unversioned
	// flow keeps its plain name.
	sbFlow.append(String.format(Locale.ROOT, "%04d", this.iVersion));
	return sbFlow.toString();
    }
    
    /**
     * @return the flow name without the version suffix
     */
    public final String getFlowNameWithoutVersion() {
	return this.flowName;
    }
    
    public final String toString() {
	StringBuilder sbInfo = new StringBuilder();
	sbInfo.append("MsgFlowInfo: ");
	sbInfo.append(this.flowName);
	sbInfo.append(", version: ");
	sbInfo.append(this.iVersion);

	return sbInfo.toString();
    }

    /**
     * Equality ignores version and case, so all versions of a flow are equal; hashCode is not
     * overridden to match.
     */
    public final boolean equals(Object o2) {
	if(o2 instanceof MsgFlowInfo) {
	    if(((MsgFlowInfo)o2).flowName.equalsIgnoreCase(this.flowName) == true) {
		return true;
	    }
	}
	return false;
    }

    /**
     * get a list of selected topology information for this message flow
     * @param strings buffer to be filled with info
     */
    public final void listTopologyForFlow(StringBuilder strings) {
	// Uses the proxy-based fields, so this is only meaningful for instances built from a deployed
	// flow proxy.
	strings.append(BapMessages.DNIZ1466I.format(new Object[]{"    Flow name:       "+this.name}));
	strings.append(NEWLINE);
	strings.append(BapMessages.DNIZ1466I.format(new Object[]{"     isRunning:              "+this.isRunning}));
	strings.append(NEWLINE);
	strings.append(BapMessages.DNIZ1466I.format(new Object[]{"     DeployTime:             "+this.deployTime}));
	strings.append(NEWLINE);
	strings.append(BapMessages.DNIZ1466I.format(new Object[]{"     BARFileName:            "+this.barFileName}));
	strings.append(NEWLINE);
	strings.append(BapMessages.DNIZ1466I.format(new Object[]{"     AdditionalInstance:     "+this.addlInstances}));
	strings.append(NEWLINE);
	strings.append(BapMessages.DNIZ1466I.format(new Object[]{"     CommitCount:            "+this.commitCount}));
	strings.append(NEWLINE);
	strings.append(BapMessages.DNIZ1466I.format(new Object[]{"     CommitInterval:         "+this.commitInterval}));
	strings.append(NEWLINE);
	strings.append(BapMessages.DNIZ1466I.format(new Object[]{"     CoordinatedTransaction: "+this.coordinatedTransaction}));
	strings.append(NEWLINE);
	strings.append(BapMessages.DNIZ1466I.format(new Object[]{"     Trace:                  "+this.userTrace}));
	strings.append(NEWLINE);
    }

    /** line separator */
    static final String NEWLINE = "\n";
    
    public class NoWBIFNFlowException extends RuntimeException {
	public NoWBIFNFlowException(String flowName) {
	    super(flowName);
	}	
    }
}
