package com.ibm.dni.dbsp.cfg;
import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.DefaultContext;

import unnamed.b;

public class DniConfiguration implements b {
    private static short a = 0;

    public static void commitCOS(String name, String agentUserId, int[] returnCode, String[] sqlState, int[] sqlCode, String[] step) {
        int processed = 0;
        CommitCOSCursor commitCOSCursor = null;
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        returnCode[0] = 0;
        try {
            step[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            String trimmedName = name.trim();
            String namePattern = a(trimmedName);
            if (namePattern != null) {
                ConnectionContext ctx = DefaultContext.getDefaultContext();
                if (ctx == null) {
                    RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                }
                ExecutionContext execContext = ctx.getExecutionContext();
                if (execContext == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                synchronized (execContext) {
                    RTStatement rtStatement = execContext.registerStatement(ctx, DniConfiguration_SJProfileKeys.getKey(0), 10);
                    try {
                        rtStatement.setString(1, namePattern);
                        rtStatement.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        rtStatement.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        commitCOSCursor = new CommitCOSCursor(execContext.executeQuery(), execContext.getFetchSize(), execContext.getMaxRows());
                    } finally {
                        execContext.releaseStatement();
                    }
                }
            } else {
                ConnectionContext ctx = DefaultContext.getDefaultContext();
                if (ctx == null) {
                    RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                }
                ExecutionContext execContext = ctx.getExecutionContext();
                if (execContext == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                synchronized (execContext) {
                    RTStatement rtStatement = execContext.registerStatement(ctx, DniConfiguration_SJProfileKeys.getKey(0), 11);
                    try {
                        rtStatement.setString(1, trimmedName);
                        rtStatement.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        rtStatement.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        rtStatement.setString(4, agentUserId);
                        commitCOSCursor = new CommitCOSCursor(execContext.executeQuery(), execContext.getFetchSize(), execContext.getMaxRows());
                    } finally {
                        execContext.releaseStatement();
                    }
                }
            }
            // every row must belong to the given agent, otherwise stop with an error
            while (true) {
                if (!commitCOSCursor.next()) {
                    break;
                } else if (commitCOSCursor.AGENT_USR_ID().trim().equals(agentUserId.trim())) {
                    processed++;
                    step[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    if (commitCOSCursor.SCOM_UID() != null) {
                        step[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                        b(commitCOSCursor.SCOM_UID());
                    }
                    byte[] cosUid = commitCOSCursor.COS_UID();
                    int cosLevel = commitCOSCursor.COS_LEVEL();
                    step[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    ConnectionContext ctx = DefaultContext.getDefaultContext();
                    if (ctx == null) {
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    }
                    ExecutionContext execContext = ctx.getExecutionContext();
                    if (execContext == null) {
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    }
                    synchronized (execContext) {
                        RTStatement rtStatement = execContext.registerStatement(ctx, DniConfiguration_SJProfileKeys.getKey(0), 12);
                        try {
                            rtStatement.setString(1, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            rtStatement.setBytes(2, cosUid);
                            rtStatement.setInt(3, cosLevel);
                            rtStatement.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            execContext.executeUpdate();
                        } finally {
                            execContext.releaseStatement();
                        }
                    }
                } else {
                    returnCode[0] = 3049;
                    step[0] = commitCOSCursor.AGENT_USR_ID();
                    break;
                }
            }
            if (returnCode[0] == 0) {
                step[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            }
            commitCOSCursor.close();
            if (returnCode[0] == 0 && processed == 0) {
                returnCode[0] = 3073;
            }
        } catch (SQLException sqlException) {
            returnCode[0] = 3001;
            sqlState[0] = sqlException.getSQLState().substring(0, 5);
            sqlCode[0] = sqlException.getErrorCode();
            try {
                if (!(commitCOSCursor == null || commitCOSCursor.isClosed())) {
                    commitCOSCursor.close();
                }
            } catch (Exception e) {
            }
            if (sqlState[0].equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                returnCode[0] = 3073;
            }
        }
    }

    public static void approveCT(String name, String agentUserId, String approvalMode, int[] returnCode, String[] sqlState, int[] sqlCode, String[] step) {
        Object unusedResult = null;
        int unusedCount = 0;
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        String agentFilter = AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        int approved = 0;
        ApproveDeployCTCursor approveDeployCTCursor = null;
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        returnCode[0] = 0;
        try {
            if (!approvalMode.equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                agentFilter = agentUserId;
            }
            step[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            String trimmedName = name.trim();
            String namePattern = a(trimmedName);
            if (namePattern != null) {
                ConnectionContext ctx = DefaultContext.getDefaultContext();
                if (ctx == null) {
                    RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                }
                ExecutionContext execContext = ctx.getExecutionContext();
                if (execContext == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                synchronized (execContext) {
                    RTStatement rtStatement = execContext.registerStatement(ctx, DniConfiguration_SJProfileKeys.getKey(0), 13);
                    try {
                        rtStatement.setString(1, namePattern);
                        rtStatement.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        rtStatement.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        approveDeployCTCursor = new ApproveDeployCTCursor(execContext.executeQuery(), execContext.getFetchSize(), execContext.getMaxRows());
                    } finally {
                        execContext.releaseStatement();
                    }
                }
            } else {
                ConnectionContext ctx = DefaultContext.getDefaultContext();
                if (ctx == null) {
                    RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                }
                ExecutionContext execContext = ctx.getExecutionContext();
                if (execContext == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                synchronized (execContext) {
                    RTStatement rtStatement = execContext.registerStatement(ctx, DniConfiguration_SJProfileKeys.getKey(0), 14);
                    try {
                        rtStatement.setString(1, trimmedName);
                        rtStatement.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        rtStatement.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        rtStatement.setString(4, agentFilter);
                        approveDeployCTCursor = new ApproveDeployCTCursor(execContext.executeQuery(), execContext.getFetchSize(), execContext.getMaxRows());
                    } finally {
                        execContext.releaseStatement();
                    }
                }
            }
            while (true) {
                if (!approveDeployCTCursor.next()) {
                    break;
                } else if (approvalMode.equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) || !approveDeployCTCursor.AGENT_USR_ID().trim().equals(agentUserId.trim())) {
                    approved++;
                    step[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    byte[] ctUid = approveDeployCTCursor.CT_UID();
                    int ctLevel = approveDeployCTCursor.CT_LEVEL();
                    String ctName = approveDeployCTCursor.CT_NAME();
                    String persistency = approveDeployCTCursor.CT_PERSISTENCY_TV();
                    String description = approveDeployCTCursor.CT_DESCRIPTION();
                    String levelLock = approveDeployCTCursor.LEVEL_LOCK_INDICAT();
                    String lifecycleStatus = approveDeployCTCursor.X_LCSTAT();
                    String source = approveDeployCTCursor.SOURCE();
                    if (approveDeployCTCursor.SCOM_UID() != null) {
                        b(approveDeployCTCursor.SCOM_UID());
                    }
                    step[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    ConnectionContext ctx = DefaultContext.getDefaultContext();
                    if (ctx == null) {
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    }
                    ExecutionContext execContext = ctx.getExecutionContext();
                    if (execContext == null) {
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    }
                    synchronized (execContext) {
                        RTStatement rtStatement = execContext.registerStatement(ctx, DniConfiguration_SJProfileKeys.getKey(0), 15);
                        try {
                            rtStatement.setBytes(1, ctUid);
                            rtStatement.setString(2, ctName);
                            rtStatement.setInt(3, ctLevel);
                            rtStatement.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            rtStatement.setString(5, persistency);
                            rtStatement.setString(6, agentUserId);
                            rtStatement.setString(7, levelLock);
                            rtStatement.setString(8, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            rtStatement.setString(9, source);
                            rtStatement.setString(10, lifecycleStatus);
                            rtStatement.setString(11, description);
                            execContext.executeUpdate();
                        } finally {
                            execContext.releaseStatement();
                        }
                    }
                    step[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    ConnectionContext ctx1 = DefaultContext.getDefaultContext();
                    if (ctx1 == null) {
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    }
                    ExecutionContext execContext1 = ctx1.getExecutionContext();
                    if (execContext1 == null) {
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    }
                    synchronized (execContext1) {
                        RTStatement rtStatement = execContext1.registerStatement(ctx1, DniConfiguration_SJProfileKeys.getKey(0), 16);
                        try {
                            rtStatement.setBytes(1, ctUid);
                            rtStatement.setInt(2, ctLevel);
                            rtStatement.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            execContext1.executeUpdate();
                        } finally {
                            execContext1.releaseStatement();
                        }
                    }
                } else {
                    returnCode[0] = 3043;
                    break;
                }
            }
            if (returnCode[0] == 0) {
                step[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            }
            approveDeployCTCursor.close();
            if (returnCode[0] == 0 && approved == 0) {
                returnCode[0] = 3074;
            }
        } catch (SQLException sqlException) {
            returnCode[0] = 3001;
            sqlState[0] = sqlException.getSQLState().substring(0, 5);
            sqlCode[0] = sqlException.getErrorCode();
            try {
                if (!(approveDeployCTCursor == null || approveDeployCTCursor.isClosed())) {
                    approveDeployCTCursor.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static void approveOU(String name, String agentUserId, String approvalMode, int[] returnCode, String[] sqlState, int[] sqlCode, String[] step) {
        Object unusedResult = null;
        int unusedCount = 0;
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        String agentFilter = AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        int approved = 0;
        ApproveDeployOUCursor approveDeployOUCursor = null;
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        returnCode[0] = 0;
        try {
            if (!approvalMode.equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                agentFilter = agentUserId;
            }
            step[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            String trimmedName = name.trim();
            String namePattern = a(trimmedName);
            if (namePattern != null) {
                ConnectionContext ctx = DefaultContext.getDefaultContext();
                if (ctx == null) {
                    RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                }
                ExecutionContext execContext = ctx.getExecutionContext();
                if (execContext == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                synchronized (execContext) {
                    RTStatement rtStatement = execContext.registerStatement(ctx, DniConfiguration_SJProfileKeys.getKey(0), 17);
                    try {
                        rtStatement.setString(1, namePattern);
                        rtStatement.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        rtStatement.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        approveDeployOUCursor = new ApproveDeployOUCursor(execContext.executeQuery(), execContext.getFetchSize(), execContext.getMaxRows());
                    } finally {
                        execContext.releaseStatement();
                    }
                }
            } else {
                ConnectionContext ctx = DefaultContext.getDefaultContext();
                if (ctx == null) {
                    RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                }
                ExecutionContext execContext = ctx.getExecutionContext();
                if (execContext == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }
                synchronized (execContext) {
                    RTStatement rtStatement = execContext.registerStatement(ctx, DniConfiguration_SJProfileKeys.getKey(0), 18);
                    try {
                        rtStatement.setString(1, trimmedName);
                        rtStatement.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        rtStatement.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        rtStatement.setString(4, agentFilter);
                        approveDeployOUCursor = new ApproveDeployOUCursor(execContext.executeQuery(), execContext.getFetchSize(), execContext.getMaxRows());
                    } finally {
                        execContext.releaseStatement();
                    }
                }
            }
            while (true) {
                if (!approveDeployOUCursor.next()) {
                    break;
                } else if (approvalMode.equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) || !approveDeployOUCursor.AGENT_USR_ID().trim().equals(agentUserId.trim())) {
                    approved++;
                    step[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    byte[] ouUid = approveDeployOUCursor.OU_UID();
                    int ouLevel = approveDeployOUCursor.OU_LEVEL();
                    String ouName = approveDeployOUCursor.OU_NAME();
                    String description = approveDeployOUCursor.OU_DESCRIPTION();
                    String levelLock = approveDeployOUCursor.LEVEL_LOCK_INDICAT();
                    String lifecycleStatus = approveDeployOUCursor.X_LCSTAT();
                    String source = approveDeployOUCursor.SOURCE();
                    if (approveDeployOUCursor.SCOM_UID() != null) {
                        b(approveDeployOUCursor.SCOM_UID());
                    }
                    step[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    ConnectionContext ctx = DefaultContext.getDefaultContext();
                    if (ctx == null) {
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    }
                    ExecutionContext execContext = ctx.getExecutionContext();
                    if (execContext == null) {
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    }
                    synchronized (execContext) {
                        RTStatement rtStatement = execContext.registerStatement(ctx, DniConfiguration_SJProfileKeys.getKey(0), 19);
                        try {
                            rtStatement.setBytes(1, ouUid);
                            rtStatement.setString(2, ouName);
                            rtStatement.setInt(3, ouLevel);
                            rtStatement.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            rtStatement.setString(5, agentUserId);
                            rtStatement.setString(6, levelLock);
                            rtStatement.setString(7, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            rtStatement.setString(8, source);
                            rtStatement.setString(9, lifecycleStatus);
                            rtStatement.setString(10, description);
                            execContext.executeUpdate();
                        } finally {
                            execContext.releaseStatement();
                        }
                    }
                    step[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    ConnectionContext ctx1 = DefaultContext.getDefaultContext();
                    if (ctx1 == null) {
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    }
                    ExecutionContext execContext1 = ctx1.getExecutionContext();
                    if (execContext1 == null) {
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    }
                    synchronized (execContext1) {
                        RTStatement rtStatement = execContext1.registerStatement(ctx1, DniConfiguration_SJProfileKeys.getKey(0), 20);
                        try {
                            rtStatement.setBytes(1, ouUid);
                            rtStatement.setInt(2, ouLevel);
                            rtStatement.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            execContext1.executeUpdate();
                        } finally {
                            execContext1.releaseStatement();
                        }
                    }
                } else {
                    returnCode[0] = 3041;
                    break;
                }
            }
            if (returnCode[0] == 0) {
                step[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            }
            approveDeployOUCursor.close();
            if (returnCode[0] == 0 && approved == 0) {
                returnCode[0] = 3075;
            }
        } catch (SQLException sqlException) {
            returnCode[0] = 3001;
            sqlState[0] = sqlException.getSQLState().substring(0, 5);
            sqlCode[0] = sqlException.getErrorCode();
            try {
                if (!(approveDeployOUCursor == null || approveDeployOUCursor.isClosed())) {
                    approveDeployOUCursor.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
