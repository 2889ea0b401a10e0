package com.ibm.dni.dbsp.cfg;
import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.DefaultContext;
import sqlj.runtime.ref.ResultSetIterImpl;

import unnamed.b;

public class DniConfiguration implements b {

    private static short a = 0;

    public static void createCOSRegist(String COSNAME, String COAPtAPartition,
            String packageRef, String S_SPRName, String SPRValue, String S_BinTypeTxDesc,
            String S_BinTypeTxLName, String S_BinTypeSFName, int[] sqlcode,
            String[] sqlstate, int[] errorCode1, String[] errorCode2) {
        byte[] COSUID = new byte[32];
        byte[] SPRUID = c(SPRValue);
        GetCOSCursor getCOSCursor = null;
        CheckCOSCursor checkCOSCursor = null;
        sqlcode[0] = 0;
        try {
            COSNAME = b(COSNAME);
            errorCode2[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            ConnectionContext connRef = DefaultContext.getDefaultContext();
            if (connRef == null) {
                RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
            }
            ExecutionContext ctxRef = connRef.getExecutionContext();
            if (ctxRef == null) {
                RuntimeRefErrors.raise_NULL_EXEC_CTX();
            }
            synchronized (ctxRef) {
                RTStatement stmt1 = ctxRef.registerStatement(connRef, DniConfiguration_SJProfileKeys.getKey(0), 156);
                try {
                    stmt1.setString(1, COSNAME);
                    stmt1.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                    getCOSCursor = new GetCOSCursor(ctxRef.
                            executeQuery(), ctxRef.getFetchSize(), ctxRef.
                            getMaxRows());
                } finally {
                    ctxRef.releaseStatement();
                }

            }
            errorCode2[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            if (!getCOSCursor.next()) {
                sqlcode[0] = 3150;
                StringBuffer stringBuffer = new StringBuffer(510);
                stringBuffer.append(COSNAME.trim());
                errorCode2[0] = stringBuffer.toString();
            } else if (getCOSCursor.LEVEL_LOCK_INDICAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                sqlcode[0] = 3155;
                StringBuffer stringBuffer = new StringBuffer(510);
                stringBuffer.append(COSNAME.trim());
                errorCode2[0] = stringBuffer.toString();
            } else {
                COSUID = getCOSCursor.COS_UID();
            }
            if (sqlcode[0] == 0) {
                errorCode2[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            }
            getCOSCursor.close();
            if (sqlcode[0] == 0) {
                errorCode2[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                ConnectionContext connRef2 = DefaultContext.
                        getDefaultContext();
                if (connRef2 == null) {
                    RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                }
                ExecutionContext ctxRef2 = connRef2.getExecutionContext();
                if (ctxRef2 == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                synchronized (ctxRef2) {
                    RTStatement stmt2 = ctxRef2.registerStatement(connRef2, DniConfiguration_SJProfileKeys.getKey(0), 157);
                    try {
                        stmt2.setBytes(1, COSUID);
                        stmt2.setString(2, COAPtAPartition);
                        stmt2.setString(3, packageRef);
                        checkCOSCursor = new CheckCOSCursor(ctxRef2.
                                executeQuery(), ctxRef2.getFetchSize(), ctxRef2.
                                getMaxRows());
                    } finally {
                        ctxRef2.releaseStatement();
                    }
                }
                errorCode2[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                if (checkCOSCursor.next()) {
                    sqlcode[0] = 3151;
                    StringBuffer stringBuffer = new StringBuffer(510);
                    stringBuffer.append(COSNAME.trim()).append(AddRemoveAttrCTRelCursor.A_B_C_D("")).append(COAPtAPartition.trim()).append(AddRemoveAttrCTRelCursor.A_B_C_D("")).append(packageRef.trim());
                    errorCode2[0] = stringBuffer.toString();
                }
                if (sqlcode[0] == 0) {
                    errorCode2[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                }
                checkCOSCursor.close();
            }
            if (sqlcode[0] == 0) {
                errorCode2[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                ConnectionContext connRef3 = DefaultContext.
                        getDefaultContext();
                if (connRef3 == null) {
                    RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                }
                ExecutionContext ctxRef3 = connRef3.getExecutionContext();
                if (ctxRef3 == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                synchronized (ctxRef3) {
                    RTStatement stmt3 = ctxRef3.registerStatement(connRef3, DniConfiguration_SJProfileKeys.getKey(0), 158);
                    try {
                        stmt3.setBytes(1, COSUID);
                        stmt3.setString(2, COAPtAPartition);
                        stmt3.setString(3, packageRef);
                        stmt3.setBytes(4, SPRUID);
                        stmt3.setString(5, S_BinTypeTxDesc);
                        stmt3.setString(6, S_BinTypeTxLName);
                        stmt3.setString(7, S_BinTypeSFName);
                        stmt3.setString(8, S_SPRName);
                        ctxRef3.executeUpdate();
                    } finally {
                        ctxRef3.releaseStatement();
                    }
                }

            }
        } catch (SQLException sqlException) {
            sqlcode[0] = 3001;
            sqlstate[0] = sqlException.getSQLState().substring(0, 5);
            errorCode1[0] = sqlException.getErrorCode();
            try {
                if (getCOSCursor != null && !getCOSCursor.isClosed()) {
                    getCOSCursor.close();
                }
            } catch (Exception exception) {
            }
            try {
                if (checkCOSCursor != null && !checkCOSCursor.isClosed()) {
                    checkCOSCursor.close();
                }
            } catch (Exception exception) {
            }
        }
    }

    public static void updateCOSRegist(String COSNAME, String COAPtAPartition,
            String packageRef, String newBinTypeTxDesc, String newBinTypeTxLName,
            String[] errorCode1, int[] sqlcode, String[] sqlstate,
            int[] errorCode2, String[] errorCode3) {
        byte[] COSUID = new byte[32];
        byte[] CSSUID = new byte[24];
        CheckCOSCursor checkCOSCursor = null;
        UpdCOSRegCursor updCOSRegCursor = null;
        sqlcode[0] = 0;
        try {
            COSNAME = b(COSNAME);
            errorCode3[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            ConnectionContext connRef = DefaultContext.getDefaultContext();
            if (connRef == null) {
                RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
            }
            ExecutionContext ctxRef = connRef.getExecutionContext();
            if (ctxRef == null) {
                RuntimeRefErrors.raise_NULL_EXEC_CTX();
            }
            synchronized (ctxRef) {
                RTStatement stmt1 = ctxRef.registerStatement(connRef, DniConfiguration_SJProfileKeys.getKey(0), 159);
                try {
                    stmt1.setString(1, COSNAME);
                    stmt1.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                    checkCOSCursor = new CheckCOSCursor(ctxRef.
                            executeQuery(), ctxRef.getFetchSize(), ctxRef.
                            getMaxRows());
                } finally {
                    ctxRef.releaseStatement();
                }
            }
            errorCode3[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            if (!checkCOSCursor.next()) {
                sqlcode[0] = 3150;
                StringBuffer stringBuffer = new StringBuffer(510);
                stringBuffer.append(COSNAME.trim());
                errorCode3[0] = stringBuffer.toString();
            } else {
                COSUID = checkCOSCursor.COS_UID();
            }
            if (sqlcode[0] == 0) {
                errorCode3[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            }
            checkCOSCursor.close();
            if (sqlcode[0] == 0) {
                errorCode3[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                ConnectionContext connRef2 = DefaultContext.
                        getDefaultContext();
                if (connRef2 == null) {
                    RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                }
                ExecutionContext ctxRef2 = connRef2.getExecutionContext();
                if (ctxRef2 == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                synchronized (ctxRef2) {
                    RTStatement stmt2 = ctxRef2.registerStatement(connRef2, DniConfiguration_SJProfileKeys.getKey(0), 160);
                    try {
                        stmt2.setBytes(1, COSUID);
                        stmt2.setString(2, COAPtAPartition);
                        stmt2.setString(3, packageRef);
                        updCOSRegCursor = new UpdCOSRegCursor(ctxRef2.
                                executeQuery(), ctxRef2.getFetchSize(), ctxRef2.
                                getMaxRows());
                    } finally {
                        ctxRef2.releaseStatement();
                    }
                }
                errorCode3[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                if (!updCOSRegCursor.next()) {
                    sqlcode[0] = 3152;
                    StringBuffer stringBuffer = new StringBuffer(510);
                    stringBuffer.append(COSNAME.trim()).append(AddRemoveAttrCTRelCursor.A_B_C_D("")).append(COAPtAPartition.trim()).append(AddRemoveAttrCTRelCursor.A_B_C_D("")).append(packageRef.trim());
                    errorCode3[0] = stringBuffer.toString();
                } else {
                    errorCode3[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    ConnectionContext connRef3 = DefaultContext.
                            getDefaultContext();
                    if (connRef3 == null) {
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    }
                    ExecutionContext ctxRef3 = connRef3.getExecutionContext();
                    if (ctxRef3 == null) {
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    }
                    synchronized (ctxRef3) {
                        RTStatement stmt3 = ctxRef3.registerStatement(connRef3, DniConfiguration_SJProfileKeys.getKey(0), 161);
                        try {
                            stmt3.setString(1, newBinTypeTxDesc);
                            stmt3.setString(2, newBinTypeTxLName);
                            stmt3.setBytes(3, COSUID);
                            stmt3.setString(4, COAPtAPartition);
                            stmt3.setString(5, packageRef);
                            ctxRef3.executeUpdate();
                        } finally {
                            ctxRef3.releaseStatement();
                        }
                    }
                    CSSUID = updCOSRegCursor.CSS_SUBSCRIBER_ID();
                    StringBuffer stringBuffer = new StringBuffer(48);
                    for (int j = 0; j < CSSUID.length; j++) {
                        String cssStr = Integer.toHexString(CSSUID[j]);
                        if (cssStr.length() < 2) {
                            stringBuffer.append('0');
                        }
                        if (cssStr.startsWith(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                            stringBuffer.append(cssStr.substring(6));
                        } else {
                            stringBuffer.append(cssStr);
                        }
                    }
                    errorCode1[0] = stringBuffer.toString();
                }
                if (sqlcode[0] == 0) {
                    errorCode3[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                }
                updCOSRegCursor.close();
            }
        } catch (SQLException sqlException) {
            sqlcode[0] = 3001;
            sqlstate[0] = sqlException.getSQLState().substring(0, 5);
            errorCode2[0] = sqlException.getErrorCode();
            try {
                if (checkCOSCursor != null && !checkCOSCursor.isClosed()) {
                    checkCOSCursor.close();
                }
                if (updCOSRegCursor != null && !updCOSRegCursor.isClosed()) {
                    updCOSRegCursor.close();
                }
            } catch (Exception exception) {
            }
        }
    }

    public static void deleteCOSRegist(String SPRValue, int[] sqlcode,
            String[] sqlstate, int[] errorCode1, String[] errorCode2) {
        byte[] SPRUID = c(SPRValue);
        sqlcode[0] = 0;
        try {
            errorCode2[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            ConnectionContext connRef = DefaultContext.getDefaultContext();
            if (connRef == null) {
                RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
            }
            ExecutionContext ctxRef = connRef.getExecutionContext();
            if (ctxRef == null) {
                RuntimeRefErrors.raise_NULL_EXEC_CTX();
            }
            synchronized (ctxRef) {
                RTStatement stmt2 = ctxRef.registerStatement(connRef, DniConfiguration_SJProfileKeys.getKey(0), 162);
                try {
                    stmt2.setBytes(1, SPRUID);
                    ctxRef.executeUpdate();
                } finally {
                    ctxRef.releaseStatement();
                }
            }
        } catch (SQLException sqlException) {
            sqlcode[0] = 3001;
            sqlstate[0] = sqlException.getSQLState().substring(0, 5);
            errorCode1[0] = sqlException.getErrorCode();
        }
    }

    // Builds a 32-byte key: a sequence number, the current time of day in
    // microseconds and up to 24 bytes of the given token.
    private static byte[] a(byte[] ctsToken) throws SQLException {
        byte[] record = new byte[32];
        ConnectionContext connRef1 = DefaultContext.getDefaultContext();
        if (connRef1 == null) {
            RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
        }
        ExecutionContext ctxRef1 = connRef1.getExecutionContext();
        if (ctxRef1 == null) {
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
        }
        RTResultSet rtResultSet;
        synchronized (ctxRef1) {
            ctxRef1.registerStatement(connRef1, DniConfiguration_SJProfileKeys.getKey(0), 163);
            try {
                rtResultSet = ctxRef1.executeQuery();
            } finally {
                ctxRef1.releaseStatement();
            }
        }
        long n1;
        long n2;
        long n3;
        long l4;
        try {
            ResultSetIterImpl.checkColumns(rtResultSet, 4);
            if (!rtResultSet.next()) {
                RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
            }
            n1 = rtResultSet.getLongNoNull(1);
            n2 = rtResultSet.getLongNoNull(2);
            n3 = rtResultSet.getLongNoNull(3);
            l4 = rtResultSet.getLongNoNull(4);
            if (rtResultSet.next()) {
                RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
            }
        } finally {
            rtResultSet.close();
        }
        long timestamp = l4 + (n1 * 3600L + n2 * 60L
                + n3) * 1000000L;
        record[0] = 0;
        record[1] = (byte) (a >>> 8);
        record[2] = (byte) a;
        record[3] = (byte) (timestamp >>> 32);
        record[4] = (byte) (timestamp >>> 24);
        record[5] = (byte) (timestamp >>> 16);
        record[6] = (byte) (timestamp >>> 8);
        record[7] = (byte) timestamp;
        int copyLength = ctsToken.length <= 24 ? ctsToken.
                length : 24;
        for (int k = 0; k < copyLength; k++) {
            record[8 + k] = ctsToken[k];
        }
        a++;
        return record;
    }

    private static byte[] a(String serviceName, String packageRef,
            String serverName, String tokenValue,
            String securityLevel) throws SQLException {
        byte[] CTSRECNO = a(c(tokenValue));
        ConnectionContext connRef1 = DefaultContext.getDefaultContext();
        if (connRef1 == null) {
            RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
        }
        ExecutionContext ctxRef1 = connRef1.getExecutionContext();
        if (ctxRef1 == null) {
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
        }
        synchronized (ctxRef1) {
            RTStatement stmt1 = ctxRef1.registerStatement(connRef1, DniConfiguration_SJProfileKeys.getKey(0), 164);
            try {
                stmt1.setBytes(1, CTSRECNO);
                stmt1.setString(2, packageRef);
                stmt1.setString(3, serviceName);
                stmt1.setString(4, serverName);
                stmt1.setString(5, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                stmt1.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                stmt1.setString(7, securityLevel);
                ctxRef1.executeUpdate();
            } finally {
                ctxRef1.releaseStatement();
            }
        }
        return CTSRECNO;
    }

    private static void b(byte[] token) throws SQLException {
        try {
            ConnectionContext connRef = DefaultContext.getDefaultContext();
            if (connRef == null) {
                RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
            }
            ExecutionContext ctxRef = connRef.getExecutionContext();
            if (ctxRef == null) {
                RuntimeRefErrors.raise_NULL_EXEC_CTX();
            }
            synchronized (ctxRef) {
                RTStatement stmt = ctxRef.registerStatement(connRef, DniConfiguration_SJProfileKeys.getKey(0), 165);
                try {
                    stmt.setBytes(1, token);
                    ctxRef.executeUpdate();
                } finally {
                    ctxRef.releaseStatement();
                }
            }
        } catch (SQLException ee) {
            if (!ee.getSQLState().substring(0, 5).equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                throw ee;
            }
        }
    }

    private static String a(String inputStr) {
        int consecCount;
        boolean malformedSequence = false;
        for (int i = 0; i < inputStr.length(); i++) {
            if (inputStr.substring(i, i + 1).equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) || inputStr.substring(i, i + 1).equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                consecCount = 0;
                for (int j = i - 1; j >= 0; j--) {
                    if (!inputStr.substring(j, j + 1).equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                        break;
                    }
                    consecCount++;
                }
                if (consecCount % 2 == 0) {
                    malformedSequence = true;
                    break;
                }
            }
        }
        if (malformedSequence) {
            return null;
        }
        String outputStr = AddRemoveAttrCTRelCursor.A_B_C_D("");
        for (int i = 0; i < inputStr.length(); i++) {
            if (inputStr.substring(i, i + 1).equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                if (i < inputStr.length() - 1 && (inputStr.substring(i + 1, i + 2).equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) || inputStr.substring(i + 1, i + 2).equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) || inputStr.substring(i + 1, i + 2).equals(AddRemoveAttrCTRelCursor.A_B_C_D("")))) {
                    outputStr = outputStr + inputStr.charAt(i + 1);
                    i++;
                } else {
                    outputStr = outputStr + inputStr.charAt(i);
                }
            } else {
                outputStr = outputStr + inputStr.charAt(i);
            }
        }
        return outputStr;
    }

    private static String b(String inputStr) {
        if (inputStr == null) {
            return null;
        }
        String outputStr = AddRemoveAttrCTRelCursor.A_B_C_D("");
        for (int i = 0; i < inputStr.length(); i++) {
            if (inputStr.substring(i, i + 1).equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                if (i < inputStr.length() - 1 && (inputStr.substring(i + 1, i + 2).equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) || inputStr.substring(i + 1, i + 2).equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) || inputStr.substring(i + 1, i + 2).equals(AddRemoveAttrCTRelCursor.A_B_C_D("")))) {
                    outputStr = outputStr + inputStr.charAt(i + 1);
                    i++;
                } else {
                    outputStr = outputStr + inputStr.charAt(i);
                }
            } else {
                outputStr = outputStr + inputStr.charAt(i);
            }
        }
        return outputStr;
    }

}
