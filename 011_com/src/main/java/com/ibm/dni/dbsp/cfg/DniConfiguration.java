package com.ibm.dni.dbsp.cfg;
import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

import unnamed.b;

public class DniConfiguration
    implements b
{
  /////////////////////////////////////////////////////////////////////
  private static short a=0;
  public static final String b_2=
    "";
  public static final int RC_INVALID_CTAV_X_LCSTAT=      3157;
  public static final int RC_UPDATE_ROLE_RESOLVED_NO_ROW_FOUND=      3158;
  public  static  void createCT(
      String localName,
      String agentUsrId,
      String scomUid,
      String desc,
      int[] rc,
      String[] sqlState,
      int[] sqlCode,
      String[] ctName
      )
  {

    ResultSetIterImpl rs = null;

    rc[0] = 0;
    try
        {
      java.lang.String full_common_name = null;
        full_common_name = b(localName);

     ctName[0]=
     AddRemoveAttrCTRelCursor.A_B_C_D("");

{
  ConnectionContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
  if (__sJT_connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
  ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  synchronized (__sJT_execCtx)
  {
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, DniConfiguration_SJProfileKeys.getKey(0), 0);
    try
    {
      __sJT_stmt.setString(1, (full_common_name));
      rs = new CreateCursor(__sJT_execCtx.executeQuery(), __sJT_execCtx.getFetchSize(), __sJT_execCtx.getMaxRows());
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}



      ctName[0]=

      AddRemoveAttrCTRelCursor.A_B_C_D("");

      if (rs.next())
        {
         // name already in use
         rc[0] = 3119;

        ctName[0]=full_common_name;
        }

        if(rc[0]==0)

        {
        ctName[0]=AddRemoveAttrCTRelCursor.A_B_C_D("");
        }
        rs.close();
      if ((rc[0] == 0))
       {

         {
    byte UID[] = c(scomUid);

    byte BINUID[] =a(UID);
   ctName[0]=(

    AddRemoveAttrCTRelCursor.A_B_C_D(""));
{
  ConnectionContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
  if (__sJT_connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
  ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  synchronized (__sJT_execCtx)
  {
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, DniConfiguration_SJProfileKeys.getKey(0), 1);
    try
    {
      __sJT_stmt.setBytes(1, (BINUID));
      __sJT_stmt.setString(2, (full_common_name));
      __sJT_stmt.setString(3, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(4, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(5, (desc));
      __sJT_stmt.setString(6, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(7, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(8, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(9, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(10, (agentUsrId));
      __sJT_execCtx.executeUpdate();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}

 }
       }

     }
     catch (SQLException x)
     {
          // SQL error
          rc[0] = 3001;

         sqlState[0]=x.getSQLState().substring(0,5);
         sqlCode[0]=x.getErrorCode();
         try {
                if (
                rs != null
                && !rs.isClosed()
                   )
                { rs.close(); }
            }
         catch (Exception e2) { /* ignore */ }
     }
  }

    public  static  void createCOS(
      String localName,
      String agentUsrId,
      String scomUid,
      String desc,
      int[] rc,
      String[] sqlState,
      int[] sqlCode,
      String[] ctName
      )
  {

    ResultSetIterImpl rs = null;

    rc[0] = 0;
    try
        {
          java.lang.String full_common_name = null;
          full_common_name = b(localName);

     ctName[0]=
     AddRemoveAttrCTRelCursor.A_B_C_D("");
{
  ConnectionContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
  if (__sJT_connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
  ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  synchronized (__sJT_execCtx)
  {
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, DniConfiguration_SJProfileKeys.getKey(0), 2);
    try
    {
      __sJT_stmt.setString(1, (full_common_name));
      rs = new CreateCursor(__sJT_execCtx.executeQuery(), __sJT_execCtx.getFetchSize(), __sJT_execCtx.getMaxRows());
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}




      ctName[0]=

      AddRemoveAttrCTRelCursor.A_B_C_D("");

      if (rs.next())
        {
         // name already in use
         rc[0] = 3112;
        ctName[0]=full_common_name;

        }
        if(rc[0]==0)
        ctName[0]=AddRemoveAttrCTRelCursor.A_B_C_D("");
        rs.close();
      if ((rc[0] == 0))
       {

         {
    byte UID[] = c(scomUid);

    byte BINUID[] =a(UID);
   ctName[0]=(

    AddRemoveAttrCTRelCursor.A_B_C_D(""));
{
  ConnectionContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
  if (__sJT_connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
  ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  synchronized (__sJT_execCtx)
  {
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, DniConfiguration_SJProfileKeys.getKey(0), 3);
    try
    {
      __sJT_stmt.setBytes(1, (BINUID));
      __sJT_stmt.setString(2, (full_common_name));
      __sJT_stmt.setString(3, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(4, (desc));
      __sJT_stmt.setString(5, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(6, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(7, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(8, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(9, (agentUsrId));
      __sJT_execCtx.executeUpdate();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}



 }
       }
    }


    catch (SQLException x)
     {
         // SQL error
         rc[0] = 3001;

         sqlState[0]=x.getSQLState().substring(0,5);
         sqlCode[0]=x.getErrorCode();
         try {
                if (
                rs != null
                && !rs.isClosed()
                   )
                { rs.close(); }
            }
         catch (Exception e2) { /* ignore */ }
     }
  }


  public  static  void commitOU(
      String ouDescription,
      String agentUsrId,
      int[] rc,
      String[] sqlState,
      int[] sqlCode,
      String[] msg
      )
  {
    int Cagent_usr_id =0;
    CommitOUCursor rs=null;
    AddRemoveAttrCTRelCursor.A_B_C_D("");
    rc[0] = 0;
    try
     {
         msg[0]=
         AddRemoveAttrCTRelCursor.A_B_C_D("");
        String varTemp=null;
        ouDescription = ouDescription.trim();


        if ((varTemp=a(ouDescription)) != null)
        {
        {
  ConnectionContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
  if (__sJT_connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
  ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  synchronized (__sJT_execCtx)
  {
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, DniConfiguration_SJProfileKeys.getKey(0), 7);
    try
    {
      __sJT_stmt.setString(1, (varTemp));
      __sJT_stmt.setString(2, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(3, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      rs = new CommitOUCursor(__sJT_execCtx.executeQuery(), __sJT_execCtx.getFetchSize(), __sJT_execCtx.getMaxRows());
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}





        }
        else
        {
           
          {
  ConnectionContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
  if (__sJT_connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
  ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  synchronized (__sJT_execCtx)
  {
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, DniConfiguration_SJProfileKeys.getKey(0), 8);
    try
    {
      __sJT_stmt.setString(1, (ouDescription));
      __sJT_stmt.setString(2, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(3, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(4, (agentUsrId));
      rs = new CommitOUCursor(__sJT_execCtx.executeQuery(), __sJT_execCtx.getFetchSize(), __sJT_execCtx.getMaxRows());
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}





                       
                     }                                  while (rs.next())
                  {
                    if (rs.AGENT_USR_ID().trim().equals(agentUsrId.trim()))
                                         {
                                            Cagent_usr_id++;

                                            msg[0]=
                                            AddRemoveAttrCTRelCursor.A_B_C_D(
                                              "");
                                              if(rs.SCOM_UID() != null)
                                            {
                                              msg[0]=
                                              AddRemoveAttrCTRelCursor.A_B_C_D("");
                                              b(rs.SCOM_UID());
                                            }

                                           byte[] UID=rs.OU_UID();
                                          int ou_level = rs.OU_LEVEL();
                                          msg[0]=
                                          AddRemoveAttrCTRelCursor.A_B_C_D("");


                                              {
  ConnectionContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
  if (__sJT_connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
  ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  synchronized (__sJT_execCtx)
  {
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, DniConfiguration_SJProfileKeys.getKey(0), 9);
    try
    {
      __sJT_stmt.setString(1, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setBytes(2, (UID));
      __sJT_stmt.setInt(3, (ou_level));
      __sJT_stmt.setString(4, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_execCtx.executeUpdate();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}


                                        }
                                         else
                                         {
                                          // row belongs to another agent
                                          rc[0]=3055;
                                          msg[0]=rs.AGENT_USR_ID();
                                           break;
                                         }
                                     }
      if(rc[0]==0)
      {
      msg[0]=AddRemoveAttrCTRelCursor.A_B_C_D("");
      }
      rs.close();
      if(rc[0]==0 &&  Cagent_usr_id == 0)
      rc[0]=3071;
    }
         catch (SQLException x)
         {

         rc[0] = 3001;
         sqlState[0]=x.getSQLState().substring(0,5);
         sqlCode[0]=x.getErrorCode();
         try {
                if ((rs != null)&&(!rs.isClosed())){
                     rs.close();
                }
            }
         catch (Exception e2) { /* ignore */ }
         if (sqlState[0].equals(AddRemoveAttrCTRelCursor.A_B_C_D("")))
         {
          rc[0]=3071;
         }
     }
    }
  public  static  void commitCT(
      String ctName,
      String agentUsrId,
      int[] rc,
      String[] sqlState,
      int[] sqlCode,
      String[] msg
      )
  {
    int Cagent_usr_id =0;
    CommitCTCursor rs=null;
    AddRemoveAttrCTRelCursor.A_B_C_D("");
    rc[0] = 0;
    try
     {
         msg[0]=
         AddRemoveAttrCTRelCursor.A_B_C_D("");
        String varTemp=null;
        ctName = ctName.trim();


        if ((varTemp=a(ctName)) != null)
        {
        {
  ConnectionContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
  if (__sJT_connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
  ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  synchronized (__sJT_execCtx)
  {
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, DniConfiguration_SJProfileKeys.getKey(0), 4);
    try
    {
      __sJT_stmt.setString(1, (varTemp));
      __sJT_stmt.setString(2, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(3, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      rs = new CommitCTCursor(__sJT_execCtx.executeQuery(), __sJT_execCtx.getFetchSize(), __sJT_execCtx.getMaxRows());
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}


        }
        else
        {

  {
  ConnectionContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
  if (__sJT_connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
  ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  synchronized (__sJT_execCtx)
  {
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, DniConfiguration_SJProfileKeys.getKey(0), 5);
    try
    {
      __sJT_stmt.setString(1, (ctName));
      __sJT_stmt.setString(2, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(3, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setString(4, (agentUsrId));
      rs = new CommitCTCursor(__sJT_execCtx.executeQuery(), __sJT_execCtx.getFetchSize(), __sJT_execCtx.getMaxRows());
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}
      


                
          }
                                    while (rs.next())
                  {
                    if (rs.AGENT_USR_ID().trim().equals(agentUsrId.trim()))
                     {
                        Cagent_usr_id++;

                        msg[0]=
                        AddRemoveAttrCTRelCursor.A_B_C_D("");
                        if(rs.SCOM_UID() != null)
                        {
                             msg[0]=
                             AddRemoveAttrCTRelCursor.A_B_C_D("");
                              b(rs.SCOM_UID());
                        }

                       byte[] UID=rs.CT_UID();
                       int ct_level = rs.CT_LEVEL();
                       msg[0]=
                       AddRemoveAttrCTRelCursor.A_B_C_D("");

                          {
  ConnectionContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
  if (__sJT_connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
  ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
  if (__sJT_execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
  synchronized (__sJT_execCtx)
  {
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, DniConfiguration_SJProfileKeys.getKey(0), 6);
    try
    {
      __sJT_stmt.setString(1, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_stmt.setBytes(2, (UID));
      __sJT_stmt.setInt(3, (ct_level));
      __sJT_stmt.setString(4, (AddRemoveAttrCTRelCursor.A_B_C_D("")));
      __sJT_execCtx.executeUpdate();
    }
    finally
    {
      __sJT_execCtx.releaseStatement();
    }
  }
}



                    }
                     else
                     {
                      // row belongs to another agent
                      rc[0]=3057;
                      msg[0]=rs.AGENT_USR_ID();
                       break;
                     }
                                    }
      if(rc[0]==0)
      {
      msg[0]=AddRemoveAttrCTRelCursor.A_B_C_D("");
      }
      rs.close();
      if(rc[0]==0 &&  Cagent_usr_id == 0)
      rc[0]=3070;
     }
     catch (SQLException x)
     {

         rc[0] = 3001;
         sqlState[0]=x.getSQLState().substring(0,5);
         sqlCode[0]=x.getErrorCode();
         try {

                if ((rs != null)&&(!rs.isClosed()))
                     rs.close();
            }
         catch (Exception e2) { /* ignore */ }
         if (sqlState[0].equals(AddRemoveAttrCTRelCursor.A_B_C_D("")))
         {
           rc[0]=3070;
         }
     }
  }
}
