/*
 * Maps RMA objects to rows of RMA_AUTH and RMA_QNA, their log tables RMA_AUTH_LOG and RMA_QNA_LOG,
 * RMA_SEND_REF and RMA_SYNCH_REQ. Reads go through select and then readObject and readProps, which
 * rebuild objects column by column; the lookups return the lowest-ID row when several match.
 * Writes build an ordered column map (objectColumns plus the subtype's columns) that insert or
 * update turn into SQL, binding values in the same key order. Every statement asks the node for a
 * connection from the data source, and any SQLException is logged and rethrown as a
 * DatabaseException naming the method and qualified table.
 */
package com.ibm.dnf.rma.wmb;

import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbNode;
import com.ibm.dnf.rma.common.AbstractLogRecord;
import com.ibm.dnf.rma.common.AbstractQueryAnswer;
import com.ibm.dnf.rma.common.AbstractQueryAnswerProps;
import com.ibm.dnf.rma.common.AbstractRmaObject;
import com.ibm.dnf.rma.common.Answer;
import com.ibm.dnf.rma.common.AnswerProps;
import com.ibm.dnf.rma.common.Authorisation;
import com.ibm.dnf.rma.common.AuthorisationLogRecord;
import com.ibm.dnf.rma.common.AuthorisationProps;
import com.ibm.dnf.rma.common.Bic;
import com.ibm.dnf.rma.common.ChangeStatus;
import com.ibm.dnf.rma.common.DatabaseException;
import com.ibm.dnf.rma.common.NetworkStatus;
import com.ibm.dnf.rma.common.Query;
import com.ibm.dnf.rma.common.QueryAnswerLogRecord;
import com.ibm.dnf.rma.common.QueryProps;
import com.ibm.dnf.rma.common.RMAMessages;
import com.ibm.dnf.rma.common.SendReference;
import com.ibm.dnf.rma.common.SynchRequestRecord;
import com.ibm.dnf.rma.common.SynchronizationStatus;
import com.ibm.dnf.rma.protocol.DatabaseHandlerIf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The RM data store in the tables of rma-tables.sql (schema given by the node), reached through
 * the node's data source.
 */
public class DatabaseHandler implements DatabaseHandlerIf {

	/**
	 * Class name passed to logp as the source class of logged warnings.
	 */
	private static final String CLAZZ = DatabaseHandler.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLAZZ);

	/**
	 * Supplies the JDBC connection for every statement; see connection().
	 */
	private final MbNode node;
	private final String dataSourceName;
	/**
	 * Optional schema that table() prefixes to each table name; null or empty leaves names
	 * unqualified.
	 */
	private final String schema;

	public DatabaseHandler(MbNode node, String dataSourceName, String schema) {
		this.node = node;
		this.dataSourceName = dataSourceName;
		this.schema = schema;
	}

	/**
	 * The type is matched by its id. When several rows match, the ORDER BY ID in
	 * queryAuthorisations makes the lowest id win.
	 */
	public Authorisation getAuthorisation(String ownBic, String correspondentBic, String service,
			Authorisation.Type type) throws DatabaseException {
		List<Authorisation> l = queryAuthorisations("getAuthorisation",
			"OWN_BIC = ? AND CORR_BIC = ? AND SERVICE = ? AND AUTH_TYPE = ?",
			ownBic, correspondentBic, service, type.getId());
		return l.isEmpty() ? null : l.get(0);
	}

	public Authorisation getAuthorisation(String id) throws DatabaseException {
		// The string id is parsed to a Long for the numeric ID column, so a non-numeric or null id
		// throws NumberFormatException before any SQL runs.
		List<Authorisation> l = queryAuthorisations("getAuthorisation", "ID = ?", Long.valueOf(id));
		return l.isEmpty() ? null : l.get(0);
	}

	public Query getQuery(String ownBic, String correspondentBic, String service,
			AbstractQueryAnswer.Type type, String requestReference) throws DatabaseException {
		// KIND = 'Q' restricts the rows to queries, which is why the cast to Query below holds;
		// rows of any other kind are built as Answer.
		List<AbstractQueryAnswer> l = queryQueryAnswers("getQuery",
			"KIND = ? AND OWN_BIC = ? AND CORR_BIC = ? AND SERVICE = ? AND QNA_TYPE = ? AND REQUEST_REF = ?", "Q",
			ownBic, correspondentBic, service, type.getId(), requestReference);
		return l.isEmpty() ? null : (Query) l.get(0);
	}

	public AbstractQueryAnswer getQueryAnswer(String id) throws DatabaseException {
		List<AbstractQueryAnswer> l = queryQueryAnswers("getQueryAnswer", "ID = ?", Long.valueOf(id));
		return l.isEmpty() ? null : l.get(0);
	}

	public List<Authorisation> getAuthorisationListForNetwork() throws DatabaseException {
		// Authorisations still in BOOTSTRAP network status are the ones waiting to be sent.
		return queryAuthorisations("getAuthorisationListForNetwork", "NETWORK_STATUS = ?",
			Integer.valueOf(NetworkStatus.BOOTSTRAP.getId()));
	}

	public List<Authorisation> getAuthorisationListForSynch() throws DatabaseException {
		return queryAuthorisations("getAuthorisationListForSynch", "SYNC_STATUS = ?",
			Integer.valueOf(SynchronizationStatus.SYNC_REQUIRED.getId()));
	}

	public List<AbstractQueryAnswer> getQueryAnswerListForNetwork() throws DatabaseException {
		return queryQueryAnswers("getQueryAnswerListForNetwork", "NETWORK_STATUS = ?",
			Integer.valueOf(NetworkStatus.BOOTSTRAP.getId()));
	}

	public List<SynchRequestRecord> getSynchRequestList() throws DatabaseException {
		List<SynchRequestRecord> list = new ArrayList<SynchRequestRecord>();
		try {
			// Oldest requests come first. SYNCH_REF holds the reference as hex text written by
			// addSynchRequest and is decoded back to bytes with fromHex.
			ResultSet rs = select("SELECT * FROM " + table("RMA_SYNCH_REQ") + " ORDER BY CREATED");
			while (rs.next()) {
				list.add(new SynchRequestRecord(rs.getString("INSTANCE_NAME"), rs.getString("QUEUE_MANAGER"),
					rs.getString("AUTH_ID"), fromHex(rs.getString("SYNCH_REF")), rs.getTimestamp("CREATED")));
			}
			// Closing the statement also closes its result set, which select leaves open for the
			// caller.
			rs.getStatement().close();
		} catch (SQLException e) {
			throw failed("getSynchRequestList", "RMA_SYNCH_REQ", e);
		}
		return list;
	}

	public void addRmaObject(Authorisation authorisation) throws DatabaseException {
		// Only after the insert does the object get its id, taken from the generated key; RMA_AUTH
		// qualifies for generated keys by its name prefix in insert.
		authorisation.setId(insert("addRmaObject", "RMA_AUTH", authorisationColumns(authorisation)));
	}

	public void addRmaObject(Query query) throws DatabaseException {
		query.setId(insert("addRmaObject", "RMA_QNA", queryAnswerColumns(query)));
	}

	public void addRmaObject(Answer answer) throws DatabaseException {
		answer.setId(insert("addRmaObject", "RMA_QNA", queryAnswerColumns(answer)));
	}

	public void updateRmaObject(Authorisation authorisation) throws DatabaseException {
		// Rewrites every column objectColumns and authorisationColumns produce, LAST_UPDATE
		// included, and matches the row by the object's id; ID itself is never in the SET list.
		update("updateRmaObject", authorisation, authorisationColumns(authorisation));
	}

	public void updateRmaObjectNetwork(AbstractRmaObject rmaObject) throws DatabaseException {
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		// Statuses are stored as their integer ids; a null status becomes SQL NULL through bind.
		c.put("NETWORK_STATUS", rmaObject.getNetworkStatus() == null ? null
			: Integer.valueOf(rmaObject.getNetworkStatus().getId()));
		c.put("MESSAGE_GROUP", rmaObject.getMessageGroup());
		c.put("MSIF_REQ_REF", rmaObject.getMsifRequestReference());
		// The delivery-notification column depends on the object: CUR_REQ_DELIV_NOTIF for an
		// authorisation with current properties, REQ_DELIV_NOTIF for a query or answer. An
		// authorisation without current properties updates only the first three columns.
		if (rmaObject instanceof Authorisation && ((Authorisation) rmaObject).getCurrent() != null) {
			c.put("CUR_REQ_DELIV_NOTIF", ((Authorisation) rmaObject).getCurrent().getRequestDelivNotif());
		} else if (rmaObject instanceof AbstractQueryAnswer) {
			c.put("REQ_DELIV_NOTIF", ((AbstractQueryAnswer<?>) rmaObject).getProperties().getRequestDelivNotif());
		}
		update("updateRmaObjectNetwork", rmaObject, c);
	}

	public void updateRmaObjectSignature(AbstractRmaObject rmaObject) throws DatabaseException {
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		// Authorisations keep their signature in the current properties and write CUR_SIGNATURE;
		// any other object is cast to a query or answer and writes SIGNATURE.
		if (rmaObject instanceof Authorisation) {
			c.put("CUR_SIGNATURE", ((Authorisation) rmaObject).getCurrent().getSignature());
		} else {
			c.put("SIGNATURE", ((AbstractQueryAnswer<?>) rmaObject).getProperties().getSignature());
		}
		update("updateRmaObjectSignature", rmaObject, c);
	}

	public void updateRmaObjectRequestRef(AbstractRmaObject rmaObject) throws DatabaseException {
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("REQUEST_REF", rmaObject.getRequestReference());
		update("updateRmaObjectRequestRef", rmaObject, c);
	}

	/**
	 * Marks a stored object as synchronised with the remote instances.
	 */
	public void updateRmaObjectSynch(AbstractRmaObject rmaObject) throws DatabaseException {
		// The object is marked before the update runs, so it stays marked SYNC_NOT_REQUIRED even
		// if the update throws.
		rmaObject.setSyncStatus(SynchronizationStatus.SYNC_NOT_REQUIRED);
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("SYNC_STATUS", Integer.valueOf(SynchronizationStatus.SYNC_NOT_REQUIRED.getId()));
		update("updateRmaObjectSynch", rmaObject, c);
	}

	public void addLogRecord(AuthorisationLogRecord logRecord) throws DatabaseException {
		// Log rows start from the columns shared by both log kinds. When the record has no
		// properties, the property columns are left out of the INSERT and take the table's
		// defaults.
		Map<String, Object> c = logColumns(logRecord);
		c.put("AUTH_TYPE", logRecord.getType() == null ? null : logRecord.getType().getId());
		AuthorisationProps p = logRecord.getProperties();
		if (p != null) {
			c.put("STATUS", p.getStatus() == null ? null : p.getStatus().getId());
			c.put("ISSUED", timestamp(p.getIssuedDate()));
			c.put("VALID_FROM", timestamp(p.getValidityStart()));
			c.put("VALID_TO", timestamp(p.getValidityEnd()));
			c.put("PERMISSIONS", p.getPermissions());
			c.put("REJECT_CODE", p.getRejectCode() == null ? null : p.getRejectCode().getId());
			c.put("REJECT_REASON", p.getRejectReason());
			c.put("SIGNATURE", p.getSignature());
		}
		// Update indicators are joined with commas, for example A and B give "A,B"; an empty set
		// gives an empty string.
		c.put("UPDATED_FIELDS", joined(logRecord.getUpdateIndicatorSet()));
		insert("addLogRecord", "RMA_AUTH_LOG", c);
	}

	public void addLogRecord(QueryAnswerLogRecord logRecord) throws DatabaseException {
		Map<String, Object> c = logColumns(logRecord);
		// Query and answer log rows also carry the id of the logged object in QNA_ID.
		c.put("QNA_ID", logRecord.getId());
		c.put("QNA_TYPE", logRecord.getType() == null ? null : logRecord.getType().getId());
		AbstractQueryAnswerProps p = logRecord.getProperties();
		if (p != null) {
			c.put("ISSUED", timestamp(p.getIssuedDate()));
			c.put("QNA_TEXT", p.getText());
			c.put("SIGNATURE", p.getSignature());
		}
		c.put("UPDATED_FIELDS", joined(logRecord.getUpdateIndicatorSet()));
		// RMA_QNA_LOG starts with RMA_QNA, so insert asks for a generated key here too; the
		// returned id is not used.
		insert("addLogRecord", "RMA_QNA_LOG", c);
	}

	public void addSendReference(SendReference sendReference) throws DatabaseException {
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("MI_REF", sendReference.getMiReference());
		c.put("OBJECT_ID", sendReference.getId());
		// The source id is stored as text; getSendReference reads it back by its first character.
		c.put("SEND_SOURCE", String.valueOf(sendReference.getSource().getId()));
		c.put("STATUS", Integer.valueOf(sendReference.getStatus().getId()));
		c.put("ISSUED", timestamp(sendReference.getIssuedDate()));
		c.put("REQUESTED", timestamp(sendReference.getRequestedDate()));
		insert("addSendReference", "RMA_SEND_REF", c);
	}

	public SendReference getSendReference(String miReference) throws DatabaseException {
		SendReference sr = null;
		try {
			ResultSet rs = select("SELECT * FROM " + table("RMA_SEND_REF") + " WHERE MI_REF = ?", miReference);
			// Only the first matching row is read; when none matches the method returns null.
			if (rs.next()) {
				sr = new SendReference();
				sr.setMiReference(rs.getString("MI_REF"));
				sr.setId(rs.getString("OBJECT_ID"));
				sr.setSource(SendReference.Source.getValue(rs.getString("SEND_SOURCE").charAt(0)));
				sr.setStatus(SendReference.Status.getValue(rs.getInt("STATUS")));
				sr.setIssuedDate(rs.getTimestamp("ISSUED"));
				sr.setRequestedDate(rs.getTimestamp("REQUESTED"));
			}
			rs.getStatement().close();
		} catch (SQLException e) {
			throw failed("getSendReference", "RMA_SEND_REF", e);
		}
		return sr;
	}

	public void updateSendReference(String miReference, SendReference.Status status) throws DatabaseException {
		// An MI reference with no row changes zero rows and raises no error, since execute ignores
		// the update count.
		execute("updateSendReference", "RMA_SEND_REF", "UPDATE " + table("RMA_SEND_REF")
			+ " SET STATUS = ? WHERE MI_REF = ?", Integer.valueOf(status.getId()), miReference);
	}

	public void deleteSendReference(String miReference) throws DatabaseException {
		execute("deleteSendReference", "RMA_SEND_REF", "DELETE FROM " + table("RMA_SEND_REF")
			+ " WHERE MI_REF = ?", miReference);
	}

	public void addSynchRequest(SynchRequestRecord synchRequest) throws DatabaseException {
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		// The byte reference is stored as lowercase hex, for example bytes 0x0A and 0xFF become
		// "0aff".
		c.put("SYNCH_REF", toHex(synchRequest.getSynchRequestReference()));
		c.put("AUTH_ID", synchRequest.getId());
		c.put("INSTANCE_NAME", synchRequest.getInstanceName());
		c.put("QUEUE_MANAGER", synchRequest.getQueueManager());
		c.put("CREATED", timestamp(synchRequest.getCreationDtTm()));
		insert("addSynchRequest", "RMA_SYNCH_REQ", c);
	}

	public void deleteSynchRequest(byte[] synchRequestReference) throws DatabaseException {
		// The delete compares hex text, so it matches only because toHex encodes the reference the
		// same way addSynchRequest stored it.
		execute("deleteSynchRequest", "RMA_SYNCH_REQ", "DELETE FROM " + table("RMA_SYNCH_REQ")
			+ " WHERE SYNCH_REF = ?", toHex(synchRequestReference));
	}

	private List<Authorisation> queryAuthorisations(String method, String where, Object... params)
		throws DatabaseException {
		List<Authorisation> list = new ArrayList<Authorisation>();
		try {
			// Only the column names in the where fragment are spliced into the SQL; values are
			// bound to its placeholders in order, and ORDER BY ID fixes which row the
			// single-object getters take.
			ResultSet rs = select("SELECT * FROM " + table("RMA_AUTH") + " WHERE " + where + " ORDER BY ID", params);
			while (rs.next()) {
				Authorisation a = new Authorisation();
				readObject(rs, a);
				a.setType(Authorisation.Type.getValue(rs.getString("AUTH_TYPE")));
				// getObject is checked first because getInt returns 0 for SQL NULL, which would
				// map to a status instead of null; the same pattern guards every nullable integer
				// status below.
				a.setQnAStatus(rs.getObject("QNA_STATUS") == null ? null
					: Authorisation.QnAStatus.getValue(rs.getInt("QNA_STATUS")));
				a.setImportedDate(rs.getTimestamp("IMPORTED_DATE"));
				// Current and pending properties share one set of columns told apart by the CUR_
				// and PEND_ prefixes; readProps returns null when the prefix's PRESENT flag is
				// false.
				a.setCurrent(readProps(rs, "CUR_"));
				a.setPending(readProps(rs, "PEND_"));
				list.add(a);
			}
			rs.getStatement().close();
		} catch (SQLException e) {
			throw failed(method, "RMA_AUTH", e);
		}
		return list;
	}

	private List<AbstractQueryAnswer> queryQueryAnswers(String method, String where, Object... params)
		throws DatabaseException {
		List<AbstractQueryAnswer> list = new ArrayList<AbstractQueryAnswer>();
		try {
			ResultSet rs = select("SELECT * FROM " + table("RMA_QNA") + " WHERE " + where + " ORDER BY ID", params);
			while (rs.next()) {
				AbstractQueryAnswerProps p;
				AbstractQueryAnswer<?> qa;
				// Any KIND other than Q, null included, builds an Answer. The subtype's properties
				// are attached first so that the shared columns below can be written through p.
				if ("Q".equals(rs.getString("KIND"))) {
					Query q = new Query();
					QueryProps qp = new QueryProps();
					qp.setStatus(rs.getObject("QUERY_STATUS") == null ? null
						: QueryProps.Status.getValue(rs.getInt("QUERY_STATUS")));
					qp.setAuthorisationType(Authorisation.Type.getValue(rs.getString("QUERY_AUTH_TYPE")));
					q.setProperties(qp);
					qa = q;
					p = qp;
				} else {
					Answer an = new Answer();
					AnswerProps ap = new AnswerProps();
					ap.setQueryId(rs.getString("ANSWER_QUERY_ID"));
					ap.setStatus(rs.getObject("ANSWER_STATUS") == null ? null
						: AnswerProps.Status.getValue(rs.getInt("ANSWER_STATUS")));
					an.setProperties(ap);
					qa = an;
					p = ap;
				}
				// Base fields are filled after the subtype is chosen, because readObject needs the
				// concrete object.
				readObject(rs, qa);
				qa.setType(AbstractQueryAnswer.Type.getValue(rs.getString("QNA_TYPE")));
				qa.setCreatedDate(rs.getTimestamp("CREATED_DATE"));
				p.setOwnMasterBic(bic(rs.getString("OWN_MASTER_BIC")));
				p.setCorrespondentMasterBic(bic(rs.getString("CORR_MASTER_BIC")));
				p.setIssuedDate(rs.getTimestamp("ISSUED"));
				p.setText(rs.getString("QNA_TEXT"));
				p.setSignature(rs.getString("SIGNATURE"));
				// A NULL column stays a null Boolean; a non-null value relies on the driver
				// returning a Boolean for this column.
				p.setRequestDelivNotif((Boolean) rs.getObject("REQ_DELIV_NOTIF"));
				list.add(qa);
			}
			rs.getStatement().close();
		} catch (SQLException e) {
			throw failed(method, "RMA_QNA", e);
		}
		return list;
	}

	/**
	 * Fills the fields shared by authorisations, queries and answers; the ID column is read as
	 * text, so a numeric key comes back as its decimal string.
	 */
	private static void readObject(ResultSet rs, AbstractRmaObject o) throws SQLException {
		o.setId(rs.getString("ID"));
		o.setOu(rs.getString("OU"));
		o.setOwnBic(bic(rs.getString("OWN_BIC")));
		o.setCorrespondentBic(bic(rs.getString("CORR_BIC")));
		o.setService(rs.getString("SERVICE"));
		o.setRequestReference(rs.getString("REQUEST_REF"));
		o.setChangeUserId(rs.getString("CHANGE_USER"));
		o.setApproveUserId(rs.getString("APPROVE_USER"));
		o.setLockUserId(rs.getString("LOCK_USER"));
		o.setLockSessionId(rs.getString("LOCK_SESSION"));
		o.setLockDate(rs.getTimestamp("LOCK_DATE"));
		o.setLastUpdateDate(rs.getTimestamp("LAST_UPDATE"));
		o.setComment(rs.getString("COMMENT_TEXT"));
		o.setChangeStatus(rs.getObject("CHANGE_STATUS") == null ? null : ChangeStatus.getValue(rs.getInt("CHANGE_STATUS")));
		o.setNetworkStatus(rs.getObject("NETWORK_STATUS") == null ? null : NetworkStatus.getValue(rs.getInt("NETWORK_STATUS")));
		o.setSyncStatus(rs.getObject("SYNC_STATUS") == null ? null
			: SynchronizationStatus.getValue(rs.getInt("SYNC_STATUS")));
		o.setMsifRequestReference(rs.getString("MSIF_REQ_REF"));
		o.setMessageGroup(rs.getString("MESSAGE_GROUP"));
	}

	private static AuthorisationProps readProps(ResultSet rs, String prefix) throws SQLException {
		// getBoolean returns false for SQL NULL, so a NULL PRESENT flag also yields null
		// properties.
		if (!rs.getBoolean(prefix + "PRESENT")) {
			return null;
		}
		AuthorisationProps p = new AuthorisationProps();
		p.setStatus(AuthorisationProps.Status.getValue(rs.getString(prefix + "STATUS")));
		p.setOwnMasterBic(bic(rs.getString(prefix + "OWN_MASTER_BIC")));
		p.setCorrespondentMasterBic(bic(rs.getString(prefix + "CORR_MASTER_BIC")));
		p.setBootstrap((Boolean) rs.getObject(prefix + "BOOTSTRAP"));
		p.setIssuedDate(rs.getTimestamp(prefix + "ISSUED"));
		p.setValidityStart(rs.getTimestamp(prefix + "VALID_FROM"));
		p.setValidityEnd(rs.getTimestamp(prefix + "VALID_TO"));
		p.setPermissions(rs.getString(prefix + "PERMISSIONS"));
		p.setRejectCode(AuthorisationProps.RejectCode.getValue(rs.getString(prefix + "REJECT_CODE")));
		p.setRejectReason(rs.getString(prefix + "REJECT_REASON"));
		p.setSignature(rs.getString(prefix + "SIGNATURE"));
		p.setRequestDelivNotif((Boolean) rs.getObject(prefix + "REQ_DELIV_NOTIF"));
		return p;
	}

	/**
	 * The map's insertion order becomes the column order of the generated SQL. LAST_UPDATE is
	 * always the current time on insert and full update, whatever the object's own last-update
	 * date holds.
	 */
	private static Map<String, Object> objectColumns(AbstractRmaObject o) {
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("OU", o.getOu());
		c.put("OWN_BIC", name(o.getOwnBic()));
		c.put("CORR_BIC", name(o.getCorrespondentBic()));
		c.put("SERVICE", o.getService());
		c.put("REQUEST_REF", o.getRequestReference());
		c.put("CHANGE_USER", o.getChangeUserId());
		c.put("APPROVE_USER", o.getApproveUserId());
		c.put("LOCK_USER", o.getLockUserId());
		c.put("LOCK_SESSION", o.getLockSessionId());
		c.put("LOCK_DATE", timestamp(o.getLockDate()));
		c.put("LAST_UPDATE", new Timestamp(System.currentTimeMillis()));
		c.put("COMMENT_TEXT", o.getComment());
		c.put("CHANGE_STATUS", o.getChangeStatus() == null ? null : Integer.valueOf(o.getChangeStatus().getId()));
		c.put("NETWORK_STATUS", o.getNetworkStatus() == null ? null : Integer.valueOf(o.getNetworkStatus().getId()));
		c.put("SYNC_STATUS", o.getSyncStatus() == null ? null : Integer.valueOf(o.getSyncStatus().getId()));
		c.put("MSIF_REQ_REF", o.getMsifRequestReference());
		c.put("MESSAGE_GROUP", o.getMessageGroup());
		return c;
	}

	private static Map<String, Object> authorisationColumns(Authorisation a) {
		Map<String, Object> c = objectColumns(a);
		// Authorisation-specific columns follow the shared ones, then the current and pending
		// property groups.
		c.put("AUTH_TYPE", a.getType().getId());
		c.put("QNA_STATUS", a.getQnAStatus() == null ? null : Integer.valueOf(a.getQnAStatus().getId()));
		c.put("IMPORTED_DATE", timestamp(a.getImportedDate()));
		propsColumns(c, "CUR_", a.getCurrent());
		propsColumns(c, "PEND_", a.getPending());
		return c;
	}

	private static void propsColumns(Map<String, Object> c, String prefix, AuthorisationProps p) {
		// PRESENT records whether the properties existed. A null group is replaced by an empty
		// AuthorisationProps, so the same prefixed columns are written either way and the UPDATE
		// column list does not change shape; readProps ignores them when PRESENT is false.
		c.put(prefix + "PRESENT", Boolean.valueOf(p != null));
		if (p == null) {
			p = new AuthorisationProps();
		}
		c.put(prefix + "STATUS", p.getStatus() == null ? null : p.getStatus().getId());
		c.put(prefix + "OWN_MASTER_BIC", name(p.getOwnMasterBic()));
		c.put(prefix + "CORR_MASTER_BIC", name(p.getCorrespondentMasterBic()));
		c.put(prefix + "BOOTSTRAP", p.getBootstrap());
		c.put(prefix + "ISSUED", timestamp(p.getIssuedDate()));
		c.put(prefix + "VALID_FROM", timestamp(p.getValidityStart()));
		c.put(prefix + "VALID_TO", timestamp(p.getValidityEnd()));
		c.put(prefix + "PERMISSIONS", p.getPermissions());
		c.put(prefix + "REJECT_CODE", p.getRejectCode() == null ? null : p.getRejectCode().getId());
		c.put(prefix + "REJECT_REASON", p.getRejectReason());
		c.put(prefix + "SIGNATURE", p.getSignature());
		c.put(prefix + "REQ_DELIV_NOTIF", p.getRequestDelivNotif());
	}

	private static Map<String, Object> queryAnswerColumns(AbstractQueryAnswer<?> qa) {
		Map<String, Object> c = objectColumns(qa);
		// Q marks a query and A an answer; the read side treats anything other than Q as an
		// answer.
		c.put("KIND", qa instanceof Query ? "Q" : "A");
		c.put("QNA_TYPE", qa.getType().getId());
		// A missing creation date is filled with the current time at insert.
		c.put("CREATED_DATE", timestamp(qa.getCreatedDate() != null ? qa.getCreatedDate() : new Date()));
		AbstractQueryAnswerProps p = qa.getProperties();
		c.put("OWN_MASTER_BIC", name(p.getOwnMasterBic()));
		c.put("CORR_MASTER_BIC", name(p.getCorrespondentMasterBic()));
		c.put("ISSUED", timestamp(p.getIssuedDate()));
		c.put("QNA_TEXT", p.getText());
		c.put("SIGNATURE", p.getSignature());
		c.put("REQ_DELIV_NOTIF", p.getRequestDelivNotif());
		// Properties that are not QueryProps are taken to be AnswerProps and fill the answer
		// columns.
		if (p instanceof QueryProps) {
			QueryProps qp = (QueryProps) p;
			c.put("QUERY_STATUS", qp.getStatus() == null ? null : Integer.valueOf(qp.getStatus().getId()));
			c.put("QUERY_AUTH_TYPE", qp.getAuthorisationType() == null ? null : qp.getAuthorisationType().getId());
		} else {
			AnswerProps ap = (AnswerProps) p;
			c.put("ANSWER_QUERY_ID", ap.getQueryId());
			c.put("ANSWER_STATUS", ap.getStatus() == null ? null : Integer.valueOf(ap.getStatus().getId()));
		}
		return c;
	}

	private static Map<String, Object> logColumns(AbstractLogRecord r) {
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("OU", r.getOu());
		c.put("OWN_BIC", r.getOwnBic());
		c.put("CORR_BIC", r.getCorrespondentBic());
		c.put("SERVICE", r.getService());
		// A log record without a date is stamped with the current time.
		c.put("LOG_DATE", timestamp(r.getDate() != null ? r.getDate() : new Date()));
		c.put("LOG_ACTION", r.getAction() == null ? null : r.getAction().getId());
		c.put("ACTION_OBJECT", r.getObject() == null ? null : r.getObject().getId());
		c.put("USER_ID", r.getUserId());
		c.put("CHANGE_STATUS", r.getChangeStatus() == null ? null : Integer.valueOf(r.getChangeStatus().getId()));
		c.put("NETWORK_STATUS", r.getNetworkStatus() == null ? null : Integer.valueOf(r.getNetworkStatus().getId()));
		c.put("MSIF_REQ_REF", r.getMsifRequestReference());
		c.put("MESSAGE_GROUP", r.getMessageGroup());
		return c;
	}

	/** Inserts a row and returns its generated id (or null for a table without one). */
	private String insert(String method, String table, Map<String, Object> columns) throws DatabaseException {
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (String name : columns.keySet()) {
			names.append(names.length() > 0 ? ", " : "").append(name);
			marks.append(marks.length() > 0 ? ", ?" : "?");
		}
		String sql = "INSERT INTO " + table(table) + " (" + names + ") VALUES (" + marks + ")";
		// The prefix test also matches RMA_AUTH_LOG and RMA_QNA_LOG, so those inserts request
		// generated keys as well; RMA_SEND_REF and RMA_SYNCH_REQ do not.
		boolean generated = table.startsWith("RMA_AUTH") || table.startsWith("RMA_QNA");
		try {
			PreparedStatement ps = connection().prepareStatement(sql,
				generated ? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS);
			bind(ps, columns.values().toArray());
			ps.executeUpdate();
			String id = null;
			if (generated) {
				ResultSet keys = ps.getGeneratedKeys();
				// The first generated key is read as a long and returned as its decimal string, or
				// null when the driver returns no key row.
				id = keys.next() ? String.valueOf(keys.getLong(1)) : null;
			}
			ps.close();
			return id;
		} catch (SQLException e) {
			throw failed(method, table, e);
		}
	}

	private void update(String method, AbstractRmaObject o, Map<String, Object> columns) throws DatabaseException {
		// The table follows the runtime type: an Authorisation goes to RMA_AUTH and every other
		// object to RMA_QNA.
		String table = o instanceof Authorisation ? "RMA_AUTH" : "RMA_QNA";
		StringBuilder set = new StringBuilder();
		for (String name : columns.keySet()) {
			set.append(set.length() > 0 ? ", " : "").append(name).append(" = ?");
		}
		List<Object> params = new ArrayList<Object>(columns.values());
		// The id is appended after the SET values to fill the WHERE placeholder. For a map holding
		// only SYNC_STATUS the SQL is UPDATE RMA_QNA SET SYNC_STATUS = ? WHERE ID = ?, with
		// parameters status id and id.
		params.add(Long.valueOf(o.getId()));
		execute(method, table, "UPDATE " + table(table) + " SET " + set + " WHERE ID = ?", params.toArray());
	}

	private void execute(String method, String table, String sql, Object... params) throws DatabaseException {
		try {
			PreparedStatement ps = connection().prepareStatement(sql);
			bind(ps, params);
			// The update count is ignored, so updates and deletes that match no row succeed
			// silently.
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			throw failed(method, table, e);
		}
	}

	/**
	 * Returns the open result set; callers close it by closing rs.getStatement() once they have
	 * read the rows.
	 */
	private ResultSet select(String sql, Object... params) throws SQLException {
		PreparedStatement ps = connection().prepareStatement(sql);
		bind(ps, params);
		return ps.executeQuery();
	}

	private static void bind(PreparedStatement ps, Object[] params) throws SQLException {
		for (int i = 0; i < params.length; i++) {
			if (params[i] == null) {
				// setNull needs a SQL type, so it is taken from the statement's parameter
				// metadata. JDBC parameter indexes start at 1, hence i + 1.
				ps.setNull(i + 1, ps.getParameterMetaData().getParameterType(i + 1));
			} else {
				ps.setObject(i + 1, params[i]);
			}
		}
	}

	private Connection connection() throws SQLException {
		try {
			// Each call asks the node for a connection to the data source in the broker's
			// automatic transaction mode.
			return node.getJDBCType4Connection(dataSourceName, MbNode.JDBC_TransactionType.MB_TRANSACTION_AUTO);
		} catch (MbException e) {
			// A broker failure is turned into an SQLException with SQLState 08001, the standard
			// connection-failure state, so callers' SQLException handling and failed() cover it
			// too.
			throw new SQLException(e.toString(), "08001", e);
		}
	}

	private String table(String name) {
		// With schema DNFCFG, RMA_AUTH becomes DNFCFG.RMA_AUTH.
		return schema == null || schema.length() == 0 ? name : schema + "." + name;
	}

	/**
	 * Logs the failure and returns the exception rather than throwing it, so callers write throw
	 * failed(...). The message carries the method, the qualified table, the vendor error code, the
	 * SQLState and the driver message.
	 */
	private DatabaseException failed(String method, String table, SQLException e) {
		LOGGER.logp(Level.WARNING, CLAZZ, method, "Database access failed", e);
		return new DatabaseException(RMAMessages.DATABASE_EXECUTE_FAILED_5, new Object[] {method, table(table),
			Integer.valueOf(e.getErrorCode()), e.getSQLState(), e.getMessage()}, e);
	}

	private static Timestamp timestamp(Date d) {
		// Null-safe conversion; a null date becomes SQL NULL through bind.
		return d == null ? null : new Timestamp(d.getTime());
	}

	private static Bic bic(String name) {
		// Null-safe wrappers between BIC column text and Bic objects.
		return name == null ? null : new Bic(name);
	}

	private static String name(Bic bic) {
		return bic == null ? null : bic.getName();
	}

	private static String joined(Iterable<?> values) {
		StringBuilder sb = new StringBuilder();
		for (Object v : values) {
			// Comma only between values, so a single value gives no separator.
			sb.append(sb.length() > 0 ? "," : "").append(v);
		}
		return sb.toString();
	}

	private static String toHex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			// Formatting a byte with %02x yields its unsigned value, so -1 becomes "ff" and each
			// byte always gives two characters.
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	private static byte[] fromHex(String s) {
		// Two hex characters per byte, for example "0aff" gives 10 and (byte) 255 = -1; a trailing
		// odd character is ignored and a null string throws NullPointerException.
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
