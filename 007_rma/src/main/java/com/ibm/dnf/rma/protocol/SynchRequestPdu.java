package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.Authorisation;
import com.ibm.dnf.rma.common.AuthorisationProps;
import com.ibm.dnf.rma.common.Bic;
import com.ibm.dnf.rma.common.DateUtil;
import com.ibm.dnf.rma.common.NetworkStatus;

import java.util.Date;

/**
 * Response class used to create RMA Synch Record.
 *
 */
public class SynchRequestPdu extends AbstractRequestPdu {

	private static final String COPYRIGHT = "\n Licensed materials - Property of Acme\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Acme Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Acme Corp.\n";

	/**
	 * Placeholders are BIC8, service name, creation date/time and the optional LAU element; the
	 * record count is fixed at 1 because one record is written.
	 */
	protected static final String RMA_TEMPLATE_DIST_FILE_HEADER = "<Sw:RMAFileHdr><Sw:Bic8Lst><Doc:Bic8>%1$s</Doc:Bic8></Sw:Bic8Lst><Sw:SvcLst><Doc:SvcNm>%2$s</Doc:SvcNm></Sw:SvcLst><Sw:FileMaintncSts>Partial</Sw:FileMaintncSts><Sw:FileDesc></Sw:FileDesc><Sw:CrDtTm>%3$s</Sw:CrDtTm><Sw:TltRecrd>1</Sw:TltRecrd>%4$s</Sw:RMAFileHdr>";
	protected static final String RMA_TEMPLATE_LAU_TAG = "<Sw:LAU><Sw:LAUVal>%1$s</Sw:LAUVal></Sw:LAU>";
	protected static final String RMA_TEMPLATE_DIST_FILE = "<Sw:RMAFile xmlns:Doc=\"urn:swift:snl:ns.Doc\" xmlns:Sw=\"urn:swift:snl:ns.Sw\" xmlns:SwSec=\"urn:swift:snl:ns.SwSec\">%1$s%2$s</Sw:RMAFile>";

	private Authorisation.Type type;
	private AuthorisationProps.Status status;
	private Date validityStart;
	private Date validityEnd;
	private String permissions;
	private String lauValue;
	private Date creationDtTm;

	/**
	 * Create an empty SynchRequest.
	 */
	public SynchRequestPdu() {
	}

	/**
	 * Create a new SyncRequest from the Authorisation input parameter.
	 *
	 * @param authorisation RMA authorisation associated with this SyncRequest.
	 */
	public SynchRequestPdu(Authorisation authorisation) {
		// Issuer and correspondent swap by direction: for TO_RCV our own BIC is the issuer,
		// otherwise the correspondent is.
		this.setType(authorisation.getType());
		this.setService(authorisation.getService());
		this.setStatus(authorisation.getCurrent().getStatus());
		if (authorisation.getType() == Authorisation.Type.TO_RCV) {
			this.setIssuer(authorisation.getOwnBic().getName());
			this.setCorrespondent(authorisation.getCorrespondentBic().getName());
		} else {
			this.setIssuer(authorisation.getCorrespondentBic().getName());
			this.setCorrespondent(authorisation.getOwnBic().getName());
		}
		this.setIssuedDate(authorisation.getCurrent().getIssuedDate());
		this.setValidityStart(authorisation.getCurrent().getValidityStart());
		this.setValidityEnd(authorisation.getCurrent().getValidityEnd());
		this.setPermissions(authorisation.getCurrent().getPermissions());
	}

	/**
	 * Returns the type.
	 *
	 * @return The type.
	 */
	public Authorisation.Type getType() {
		return type;
	}

	/**
	 * Sets the type.
	 *
	 * @param type The type.
	 */
	public void setType(Authorisation.Type type) {
		this.type = type;
	}

	/**
	 * Returns the RMA status.
	 *
	 * @return The status.
	 */
	public AuthorisationProps.Status getStatus() {
		return status;
	}

	/**
	 * Sets the RMA status.
	 *
	 * @param status The status.
	 */
	public void setStatus(AuthorisationProps.Status status) {
		this.status = status;
	}

	/**
	 * Returns the creation date time.
	 *
	 * @return The creation date time.
	 */
	public Date getCreationDtTm() {
		return creationDtTm;
	}

	/**
	 * Sets the creation date time.
	 *
	 * @param creationDtTm The creation date time.
	 */
	public void setCreationDtTm(Date creationDtTm) {
		this.creationDtTm = creationDtTm;
	}

	/**
	 * Returns the validity start date.
	 *
	 * @return The validity start date.
	 */
	public Date getValidityStart() {
		return validityStart;
	}

	/**
	 * Sets the validity start date.
	 *
	 * @param validityStart The validity start date.
	 */
	public void setValidityStart(Date validityStart) {
		this.validityStart = validityStart;
	}

	/**
	 * Returns the validity end date.
	 *
	 * @return The validity end date.
	 */
	public Date getValidityEnd() {
		return validityEnd;
	}

	/**
	 * Sets the validity end date.
	 *
	 * @param validityEnd The validity end date.
	 */
	public void setValidityEnd(Date validityEnd) {
		this.validityEnd = validityEnd;
	}

	/**
	 * Returns the permissions.
	 *
	 * @return The permissions.
	 */
	public String getPermissions() {
		return permissions;
	}

	/**
	 * Sets the permissions.
	 *
	 * @param permissions The permissions.
	 */
	public void setPermissions(String permissions) {
		this.permissions = permissions;
	}

	/**
	 * Returns the local authenticated user.
	 * 
	 * @return the lau value
	 */
	public String getLauValue() {
		return lauValue;
	}
	
	/**
	 * Sets the local auhenticated user.
	 * 
	 * @param lauValue
	 */
	public void setLauValue(String lauValue) {
		this.lauValue = lauValue;
	}
	
	/**
	 * @param includeLau a boolean used to indicate whether the LAU 
	 * value is to be added to the distribution file or not
	 * @return the rmDistributionFile
	 */
	public String getRmDistributionFile(boolean includeLau) {
		// An empty string, not null, so the header has no LAU element when includeLau is false.
		String lauBuf = "";
		if (includeLau) {
			// A null lauValue is written as the text "null" by String.format.
			lauBuf = String.format(RMA_TEMPLATE_LAU_TAG, this.lauValue);
		}
		
		String bic8 = getIssuer();
		// The BIC8 in the header is the issuer, or the correspondent for TO_SND.
		if (getType() == Authorisation.Type.TO_SND) {
			bic8 = getCorrespondent();
		}
		String header = String.format(
				RMA_TEMPLATE_DIST_FILE_HEADER,
				bic8,
				getService(),
				DateUtil.formatSwiftDateTime(creationDtTm),
				lauBuf);
		
		String registerEntry = this.toRMARecord();
		String file = String.format(RMA_TEMPLATE_DIST_FILE, header, registerEntry);
		return file;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// The string form is the XML record itself, not the brace style used by the other PDUs.
		return toRMARecord();
	}

	/**
	 * Generate the toString() in the form of a RMA Synch message.
	 *
	 * @return The RMA Synch message form.
	 */
	public String toRMARecord() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("<Sw:RMARecrd>");
		// type
		buffer.append("<Sw:Tp>").append(getType() == Authorisation.Type.TO_RCV ? "Issued" : "Received").append("</Sw:Tp>");
		// status
		buffer.append("<Sw:RMASts>").append(getStatus()).append("</Sw:RMASts>");
		// issuer
		buffer.append("<Doc:Issr>").append(getIssuer()).append("</Doc:Issr>");
		// correspondent
		buffer.append("<Doc:Crspdt>").append(getCorrespondent()).append("</Doc:Crspdt>");
		// service name
		buffer.append("<Doc:SvcNm>").append(getService()).append("</Doc:SvcNm>");
		// issued date/time
		if (getIssuedDate() != null) {
			buffer.append("<Doc:IssdDtTm>").append(DateUtil.formatSwiftDateTime(getIssuedDate())).append("</Doc:IssdDtTm>");
		}
		// validity period
		if ((getValidityStart() != null) || (getValidityEnd() != null)) {
			buffer.append("<Doc:VldtyPrd>");
			if (getValidityStart() != null) {
				buffer.append("<Doc:FrDt>").append(DateUtil.formatSwiftDate(getValidityStart())).append("</Doc:FrDt>");
			}
			if (getValidityEnd() != null) {
				buffer.append("<Doc:ToDt>").append(DateUtil.formatSwiftDate(getValidityEnd())).append("</Doc:ToDt>");
			}
			buffer.append("</Doc:VldtyPrd>");
		}
		// permissions
		if (getPermissions() != null) {
			// Permissions are appended as-is, so they must already be valid XML fragments.
			buffer.append(getPermissions());
		}
		buffer.append("</Sw:RMARecrd>");
		return buffer.toString();
	}

	/**
	 * Returns a new Authorisation instance populated with information from this response.
	 *
	 * @return The authorisation.
	 */
	public Authorisation toAuthorisation() {
		Authorisation authorisation = new Authorisation();
		// RMA message
		authorisation.setType(getType());
		// If the type is receive, then the issuer is our bic. Otherwise
		// the correspondent is our bic.
		if (Authorisation.Type.TO_RCV == getType()) {
			authorisation.setOwnBic(new Bic(getIssuer()));
			authorisation.setCorrespondentBic(new Bic(getCorrespondent()));
		} else {
			authorisation.setOwnBic(new Bic(getCorrespondent()));
			authorisation.setCorrespondentBic(new Bic(getIssuer()));
		}
		authorisation.setService(getService());
		authorisation.setNetworkStatus(NetworkStatus.FINISHED);
		// Current RMA properties
		AuthorisationProps props = new AuthorisationProps(getStatus());
		props.setIssuedDate(getIssuedDate());
		props.setValidityStart(getValidityStart());
		props.setValidityEnd(getValidityEnd());
		props.setPermissions(getPermissions());
		// No issued date on a record that is neither rejected nor deleted marks it as bootstrap
		// and overrides the FINISHED network status set above.
		if ((getIssuedDate() == null) && (getStatus() != AuthorisationProps.Status.REJECTED) && (getStatus() != AuthorisationProps.Status.DELETED)) {
			// special case for bootstrap
			props.setBootstrap(true);
			authorisation.setNetworkStatus(NetworkStatus.BOOTSTRAP);
		}
		// Master BICs are set only for this service; getService must not be null or this throws.
		if (getService().equals("swift.fin!p")) {
			String masterRequestorBic = PduUtil.getRequestorBic8(this).toUpperCase(); 
			String masterResponderBic = PduUtil.getResponderBic8(this).toUpperCase();
			// If the type is receive, then the master for our bic is the
			// requestor BIC. Otherwise the master is the responder.
			if (Authorisation.Type.TO_RCV == getType()) {
				props.setOwnMasterBic(new Bic(masterRequestorBic));
				props.setCorrespondentMasterBic(new Bic(masterResponderBic));
			} else {
				props.setOwnMasterBic(new Bic(masterResponderBic));
				props.setCorrespondentMasterBic(new Bic(masterRequestorBic));
			}
		}
		authorisation.setCurrent(props);
		return authorisation;
	}
}
