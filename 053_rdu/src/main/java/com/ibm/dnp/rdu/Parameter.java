/*
 * Turns the reference data update's command-line arguments into checked settings, which the rest
 * of the program reads through getters. parseCmdLine walks the array once and matches each
 * dash-prefixed word, ignoring case, against the para constants. Options that take a value consume
 * the next word, and flags consume only themselves. Most bad input prints a formatted RDUMessages
 * text to standard error and ends the JVM with exit code 8, while unknown options surface as
 * IllegalArgumentException. Anything not given keeps its constructor default, so callers read null
 * as not supplied.
 */
package com.ibm.dnp.rdu;

import java.io.File;
import java.util.logging.Level;

/**
 * This class specifies the parameters for Reference Data Update
 */
public class Parameter {
	public static final String COPYRIGHT = "\n Licensed materials - Property of Sample Vendor\n"
			+ "\n 5655-FIN\n 5724-D96\n"
			+ "\n (C) Copyright Sample Vendor Ltd. 2002, 2011  All Rights Reserved.\n"
			+ "\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Sample Vendor Ltd.\n";
	/**
	 * Fully qualified class name, returned by getCls.
	 */
	private static final String CLS = Parameter.class.getName();

	private String strFileName = null;
	private String strFileDir = null;
	private String strRecFlag = null;
	private String strLogPath = null;
	/**
	 * Null unless -trace named a level that Level.parse accepts, such as FINE or a number like
	 * 800.
	 */
	private Level traceLevel;
	private boolean forceO = false;
	/**
	 * Set by the -old, -locked and -future flags respectively.
	 */
	private boolean forceL = false;
	private boolean forceF = false;
	/**
	 * Set by -help, -h or -?.
	 */
	private boolean help;
	private boolean force;
	private boolean migrate = false;
	/**
	 * Each commit count stays null unless its option is given; parseCmdLine stores only values of
	 * at least 1, because smaller ones end the program.
	 */
	private Integer commitUBI;
	private Integer commitUBD;
	private Integer commitUCU;
	private Integer commitUCT;
	private Integer commitUFI;
	/**
	 * Set by -bankdirdelta, which goes through setBankdirdelta.
	 */
	private boolean bankdirdelta;

	/**
	 * Option names as typed after the dash, lower-cased; valueOf on this enum is both the lookup
	 * and the unknown-option check.
	 */
	enum para {
		file, dir, old, locked, future, records, logpath, help, h, force, migrate, trace, commitubi, commitubd, commitucu, commituct, commitufi, bankdirdelta
	};

	/**
	 * Flags start false and value fields null; parseCmdLine overwrites only those whose options
	 * appear.
	 */
	public Parameter() {
		help = false;
		force = false;
		traceLevel = null;
		commitUBI = null;
		commitUCU = null;
		commitUCT = null;
		commitUFI = null;
		commitUBD = null;
	}

	/**
	 * An empty array leaves every default in place, and a repeated option overwrites the earlier
	 * value. Values that begin with a dash, such as -5, are treated as missing, so negative
	 * numbers are refused with ARG_ERROR_1.
	 */
	public void parseCmdLine(String args[]) throws IllegalArgumentException {
		if (args.length > 0) {
			int i = 0;
			// Last recognised option, kept so a stray plain word can be reported against it below;
			// -? does not update it.
			para param = null;
			while (i < args.length) {
				if (args[i].startsWith("-")) {
					String name = args[i].substring(1);
					// -? is checked before the enum lookup because ? cannot be an enum constant
					// name.
					if (name.equalsIgnoreCase("?")) {
						help = true;
						i++;
						continue;
					}
					try {
						// An unknown name, or a bare '-' giving an empty name, makes valueOf
						// throw; the catch below rethrows it carrying the original word, for
						// example -foo.
						param = para.valueOf(name.toLowerCase());
						switch (param) {
						case file:// specific file
							// Every value option follows this pattern: the next word must exist
							// and must not begin with '-', otherwise ARG_ERROR_1 is printed and
							// the program exits with 8.
							if (i + 1 < args.length) {
								if (args[i + 1].startsWith("-")) {
									String msg = RDUMessages.ARG_ERROR_1
											.getUserResponseCode()
											.format(new Object[] { param });
									System.err.println(msg);
									System.err.flush();
									System.exit(8);
								} else {
									strFileName = args[i + 1].trim();
									// Wildcards are refused in every value option through
									// throwException, which prints ARG_ERROR_3 and exits.
									if (strFileName.contains("*")
											|| strFileName.contains("?")) {
										throwException(param.toString());
									}
									// Only a bare name is allowed here: on a '/' system,
									// data/x.txt is refused with ARG_ERROR_2.
									if (strFileName.indexOf(File.separator) > -1) {
										String msg = RDUMessages.ARG_ERROR_2
												.getUserResponseCode()
												.format(new Object[] { param });
										System.err.println(msg);
										System.err.flush();
										System.exit(8);
									}
								}
							} else {
								String msg = RDUMessages.ARG_ERROR_1
										.getUserResponseCode()
										.format(new Object[] { param });
								System.err.println(msg);
								System.err.flush();
								System.exit(8);
							}
							// Skips both the option and its value.
							i += 2;
							break;
						case dir:// specific directory
							// Unlike -file, the directory may contain separators; only wildcards
							// are refused.
							if (i + 1 < args.length) {
								if (args[i + 1].startsWith("-")) {
									String msg = RDUMessages.ARG_ERROR_1
											.getUserResponseCode()
											.format(new Object[] { param });
									System.err.println(msg);
									System.err.flush();
									System.exit(8);
								} else {
									strFileDir = args[i + 1].trim();
									if (strFileDir.contains("*")
											|| strFileDir.contains("?")) {
										throwException(param.toString());
									}
								}
							} else {
								String msg = RDUMessages.ARG_ERROR_1
										.getUserResponseCode()
										.format(new Object[] { param });
								System.err.println(msg);
								System.err.flush();
								System.exit(8);
							}
							i += 2;
							break;
						case old:
							forceO = true;
							i += 1;
							break;
						case future:
							forceF = true;
							i += 1;
							break;
						case locked:
							forceL = true;
							i += 1;
							break;
						case records:
							if (i + 1 < args.length) {
								if (args[i + 1].startsWith("-")) {
									String msg = RDUMessages.ARG_ERROR_1
											.getUserResponseCode()
											.format(new Object[] { param });
									System.err.println(msg);
									System.err.flush();
									System.exit(8);
								} else {
									strRecFlag = args[i + 1].trim();
									if (strRecFlag.contains("*")
											|| strRecFlag.contains("?")) {
										throwException(param.toString());
									}
									// Only ubic or all are accepted, in any letter case, and the
									// stored text keeps the case the user typed.
									if (!strRecFlag.equalsIgnoreCase("ubic")
											&& !strRecFlag
													.equalsIgnoreCase("all")) {
										String msg = RDUMessages.ARG_ERROR_2
												.getUserResponseCode()
												.format(new Object[] { param });
										System.err.println(msg);
										System.err.flush();
										System.exit(8);
									}
								}
							} else {
								String msg = RDUMessages.ARG_ERROR_1
										.getUserResponseCode()
										.format(new Object[] { param });
								System.err.println(msg);
								System.err.flush();
								System.exit(8);
							}
							i += 2;
							break;
						case migrate:
							migrate = true;
							i++;
							break;
						case bankdirdelta:
							setBankdirdelta(true);
							i++;
							break;
						case help:
							help = true;
							i++;
							break;
						case h:
							help = true;
							i++;
							break;
						case force:
							force = true;
							i++;
							break;
						case logpath:
							if (i + 1 < args.length) {
								if (args[i + 1].startsWith("-")) {
									String msg = RDUMessages.ARG_ERROR_1
											.getUserResponseCode()
											.format(new Object[] { param });
									System.err.println(msg);
									System.err.flush();
									System.exit(8);
								} else {
									strLogPath = args[i + 1].trim();
									if (strLogPath.contains("*")
											|| strLogPath.contains("?")) {
										throwException(param.toString());
									}
									// A value ending in a double quote has every double quote
									// removed, so "/tmp/logs" becomes /tmp/logs; a quote only at
									// the start is kept.
									if (strLogPath.endsWith("\"")) {
										strLogPath = strLogPath.replace("\"",
												"");
									}
								}
							} else {
								String msg = RDUMessages.ARG_ERROR_1
										.getUserResponseCode()
										.format(new Object[] { param });
								System.err.println(msg);
								System.err.flush();
								System.exit(8);
							}
							i += 2;
							break;
						case trace:
							if (i + 1 < args.length) {
								if (args[i + 1].startsWith("-")) {
									String msg = RDUMessages.ARG_ERROR_1
											.getUserResponseCode()
											.format(new Object[] { param });
									System.err.println(msg);
									System.err.flush();
									System.exit(8);
								} else {
									try {
										// Upper-casing lets -trace fine match Level.FINE; a name
										// that Level.parse rejects is caught here and reported as
										// ARG_ERROR_2.
										traceLevel = Level.parse(args[i + 1]
												.trim().toUpperCase());
									} catch (IllegalArgumentException e) {
										String msg = RDUMessages.ARG_ERROR_2
												.getUserResponseCode()
												.format(new Object[] { param });
										System.err.println(msg);
										System.err.flush();
										System.exit(8);
									}
								}
							} else {
								String msg = RDUMessages.ARG_ERROR_1
										.getUserResponseCode()
										.format(new Object[] { param });
								System.err.println(msg);
								System.err.flush();
								System.exit(8);
							}
							i += 2;
							break;
						case commitubi:
							if (i + 1 < args.length) {
								if (args[i + 1].startsWith("-")) {
									String msg = RDUMessages.ARG_ERROR_1
											.getUserResponseCode()
											.format(new Object[] { param });
									System.err.println(msg);
									System.err.flush();
									System.exit(8);
								} else {
									// Non-numeric text makes parseInt throw NumberFormatException,
									// which is an IllegalArgumentException, so the outer catch
									// turns -commitubi abc into an exception naming -commitubi;
									// zero or below gets ARG_ERROR_2.
									commitUBI = Integer.parseInt(args[i + 1]
											.trim());
									if (commitUBI.intValue() < 1) {
										String msg = RDUMessages.ARG_ERROR_2
												.getUserResponseCode()
												.format(new Object[] { param });
										System.err.println(msg);
										System.err.flush();
										System.exit(8);
									}
								}
							} else {
								String msg = RDUMessages.ARG_ERROR_1
										.getUserResponseCode()
										.format(new Object[] { param });
								System.err.println(msg);
								System.err.flush();
								System.exit(8);
							}
							i += 2;
							break;
						case commitufi:
							if (i + 1 < args.length) {
								if (args[i + 1].startsWith("-")) {
									String msg = RDUMessages.ARG_ERROR_1
											.getUserResponseCode()
											.format(new Object[] { param });
									System.err.println(msg);
									System.err.flush();
									System.exit(8);
								} else {
									// Same parsing and lower bound of 1 as commitubi.
									commitUFI = Integer.parseInt(args[i + 1]
											.trim());
									if (commitUFI.intValue() < 1) {
										String msg = RDUMessages.ARG_ERROR_2
												.getUserResponseCode()
												.format(new Object[] { param });
										System.err.println(msg);
										System.err.flush();
										System.exit(8);
									}
								}
							} else {
								String msg = RDUMessages.ARG_ERROR_1
										.getUserResponseCode()
										.format(new Object[] { param });
								System.err.println(msg);
								System.err.flush();
								System.exit(8);
							}
							i += 2;
							break;
						case commitubd:
							if (i + 1 < args.length) {
								if (args[i + 1].startsWith("-")) {
									String msg = RDUMessages.ARG_ERROR_1
											.getUserResponseCode()
											.format(new Object[] { param });
									System.err.println(msg);
									System.err.flush();
									System.exit(8);
								} else {
									// Same parsing and lower bound of 1 as commitubi.
									commitUBD = Integer.parseInt(args[i + 1]
											.trim());
									if (commitUBD.intValue() < 1) {
										String msg = RDUMessages.ARG_ERROR_2
												.getUserResponseCode()
												.format(new Object[] { param });
										System.err.println(msg);
										System.err.flush();
										System.exit(8);
									}
								}
							} else {
								String msg = RDUMessages.ARG_ERROR_1
										.getUserResponseCode()
										.format(new Object[] { param });
								System.err.println(msg);
								System.err.flush();
								System.exit(8);
							}
							i += 2;
							break;
						case commitucu:
							if (i + 1 < args.length) {
								if (args[i + 1].startsWith("-")) {
									String msg = RDUMessages.ARG_ERROR_1
											.getUserResponseCode()
											.format(new Object[] { param });
									System.err.println(msg);
									System.err.flush();
									System.exit(8);
								} else {
									// Same parsing and lower bound of 1 as commitubi.
									commitUCU = Integer.parseInt(args[i + 1]
											.trim());
									if (commitUCU.intValue() < 1) {
										String msg = RDUMessages.ARG_ERROR_2
												.getUserResponseCode()
												.format(new Object[] { param });
										System.err.println(msg);
										System.err.flush();
										System.exit(8);
									}
								}
							} else {
								String msg = RDUMessages.ARG_ERROR_1
										.getUserResponseCode()
										.format(new Object[] { param });
								System.err.println(msg);
								System.err.flush();
								System.exit(8);
							}
							i += 2;
							break;
						case commituct:
							if (i + 1 < args.length) {
								if (args[i + 1].startsWith("-")) {
									String msg = RDUMessages.ARG_ERROR_1
											.getUserResponseCode()
											.format(new Object[] { param });
									System.err.println(msg);
									System.err.flush();
									System.exit(8);
								} else {
									// Same parsing and lower bound of 1 as commitubi.
									commitUCT = Integer.parseInt(args[i + 1]
											.trim());
									if (commitUCT.intValue() < 1) {
										String msg = RDUMessages.ARG_ERROR_2
												.getUserResponseCode()
												.format(new Object[] { param });
										System.err.println(msg);
										System.err.flush();
										System.exit(8);
									}
								}
							} else {
								String msg = RDUMessages.ARG_ERROR_1
										.getUserResponseCode()
										.format(new Object[] { param });
								System.err.println(msg);
								System.err.flush();
								System.exit(8);
							}
							i += 2;
							break;
						default:
							break;
						}
					} catch (IllegalArgumentException e) {
						throw new IllegalArgumentException(args[i]);
					}
				} else {
					// Blank words, such as an empty quoted argument, are skipped.
					if (args[i].trim().length() == 0) {
						i++;
						continue;
					}
					// A plain word gets here only when no option consumed it: -file a.txt b.txt
					// leaves b.txt with param set to file, which gives ARG_ERROR_3 for file.
					if (param != null) {
						switch (param) {
						case file:
							throwException(param.toString());
							break;
						case dir:
							throwException(param.toString());
							break;
						case records:
							throwException(param.toString());
							break;
						case migrate:
							throwException(param.toString());
							break;
						case logpath:
							throwException(param.toString());
							break;
						case trace:
							throwException(param.toString());
							break;
						case commitubi:
							throwException(param.toString());
							break;
						case commitufi:
							throwException(param.toString());
							break;
						case commitubd:
							throwException(param.toString());
							break;
						case commitucu:
							throwException(param.toString());
							break;
						case commituct:
							throwException(param.toString());
							break;
						// After a flag such as -force, a stray word is thrown as an
						// IllegalArgumentException holding that word, and the program does not
						// exit.
						default:
							throw new IllegalArgumentException(args[i]);
						}
					} else {
						// A plain word before any recognised option ends the run with ARG_ERROR_4
						// naming that word.
						String msg = RDUMessages.ARG_ERROR_4
								.getUserResponseCode()
								.format(new Object[] { args[i] });
						System.err.println(msg);
						System.err.flush();
						System.exit(8);
					}
				}
			}
		}
	}

	/**
	 * Never returns normally: it prints ARG_ERROR_3 formatted with the option name and exits with
	 * 8, without throwing.
	 */
	private void throwException(String value) {
		String msg = RDUMessages.ARG_ERROR_3.getUserResponseCode().format(
				new Object[] { value });
		System.err.println(msg);
		System.err.flush();
		System.exit(8);
	}

	/**
	 * Returns forceF
	 */
	public boolean isForceF() {
		return forceF;
	}

	/**
	 * Returns forceL
	 */
	public boolean isForceL() {
		return forceL;
	}

	/**
	 * Returns forceO
	 */
	public boolean isForceO() {
		return forceO;
	}

	public boolean isMigrate() {
		return migrate;
	}

	/**
	 * Returns help
	 */
	public boolean isHelp() {
		// True for -help, -h or -?.
		return help;
	}

	/**
	 * Returns force
	 */
	public boolean force() {
		// Same value as isForce.
		return force;
	}

	/**
	 * Returns strFileDir
	 */
	public String getStrFileDir() {
		// May contain separators; null when -dir was not given.
		return strFileDir;
	}

	/**
	 * Returns strFileName
	 */
	public String getStrFileName() {
		// A bare name without separators or wildcards, or null when -file was not given.
		return strFileName;
	}

	/**
	 * Returns strLogPath
	 */
	public String getStrLogPath() {
		// Double quotes were removed if the value ended in one; null when -logpath was not given.
		return strLogPath;
	}

	/**
	 * Returns strRecords
	 */
	public String getStrRecords() {
		// Returns ubic or all in the user's case, or null.
		return strRecFlag;
	}

	/**
	 * Returns traceLevel
	 */
	public Level getTraceLevel() {
		return traceLevel;
	}

	/**
	 * Returns commitUBI
	 */
	public Integer getCommitUBI() {
		return commitUBI;
	}

	/**
	 * Returns commitUCU
	 */
	public Integer getCommitUCU() {
		return commitUCU;
	}

	/**
	 * Returns commitUCT
	 */
	public Integer getCommitUCT() {
		return commitUCT;
	}

	/**
	 * Returns commitUFI
	 */
	public Integer getCommitUFI() {
		return commitUFI;
	}

	/**
	 * Returns commitUBD
	 */
	public Integer getCommitUBD() {
		return commitUBD;
	}

	/**
	 * 
	 * Returns cls @return
	 */
	public static String getCls() {
		return CLS;
	}

	/**
	 * 
	 * Returns force @return
	 */
	public boolean isForce() {
		return force;
	}

	/**
	 * 
	 * Sets the strFileDir @param strFileDir
	 */
	public void setFileDir(String strFileDir) {
		// Setters store the value as given, without the checks parseCmdLine applies.
		this.strFileDir = strFileDir;
	}

	/**
	 * 
	 * Sets the strRecFlag @param strRecFlag
	 */
	public void setRecordFlag(String strRecFlag) {
		this.strRecFlag = strRecFlag;
	}

	/**
	 * 
	 * Sets the strLogPath @param strLogPath
	 */
	public void setStrLogPath(String strLogPath) {
		this.strLogPath = strLogPath;
	}

	/**
	 * 
	 * Returns bankdirdelta @return
	 */
	public boolean isBankdirdelta() {
		return bankdirdelta;
	}

	/**
	 * 
	 * Sets the bankdirdelta @param bankdirdelta
	 */
	public void setBankdirdelta(boolean bankdirdelta) {
		this.bankdirdelta = bankdirdelta;
	}
}
