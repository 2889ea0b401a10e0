package com.ibm.dni.dbsp.cfg;
import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.DefaultContext;

import unnamed.b;

public class DniConfiguration implements b
{

    public static void removeAttrFromCT( String pAttrName, String pCTName,
            String pAgent_usr_id,
            int[] rc,
            String[] dni_sql_message,
            int[] dni_sql_code,
            String[] dni_record_mark ) {
        // /////////////////////////
        // { variable definition }
        // /////////////////////////
        String hvCTName;
        String hvAttrName;
        String hvAgentUserID;
        int hvLevel = 0;
        byte[] hvuid = null;
        // local variables
        String hvDescription = "";
        String hvPersistencyTv = "";
        String hvSource = "";
        String tmp_CTA_ATTR_TYPE = "";
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        // {initialising variable definition}
        AddRemoveAttrCTRelCursor attr_cursor = null;
        Add2CTCursor cursor1 = null;

        // /////////////////////////
        // {initialising the function variables }
        // /////////////////////////
        rc[0] = 0;

        try {

            // ////////////////////////////
            // {check for the existence of CT and fetch values }
            // ///////////////////////////
            hvCTName = b(pCTName);
            hvAttrName = b(pAttrName);
            hvAgentUserID = pAgent_usr_id;
            dni_record_mark[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

            ConnectionContext con = DefaultContext.getDefaultContext();
            if (con == null) {
              RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
            }
            ExecutionContext ec = con.getExecutionContext();
            if (ec == null) 
              RuntimeRefErrors.raise_NULL_EXEC_CTX();

            ExecutionContext execContext=ec;
            synchronized(execContext) {
              RTStatement stmt = execContext.registerStatement(con, DniConfiguration_SJProfileKeys.getKey(0), 99);

              try {

                stmt.setString(1, hvCTName);

                cursor1 = new Add2CTCursor(execContext.executeQuery(),
                                        execContext.getFetchSize(),
                                        execContext.getMaxRows());
              }
              finally{
                execContext.releaseStatement();
              }
            }

            dni_record_mark[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

            if (cursor1.next()) {

                if (cursor1.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {

                    // {the current level is reused: check its status and its agent }
                    if (!cursor1.CT_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                        rc[0] = 3122;
                        dni_record_mark[0] = cursor1.CT_LEVEL_LCSTATUS();
                    } else if (cursor1.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                        rc[0] = 3126;
                    } else if (!cursor1.AGENT_USR_ID().trim().equals(hvAgentUserID.trim())) {
                        rc[0] = 3130;
                        dni_record_mark[0] = cursor1.AGENT_USR_ID();
                    } else {
                        hvLevel = cursor1.CT_LEVEL();
                        hvuid = cursor1.CT_UID();
                        cursor1.X_LCSTAT();
                    }

                } else {
                    cursor1.LEVEL_STATUS_TOKEN();
                    hvuid = cursor1.CT_UID();
                    hvLevel = cursor1.CT_LEVEL() + 1;
                    cursor1.CT_LEVEL_LCSTATUS();
                    cursor1.X_LCSTAT();

                    // {Obtain the other fields of the record into .. }
                    hvDescription = cursor1.CT_DESCRIPTION();
                    hvPersistencyTv = cursor1.CT_PERSISTENCY_TV();
                    hvSource = cursor1.SOURCE();

                    // {Add new record of CT at the next level }
                    dni_record_mark[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                    ConnectionContext con2 = DefaultContext.getDefaultContext();
                    if (con2 == null) {
                      RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    }
                    ExecutionContext ec2 = con2.getExecutionContext();
                    if (ec2 == null) 
                      RuntimeRefErrors.raise_NULL_EXEC_CTX();

                    ExecutionContext execContext2=ec2;
                    synchronized(execContext2) {
                      RTStatement stmt = execContext2.registerStatement(con2, DniConfiguration_SJProfileKeys.getKey(0), 100);

                      try {

                        stmt.setBytes(1, hvuid);
                        stmt.setString(2, hvCTName);
                        stmt.setInt(3, hvLevel);
                        stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        stmt.setString(5, hvPersistencyTv);
                        stmt.setString(6, hvAgentUserID);
                        stmt.setString(7, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        stmt.setString(8, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        stmt.setString(9, hvSource);
                        stmt.setString(10, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                        stmt.setString(11, hvDescription);

                        execContext2.executeUpdate();
                      }
                      finally{
                        execContext2.releaseStatement();
                      }
                    }
                }

            } else /* CT was not found .. */
            {
                rc[0] = 3025;
                dni_record_mark[0] = hvCTName;

            }

            if (rc[0] == 0) {
                dni_record_mark[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            }


            cursor1.close();

            // {end of the CT level processing }
            if (rc[0] == 0) {

                dni_record_mark[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                ConnectionContext con3 = DefaultContext.getDefaultContext();
                if (con3 == null) {
                  RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                }
                ExecutionContext ec3 = con3.getExecutionContext();
                if (ec3 == null) 
                  RuntimeRefErrors.raise_NULL_EXEC_CTX();

                ExecutionContext execContext3=ec3;
                synchronized(execContext3) {
                  RTStatement stmt = execContext3.registerStatement(con3, DniConfiguration_SJProfileKeys.getKey(0), 101);

                  try {

                    stmt.setBytes(1, hvuid);
                    stmt.setString(2, hvAttrName);
                    stmt.setString(3, hvAttrName);

                    attr_cursor = new AddRemoveAttrCTRelCursor(execContext3.executeQuery(),
                                                         execContext3.getFetchSize(),
                                                         execContext3.getMaxRows());
                  }
                  finally{
                    execContext3.releaseStatement();
                  }
                }

                dni_record_mark[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                if (!attr_cursor.next()) {
                    /* Not Found .. */
                    rc[0] = 3083;
                } else {

                    if (attr_cursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                        rc[0] = 3083;
                    } else if (attr_cursor.SOURCE().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                        rc[0] = 3145;
                    } else {
                        if (attr_cursor.CT_LEVEL() == hvLevel) {

                            // {Remove relationship between CT and attr at this level }

                            dni_record_mark[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                            ConnectionContext con4 = DefaultContext.getDefaultContext();
                            if (con4 == null) {
                              RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                            }
                            ExecutionContext ec4 = con4.getExecutionContext();
                            if (ec4 == null) 
                              RuntimeRefErrors.raise_NULL_EXEC_CTX();

                            ExecutionContext execContext4=ec4;
                            synchronized(execContext4) {
                              RTStatement stmt = execContext4.registerStatement(con4, DniConfiguration_SJProfileKeys.getKey(0), 102);

                              try {

                                stmt.setBytes(1, hvuid);
                                stmt.setInt(2, hvLevel);
                                stmt.setString(3, hvAttrName);

                                execContext4.executeUpdate();
                              }
                              finally{
                                execContext4.releaseStatement();
                              }
                            }

                        } else {

                            tmp_CTA_ATTR_TYPE = attr_cursor.CTA_ATTR_TYPE();

                            // { add a record at level hvLevel .. }

                            dni_record_mark[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                            ConnectionContext con4 = DefaultContext.getDefaultContext();
                            if (con4 == null) {
                              RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                            }
                            ExecutionContext ec4 = con4.getExecutionContext();
                            if (ec4 == null) 
                              RuntimeRefErrors.raise_NULL_EXEC_CTX();

                            ExecutionContext execContext4=ec4;
                            synchronized(execContext4) {
                              RTStatement stmt = execContext4.registerStatement(con4, DniConfiguration_SJProfileKeys.getKey(0), 103);

                              try {

                                stmt.setBytes(1, hvuid);
                                stmt.setInt(2, hvLevel);
                                stmt.setString(3, hvAttrName);
                                stmt.setString(4, tmp_CTA_ATTR_TYPE);
                                stmt.setString(5, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                                stmt.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D(""));

                                execContext4.executeUpdate();
                              }
                              finally{
                                execContext4.releaseStatement();
                              }
                            }

                        }

                        if (rc[0] == 0) {
                            dni_record_mark[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                        }
                    }
                }


                attr_cursor.close();

            }

            // {start of CO_OU rel processing }
            if (rc[0] == 0) {

                dni_record_mark[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                ConnectionContext con5 = DefaultContext.getDefaultContext();
                if (con5 == null) {
                  RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                }
                ExecutionContext ec5 = con5.getExecutionContext();
                if (ec5 == null) 
                  RuntimeRefErrors.raise_NULL_EXEC_CTX();

                DeleteCOOURelCursor co_ou_cursor = null;
                ExecutionContext execContext5=ec5;
                synchronized(execContext5) {
                  RTStatement stmt = execContext5.registerStatement(con5, DniConfiguration_SJProfileKeys.getKey(0), 104);

                  try {

                    stmt.setBytes(1, hvuid);
                    stmt.setString(2, hvAttrName);
                    stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                    stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));

                    co_ou_cursor = new DeleteCOOURelCursor(execContext5.executeQuery(),
                                                   execContext5.getFetchSize(),
                                                   execContext5.getMaxRows());
                  }
                  finally{
                    execContext5.releaseStatement();
                  }
                }

                // {the attribute is still related to a CO / OU }
                if (co_ou_cursor.next()) {
                    rc[0] = 3141;
                    dni_record_mark[0] = co_ou_cursor.CTA_NAME()
                        + AddRemoveAttrCTRelCursor.A_B_C_D("") + co_ou_cursor.CO_NAME()
                        + AddRemoveAttrCTRelCursor.A_B_C_D("") + co_ou_cursor.OU_NAME();

                }

                if (rc[0] == 0) {
                    dni_record_mark[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                }


                co_ou_cursor.close();

            }

            // {check whether attached to a RO .. }

            if (rc[0] == 0) {

                dni_record_mark[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                ConnectionContext con6 = DefaultContext.getDefaultContext();
                if (con6 == null) {
                  RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                }
                ExecutionContext ec6 = con6.getExecutionContext();
                if (ec6 == null) 
                  RuntimeRefErrors.raise_NULL_EXEC_CTX();

                DeleteSecRelCursor ro_cursor = null;
                ExecutionContext execContext6=ec6;
                synchronized(execContext6) {
                  RTStatement stmt = execContext6.registerStatement(con6, DniConfiguration_SJProfileKeys.getKey(0), 105);

                  try {

                    stmt.setBytes(1, hvuid);
                    stmt.setString(2, hvAttrName);
                    stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                    stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));

                    ro_cursor = new DeleteSecRelCursor(execContext6.executeQuery(),
                                                    execContext6.getFetchSize(),
                                                    execContext6.getMaxRows());
                  }
                  finally{
                    execContext6.releaseStatement();
                  }
                }

                if (ro_cursor.next()) {
                    rc[0] = 3142;
                    dni_record_mark[0] = ro_cursor.RO_NAME();

                }

                if (rc[0] == 0) {
                    dni_record_mark[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                }


                ro_cursor.close();

            }

        } // end of try block

        catch (SQLException ex) {
          rc[0] = 3001;
          String tmp[] = new String[1];
          tmp[0] = (ex).getSQLState();
          dni_sql_message[0] = tmp[0].substring(0, 5);
          int tmp1[] = new int[1];
          tmp1[0] = (ex).getErrorCode();
          dni_sql_code[0] = tmp1[0];

          try {
            if (cursor1 != null && !cursor1.isClosed()) {
              cursor1.close();
            }
          } catch (Exception cce) {
          }
          try {
            if (attr_cursor != null && !attr_cursor.isClosed()) {
              attr_cursor.close();
            }
          } catch (Exception cce) {
          }
        }
    }

}
