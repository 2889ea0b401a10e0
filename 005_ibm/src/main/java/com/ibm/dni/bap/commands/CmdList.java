/*
 * Runs the list command: it connects through BrokerApiHandler and has listTopology build a text
 * report for the optional -broker, -eg and -flow filters. The report is printed between blank
 * lines, and then the handler disconnects. The flow filter is first reduced to its name without a
 * version. A NoClassDefFoundError from the broker API classes is logged at SEVERE and rethrown as
 * a BapException naming ConfigMgrProxy.jar.
 */
package com.ibm.dni.bap.commands;

import com.ibm.dni.bap.BapException;
import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.broker.BrokerApiHandler;
import com.ibm.dni.bap.broker.MsgFlowInfo;
import com.ibm.dni.bap.input.parameters.Parm;
import com.ibm.dni.bap.input.parameters.ParmGroup;
import com.ibm.dni.bap.input.parameters.ParmGroupOptionalAllOf;
import com.ibm.dni.bap.input.parameters.ParmString;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class CmdList extends Command {
	private static final String CMD_NAME = "list";

	//command parameters
	Parm parmBroker = new ParmString( "-broker" );
	Parm parmEG = new ParmString( "-eg" );
	Parm parmFlow = new ParmString( "-flow" );
	/**
	 * Every parameter, including the inherited -trace, is in one optional group, so
	 * Command.parseCommand accepts list with no filters.
	 */
	ParmGroup parmGrpOptionals = new ParmGroupOptionalAllOf( CMD_NAME, new Parm[] { parmBroker, parmEG, parmFlow, parmTrace } );

	private static final String srcClass = CmdList.class.getName();
	static final Logger log = Logger.getLogger( srcClass );

	public CmdList() {
		cmdName = CMD_NAME;
		parmGroups = new ParmGroup[] { parmGrpOptionals };
		parameters = new Parm[] { parmBroker, parmEG, parmFlow, parmTrace };
	}

	public final boolean executeCommand() {
		try {
			//TODO: check if broker URL is given and that this URL is valid

			BrokerApiHandler bkr = BrokerApiHandler.getInstance( 60 );
			bkr.connect();
			System.out.println();

			//flow name without version
			String flow = null;
			if ( parmFlow.getValueAsString()!= null) {
				flow = MsgFlowInfo.getFlowNameWithoutVersion( parmFlow.getValueAsString() ); 
			}

			// flow is null when -flow was not given; the broker and EG values are passed exactly
			// as getValueAsString returns them.
			StringBuilder output = bkr.listTopology( parmBroker.getValueAsString(), parmEG.getValueAsString(), flow );
			
			System.out.println(output.toString());

			bkr.disconnect();

			return true;
		} catch ( NoClassDefFoundError e ) {
			final String mthEC = "executeCommand";
			log.logp( Level.SEVERE, srcClass, mthEC, "WMB jar not in classpath", e );
			throw new BapException( BapMessages.DNIZ1485E, new Object[] { e.getMessage(), "ConfigMgrProxy.jar" } );
		}

	}

	final void printCmdUsage() {
		System.out.println( BapMessages.DNIZ1481I.msg() );
	}

}
