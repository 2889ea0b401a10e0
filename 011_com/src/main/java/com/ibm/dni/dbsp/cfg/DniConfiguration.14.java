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

    private static short a = 0;

    public static void deleteCOS(
        String co_set_name, String agent_user_id, int[] rc, String[] sqlst, int[] sql_code, String[] applrc) {
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        byte co_set_uid[] = null, co_uid[] = null;
        int cos_level = 0, i = 0;
        DeleteCOSCursor cursor1 = null;
        DeleteCOSRelCursor cursor2 = null;
        ResultSetIterImpl cursor3 = null;
        rc[0] = 0;

        try {

            /* trim co_set_name */
            co_set_name = co_set_name.trim();
            String cos_ref;
            if ((cos_ref = a(co_set_name)) != null) {
                applrc[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                /* cursor/statement context */
                ConnectionContext _connctx_ = DefaultContext.getDefaultContext();
                if (_connctx_ == null)
                    RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                ExecutionContext _execctx_ = _connctx_.getExecutionContext();
                if (_execctx_ == null)
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                synchronized (_execctx_) {
                    RTStatement _SJProfileStmt_ = _execctx_.registerStatement(_connctx_, DniConfiguration_SJProfileKeys.
                        getKey(0), 0x86);
                    try {
                        /* declare and process the statement result */
                        _SJProfileStmt_.setString(1, cos_ref);
                        cursor1 = new DeleteCOSCursor(_execctx_.executeQuery(), _execctx_.getFetchSize(), _execctx_.
                            getMaxRows());
                    } finally {
                        _execctx_.releaseStatement();
                    }
                }
            } else {
                applrc[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                /* cursor/statement context */
                ConnectionContext _connctx2_ = DefaultContext.getDefaultContext();
                if (_connctx2_ == null)
                    RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                ExecutionContext _execctx2_ = _connctx2_.getExecutionContext();
                if (_execctx2_ == null)
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                synchronized (_execctx2_) {
                    RTStatement _SJProfileStmt_ = _execctx2_.registerStatement(_connctx2_, DniConfiguration_SJProfileKeys.
                        getKey(0), 0x87);
                    try {
                        /* declare and process the statement result */
                        _SJProfileStmt_.setString(1, co_set_name);
                        _SJProfileStmt_.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        _SJProfileStmt_.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        _SJProfileStmt_.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        _SJProfileStmt_.setString(5, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        _SJProfileStmt_.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        _SJProfileStmt_.setString(7, agent_user_id);
                        cursor1 = new DeleteCOSCursor(_execctx2_.executeQuery(), _execctx2_.getFetchSize(), _execctx2_.
                            getMaxRows());
                    } finally {
                        _execctx2_.releaseStatement();
                    }
                }
            }

            applrc[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            while (cursor1.next() && rc[0] == 0) {
                i++;

                if (cursor1.SOURCE().equals(AddRemoveAttrCTRelCursor.A_B_C_D("")))
                    rc[0] = 3144;
                else if (cursor1.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                    if (!cursor1.COS_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                        rc[0] = 3125;
                        applrc[0] = cursor1.COS_LEVEL_LCSTATUS();

                    } else if (cursor1.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D("")))
                        rc[0] = 3129;

                    else if (!cursor1.AGENT_USR_ID().trim().equals(agent_user_id.trim())) {
                        if (cos_ref != null) {
                            rc[0] = 3133;
                            applrc[0] = cursor1.AGENT_USR_ID();
                        } else
                            /* rows of other agents are not counted */
                            --i;
                    } else {
                        co_set_uid = cursor1.COS_UID();
                        cos_level = cursor1.COS_LEVEL();
                        if (cursor1.COS_LEVEL() == 1) {
                            if (cursor1.SCOM_UID() != null) {
                                applrc[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                                b(cursor1.SCOM_UID());
                            }
                            applrc[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                            /* cursor/statement context */
                            ConnectionContext _connctx3_ = DefaultContext.getDefaultContext();
                            if (_connctx3_ == null)
                                RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                            ExecutionContext _execctx3_ = _connctx3_.getExecutionContext();
                            if (_execctx3_ == null)
                                RuntimeRefErrors.raise_NULL_EXEC_CTX();
                            synchronized (_execctx3_) {
                                RTStatement _SJProfileStmt_ = _execctx3_.registerStatement(_connctx3_,
                                    DniConfiguration_SJProfileKeys.getKey(0), 0x88);
                                try {
                                    /* declare and process the statement result */
                                    _SJProfileStmt_.setBytes(1, co_set_uid);
                                    _SJProfileStmt_.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                    _execctx3_.executeUpdate();
                                } finally {
                                    _execctx3_.releaseStatement();
                                }
                            }
                        } else {
                            applrc[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                            /* cursor/statement context */
                            ConnectionContext _connctx3_ = DefaultContext.getDefaultContext();
                            if (_connctx3_ == null)
                                RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                            ExecutionContext _execctx3_ = _connctx3_.getExecutionContext();
                            if (_execctx3_ == null)
                                RuntimeRefErrors.raise_NULL_EXEC_CTX();
                            synchronized (_execctx3_) {
                                RTStatement _SJProfileStmt_ = _execctx3_.registerStatement(_connctx3_,
                                    DniConfiguration_SJProfileKeys.getKey(0), 0x89);
                                try {
                                    /* declare and process the statement result */
                                    _SJProfileStmt_.setString(1, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                    _SJProfileStmt_.setBytes(2, co_set_uid);
                                    _SJProfileStmt_.setInt(3, cos_level);
                                    _SJProfileStmt_.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                    _execctx3_.executeUpdate();
                                } finally {
                                    _execctx3_.releaseStatement();
                                }
                            }
                        }
                    }
                } else {
                    if (!cursor1.COS_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                        rc[0] = 3017;
                        applrc[0] = co_set_name;
                    }
                    applrc[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    co_set_uid = cursor1.COS_UID();
                    String co_set_nm = cursor1.COS_NAME();
                    cos_level = (cursor1.COS_LEVEL() + 1);

                    String descpt = cursor1.COS_DESCRIPTION();
                    applrc[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                    /* cursor/statement context */
                    ConnectionContext _connctx3_ = DefaultContext.getDefaultContext();
                    if (_connctx3_ == null)
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    ExecutionContext _execctx3_ = _connctx3_.getExecutionContext();
                    if (_execctx3_ == null)
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    synchronized (_execctx3_) {
                        RTStatement _SJProfileStmt_ = _execctx3_.registerStatement(_connctx3_,
                            DniConfiguration_SJProfileKeys.getKey(0), 0x8a);
                        try {
                            /* declare and process the statement result */
                            _SJProfileStmt_.setBytes(1, co_set_uid);
                            _SJProfileStmt_.setString(2, co_set_nm);
                            _SJProfileStmt_.setInt(3, cos_level);
                            _SJProfileStmt_.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            _SJProfileStmt_.setString(5, agent_user_id);
                            _SJProfileStmt_.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            _SJProfileStmt_.setString(7, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            _SJProfileStmt_.setString(8, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            _SJProfileStmt_.setString(9, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            _SJProfileStmt_.setString(10, descpt);
                            _execctx3_.executeUpdate();
                        } finally {
                            _execctx3_.releaseStatement();
                        }
                    }
                }

                /* check registered cos */
                if (rc[0] == 0) {
                    /* cursor/statement context */
                    ConnectionContext _connctx3_ = DefaultContext.getDefaultContext();
                    if (_connctx3_ == null)
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    ExecutionContext _execctx3_ = _connctx3_.getExecutionContext();
                    if (_execctx3_ == null)
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    synchronized (_execctx3_) {
                        RTStatement _SJProfileStmt_ = _execctx3_.registerStatement(_connctx3_,
                            DniConfiguration_SJProfileKeys.getKey(0), 0x8b);
                        try {
                            /* declare and process the statement result */
                            _SJProfileStmt_.setBytes(1, co_set_uid);
                            cursor3 = new DeleteCOSRegCursor(_execctx3_.executeQuery(), _execctx3_.getFetchSize(), _execctx3_.
                                getMaxRows());
                        } finally {
                            _execctx3_.releaseStatement();
                        }
                    }

                    if (cursor3.next()) {
                        rc[0] = 3143;
                    }

                    if (rc[0] == 0)
                        applrc[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                    cursor3.close();
                }

                if (rc[0] == 0) {
                    applrc[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                    /* cursor/statement context */
                    ConnectionContext _connctx3_ = DefaultContext.getDefaultContext();
                    if (_connctx3_ == null)
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    ExecutionContext _execctx3_ = _connctx3_.getExecutionContext();
                    if (_execctx3_ == null)
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    synchronized (_execctx3_) {
                        RTStatement _SJProfileStmt_ = _execctx3_.registerStatement(_connctx3_,
                            DniConfiguration_SJProfileKeys.getKey(0), 0x8c);
                        try {
                            /* declare and process the statement result */
                            _SJProfileStmt_.setBytes(1, co_set_uid);
                            _SJProfileStmt_.setBytes(2, co_set_uid);
                            _SJProfileStmt_.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            cursor2 = new DeleteCOSRelCursor(_execctx3_.executeQuery(), _execctx3_.getFetchSize(), _execctx3_.
                                getMaxRows());
                        } finally {
                            _execctx3_.releaseStatement();
                        }
                    }

                    while (cursor2.next()) {
                        if (cursor2.COS_LEVEL() == cos_level) {
                            String coname = cursor2.CO_NAME();
                            co_uid = cursor2.CT_UID();
                            applrc[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                            /* cursor/statement context */
                            ConnectionContext _connctx4_ = DefaultContext.getDefaultContext();
                            if (_connctx4_ == null)
                                RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                            ExecutionContext _execctx4_ = _connctx4_.getExecutionContext();
                            if (_execctx4_ == null)
                                RuntimeRefErrors.raise_NULL_EXEC_CTX();
                            synchronized (_execctx4_) {
                                RTStatement _SJProfileStmt_ = _execctx4_.registerStatement(_connctx4_,
                                    DniConfiguration_SJProfileKeys.getKey(0), 0x8d);
                                try {
                                    /* declare and process the statement result */
                                    _SJProfileStmt_.setBytes(1, co_set_uid);
                                    _SJProfileStmt_.setInt(2, cos_level);
                                    _SJProfileStmt_.setBytes(3, co_uid);
                                    _SJProfileStmt_.setString(4, coname);
                                    _execctx4_.executeUpdate();
                                } finally {
                                    _execctx4_.releaseStatement();
                                }
                            }
                        } else {
                            co_uid = cursor2.CT_UID();
                            String coname = cursor2.CO_NAME();
                            applrc[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                            /* cursor/statement context */
                            ConnectionContext _connctx4_ = DefaultContext.getDefaultContext();
                            if (_connctx4_ == null)
                                RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                            ExecutionContext _execctx4_ = _connctx4_.getExecutionContext();
                            if (_execctx4_ == null)
                                RuntimeRefErrors.raise_NULL_EXEC_CTX();
                            synchronized (_execctx4_) {
                                RTStatement _SJProfileStmt_ = _execctx4_.registerStatement(_connctx4_,
                                    DniConfiguration_SJProfileKeys.getKey(0), 0x8e);
                                try {
                                    /* declare and process the statement result */
                                    _SJProfileStmt_.setBytes(1, co_set_uid);
                                    _SJProfileStmt_.setBytes(2, co_uid);
                                    _SJProfileStmt_.setInt(3, cos_level);
                                    _SJProfileStmt_.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                    _SJProfileStmt_.setString(5, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                    _SJProfileStmt_.setString(6, coname);
                                    _execctx4_.executeUpdate();
                                } finally {
                                    _execctx4_.releaseStatement();
                                }
                            }
                        }
                    }

                    if (rc[0] == 0)
                        applrc[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                    cursor2.close();

                }

                /* the level 1 status is left unchanged */
                if (rc[0] == 0 && cos_level > 1) {
                    applrc[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                    /* cursor/statement context */
                    ConnectionContext _connctx3_ = DefaultContext.getDefaultContext();
                    if (_connctx3_ == null)
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    ExecutionContext _execctx3_ = _connctx3_.getExecutionContext();
                    if (_execctx3_ == null)
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    synchronized (_execctx3_) {
                        RTStatement _SJProfileStmt_ = _execctx3_.registerStatement(_connctx3_,
                            DniConfiguration_SJProfileKeys.getKey(0), 0x8f);
                        try {
                            /* declare and process the statement result */
                            _SJProfileStmt_.setString(1, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            _SJProfileStmt_.setBytes(2, co_set_uid);
                            _SJProfileStmt_.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                            _execctx3_.executeUpdate();
                        } finally {
                            _execctx3_.releaseStatement();
                        }
                    }
                }
            }

            if (rc[0] == 0) {
                if (i == 0) {
                    rc[0] = 3016;
                    applrc[0] = co_set_name;
                }
            }

            if (rc[0] == 0)
                applrc[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

            cursor1.close();
        } catch (SQLException ex) {
            rc[0] = 3001;
            sqlst[0] = ex.getSQLState().substring(0, 5);
            sql_code[0] = ex.getErrorCode();

            try {
                if (cursor1 != null && !cursor1.isClosed()) {
                    cursor1.close();
                }
            } catch (Exception cls_ex) {
            }

            try {
                if (cursor2 != null && !cursor2.isClosed()) {
                    cursor2.close();
                }
            } catch (Exception cls_ex) {
            }

            try {
                if (cursor3 != null && !cursor3.isClosed()) {
                    cursor3.close();
                }
            } catch (Exception cls_ex) {
            }
        }
    } // end of deleteCOS

}
