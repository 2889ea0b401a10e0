/*
 * Runs the help command: it takes no parameters and prints the usage of each registered command.
 */
package com.ibm.dni.bap.commands;

import java.util.logging.Logger;

public final class CmdHelp extends Command {
	private static final String CMD_NAME = "help";

	private static final String srcClass = CmdHelp.class.getName();
	@SuppressWarnings("unused")
	static final Logger log = Logger.getLogger( srcClass );

	public CmdHelp() {
		cmdName = CMD_NAME;
	}

	public final boolean executeCommand() {
		Commands.printUsageForAll();
		return true;
	}

	/**
	 * Left empty so that help adds nothing when printUsageForAll walks all_cmds.
	 */
	final void printCmdUsage() {
		/* print nothing here */
	}

}
