package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.AbstractQueryAnswer;
import com.ibm.dnf.rma.common.AbstractRmaObject;
import com.ibm.dnf.rma.common.Answer;
import com.ibm.dnf.rma.common.Authorisation;
import com.ibm.dnf.rma.common.AuthorisationLogRecord;
import com.ibm.dnf.rma.common.DatabaseException;
import com.ibm.dnf.rma.common.Query;
import com.ibm.dnf.rma.common.QueryAnswerLogRecord;
import com.ibm.dnf.rma.common.SendReference;
import com.ibm.dnf.rma.common.SynchRequestRecord;

import java.util.List;

/**
 * The RM data store: authorisations, queries and answers, their log records, the references of
 * sent PDUs and the pending synchronisation requests.
 */
public interface DatabaseHandlerIf {

	/**
	 * Returns the authorisation of the own and correspondent BIC, service and type, or null.
	 */
	Authorisation getAuthorisation(String ownBic, String correspondentBic, String service,
			Authorisation.Type type) throws DatabaseException;

	/**
	 * Returns the authorisation with the id, or null.
	 */
	Authorisation getAuthorisation(String id) throws DatabaseException;

	/**
	 * Returns the query of the own and correspondent BIC, service, type and request reference, or
	 * null.
	 */
	Query getQuery(String ownBic, String correspondentBic, String service,
			AbstractQueryAnswer.Type type, String requestReference) throws DatabaseException;

	/**
	 * Returns the query or answer with the id, or null.
	 */
	AbstractQueryAnswer getQueryAnswer(String id) throws DatabaseException;

	/**
	 * Returns the authorisations that wait to be sent (network status bootstrap).
	 */
	List<Authorisation> getAuthorisationListForNetwork() throws DatabaseException;

	/**
	 * Returns the authorisations that wait to be synchronised with the remote instances.
	 */
	List<Authorisation> getAuthorisationListForSynch() throws DatabaseException;

	/**
	 * Returns the queries and answers that wait to be sent (network status bootstrap).
	 */
	List<AbstractQueryAnswer> getQueryAnswerListForNetwork() throws DatabaseException;

	/**
	 * Returns the synchronisation requests that wait for a response.
	 */
	List<SynchRequestRecord> getSynchRequestList() throws DatabaseException;

	/** Stores a new authorisation and sets its id. */
	void addRmaObject(Authorisation authorisation) throws DatabaseException;

	/** Stores a new query and sets its id. */
	void addRmaObject(Query query) throws DatabaseException;

	/** Stores a new answer and sets its id. */
	void addRmaObject(Answer answer) throws DatabaseException;

	/** Updates all fields of a stored authorisation. */
	void updateRmaObject(Authorisation authorisation) throws DatabaseException;

	/**
	 * Updates the network status, message group, MI reference and delivery notification request of a
	 * stored object.
	 */
	void updateRmaObjectNetwork(AbstractRmaObject rmaObject) throws DatabaseException;

	/** Updates the signature of a stored object. */
	void updateRmaObjectSignature(AbstractRmaObject rmaObject) throws DatabaseException;

	/** Updates the request reference of a stored object. */
	void updateRmaObjectRequestRef(AbstractRmaObject rmaObject) throws DatabaseException;

	/** Updates the synchronisation status of a stored object. */
	void updateRmaObjectSynch(AbstractRmaObject rmaObject) throws DatabaseException;

	/**
	 * Appends a log record of an authorisation change.
	 */
	void addLogRecord(AuthorisationLogRecord logRecord) throws DatabaseException;

	/**
	 * Appends a log record of a query or answer change.
	 */
	void addLogRecord(QueryAnswerLogRecord logRecord) throws DatabaseException;

	/**
	 * Stores the MI reference of a sent PDU with its object id, source, status and dates.
	 */
	void addSendReference(SendReference sendReference) throws DatabaseException;

	/**
	 * Returns the send reference of the MI reference, or null.
	 */
	SendReference getSendReference(String miReference) throws DatabaseException;

	/**
	 * Sets the status of the send reference with that MI reference.
	 */
	void updateSendReference(String miReference, SendReference.Status status) throws DatabaseException;

	/**
	 * Removes the send reference with that MI reference.
	 */
	void deleteSendReference(String miReference) throws DatabaseException;

	/**
	 * Stores a synchronisation request until its response arrives.
	 */
	void addSynchRequest(SynchRequestRecord synchRequest) throws DatabaseException;

	/**
	 * Removes the synchronisation request with that reference.
	 */
	void deleteSynchRequest(byte[] synchRequestReference) throws DatabaseException;
}
