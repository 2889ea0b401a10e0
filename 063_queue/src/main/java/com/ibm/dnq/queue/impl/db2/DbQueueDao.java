package com.ibm.dnq.queue.impl.db2;

import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.queue.DnqDataAccessErrorException;
import com.ibm.dnq.queue.QueueMessages;
import com.ibm.dnq.queue.impl.LogUtil;
import com.ibm.dnq.util.RoutingStatus;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Data Access Object for table DNQE_MESSAGES 
 * for DB Provider 
 */
public final class DbQueueDao extends DbBasicDao {
	
    static final String COPYRIGHT =
        "Licensed materials - Property of Sample Software Ltd, 5655-FIN, 5724-D96, " +
        "(C) Copyright Sample Software Ltd 2002, 2009   All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication " +
        "or disclosure restricted by GSA ADP Schedule Contract with Sample Software Ltd." ;

    private static final String CLS = DbQueueDao.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);
    private static final String MTHcs = "compileStatement";

    private static final String MTHgnaq = "getNonemptyAssociatedQueues";
    private static final String MTHgnomoq = "getNoOfMsgsOnQueue";

    /** 
     * Statement <b>string</b> of the SQL Statement 
     * <code>getNonemptyAssociatedQueues</code>
     */
	private String stmt_gnaq = null;
    /** 
     * Statement <b>string</b> of the SQL Statement 
     * <code>getNoOfMsgsOnQueue</code>
     */
	private String stmt_gnomoq = null;
    /** 
     * Statement <b>string</b> of the SQL Statement 
     * <code>getQueuesInDatabase</code>
     */
	private String stmt_gqid = null;

    /** 
     * @see <code>DbBasicDao.compileStatement</code>  
     */
	@Override
	public final void compileStatement(String schema) {
		// Check if statements are not already compiles --> Nothing todo
		if ((this.stmt_gnaq == null)) {
			//         gnaq: getNonemptyAssociatedQueues
			StringBuilder sb = new StringBuilder("select distinct QUEUE,QUEUETYPE from ");
            // The SQL text is built by concatenating schema, so schema must be a plain identifier;
            // only ou and the queue fields are bound as parameters.
            sb.append(schema).append(".DNQE_MESSAGES where OU=? and QUEUETYPE<>'");
            sb.append(QueueType.MAIN.getTypeChar()).append("' and ROUTINGREQ='"); 
            sb.append(RoutingStatus.ROUTING_NONE.getRoutingStatusChar());
            // The ORDER BY on QUEUE is what lets getNonemptyAssociatedQueues group types by
            // watching for a change of queue name; dropping it would split one queue across
            // several map entries, each overwriting the last.
            sb.append("' order by QUEUE,QUEUETYPE WITH UR");
            this.stmt_gnaq = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]",this.stmt_gnaq);

            //			 gnomoq: getNoOfMsgsOnQueue
            sb = new StringBuilder("select COUNT(*) from ");
			sb.append(schema).append(".DNQE_MESSAGES where OU=? and QUEUE=? and QUEUETYPE=? and ROUTINGREQ='");
			sb.append(RoutingStatus.ROUTING_NONE.getRoutingStatusChar()).append("' WITH UR");
			this.stmt_gnomoq = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]",this.stmt_gnomoq);

            //			 gqid: getQueuesInDatabase
			sb = new StringBuilder("select distinct OU,QUEUE from ");
			sb.append(schema).append(".DNQE_MESSAGES WITH UR");
			this.stmt_gqid = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", this.stmt_gqid);
		}
	}


	/**
	 * Gets a map containing the names of all queues associated to the ou queue specified 
     * that are currently non-empty. In this we don't regard the MAIN queues.  
	 * 
	 * @param con Database Connection
	 * @param ou queue name
	 * @return Map<String, List<String>> 
     *               A map containing an entry for each queue with a list of queue types</code>   
	 * @throws DnqDataAccessErrorException
	 */
	public final Map<String, List<String>> getNonemptyAssociatedQueues(
			Connection con, String ou)
			throws DnqDataAccessErrorException {
        // Only an initial capacity for each type list; more types than this still fit, the list
        // just grows.
        final int NO_OF_POSSIBLE_QUEUE_TYPES = 5;
		LOGGER.entering(CLS, MTHgnaq);

		// prepare return value -- the map of non empty "queue-curan" queues.
		Map<String, List<String>> result = new HashMap<>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			LOGGER.logp(Level.FINER, CLS, MTHgnaq, "[stmt][ou]",
					new Object[] { this.stmt_gnaq, ou });
			ps = con.prepareStatement(this.stmt_gnaq);
			ps.setString(1, ou);
			rs = ps.executeQuery();

			// Stays null while no row has been read, which is how the final put below knows
			// whether any group exists.
			String lastQ = null;
            List<String> alTypes = new ArrayList<>(NO_OF_POSSIBLE_QUEUE_TYPES);
			while (rs.next()) {
				final String currentQueue = rs.getString(1);

				if (lastQ == null) {
					// We process the really first out_queue of the
					// table --> mark as the current one
					lastQ = currentQueue;
				} else if (!lastQ.equalsIgnoreCase(currentQueue)) {
                    // We processed the last "type-message" line of the current out_queue
                    // and came to a new out-queue --> Extend the return map by the
                    // current queue (lastQ) and the current associated type set
					result.put(lastQ, alTypes);
					// Start with a new arraylist to accept types of the
                    // next out_queue
                    alTypes = new ArrayList<>(NO_OF_POSSIBLE_QUEUE_TYPES);
					// Reference the current out-queue in "lastQ" as this is
					// the next, we currently process
					lastQ = currentQueue;
				}

                // Now we are for sure in the process of forming the types
                // for this lastQ
				alTypes.add(rs.getString(2));
			}

            // After the process of the return result-set of the AssocQueue-
            // Statement we must add the last combination of out-queue types
            // into the output Map --> The content of the last processed Queue
            // has been collected already but is to be written into the
            // output map at this point when no more records are available in Result set
            if (lastQ != null) {
            	// Without this put the last queue read would be lost, since the loop only stores a
            	// group when the next queue starts. With no rows the map is returned empty, never
            	// null.
            	result.put(lastQ, alTypes);
            }

		} catch (SQLException e) {
			// The SQL error is logged and rethrown as DnqDataAccessErrorException; the finally
			// block still releases the statement and result set.
			throw logDbAccErr(LOGGER, CLS, MTHgnaq, e);
		} finally {
			cleanup(rs, ps);
		}

		LOGGER.exiting(CLS, MTHgnaq);
		return result;
	}
    
	/**
	 * Counts the messages of the given queue of an ou that need no routing.
	 */
	public final int getNoOfMsgsOnQueue(Connection con, String ou,
			QueueID queue_id) throws DnqDataAccessErrorException {
		// -1 is never returned: either a count is read or an exception is thrown.
		int iNoMsgs = -1;
		PreparedStatement ps = null;
		ResultSet rs = null;

		LOGGER.entering(CLS, MTHgnomoq);
		try {
			LOGGER.logp(Level.FINER, CLS, MTHgnomoq,
					"[stmt][ou][q name][q type]", new Object[] {
							this.stmt_gnomoq, ou, queue_id.getName(),
							queue_id.getType().getTypeChar() });
			ps = con.prepareStatement(this.stmt_gnomoq);
			ps.setString(1, ou);
			ps.setString(2, queue_id.getName());
			// The queue type is bound as its one-character string, matching how QUEUETYPE is
			// compared in the statement text.
			ps.setString(3, String.valueOf(queue_id.getType().getTypeChar()));
			rs = ps.executeQuery();
			// COUNT(*) yields exactly one row even when nothing matches, so the else branch only
			// runs if the driver returns no row at all.
			if (rs.next()) {
				iNoMsgs = rs.getInt(1);
			} else {
				throw LogUtil
						.logException(
								LOGGER,
								CLS,
								MTHgnomoq,
								new DnqDataAccessErrorException(
										QueueMessages.DATABASE_ACCESS_ERROR_0));
			}
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTHgnomoq, e);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTHgnomoq, iNoMsgs);
		return iNoMsgs;
	}


	/**
	 * Queries the database to get a list of all queues in the DNQE message-table.
	 * <p>
	 * @param con Database Connection
	 * @return List<OuQueue> 
     *               A list of all ou/queue pairs in the DB messagetable   
	 * @throws DnqDataAccessErrorException
	 */
	public final List<OuQueue> getQueuesInDatabase(Connection con)
			throws DnqDataAccessErrorException {
		final String MTH = "getQueuesInDatabase";

		LOGGER.entering(CLS, MTH);

		// Prepare return list
		ArrayList<OuQueue> alQueues = new ArrayList<>();
		Statement ps = null;
		ResultSet rs = null;

		try {
			LOGGER.logp(Level.FINER, CLS, MTH, "[stmt]", this.stmt_gqid);
			
			ps = con.createStatement();
			
			rs = ps.executeQuery(this.stmt_gqid);
			while (rs.next()) {
				// Values are trimmed, which suits padded fixed-width columns; a NULL OU or QUEUE
				// would throw NullPointerException here.
				alQueues.add(new OuQueue(rs.getString(1).trim(),
						rs.getString(2).trim()));
			}
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTH, e);
		} finally {
			cleanup(rs, ps);
		}

		LOGGER.exiting(CLS, MTH);
		return alQueues;
	}


    /**
     * Helper class used by the methods getQueuesInDatabase. 
     */
    public static final class OuQueue {
        /**
         * Fields are public and mutable, so equality can change after the object is placed into a
         * collection.
         */
        public String ouName = null;
        public String queueName = null;
        public OuQueue(String ou, String queue){
            this.ouName=ou;
            this.queueName=queue;
        }
        @Override
        public int hashCode(){
            return 31 * foldedHash(this.ouName) + foldedHash(this.queueName);
        }
        private static int foldedHash(String s){
            int h = 0;
            if ( s != null ) {
                for ( int i = 0; i < s.length(); ) {
                    int cp = s.codePointAt(i);
                    h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
                    i += Character.charCount(cp);
                }
            }
            return h;
        }
        /**
         * equals compares names ignoring case, and hashCode folds case the same way, so
         * hash-based collections treat equal pairs as the same key.
         */
        @Override
        public boolean equals(Object o){
            if ( o instanceof OuQueue ) {
                return equals((OuQueue)o);
            } else {
                return false;
            }
        }
        /**
         * This overload takes part only when the static type is OuQueue; a null argument makes it
         * throw NullPointerException, and null field values do the same.
         */
        public boolean equals(OuQueue ouQueue){
            if ( this.ouName.equalsIgnoreCase(ouQueue.ouName)
              && this.queueName.equalsIgnoreCase(ouQueue.queueName)) {
                return true;
            } else {
                return false;
            }
        }
    }

	
}
