package com.ibm.dni.dbsp.cfg;
import java.sql.SQLException;

import unnamed.b;

public class DniConfiguration
  implements b
{
    private static short a = 0;

    // Result code goes to returnCode[0] (0 = ok), details to errorToken[0];
    // on an SQL error the SQL state and error code are returned as well.
    public static void deleteCT(String ctName,
                                String requestingAgentId, int[] returnCode,
                                String[] sqlState, int[] sqlCode,
                                String[] errorToken) {
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        byte[] ctUid = null;
        int level = 0;
        DeleteCTCursor cursor = null;
        DeleteCTRelCursor cursor2 = null;
        int ctLevelSeq = 0;
        returnCode[0] = 0;
        ctName = ctName.trim();
        java.lang.String ctUidStr = a(ctName);
        try {
            if (ctUidStr != null) {
                errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                {
                    sqlj.runtime.ref.DefaultContext __c=sqlj.runtime.ref.DefaultContext.getDefaultContext();
                    if (__c == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    sqlj.runtime.ExecutionContext __ec = __c.getExecutionContext();
                    if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    synchronized(__ec) {
                        sqlj.runtime.profile.RTStatement __stmt=__ec.registerStatement(__c, DniConfiguration_SJProfileKeys.getKey(0), 122);
                        try {
                            __stmt.setString(1, ctUidStr);
                            cursor = new DeleteCTCursor(__ec.executeQuery(), __ec.getFetchSize(), __ec.getMaxRows());
                        } finally {
                            __ec.releaseStatement();
                        }
                    }
                }
            }
            else {
                errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                {
                    sqlj.runtime.ref.DefaultContext __c=sqlj.runtime.ref.DefaultContext.getDefaultContext();
                    if (__c == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    sqlj.runtime.ExecutionContext __ec = __c.getExecutionContext();
                    if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    synchronized(__ec) {
                        sqlj.runtime.profile.RTStatement __stmt=__ec.registerStatement(__c, DniConfiguration_SJProfileKeys.getKey(0), 123);
                        try {
                            __stmt.setString(1, ctName);
                            __stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            __stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            __stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            __stmt.setString(5, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            __stmt.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            __stmt.setString(7, requestingAgentId);
                            cursor = new DeleteCTCursor(__ec.executeQuery(), __ec.getFetchSize(), __ec.getMaxRows());
                        } finally {
                            __ec.releaseStatement();
                        }
                    }
                }
            }
            errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            while (((sqlj.runtime.ref.ResultSetIterImpl) cursor).next() && returnCode[0] == 0) {
                ctLevelSeq++;
                if ((cursor.SOURCE().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) || (cursor.CT_PERSISTENCY_TV().equals(AddRemoveAttrCTRelCursor.A_B_C_D("")))) {
                    returnCode[0] = 3144;
                }
                else {
                    if (cursor.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                        if (cursor.CT_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                            if (cursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                                returnCode[0] = 3126;
                            }
                            else if (!(cursor.AGENT_USR_ID().trim().equals(requestingAgentId.trim()))) {
                                if (ctUidStr != null) {
                                    returnCode[0] = 3130;
                                    errorToken[0] = cursor.AGENT_USR_ID();
                                }
                                else ctLevelSeq--;
                            }
                            else {
                                ctUid =  cursor.CT_UID();
                                level = cursor.CT_LEVEL();
                                if (cursor.CT_LEVEL() == 1) {
                                    if (cursor.SCOM_UID() !=  null) {
                                        errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                                        b(cursor.SCOM_UID());
                                    }
                                    errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                                    {
                                        sqlj.runtime.ref.DefaultContext __c=sqlj.runtime.ref.DefaultContext.getDefaultContext();
                                        if (__c == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                                        sqlj.runtime.ExecutionContext __ec = __c.getExecutionContext();
                                        if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                                        synchronized(__ec) {
                                            sqlj.runtime.profile.RTStatement __stmt=__ec.registerStatement(__c, DniConfiguration_SJProfileKeys.getKey(0), 124);
                                            try {
                                                __stmt.setBytes(1, ctUid);
                                                __stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                                __ec.executeUpdate();
                                            } finally {
                                                __ec.releaseStatement();
                                            }
                                        }
                                    }
                                }
                                else {
                                    errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                                    {
                                        sqlj.runtime.ref.DefaultContext __c=sqlj.runtime.ref.DefaultContext.getDefaultContext();
                                        if (__c == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                                        sqlj.runtime.ExecutionContext __ec = __c.getExecutionContext();
                                        if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                                        synchronized(__ec) {
                                            sqlj.runtime.profile.RTStatement __stmt=__ec.registerStatement(__c, DniConfiguration_SJProfileKeys.getKey(0), 125);
                                            try {
                                                __stmt.setString(1, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                                __stmt.setBytes(2, ctUid);
                                                __stmt.setInt(3, level);
                                                __stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                                __ec.executeUpdate();
                                            } finally {
                                                __ec.releaseStatement();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else {
                            returnCode[0] = 3122;
                            errorToken[0] = cursor.CT_LEVEL_LCSTATUS();
                        }
                    }
                    else {
                        if (!cursor.CT_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                            returnCode[0] = 3027;
                            errorToken[0] = ctName;
                        }
                        errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                        ctUid =  cursor.CT_UID();
                        java.lang.String ctName4level = cursor.CT_NAME();
                        level = cursor.CT_LEVEL() + 1;
                        java.lang.String persistencyTv4level = cursor.CT_PERSISTENCY_TV();
                        java.lang.String description4level = cursor.CT_DESCRIPTION();
                        errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                        {
                            sqlj.runtime.ref.DefaultContext __c=sqlj.runtime.ref.DefaultContext.getDefaultContext();
                            if (__c == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                            sqlj.runtime.ExecutionContext __ec = __c.getExecutionContext();
                            if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                            synchronized(__ec) {
                                sqlj.runtime.profile.RTStatement __stmt=__ec.registerStatement(__c, DniConfiguration_SJProfileKeys.getKey(0), 126);
                                try {
                                    __stmt.setBytes(1, ctUid);
                                    __stmt.setString(2, ctName4level);
                                    __stmt.setInt(3, level);
                                    __stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                    __stmt.setString(5, persistencyTv4level);
                                    __stmt.setString(6, requestingAgentId);
                                    __stmt.setString(7, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                    __stmt.setString(8, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                    __stmt.setString(9, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                    __stmt.setString(10, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                    __stmt.setString(11, description4level);
                                    __ec.executeUpdate();
                                } finally {
                                    __ec.releaseStatement();
                                }
                            }
                        }
                    }
                }
                if (returnCode[0] == 0) {
                    errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    DeleteCTCOSRelCursor cosRelCursor;
                    {
                        sqlj.runtime.ref.DefaultContext __c=sqlj.runtime.ref.DefaultContext.getDefaultContext();
                        if (__c == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                        sqlj.runtime.ExecutionContext __ec = __c.getExecutionContext();
                        if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                        synchronized(__ec) {
                            sqlj.runtime.profile.RTStatement __stmt=__ec.registerStatement(__c, DniConfiguration_SJProfileKeys.getKey(0), 127);
                            try {
                                __stmt.setBytes(1, ctUid);
                                __stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                __stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                cosRelCursor = new DeleteCTCOSRelCursor(__ec.executeQuery(), __ec.getFetchSize(), __ec.getMaxRows());
                            } finally {
                                __ec.releaseStatement();
                            }
                        }
                    }
                    if (((sqlj.runtime.ref.ResultSetIterImpl) cosRelCursor).next()) {
                        returnCode[0] = 3140;
                        java.lang.String coName = cosRelCursor.CO_NAME();
                        if (coName == null) coName = AddRemoveAttrCTRelCursor.A_B_C_D("");
                        errorToken[0] = coName + AddRemoveAttrCTRelCursor.A_B_C_D("") + cosRelCursor.COS_NAME();
                    }
                    if (returnCode[0] == 0) {
                        errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    }
                    ((sqlj.runtime.ref.ResultSetIterImpl) cosRelCursor).close();
                }
                if (returnCode[0] == 0) {
                    errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    DeleteCOOURelCursor coOuRelCursor;
                    {
                        sqlj.runtime.ref.DefaultContext __c=sqlj.runtime.ref.DefaultContext.getDefaultContext();
                        if (__c == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                        sqlj.runtime.ExecutionContext __ec = __c.getExecutionContext();
                        if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                        synchronized(__ec) {
                            sqlj.runtime.profile.RTStatement __stmt=__ec.registerStatement(__c, DniConfiguration_SJProfileKeys.getKey(0), 128);
                            try {
                                __stmt.setBytes(1, ctUid);
                                __stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                __stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                coOuRelCursor = new DeleteCOOURelCursor(__ec.executeQuery(), __ec.getFetchSize(), __ec.getMaxRows());
                            } finally {
                                __ec.releaseStatement();
                            }
                        }
                    }
                    if (((sqlj.runtime.ref.ResultSetIterImpl) coOuRelCursor).next()) {
                        returnCode[0] = 3141;
                        errorToken[0] = coOuRelCursor.CTA_NAME() + AddRemoveAttrCTRelCursor.A_B_C_D("") + coOuRelCursor.CO_NAME()
                                + AddRemoveAttrCTRelCursor.A_B_C_D("") + coOuRelCursor.OU_NAME();
                    }
                    if (returnCode[0] == 0) {
                        errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    }
                    ((sqlj.runtime.ref.ResultSetIterImpl) coOuRelCursor).close();
                }
                if (returnCode[0] == 0) {
                    errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    DeleteSecRelCursor secRelCursor;
                    {
                        sqlj.runtime.ref.DefaultContext __c=sqlj.runtime.ref.DefaultContext.getDefaultContext();
                        if (__c == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                        sqlj.runtime.ExecutionContext __ec = __c.getExecutionContext();
                        if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                        synchronized(__ec) {
                            sqlj.runtime.profile.RTStatement __stmt=__ec.registerStatement(__c, DniConfiguration_SJProfileKeys.getKey(0), 129);
                            try {
                                __stmt.setBytes(1, ctUid);
                                __stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                __stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                secRelCursor = new DeleteSecRelCursor(__ec.executeQuery(), __ec.getFetchSize(), __ec.getMaxRows());
                            } finally {
                                __ec.releaseStatement();
                            }
                        }
                    }
                    if (((sqlj.runtime.ref.ResultSetIterImpl) secRelCursor).next()) {
                        returnCode[0] = 3142;
                        errorToken[0] = secRelCursor.RO_NAME();
                    }
                    if (returnCode[0] == 0) {
                        errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    }
                    ((sqlj.runtime.ref.ResultSetIterImpl) secRelCursor).close();
                }
                if (returnCode[0] == 0) {
                    errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    {
                        sqlj.runtime.ref.DefaultContext __c=sqlj.runtime.ref.DefaultContext.getDefaultContext();
                        if (__c == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                        sqlj.runtime.ExecutionContext __ec = __c.getExecutionContext();
                        if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                        synchronized(__ec) {
                            sqlj.runtime.profile.RTStatement __stmt=__ec.registerStatement(__c, DniConfiguration_SJProfileKeys.getKey(0), 130);
                            try {
                                __stmt.setBytes(1, ctUid);
                                __stmt.setBytes(2, ctUid);
                                __stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                cursor2 = new DeleteCTRelCursor(__ec.executeQuery(), __ec.getFetchSize(), __ec.getMaxRows());
                            } finally {
                                __ec.releaseStatement();
                            }
                        }
                    }
                    while (((sqlj.runtime.ref.ResultSetIterImpl) cursor2).next()) {
                        if (cursor2.CT_LEVEL() == level) {
                            java.lang.String ctaName = cursor2.CTA_NAME();
                            errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                            {
                                sqlj.runtime.ref.DefaultContext __c=sqlj.runtime.ref.DefaultContext.getDefaultContext();
                                if (__c == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                                sqlj.runtime.ExecutionContext __ec = __c.getExecutionContext();
                                if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                                synchronized(__ec) {
                                    sqlj.runtime.profile.RTStatement __stmt=__ec.registerStatement(__c, DniConfiguration_SJProfileKeys.getKey(0), 131);
                                    try {
                                        __stmt.setBytes(1, ctUid);
                                        __stmt.setInt(2, level);
                                        __stmt.setString(3, ctaName);
                                        __ec.executeUpdate();
                                    } finally {
                                        __ec.releaseStatement();
                                    }
                                }
                            }
                        }
                        else {
                            java.lang.String ctaAttrType = cursor2.CTA_ATTR_TYPE();
                            java.lang.String ctaName = cursor2.CTA_NAME();
                            errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                            {
                                sqlj.runtime.ref.DefaultContext __c=sqlj.runtime.ref.DefaultContext.getDefaultContext();
                                if (__c == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                                sqlj.runtime.ExecutionContext __ec = __c.getExecutionContext();
                                if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                                synchronized(__ec) {
                                    sqlj.runtime.profile.RTStatement __stmt=__ec.registerStatement(__c, DniConfiguration_SJProfileKeys.getKey(0), 132);
                                    try {
                                        __stmt.setBytes(1, ctUid);
                                        __stmt.setInt(2, level);
                                        __stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                        __stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                        __stmt.setString(5, ctaName);
                                        __stmt.setString(6, ctaAttrType);
                                        __ec.executeUpdate();
                                    } finally {
                                        __ec.releaseStatement();
                                    }
                                }
                            }
                        }
                    }
                    if (returnCode[0] == 0) {
                        errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    }
                    ((sqlj.runtime.ref.ResultSetIterImpl) cursor2).close();
                }
                if (returnCode[0] == 0 && level > 1) {
                    errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    {
                        sqlj.runtime.ref.DefaultContext __c=sqlj.runtime.ref.DefaultContext.getDefaultContext();
                        if (__c == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                        sqlj.runtime.ExecutionContext __ec = __c.getExecutionContext();
                        if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                        synchronized(__ec) {
                            sqlj.runtime.profile.RTStatement __stmt=__ec.registerStatement(__c, DniConfiguration_SJProfileKeys.getKey(0), 133);
                            try {
                                __stmt.setString(1, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                __stmt.setBytes(2, ctUid);
                                __stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                __ec.executeUpdate();
                            } finally {
                                __ec.releaseStatement();
                            }
                        }
                    }
                }
            }
            if ((returnCode[0] == 0) && (ctLevelSeq == 0)) {
                returnCode[0] = 3025;
                errorToken[0] = ctName;
            }
            if (returnCode[0] == 0) errorToken[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            ((sqlj.runtime.ref.ResultSetIterImpl) cursor).close();
        } catch (SQLException dbsperror) {
            returnCode[0] = 3001;
            sqlState[0] = dbsperror.getSQLState().substring(0, 5);
            sqlCode[0] = dbsperror.getErrorCode();
            try {
                if ((cursor != null) && !((sqlj.runtime.ref.ResultSetIterImpl) cursor).isClosed()) {
                    ((sqlj.runtime.ref.ResultSetIterImpl) cursor).close();
                }
            } catch (Exception ex) {}
            try {
                if ((cursor2 != null) && !((sqlj.runtime.ref.ResultSetIterImpl) cursor2).isClosed()) {
                    ((sqlj.runtime.ref.ResultSetIterImpl) cursor2).close();
                }
            } catch (Exception ex) {}
        }
    }

}
