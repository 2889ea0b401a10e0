/*
 * An exception that carries a message number, a return code, the reporting class name and up to
 * four text parameters. Each constructor that takes a message number also writes that message
 * through the inherited write method when the return code is high enough. The one-, two- and
 * three-parameter constructors write only for return codes from 11 to 99, while the four- and
 * five-parameter constructors write for any code of 11 or more.
 */
package com.ibm.dni.bap;

public class DniBAPException extends DniPutMessages {

	static final String copyright = "\n* Sample Works Confidential\n*\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*\n* (C) Copyright Sample Works Ltd. 2002, 2009\n*\n* The source code for this program is not published or\n* otherwise divested of its trade secrets, irrespective of\n* what has been deposited with the U.S. Copyright Office.\n";

	private static final long serialVersionUID = 1L;

	protected int msgNb = 0;

	protected int rc = 0;

	/**
	 * The field is static, so all instances share it; every constructor taking a class name
	 * overwrites it, and getClName returns the latest one.
	 */
	private static String clName = null;

	private String parm0 = null;

	private String parm1 = null;

	private String parm2 = null;

	private String parm3 = null;

	/**
	 * Only the return code is set here; msgNb stays 0 and no message is written.
	 */
	public DniBAPException(int rc) {
		this.rc = rc;
	}

	public int getRc() {
		return this.rc;
	}

	public DniBAPException(int msgNb, int rc, String className) {
		clName = className;
		this.msgNb = msgNb;
		this.rc = rc;
		// For example, rc 11 or 99 writes the message, while rc 10 or 100 does not.
		if (this.rc >= 11 && this.rc < 100)
			write(className, msgNb);
	}

	public DniBAPException(int msgNb, int rc, String className, String parm0) {
		clName = className;
		this.parm0 = parm0;
		this.msgNb = msgNb;
		this.rc = rc;
		if (this.rc >= 11 && this.rc < 100)
			write(className, msgNb, parm0);
	}

	public DniBAPException(int msgNb, int rc, String className, String parm0,
			String parm1) {
		clName = className;
		this.parm0 = parm0;
		this.parm1 = parm1;
		this.msgNb = msgNb;
		this.rc = rc;
		if (this.rc >= 11 && this.rc < 100)
			write(className, msgNb, parm0, parm1);
	}

	public DniBAPException(int msgNb, int rc, String className, String parm0,
			String parm1, String parm2) {

		clName = className;
		this.parm0 = parm0;
		this.parm1 = parm1;
		this.parm2 = parm2;
		this.msgNb = msgNb;
		this.rc = rc;
		// There is no upper bound here, so rc 100 also writes.
		if (this.rc >= 11)
			write(className, msgNb, parm0, parm1, parm2);
	}

	public DniBAPException(int msgNb, int rc, String className, String parm0,
			String parm1, String parm2, String parm3) {

		clName = className;
		this.parm0 = parm0;
		this.parm1 = parm1;
		this.parm2 = parm2;
		this.parm3 = parm3;
		this.msgNb = msgNb;
		this.rc = rc;
		if (this.rc >= 11)
			write(className, msgNb, parm0, parm1, parm2, parm3);
	}

	public static String getClName() {
		return clName;
	}

	public String getParm0() {
		return parm0;
	}

	public String getParm1() {
		return parm1;
	}

	public String getParm2() {
		return parm2;
	}

	public String getParm3() {
		return parm3;
	}

	public int getMsgNb() {
		return msgNb;
	}

}
