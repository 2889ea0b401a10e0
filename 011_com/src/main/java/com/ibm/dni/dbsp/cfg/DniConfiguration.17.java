package com.ibm.dni.dbsp.cfg;
import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.DefaultContext;

import unnamed.b;

// Helpers that read access-control records through a cursor and write them back out with SQL statements.
public class DniConfiguration implements b {

  private static short a = 0;

  // Parses 24 hex-encoded bytes that follow a two-character prefix; on malformed input the
  // remaining bytes stay zero.
  private static byte[] c(String hex) {
    final int N_bytes = 24;
    byte[] bytes = new byte[N_bytes];
    try {
      for(int n = 0; n < bytes.length; n++) {
        bytes[n] = (byte) Integer.parseInt(hex.substring((1 + n) * 2, (2 + n) * 2), 16);
      }
    }
    catch(Exception e) {
    }
    return bytes;
  }

  private static int a(boolean isInsert, byte[] AAID_dev, String inputOUName, String[] strArgs)
      throws SQLException {
    final int retVal = 0;

    AddRemoveAttrCTRelCursor.A_B_C_D("");
    AddRemoveAttrCTRelCursor.A_B_C_D("");
    AddRemoveAttrCTRelCursor.A_B_C_D("");
    AddRemoveAttrCTRelCursor.A_B_C_D("");
    AddRemoveAttrCTRelCursor.A_B_C_D("");
    if(isInsert) {
      strArgs[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
      // Insert rows
      {
        ConnectionContext connCtx = DefaultContext.getDefaultContext();
        if(connCtx == null) {
          RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
        }
        ExecutionContext stmtCtx = connCtx.getExecutionContext();
        if(stmtCtx == null) {
          RuntimeRefErrors.raise_NULL_EXEC_CTX();
        }
        synchronized(stmtCtx) {
          RTStatement rtStmt = stmtCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 166);
          try {
            rtStmt.setBytes(1, AAID_dev);
            stmtCtx.executeUpdate();
          }
          finally {
            stmtCtx.releaseStatement();
          }
        }
      }
    }
    else {
      strArgs[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
      {
        AccessControlCursor cAA;
        {
          ConnectionContext connCtx = DefaultContext.getDefaultContext();
          if(connCtx == null) {
            RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
          }
          ExecutionContext stmtCtx = connCtx.getExecutionContext();
          if(stmtCtx == null) {
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
          }
          synchronized(stmtCtx) {
            RTStatement rtStmt = stmtCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 167);
            try {
              rtStmt.setString(1, inputOUName);
              rtStmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
              rtStmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
              rtStmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
              rtStmt.setString(5, AddRemoveAttrCTRelCursor.A_B_C_D(""));
              rtStmt.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D(""));
              rtStmt.setString(7, AddRemoveAttrCTRelCursor.A_B_C_D(""));
              cAA = new AccessControlCursor(stmtCtx.executeQuery(), stmtCtx.getFetchSize(), stmtCtx
                  .getMaxRows());
            }
            finally {
              stmtCtx.releaseStatement();
            }
          }
        }
        for(; cAA.next();) {
          final byte[] roUid = cAA.RO_UID();
          final String ouName = cAA.OU_NAME();
          final String coName = cAA.CO_NAME();
          final String ctaName = cAA.CTA_NAME();
          final String ctaAttrType = cAA.CTA_ATTR_TYPE();
          final String ctavValue = cAA.CTAV_VALUE();
          final short coverageDelta = cAA.COVERAGE_DELTA();
          strArgs[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
          {
            ConnectionContext connCtx = DefaultContext.getDefaultContext();
            if(connCtx == null) {
              RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
            }
            ExecutionContext stmtCtx = connCtx.getExecutionContext();
            if(stmtCtx == null) {
              RuntimeRefErrors.raise_NULL_EXEC_CTX();
            }
            synchronized(stmtCtx) {
              RTStatement rtStmt = stmtCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0),
                  168);
              try {
                rtStmt.setBytes(1, roUid);
                rtStmt.setString(2, ouName);
                rtStmt.setBytes(3, AAID_dev);
                rtStmt.setString(4, inputOUName);
                rtStmt.setString(5, coName);
                rtStmt.setString(6, ctaName);
                rtStmt.setString(7, ctaAttrType);
                rtStmt.setShort(8, coverageDelta);
                rtStmt.setString(9, ctavValue);
                stmtCtx.executeUpdate();
              }
              finally {
                stmtCtx.releaseStatement();
              }
            }
          }
        }
        strArgs[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
        cAA.close();
      }
      strArgs[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

      // Delete rows
      {
        AccessControlCursor cAA;
        {
          ConnectionContext connCtx = DefaultContext.getDefaultContext();
          if(connCtx == null) {
            RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
          }
          ExecutionContext stmtCtx = connCtx.getExecutionContext();
          if(stmtCtx == null) {
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
          }
          synchronized(stmtCtx) {
            RTStatement rtStmt = stmtCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 169);
            try {
              rtStmt.setString(1, inputOUName);
              rtStmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
              rtStmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
              rtStmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
              rtStmt.setString(5, AddRemoveAttrCTRelCursor.A_B_C_D(""));
              rtStmt.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D(""));
              rtStmt.setString(7, AddRemoveAttrCTRelCursor.A_B_C_D(""));
              cAA = new AccessControlCursor(stmtCtx.executeQuery(), stmtCtx.getFetchSize(), stmtCtx
                  .getMaxRows());
            }
            finally {
              stmtCtx.releaseStatement();
            }
          }
        }
        for(; cAA.next();) {
          final byte[] idU = cAA.RO_UID();
          final String ouName = cAA.OU_NAME();
          final String coveringAreaOrDomain = cAA.CO_NAME();
          final String coveredAreaOrDomain = cAA.CTA_NAME();
          cAA.CTA_ATTR_TYPE();
          cAA.CTAV_VALUE();
          cAA.COVERAGE_DELTA();
          strArgs[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
          {
            ConnectionContext connCtx = DefaultContext.getDefaultContext();
            if(connCtx == null) {
              RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
            }
            ExecutionContext stmtCtx = connCtx.getExecutionContext();
            if(stmtCtx == null) {
              RuntimeRefErrors.raise_NULL_EXEC_CTX();
            }
            synchronized(stmtCtx) {
              RTStatement rtStmt = stmtCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0),
                  170);
              try {
                rtStmt.setString(1, ouName);
                rtStmt.setBytes(2, idU);
                rtStmt.setBytes(3, AAID_dev);
                rtStmt.setString(4, coveringAreaOrDomain);
                rtStmt.setString(5, coveredAreaOrDomain);
                stmtCtx.executeUpdate();
              }
              finally {
                stmtCtx.releaseStatement();
              }
            }
          }
        }
        strArgs[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
        cAA.close();
      }
    }
    return retVal;
  }

  private static int a(String inputOUName, String[] strArgs) throws SQLException {
    int retVal = 0;

    AddRemoveAttrCTRelCursor.A_B_C_D("");
    AddRemoveAttrCTRelCursor.A_B_C_D("");
    AddRemoveAttrCTRelCursor.A_B_C_D("");
    AddRemoveAttrCTRelCursor.A_B_C_D("");
    AddRemoveAttrCTRelCursor.A_B_C_D("");
    strArgs[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

    {
      AccessControlCursor cAA;
      {
        ConnectionContext connCtx = DefaultContext.getDefaultContext();
        if(connCtx == null) {
          RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
        }
        ExecutionContext stmtCtx = connCtx.getExecutionContext();
        if(stmtCtx == null) {
          RuntimeRefErrors.raise_NULL_EXEC_CTX();
        }
        synchronized(stmtCtx) {
          RTStatement rtStmt = stmtCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 171);
          try {
            rtStmt.setString(1, inputOUName);
            rtStmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            rtStmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            rtStmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            rtStmt.setString(5, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            rtStmt.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            cAA = new AccessControlCursor(stmtCtx.executeQuery(), stmtCtx.getFetchSize(), stmtCtx
                .getMaxRows());
          }
          finally {
            stmtCtx.releaseStatement();
          }
        }
      }
      for(; cAA.next();) {
        final byte[] RO_UID = cAA.RO_UID();
        final byte[] CT_UID = cAA.CT_UID();
        inputOUName = cAA.OU_NAME();
        final String CT_NAME = cAA.CT_NAME();
        final String CO_NAME = cAA.CO_NAME();
        final String CTA_NAME = cAA.CTA_NAME();
        final String CTA_ATTR_TYPE = cAA.CTA_ATTR_TYPE();
        final String CTAV_VALUE = cAA.CTAV_VALUE();
        final short COVERAGE_DELTA = cAA.COVERAGE_DELTA();
        strArgs[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
        {
          ConnectionContext connCtx = DefaultContext.getDefaultContext();
          if(connCtx == null) {
            RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
          }
          ExecutionContext stmtCtx = connCtx.getExecutionContext();
          if(stmtCtx == null) {
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
          }
          synchronized(stmtCtx) {
            RTStatement rtStmt = stmtCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0),
                172);
            try {
              rtStmt.setBytes(1, RO_UID);
              rtStmt.setString(2, inputOUName);
              rtStmt.setBytes(3, CT_UID);
              rtStmt.setString(4, CT_NAME);
              rtStmt.setString(5, CO_NAME);
              rtStmt.setString(6, CTA_NAME);
              rtStmt.setString(7, CTA_ATTR_TYPE);
              rtStmt.setShort(8, COVERAGE_DELTA);
              rtStmt.setString(9, CTAV_VALUE);
              stmtCtx.executeUpdate();
            }
            finally {
              stmtCtx.releaseStatement();
            }
          }
        }
      }
      strArgs[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
      cAA.close();
    }

    strArgs[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

    // Update where rows exist
    {
      AccessControlCursor cAA;
      {
        ConnectionContext connCtx = DefaultContext.getDefaultContext();
        if(connCtx == null) {
          RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
        }
        ExecutionContext stmtCtx = connCtx.getExecutionContext();
        if(stmtCtx == null) {
          RuntimeRefErrors.raise_NULL_EXEC_CTX();
        }
        synchronized(stmtCtx) {
          RTStatement rtStmt = stmtCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 173);
          try {
            rtStmt.setString(1, inputOUName);
            rtStmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            rtStmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            rtStmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            rtStmt.setString(5, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            rtStmt.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            cAA = new AccessControlCursor(stmtCtx.executeQuery(), stmtCtx.getFetchSize(), stmtCtx
                .getMaxRows());
          }
          finally {
            stmtCtx.releaseStatement();
          }
        }
      }
      for(; cAA.next();) {
        final byte[] RO_UID = cAA.RO_UID();
        final byte[] CT_UID = cAA.CT_UID();
        inputOUName = cAA.OU_NAME();
        cAA.CT_NAME();
        final String coveringAreaOrDomain = cAA.CO_NAME();
        final String coveredAreaOrDomain = cAA.CTA_NAME();
        cAA.CTA_ATTR_TYPE();
        final String CTAV_VALUE = cAA.CTAV_VALUE();
        cAA.COVERAGE_DELTA();
        ExecutionContext stmtCtx = DefaultContext.getDefaultContext().getExecutionContext();
        strArgs[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
        {
          ConnectionContext connCtx = DefaultContext.getDefaultContext();
          if(connCtx == null) {
            RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
          }
          if(stmtCtx == null) {
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
          }
          synchronized(stmtCtx) {
            RTStatement rtStmt = stmtCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0),
                174);
            try {
              rtStmt.setString(1, CTAV_VALUE);
              rtStmt.setString(2, inputOUName);
              rtStmt.setBytes(3, RO_UID);
              rtStmt.setBytes(4, CT_UID);
              rtStmt.setString(5, coveringAreaOrDomain);
              rtStmt.setString(6, coveredAreaOrDomain);
              stmtCtx.executeUpdate();
            }
            finally {
              stmtCtx.releaseStatement();
            }
          }
        }
        // Stop at the first row that matched nothing
        if(stmtCtx.getUpdateCount() == 0) {
          retVal = 3158;
          break;
        }
      }

      strArgs[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
      cAA.close();
    }

    strArgs[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

    // Delete rows
    {
      AccessControlCursor cAA;
      {
        ConnectionContext connCtx = DefaultContext.getDefaultContext();
        if(connCtx == null) {
          RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
        }
        ExecutionContext stmtCtx = connCtx.getExecutionContext();
        if(stmtCtx == null) {
          RuntimeRefErrors.raise_NULL_EXEC_CTX();
        }
        synchronized(stmtCtx) {
          RTStatement rtStmt = stmtCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 175);
          try {
            rtStmt.setString(1, inputOUName);
            rtStmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            rtStmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            rtStmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            rtStmt.setString(5, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            rtStmt.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            cAA = new AccessControlCursor(stmtCtx.executeQuery(), stmtCtx.getFetchSize(), stmtCtx
                .getMaxRows());
          }
          finally {
            stmtCtx.releaseStatement();
          }
        }
      }
      for(; cAA.next();) {
        final byte[] RO_UID = cAA.RO_UID();
        final byte[] CT_UID = cAA.CT_UID();
        final String ouName = cAA.OU_NAME();
        cAA.CT_NAME();
        final String CO_NAME = cAA.CO_NAME();
        final String CTA_NAME = cAA.CTA_NAME();
        cAA.CTA_ATTR_TYPE();
        cAA.CTAV_VALUE();
        cAA.COVERAGE_DELTA();
        strArgs[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
        {
          ConnectionContext connCtx = DefaultContext.getDefaultContext();
          if(connCtx == null) {
            RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
          }
          ExecutionContext stmtCtx = connCtx.getExecutionContext();
          if(stmtCtx == null) {
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
          }
          synchronized(stmtCtx) {
            RTStatement rtStmt = stmtCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0),
                176);
            try {
              rtStmt.setString(1, ouName);
              rtStmt.setBytes(2, RO_UID);
              rtStmt.setBytes(3, CT_UID);
              rtStmt.setString(4, CO_NAME);
              rtStmt.setString(5, CTA_NAME);
              stmtCtx.executeUpdate();
            }
            finally {
              stmtCtx.releaseStatement();
            }
          }
        }
      }
      strArgs[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
      cAA.close();
    }
    return retVal;
  }
}
