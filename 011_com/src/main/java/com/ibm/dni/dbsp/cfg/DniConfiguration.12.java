package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.DefaultContext;
import sqlj.runtime.ref.ResultSetIterImpl;

import unnamed.b;

public class DniConfiguration implements b {
	// Removes a configuration object from an organisational unit. The outcome is reported through
	// the array parameters: return code, SQL state, SQL error code and a message token.
	public static void removeCOFromOU(final String coName, final String ouName, final String relKey, final String relSubKey, final String agentUserId, final int[] returnCode, final String[] sqlState, final int[] sqlCode, final String[] messageToken) {
        byte[] ct_UID = null;
        byte[] ou_UID = null;
        int ouLevel = 0;
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        Add2OUCursor add2OUCursor = null;
        GetCTCursor getCTCursor = null;
        AddRemoveCTOURelCursor addRemoveCTOURelCursor = null;
        returnCode[0] = 0;
        try {
            final String normCoName = b(coName);
            final String normOuName = b(ouName);
            final String normRelKey = b(relKey);
            final String normRelSubKey = b(relSubKey);
            messageToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            final ConnectionContext defaultContext;
            if ((defaultContext = DefaultContext.getDefaultContext()) == null) {
                RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
            }
            final ExecutionContext executionContext;
            if ((executionContext = defaultContext.getExecutionContext()) == null) {
                RuntimeRefErrors.raise_NULL_EXEC_CTX();
            }
            synchronized (executionContext) {
                final RTStatement registerStatement = executionContext.registerStatement(defaultContext, DniConfiguration_SJProfileKeys.getKey(0), 114);
                try {
                    registerStatement.setString(1, normOuName);
                    add2OUCursor = new Add2OUCursor(executionContext.executeQuery(), executionContext.getFetchSize(), executionContext.getMaxRows());
                }
                finally {
                    executionContext.releaseStatement();
                }
            }
            messageToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            if (((ResultSetIterImpl)add2OUCursor).next()) {
                if (add2OUCursor.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                    if (!add2OUCursor.OU_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                        returnCode[0] = 3123;
                        messageToken[0] = add2OUCursor.OU_LEVEL_LCSTATUS();
                    }
                    else if (add2OUCursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                        returnCode[0] = 3127;
                    }
                    else if (!add2OUCursor.AGENT_USR_ID().trim().equals(agentUserId.trim())) {
                        returnCode[0] = 3131;
                        messageToken[0] = add2OUCursor.AGENT_USR_ID();
                    }
                    else {
                        ou_UID = add2OUCursor.OU_UID();
                        ouLevel = add2OUCursor.OU_LEVEL();
                        add2OUCursor.X_LCSTAT();
                    }
                }
                else {
                    ou_UID = add2OUCursor.OU_UID();
                    ouLevel = add2OUCursor.OU_LEVEL() + 1;
                    final String ou_DESCRIPTION = add2OUCursor.OU_DESCRIPTION();
                    add2OUCursor.X_LCSTAT();
                    final String source = add2OUCursor.SOURCE();
                    messageToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    final ConnectionContext defaultContext2;
                    if ((defaultContext2 = DefaultContext.getDefaultContext()) == null) {
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    }
                    final ExecutionContext executionContext2;
                    if ((executionContext2 = defaultContext2.getExecutionContext()) == null) {
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    }
                    synchronized (executionContext2) {
                        final RTStatement registerStatement2 = executionContext2.registerStatement(defaultContext2, DniConfiguration_SJProfileKeys.getKey(0), 115);
                        try {
                            registerStatement2.setBytes(1, ou_UID);
                            registerStatement2.setString(2, normOuName);
                            registerStatement2.setInt(3, ouLevel);
                            registerStatement2.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            registerStatement2.setString(5, agentUserId);
                            registerStatement2.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            registerStatement2.setString(7, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            registerStatement2.setString(8, source);
                            registerStatement2.setString(9, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            registerStatement2.setString(10, ou_DESCRIPTION);
                            executionContext2.executeUpdate();
                        }
                        finally {
                            executionContext2.releaseStatement();
                        }
                    }
                }
            }
            else {
                returnCode[0] = 3023;
                messageToken[0] = normOuName;
            }
            if (returnCode[0] == 0) {
                messageToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            }
            ((ResultSetIterImpl)add2OUCursor).close();
            if (returnCode[0] == 0) {
                messageToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                final ConnectionContext defaultContext3;
                if ((defaultContext3 = DefaultContext.getDefaultContext()) == null) {
                    RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                }
                final ExecutionContext executionContext3;
                if ((executionContext3 = defaultContext3.getExecutionContext()) == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                synchronized (executionContext3) {
                    final RTStatement registerStatement3 = executionContext3.registerStatement(defaultContext3, DniConfiguration_SJProfileKeys.getKey(0), 116);
                    try {
                        registerStatement3.setString(1, normCoName);
                        registerStatement3.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        getCTCursor = new GetCTCursor(executionContext3.executeQuery(), executionContext3.getFetchSize(), executionContext3.getMaxRows());
                    }
                    finally {
                        executionContext3.releaseStatement();
                    }
                }
                if (((ResultSetIterImpl)getCTCursor).next()) {
                    ct_UID = getCTCursor.CT_UID();
                }
                else {
                    returnCode[0] = 3090;
                    messageToken[0] = normCoName;
                }
                ((ResultSetIterImpl)getCTCursor).close();
            }
            if (returnCode[0] == 0) {
                messageToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                if (normRelSubKey != null) {
                    final ConnectionContext defaultContext4;
                    if ((defaultContext4 = DefaultContext.getDefaultContext()) == null) {
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    }
                    final ExecutionContext executionContext4;
                    if ((executionContext4 = defaultContext4.getExecutionContext()) == null) {
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    }
                    synchronized (executionContext4) {
                        final RTStatement registerStatement4 = executionContext4.registerStatement(defaultContext4, DniConfiguration_SJProfileKeys.getKey(0), 117);
                        try {
                            registerStatement4.setBytes(1, ou_UID);
                            registerStatement4.setBytes(2, ct_UID);
                            registerStatement4.setString(3, normRelKey);
                            registerStatement4.setString(4, normRelSubKey);
                            registerStatement4.setBytes(5, ou_UID);
                            registerStatement4.setBytes(6, ct_UID);
                            registerStatement4.setString(7, normRelKey);
                            registerStatement4.setString(8, normRelSubKey);
                            addRemoveCTOURelCursor = new AddRemoveCTOURelCursor(executionContext4.executeQuery(), executionContext4.getFetchSize(), executionContext4.getMaxRows());
                        }
                        finally {
                            executionContext4.releaseStatement();
                        }
                    }
                }
                else {
                    final ConnectionContext defaultContext5;
                    if ((defaultContext5 = DefaultContext.getDefaultContext()) == null) {
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    }
                    final ExecutionContext executionContext5;
                    if ((executionContext5 = defaultContext5.getExecutionContext()) == null) {
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    }
                    synchronized (executionContext5) {
                        final RTStatement registerStatement5 = executionContext5.registerStatement(defaultContext5, DniConfiguration_SJProfileKeys.getKey(0), 118);
                        try {
                            registerStatement5.setBytes(1, ou_UID);
                            registerStatement5.setBytes(2, ct_UID);
                            registerStatement5.setString(3, normRelKey);
                            registerStatement5.setBytes(4, ou_UID);
                            registerStatement5.setBytes(5, ct_UID);
                            registerStatement5.setString(6, normRelKey);
                            addRemoveCTOURelCursor = new AddRemoveCTOURelCursor(executionContext5.executeQuery(), executionContext5.getFetchSize(), executionContext5.getMaxRows());
                        }
                        finally {
                            executionContext5.releaseStatement();
                        }
                    }
                }
                messageToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                int activeCount = 0;
                while (((ResultSetIterImpl)addRemoveCTOURelCursor).next()) {
                    if (addRemoveCTOURelCursor.SOURCE().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                        returnCode[0] = 3145;
                        break;
                    }
                    if (!addRemoveCTOURelCursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                        ++activeCount;
                        if (addRemoveCTOURelCursor.OU_LEVEL() == ouLevel && addRemoveCTOURelCursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                            final String cta_NAME = addRemoveCTOURelCursor.CTA_NAME();
                            messageToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                            final ConnectionContext defaultContext6;
                            if ((defaultContext6 = DefaultContext.getDefaultContext()) == null) {
                                RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                            }
                            final ExecutionContext executionContext6;
                            if ((executionContext6 = defaultContext6.getExecutionContext()) == null) {
                                RuntimeRefErrors.raise_NULL_EXEC_CTX();
                            }
                            synchronized (executionContext6) {
                                final RTStatement registerStatement6 = executionContext6.registerStatement(defaultContext6, DniConfiguration_SJProfileKeys.getKey(0), 119);
                                try {
                                    registerStatement6.setBytes(1, ou_UID);
                                    registerStatement6.setInt(2, ouLevel);
                                    registerStatement6.setBytes(3, ct_UID);
                                    registerStatement6.setString(4, cta_NAME);
                                    registerStatement6.setString(5, normRelKey);
                                    executionContext6.executeUpdate();
                                }
                                finally {
                                    executionContext6.releaseStatement();
                                }
                                continue;
                            }
                        }
                        if (addRemoveCTOURelCursor.OU_LEVEL() == ouLevel && addRemoveCTOURelCursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                            final String cta_NAME2 = addRemoveCTOURelCursor.CTA_NAME();
                            messageToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                            final ConnectionContext defaultContext7;
                            if ((defaultContext7 = DefaultContext.getDefaultContext()) == null) {
                                RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                            }
                            final ExecutionContext executionContext7;
                            if ((executionContext7 = defaultContext7.getExecutionContext()) == null) {
                                RuntimeRefErrors.raise_NULL_EXEC_CTX();
                            }
                            synchronized (executionContext7) {
                                final RTStatement registerStatement8 = executionContext7.registerStatement(defaultContext7, DniConfiguration_SJProfileKeys.getKey(0), 120);
                                try {
                                    registerStatement8.setString(1, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                    registerStatement8.setBytes(2, ou_UID);
                                    registerStatement8.setInt(3, ouLevel);
                                    registerStatement8.setBytes(4, ct_UID);
                                    registerStatement8.setString(5, cta_NAME2);
                                    registerStatement8.setString(6, normRelKey);
                                    executionContext7.executeUpdate();
                                }
                                finally {
                                    executionContext7.releaseStatement();
                                }
                                continue;
                            }
                        }
                        final String cta_ATTR_TYPE = addRemoveCTOURelCursor.CTA_ATTR_TYPE();
                        final String ctav_VALUE = addRemoveCTOURelCursor.CTAV_VALUE();
                        final String cta_NAME3 = addRemoveCTOURelCursor.CTA_NAME();
                        messageToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                        final ConnectionContext defaultContext8;
                        if ((defaultContext8 = DefaultContext.getDefaultContext()) == null) {
                            RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                        }
                        final ExecutionContext executionContext8;
                        if ((executionContext8 = defaultContext8.getExecutionContext()) == null) {
                            RuntimeRefErrors.raise_NULL_EXEC_CTX();
                        }
                        synchronized (executionContext8) {
                            final RTStatement registerStatement7 = executionContext8.registerStatement(defaultContext8, DniConfiguration_SJProfileKeys.getKey(0), 121);
                            try {
                                registerStatement7.setBytes(1, ou_UID);
                                registerStatement7.setBytes(2, ct_UID);
                                registerStatement7.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                registerStatement7.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                registerStatement7.setString(5, normRelKey);
                                registerStatement7.setString(6, cta_NAME3);
                                registerStatement7.setString(7, ctav_VALUE);
                                registerStatement7.setInt(8, ouLevel);
                                registerStatement7.setString(9, cta_ATTR_TYPE);
                                executionContext8.executeUpdate();
                            }
                            finally {
                                executionContext8.releaseStatement();
                            }
                        }
                    }
                }
                if (returnCode[0] == 0 && activeCount == 0) {
                    returnCode[0] = 3100;
                }
                if (returnCode[0] == 0) {
                    messageToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                }
                ((ResultSetIterImpl)addRemoveCTOURelCursor).close();
            }
        }
        catch (SQLException ex) {
            returnCode[0] = 3001;
            sqlState[0] = ex.getSQLState().substring(0, 5);
            sqlCode[0] = ex.getErrorCode();
            try {
                if (add2OUCursor != null && !((ResultSetIterImpl)add2OUCursor).isClosed()) {
                    ((ResultSetIterImpl)add2OUCursor).close();
                }
            }
            catch (Exception ex2) {}
            try {
                if (getCTCursor != null && !((ResultSetIterImpl)getCTCursor).isClosed()) {
                    ((ResultSetIterImpl)getCTCursor).close();
                }
            }
            catch (Exception ex3) {}
            try {
                if (addRemoveCTOURelCursor != null && !((ResultSetIterImpl)addRemoveCTOURelCursor).isClosed()) {
                    ((ResultSetIterImpl)addRemoveCTOURelCursor).close();
                }
            }
            catch (Exception ex4) {}
        }
    }
}
