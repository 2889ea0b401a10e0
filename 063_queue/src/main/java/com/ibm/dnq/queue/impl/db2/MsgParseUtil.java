package com.ibm.dnq.queue.impl.db2;

import com.ibm.dnp.util.model.MessageDirection;
import com.ibm.dnp.util.model.MessageDomainID;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.MessageMO;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnq.queue.DnqDataAccessErrorException;
import com.ibm.dnq.queue.QueueMessages;
import com.ibm.dnq.queue.impl.DB_Message;
import com.ibm.dnq.queue.impl.DB_MessageDao;
import com.ibm.dnq.queue.impl.LogUtil;
import com.ibm.dnq.queue.impl.MessageDomains;
import com.ibm.dnq.queue.impl.QcUserIdent;
import com.ibm.dnq.util.DnqRuntimeException;
import com.ibm.dnq.util.RoutingStatus;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Logger;

/**
 * Provides static methods for reading <tt>DB_Message</tt>
 * from a JdbcResultSet
 */
public class MsgParseUtil {

  public static final String COPYRIGHT =
      "Licensed materials - Property of Sample Software Ltd, 5655-FIN, 5724-D96, " +
      "(C) Copyright Sample Software Ltd 2002, 2009   All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication " +
      "or disclosure restricted by GSA ADP Schedule Contract with Sample Software Ltd." ;

  private static final String CLS = MsgParseUtil.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);

  private static final String MTHfmffrs= "fillMsgFieldsFromResultSet";

  // character encoding of the 'COMIBMDNI' column
  public static final String COMIBMDNI_ENCODING  = "UTF8";

  /**
   * Columns of the <code>DNQE_MESSAGES</code> result set in select order. 
   */
  public enum Columns {
    MSGDOMAIN,
    MSGTYPE,
    LOCALADDRESS,
    STORETIME,
    EXTERNALID,
    MQHEADERENC,
    REMOTEADDRESS,
    DIRECTION,
    LOCKUSER,
    LOCKTIME,
    ROUTINGREQ,
    LASTCHGUSER,
    POSSIBLEDUPLICATE,
    COMIBMDNI
  }


  /**
   * Helper method <tt>createMsgFromResultSet</tt> creates a
   * <tt>DB_Message</tt> from a result set containing rows from
   * table <tt>DNQE_MESSAGES</tt>.<br>
   * @param  con <tt>JdbcConnection</tt> to database
   * @param  rst <tt>JdbcResultSet</tt> containing resulting
   *         rows <b>after</b> next-call has been issued.
   * @param  msgId message id
   * @param  qmo Queue the message belongs to
   * @param  msgDao message DAO for the created message
   * @return Application layer message object reflecting one row
   *         of <tt>DNQE_MESSAGES</tt>
   */
  public static final DB_Message createMsgFromResultSet(Connection con,
      ResultSet rst, long msgId, QueueMO qmo, DB_MessageDao msgDao)
      throws DnqDataAccessErrorException {

    try {
      String msgdomain = rst.getString(Columns.MSGDOMAIN.ordinal()+1);
      String msgType = rst.getString(Columns.MSGTYPE.ordinal()+1);
      String sender = rst.getString(Columns.LOCALADDRESS.ordinal()+1);

      MessageDomainID msgDId = ModelBuilder.ID.getMessageDomainID(msgdomain);
      // A NULL message type becomes the empty string before the ID is built.
      String mt = (msgType == null) ? "" : msgType.trim();
      MessageID msgID = ModelBuilder.ID.getMessageID(msgId);

      MessageMO msgMO = ModelBuilder.MO.getMessageMO(qmo,
        msgID,
        ModelBuilder.MO.getMessageDomainMO(msgDId),
        ModelBuilder.ID.getMessageTypeID(mt),
        ModelBuilder.ID.getMessageAddressID(sender));
      
      DB_Message msg = new DB_Message(msgMO, msgID, msgDao);

      msg.setSeqNum(rst.getTimestamp(Columns.STORETIME.ordinal()+1));
      msg.setExternalId(rst.getBytes(Columns.EXTERNALID.ordinal()+1));
      msg.setHeaderEncoding(rst.getInt(Columns.MQHEADERENC.ordinal()+1));
      msg.setRemoteAddress(rst.getString(Columns.REMOTEADDRESS.ordinal()+1));
      msg.setDirection(parseMsgDirection(rst.getString(Columns.DIRECTION
          .ordinal()+1)));
      msg.updateLock(
          QcUserIdent.from(rst.getString(Columns.LOCKUSER.ordinal()+1)),
          rst.getTimestamp(Columns.LOCKTIME.ordinal()+1));
      msg.setRoutingRequired(RoutingStatus.get(
        rst.getString(Columns.ROUTINGREQ.ordinal()+1).charAt(0)));
      msg.setLastChangingUser(
          QcUserIdent.from(rst.getString(Columns.LASTCHGUSER.ordinal()+1)));
      String duplicate = rst.getString(Columns.POSSIBLEDUPLICATE.ordinal()+1);
      // Anything other than NULL or exactly "N" counts as a possible duplicate, including "n" or a
      // padded "N ".
      msg.setPossibleDuplicate(duplicate != null && !duplicate.equals("N"));
      byte[] comibmdni = rst.getBytes(Columns.COMIBMDNI.ordinal()+1);
      if (comibmdni != null) {
        msg.setWorkFolder(new String(comibmdni, COMIBMDNI_ENCODING));
      }

      // valueOf throws IllegalArgumentException when the domain name has no matching constant, so
      // any new domain must be added to MessageDomains.
      MessageDomains domain = MessageDomains.valueOf(msg.getMessageDomainID()
          .getName());

      // read domain specific details
      switch (domain) {
        case DNIFIN:
          // Details are read through the shared DbHandler.msgDao and not through the msgDao
          // parameter, using the same connection.
          DbHandler.msgDao.getMessageDetailsFin(con, msg);
          break;
        case DNIFUNDS:
          DbHandler.msgDao.getMessageDetailsFunds(con, msg);
          break;
        case DNIENI:
          DbHandler.msgDao.getMessageDetailsEni(con, msg);
          break;
      }
      
      return msg;

    } catch(SQLException e) {
      throw LogUtil.logException(LOGGER, CLS, MTHfmffrs,
          new DnqDataAccessErrorException(
              QueueMessages.DATABASE_ACCESS_ERROR_0, e));
    } catch(UnsupportedEncodingException e) {
      // An encoding failure is treated as an internal error and not a database error, so callers
      // catching only DnqDataAccessErrorException will not see it.
      throw LogUtil.logException(LOGGER, CLS, MTHfmffrs,
          new DnqRuntimeException(QueueMessages.INTERNAL_ERROR_0, e));
    }
  }


  /**
   * Will parse <code>MessageDirection</code> instance from given String.
   * Database direction is expected to be character based in the first
   * character position. 
   * @param   db_msg_direction  A <tt>String</tt> representing a 
   *          <tt>MessageDirection</tt> (<tt>NULL</tt> gives
   *          <tt>UNKNOWN</tt>). 
   *          Its first character is used to determine 
   *          <tt>MessageDirection</tt>
   * @return <tt>MessageDirection</tt> matching given <tt>String</tt>
   * @throw  StringIndexOutOfBounds if the given String has a
   *         length of zero.
   */
  public static final MessageDirection parseMsgDirection(String db_msg_direction) {
    MessageDirection msgDirection = MessageDirection.UNKNOWN;
    if (db_msg_direction != null) {
      // Only the first character is read and case is ignored, so "receive" and "R" both give
      // RECEIVE; an empty string throws StringIndexOutOfBoundsException.
      switch(db_msg_direction.toUpperCase().charAt(0)){
        case 'R':
          msgDirection = MessageDirection.RECEIVE;
          break;
        case 'S':
          msgDirection = MessageDirection.SEND;
          break;
        default:
          // unknown unconsidered
          break;
      }
    }
    return msgDirection;
  }


}
