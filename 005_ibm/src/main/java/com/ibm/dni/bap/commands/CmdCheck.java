/*
 * Runs the check command: it connects through BrokerApiHandler and calls checkDuplicateFlows with
 * the optional -broker, -eg and -flow filters, framing the output with blank lines. When that call
 * returns false, the command also prints message DNIZ1314I. The same boolean becomes the command's
 * result. A NoClassDefFoundError from the broker API classes is logged at SEVERE and rethrown as a
 * BapException naming ConfigMgrProxy.jar.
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

public final class CmdCheck extends Command {
	private static final String CMD_NAME = "check";

	//command parameters
	Parm parmBroker = new ParmString( "-broker" );
	Parm parmEG = new ParmString( "-eg" );
	Parm parmFlow = new ParmString( "-flow" );
	/**
	 * All four parameters, including -trace inherited from Command, are in one optional group, so
	 * check runs even with no filters.
	 */
	ParmGroup parmGrpOptionals = new ParmGroupOptionalAllOf( CMD_NAME, new Parm[] { parmBroker, parmEG, parmFlow, parmTrace } );

	private static final String srcClass = CmdCheck.class.getName();
	static final Logger log = Logger.getLogger( srcClass );

	public CmdCheck() {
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
				// getFlowNameWithoutVersion reduces the -flow value to its unversioned name before
				// the check; flow stays null when -flow was not given.
				flow = MsgFlowInfo.getFlowNameWithoutVersion( parmFlow.getValueAsString() ); 
			}

			boolean result = bkr.checkDuplicateFlows( parmBroker.getValueAsString(), parmEG.getValueAsString(), flow );
			if ( !result )
			{
			   System.out.println(BapMessages.DNIZ1314I.msg());
			}

			System.out.println();
			bkr.disconnect();

			return result;
		} catch ( NoClassDefFoundError e ) {
			final String mthEC = "executeCommand";
			log.logp( Level.SEVERE, srcClass, mthEC, "WMB jar not in classpath", e );
			throw new BapException( BapMessages.DNIZ1485E, new Object[] { e.getMessage(), "ConfigMgrProxy.jar" } );
		}

	}

	final void printCmdUsage() {
		System.out.println( BapMessages.DNIZ1494I.msg() );
	}

}
