package com.ibm.dni.bap.commands;

import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.input.BapInputException;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Entry point for argument parsing: picks the command named after -cmd and hands the remaining
 * arguments to it.
 */
public final class Commands {
	// command parameter name
	private static final String CMD_PARAM_NAME = "-cmd";
	// permissible values for command parameter
	private static final String CMD_PARAM_VALUES = "prepare, list, help, check, cancel";

	// the actually identified command
	static Command actualCommand = null;
	// all the commands that this class parses
	static Command[] all_cmds = { new CmdPrepare(), new CmdList(),
			new CmdCheck(), new CmdCancel(), new CmdHelp() };

	private static final String CLS = Commands.class.getName();
	static final Logger log = Logger.getLogger( CLS );

	/**
	 * Parse and validate command input parameters.
	 * <p>
	 * Extracts the command using the command parameter : -cmd <cmd_value><br>
	 * If the command value is invalid or missing, it throws an exception.
	 * <p>
	 * The remaining arguments are parsed by the matching command.<br>
	 * Then the actual parameter values are stored in the corresponding actualCommand object.<br>
	 *  
	 *@param args
	 *            String array containing the command and its options
	 * @throws BapInputException
	 *             If the command is missing or is invalid
	 */
	public final static void parseArguments( String[] args ) throws BapInputException {
		log.entering( CLS, "parseArguments", args );

		// Check if there are any parameters,
		// if any are given they will be matched with the commands below
		if ( args.length == 0 ) {
			log.logp( Level.SEVERE, CLS, "parseArguments", "No parameters given." );
			throw new BapInputException( BapMessages.DNIZ1419E, new Object[] { CMD_PARAM_VALUES } );
		}

		// Check if the first argument is a command or not
		if ( !args[0].equalsIgnoreCase( CMD_PARAM_NAME ) ) {
			log.logp( Level.SEVERE, CLS, "parseArguments", "First argument not " + CMD_PARAM_NAME + ", but <" + args[0] + ">" );
			throw new BapInputException( BapMessages.DNIZ1410E, new Object[] { CMD_PARAM_NAME } );
		}

		// Check if there is no command it's an error
		if ( args.length == 1 ) {
			log.logp( Level.SEVERE, CLS, "parseArguments", "No value specified for " + CMD_PARAM_NAME );
			throw new BapInputException( BapMessages.DNIZ1421E, new Object[] { CMD_PARAM_NAME, CMD_PARAM_VALUES, "n/a" } );
		}

		// Get the command, this is not case-sensitive
		String command = args[1];

		// Pull out the rest of the arguments 
		ArrayList<String> list = new ArrayList<String>();
		// Everything after the command name is handed to the command, which removes what it
		// parses.
		for ( int i = 2; i < args.length; i++ ) {
			list.add( args[i] );
		}

		// Check it matches one of the supported commands; prepare, list,
		// help, check or cancel
		// If not, it's an error
		// command is case-insensitive
		for ( Command aCmd : all_cmds ) {
			// The match ignores case, so "LIST" selects list.
			if ( aCmd.getCommandName().equalsIgnoreCase( command ) ) {
				// This is set before parseCommand, so when parsing fails actualCommand is already
				// known and printUsage shows only that command's syntax.
				actualCommand = aCmd;
				log.logp( Level.FINE, CLS, "parseArguments", "Trying to parse command <" + aCmd.getCommandName() + ">" );
				aCmd.parseCommand( list );
				break;
			}
		}

		//if no correct command was given
		if ( actualCommand == null )
			{
			log.logp( Level.SEVERE, CLS, "parseArguments", "Invalid value <" + command + "> specified for " + CMD_PARAM_NAME );
			throw new BapInputException( BapMessages.DNIZ1421E, new Object[] { CMD_PARAM_NAME, CMD_PARAM_VALUES, command } );
			}

		log.exiting( CLS, "parseArguments" );
	}

	/**
	 * Returns the parsed and validated command input parameters.
	 * <p>
	 * Concatenates and returns all input parameters.
	 * 
	 */
	public static final String getParsedCommand() {
		// Calling this before a successful parseArguments throws a NullPointerException, because
		// actualCommand is still null; the same holds for getCommandName and execute.
		return actualCommand.getParsedCommandString();
	}

	/**
	 * Returns the name of the actual command
	 * <p>
	 */
	public static final String getCommandName() {
		return actualCommand.cmdName;
	}

	/**
	 * Called to run the actual command.
	 * <p>
	 * Invokes the executeCommand method on the actual command object
	 * <p>
	 * 
	 */
	public static final void execute() {
		// The boolean result of the command is discarded.
		actualCommand.executeCommand();
	}

	/**
	 * Resets the actual command
	 * <p>
	 */
	public static final void reset() {
		// Fresh command instances are built so that parameter values from an earlier parse do not
		// carry over.
		actualCommand = null;
		all_cmds = new Command[] { new CmdPrepare(), new CmdList(),
				new CmdCheck(), new CmdCancel(), new CmdHelp() };
	}

	/**
	 * Prints out the usage/syntax of the actual command that was parsed, if any has been parsed already, or else if no command has been parsed, the usage of all commands.
	 * <p>
	 */
	public static final void printUsage() {
		if ( actualCommand != null )
			actualCommand.printCmdUsage();
		else
			printUsageForAll();
	}

	/**
	 * Prints out the usage/syntax of all of the DNI-XE commands.
	 * <p>
	 */
	public final static void printUsageForAll() {
		for ( Command aCmd : all_cmds )
			aCmd.printCmdUsage();
	}

}
