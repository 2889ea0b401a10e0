package com.ibm.dni.dbsp.cfg;
import java.sql.SQLException;

import unnamed.b;

public class DniConfiguration implements b  {

    private static short a = 0;

    /**
     * Deploys the organizational units selected from parent_uid.
     *
     * 'in' arguments:
     * ---------------
     *   parent_uid : id of the units to select (trimmed before use)
     *   org_level  : value stored with every deployed unit
     *   mode       : selects the filter value passed to the query
     *
     * out arguments:
     * -------------
     *   rc       : return code
     *   sqlState : SQL state
     *   sqlCode  : SQL code
     *   status   : local status message
     */
    public static void deployOU(
                               // INPUT VARIABLES...
                               String parent_uid,
                               String org_level,
                               String mode,

                               // OUTPUT VARIABLES...
                               int rc[],
                               String sqlState[],
                               int sqlCode[],
                               String status[]
                               ) {
        Object o_unused            = null;
        int i_unused               = 0;

        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        String s_query_option      = AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");

        //local variable
        int i_found                             = 0;
        ApproveDeployOUCursor cursor_deployOU   = null;
        AddRemoveAttrCTRelCursor.A_B_C_D("");

        //reset the return code
        rc[0] = 0;

        try {
            if(mode.equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                s_query_option = AddRemoveAttrCTRelCursor.A_B_C_D("");
            }
            
            status[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            
            String s_ou_id = parent_uid.trim();
            String s_ou_parent_part = null;

            //query by the part extracted from the id when there is one, else by the whole id
            if ((s_ou_parent_part = a(s_ou_id)) != null) {
                {
                    sqlj.runtime.ConnectionContext __sJT_cc11 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
      if (__sJT_cc11 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX(); 
      sqlj.runtime.ExecutionContext __sJT_ec11 = __sJT_cc11.getExecutionContext();
      if (__sJT_ec11 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX(); 
      synchronized (__sJT_ec11) {
        sqlj.runtime.profile.RTStatement __sJT_st = __sJT_ec11.registerStatement(__sJT_cc11, DniConfiguration_SJProfileKeys.getKey(0), 30);
        try {
          __sJT_st.setString(1, s_ou_parent_part);
          __sJT_st.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(4, s_query_option);
          
          cursor_deployOU = 
            
      
      new ApproveDeployOUCursor(__sJT_ec11.executeQuery(), 
                                          
                                          
      __sJT_ec11.getFetchSize(), 
                                          
      
               __sJT_ec11.getMaxRows());
          	
          }
        finally {
          
                  __sJT_ec11.releaseStatement();
                  
        
        }
      }

		  
                }
            } else {
                {
                    sqlj.runtime.ConnectionContext __sJT_cc12 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
      if (__sJT_cc12 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX(); 
      sqlj.runtime.ExecutionContext __sJT_ec12 = __sJT_cc12.getExecutionContext();
      if (__sJT_ec12 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX(); 
      synchronized (__sJT_ec12) {
        sqlj.runtime.profile.RTStatement __sJT_st = __sJT_ec12.registerStatement(__sJT_cc12, DniConfiguration_SJProfileKeys.getKey(0), 31);
        try {
          __sJT_st.setString(1, s_ou_id);
          __sJT_st.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(4, s_query_option);
          
          cursor_deployOU = 
            
      
      new ApproveDeployOUCursor(__sJT_ec12.executeQuery(), 
                                          
                                          
      __sJT_ec12.getFetchSize(), 
                                          
      
               __sJT_ec12.getMaxRows());
          	
          }
        finally {
          
                  __sJT_ec12.releaseStatement();
                  
        
        }
      }

		  
                }
            }
            
            while((cursor_deployOU).next()) {
                //count the rows found
                i_found++;
                
                status[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                {
                    sqlj.runtime.ConnectionContext __sJT_cc13 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
      if (__sJT_cc13 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX(); 
      sqlj.runtime.ExecutionContext __sJT_ec13 = __sJT_cc13.getExecutionContext();
      if (__sJT_ec13 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX(); 
      synchronized (__sJT_ec13) {
        sqlj.runtime.profile.RTStatement __sJT_st = __sJT_ec13.registerStatement(__sJT_cc13, DniConfiguration_SJProfileKeys.getKey(0), 32);
        try {
          __sJT_st.setString(1, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          
          __sJT_ec13.executeUpdate();
          	
          }
        finally {
          
                  __sJT_ec13.releaseStatement();
                  
        
        }
      }

		  }
                
                status[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");


                //read the fields of the current row
                byte b_ou_uid[] = cursor_deployOU.OU_UID();
                int i_ou_level = cursor_deployOU.OU_LEVEL();
                String s_ou_name = cursor_deployOU.OU_NAME();
                String s_ou_description = cursor_deployOU.OU_DESCRIPTION();
                String s_level_lock_indicat = cursor_deployOU.LEVEL_LOCK_INDICAT();
                String s_x_lcstat = cursor_deployOU.X_LCSTAT();
                String s_source = cursor_deployOU.SOURCE();

                if (cursor_deployOU.SCOM_UID() != null) {
                    b(cursor_deployOU.SCOM_UID());
                }

                String s_lcstat_value = !s_x_lcstat.equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) ? AddRemoveAttrCTRelCursor.A_B_C_D("")
                        : null;
                
                status[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                
                {
                    sqlj.runtime.ConnectionContext __sJT_cc14 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
      if (__sJT_cc14 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX(); 
      sqlj.runtime.ExecutionContext __sJT_ec14 = __sJT_cc14.getExecutionContext();
      if (__sJT_ec14 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX(); 
      synchronized (__sJT_ec14) {
        sqlj.runtime.profile.RTStatement __sJT_st = __sJT_ec14.registerStatement(__sJT_cc14, DniConfiguration_SJProfileKeys.getKey(0), 33);
        try {
          __sJT_st.setBytes(1, b_ou_uid);
          __sJT_st.setString(2, s_ou_name);
          __sJT_st.setInt(3, i_ou_level);
          __sJT_st.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(5, org_level);
          __sJT_st.setString(6, s_level_lock_indicat);
          __sJT_st.setString(7, s_lcstat_value);
          __sJT_st.setString(8, s_source);
          __sJT_st.setString(9, s_x_lcstat);
          __sJT_st.setString(10, s_ou_description);
          
          __sJT_ec14.executeUpdate();
          	
          }
        finally {
          
                  __sJT_ec14.releaseStatement();
                  
        
        }
      }

		  }

                status[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                
                {
                    sqlj.runtime.ConnectionContext __sJT_cc15 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
      if (__sJT_cc15 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX(); 
      sqlj.runtime.ExecutionContext __sJT_ec15 = __sJT_cc15.getExecutionContext();
      if (__sJT_ec15 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX(); 
      synchronized (__sJT_ec15) {
        sqlj.runtime.profile.RTStatement __sJT_st = __sJT_ec15.registerStatement(__sJT_cc15, DniConfiguration_SJProfileKeys.getKey(0), 34);
        try {
          __sJT_st.setBytes(1, b_ou_uid);
          __sJT_st.setInt(2, i_ou_level);
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          
          __sJT_ec15.executeUpdate();
          	
          }
        finally {
          
                  __sJT_ec15.releaseStatement();
                  
        
        }
      }

		  }

                if (i_ou_level > 1) {
                    i_ou_level--;

                    {
                        sqlj.runtime.ConnectionContext __sJT_cc16 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
      if (__sJT_cc16 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX(); 
      sqlj.runtime.ExecutionContext __sJT_ec16 = __sJT_cc16.getExecutionContext();
      if (__sJT_ec16 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX(); 
      synchronized (__sJT_ec16) {
        sqlj.runtime.profile.RTStatement __sJT_st = __sJT_ec16.registerStatement(__sJT_cc16, DniConfiguration_SJProfileKeys.getKey(0), 35);
        try {
          __sJT_st.setBytes(1, b_ou_uid);
          __sJT_st.setInt(2, i_ou_level);
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          
          __sJT_ec16.executeUpdate();
          	
          }
        finally {
          
                  __sJT_ec16.releaseStatement();
                  
        
        }
      }

		  }
                } //--if (i_ou_level > 1)
                
                rc[0] = a(s_ou_name, status);
            } //--while(cursor...

            if ((rc[0] == 0) && (i_found != 0)) {
                status[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                {
                    sqlj.runtime.ConnectionContext __sJT_cc17 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
      if (__sJT_cc17 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX(); 
      sqlj.runtime.ExecutionContext __sJT_ec17 = __sJT_cc17.getExecutionContext();
      if (__sJT_ec17 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX(); 
      synchronized (__sJT_ec17) {
        sqlj.runtime.profile.RTStatement __sJT_st = __sJT_ec17.registerStatement(__sJT_cc17, DniConfiguration_SJProfileKeys.getKey(0), 36);
        try {
          __sJT_st.setString(1, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          
          __sJT_ec17.executeUpdate();
          	
          }
        finally {
          
                  __sJT_ec17.releaseStatement();
                  
        
        }
      }

		  }
            }
            
            if (rc[0] == 0) {
                status[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            }
            
            //close the cursor
            (cursor_deployOU).close();

            if ((rc[0] == 0) && (i_found == 0)) {
                rc[0] = 3079; //no rows found
                status[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            }

        } catch(SQLException s) {
            rc[0] = 3001; //SQL error
            sqlState[0] = (s.getSQLState()).substring(0,5);
            sqlCode[0] = s.getErrorCode();
            
            try {
                if ((cursor_deployOU != null) && !((cursor_deployOU)).isClosed())
                    (cursor_deployOU).close();
            } catch(Exception ex) {
                //failure to close is ignored
            }
        }
    }


    /**
     * Deploys the COS entries selected from parent_uid.
     *
     * 'in' arguments:
     * ---------------
     *   parent_uid : id of the entries to select (trimmed before use)
     *   org_level  : value stored with every deployed entry
     *   mode       : selects the filter value passed to the query
     *
     * out arguments:
     * -------------
     *   rc       : return code
     *   sqlState : SQL state
     *   sqlCode  : SQL code
     *   status   : local status message
     */
    public static void deployCOS(
                               // INPUT VARIABLES...
                               String parent_uid,
                               String org_level,
                               String mode,

                               // OUTPUT VARIABLES...
                               int rc[],
                               String sqlState[],
                               int sqlCode[],
                               String status[]
                               ) {
        Object o_unused            = null;
        int i_unused               = 0;

        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        String s_query_option      = AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        AddRemoveAttrCTRelCursor.A_B_C_D("");
        
        //local variable
        int i_found                             = 0;
        ApproveDeployCOSCursor cursor_deployCOS   = null;
        AddRemoveAttrCTRelCursor.A_B_C_D("");

        //reset the return code
        rc[0] = 0;

        try {
            if(mode.equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                s_query_option = AddRemoveAttrCTRelCursor.A_B_C_D("");
            }
            
            status[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            
            String s_cos_id = parent_uid.trim();
            String s_ou_parent_part = null;

            //query by the part extracted from the id when there is one, else by the whole id
            if ((s_ou_parent_part = a(s_cos_id)) != null) {
                {
                    sqlj.runtime.ConnectionContext __sJT_cc18 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
      if (__sJT_cc18 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX(); 
      sqlj.runtime.ExecutionContext __sJT_ec18 = __sJT_cc18.getExecutionContext();
      if (__sJT_ec18 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX(); 
      synchronized (__sJT_ec18) {
        sqlj.runtime.profile.RTStatement __sJT_st = __sJT_ec18.registerStatement(__sJT_cc18, DniConfiguration_SJProfileKeys.getKey(0), 37);
        try {
          __sJT_st.setString(1, s_ou_parent_part);
          __sJT_st.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(4, s_query_option);
          
          cursor_deployCOS = 
            
      
      new ApproveDeployCOSCursor(__sJT_ec18.executeQuery(), 
                                          
                                          
      __sJT_ec18.getFetchSize(), 
                                          
      
               __sJT_ec18.getMaxRows());
          	
          }
        finally {
          
                  __sJT_ec18.releaseStatement();
                  
        
        }
      }

		  }
            } else {
                {
                    sqlj.runtime.ConnectionContext __sJT_cc19 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
      if (__sJT_cc19 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX(); 
      sqlj.runtime.ExecutionContext __sJT_ec19 = __sJT_cc19.getExecutionContext();
      if (__sJT_ec19 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX(); 
      synchronized (__sJT_ec19) {
        sqlj.runtime.profile.RTStatement __sJT_st = __sJT_ec19.registerStatement(__sJT_cc19, DniConfiguration_SJProfileKeys.getKey(0), 38);
        try {
          __sJT_st.setString(1, s_cos_id);
          __sJT_st.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(4, s_query_option);
          
          cursor_deployCOS = 
            
      
      new ApproveDeployCOSCursor(__sJT_ec19.executeQuery(), 
                                          
                                          
      __sJT_ec19.getFetchSize(), 
                                          
      
               __sJT_ec19.getMaxRows());
          	
          }
        finally {
          
                  __sJT_ec19.releaseStatement();
                  
        
        }
      }

		  }
            }

            
            while((cursor_deployCOS).next()) {
                //count the rows found
                i_found++;
                
                status[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

                //read the fields of the current row
                byte b_cos_uid[] = cursor_deployCOS.COS_UID();
                int i_cos_level = cursor_deployCOS.COS_LEVEL();
                String s_cos_name = cursor_deployCOS.COS_NAME();
                String s_cos_description = cursor_deployCOS.COS_DESCRIPTION();
                String s_level_lock_indicat = cursor_deployCOS.LEVEL_LOCK_INDICAT();
                String s_x_lcstat = cursor_deployCOS.X_LCSTAT();
                String s_source = cursor_deployCOS.SOURCE();

                if (cursor_deployCOS.SCOM_UID() != null) {
                    b(cursor_deployCOS.SCOM_UID());
                }

                String s_lcstat_value = !s_x_lcstat.equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) ? AddRemoveAttrCTRelCursor.A_B_C_D("")
                        : null;
                
                status[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                
                {
                    sqlj.runtime.ConnectionContext __sJT_cc20 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
      if (__sJT_cc20 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX(); 
      sqlj.runtime.ExecutionContext __sJT_ec20 = __sJT_cc20.getExecutionContext();
      if (__sJT_ec20 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX(); 
      synchronized (__sJT_ec20) {
        sqlj.runtime.profile.RTStatement __sJT_st = __sJT_ec20.registerStatement(__sJT_cc20, DniConfiguration_SJProfileKeys.getKey(0), 39);
        try {
          __sJT_st.setBytes(1, b_cos_uid);
          __sJT_st.setString(2, s_cos_name);
          __sJT_st.setInt(3, i_cos_level);
          __sJT_st.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(5, org_level);
          __sJT_st.setString(6, s_level_lock_indicat);
          __sJT_st.setString(7, s_lcstat_value);
          __sJT_st.setString(8, s_source);
          __sJT_st.setString(9, s_x_lcstat);
          __sJT_st.setString(10, s_cos_description);
          
          __sJT_ec20.executeUpdate();
          	
          }
        finally {
          
                  __sJT_ec20.releaseStatement();
                  
        
        }
      }

		  }

                status[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                
                {
                    sqlj.runtime.ConnectionContext __sJT_cc21 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
      if (__sJT_cc21 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX(); 
      sqlj.runtime.ExecutionContext __sJT_ec21 = __sJT_cc21.getExecutionContext();
      if (__sJT_ec21 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX(); 
      synchronized (__sJT_ec21) {
        sqlj.runtime.profile.RTStatement __sJT_st = __sJT_ec21.registerStatement(__sJT_cc21, DniConfiguration_SJProfileKeys.getKey(0), 40);
        try {
          __sJT_st.setBytes(1, b_cos_uid);
          __sJT_st.setInt(2, i_cos_level);
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          
          __sJT_ec21.executeUpdate();
          	
          }
        finally {
          
                  __sJT_ec21.releaseStatement();
                  
        
        }
      }

		  }

                if (i_cos_level > 1) {
                    i_cos_level--;

                    {
                        sqlj.runtime.ConnectionContext __sJT_cc22 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
      if (__sJT_cc22 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX(); 
      sqlj.runtime.ExecutionContext __sJT_ec22 = __sJT_cc22.getExecutionContext();
      if (__sJT_ec22 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX(); 
      synchronized (__sJT_ec22) {
        sqlj.runtime.profile.RTStatement __sJT_st = __sJT_ec22.registerStatement(__sJT_cc22, DniConfiguration_SJProfileKeys.getKey(0), 41);
        try {
          __sJT_st.setBytes(1, b_cos_uid);
          __sJT_st.setInt(2, i_cos_level);
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          
          __sJT_ec22.executeUpdate();
          	
          }
        finally {
          
                  __sJT_ec22.releaseStatement();
                  
        
        }
      }

		  }
                } //--if (i_cos_level > 1)
                
            } //--while(cursor...

            if (rc[0] == 0) {
                status[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
                {
                    sqlj.runtime.ConnectionContext __sJT_cc23 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
      if (__sJT_cc23 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX(); 
      sqlj.runtime.ExecutionContext __sJT_ec23 = __sJT_cc23.getExecutionContext();
      if (__sJT_ec23 == null)
        sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX(); 
      synchronized (__sJT_ec23) {
        sqlj.runtime.profile.RTStatement __sJT_st = __sJT_ec23.registerStatement(__sJT_cc23, DniConfiguration_SJProfileKeys.getKey(0), 42);
        try {
          __sJT_st.setString(1, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
          
          __sJT_ec23.executeUpdate();
          	
          }
        finally {
          
                  __sJT_ec23.releaseStatement();
                  
        
        }
      }

		  }
            }
            
            if (rc[0] == 0) {
                status[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            }
            
            //close the cursor
            (cursor_deployCOS).close();

            if (i_found == 0) {
                rc[0] = 3081; //no rows found
                status[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            }

        } catch(SQLException s) {
            rc[0] = 3001; //SQL error
            sqlState[0] = (s.getSQLState()).substring(0,5);
            sqlCode[0] = s.getErrorCode();
            
            try {
                if ((cursor_deployCOS != null) && !((cursor_deployCOS)).isClosed())
                    (cursor_deployCOS).close();
            } catch(Exception ex) {
                //failure to close is ignored
            }
        }
    }
}
