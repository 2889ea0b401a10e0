package com.ibm.dni.bap;

import com.ibm.dni.bap.commands.Commands;
import com.ibm.dni.bap.input.BapInputException;
import com.ibm.dni.bap.input.env.EnvVars;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * command line entry point of the broker admin program
 *
 */
public final class DniBrokerAdminProgram {

	/**
	 * return code
	 */
	public int rc = 0;
	// logging support
	private static final String CLS = DniBrokerAdminProgram.class.getName();
	private static final String mthCtor = "ctor";
 
	final Logger log = Logger.getLogger(CLS);
	
	
	/**
	 * process command line arguments => rest is done by corresponding command objects
	 * @param args
	 */
	public DniBrokerAdminProgram(String[] args) {
		
		// Return codes: 8 for setup or argument errors, where the command is not run. 12 for
		// errors during execution or any unexpected throwable.
		try {
			
			// init trace
			BapTrace.initTrace(args);
			
			// init and check of all input variables
			EnvVars.check();
		
			// identify specified command and parms
			try {
				// For an argument error, the usage text is printed and the command is skipped.
				Commands.parseArguments(args);
				log.logp(Level.FINE, CLS, mthCtor, "Parsed Command: " + Commands.getParsedCommand());
			} catch (BapInputException bie) {
				log.logp(Level.FINE, CLS, mthCtor, "wrong arguments specified", bie);
				System.out.println(bie.getFormattedMsgCodeString());
				Commands.printUsage();
				rc = 8;
			}
			// all parameter scanned, no need to proceed on error
			if (rc == 0) {
				// execute appropriate command 
				try {
					Commands.execute();
				} catch (BapException be) {
					log.logp(Level.FINE, CLS, mthCtor, "error during command execution", be);
					System.out.println(be.getFormattedMsgCodeString());
					rc = 12;
				}
			}
		} catch (BapException be) {
			System.out.println(be.getFormattedMsgCodeString());
			rc = 8; // early bail out ...
		} catch (Throwable t) {
			log.logp(Level.SEVERE, CLS, mthCtor, "unhandled exception caugth", t);
			System.out.println(BapMessages.DNIZ1453E.format(new Object[] {t.getClass(), t.getMessage()}));
			rc = 12;
		}
	}
	
	/**
	 * parse command line arguments, then base on those decide on what to do
	 * @param args command line arguments
	 */
	public static final void main(String args[]) {

		System.out.println(BapMessages.DNIZ1489I.getMessageText());

		DniBrokerAdminProgram bap = new DniBrokerAdminProgram(args);
		
		if (bap.rc == 0) {
			System.out.println(BapMessages.DNIZ1425I.getMessageText());
		}
		else {
			System.out.println(BapMessages.DNIZ1472E.format(new Object[] {bap.rc}));
		}
		// The exit status is the rc value: 0, 8 or 12.
		System.exit(bap.rc);
	}
}
