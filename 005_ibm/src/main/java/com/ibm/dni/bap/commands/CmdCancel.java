/*
 * Runs the cancel command: it connects through BrokerApiHandler, asks it to cancel deployment for
 * the broker named by -broker, and then disconnects. Both -broker and the inherited -trace are
 * optional. If a broker API class is missing from the classpath, the error is logged at SEVERE and
 * rethrown as a BapException.
 */
package com.ibm.dni.bap.commands;

import com.ibm.dni.bap.BapException;
import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.broker.BrokerApiHandler;
import com.ibm.dni.bap.input.parameters.Parm;
import com.ibm.dni.bap.input.parameters.ParmGroup;
import com.ibm.dni.bap.input.parameters.ParmGroupOptionalAllOf;
import com.ibm.dni.bap.input.parameters.ParmString;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class CmdCancel extends Command {
	private static final String CMD_NAME = "cancel";

	//command parameters
	Parm parmBroker = new ParmString( "-broker" );
	/**
	 * Both parameters sit in one optional group, so Command.parseCommand accepts cancel with
	 * neither one given.
	 */
	ParmGroup parmGrpOptionals = new ParmGroupOptionalAllOf( CMD_NAME, new Parm[] { parmBroker, parmTrace } );

	private static final String srcClass = CmdCancel.class.getName();
	static final Logger log = Logger.getLogger( srcClass );

	public CmdCancel() {
		cmdName = CMD_NAME;
		parmGroups = new ParmGroup[] { parmGrpOptionals };
		parameters = new Parm[] { parmBroker, parmTrace };
	}

	public final boolean executeCommand() {
		try {
			//TODO: check if broker URL is given and that this URL is valid

			BrokerApiHandler bkr = BrokerApiHandler.getInstance( 60 );
			bkr.connect();
			bkr.cancelDeployment( parmBroker.getValueAsString() );
			
			bkr.disconnect();

			return true;
		} catch ( NoClassDefFoundError e ) {
			final String mthEC = "executeCommand";
			log.logp( Level.SEVERE, srcClass, mthEC, "WMB jar not in classpath", e );
			// Turns the linkage error into a BapException whose arguments are the missing class
			// message and the jar that supplies the broker API.
			throw new BapException( BapMessages.DNIZ1485E, new Object[] { e.getMessage(), "ConfigMgrProxy.jar" } );
		}

	}

	final void printCmdUsage() {
		System.out.println( BapMessages.DNIZ1495I.msg() );
	}

}
