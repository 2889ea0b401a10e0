package com.ibm.dni.bap.commands;

import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.input.BapInputException;
import com.ibm.dni.bap.input.parameters.Parm;
import com.ibm.dni.bap.input.parameters.ParmGroup;
import com.ibm.dni.bap.input.parameters.ParmNoVal;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class for a command: holds its name, parameter groups and parameter list; every subclass
 * accepts -trace.
 */
public abstract class Command {
	private static final String srcClass = Command.class.getName();
	private static final Logger log = Logger.getLogger( srcClass );

	static final String mthPC = "parseCommand";
	static final String mthEC = "executeCommand";

	Parm parmTrace = new ParmNoVal( "-trace" );

	String cmdName;
	ParmGroup[] parmGroups;
	Parm[] parameters;

	/**
	 * Returns command name
	 */
	public String getCommandName() {
		return cmdName;
	}

	/**
	 * Parse and validate command input parameters.
	 * <p>
	 * Parses input parameter list.<br>
	 * Validates input parameters and their combinations.<br>
	 * These checks are done against the set of allowed command parameters, which applies (only included in specific instances).<br>
	 * Then the actual parameter values are stored in the command instance.<br>
	 * 
	 * @param list input parameter list
	 * @throws BapInputException invalid input parameter(s) and/or combination(s) of input parameter(s).
	 */
	public final void parseCommand( ArrayList<String> list )
			throws BapInputException {

		// Each group removes the arguments it consumes from the list, so whatever remains was not
		// recognised.
		log.entering( srcClass, mthPC, list.toArray( new String[0] ) );
		if ( parmGroups != null )
			for ( ParmGroup group : parmGroups )
				group.parse( list );
		// Every unrecognised argument is logged before the error is raised.
		for ( int i = 0; i < list.size(); i++ )
			log.logp( Level.SEVERE, srcClass, mthPC, "arguments not valid: <" + list.get( i ) + ">" );

		// The loop runs at most once and throws on the first leftover argument.
		for ( int i = 0; i < list.size(); i++ )
			throw new BapInputException( BapMessages.DNIZ1422E, new Object[] { list.get( i ), cmdName } );

		log.exiting( srcClass, mthPC );
	}

	/**
	 * Returns a blank terminated string of the form -cmd <cmd_name> <parm_name> <parm_value> <parm_name> <parm_value> ...
	 * representing the parsed and validated command input parameters that this instance will use.<br>
	 */
	public final String getParsedCommandString() {
		StringBuilder result = new StringBuilder();

		result.append( "-cmd " ).append( cmdName ).append( " " );
		// Only parameters that were actually specified are included, in the order of the
		// parameters array.
		if ( parameters != null )
			for ( Parm param : parameters )
				if ( param.wasSpecified() )
					result.append( param.toString() ).append( " " );

		return result.toString();
	}

	abstract boolean executeCommand();

	abstract void printCmdUsage();

}
