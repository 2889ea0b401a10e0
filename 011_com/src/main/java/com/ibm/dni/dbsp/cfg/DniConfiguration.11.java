package com.ibm.dni.dbsp.cfg;
import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.DefaultContext;

import unnamed.b;

public class DniConfiguration implements b {

  public static void removeCOFromCOS(String ctToken, String cosToken, String cosTokenFrom, String agentId
      , int[] statusCode, String[] sqlState, int[] errorCode, String[] statusToken) {
    byte[] ctUid = null;
    byte[] cosUid = null;
    int level = 0;
    AddRemoveAttrCTRelCursor.A_B_C_D("");
    Add2COSCursor cursor = null;
    AddCTCursor ctCursor = null;
    AddRemoveCTCOSRelCursor ctCosCursor = null;
    statusCode[0] = 0;
    try
    {
      String cosKey = b(cosToken);
      String cosKeyFrom = b(cosTokenFrom);
      String ctKey = b(ctToken);

      /* SELECT COS data. */
      statusToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
      ConnectionContext connCtx =
            DefaultContext.getDefaultContext();
      if (connCtx == null)
           RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
      ExecutionContext execCtx = connCtx.getExecutionContext();
      if (execCtx == null)
           RuntimeRefErrors.raise_NULL_EXEC_CTX();
      synchronized (execCtx) {
        RTStatement stmt
            = execCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 106);
        try {
          stmt.setString(1, cosKey);
          cursor = new Add2COSCursor(execCtx.executeQuery(),
              execCtx.getFetchSize(), execCtx.getMaxRows());
        } finally { execCtx.releaseStatement(); }
      } // end synchronized block
      statusToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
      if (cursor.next()) {
        if (cursor.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
          if (!cursor.COS_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
            statusCode[0] = 3125;
            statusToken[0] = cursor.COS_LEVEL_LCSTATUS();
          } else if (cursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
            statusCode[0] = 3129;
          } else if (!cursor.AGENT_USR_ID().trim().equals(agentId.trim())) {
            statusCode[0] = 3133;
            statusToken[0] = cursor.AGENT_USR_ID();
          } else {
            cosUid = cursor.COS_UID();
            level = cursor.COS_LEVEL();
            cursor.X_LCSTAT();
          }
        } else {
          cursor.LEVEL_STATUS_TOKEN();
          cosUid = cursor.COS_UID();
          level = cursor.COS_LEVEL() + 1;
          cursor.COS_LEVEL_LCSTATUS();
          cursor.X_LCSTAT();
          String cosDesc = cursor.COS_DESCRIPTION();
          String cosSource = cursor.SOURCE();

          /* Write COS row for the next level. */
          statusToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
          ConnectionContext connCtx1 =
                DefaultContext.getDefaultContext();
          if (connCtx1 == null)
               RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
          ExecutionContext execCtx1 = connCtx1.getExecutionContext();
          if (execCtx1 == null)
               RuntimeRefErrors.raise_NULL_EXEC_CTX();
          synchronized (execCtx1) {
               RTStatement stmt
                     = execCtx1.registerStatement(connCtx1, DniConfiguration_SJProfileKeys.getKey(0), 107);
               try {
                   stmt.setBytes(1, cosUid);
                   stmt.setString(2, cosKey);
                   stmt.setInt(3, level);
                   stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                   stmt.setString(5, agentId);
                   stmt.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                   stmt.setString(7, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                   stmt.setString(8, cosSource);
                   stmt.setString(9, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                   stmt.setString(10, cosDesc);
                   execCtx1.executeUpdate();
               }
               finally { execCtx1.releaseStatement(); }
          } // end synchronized block
        }
      }
      else {
        statusCode[0] = 3016;
        statusToken[0] = cosKey;
      }
      if (statusCode[0] == 0) statusToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
      cursor.close();

      if (statusCode[0] == 0) {
        /* SELECT CT data. */
        statusToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
        ConnectionContext connCtx1 =
              DefaultContext.getDefaultContext();
        if (connCtx1 == null)
             RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
        ExecutionContext execCtx1 = connCtx1.getExecutionContext();
        if (execCtx1 == null)
             RuntimeRefErrors.raise_NULL_EXEC_CTX();
        synchronized (execCtx1) {
          RTStatement stmt
              = execCtx1.registerStatement(connCtx1, DniConfiguration_SJProfileKeys.getKey(0), 108);
          try {
            stmt.setString(1, ctKey);
            stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            ctCursor = new AddCTCursor(execCtx1.executeQuery(),
                execCtx1.getFetchSize(), execCtx1.getMaxRows());
          } finally { execCtx1.releaseStatement(); }
        } // end synchronized block
        statusToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
        if (ctCursor.next()) {
          if (ctCursor.LEVEL_LOCK_INDICAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
            statusCode[0] = 3089;
            statusToken[0] = ctKey;
          } else {
            ctUid = ctCursor.CT_UID();
          }
        } else {
          statusCode[0] = 3090;
          statusToken[0] = ctKey;
        }
        if (statusCode[0] == 0) statusToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
        ctCursor.close();
      }
      if (statusCode[0] == 0) {
        /* SELECT CTCOS data. */
        statusToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
        if (cosKeyFrom.equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
          ConnectionContext connCtx1 =
                DefaultContext.getDefaultContext();
          if (connCtx1 == null)
               RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
          ExecutionContext execCtx1 = connCtx1.getExecutionContext();
          if (execCtx1 == null)
               RuntimeRefErrors.raise_NULL_EXEC_CTX();
          synchronized (execCtx1) {
            RTStatement stmt
                = execCtx1.registerStatement(connCtx1, DniConfiguration_SJProfileKeys.getKey(0), 109);
            try {
              stmt.setBytes(1, cosUid);
              stmt.setBytes(2, ctUid);
              ctCosCursor = new AddRemoveCTCOSRelCursor(execCtx1.executeQuery(),
                  execCtx1.getFetchSize(), execCtx1.getMaxRows());
            } finally { execCtx1.releaseStatement(); }
          } // end synchronized block
        } else {
          ConnectionContext connCtx1 =
                DefaultContext.getDefaultContext();
          if (connCtx1 == null)
               RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
          ExecutionContext execCtx1 = connCtx1.getExecutionContext();
          if (execCtx1 == null)
               RuntimeRefErrors.raise_NULL_EXEC_CTX();
          synchronized (execCtx1) {
            RTStatement stmt
                = execCtx1.registerStatement(connCtx1, DniConfiguration_SJProfileKeys.getKey(0), 110);
            try {
              stmt.setBytes(1, cosUid);
              stmt.setBytes(2, ctUid);
              stmt.setString(3, cosKeyFrom);
              ctCosCursor = new AddRemoveCTCOSRelCursor(execCtx1.executeQuery(),
                  execCtx1.getFetchSize(), execCtx1.getMaxRows());
            } finally { execCtx1.releaseStatement(); }
          } // end synchronized block
        }
        statusToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
        if (ctCosCursor.next() && !ctCosCursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
          if (ctCosCursor.SOURCE().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
            statusCode[0] = 3145;
          } else if (ctCosCursor.COS_LEVEL() == level) {
            if (cosKeyFrom.equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
              /* Write CTCOS row. */
              statusToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
              ConnectionContext connCtx1 =
                    DefaultContext.getDefaultContext();
              if (connCtx1 == null)
                   RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
              ExecutionContext execCtx1 = connCtx1.getExecutionContext();
              if (execCtx1 == null)
                   RuntimeRefErrors.raise_NULL_EXEC_CTX();
              synchronized (execCtx1) {
                   RTStatement stmt
                         = execCtx1.registerStatement(connCtx1, DniConfiguration_SJProfileKeys.getKey(0), 111);
                   try {
                      stmt.setBytes(1, cosUid);
                      stmt.setInt(2, level);
                      stmt.setBytes(3, ctUid);
                      execCtx1.executeUpdate();
                   }
                   finally { execCtx1.releaseStatement(); }
              } // end synchronized block
            } else {
              /* Write CTCOS row. */
              statusToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
              ConnectionContext connCtx1 =
                    DefaultContext.getDefaultContext();
              if (connCtx1 == null)
                   RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
              ExecutionContext execCtx1 = connCtx1.getExecutionContext();
              if (execCtx1 == null)
                   RuntimeRefErrors.raise_NULL_EXEC_CTX();
              synchronized (execCtx1) {
                   RTStatement stmt
                         = execCtx1.registerStatement(connCtx1, DniConfiguration_SJProfileKeys.getKey(0), 112);
                   try {
                      stmt.setBytes(1, cosUid);
                      stmt.setInt(2, level);
                      stmt.setBytes(3, ctUid);
                      stmt.setString(4, cosKeyFrom);
                      execCtx1.executeUpdate();
                   }
                   finally { execCtx1.releaseStatement(); }
              } // end synchronized block
            }
          } else {
            String cosSourceFrom = cosKeyFrom.equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) ? null : cosKeyFrom;
            /* Write CTCOS row. */
            statusToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            ConnectionContext connCtx1 =
                  DefaultContext.getDefaultContext();
            if (connCtx1 == null)
                 RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
            ExecutionContext execCtx1 = connCtx1.getExecutionContext();
            if (execCtx1 == null)
                 RuntimeRefErrors.raise_NULL_EXEC_CTX();
            synchronized (execCtx1) {
                 RTStatement stmt
                       = execCtx1.registerStatement(connCtx1, DniConfiguration_SJProfileKeys.getKey(0), 113);
                 try {
                   stmt.setBytes(1, cosUid);
                   stmt.setBytes(2, ctUid);
                   stmt.setInt(3, level);
                   stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                   stmt.setString(5, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                   stmt.setString(6, cosSourceFrom);
                   execCtx1.executeUpdate();
                 }
                 finally { execCtx1.releaseStatement(); }
            } // end synchronized block
          }
        } else {
          statusCode[0] = 3098;
        }
        if (statusCode[0] == 0) statusToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
        ctCosCursor.close();
      }
    }
    catch (SQLException e) {
      statusCode[0] = 3001;
      sqlState[0] = e.getSQLState().substring(0, 5);
      errorCode[0] = e.getErrorCode();
      try { if (cursor != null && !cursor.isClosed()) cursor.close(); } catch (Exception ee) {}
      try { if (ctCursor != null && !ctCursor.isClosed()) ctCursor.close(); } catch (Exception ee) {}
      try { if (ctCosCursor != null && !ctCosCursor.isClosed()) ctCosCursor.close(); } catch (Exception ee) {}
    }
  }
}
