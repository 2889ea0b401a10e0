package com.ibm.dni.dbsp.cfg;
import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

import unnamed.ConfigConstants;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.ref.DefaultContext;
import com.ibm.dni.crypto.DniqCrypto;
import com.ibm.dni.crypto.DniqCryptoException;
import com.ibm.dni.crypto.DniqCryptoFactory;
import java.io.UnsupportedEncodingException;
import sqlj.runtime.profile.RTResultSet;

public class DniConfiguration
    implements ConfigConstants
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
     AddRemoveAttrCTRelCursor.decode("");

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

      AddRemoveAttrCTRelCursor.decode("");

      if (rs.next())
        {
         // name already in use
         rc[0] = 3119;

        ctName[0]=full_common_name;
        }

        if(rc[0]==0)

        {
        ctName[0]=AddRemoveAttrCTRelCursor.decode("");
        }
        rs.close();
      if ((rc[0] == 0))
       {

         {
    byte UID[] = c(scomUid);

    byte BINUID[] =a(UID);
   ctName[0]=(

    AddRemoveAttrCTRelCursor.decode(""));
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
      __sJT_stmt.setString(3, (AddRemoveAttrCTRelCursor.decode("")));
      __sJT_stmt.setString(4, (AddRemoveAttrCTRelCursor.decode("")));
      __sJT_stmt.setString(5, (desc));
      __sJT_stmt.setString(6, (AddRemoveAttrCTRelCursor.decode("")));
      __sJT_stmt.setString(7, (AddRemoveAttrCTRelCursor.decode("")));
      __sJT_stmt.setString(8, (AddRemoveAttrCTRelCursor.decode("")));
      __sJT_stmt.setString(9, (AddRemoveAttrCTRelCursor.decode("")));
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
     AddRemoveAttrCTRelCursor.decode("");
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

      AddRemoveAttrCTRelCursor.decode("");

      if (rs.next())
        {
         // name already in use
         rc[0] = 3112;
        ctName[0]=full_common_name;

        }
        if(rc[0]==0)
        ctName[0]=AddRemoveAttrCTRelCursor.decode("");
        rs.close();
      if ((rc[0] == 0))
       {

         {
    byte UID[] = c(scomUid);

    byte BINUID[] =a(UID);
   ctName[0]=(

    AddRemoveAttrCTRelCursor.decode(""));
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
      __sJT_stmt.setString(3, (AddRemoveAttrCTRelCursor.decode("")));
      __sJT_stmt.setString(4, (desc));
      __sJT_stmt.setString(5, (AddRemoveAttrCTRelCursor.decode("")));
      __sJT_stmt.setString(6, (AddRemoveAttrCTRelCursor.decode("")));
      __sJT_stmt.setString(7, (AddRemoveAttrCTRelCursor.decode("")));
      __sJT_stmt.setString(8, (AddRemoveAttrCTRelCursor.decode("")));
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
    AddRemoveAttrCTRelCursor.decode("");
    rc[0] = 0;
    try
     {
         msg[0]=
         AddRemoveAttrCTRelCursor.decode("");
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
      __sJT_stmt.setString(2, (AddRemoveAttrCTRelCursor.decode("")));
      __sJT_stmt.setString(3, (AddRemoveAttrCTRelCursor.decode("")));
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
      __sJT_stmt.setString(2, (AddRemoveAttrCTRelCursor.decode("")));
      __sJT_stmt.setString(3, (AddRemoveAttrCTRelCursor.decode("")));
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
                                            AddRemoveAttrCTRelCursor.decode(
                                              "");
                                              if(rs.SCOM_UID() != null)
                                            {
                                              msg[0]=
                                              AddRemoveAttrCTRelCursor.decode("");
                                              b(rs.SCOM_UID());
                                            }

                                           byte[] UID=rs.OU_UID();
                                          int ou_level = rs.OU_LEVEL();
                                          msg[0]=
                                          AddRemoveAttrCTRelCursor.decode("");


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
      __sJT_stmt.setString(1, (AddRemoveAttrCTRelCursor.decode("")));
      __sJT_stmt.setBytes(2, (UID));
      __sJT_stmt.setInt(3, (ou_level));
      __sJT_stmt.setString(4, (AddRemoveAttrCTRelCursor.decode("")));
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
      msg[0]=AddRemoveAttrCTRelCursor.decode("");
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
         if (sqlState[0].equals(AddRemoveAttrCTRelCursor.decode("")))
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
    AddRemoveAttrCTRelCursor.decode("");
    rc[0] = 0;
    try
     {
         msg[0]=
         AddRemoveAttrCTRelCursor.decode("");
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
      __sJT_stmt.setString(2, (AddRemoveAttrCTRelCursor.decode("")));
      __sJT_stmt.setString(3, (AddRemoveAttrCTRelCursor.decode("")));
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
      __sJT_stmt.setString(2, (AddRemoveAttrCTRelCursor.decode("")));
      __sJT_stmt.setString(3, (AddRemoveAttrCTRelCursor.decode("")));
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
                        AddRemoveAttrCTRelCursor.decode("");
                        if(rs.SCOM_UID() != null)
                        {
                             msg[0]=
                             AddRemoveAttrCTRelCursor.decode("");
                              b(rs.SCOM_UID());
                        }

                       byte[] UID=rs.CT_UID();
                       int ct_level = rs.CT_LEVEL();
                       msg[0]=
                       AddRemoveAttrCTRelCursor.decode("");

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
      __sJT_stmt.setString(1, (AddRemoveAttrCTRelCursor.decode("")));
      __sJT_stmt.setBytes(2, (UID));
      __sJT_stmt.setInt(3, (ct_level));
      __sJT_stmt.setString(4, (AddRemoveAttrCTRelCursor.decode("")));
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
      msg[0]=AddRemoveAttrCTRelCursor.decode("");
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
         if (sqlState[0].equals(AddRemoveAttrCTRelCursor.decode("")))
         {
           rc[0]=3070;
         }
     }
  }


    public static void commitCOS(String name, String agentUserId, int[] returnCode, String[] sqlState, int[] sqlCode, String[] step) {
        int processed = 0;
        CommitCOSCursor commitCOSCursor = null;
        AddRemoveAttrCTRelCursor.decode("");
        returnCode[0] = 0;
        try {
            step[0] = AddRemoveAttrCTRelCursor.decode("");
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
                        rtStatement.setString(2, AddRemoveAttrCTRelCursor.decode(""));
                        rtStatement.setString(3, AddRemoveAttrCTRelCursor.decode(""));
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
                        rtStatement.setString(2, AddRemoveAttrCTRelCursor.decode(""));
                        rtStatement.setString(3, AddRemoveAttrCTRelCursor.decode(""));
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
                    step[0] = AddRemoveAttrCTRelCursor.decode("");
                    if (commitCOSCursor.SCOM_UID() != null) {
                        step[0] = AddRemoveAttrCTRelCursor.decode("");
                        b(commitCOSCursor.SCOM_UID());
                    }
                    byte[] cosUid = commitCOSCursor.COS_UID();
                    int cosLevel = commitCOSCursor.COS_LEVEL();
                    step[0] = AddRemoveAttrCTRelCursor.decode("");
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
                            rtStatement.setString(1, AddRemoveAttrCTRelCursor.decode(""));
                            rtStatement.setBytes(2, cosUid);
                            rtStatement.setInt(3, cosLevel);
                            rtStatement.setString(4, AddRemoveAttrCTRelCursor.decode(""));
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
                step[0] = AddRemoveAttrCTRelCursor.decode("");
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
            if (sqlState[0].equals(AddRemoveAttrCTRelCursor.decode(""))) {
                returnCode[0] = 3073;
            }
        }
    }

    public static void approveCT(String name, String agentUserId, String approvalMode, int[] returnCode, String[] sqlState, int[] sqlCode, String[] step) {
        Object unusedResult = null;
        int unusedCount = 0;
        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        String agentFilter = AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        int approved = 0;
        ApproveDeployCTCursor approveDeployCTCursor = null;
        AddRemoveAttrCTRelCursor.decode("");
        returnCode[0] = 0;
        try {
            if (!approvalMode.equals(AddRemoveAttrCTRelCursor.decode(""))) {
                agentFilter = agentUserId;
            }
            step[0] = AddRemoveAttrCTRelCursor.decode("");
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
                        rtStatement.setString(2, AddRemoveAttrCTRelCursor.decode(""));
                        rtStatement.setString(3, AddRemoveAttrCTRelCursor.decode(""));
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
                        rtStatement.setString(2, AddRemoveAttrCTRelCursor.decode(""));
                        rtStatement.setString(3, AddRemoveAttrCTRelCursor.decode(""));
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
                } else if (approvalMode.equals(AddRemoveAttrCTRelCursor.decode("")) || !approveDeployCTCursor.AGENT_USR_ID().trim().equals(agentUserId.trim())) {
                    approved++;
                    step[0] = AddRemoveAttrCTRelCursor.decode("");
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
                    step[0] = AddRemoveAttrCTRelCursor.decode("");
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
                            rtStatement.setString(4, AddRemoveAttrCTRelCursor.decode(""));
                            rtStatement.setString(5, persistency);
                            rtStatement.setString(6, agentUserId);
                            rtStatement.setString(7, levelLock);
                            rtStatement.setString(8, AddRemoveAttrCTRelCursor.decode(""));
                            rtStatement.setString(9, source);
                            rtStatement.setString(10, lifecycleStatus);
                            rtStatement.setString(11, description);
                            execContext.executeUpdate();
                        } finally {
                            execContext.releaseStatement();
                        }
                    }
                    step[0] = AddRemoveAttrCTRelCursor.decode("");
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
                            rtStatement.setString(3, AddRemoveAttrCTRelCursor.decode(""));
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
                step[0] = AddRemoveAttrCTRelCursor.decode("");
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
        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        String agentFilter = AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        int approved = 0;
        ApproveDeployOUCursor approveDeployOUCursor = null;
        AddRemoveAttrCTRelCursor.decode("");
        returnCode[0] = 0;
        try {
            if (!approvalMode.equals(AddRemoveAttrCTRelCursor.decode(""))) {
                agentFilter = agentUserId;
            }
            step[0] = AddRemoveAttrCTRelCursor.decode("");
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
                        rtStatement.setString(2, AddRemoveAttrCTRelCursor.decode(""));
                        rtStatement.setString(3, AddRemoveAttrCTRelCursor.decode(""));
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
                        rtStatement.setString(2, AddRemoveAttrCTRelCursor.decode(""));
                        rtStatement.setString(3, AddRemoveAttrCTRelCursor.decode(""));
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
                } else if (approvalMode.equals(AddRemoveAttrCTRelCursor.decode("")) || !approveDeployOUCursor.AGENT_USR_ID().trim().equals(agentUserId.trim())) {
                    approved++;
                    step[0] = AddRemoveAttrCTRelCursor.decode("");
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
                    step[0] = AddRemoveAttrCTRelCursor.decode("");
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
                            rtStatement.setString(4, AddRemoveAttrCTRelCursor.decode(""));
                            rtStatement.setString(5, agentUserId);
                            rtStatement.setString(6, levelLock);
                            rtStatement.setString(7, AddRemoveAttrCTRelCursor.decode(""));
                            rtStatement.setString(8, source);
                            rtStatement.setString(9, lifecycleStatus);
                            rtStatement.setString(10, description);
                            execContext.executeUpdate();
                        } finally {
                            execContext.releaseStatement();
                        }
                    }
                    step[0] = AddRemoveAttrCTRelCursor.decode("");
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
                            rtStatement.setString(3, AddRemoveAttrCTRelCursor.decode(""));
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
                step[0] = AddRemoveAttrCTRelCursor.decode("");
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



	public static void approveCOS(String cosPathOrUid, String userId,
			String force, int[] returnCode, String[] sqlState, int[] sqlCode,
			String[] diagnosticMsg) {
		Object oper = null;
		int index = 0;
		AddRemoveAttrCTRelCursor.decode("");
		AddRemoveAttrCTRelCursor.decode("");
		String bindA = AddRemoveAttrCTRelCursor.decode("");
		AddRemoveAttrCTRelCursor.decode("");
		AddRemoveAttrCTRelCursor.decode("");
		AddRemoveAttrCTRelCursor.decode("");
		int loopVar = 0;
		ApproveDeployCOSCursor cursor = null;
		AddRemoveAttrCTRelCursor.decode("");
		returnCode[0] = 0;
		try {
			if (!force.equals(AddRemoveAttrCTRelCursor.decode(""))) {
				bindA = userId;
			}

			diagnosticMsg[0] = AddRemoveAttrCTRelCursor.decode("");

			cosPathOrUid = cosPathOrUid.trim();

			String normalizedPath = a(cosPathOrUid);

			if (normalizedPath != null) {
				sqlj.runtime.ConnectionContext ctx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
				if (ctx == null) {
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
				}
				sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
				if (execCtx == null) {
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				}
				synchronized (execCtx) {
					sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(
							ctx, DniConfiguration_SJProfileKeys.getKey(0), 21);
					try {
						stmt.setString(1, normalizedPath);
						stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
						stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
						cursor = new ApproveDeployCOSCursor(
								execCtx.executeQuery(),
								execCtx.getFetchSize(), execCtx.getMaxRows());
					} finally {
						execCtx.releaseStatement();
					}
				}
			} else {
				sqlj.runtime.ConnectionContext ctx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
				if (ctx == null) {
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
				}
				sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
				if (execCtx == null) {
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				}
				synchronized (execCtx) {
					sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(
							ctx, DniConfiguration_SJProfileKeys.getKey(0), 22);
					try {
						stmt.setString(1, cosPathOrUid);
						stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
						stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
						stmt.setString(4, bindA);
						cursor = new ApproveDeployCOSCursor(
								execCtx.executeQuery(),
								execCtx.getFetchSize(), execCtx.getMaxRows());
					} finally {
						execCtx.releaseStatement();
					}
				}
			}

			while (cursor.next()) {
				// a pending level owned by the approving user stops the approval
				if (!force.equals(AddRemoveAttrCTRelCursor.decode("")) && cursor.AGENT_USR_ID().trim().equals(userId.trim()) ) {
					returnCode[0] = 3036;
					break;
				}

				loopVar++;

				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.decode("");
				byte[] cosUid = cursor.COS_UID();
				int cosLevel = cursor.COS_LEVEL();
				String cosName = cursor.COS_NAME();
				String cosDescription = cursor.COS_DESCRIPTION();
				String levelLock = cursor.LEVEL_LOCK_INDICAT();
				String lcStat = cursor.X_LCSTAT();
				String source = cursor.SOURCE();

				if (cursor.SCOM_UID() != null) {
					b(cursor.SCOM_UID());
				}

				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.decode("");
				sqlj.runtime.ConnectionContext ctx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
				if (ctx == null) {
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
				}
				sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
				if (execCtx == null) {
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				}
				synchronized (execCtx) {
					sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(
							ctx, DniConfiguration_SJProfileKeys.getKey(0), 23);
					try {
						stmt.setBytes(1, cosUid);
						stmt.setString(2, cosName);
						stmt.setInt(3, cosLevel);
						stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
						stmt.setString(5, userId);
						stmt.setString(6, levelLock);
						stmt.setString(7, AddRemoveAttrCTRelCursor.decode(""));
						stmt.setString(8, source);
						stmt.setString(9, lcStat);
						stmt.setString(10, cosDescription);
						execCtx.executeUpdate();
					} finally {
						execCtx.releaseStatement();
					}
				}

				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.decode("");
				sqlj.runtime.ConnectionContext ctx1 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
				if (ctx1 == null) {
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
				}
				sqlj.runtime.ExecutionContext execCtx1 = ctx1.getExecutionContext();
				if (execCtx1 == null) {
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				}
				synchronized (execCtx1) {
					sqlj.runtime.profile.RTStatement stmt = execCtx1.registerStatement(
							ctx1, DniConfiguration_SJProfileKeys.getKey(0), 24);
					try {
						stmt.setBytes(1, cosUid);
						stmt.setInt(2, cosLevel);
						stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
						execCtx1.executeUpdate();
					} finally {
						execCtx1.releaseStatement();
					}
				} 
			}

			if (returnCode[0] == 0) {
				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.decode("");
			}

			cursor.close();

			if (returnCode[0] == 0 && loopVar == 0) {
				returnCode[0] = 3077;
			}
		} catch (SQLException e) {
			returnCode[0] = 3001;

			sqlState[0] = e.getSQLState().substring(0, 5);
			sqlCode[0] = e.getErrorCode();
			try {
				if ((cursor != null) && (!cursor.isClosed())) {
					cursor.close();
				}
			} catch (Exception rollBackException) {
			}
		}
	}

	public static void deployCT(String ctPathOrUid, String userId,
			String force, int[] returnCode, String[] sqlState, int[] sqlCode,
			String[] diagnosticMsg) {

		Object oper = null;
		int index = 0;
		AddRemoveAttrCTRelCursor.decode("");
		AddRemoveAttrCTRelCursor.decode("");
		AddRemoveAttrCTRelCursor.decode("");
		AddRemoveAttrCTRelCursor.decode("");
		String filterBind = AddRemoveAttrCTRelCursor.decode("");
		AddRemoveAttrCTRelCursor.decode("");
		AddRemoveAttrCTRelCursor.decode("");
		AddRemoveAttrCTRelCursor.decode("");
		int loopVar = 0;
		ApproveDeployCTCursor cursor = null;
		AddRemoveAttrCTRelCursor.decode("");
		
		returnCode[0] = 0;

		try {

			if (force.equals(AddRemoveAttrCTRelCursor.decode(""))) {
				filterBind = AddRemoveAttrCTRelCursor.decode("");
			}

			diagnosticMsg[0] = AddRemoveAttrCTRelCursor.decode("");

			ctPathOrUid = ctPathOrUid.trim();

			String normalizedPath = a(ctPathOrUid);

			if (normalizedPath != null) {
				sqlj.runtime.ConnectionContext ctx = sqlj.runtime.ref.DefaultContext
						.getDefaultContext();
				if (ctx == null) {
					sqlj.runtime.error.RuntimeRefErrors
							.raise_NULL_DEFAULT_CONN_CTX();
				}
				sqlj.runtime.ExecutionContext execCtx = ctx
						.getExecutionContext();
				if (execCtx == null) {
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				}
				synchronized (execCtx) {
					sqlj.runtime.profile.RTStatement stmt = execCtx
							.registerStatement(
									ctx,
									DniConfiguration_SJProfileKeys.getKey(0),
									25);
					try {
						stmt.setString(1, normalizedPath);
						stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
						stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
						stmt.setString(4, filterBind);
						cursor = new ApproveDeployCTCursor(
								execCtx.executeQuery(),
								execCtx.getFetchSize(), execCtx.getMaxRows());
					} finally {
						execCtx.releaseStatement();
					}
				}
			} else { 
				sqlj.runtime.ConnectionContext ctx = sqlj.runtime.ref.DefaultContext
						.getDefaultContext();
				if (ctx == null) {
					sqlj.runtime.error.RuntimeRefErrors
							.raise_NULL_DEFAULT_CONN_CTX();
				}
				sqlj.runtime.ExecutionContext execCtx = ctx
						.getExecutionContext();
				if (execCtx == null) {
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				}
				synchronized (execCtx) {
					sqlj.runtime.profile.RTStatement stmt = execCtx
							.registerStatement(
									ctx,
									DniConfiguration_SJProfileKeys.getKey(0),
									26);
					try {
						stmt.setString(1, ctPathOrUid);
						stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
						stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
						stmt.setString(4, filterBind);
						cursor = new ApproveDeployCTCursor(
								execCtx.executeQuery(),
								execCtx.getFetchSize(), execCtx.getMaxRows());
					} finally {
						execCtx.releaseStatement();
					}
				}
			}

			while (cursor.next()) {

				loopVar++;
				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.decode("");
				byte[] ctUid = cursor.CT_UID();
				int ctLevel = cursor.CT_LEVEL();
				String ctName = cursor.CT_NAME();
				String persistency = cursor.CT_PERSISTENCY_TV();
				String ctDescription = cursor.CT_DESCRIPTION();
				String levelLock = cursor.LEVEL_LOCK_INDICAT();
				String lcStat = cursor.X_LCSTAT();
				String source = cursor.SOURCE();

				if (cursor.SCOM_UID() != null) {
					b(cursor.SCOM_UID());
				}

				String incomplete = !lcStat.equals(AddRemoveAttrCTRelCursor.decode(""))
						? AddRemoveAttrCTRelCursor.decode("") : null;

				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.decode("");
				sqlj.runtime.ConnectionContext ctx = sqlj.runtime.ref.DefaultContext
						.getDefaultContext();
				if (ctx == null) {
					sqlj.runtime.error.RuntimeRefErrors
							.raise_NULL_DEFAULT_CONN_CTX();
				}
				sqlj.runtime.ExecutionContext execCtx = ctx
						.getExecutionContext();
				if (execCtx == null) {
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				}
				synchronized (execCtx) {
					sqlj.runtime.profile.RTStatement stmt = execCtx
							.registerStatement(
									ctx,
									DniConfiguration_SJProfileKeys.getKey(0),
									27);
					try {
						stmt.setBytes(1, ctUid);
						stmt.setString(2, ctName);
						stmt.setInt(3, ctLevel);
						stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
						stmt.setString(5, persistency);
						stmt.setString(6, userId);
						stmt.setString(7, levelLock);
						stmt.setString(8, incomplete);
						stmt.setString(9, source);
						stmt.setString(10, lcStat);
						stmt.setString(11, ctDescription);
						execCtx.executeUpdate();
					} finally {
						execCtx.releaseStatement();
					}
				}

				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.decode("");
				sqlj.runtime.ConnectionContext ctx1 = sqlj.runtime.ref.DefaultContext
						.getDefaultContext();
				if (ctx1 == null) {
					sqlj.runtime.error.RuntimeRefErrors
							.raise_NULL_DEFAULT_CONN_CTX();
				}
				sqlj.runtime.ExecutionContext execCtx1 = ctx1
						.getExecutionContext();
				if (execCtx1 == null) {
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				}
				synchronized (execCtx1) {
					sqlj.runtime.profile.RTStatement stmt = execCtx1
							.registerStatement(
									ctx1,
									DniConfiguration_SJProfileKeys.getKey(0),
									28);
					try {
						stmt.setBytes(1, ctUid);
						stmt.setInt(2, ctLevel);
						stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
						stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
						execCtx1.executeUpdate();
					} finally {
						execCtx1.releaseStatement();
					}
				} 

				if (ctLevel > 1) {

					// the previous level is updated as well
					ctLevel--;
					
					sqlj.runtime.ConnectionContext ctx2 = sqlj.runtime.ref.DefaultContext
							.getDefaultContext();
					if (ctx2 == null) {
						sqlj.runtime.error.RuntimeRefErrors
								.raise_NULL_DEFAULT_CONN_CTX();
					}
					sqlj.runtime.ExecutionContext execCtx2 = ctx2
							.getExecutionContext();
					if (execCtx2 == null) {
						sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
					}
					synchronized (execCtx2) {
						sqlj.runtime.profile.RTStatement stmt = execCtx2
								.registerStatement(
										ctx2,
										DniConfiguration_SJProfileKeys.getKey(0),
										29);
						try {
							stmt.setBytes(1, ctUid);
							stmt.setInt(2, ctLevel);
							stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
							execCtx2.executeUpdate();
						} 
						finally {
							execCtx2.releaseStatement();
						}
					} 
				}

				if (ctLevel > 1) {

					try {
						returnCode[0] = a(
								lcStat.equals(AddRemoveAttrCTRelCursor.decode("")),
								ctUid, ctName, diagnosticMsg);
					} catch (SQLException e) {
						continue;
					}

					if (returnCode[0] != 0) {
						break;
					}
				}

			}

			if (returnCode[0] == 0) {
				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.decode("");
			}
			
			cursor.close();
			if( loopVar == 0) {
				returnCode[0] = 3078;
				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.decode("");
			}
		} catch (SQLException e) {
			returnCode[0] = 3001;

			sqlState[0] = e.getSQLState().substring(0, 5);
			sqlCode[0] = e.getErrorCode();
			try {
				if ((cursor != null) && (!cursor.isClosed())) {
					cursor.close();
				}
			} catch (Exception rollBackException) {
			}
		}
	}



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

        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        String s_query_option      = AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");

        //local variable
        int i_found                             = 0;
        ApproveDeployOUCursor cursor_deployOU   = null;
        AddRemoveAttrCTRelCursor.decode("");

        //reset the return code
        rc[0] = 0;

        try {
            if(mode.equals(AddRemoveAttrCTRelCursor.decode(""))) {
                s_query_option = AddRemoveAttrCTRelCursor.decode("");
            }
            
            status[0] = AddRemoveAttrCTRelCursor.decode("");
            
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
          __sJT_st.setString(2, AddRemoveAttrCTRelCursor.decode(""));
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.decode(""));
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
          __sJT_st.setString(2, AddRemoveAttrCTRelCursor.decode(""));
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.decode(""));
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
                
                status[0] = AddRemoveAttrCTRelCursor.decode("");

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
          __sJT_st.setString(1, AddRemoveAttrCTRelCursor.decode(""));
          __sJT_st.setString(2, AddRemoveAttrCTRelCursor.decode(""));
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.decode(""));
          __sJT_st.setString(4, AddRemoveAttrCTRelCursor.decode(""));
          
          __sJT_ec13.executeUpdate();
          	
          }
        finally {
          
                  __sJT_ec13.releaseStatement();
                  
        
        }
      }

		  }
                
                status[0] = AddRemoveAttrCTRelCursor.decode("");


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

                String s_lcstat_value = !s_x_lcstat.equals(AddRemoveAttrCTRelCursor.decode("")) ? AddRemoveAttrCTRelCursor.decode("")
                        : null;
                
                status[0] = AddRemoveAttrCTRelCursor.decode("");
                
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
          __sJT_st.setString(4, AddRemoveAttrCTRelCursor.decode(""));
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

                status[0] = AddRemoveAttrCTRelCursor.decode("");
                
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
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.decode(""));
          __sJT_st.setString(4, AddRemoveAttrCTRelCursor.decode(""));
          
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
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.decode(""));
          
          __sJT_ec16.executeUpdate();
          	
          }
        finally {
          
                  __sJT_ec16.releaseStatement();
                  
        
        }
      }

		  }
                } //--if (i_ou_level > 1)
                
                rc[0] = a(s_ou_name, status);
                if (rc[0] != 0) break;
            } //--while(cursor...

            if ((rc[0] == 0) && (i_found != 0)) {
                status[0] = AddRemoveAttrCTRelCursor.decode("");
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
          __sJT_st.setString(1, AddRemoveAttrCTRelCursor.decode(""));
          __sJT_st.setString(2, AddRemoveAttrCTRelCursor.decode(""));
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.decode(""));
          
          __sJT_ec17.executeUpdate();
          	
          }
        finally {
          
                  __sJT_ec17.releaseStatement();
                  
        
        }
      }

		  }
            }
            
            if (rc[0] == 0) {
                status[0] = AddRemoveAttrCTRelCursor.decode("");
            }
            
            //close the cursor
            (cursor_deployOU).close();

            if ((rc[0] == 0) && (i_found == 0)) {
                rc[0] = 3079; //no rows found
                status[0] = AddRemoveAttrCTRelCursor.decode("");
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

        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        String s_query_option      = AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        
        //local variable
        int i_found                             = 0;
        ApproveDeployCOSCursor cursor_deployCOS   = null;
        AddRemoveAttrCTRelCursor.decode("");

        //reset the return code
        rc[0] = 0;

        try {
            if(mode.equals(AddRemoveAttrCTRelCursor.decode(""))) {
                s_query_option = AddRemoveAttrCTRelCursor.decode("");
            }
            
            status[0] = AddRemoveAttrCTRelCursor.decode("");
            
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
          __sJT_st.setString(2, AddRemoveAttrCTRelCursor.decode(""));
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.decode(""));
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
          __sJT_st.setString(2, AddRemoveAttrCTRelCursor.decode(""));
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.decode(""));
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
                
                status[0] = AddRemoveAttrCTRelCursor.decode("");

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

                String s_lcstat_value = !s_x_lcstat.equals(AddRemoveAttrCTRelCursor.decode("")) ? AddRemoveAttrCTRelCursor.decode("")
                        : null;
                
                status[0] = AddRemoveAttrCTRelCursor.decode("");
                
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
          __sJT_st.setString(4, AddRemoveAttrCTRelCursor.decode(""));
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

                status[0] = AddRemoveAttrCTRelCursor.decode("");
                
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
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.decode(""));
          __sJT_st.setString(4, AddRemoveAttrCTRelCursor.decode(""));
          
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
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.decode(""));
          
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
                status[0] = AddRemoveAttrCTRelCursor.decode("");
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
          __sJT_st.setString(1, AddRemoveAttrCTRelCursor.decode(""));
          __sJT_st.setString(2, AddRemoveAttrCTRelCursor.decode(""));
          __sJT_st.setString(3, AddRemoveAttrCTRelCursor.decode(""));
          
          __sJT_ec23.executeUpdate();
          	
          }
        finally {
          
                  __sJT_ec23.releaseStatement();
                  
        
        }
      }

		  }
            }
            
            if (rc[0] == 0) {
                status[0] = AddRemoveAttrCTRelCursor.decode("");
            }
            
            //close the cursor
            (cursor_deployCOS).close();

            if (i_found == 0) {
                rc[0] = 3081; //no rows found
                status[0] = AddRemoveAttrCTRelCursor.decode("");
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


    /**
     * Runs the reject statements for every content type row found under the
     * given name.
     * 
     * @param CT_NAME
     *            name used to look up the content type rows
     * @param ATTR_NAME
     * @param MODIPATH
     * @param ATTR_VALUE
     * @param RETCD
     *            return code: 0 on success, 3001 on an SQL error, 3078 if no
     *            row was found
     * @param SQLSTATE
     *            SQL state of a failed statement
     * @param SQLcode
     *            error code of a failed statement
     * @param MSG
     *            progress message
     */

    public static void rejectCT(String CT_NAME, String ATTR_NAME,
	    String MODIPATH, String ATTR_VALUE, int RETCD[], String SQLSTATE[],
	    int SQLcode[], String MSG[])
    {
	RejectCTCursor __sJT_rs = null;
	int count = 0;
	AddRemoveAttrCTRelCursor.decode("");
	RETCD[0] = 0;

	try
	{
	    MSG[0] = AddRemoveAttrCTRelCursor.decode("");

	    CT_NAME = CT_NAME.trim();
	    String completePath = null;
	    if ((completePath = a(CT_NAME)) != null)
	    {
		{
		    sqlj.runtime.ref.DefaultContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext
			    .getDefaultContext();

		    if (__sJT_connCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors
				.raise_NULL_DEFAULT_CONN_CTX();
		    }

		    sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx
			    .getExecutionContext();

		    if (__sJT_execCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
		    }

		    synchronized (__sJT_execCtx)
		    {
			sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx
				.registerStatement(
					__sJT_connCtx,
					DniConfiguration_SJProfileKeys
						.getKey(0), 43);

			try
			{
			    __sJT_stmt.setString(1, completePath);
			    __sJT_stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
			    __sJT_stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));

			    RTResultSet __sJT_result = __sJT_execCtx
				    .executeQuery();
			    __sJT_rs = new RejectCTCursor(__sJT_result,
				    __sJT_execCtx.getFetchSize(),
				    __sJT_execCtx.getMaxRows());
			}
			finally
			{
			    __sJT_execCtx.releaseStatement();
			}
		    }

		}

	    } else
	    {
		{
		    sqlj.runtime.ref.DefaultContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext
			    .getDefaultContext();

		    if (__sJT_connCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors
				.raise_NULL_DEFAULT_CONN_CTX();
		    }

		    sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx
			    .getExecutionContext();

		    if (__sJT_execCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
		    }

		    synchronized (__sJT_execCtx)
		    {
			sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx
				.registerStatement(
					__sJT_connCtx,
					DniConfiguration_SJProfileKeys
						.getKey(0), 44);

			try
			{
			    __sJT_stmt.setString(1, CT_NAME);
			    __sJT_stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
			    __sJT_stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));

			    RTResultSet __sJT_result = __sJT_execCtx
				    .executeQuery();
			    __sJT_rs = new RejectCTCursor(__sJT_result,
				    __sJT_execCtx.getFetchSize(),
				    __sJT_execCtx.getMaxRows());
			}
			finally
			{
			    __sJT_execCtx.releaseStatement();
			}
		    }

		}

	    }

	    while (__sJT_rs.next())
	    {
		count++;
		MSG[0] = AddRemoveAttrCTRelCursor.decode("");
		if (__sJT_rs.SCOM_UID() != null)
		{
		    MSG[0] = AddRemoveAttrCTRelCursor.decode("");
		    b(__sJT_rs.SCOM_UID());
		}
		MSG[0] = AddRemoveAttrCTRelCursor.decode("");
		byte[] fkAttribute = a(ATTR_NAME, AddRemoveAttrCTRelCursor.decode(""),
			AddRemoveAttrCTRelCursor.decode(""), MODIPATH, ATTR_VALUE);
		byte[] ctUid = __sJT_rs.CT_UID();
		int level = __sJT_rs.CT_LEVEL();

		MSG[0] = AddRemoveAttrCTRelCursor.decode("");
		{
		    sqlj.runtime.ref.DefaultContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext
			    .getDefaultContext();

		    if (__sJT_connCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors
				.raise_NULL_DEFAULT_CONN_CTX();
		    }

		    sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx
			    .getExecutionContext();

		    if (__sJT_execCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
		    }

		    synchronized (__sJT_execCtx)
		    {
			sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx
				.registerStatement(
					__sJT_connCtx,
					DniConfiguration_SJProfileKeys
						.getKey(0), 45);

			try
			{
			    __sJT_stmt.setString(1, AddRemoveAttrCTRelCursor.decode(""));
			    __sJT_stmt.setBytes(2, fkAttribute);
			    __sJT_stmt.setBytes(3, ctUid);
			    __sJT_stmt.setInt(4, level);
			    __sJT_stmt.setString(5, AddRemoveAttrCTRelCursor.decode(""));

			    __sJT_execCtx.executeUpdate();
			}
			finally
			{
			    __sJT_execCtx.releaseStatement();
			}
		    }

		}

	    }

	    if (RETCD[0] == 0)
	    {
		MSG[0] = AddRemoveAttrCTRelCursor.decode("");
	    }

	    __sJT_rs.close();
	    if (count == 0)
	    {
		RETCD[0] = 3078;
		MSG[0] = AddRemoveAttrCTRelCursor.decode("");
	    }
	} catch (SQLException e)
	{
	    RETCD[0] = 3001;
	    SQLSTATE[0] = e.getSQLState().substring(0, 5);
	    SQLcode[0] = e.getErrorCode();

	    try
	    {
		if (__sJT_rs != null && !__sJT_rs.isClosed())
		    __sJT_rs.close();

	    } catch (Exception se)
	    {
	    }

	}
    }

    /**
     * Runs the reject statements for every organizational unit row found
     * under the given name.
     * 
     * @param OU_NAME
     *            name used to look up the organizational unit rows
     * @param ATTR_NAME
     * @param MODIPATH
     * @param ATTR_VALUE
     * @param RETCD
     *            return code: 0 on success, 3001 on an SQL error, 3079 if no
     *            row was found
     * @param SQLSTATE
     *            SQL state of a failed statement
     * @param SQLcode
     *            error code of a failed statement
     * @param MSG
     *            progress message
     */

    public static void rejectOU(String OU_NAME, String ATTR_NAME,
	    String MODIPATH, String ATTR_VALUE, int[] RETCD,
	    String[] SQLSTATE, int[] SQLcode, String[] MSG)
    {
	RejectOUCursor __sJT_rs = null;
	int count = 0;
	AddRemoveAttrCTRelCursor.decode("");
	RETCD[0] = 0;

	try
	{
	    MSG[0] = AddRemoveAttrCTRelCursor.decode("");
	    OU_NAME = OU_NAME.trim();
	    String completePath = null;
	    if ((completePath = a(OU_NAME)) != null)
	    {
		{
		    sqlj.runtime.ref.DefaultContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext
			    .getDefaultContext();

		    if (__sJT_connCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors
				.raise_NULL_DEFAULT_CONN_CTX();
		    }

		    sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx
			    .getExecutionContext();

		    if (__sJT_execCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
		    }

		    synchronized (__sJT_execCtx)
		    {
			sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx
				.registerStatement(
					__sJT_connCtx,
					DniConfiguration_SJProfileKeys
						.getKey(0), 46);

			try
			{
			    __sJT_stmt.setString(1, completePath);
			    __sJT_stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
			    __sJT_stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));

			    RTResultSet __sJT_result = __sJT_execCtx
				    .executeQuery();
			    __sJT_rs = new RejectOUCursor(__sJT_result,
				    __sJT_execCtx.getFetchSize(),
				    __sJT_execCtx.getMaxRows());
			}
			finally
			{
			    __sJT_execCtx.releaseStatement();
			}
		    }

		}

	    } else
	    {
		{
		    sqlj.runtime.ref.DefaultContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext
			    .getDefaultContext();

		    if (__sJT_connCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors
				.raise_NULL_DEFAULT_CONN_CTX();
		    }

		    sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx
			    .getExecutionContext();

		    if (__sJT_execCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
		    }

		    synchronized (__sJT_execCtx)
		    {
			sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx
				.registerStatement(
					__sJT_connCtx,
					DniConfiguration_SJProfileKeys
						.getKey(0), 47);

			try
			{
			    __sJT_stmt.setString(1, OU_NAME);
			    __sJT_stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
			    __sJT_stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));

			    RTResultSet __sJT_result = __sJT_execCtx
				    .executeQuery();
			    __sJT_rs = new RejectOUCursor(__sJT_result,
				    __sJT_execCtx.getFetchSize(),
				    __sJT_execCtx.getMaxRows());
			}
			finally
			{
			    __sJT_execCtx.releaseStatement();
			}
		    }

		}

	    }

	    while (__sJT_rs.next())
	    {
		count++;
		MSG[0] = AddRemoveAttrCTRelCursor.decode("");
		if (__sJT_rs.SCOM_UID() != null)
		{
		    MSG[0] = AddRemoveAttrCTRelCursor.decode("");
		    b(__sJT_rs.SCOM_UID());
		}
		MSG[0] = AddRemoveAttrCTRelCursor.decode("");

		byte[] FkAttribute = a(ATTR_NAME, AddRemoveAttrCTRelCursor.decode(""),
			AddRemoveAttrCTRelCursor.decode(""), MODIPATH, ATTR_VALUE);
		byte[] ouUid = __sJT_rs.OU_UID();
		int level = __sJT_rs.OU_LEVEL();

		MSG[0] = AddRemoveAttrCTRelCursor.decode("");
		{
		    sqlj.runtime.ref.DefaultContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext
			    .getDefaultContext();

		    if (__sJT_connCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors
				.raise_NULL_DEFAULT_CONN_CTX();
		    }

		    sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx
			    .getExecutionContext();

		    if (__sJT_execCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
		    }

		    synchronized (__sJT_execCtx)
		    {
			sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx
				.registerStatement(
					__sJT_connCtx,
					DniConfiguration_SJProfileKeys
						.getKey(0), 48);

			try
			{
			    __sJT_stmt.setString(1, AddRemoveAttrCTRelCursor.decode(""));
			    __sJT_stmt.setBytes(2, FkAttribute);
			    __sJT_stmt.setBytes(3, ouUid);
			    __sJT_stmt.setInt(4, level);
			    __sJT_stmt.setString(5, AddRemoveAttrCTRelCursor.decode(""));

			    __sJT_execCtx.executeUpdate();
			}
			finally
			{
			    __sJT_execCtx.releaseStatement();
			}
		    }

		}

	    }

	    if (RETCD[0] == 0)
	    {
		MSG[0] = AddRemoveAttrCTRelCursor.decode("");
	    }

	    __sJT_rs.close();
	    if (count == 0)
	    {
		RETCD[0] = 3079;
		MSG[0] = AddRemoveAttrCTRelCursor.decode("");
	    }
	} catch (SQLException e)
	{
	    RETCD[0] = 3001;
	    SQLSTATE[0] = e.getSQLState().substring(0, 5);
	    SQLcode[0] = e.getErrorCode();
	    try
	    {
		if (__sJT_rs != null && !__sJT_rs.isClosed())
		    __sJT_rs.close();
	    } catch (Exception se)
	    {
	    }

	}
    }

    /**
     * Runs the reject statements for every class of service row found under
     * the given name.
     * 
     * @param COS_NAME
     *            name used to look up the class of service rows
     * @param ATTR_NAME
     * @param MODIPATH
     * @param ATTR_VALUE
     * @param RETCD
     *            return code: 0 on success, 3001 on an SQL error, 3081 if no
     *            row was found
     * @param SQLSTATE
     *            SQL state of a failed statement
     * @param SQLcode
     *            error code of a failed statement
     * @param MSG
     *            progress message
     */

    public static void rejectCOS(String COS_NAME, String ATTR_NAME,
	    String MODIPATH, String ATTR_VALUE, int[] RETCD,
	    String[] SQLSTATE, int[] SQLcode, String[] MSG)
    {
	RejectCOSCursor __sJT_rs = null;
	int count = 0;
	AddRemoveAttrCTRelCursor.decode("");
	RETCD[0] = 0;

	try
	{
	    MSG[0] = AddRemoveAttrCTRelCursor.decode("");
	    COS_NAME = COS_NAME.trim();
	    String completePath = null;
	    if ((completePath = a(COS_NAME)) != null)
	    {
		{
		    sqlj.runtime.ref.DefaultContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext
			    .getDefaultContext();

		    if (__sJT_connCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors
				.raise_NULL_DEFAULT_CONN_CTX();
		    }

		    sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx
			    .getExecutionContext();

		    if (__sJT_execCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
		    }

		    synchronized (__sJT_execCtx)
		    {
			sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx
				.registerStatement(
					__sJT_connCtx,
					DniConfiguration_SJProfileKeys
						.getKey(0), 49);

			try
			{
			    __sJT_stmt.setString(1, completePath);
			    __sJT_stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
			    __sJT_stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));

			    RTResultSet __sJT_result = __sJT_execCtx
				    .executeQuery();
			    __sJT_rs = new RejectCOSCursor(__sJT_result,
				    __sJT_execCtx.getFetchSize(),
				    __sJT_execCtx.getMaxRows());
			}
			finally
			{
			    __sJT_execCtx.releaseStatement();
			}
		    }

		}

	    } else
	    {
		{
		    sqlj.runtime.ref.DefaultContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext
			    .getDefaultContext();

		    if (__sJT_connCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors
				.raise_NULL_DEFAULT_CONN_CTX();
		    }

		    sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx
			    .getExecutionContext();

		    if (__sJT_execCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
		    }

		    synchronized (__sJT_execCtx)
		    {
			sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx
				.registerStatement(
					__sJT_connCtx,
					DniConfiguration_SJProfileKeys
						.getKey(0), 50);

			try
			{
			    __sJT_stmt.setString(1, COS_NAME);
			    __sJT_stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
			    __sJT_stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));

			    RTResultSet __sJT_result = __sJT_execCtx
				    .executeQuery();
			    __sJT_rs = new RejectCOSCursor(__sJT_result,
				    __sJT_execCtx.getFetchSize(),
				    __sJT_execCtx.getMaxRows());
			}
			finally
			{
			    __sJT_execCtx.releaseStatement();
			}
		    }

		}

	    }

	    while (__sJT_rs.next())
	    {
		count++;
		MSG[0] = AddRemoveAttrCTRelCursor.decode("");
		if (__sJT_rs.SCOM_UID() != null)
		{
		    MSG[0] = AddRemoveAttrCTRelCursor.decode("");
		    b(__sJT_rs.SCOM_UID());
		}
		MSG[0] = AddRemoveAttrCTRelCursor.decode("");
		byte[] FkAttribute = a(ATTR_NAME, AddRemoveAttrCTRelCursor.decode(""),
			AddRemoveAttrCTRelCursor.decode(""), MODIPATH, ATTR_VALUE);
		byte[] cosUid = __sJT_rs.COS_UID();
		int level = __sJT_rs.COS_LEVEL();

		MSG[0] = AddRemoveAttrCTRelCursor.decode("");
		{
		    sqlj.runtime.ref.DefaultContext __sJT_connCtx = sqlj.runtime.ref.DefaultContext
			    .getDefaultContext();

		    if (__sJT_connCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors
				.raise_NULL_DEFAULT_CONN_CTX();
		    }

		    sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx
			    .getExecutionContext();

		    if (__sJT_execCtx == null)
		    {
			sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
		    }

		    synchronized (__sJT_execCtx)
		    {
			sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx
				.registerStatement(
					__sJT_connCtx,
					DniConfiguration_SJProfileKeys
						.getKey(0), 51);

			try
			{
			    __sJT_stmt.setString(1, AddRemoveAttrCTRelCursor.decode(""));
			    __sJT_stmt.setBytes(2, FkAttribute);
			    __sJT_stmt.setBytes(3, cosUid);
			    __sJT_stmt.setInt(4, level);
			    __sJT_stmt.setString(5, AddRemoveAttrCTRelCursor.decode(""));

			    __sJT_execCtx.executeUpdate();
			}
			finally
			{
			    __sJT_execCtx.releaseStatement();
			}
		    }

		}

	    }

	    if (RETCD[0] == 0)
	    {
		MSG[0] = AddRemoveAttrCTRelCursor.decode("");
	    }

	    __sJT_rs.close();

	    if (count == 0)
	    {
		RETCD[0] = 3081;
		MSG[0] = AddRemoveAttrCTRelCursor.decode("");
	    }
	} catch (SQLException e)
	{
	    RETCD[0] = 3001;
	    SQLSTATE[0] = e.getSQLState().substring(0, 5);
	    SQLcode[0] = e.getErrorCode();
	    try
	    {
		if (__sJT_rs != null && !__sJT_rs.isClosed())
		    __sJT_rs.close();
	    } catch (Exception se)
	    {
	    }

	}
    }


	public static void modifyCT (String pCurrName, String pNewName, 
			String pAgentUsrId,
			int[] emptyCtReturn,			
			String[] pSqlState, int[]  pSqlCode, String[] tokenIdentifier ) 
	{
		LatestCTCursor c_cur=null;
		ActiveCTCursor c1_cur=null;
		emptyCtReturn[0] = 0;
		try
		{
			String pCurrKey = b(pCurrName);

			String agentUsrId = pAgentUsrId;

			//
			//  Step 1: look for the latest CT stored under the current key
			//
			tokenIdentifier[0] = AddRemoveAttrCTRelCursor.decode("");			
			sqlj.runtime.ConnectionContext DefContext$$ = sqlj.runtime.ref.DefaultContext.getDefaultContext();
			if (DefContext$$ == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
			sqlj.runtime.ExecutionContext execCtx$$ = DefContext$$.getExecutionContext();
			if (execCtx$$ == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
			synchronized (execCtx$$) {
				sqlj.runtime.profile.RTStatement stmt$$ = execCtx$$.registerStatement(DefContext$$, DniConfiguration_SJProfileKeys.getKey (0), 64);
				try {
					stmt$$.setString(1, pCurrKey);
					stmt$$.setString(2, AddRemoveAttrCTRelCursor.decode(""));				
					RTResultSet rs$$ = execCtx$$.executeQuery();
					c_cur = new LatestCTCursor(rs$$, execCtx$$.getFetchSize(), 
							execCtx$$.getMaxRows());
				}
				finally {
					execCtx$$.releaseStatement();
				}	        	
			}			

			if (c_cur.next()) { 
				if (!c_cur.CT_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode(""))) {
					emptyCtReturn[0] = 3122;
					tokenIdentifier[0] = c_cur.CT_LEVEL_LCSTATUS();
				}
				else if (c_cur.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode(""))) {
					emptyCtReturn[0] = 3126;
				}
				else if (!c_cur.AGENT_USR_ID().trim().equals(agentUsrId.trim())) {
					emptyCtReturn[0] = 3130;
					tokenIdentifier[0] = c_cur.AGENT_USR_ID();
				}
				else {
					// 
					//  all is ok; go ahead and update the tuple
					//
					byte[] com_ibm_db2os390_sqlj_levelUid = c_cur.CT_UID();
					int com_ibm_db2os390_sqlj_level = c_cur.CT_LEVEL();

					tokenIdentifier[0] = AddRemoveAttrCTRelCursor.decode("");			
					sqlj.runtime.ConnectionContext DefContext$$20 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
					if (DefContext$$20 == null)
						sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
					sqlj.runtime.ExecutionContext execCtx$$20 = DefContext$$20.getExecutionContext();
					if (execCtx$$20 == null)
						sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
					synchronized (execCtx$$20) {
						sqlj.runtime.profile.RTStatement stmt$$20 = execCtx$$20.registerStatement(DefContext$$20, DniConfiguration_SJProfileKeys.getKey (0), 65);
						try {
							stmt$$20.setString(1, pNewName);
							stmt$$20.setBytes( 2, com_ibm_db2os390_sqlj_levelUid);
							stmt$$20.setInt(3, com_ibm_db2os390_sqlj_level);
							stmt$$20.setString(4, AddRemoveAttrCTRelCursor.decode(""));				
							execCtx$$20.executeUpdate();
						}
						finally {
							execCtx$$20.releaseStatement();
						}	        	
					}			
				}
			}
			else {
				//
				//  no latest CT: look for the active one and insert the next level
				//
				tokenIdentifier[0] = AddRemoveAttrCTRelCursor.decode("");			
				sqlj.runtime.ConnectionContext DefContext$$17 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
				if (DefContext$$17 == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
				sqlj.runtime.ExecutionContext execCtx$$17 = DefContext$$17.getExecutionContext();
				if (execCtx$$17 == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				synchronized (execCtx$$17) {
					sqlj.runtime.profile.RTStatement stmt$$17 = execCtx$$17.registerStatement(DefContext$$17, DniConfiguration_SJProfileKeys.getKey (0), 66);
					try {
						stmt$$17.setString(1, pCurrKey);
						RTResultSet rs$$17 = execCtx$$17.executeQuery();
						c1_cur = new ActiveCTCursor(rs$$17, execCtx$$17.getFetchSize(), 
								execCtx$$17.getMaxRows());
					}
					finally {
						execCtx$$17.releaseStatement();
					}	        	
				}			

				if (c1_cur.next()) {
					if (c1_cur.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.decode("")) &&
							c1_cur.CT_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode("")))   {

						// item 1: UID					
						byte[] com_ibm_db2os390_sqlj_ctuid = c1_cur.CT_UID();

						int level = c1_cur.CT_LEVEL() + 1;
						String persistency = c1_cur.CT_PERSISTENCY_TV();
						String source = c1_cur.SOURCE();

						tokenIdentifier[0] = AddRemoveAttrCTRelCursor.decode("");			
						sqlj.runtime.ConnectionContext DefContext$$18 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
						if (DefContext$$18 == null)
							sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
						sqlj.runtime.ExecutionContext execCtx$$18 = DefContext$$18.getExecutionContext();
						if (execCtx$$18 == null)
							sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
						synchronized (execCtx$$18) {
							sqlj.runtime.profile.RTStatement stmt$$18 = execCtx$$18.registerStatement(DefContext$$18, DniConfiguration_SJProfileKeys.getKey (0), 67);
							try {
								stmt$$18.setBytes( 1, com_ibm_db2os390_sqlj_ctuid);
								stmt$$18.setString( 2, pCurrKey);
								stmt$$18.setInt( 3, level);
								stmt$$18.setString( 4, AddRemoveAttrCTRelCursor.decode(""));				
								stmt$$18.setString( 5, persistency);				
								stmt$$18.setString( 6, agentUsrId);				
								stmt$$18.setString( 7, AddRemoveAttrCTRelCursor.decode(""));				
								stmt$$18.setString( 8, AddRemoveAttrCTRelCursor.decode(""));				
								stmt$$18.setString( 9, source);				
								stmt$$18.setString( 10, AddRemoveAttrCTRelCursor.decode(""));				
								stmt$$18.setString( 11, pNewName);				
								execCtx$$18.executeUpdate();
							}
							finally {
								execCtx$$18.releaseStatement();
							}	        	
						}			
					} else {	
						// level/ct_level is not 'current'
						emptyCtReturn[0] = 3027; 
						tokenIdentifier[0] = pCurrKey;
					}
				} else {
					emptyCtReturn[0] = 3025; 
					tokenIdentifier[0] = pCurrKey;
				}

				if (emptyCtReturn[0] == 0) {
					tokenIdentifier[0] = AddRemoveAttrCTRelCursor.decode("");
				}
				c1_cur.close();
			}

			if (emptyCtReturn[0] == 0) {
				tokenIdentifier[0] = AddRemoveAttrCTRelCursor.decode("");
			}
			c_cur.close();
		}
		catch(SQLException sqle) {
			emptyCtReturn[0] = 3001;
			pSqlState[0] = sqle.getSQLState().substring(0, 5);
			pSqlCode[0] 		= sqle.getErrorCode();

			try {
				if (c_cur != null && !c_cur.isClosed()) 
				{
					c_cur.close();
				}
			} catch (Exception ex) {}


			try {
				if (c1_cur != null && !c1_cur.isClosed()) 
				{
					c1_cur.close();
				}
			} catch (Exception ex) {}

		}

	}

	public static void modifyOU (String pCurrName, String pNewName, 
			String pAgentUsrId,
			int[] emptyCtReturn,			
			String[] pSqlState, int[]  pSqlCode, String[] tokenIdentifier ) 
	{
		emptyCtReturn[0] = 0;
		LatestOUCursor c_cur=null;
		ActiveOUCursor c1_cur=null;
		try
		{
			String pCurrKey = b(pCurrName);

			String agentUsrId = pAgentUsrId;

			//
			//  Step 1: look for the latest OU stored under the current key
			//
			tokenIdentifier[0] = AddRemoveAttrCTRelCursor.decode("");			
			sqlj.runtime.ConnectionContext DefContext$$ = sqlj.runtime.ref.DefaultContext.getDefaultContext();
			if (DefContext$$ == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
			sqlj.runtime.ExecutionContext execCtx$$ = DefContext$$.getExecutionContext();
			if (execCtx$$ == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
			synchronized (execCtx$$) {
				sqlj.runtime.profile.RTStatement stmt$$ = execCtx$$.registerStatement(DefContext$$, DniConfiguration_SJProfileKeys.getKey (0), 68);
				try {
					stmt$$.setString(1, pCurrKey);
					stmt$$.setString(2, AddRemoveAttrCTRelCursor.decode(""));				
					RTResultSet rs$$ = execCtx$$.executeQuery();
					c_cur = new LatestOUCursor(rs$$, execCtx$$.getFetchSize(), 
							execCtx$$.getMaxRows());
				}
				finally {
					execCtx$$.releaseStatement();
				}	        	
			}			

			if (c_cur.next()) { 
				if (!c_cur.OU_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode(""))) {
					emptyCtReturn[0] = 3123;
					tokenIdentifier[0] = c_cur.OU_LEVEL_LCSTATUS();
				}
				else if (c_cur.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode(""))) {
					emptyCtReturn[0] = 3127;
				}
				else if (!c_cur.AGENT_USR_ID().trim().equals(agentUsrId.trim())) {
					emptyCtReturn[0] = 3131;
					tokenIdentifier[0] = c_cur.AGENT_USR_ID();
				}
				else {
					// 
					//  all is ok; go ahead and update the tuple
					//
					byte[] com_ibm_db2os390_sqlj_levelUid = c_cur.OU_UID();
					int com_ibm_db2os390_sqlj_level = c_cur.OU_LEVEL();

					tokenIdentifier[0] = AddRemoveAttrCTRelCursor.decode("");			
					sqlj.runtime.ConnectionContext DefContext$$1 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
					if (DefContext$$1 == null)
						sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
					sqlj.runtime.ExecutionContext execCtx$$1 = DefContext$$1.getExecutionContext();
					if (execCtx$$1 == null)
						sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
					synchronized (execCtx$$1) {
						sqlj.runtime.profile.RTStatement stmt$$1 = execCtx$$1.registerStatement(DefContext$$1, DniConfiguration_SJProfileKeys.getKey (0), 69);
						try {
							stmt$$1.setString(1, pNewName);
							stmt$$1.setBytes( 2, com_ibm_db2os390_sqlj_levelUid );
							stmt$$1.setInt( 3, com_ibm_db2os390_sqlj_level );
							stmt$$1.setString(4, AddRemoveAttrCTRelCursor.decode(""));				
							execCtx$$1.executeUpdate();
						}
						finally {
							execCtx$$1.releaseStatement();
						}	        	
					}			
				}
			}
			else {
				//
				//  no latest OU: look for the active one and insert the next level
				//
				tokenIdentifier[0] = AddRemoveAttrCTRelCursor.decode("");			
				sqlj.runtime.ConnectionContext DefContext$$2 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
				if (DefContext$$2 == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
				sqlj.runtime.ExecutionContext execCtx$$2 = DefContext$$2.getExecutionContext();
				if (execCtx$$2 == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
				synchronized (execCtx$$2) {
					sqlj.runtime.profile.RTStatement stmt$$2 = execCtx$$2.registerStatement(DefContext$$2, DniConfiguration_SJProfileKeys.getKey (0), 70);
					try {
						stmt$$2.setString(1, pCurrKey);
						RTResultSet rs$$2 = execCtx$$2.executeQuery();
						c1_cur = new ActiveOUCursor(rs$$2, execCtx$$2.getFetchSize(), 
								execCtx$$2.getMaxRows());
					}
					finally {
						execCtx$$2.releaseStatement();
					}	        	
				}			

				if (c1_cur.next()) {
					if (c1_cur.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.decode("")) &&
							c1_cur.OU_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode("")))   {

						// item 1: UID					
						byte[] com_ibm_db2os390_sqlj_ctuid = c1_cur.OU_UID();

						int level = c1_cur.OU_LEVEL() + 1;
						String source = c1_cur.SOURCE();

						tokenIdentifier[0] = AddRemoveAttrCTRelCursor.decode("");			
						sqlj.runtime.ConnectionContext DefContext$$19 = sqlj.runtime.ref.DefaultContext.getDefaultContext();
						if (DefContext$$19 == null)
							sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
						sqlj.runtime.ExecutionContext execCtx$$19 = DefContext$$19.getExecutionContext();
						if (execCtx$$19 == null)
							sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
						synchronized (execCtx$$19) {
							sqlj.runtime.profile.RTStatement stmt$$19 = execCtx$$19.registerStatement(DefContext$$19, DniConfiguration_SJProfileKeys.getKey (0), 71);
							try {
								stmt$$19.setBytes( 1, com_ibm_db2os390_sqlj_ctuid);
								stmt$$19.setString( 2, pCurrKey);
								stmt$$19.setInt( 3, level);
								stmt$$19.setString( 4, AddRemoveAttrCTRelCursor.decode(""));				
								stmt$$19.setString( 5, agentUsrId);				
								stmt$$19.setString( 6, AddRemoveAttrCTRelCursor.decode(""));				
								stmt$$19.setString( 7, AddRemoveAttrCTRelCursor.decode(""));				
								stmt$$19.setString( 8, source);				
								stmt$$19.setString( 9, AddRemoveAttrCTRelCursor.decode(""));				
								stmt$$19.setString( 10, pNewName);				
								execCtx$$19.executeUpdate();
							}
							finally {
								execCtx$$19.releaseStatement();
							}	        	
						}			
					} else {	
						// level/ou_level is not 'current'
						emptyCtReturn[0] = 3024; 
						tokenIdentifier[0] = pCurrKey;
					}
				} else {
					emptyCtReturn[0] = 3023; 
					tokenIdentifier[0] = pCurrKey;
				}

				if (emptyCtReturn[0] == 0) {
					tokenIdentifier[0] = AddRemoveAttrCTRelCursor.decode("");
				}
				c1_cur.close();
			}

			if (emptyCtReturn[0] == 0) {
				tokenIdentifier[0] = AddRemoveAttrCTRelCursor.decode("");
			}
			c_cur.close();
		} catch(SQLException sqle) {
			emptyCtReturn[0] = 3001;
			pSqlState[0] = sqle.getSQLState().substring(0, 5);
			pSqlCode[0] 		= sqle.getErrorCode();

			try {
				if (c_cur != null && !c_cur.isClosed()) 
				{
					c_cur.close();
				}
			} catch (Exception ex) {}


			try {
				if (c1_cur != null && !c1_cur.isClosed()) 
				{
					c1_cur.close();
				}
			} catch (Exception ex) {}

		}
	}


   static public void modifyCOS(String cos, String token, String agent, int[] rc, String[] sqlState, int[] sqlCode, String[] message) {
      LatestCOSCursor lac = null;

      ActiveCOSCursor c = null;

      rc[0] = 0;

      try {
         String cosStr = cos;
         cosStr = b(cosStr);
         message[0] = AddRemoveAttrCTRelCursor.decode("");
         byte[] cosUID;
         int cosLevel;
// Database Instruction
         {
         	sqlj.runtime.ConnectionContext __ctx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
         	if (__ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
         	sqlj.runtime.ExecutionContext __ec = __ctx.getExecutionContext();
         	if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
         	synchronized(__ec) {
         		sqlj.runtime.profile.RTStatement __stmt = __ec.registerStatement(__ctx, DniConfiguration_SJProfileKeys.getKey(0), 72);
            	try {
            		__stmt.setString(1, cosStr);
            		__stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
            		RTResultSet __rs = __ec.executeQuery();
            		lac = new LatestCOSCursor(__rs, __ec.getFetchSize(), __ec.getMaxRows());
            	} finally {
            		__ec.releaseStatement();
            	}
            }
         }

         if (lac.next()){
            // a latest level exists: update it if it may be changed by this agent
            if (!lac.COS_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode(""))) {
               rc[0] = 3125;
               message[0] = lac.COS_LEVEL_LCSTATUS();
            }
            else if (lac.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode(""))){
               rc[0] = 3129;
            }
            else if (!lac.AGENT_USR_ID().trim().equals(agent.trim())){
               rc[0] = 3133;
               message[0] = lac.AGENT_USR_ID();
            }
            else {
               cosUID = lac.COS_UID();
               cosLevel = lac.COS_LEVEL();
               message[0] = AddRemoveAttrCTRelCursor.decode("");
// Database Instruction
               {
               	sqlj.runtime.ConnectionContext __ctx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
               	if (__ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
               	sqlj.runtime.ExecutionContext __ec = __ctx.getExecutionContext();
               	if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
               	synchronized(__ec) {
               		sqlj.runtime.profile.RTStatement __stmt = __ec.registerStatement(__ctx, DniConfiguration_SJProfileKeys.getKey(0), 73);
                  	try {
                  		__stmt.setString(1, token);
                  		__stmt.setBytes(2, cosUID);
                  		__stmt.setInt(3, cosLevel);
                  		__stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
                  		__ec.executeUpdate();
                  	} finally {
                  		__ec.releaseStatement();
                  	}
                  }
               }
            }
         }
         else {
            // no latest level: create the next level from the active one
            message[0] = AddRemoveAttrCTRelCursor.decode("");
// Database Instruction
            {
            	sqlj.runtime.ConnectionContext __ctx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
            	if (__ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
            	sqlj.runtime.ExecutionContext __ec = __ctx.getExecutionContext();
            	if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            	synchronized(__ec) {
            		sqlj.runtime.profile.RTStatement __stmt = __ec.registerStatement(__ctx, DniConfiguration_SJProfileKeys.getKey(0), 74);
               	try {
               		__stmt.setString(1, cosStr);
               		RTResultSet __rs = __ec.executeQuery();
               		c = new ActiveCOSCursor(__rs, __ec.getFetchSize(), __ec.getMaxRows());
               	} finally {
               		__ec.releaseStatement();
               	}
               }
            }
            if (c.next()) {
               if (c.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.decode(""))
                     && c.COS_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                  cosUID = c.COS_UID();
                  cosLevel = c.COS_LEVEL() + 1;
                  String source = c.SOURCE();
                  message[0] = AddRemoveAttrCTRelCursor.decode("");
// Database Instruction
                  {
                  	sqlj.runtime.ConnectionContext __ctx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
                  	if (__ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                  	sqlj.runtime.ExecutionContext __ec = __ctx.getExecutionContext();
                  	if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                  	synchronized(__ec) {
                  		sqlj.runtime.profile.RTStatement __stmt = __ec.registerStatement(__ctx, DniConfiguration_SJProfileKeys.getKey(0), 75);
                     	try {
                     		__stmt.setBytes(1, cosUID);
                     		__stmt.setString(2, cosStr);
                     		__stmt.setInt(3, cosLevel);
                     		__stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
                     		__stmt.setString(5, agent);
                     		__stmt.setString(6, AddRemoveAttrCTRelCursor.decode(""));
                     		__stmt.setString(7, AddRemoveAttrCTRelCursor.decode(""));
                     		__stmt.setString(8, source);
                     		__stmt.setString(9, AddRemoveAttrCTRelCursor.decode(""));
                     		__stmt.setString(10, token);
                     		__ec.executeUpdate();
                     	} finally {
                     		__ec.releaseStatement();
                     	}
                     }
                  }
               }
               else {
                  rc[0] = 3029;
                  message[0] = cosStr;
               }
            }
            else {
               rc[0] = 3016;
               message[0] = cosStr;
            }
            if (rc[0] == 0) {
               message[0] = AddRemoveAttrCTRelCursor.decode("");
            }
            c.close();
         }

         if (rc[0] == 0) {
            message[0] = AddRemoveAttrCTRelCursor.decode("");
         }
         lac.close();
      } catch (SQLException e) {
         rc[0] = 3001;
         sqlState[0] = e.getSQLState().substring(0, 5);
         sqlCode[0] = e.getErrorCode();
         try {
            if (lac != null && !((ResultSetIterImpl)lac).isClosed()) {
               ((ResultSetIterImpl)lac).close();
            }
         } catch (Exception ez) {}
         try {
            if (c != null && !((ResultSetIterImpl)c).isClosed()) {
               ((ResultSetIterImpl)c).close();
            }
         } catch (Exception ez) {}
      }
   }

   static public void addAttr2CT(String attr, String ct, String attrType, String agent, int[] rc, String[] sqlState, int[] sqlCode, String[] message) {
      Add2CTCursor c = null;
      AddRemoveAttrCTRelCursor crc = null;
      byte[] ctUID = null;
      int ctLevel = 0;
      AddRemoveAttrCTRelCursor.decode("");
      rc[0] = 0;

      try {
         String ctStr = ct;
         ctStr = b(ctStr);
         String attrStr = attr;
         attrStr = b(attrStr);
         if (attrType != null && !attrType.toUpperCase().equals(AddRemoveAttrCTRelCursor.decode("")) &&
            !attrType.toUpperCase().equals(AddRemoveAttrCTRelCursor.decode("")) &&
            !attrType.toUpperCase().equals(AddRemoveAttrCTRelCursor.decode(""))) {
            rc[0] = 3064;
            message[0] = attrType;
            return;
         }
         message[0] = AddRemoveAttrCTRelCursor.decode("");
// Database Instruction
         {
         	sqlj.runtime.ConnectionContext __ctx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
         	if (__ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
         	sqlj.runtime.ExecutionContext __ec = __ctx.getExecutionContext();
         	if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
         	synchronized(__ec) {
         		sqlj.runtime.profile.RTStatement __stmt = __ec.registerStatement(__ctx, DniConfiguration_SJProfileKeys.getKey(0), 76);
            	try {
            		__stmt.setString(1, ctStr);
            		RTResultSet __rs = __ec.executeQuery();
            		c = new Add2CTCursor(__rs, __ec.getFetchSize(), __ec.getMaxRows());
            	} finally {
            		__ec.releaseStatement();
            	}
            }
         }

         message[0] = AddRemoveAttrCTRelCursor.decode("");
         if (c.next()){
            if (c.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.decode(""))){
               if (!c.CT_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                  rc[0] = 3122;
                  message[0] = c.CT_LEVEL_LCSTATUS();
               }
               else if (c.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode(""))){
                  rc[0] = 3126;
               }
               else if (!c.AGENT_USR_ID().trim().equals(agent.trim())){
                  rc[0] = 3130;
                  message[0] = c.AGENT_USR_ID();
               }
               else {
                  ctUID = c.CT_UID();
                  ctLevel = c.CT_LEVEL();
                  c.X_LCSTAT();
               }
            }
            else {
               // create a new CT level based on the current one
               c.LEVEL_STATUS_TOKEN();
               ctUID = c.CT_UID();
               ctLevel = c.CT_LEVEL() + 1;
               c.CT_LEVEL_LCSTATUS();
               String persistencyTV = c.CT_PERSISTENCY_TV();
               AddRemoveAttrCTRelCursor.decode("");
               String profileName = c.CT_DESCRIPTION();
               String source = c.SOURCE();
               message[0] = AddRemoveAttrCTRelCursor.decode("");
// Database Instruction
               {
               	sqlj.runtime.ConnectionContext __ctx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
               	if (__ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
               	sqlj.runtime.ExecutionContext __ec = __ctx.getExecutionContext();
               	if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
               	synchronized(__ec) {
               		sqlj.runtime.profile.RTStatement __stmt = __ec.registerStatement(__ctx, DniConfiguration_SJProfileKeys.getKey(0), 77);
                  	try {
                  		__stmt.setBytes(1, ctUID);
                  		__stmt.setString(2, ctStr);
                  		__stmt.setInt(3, ctLevel);
                  		__stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
                  		__stmt.setString(5, persistencyTV);
                  		__stmt.setString(6, agent);
                  		__stmt.setString(7, AddRemoveAttrCTRelCursor.decode(""));
                  		__stmt.setString(8, AddRemoveAttrCTRelCursor.decode(""));
                  		__stmt.setString(9, source);
                  		__stmt.setString(10, AddRemoveAttrCTRelCursor.decode(""));
                  		__stmt.setString(11, profileName);
                  		__ec.executeUpdate();
                  	} finally {
                  		__ec.releaseStatement();
                  	}
                  }
               }
            }
         }
         else {
            rc[0] = 3025;
            message[0] = ctStr;
         }

         if (rc[0] == 0) {
            message[0] = AddRemoveAttrCTRelCursor.decode("");
         }
         c.close();

         if (rc[0] == 0) {
            message[0] = AddRemoveAttrCTRelCursor.decode("");

// Database Instruction
            {
            	sqlj.runtime.ConnectionContext __ctx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
            	if (__ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
            	sqlj.runtime.ExecutionContext __ec = __ctx.getExecutionContext();
            	if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            	synchronized(__ec) {
            		sqlj.runtime.profile.RTStatement __stmt = __ec.registerStatement(__ctx, DniConfiguration_SJProfileKeys.getKey(0), 78);
               	try {
               		__stmt.setBytes(1, ctUID);
               		__stmt.setString(2, attrStr);
               		RTResultSet __rs = __ec.executeQuery();
               		crc = new AddRemoveAttrCTRelCursor(__rs, __ec.getFetchSize(), __ec.getMaxRows());
               	} finally {
               		__ec.releaseStatement();
               	}
               }
            }

            message[0] = AddRemoveAttrCTRelCursor.decode("");
            boolean nextExists = crc.next();
            if (nextExists && !crc.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode(""))) {
               rc[0] = 3082;
            }
            else if (nextExists && crc.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode("")) && crc.CT_LEVEL() == ctLevel) {
               // relation already exists on this level
               message[0] = AddRemoveAttrCTRelCursor.decode("");
// Database Instruction
               {
               	sqlj.runtime.ConnectionContext __ctx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
               	if (__ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
               	sqlj.runtime.ExecutionContext __ec = __ctx.getExecutionContext();
               	if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
               	synchronized(__ec) {
               		sqlj.runtime.profile.RTStatement __stmt = __ec.registerStatement(__ctx, DniConfiguration_SJProfileKeys.getKey(0), 79);
                  	try {
                  		__stmt.setBytes(1, ctUID);
                  		__stmt.setInt(2, ctLevel);
                  		__stmt.setString(3, attrStr);
                  		__ec.executeUpdate();
                  	} finally {
                  		__ec.releaseStatement();
                  	}
                  }
               }
               String dt = attrType;
               if (dt == null) {
                  dt = AddRemoveAttrCTRelCursor.decode("");
               }
               else {
                  dt = dt.toUpperCase();
               }
               // compare the attribute types
               if (!crc.CTA_ATTR_TYPE().equals(dt)){
                  String source = crc.SOURCE();
                  message[0] = AddRemoveAttrCTRelCursor.decode("");
// Database Instruction
                  {
                  	sqlj.runtime.ConnectionContext __ctx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
                  	if (__ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                  	sqlj.runtime.ExecutionContext __ec = __ctx.getExecutionContext();
                  	if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                  	synchronized(__ec) {
                  		sqlj.runtime.profile.RTStatement __stmt = __ec.registerStatement(__ctx, DniConfiguration_SJProfileKeys.getKey(0), 80);
                     	try {
                     		__stmt.setBytes(1, ctUID);
                     		__stmt.setInt(2, ctLevel);
                     		__stmt.setString(3, attrStr);
                     		__stmt.setString(4, dt);
                     		__stmt.setString(5, source);
                     		__stmt.setString(6, AddRemoveAttrCTRelCursor.decode(""));
                     		__ec.executeUpdate();
                     	} finally {
                     		__ec.releaseStatement();
                     	}
                     }
                  }
               }
            }
            else {
               String dt = attrType;
               if (dt == null) {
                  dt = AddRemoveAttrCTRelCursor.decode("");
               }
               else {
                  dt = dt.toUpperCase();
               }
               message[0] = AddRemoveAttrCTRelCursor.decode("");
// Database Instruction
               {
               	sqlj.runtime.ConnectionContext __ctx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
               	if (__ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
               	sqlj.runtime.ExecutionContext __ec = __ctx.getExecutionContext();
               	if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
               	synchronized(__ec) {
               		sqlj.runtime.profile.RTStatement __stmt = __ec.registerStatement(__ctx, DniConfiguration_SJProfileKeys.getKey(0), 81);
                  	try {
                  		__stmt.setBytes(1, ctUID);
                  		__stmt.setInt(2, ctLevel);
                  		__stmt.setString(3, attrStr);
                  		__stmt.setString(4, dt);
                  		__stmt.setString(5, AddRemoveAttrCTRelCursor.decode(""));
                  		__stmt.setString(6, AddRemoveAttrCTRelCursor.decode(""));
                  		__ec.executeUpdate();
                  	} finally {
                  		__ec.releaseStatement();
                  	}
                  }
               }
            }

            if (rc[0] == 0) {
               message[0] = AddRemoveAttrCTRelCursor.decode("");
            }
            crc.close();
         }
      } catch (SQLException e) {
         rc[0] = 3001;
         sqlState[0] = e.getSQLState().substring(0, 5);
         sqlCode[0] = e.getErrorCode();
         try {
            if (c != null && !((ResultSetIterImpl)c).isClosed()) {
               ((ResultSetIterImpl)c).close();
            }
         } catch (Exception ez) {}
         try {
            if (crc != null && !((ResultSetIterImpl)crc).isClosed()) {
               ((ResultSetIterImpl)crc).close();
            }
         } catch (Exception ez) {}
      }
   }

/**
 * Configuration stored procedure logic; each method reports through one-element out arrays instead
 * of return values or thrown exceptions.
 */

  /**
   * Outputs: r[0] is the result code (0 on success), s[0] the SQLSTATE, sr[0] the vendor error
   * code, st[0] the step reached or a detail value. Only r[0] is reset on entry, so the caller
   * owns clearing s, sr and st.
   */
  public static void addCO2COS(String ti, String co, String cu, String ai, int[] r, String[] s, int[] sr, String[] st) {
    byte[] ct = null;
    byte[] co2cos = null;
    int cl = 0;
    AddRemoveAttrCTRelCursor.decode("");
    Add2COSCursor cosCursor = null;
    AddCTCursor ctCursor = null;
    AddRemoveCTCOSRelCursor relCursor = null;
    boolean exists = false;
    boolean coExists = false;

    // Every later step is gated on r[0] still being 0, so it must start at 0 or nothing runs.
    r[0] = 0;
    try {
      // Inputs are normalised through b() before use, so later comparisons and bind values see the
      // normalised form, not the raw arguments.
      cu = b(cu);
      co = b(co);
      ti = b(ti);
      //retrieve info from cos based on user input
      {
        // st[0] is set before each statement so that, if a SQLException escapes, the caller can
        // tell which step failed.
        st[0] = AddRemoveAttrCTRelCursor.decode("EEBPFXD(l}yyd\u0080/j\u0080d3X[]JUXK");

        sqlj.runtime.ConnectionContext connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
        if (connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

        ExecutionContext execCtx = connCtx.getExecutionContext();
        if (execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

        {
          // Register, bind, execute and release must not interleave with other users of the shared
          // execution context, hence the lock around the whole sequence.
          synchronized (execCtx) {
            RTStatement stmt = execCtx.registerStatement(connCtx, com.ibm.dni.dbsp.cfg.DniConfiguration_SJProfileKeys.getKey(0), 82);
            try {
              stmt.setString(1, cu);
              cosCursor = new Add2COSCursor(execCtx.executeQuery(), execCtx.getFetchSize(), execCtx.getMaxRows());
            }
            finally {
              // Release happens even when binding or execution throws, so the context can register
              // the next statement.
              execCtx.releaseStatement();
            }
          }//synchronized
        }

      }
      //process results from cos
      {
        st[0] = AddRemoveAttrCTRelCursor.decode("GEWAM&CJBWJE`.koeqqshq7swniszo");
        // Only the first row is examined; no row at all means the cu value was not found (3016,
        // with cu echoed in st[0]).
        if (cosCursor.next()) {
          // An existing entry is reused only if its status is accepted, it is not marked "E", and
          // it belongs to the same agent (compared after trimming). Each failure sets its own code
          // and leaves co2cos null.
          if (cosCursor.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.decode("C"))) {
            if (!cosCursor.COS_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode("JR"))) {
              r[0] = 3125;
              st[0] = cosCursor.COS_LEVEL_LCSTATUS();
            }
            else if (cosCursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode("E"))) r[0] = 3129;
            else if (!cosCursor.AGENT_USR_ID().trim().equals(ai.trim())) {
              r[0] = 3133;
              st[0] = cosCursor.AGENT_USR_ID();
            }
            else {
              co2cos = cosCursor.COS_UID();
              cl = cosCursor.COS_LEVEL();
              cosCursor.X_LCSTAT();
            }
          }//exists
          else {
            cosCursor.LEVEL_STATUS_TOKEN();
            co2cos = cosCursor.COS_UID();
            cl = cosCursor.COS_LEVEL();
            cosCursor.COS_LEVEL_LCSTATUS();

            // No usable entry yet: a new one is inserted one level above the row returned, copying
            // its description and source.
            cl++;
            AddRemoveAttrCTRelCursor.decode("V");
            String cdesc = cosCursor.COS_DESCRIPTION();
            String csrc = cosCursor.SOURCE();
            //add entry to co2cos
            {
              st[0] = AddRemoveAttrCTRelCursor.decode("DTHCQA'jn\u007f+PCERM`C3w{beo");

              sqlj.runtime.ConnectionContext connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
              if (connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

              ExecutionContext execCtx = connCtx.getExecutionContext();
              if (execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

              {
                synchronized (execCtx) {
                  RTStatement stmt = execCtx.registerStatement(connCtx, com.ibm.dni.dbsp.cfg.DniConfiguration_SJProfileKeys.getKey(0), 83);
                  try {
                    stmt.setBytes(1, co2cos);
                    stmt.setString(2, cu);
                    stmt.setInt(3, cl);
                    stmt.setString(4, AddRemoveAttrCTRelCursor.decode("JR"));
                    stmt.setString(5, ai);
                    stmt.setString(6, AddRemoveAttrCTRelCursor.decode("O"));
                    stmt.setString(7, AddRemoveAttrCTRelCursor.decode("C"));
                    stmt.setString(8, csrc);
                    stmt.setString(9, AddRemoveAttrCTRelCursor.decode("V"));
                    stmt.setString(10, cdesc);
                    execCtx.executeUpdate();
                  }
                  finally {
                    execCtx.releaseStatement();
                  }
                }//synchronized
              }

            }
          }//else
        }
        else {
          r[0] = 3016;
          st[0] = cu;
        }
      }
      // The success marker is written only when no check failed, so an error detail stored in
      // st[0] is not overwritten.
      if (r[0] == 0) st[0] = AddRemoveAttrCTRelCursor.decode("DNNQB&CJBWJE`.n{cc~b");
      //close cos cursor
      cosCursor.close();

      if (r[0] == 0) {
        //query ct
        st[0] = AddRemoveAttrCTRelCursor.decode("EEBPFXD(l}yyd\u0080/j\u0080d3X[]JUM");

        sqlj.runtime.ConnectionContext connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
        if (connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

        ExecutionContext execCtx = connCtx.getExecutionContext();
        if (execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

        {
          synchronized (execCtx) {
            RTStatement stmt = execCtx.registerStatement(connCtx, com.ibm.dni.dbsp.cfg.DniConfiguration_SJProfileKeys.getKey(0), 84);
            try {
              stmt.setString(1, ti);
              stmt.setString(2, AddRemoveAttrCTRelCursor.decode("B"));
              ctCursor = new AddCTCursor(execCtx.executeQuery(), execCtx.getFetchSize(), execCtx.getMaxRows());
            }
            finally {
              execCtx.releaseStatement();
            }
          }//synchronized
        }

        //process results from ct
        {
          st[0] = AddRemoveAttrCTRelCursor.decode("GEWAM&CJBWJ`-jp|rttar6tzmlt\u007fp");
          // The ct row must exist (else 3090) and must not be locked with "M" (else 3089); either
          // way ti is echoed in st[0].
          if (ctCursor.next()) {
            if (ctCursor.LEVEL_LOCK_INDICAT().equals(AddRemoveAttrCTRelCursor.decode("M"))) {
              r[0] = 3089;
              st[0] = ti;
            }
            else ct = ctCursor.CT_UID();
          }
          else {
            r[0] = 3090;
            st[0] = ti;
          }
        }
        if (r[0] == 0) st[0] = AddRemoveAttrCTRelCursor.decode("DNNQB&CJBWJ`-o|~d\u007fa");
        //close ct cursor
        ctCursor.close();
      }

      if (r[0] == 0) {
        st[0] = AddRemoveAttrCTRelCursor.decode("EEBPFXD(l}yyd\u0080/j\u0080d3X[]JUXKFYIC^Qo\u007fqgi");
        //add / update ct2cos
        if (co.equals(AddRemoveAttrCTRelCursor.decode("+"))) {
          //query for existing ct2cos entries
          {

            sqlj.runtime.ConnectionContext connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
            if (connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

            ExecutionContext execCtx = connCtx.getExecutionContext();
            if (execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

            {
              synchronized (execCtx) {
                RTStatement stmt = execCtx.registerStatement(connCtx, com.ibm.dni.dbsp.cfg.DniConfiguration_SJProfileKeys.getKey(0), 85);
                try {
                  stmt.setBytes(1, co2cos);
                  stmt.setBytes(2, ct);
                  relCursor = new AddRemoveCTCOSRelCursor(execCtx.executeQuery(), execCtx.getFetchSize(), execCtx.getMaxRows());
                }
                finally {
                  execCtx.releaseStatement();
                }
              }//synchronized
            }

          }
        }
        else {
          //if a specific co is given, query for existing ct2cos entries with it
          {

            sqlj.runtime.ConnectionContext connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
            if (connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

            ExecutionContext execCtx = connCtx.getExecutionContext();
            if (execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

            {
              synchronized (execCtx) {
                RTStatement stmt = execCtx.registerStatement(connCtx, com.ibm.dni.dbsp.cfg.DniConfiguration_SJProfileKeys.getKey(0), 86);
                try {
                  stmt.setBytes(1, co2cos);
                  stmt.setBytes(2, ct);
                  stmt.setString(3, co);
                  relCursor = new AddRemoveCTCOSRelCursor(execCtx.executeQuery(), execCtx.getFetchSize(), execCtx.getMaxRows());
                }
                finally {
                  execCtx.releaseStatement();
                }
              }//synchronized
            }

          }
        }
        // Rows marked "E" at the same level with a matching co (null name for "+", trimmed name
        // otherwise) mean a previous entry can be revived in place. Any row not marked "E" that
        // matches stops the scan as an active duplicate.
        while (relCursor.next()) {
          if (relCursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode("E"))) {
            //check for duplicate values
            if (relCursor.COS_LEVEL() == cl) {
              if (co.equals(AddRemoveAttrCTRelCursor.decode("+"))) {
                //check for null
                if (relCursor.CO_NAME() == null) {
                  exists = true;
                }
              }
              else {
                if (relCursor.CO_NAME() != null) {
                  if (relCursor.CO_NAME().trim().equals(co.trim())) exists = true;
                }
              }
            }
          }//x_lcstat == e
          else {
            //an entry matching this co is already there
            if (!co.equals(AddRemoveAttrCTRelCursor.decode("+"))) {
              //check for null
              if (relCursor.CO_NAME() == null) {
                coExists = true;
                break;
              }
              else {
                if (relCursor.CO_NAME().trim().equals(co.trim())) {
                  coExists = true;
                  break;
                }
              }
            }
            else {
              coExists = true;
              break;
            }
          }
        }//while relCursor.next
        if (r[0] == 0) st[0] = AddRemoveAttrCTRelCursor.decode("DNNQB&CJBWJE`SN\\PS^^LHT\\9{pjpsm");
        //close relation cursor
        relCursor.close();

        // An active duplicate wins over a revivable one: 3095 is reported and nothing is written.
        if (coExists) r[0] = 3095;
        else {
          if (!exists) {
            // "+" is stored as a null co in the new relation row.
            if (co.equals(AddRemoveAttrCTRelCursor.decode("+"))) co = null;
            //add ct2cos entry
            {
              st[0] = AddRemoveAttrCTRelCursor.decode("JPRGWR'jn\u007f+ocz}w1Y]H\\6swmyy{py?\\oi~alwze}wjecs}k}");

              sqlj.runtime.ConnectionContext connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
              if (connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

              ExecutionContext execCtx = connCtx.getExecutionContext();
              if (execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

              {
                synchronized (execCtx) {
                  RTStatement stmt = execCtx.registerStatement(connCtx, com.ibm.dni.dbsp.cfg.DniConfiguration_SJProfileKeys.getKey(0), 87);
                  try {
                    stmt.setBytes(1, co2cos);
                    stmt.setBytes(2, ct);
                    stmt.setInt(3, cl);
                    stmt.setString(4, AddRemoveAttrCTRelCursor.decode("V"));
                    stmt.setString(5, AddRemoveAttrCTRelCursor.decode("D"));
                    stmt.setString(6, co);
                    execCtx.executeUpdate();
                  }
                  finally {
                    execCtx.releaseStatement();
                  }
                }//synchronized
              }

            }
          }
          else {
            //update the existing entry
            {
              st[0] = AddRemoveAttrCTRelCursor.decode("EEOGQA'cg~ys-L]A^2wsauuwl};`SUB]ps~aq{figwyoa");

              sqlj.runtime.ConnectionContext connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
              if (connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

              ExecutionContext execCtx = connCtx.getExecutionContext();
              if (execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

              {
                synchronized (execCtx) {
                  RTStatement stmt = execCtx.registerStatement(connCtx, com.ibm.dni.dbsp.cfg.DniConfiguration_SJProfileKeys.getKey(0), 88);
                  try {
                    // co is bound three times next to "+" so the statement can treat the "+" case
                    // differently from a named co; co is still "+" here because it is nulled only
                    // on the insert path.
                    stmt.setBytes(1, co2cos);
                    stmt.setBytes(2, ct);
                    stmt.setInt(3, cl);
                    stmt.setString(4, AddRemoveAttrCTRelCursor.decode("E"));
                    stmt.setString(5, co);
                    stmt.setString(6, AddRemoveAttrCTRelCursor.decode("+"));
                    stmt.setString(7, co);
                    stmt.setString(8, AddRemoveAttrCTRelCursor.decode("+"));
                    stmt.setString(9, co);
                    execCtx.executeUpdate();
                  }
                  finally {
                    execCtx.releaseStatement();
                  }
                }//synchronized
              }

            }
          }//else add/update ct2cos
        }
      }
    }
    catch (SQLException e) {
      // All database failures collapse to 3001, with the detail in s and sr. getSQLState() is cut
      // to its five characters; if the state is null or shorter, this line itself throws out of
      // the catch.
      r[0] = 3001;
      s[0] = e.getSQLState().substring(0,5);
      sr[0] = e.getErrorCode();
      //close cursors
      try {
        // Each close is attempted separately and its errors are swallowed, so one failing cursor
        // does not keep the others open or hide the original error.
        if (cosCursor != null && !cosCursor.isClosed()) cosCursor.close();
      }
      catch (Exception geh) {}
      try {
        if (ctCursor != null && !ctCursor.isClosed()) ctCursor.close();
      }
      catch (Exception heh) {}
      try {
        if (relCursor != null && !relCursor.isClosed()) relCursor.close();
      }
      catch (Exception ieh) {}
    }
  }

public static void addCO2OU(String coname, String ouname,
		String ctrelkey, String ctname,
		String attrvalue, String agentuserid,
		String secret,String ePNb,
		String pNb,
		int[] status, String[] sqlstate,
		int[] sqlcode,String[] diagnosis)
{

	Add2OUCursor c1 = null;
	AddAttrCursor c2 = null;
	AddRemoveCTOURelCursor c3 = null;
	AddCTCursor c4=null;
	int level=0;
	byte[] cturid=null;
	byte[] oururid=null;
	String source = AddRemoveAttrCTRelCursor.decode("");
	String decrypt = AddRemoveAttrCTRelCursor.decode("");
	AddRemoveAttrCTRelCursor.decode("");
	String mark = AddRemoveAttrCTRelCursor.decode("!");
	status[0] = 0;


	try {
		String conametrim=b(coname);
		String ounametrim=b(ouname);
		String ctrekeytrim=b(ctrelkey);
		String ctnametrim=b(ctname);
		String attrtrim=b(attrvalue);

	// 1. check if the OU exists in the DB
		diagnosis[0] = AddRemoveAttrCTRelCursor.decode("EEBPFXD(l}yyd\u0080/j\u0080d3X[]JYN");
	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 89);
	  	try {
				__sJS.setString(1,ounametrim);
				c1 = new Add2OUCursor(__sJE.executeQuery(), __sJE.getFetchSize(), __sJE.getMaxRows());
	} finally { __sJE.releaseStatement(); }
		}
	}
		diagnosis[0] = AddRemoveAttrCTRelCursor.decode("GEWAM&CJBWF_-jp|rttar6tzmlt\u007fp");

		if (c1.next()){
			if (c1.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.decode("C"))){
				if (!c1.OU_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode("JR"))){
					status[0]=3123;
					diagnosis[0]=c1.OU_LEVEL_LCSTATUS();
				}
				else if (c1.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode("E"))) {
					status[0]=3127;
				}
				else if (!(c1.AGENT_USR_ID().trim().equals(agentuserid.trim()))){
					status[0]=3131;
					diagnosis[0]=c1.AGENT_USR_ID();
				}
				else{
					oururid=c1.OU_UID();
					level=c1.OU_LEVEL();
					c1.X_LCSTAT();
				}
			}
			else
			{
				oururid=c1.OU_UID();
				level=c1.OU_LEVEL()+1;//bring the attribute keyvalue to new ou level that will be added
				String ouinhdesc=c1.OU_DESCRIPTION(); 
				String decrypt2=AddRemoveAttrCTRelCursor.decode("V");
				source=c1.SOURCE();

	diagnosis[0] = AddRemoveAttrCTRelCursor.decode("DTHCQA'jn\u007f+PCERAF2x~ahp");
	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 90);
	  	try {
				__sJS.setBytes(1,oururid);
				__sJS.setString(2,ounametrim);
				__sJS.setInt(3,level);
				__sJS.setString(4,AddRemoveAttrCTRelCursor.decode("JR"));
				__sJS.setString(5,agentuserid);
				__sJS.setString(6,AddRemoveAttrCTRelCursor.decode("O"));
				__sJS.setString(7,AddRemoveAttrCTRelCursor.decode("C"));
				__sJS.setString(8,source);
				__sJS.setString(9,AddRemoveAttrCTRelCursor.decode("V"));
				__sJS.setString(10,ouinhdesc);
				__sJE.executeUpdate();
	} finally { __sJE.releaseStatement(); }
		}
	}
				
			}
		}
		else{
			status[0]=3023;
			diagnosis[0]=ounametrim;
		}
		if (status[0]==0){ diagnosis[0]=AddRemoveAttrCTRelCursor.decode("DNNQB&CJBWF_-o|~d\u007fa"); }
		c1.close();
   
// 2. check if the CT exists, is not locked and is of the right type
		if (status[0]==0){
			diagnosis[0] = AddRemoveAttrCTRelCursor.decode("EEBPFXD(l}yyd\u0080/j\u0080d3X[]JUM:2<YTXAdv~cqru");
	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 91);
	  	try {
				__sJS.setString(1,conametrim);
				__sJS.setString(2,ctnametrim);
				__sJS.setString(3,AddRemoveAttrCTRelCursor.decode("B"));
				__sJS.setString(4,AddRemoveAttrCTRelCursor.decode("E"));
				__sJS.setString(5,AddRemoveAttrCTRelCursor.decode("C"));
				__sJS.setString(6,AddRemoveAttrCTRelCursor.decode("E"));
				c2 = new AddAttrCursor(__sJE.executeQuery(), __sJE.getFetchSize(), __sJE.getMaxRows());
	} finally { __sJE.releaseStatement(); }
		}
	}
			diagnosis[0] = AddRemoveAttrCTRelCursor.decode("GEWAM&CJBWJ`-jp|rttar6tzmlt\u007fp");

			if (c2.next()){
				if (c2.LEVEL_LOCK_INDICAT().equals(AddRemoveAttrCTRelCursor.decode("M"))) {
					status[0]=3091;
					diagnosis[0]=ctnametrim;
				}
				else if (c2.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.decode("C"))) {
					status[0]=3068;
					diagnosis[0]=ctnametrim;
				}
				else {
					cturid=c2.CT_UID();
					decrypt=c2.CTA_ATTR_TYPE();
					if ((decrypt.equals(AddRemoveAttrCTRelCursor.decode("Q")))&&(attrtrim!=null)) {
						status[0]=3099; diagnosis[0]=decrypt;
					}
					if ((decrypt.equals(AddRemoveAttrCTRelCursor.decode("S")))||(decrypt.equals(AddRemoveAttrCTRelCursor.decode("T")))) {
						if(attrtrim==null) {status[0]=3099; diagnosis[0]=decrypt; }
					}
					if (decrypt.equals(AddRemoveAttrCTRelCursor.decode("T"))) {
						if(secret==null||secret.length()==0) { status[0]=3101; diagnosis[0]=ctnametrim; }	
					}
					if (decrypt.equals(AddRemoveAttrCTRelCursor.decode("S"))) {
					if(secret!=null)
						if(secret.length()>1) {status[0]=3102; diagnosis[0]=ctnametrim;}
					}
				}
			}
			else{
		
				//check if there exists in CT an entry 
				diagnosis[0] = AddRemoveAttrCTRelCursor.decode("EEBPFXD(l}yyd\u0080/j\u0080d3X[]JUM");
	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 92);
	  	try {
				__sJS.setString(1,conametrim);
				__sJS.setString(2,AddRemoveAttrCTRelCursor.decode("B"));
				c4 = new AddCTCursor(__sJE.executeQuery(), __sJE.getFetchSize(), __sJE.getMaxRows());
	} finally { __sJE.releaseStatement(); }
		}
	}
				diagnosis[0] = AddRemoveAttrCTRelCursor.decode("GEWAM&CJBWJ`-jp|rttar6tzmlt\u007fp");

				if (c4.next()){
					status[0]=3067;
					diagnosis[0]=ctnametrim;
				}
				else {
					status[0]=3090;
					diagnosis[0]=conametrim;
				}
				if (status[0]==0){ diagnosis[0]=AddRemoveAttrCTRelCursor.decode("DNNQB&CJBWJ`-o|~d\u007fa"); }
					c4.close();
			}
			if (status[0]==0){ diagnosis[0]=AddRemoveAttrCTRelCursor.decode("DNNQB&CJBWJ`-'/L_YNQAKXDML;yjpnqS"); }
		c2.close();
		}
   
		// re-encrypt the attribute value: decrypt with a key hashed from CS2/CS3,
		// encrypt again with a key hashed from CS1..CS4, pNb and the OU name
		if ((secret!=null)&&(secret.length()>1)){
			DniqCrypto objCrypt = DniqCryptoFactory.createDniqCrypto();
			byte[] decryptByte1=null;
			byte[] decryptByte2=null;
			byte[] orib64=null;

			int z=0;
			byte[] decrypt0byte = new byte[(ConfigConstants.BLOB_LEN_B+ConfigConstants.BLOB_LEN_C+1)<<1];
			for (z=0;z<(ConfigConstants.BLOB_LEN_B<<1);z++){ 
				decrypt0byte[z]=ConfigConstants.EMPTY_BLOB_B[z];
			}
			 for (int c=0;z<(ConfigConstants.BLOB_LEN_B+ConfigConstants.BLOB_LEN_C+1)<<1;z++){ 
				decrypt0byte[z]=ConfigConstants.EMPTY_BLOB_C[c];
				c++;
			}
			byte[] oldhash = new byte[32];
			byte[] unbchb0 =new byte[24];
			byte[] hash0 = objCrypt.calculateSHA256(decrypt0byte);

			for (int g=0;g<24;g++){
				unbchb0[g]=hash0[g];
			}

			z=0;
			
			byte[] decrypt1byte = new byte[(ConfigConstants.TOTAL_BLOB_LEN+1)<<1];
			for (z=0;z<(ConfigConstants.BLOB_LEN_A)<<1;z++){ 
				decrypt1byte[z]=ConfigConstants.EMPTY_BLOB_A[z];
			}
			 for (int c=0;z<(ConfigConstants.BLOB_LEN_A+ConfigConstants.BLOB_LEN_B)<<1;z++){ 
				decrypt1byte[z]=ConfigConstants.EMPTY_BLOB_B[c];
				c++;
			}
			 for (int c=0;z<(ConfigConstants.BLOB_LEN_A+ConfigConstants.BLOB_LEN_B+ConfigConstants.BLOB_LEN_C)<<1;z++){ 
				decrypt1byte[z]=ConfigConstants.EMPTY_BLOB_C[c];
				c++;
			}
			 for (int c=0;z<(ConfigConstants.TOTAL_BLOB_LEN+1)<<1;z++){ 
				decrypt1byte[z]=ConfigConstants.EMPTY_BLOB_D[c];
				c++;
			}
			
			byte[] fullbytname = new byte[32]; 
			byte[] kl1name = new byte[24]; 
			try {
				byte[] baou = pNb.trim().getBytes(AddRemoveAttrCTRelCursor.decode("VVE/64EC"));
				for (int k=0;k<(baou.length);k++){
						decrypt1byte[78+k]=baou[k]; }
				for (int k=((baou.length));k<18;k++){
						decrypt1byte[78+k]=(byte)0; }
				byte[] bactu = ounametrim.trim().getBytes(AddRemoveAttrCTRelCursor.decode("VVE/64EC"));

				for (int k=0;k<(bactu.length);k++){
					decrypt1byte[98+k]=bactu[k]; }
				for (int k=(bactu.length);k<18;k++){
						decrypt1byte[98+k]=(byte)0; }
			}catch (UnsupportedEncodingException encex){  }
			hash0 = objCrypt.calculateSHA256(decrypt1byte);
			for (int g=0;g<24;g++){
				kl1name[g]=hash0[g];
			}

			attrtrim=objCrypt.encodeBase64(objCrypt.encrypt(objCrypt.decrypt(objCrypt.decodeBase64(attrtrim),unbchb0),kl1name));
			mark=AddRemoveAttrCTRelCursor.decode("XDL/CL");
		}
		
//	3. check if the CT-OU relation entry exists and insert or update it
		if(status[0]==0){

	diagnosis[0] = AddRemoveAttrCTRelCursor.decode("EEBPFXD(l}yyd\u0080/j\u0080d3X[]JUMG\\PIPBJbnxg");
	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 93);
	  	try {
				__sJS.setBytes(1,oururid);
				__sJS.setBytes(2,cturid);
				__sJS.setString(3,ctrekeytrim);
				__sJS.setString(4,ctnametrim);
				__sJS.setBytes(5,oururid);
				__sJS.setBytes(6,cturid);
				__sJS.setString(7,ctrekeytrim);
				__sJS.setString(8,ctnametrim);
				c3 = new AddRemoveCTOURelCursor(__sJE.executeQuery(), __sJE.getFetchSize(), __sJE.getMaxRows());
	} finally { __sJE.releaseStatement(); }
		}
	}

		diagnosis[0]=AddRemoveAttrCTRelCursor.decode("GEWAM&CJBWJ`TM[\\COESYAT8}yo{\u007f}n{\u0001EMXWMDU");

		boolean next = c3.next();
		if ((next)&&(!(c3.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode("E"))))){
				
			if (c3.CTAV_VALUE()!=null) {
				diagnosis[0]=AddRemoveAttrCTRelCursor.decode("VRGCQA'cg~ys-EA0uqgswufs9^USD_KAbvwr|thl~m");
				if (c3.OU_LEVEL()==level){

	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 97);
	  	try {
					__sJS.setString(1,attrtrim);
					__sJS.setString(2,mark);
					__sJS.setBytes(3,oururid);
					__sJS.setBytes(4,cturid);
					__sJS.setString(5,ctrekeytrim);
					__sJS.setString(6,ctnametrim);
					__sJS.setInt(7,level);
					__sJE.executeUpdate();
	} finally { __sJE.releaseStatement(); }
		}
	}

				}
				else{
					source=c3.SOURCE();

	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 98);
	  	try {
					__sJS.setBytes(1,oururid);
					__sJS.setBytes(2,cturid);
					__sJS.setString(3,source);
					__sJS.setString(4,AddRemoveAttrCTRelCursor.decode("V"));
					__sJS.setString(5,ctrekeytrim);
					__sJS.setString(6,ctnametrim);
					__sJS.setString(7,attrtrim);
					__sJS.setString(8,mark);
					__sJS.setInt(9,level);
					__sJS.setString(10,decrypt);
					__sJE.executeUpdate();
	} finally { __sJE.releaseStatement(); }
		}
	}

				}
		
			}
			}
		else if ((next)&&(c3.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode("E")))&&(c3.OU_LEVEL()==level)) {
				diagnosis[0]=AddRemoveAttrCTRelCursor.decode("EEOGQA'cg~ys-L]A^2wsauuwl};`SUB]u\u007fdxqxzrjf\u0080o");

	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 94);
	  	try {
					__sJS.setBytes(1,oururid);
					__sJS.setInt(2,level);
					__sJS.setBytes(3,cturid);
					__sJS.setString(4,ctnametrim);
					__sJS.setString(5,ctrekeytrim);
					__sJE.executeUpdate();
	} finally { __sJE.releaseStatement(); }
		}
	}
						
				if ((decrypt.equals(AddRemoveAttrCTRelCursor.decode("T")))||(decrypt.equals(AddRemoveAttrCTRelCursor.decode("S")))) {
					if (!(c3.CTAV_VALUE().equals(attrtrim))){

						source=c3.SOURCE();

	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 95);
	  	try {
					__sJS.setBytes(1,oururid);
					__sJS.setBytes(2,cturid);
					__sJS.setString(3,source);
					__sJS.setString(4,AddRemoveAttrCTRelCursor.decode("V"));
					__sJS.setString(5,ctrekeytrim);
					__sJS.setString(6,ctnametrim);
					__sJS.setString(7,attrtrim);
					__sJS.setString(8,mark);
					__sJS.setInt(9,level);
					__sJS.setString(10,decrypt);
					__sJE.executeUpdate();
	} finally { __sJE.releaseStatement(); }
		}
	}
							
					}
				}	
			}
		else {
			// insert
			diagnosis[0]=AddRemoveAttrCTRelCursor.decode("JPRGWR'cg~ys-EA\\`2wsauuwl};`SUB]u\u007fdxqxzrjf\u0080o");
	{
		ConnectionContext __sJC = sqlj.runtime.ref.DefaultContext.getDefaultContext();
		if (__sJC == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

		ExecutionContext __sJE = __sJC.getExecutionContext();
		if (__sJE == null)
	  	sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

		synchronized (__sJE) {
	  	RTStatement __sJS;
	  	__sJS = __sJE.registerStatement(__sJC, DniConfiguration_SJProfileKeys.getKey(0), 96);
	  	try {
				__sJS.setBytes(1,oururid);
				__sJS.setBytes(2,cturid);
				__sJS.setString(3,AddRemoveAttrCTRelCursor.decode("V"));
				__sJS.setString(4,AddRemoveAttrCTRelCursor.decode("D"));
				__sJS.setString(5,ctrekeytrim);
				__sJS.setString(6,ctnametrim);
				__sJS.setString(7,attrtrim);
				__sJS.setString(8,mark);
				__sJS.setInt(9,level);
				__sJS.setString(10,decrypt);
				__sJE.executeUpdate();
	} finally { __sJE.releaseStatement(); }
		}
	}
			}
			if (status[0]==0){ diagnosis[0]=AddRemoveAttrCTRelCursor.decode("DNNQB&CJBWJ`TM[\\COESYAT"); }
			c3.close();
		}
	}
	catch (SQLException e)
    {
      status[0] = 3001;
      sqlstate[0] = e.getSQLState().substring(0,5);
      sqlcode[0] = e.getErrorCode();
      try{ if (c1 != null) if (!c1.isClosed()) { c1.close();}}catch (Exception exc){}
      try{ if (c2 != null) if (!c2.isClosed()) { c2.close();}}catch (Exception exc){}
      try{ if (c3 != null) if (!c3.isClosed()) { c3.close();}}catch (Exception exc){}
      try{ if (c4 != null) if (!c4.isClosed()) { c4.close();}}catch (Exception exc){}
    }
    catch (DniqCryptoException dce)
    {
      status[0] = 3097;
      diagnosis[0] = dce.getMessage();
    }
    catch (Exception e)
    {
      diagnosis[0] = e.getMessage();
      status[0] = 3103;
    }
}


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
        AddRemoveAttrCTRelCursor.decode("");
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
            dni_record_mark[0] = AddRemoveAttrCTRelCursor.decode("");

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

            dni_record_mark[0] = AddRemoveAttrCTRelCursor.decode("");

            if (cursor1.next()) {

                if (cursor1.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.decode(""))) {

                    // {the current level is reused: check its status and its agent }
                    if (!cursor1.CT_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                        rc[0] = 3122;
                        dni_record_mark[0] = cursor1.CT_LEVEL_LCSTATUS();
                    } else if (cursor1.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode(""))) {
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
                    dni_record_mark[0] = AddRemoveAttrCTRelCursor.decode("");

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
                        stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
                        stmt.setString(5, hvPersistencyTv);
                        stmt.setString(6, hvAgentUserID);
                        stmt.setString(7, AddRemoveAttrCTRelCursor.decode(""));
                        stmt.setString(8, AddRemoveAttrCTRelCursor.decode(""));
                        stmt.setString(9, hvSource);
                        stmt.setString(10, AddRemoveAttrCTRelCursor.decode(""));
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
                dni_record_mark[0] = AddRemoveAttrCTRelCursor.decode("");
            }


            cursor1.close();

            // {end of the CT level processing }
            if (rc[0] == 0) {

                dni_record_mark[0] = AddRemoveAttrCTRelCursor.decode("");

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

                dni_record_mark[0] = AddRemoveAttrCTRelCursor.decode("");

                if (!attr_cursor.next()) {
                    /* Not Found .. */
                    rc[0] = 3083;
                } else {

                    if (attr_cursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                        rc[0] = 3083;
                    } else if (attr_cursor.SOURCE().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                        rc[0] = 3145;
                    } else {
                        if (attr_cursor.CT_LEVEL() == hvLevel) {

                            // {Remove relationship between CT and attr at this level }

                            dni_record_mark[0] = AddRemoveAttrCTRelCursor.decode("");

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

                            dni_record_mark[0] = AddRemoveAttrCTRelCursor.decode("");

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
                                stmt.setString(5, AddRemoveAttrCTRelCursor.decode(""));
                                stmt.setString(6, AddRemoveAttrCTRelCursor.decode(""));

                                execContext4.executeUpdate();
                              }
                              finally{
                                execContext4.releaseStatement();
                              }
                            }

                        }

                        if (rc[0] == 0) {
                            dni_record_mark[0] = AddRemoveAttrCTRelCursor.decode("");
                        }
                    }
                }


                attr_cursor.close();

            }

            // {start of CO_OU rel processing }
            if (rc[0] == 0) {

                dni_record_mark[0] = AddRemoveAttrCTRelCursor.decode("");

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
                    stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
                    stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));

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
                        + AddRemoveAttrCTRelCursor.decode("") + co_ou_cursor.CO_NAME()
                        + AddRemoveAttrCTRelCursor.decode("") + co_ou_cursor.OU_NAME();

                }

                if (rc[0] == 0) {
                    dni_record_mark[0] = AddRemoveAttrCTRelCursor.decode("");
                }


                co_ou_cursor.close();

            }

            // {check whether attached to a RO .. }

            if (rc[0] == 0) {

                dni_record_mark[0] = AddRemoveAttrCTRelCursor.decode("");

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
                    stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
                    stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));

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
                    dni_record_mark[0] = AddRemoveAttrCTRelCursor.decode("");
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



  public static void removeCOFromCOS(String ctToken, String cosToken, String cosTokenFrom, String agentId
      , int[] statusCode, String[] sqlState, int[] errorCode, String[] statusToken) {
    byte[] ctUid = null;
    byte[] cosUid = null;
    int level = 0;
    AddRemoveAttrCTRelCursor.decode("");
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
      statusToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
      statusToken[0] = AddRemoveAttrCTRelCursor.decode("");
      if (cursor.next()) {
        if (cursor.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.decode(""))) {
          if (!cursor.COS_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode(""))) {
            statusCode[0] = 3125;
            statusToken[0] = cursor.COS_LEVEL_LCSTATUS();
          } else if (cursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode(""))) {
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
          statusToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
                   stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
                   stmt.setString(5, agentId);
                   stmt.setString(6, AddRemoveAttrCTRelCursor.decode(""));
                   stmt.setString(7, AddRemoveAttrCTRelCursor.decode(""));
                   stmt.setString(8, cosSource);
                   stmt.setString(9, AddRemoveAttrCTRelCursor.decode(""));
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
      if (statusCode[0] == 0) statusToken[0] = AddRemoveAttrCTRelCursor.decode("");
      cursor.close();

      if (statusCode[0] == 0) {
        /* SELECT CT data. */
        statusToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
            stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
            ctCursor = new AddCTCursor(execCtx1.executeQuery(),
                execCtx1.getFetchSize(), execCtx1.getMaxRows());
          } finally { execCtx1.releaseStatement(); }
        } // end synchronized block
        statusToken[0] = AddRemoveAttrCTRelCursor.decode("");
        if (ctCursor.next()) {
          if (ctCursor.LEVEL_LOCK_INDICAT().equals(AddRemoveAttrCTRelCursor.decode(""))) {
            statusCode[0] = 3089;
            statusToken[0] = ctKey;
          } else {
            ctUid = ctCursor.CT_UID();
          }
        } else {
          statusCode[0] = 3090;
          statusToken[0] = ctKey;
        }
        if (statusCode[0] == 0) statusToken[0] = AddRemoveAttrCTRelCursor.decode("");
        ctCursor.close();
      }
      if (statusCode[0] == 0) {
        /* SELECT CTCOS data. */
        statusToken[0] = AddRemoveAttrCTRelCursor.decode("");
        if (cosKeyFrom.equals(AddRemoveAttrCTRelCursor.decode(""))) {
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
        statusToken[0] = AddRemoveAttrCTRelCursor.decode("");
        if (ctCosCursor.next() && !ctCosCursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode(""))) {
          if (ctCosCursor.SOURCE().equals(AddRemoveAttrCTRelCursor.decode(""))) {
            statusCode[0] = 3145;
          } else if (ctCosCursor.COS_LEVEL() == level) {
            if (cosKeyFrom.equals(AddRemoveAttrCTRelCursor.decode(""))) {
              /* Write CTCOS row. */
              statusToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
              statusToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
            String cosSourceFrom = cosKeyFrom.equals(AddRemoveAttrCTRelCursor.decode("")) ? null : cosKeyFrom;
            /* Write CTCOS row. */
            statusToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
                   stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
                   stmt.setString(5, AddRemoveAttrCTRelCursor.decode(""));
                   stmt.setString(6, cosSourceFrom);
                   execCtx1.executeUpdate();
                 }
                 finally { execCtx1.releaseStatement(); }
            } // end synchronized block
          }
        } else {
          statusCode[0] = 3098;
        }
        if (statusCode[0] == 0) statusToken[0] = AddRemoveAttrCTRelCursor.decode("");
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

	// Removes a configuration object from an organisational unit. The outcome is reported through
	// the array parameters: return code, SQL state, SQL error code and a message token.
	public static void removeCOFromOU(final String coName, final String ouName, final String relKey, final String relSubKey, final String agentUserId, final int[] returnCode, final String[] sqlState, final int[] sqlCode, final String[] messageToken) {
        byte[] ct_UID = null;
        byte[] ou_UID = null;
        int ouLevel = 0;
        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        AddRemoveAttrCTRelCursor.decode("");
        Add2OUCursor add2OUCursor = null;
        GetCTCursor getCTCursor = null;
        AddRemoveCTOURelCursor addRemoveCTOURelCursor = null;
        returnCode[0] = 0;
        try {
            final String normCoName = b(coName);
            final String normOuName = b(ouName);
            final String normRelKey = b(relKey);
            final String normRelSubKey = b(relSubKey);
            messageToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
            messageToken[0] = AddRemoveAttrCTRelCursor.decode("");
            if (((ResultSetIterImpl)add2OUCursor).next()) {
                if (add2OUCursor.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                    if (!add2OUCursor.OU_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                        returnCode[0] = 3123;
                        messageToken[0] = add2OUCursor.OU_LEVEL_LCSTATUS();
                    }
                    else if (add2OUCursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode(""))) {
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
                    messageToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
                            registerStatement2.setString(4, AddRemoveAttrCTRelCursor.decode(""));
                            registerStatement2.setString(5, agentUserId);
                            registerStatement2.setString(6, AddRemoveAttrCTRelCursor.decode(""));
                            registerStatement2.setString(7, AddRemoveAttrCTRelCursor.decode(""));
                            registerStatement2.setString(8, source);
                            registerStatement2.setString(9, AddRemoveAttrCTRelCursor.decode(""));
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
                messageToken[0] = AddRemoveAttrCTRelCursor.decode("");
            }
            ((ResultSetIterImpl)add2OUCursor).close();
            if (returnCode[0] == 0) {
                messageToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
                        registerStatement3.setString(2, AddRemoveAttrCTRelCursor.decode(""));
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
                messageToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
                messageToken[0] = AddRemoveAttrCTRelCursor.decode("");
                int activeCount = 0;
                while (((ResultSetIterImpl)addRemoveCTOURelCursor).next()) {
                    if (addRemoveCTOURelCursor.SOURCE().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                        returnCode[0] = 3145;
                        break;
                    }
                    if (!addRemoveCTOURelCursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                        ++activeCount;
                        if (addRemoveCTOURelCursor.OU_LEVEL() == ouLevel && addRemoveCTOURelCursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                            final String cta_NAME = addRemoveCTOURelCursor.CTA_NAME();
                            messageToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
                        if (addRemoveCTOURelCursor.OU_LEVEL() == ouLevel && addRemoveCTOURelCursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                            final String cta_NAME2 = addRemoveCTOURelCursor.CTA_NAME();
                            messageToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
                                    registerStatement8.setString(1, AddRemoveAttrCTRelCursor.decode(""));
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
                        messageToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
                                registerStatement7.setString(3, AddRemoveAttrCTRelCursor.decode(""));
                                registerStatement7.setString(4, AddRemoveAttrCTRelCursor.decode(""));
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
                    messageToken[0] = AddRemoveAttrCTRelCursor.decode("");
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


    // Result code goes to returnCode[0] (0 = ok), details to errorToken[0];
    // on an SQL error the SQL state and error code are returned as well.
    public static void deleteCT(String ctName,
                                String requestingAgentId, int[] returnCode,
                                String[] sqlState, int[] sqlCode,
                                String[] errorToken) {
        AddRemoveAttrCTRelCursor.decode("");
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
                errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
                errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
                {
                    sqlj.runtime.ref.DefaultContext __c=sqlj.runtime.ref.DefaultContext.getDefaultContext();
                    if (__c == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                    sqlj.runtime.ExecutionContext __ec = __c.getExecutionContext();
                    if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    synchronized(__ec) {
                        sqlj.runtime.profile.RTStatement __stmt=__ec.registerStatement(__c, DniConfiguration_SJProfileKeys.getKey(0), 123);
                        try {
                            __stmt.setString(1, ctName);
                            __stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
                            __stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
                            __stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
                            __stmt.setString(5, AddRemoveAttrCTRelCursor.decode(""));
                            __stmt.setString(6, AddRemoveAttrCTRelCursor.decode(""));
                            __stmt.setString(7, requestingAgentId);
                            cursor = new DeleteCTCursor(__ec.executeQuery(), __ec.getFetchSize(), __ec.getMaxRows());
                        } finally {
                            __ec.releaseStatement();
                        }
                    }
                }
            }
            errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
            while (((sqlj.runtime.ref.ResultSetIterImpl) cursor).next() && returnCode[0] == 0) {
                ctLevelSeq++;
                if ((cursor.SOURCE().equals(AddRemoveAttrCTRelCursor.decode(""))) || (cursor.CT_PERSISTENCY_TV().equals(AddRemoveAttrCTRelCursor.decode("")))) {
                    returnCode[0] = 3144;
                }
                else {
                    if (cursor.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                        if (cursor.CT_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                            if (cursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode(""))) {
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
                                        errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
                                        b(cursor.SCOM_UID());
                                    }
                                    errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
                                    {
                                        sqlj.runtime.ref.DefaultContext __c=sqlj.runtime.ref.DefaultContext.getDefaultContext();
                                        if (__c == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                                        sqlj.runtime.ExecutionContext __ec = __c.getExecutionContext();
                                        if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                                        synchronized(__ec) {
                                            sqlj.runtime.profile.RTStatement __stmt=__ec.registerStatement(__c, DniConfiguration_SJProfileKeys.getKey(0), 124);
                                            try {
                                                __stmt.setBytes(1, ctUid);
                                                __stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
                                                __ec.executeUpdate();
                                            } finally {
                                                __ec.releaseStatement();
                                            }
                                        }
                                    }
                                }
                                else {
                                    errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
                                    {
                                        sqlj.runtime.ref.DefaultContext __c=sqlj.runtime.ref.DefaultContext.getDefaultContext();
                                        if (__c == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                                        sqlj.runtime.ExecutionContext __ec = __c.getExecutionContext();
                                        if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                                        synchronized(__ec) {
                                            sqlj.runtime.profile.RTStatement __stmt=__ec.registerStatement(__c, DniConfiguration_SJProfileKeys.getKey(0), 125);
                                            try {
                                                __stmt.setString(1, AddRemoveAttrCTRelCursor.decode(""));
                                                __stmt.setBytes(2, ctUid);
                                                __stmt.setInt(3, level);
                                                __stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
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
                        if (!cursor.CT_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                            returnCode[0] = 3027;
                            errorToken[0] = ctName;
                        }
                        errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
                        ctUid =  cursor.CT_UID();
                        java.lang.String ctName4level = cursor.CT_NAME();
                        level = cursor.CT_LEVEL() + 1;
                        java.lang.String persistencyTv4level = cursor.CT_PERSISTENCY_TV();
                        java.lang.String description4level = cursor.CT_DESCRIPTION();
                        errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
                                    __stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
                                    __stmt.setString(5, persistencyTv4level);
                                    __stmt.setString(6, requestingAgentId);
                                    __stmt.setString(7, AddRemoveAttrCTRelCursor.decode(""));
                                    __stmt.setString(8, AddRemoveAttrCTRelCursor.decode(""));
                                    __stmt.setString(9, AddRemoveAttrCTRelCursor.decode(""));
                                    __stmt.setString(10, AddRemoveAttrCTRelCursor.decode(""));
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
                    errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
                                __stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
                                __stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
                                cosRelCursor = new DeleteCTCOSRelCursor(__ec.executeQuery(), __ec.getFetchSize(), __ec.getMaxRows());
                            } finally {
                                __ec.releaseStatement();
                            }
                        }
                    }
                    if (((sqlj.runtime.ref.ResultSetIterImpl) cosRelCursor).next()) {
                        returnCode[0] = 3140;
                        java.lang.String coName = cosRelCursor.CO_NAME();
                        if (coName == null) coName = AddRemoveAttrCTRelCursor.decode("");
                        errorToken[0] = coName + AddRemoveAttrCTRelCursor.decode("") + cosRelCursor.COS_NAME();
                    }
                    if (returnCode[0] == 0) {
                        errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
                    }
                    ((sqlj.runtime.ref.ResultSetIterImpl) cosRelCursor).close();
                }
                if (returnCode[0] == 0) {
                    errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
                                __stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
                                __stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
                                coOuRelCursor = new DeleteCOOURelCursor(__ec.executeQuery(), __ec.getFetchSize(), __ec.getMaxRows());
                            } finally {
                                __ec.releaseStatement();
                            }
                        }
                    }
                    if (((sqlj.runtime.ref.ResultSetIterImpl) coOuRelCursor).next()) {
                        returnCode[0] = 3141;
                        errorToken[0] = coOuRelCursor.CTA_NAME() + AddRemoveAttrCTRelCursor.decode("") + coOuRelCursor.CO_NAME()
                                + AddRemoveAttrCTRelCursor.decode("") + coOuRelCursor.OU_NAME();
                    }
                    if (returnCode[0] == 0) {
                        errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
                    }
                    ((sqlj.runtime.ref.ResultSetIterImpl) coOuRelCursor).close();
                }
                if (returnCode[0] == 0) {
                    errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
                                __stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
                                __stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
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
                        errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
                    }
                    ((sqlj.runtime.ref.ResultSetIterImpl) secRelCursor).close();
                }
                if (returnCode[0] == 0) {
                    errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
                                __stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
                                cursor2 = new DeleteCTRelCursor(__ec.executeQuery(), __ec.getFetchSize(), __ec.getMaxRows());
                            } finally {
                                __ec.releaseStatement();
                            }
                        }
                    }
                    while (((sqlj.runtime.ref.ResultSetIterImpl) cursor2).next()) {
                        if (cursor2.CT_LEVEL() == level) {
                            java.lang.String ctaName = cursor2.CTA_NAME();
                            errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
                            errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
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
                                        __stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
                                        __stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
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
                        errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
                    }
                    ((sqlj.runtime.ref.ResultSetIterImpl) cursor2).close();
                }
                if (returnCode[0] == 0 && level > 1) {
                    errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
                    {
                        sqlj.runtime.ref.DefaultContext __c=sqlj.runtime.ref.DefaultContext.getDefaultContext();
                        if (__c == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                        sqlj.runtime.ExecutionContext __ec = __c.getExecutionContext();
                        if (__ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                        synchronized(__ec) {
                            sqlj.runtime.profile.RTStatement __stmt=__ec.registerStatement(__c, DniConfiguration_SJProfileKeys.getKey(0), 133);
                            try {
                                __stmt.setString(1, AddRemoveAttrCTRelCursor.decode(""));
                                __stmt.setBytes(2, ctUid);
                                __stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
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
            if (returnCode[0] == 0) errorToken[0] = AddRemoveAttrCTRelCursor.decode("");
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




    public static void deleteCOS(
        String co_set_name, String agent_user_id, int[] rc, String[] sqlst, int[] sql_code, String[] applrc) {
        AddRemoveAttrCTRelCursor.decode("");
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
                applrc[0] = AddRemoveAttrCTRelCursor.decode("");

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
                applrc[0] = AddRemoveAttrCTRelCursor.decode("");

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
                        _SJProfileStmt_.setString(2, AddRemoveAttrCTRelCursor.decode(""));
                        _SJProfileStmt_.setString(3, AddRemoveAttrCTRelCursor.decode(""));
                        _SJProfileStmt_.setString(4, AddRemoveAttrCTRelCursor.decode(""));
                        _SJProfileStmt_.setString(5, AddRemoveAttrCTRelCursor.decode(""));
                        _SJProfileStmt_.setString(6, AddRemoveAttrCTRelCursor.decode(""));
                        _SJProfileStmt_.setString(7, agent_user_id);
                        cursor1 = new DeleteCOSCursor(_execctx2_.executeQuery(), _execctx2_.getFetchSize(), _execctx2_.
                            getMaxRows());
                    } finally {
                        _execctx2_.releaseStatement();
                    }
                }
            }

            applrc[0] = AddRemoveAttrCTRelCursor.decode("");
            while (cursor1.next() && rc[0] == 0) {
                i++;

                if (cursor1.SOURCE().equals(AddRemoveAttrCTRelCursor.decode("")))
                    rc[0] = 3144;
                else if (cursor1.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                    if (!cursor1.COS_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                        rc[0] = 3125;
                        applrc[0] = cursor1.COS_LEVEL_LCSTATUS();

                    } else if (cursor1.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.decode("")))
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
                                applrc[0] = AddRemoveAttrCTRelCursor.decode("");
                                b(cursor1.SCOM_UID());
                            }
                            applrc[0] = AddRemoveAttrCTRelCursor.decode("");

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
                                    _SJProfileStmt_.setString(2, AddRemoveAttrCTRelCursor.decode(""));
                                    _execctx3_.executeUpdate();
                                } finally {
                                    _execctx3_.releaseStatement();
                                }
                            }
                        } else {
                            applrc[0] = AddRemoveAttrCTRelCursor.decode("");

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
                                    _SJProfileStmt_.setString(1, AddRemoveAttrCTRelCursor.decode(""));
                                    _SJProfileStmt_.setBytes(2, co_set_uid);
                                    _SJProfileStmt_.setInt(3, cos_level);
                                    _SJProfileStmt_.setString(4, AddRemoveAttrCTRelCursor.decode(""));
                                    _execctx3_.executeUpdate();
                                } finally {
                                    _execctx3_.releaseStatement();
                                }
                            }
                        }
                    }
                } else {
                    if (!cursor1.COS_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                        rc[0] = 3017;
                        applrc[0] = co_set_name;
                    }
                    applrc[0] = AddRemoveAttrCTRelCursor.decode("");
                    co_set_uid = cursor1.COS_UID();
                    String co_set_nm = cursor1.COS_NAME();
                    cos_level = (cursor1.COS_LEVEL() + 1);

                    String descpt = cursor1.COS_DESCRIPTION();
                    applrc[0] = AddRemoveAttrCTRelCursor.decode("");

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
                            _SJProfileStmt_.setString(4, AddRemoveAttrCTRelCursor.decode(""));
                            _SJProfileStmt_.setString(5, agent_user_id);
                            _SJProfileStmt_.setString(6, AddRemoveAttrCTRelCursor.decode(""));
                            _SJProfileStmt_.setString(7, AddRemoveAttrCTRelCursor.decode(""));
                            _SJProfileStmt_.setString(8, AddRemoveAttrCTRelCursor.decode(""));
                            _SJProfileStmt_.setString(9, AddRemoveAttrCTRelCursor.decode(""));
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
                        applrc[0] = AddRemoveAttrCTRelCursor.decode("");

                    cursor3.close();
                }

                if (rc[0] == 0) {
                    applrc[0] = AddRemoveAttrCTRelCursor.decode("");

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
                            _SJProfileStmt_.setString(3, AddRemoveAttrCTRelCursor.decode(""));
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
                            applrc[0] = AddRemoveAttrCTRelCursor.decode("");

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
                            applrc[0] = AddRemoveAttrCTRelCursor.decode("");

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
                                    _SJProfileStmt_.setString(4, AddRemoveAttrCTRelCursor.decode(""));
                                    _SJProfileStmt_.setString(5, AddRemoveAttrCTRelCursor.decode(""));
                                    _SJProfileStmt_.setString(6, coname);
                                    _execctx4_.executeUpdate();
                                } finally {
                                    _execctx4_.releaseStatement();
                                }
                            }
                        }
                    }

                    if (rc[0] == 0)
                        applrc[0] = AddRemoveAttrCTRelCursor.decode("");

                    cursor2.close();

                }

                /* the level 1 status is left unchanged */
                if (rc[0] == 0 && cos_level > 1) {
                    applrc[0] = AddRemoveAttrCTRelCursor.decode("");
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
                            _SJProfileStmt_.setString(1, AddRemoveAttrCTRelCursor.decode(""));
                            _SJProfileStmt_.setBytes(2, co_set_uid);
                            _SJProfileStmt_.setString(3, AddRemoveAttrCTRelCursor.decode(""));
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
                applrc[0] = AddRemoveAttrCTRelCursor.decode("");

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



	/**
	 * Configure resource: reset CT level
	 *
	 * @param irCUKey    Key selecting the rows to reset
	 * @param irUserID   User ID
	 * @param orStatus   Status
	 * @param orSQLStat  SQLState
	 * @param orSQLCode  SQLCode
	 * @param orMsgTok   Message tokens
	 **/

	public static void resetCT(String irCUKey, String irUserID, int[] orStatus, String[] orSQLStat, int[] orSQLCode, String[] orMsgTok)
	{
		Object unusedResult = null;
		int unusedCount = 0;
		AddRemoveAttrCTRelCursor.decode("");
		int rowCount = 0;
		ResetCTCursor cursor = null;
		AddRemoveAttrCTRelCursor.decode("");
		String cuKey = null;
		String mappedKey = null;
		byte[] uid = null;
		int level = 0;
		String lcStat = null;

		orStatus[0] = 0;
		try
		{
			orMsgTok[0] = AddRemoveAttrCTRelCursor.decode("");
			cuKey = irCUKey.trim();

			// statement 144 selects by the key that a() returns, 145 by the trimmed key itself
			if ((mappedKey = DniConfiguration.a(cuKey)) != null)
			{
				ConnectionContext connCtx = DefaultContext.getDefaultContext();

				if (connCtx == null)
					RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
				ExecutionContext execCtx = connCtx.getExecutionContext();

				if (execCtx == null)
					RuntimeRefErrors.raise_NULL_EXEC_CTX();
				synchronized (execCtx)
				{
					RTStatement stmt = execCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 144);

					try
					{
						{
							stmt.setString(1, mappedKey);
							stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
							cursor = new ResetCTCursor(execCtx.executeQuery(), execCtx.getFetchSize(), execCtx.getMaxRows());
						}
					}
					finally
					{
						execCtx.releaseStatement();
					}
				}
			}
			else
			{
				ConnectionContext connCtx = DefaultContext.getDefaultContext();

				if (connCtx == null)
					RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
				ExecutionContext execCtx = connCtx.getExecutionContext();

				if (execCtx == null)
					RuntimeRefErrors.raise_NULL_EXEC_CTX();
				synchronized (execCtx)
				{
					RTStatement stmt = execCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 145);

					try
					{
						{
							stmt.setString(1, cuKey);
							stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
							stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
							cursor = new ResetCTCursor(execCtx.executeQuery(), execCtx.getFetchSize(), execCtx.getMaxRows());
						}
					}
					finally
					{
						execCtx.releaseStatement();
					}
				}
			}
			while (((ResultSetIterImpl) cursor).next())
			{
				if (!cursor.CT_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode("")))
				{
					orStatus[0] = 3122;
					orMsgTok[0] = cursor.CT_LEVEL_LCSTATUS();
					break;
				}
				else
				{
					++rowCount;

					if (cursor.SCOM_UID() != null)
					{
						orMsgTok[0] = AddRemoveAttrCTRelCursor.decode("");
						DniConfiguration.b(cursor.SCOM_UID());
					}
					uid = cursor.CT_UID();
					level = cursor.CT_LEVEL();
					lcStat = cursor.X_LCSTAT();
					orMsgTok[0] = AddRemoveAttrCTRelCursor.decode("");
					ConnectionContext connCtx = DefaultContext.getDefaultContext();

					if (connCtx == null)
						RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
					ExecutionContext execCtx = connCtx.getExecutionContext();

					if (execCtx == null)
						RuntimeRefErrors.raise_NULL_EXEC_CTX();
					synchronized (execCtx)
					{
						RTStatement stmt = execCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 146);

						try
						{
							{
								stmt.setBytes(1, uid);
								stmt.setInt(2, level);
								execCtx.executeUpdate();
							}
						}
						finally
						{
							execCtx.releaseStatement();
						}
					}
					if ((AddRemoveAttrCTRelCursor.decode("").equals(lcStat)) && (level > 1))
					{
						--level;
						orMsgTok[0] = AddRemoveAttrCTRelCursor.decode("");
						connCtx = DefaultContext.getDefaultContext();

						if (connCtx == null)
							RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
						execCtx = connCtx.getExecutionContext();

						if (execCtx == null)
							RuntimeRefErrors.raise_NULL_EXEC_CTX();
						synchronized (execCtx)
						{
							RTStatement stmt = execCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 147);

							try
							{
								{
									stmt.setString(1, AddRemoveAttrCTRelCursor.decode(""));
									stmt.setBytes(2, uid);
									stmt.setInt(3, level);
									stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
									execCtx.executeUpdate();
								}
							}
							finally
							{
								execCtx.releaseStatement();
							}
						}
					}
				}
			}
			if (orStatus[0] == 0)
				orMsgTok[0] = AddRemoveAttrCTRelCursor.decode("");
			((ResultSetIterImpl) cursor).close();
			if ((orStatus[0] == 0) && (rowCount == 0))
				orStatus[0] = 3146;
		}
		catch (SQLException e)
		{
			orStatus[0] = 3001;
			orSQLStat[0] = e.getSQLState().substring(0, 5);
			orSQLCode[0] = e.getErrorCode();
			try
			{
				if ((cursor != null) && !(((ResultSetIterImpl) cursor).isClosed()))
					((ResultSetIterImpl) cursor).close();
			}
			catch (Exception ignored)
			{
			}
		}
	}

	/**
	 * Configure resource: reset OU level.
	 *
	 * @param irCUKey    Key selecting the rows to reset
	 * @param irUserID   User ID
	 * @param orStatus   Status
	 * @param orSQLStat  SQLState
	 * @param orSQLCode  SQLCode
	 * @param orMsgTok   Message tokens
	 **/
	public static void resetOU(String irCUKey, String irUserID, int[] orStatus, String[] orSQLStat, int[] orSQLCode, String[] orMsgTok)
	{
		Object unusedResult = null;
		int unusedCount = 0;
		AddRemoveAttrCTRelCursor.decode("");
		int rowCount = 0;
		ResetOUCursor cursor = null;
		AddRemoveAttrCTRelCursor.decode("");
		String cuKey = null;
		String mappedKey = null;
		byte[] uid = null;
		int level = 0;
		String lcStat = null;

		orStatus[0] = 0;
		try
		{
			orMsgTok[0] = AddRemoveAttrCTRelCursor.decode("");
			cuKey = irCUKey.trim();

			// statement 148 selects by the key that a() returns, 149 by the trimmed key itself
			if ((mappedKey = DniConfiguration.a(cuKey)) != null)
			{
				ConnectionContext connCtx = DefaultContext.getDefaultContext();

				if (connCtx == null)
					RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
				ExecutionContext execCtx = connCtx.getExecutionContext();

				if (execCtx == null)
					RuntimeRefErrors.raise_NULL_EXEC_CTX();
				synchronized (execCtx)
				{
					RTStatement stmt = execCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 148);

					try
					{
						{
							stmt.setString(1, mappedKey);
							stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
							cursor = new ResetOUCursor(execCtx.executeQuery(), execCtx.getFetchSize(), execCtx.getMaxRows());
						}
					}
					finally
					{
						execCtx.releaseStatement();
					}
				}
			}
			else
			{
				ConnectionContext connCtx = DefaultContext.getDefaultContext();

				if (connCtx == null)
					RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
				ExecutionContext execCtx = connCtx.getExecutionContext();

				if (execCtx == null)
					RuntimeRefErrors.raise_NULL_EXEC_CTX();
				synchronized (execCtx)
				{
					RTStatement stmt = execCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 149);

					try
					{
						{
							stmt.setString(1, cuKey);
							stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
							stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
							cursor = new ResetOUCursor(execCtx.executeQuery(), execCtx.getFetchSize(), execCtx.getMaxRows());
						}
					}
					finally
					{
						execCtx.releaseStatement();
					}
				}
			}
			while (((ResultSetIterImpl) cursor).next())
			{
				if (!cursor.OU_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode("")))
				{
					orStatus[0] = 3123;
					orMsgTok[0] = cursor.OU_LEVEL_LCSTATUS();
					break;
				}
				else
				{
					++rowCount;

					if (cursor.SCOM_UID() != null)
					{
						orMsgTok[0] = AddRemoveAttrCTRelCursor.decode("");
						DniConfiguration.b(cursor.SCOM_UID());
					}
					uid = cursor.OU_UID();
					level = cursor.OU_LEVEL();
					lcStat = cursor.X_LCSTAT();
					orMsgTok[0] = AddRemoveAttrCTRelCursor.decode("");
					ConnectionContext connCtx = DefaultContext.getDefaultContext();

					if (connCtx == null)
						RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
					ExecutionContext execCtx = connCtx.getExecutionContext();

					if (execCtx == null)
						RuntimeRefErrors.raise_NULL_EXEC_CTX();
					synchronized (execCtx)
					{
						RTStatement stmt = execCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 150);

						try
						{
							{
								stmt.setBytes(1, uid);
								stmt.setInt(2, level);
								execCtx.executeUpdate();
							}
						}
						finally
						{
							execCtx.releaseStatement();
						}
					}
					if ((AddRemoveAttrCTRelCursor.decode("").equals(lcStat)) && (level > 1))
					{
						--level;
						orMsgTok[0] = AddRemoveAttrCTRelCursor.decode("");
						connCtx = DefaultContext.getDefaultContext();

						if (connCtx == null)
							RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
						execCtx = connCtx.getExecutionContext();

						if (execCtx == null)
							RuntimeRefErrors.raise_NULL_EXEC_CTX();
						synchronized (execCtx)
						{
							RTStatement stmt = execCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 151);

							try
							{
								{
									stmt.setString(1, AddRemoveAttrCTRelCursor.decode(""));
									stmt.setBytes(2, uid);
									stmt.setInt(3, level);
									stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
									execCtx.executeUpdate();
								}
							}
							finally
							{
								execCtx.releaseStatement();
							}
						}
					}
				}
			}
			if (orStatus[0] == 0)
				orMsgTok[0] = AddRemoveAttrCTRelCursor.decode("");
			((ResultSetIterImpl) cursor).close();
			if ((orStatus[0] == 0) && (rowCount == 0))
				orStatus[0] = 3147;
		}
		catch (SQLException e)
		{
			orStatus[0] = 3001;
			orSQLStat[0] = e.getSQLState().substring(0, 5);
			orSQLCode[0] = e.getErrorCode();
			try
			{
				if ((cursor != null) && !(((ResultSetIterImpl) cursor).isClosed()))
					((ResultSetIterImpl) cursor).close();
			}
			catch (Exception ignored)
			{
			}
		}
	}

	/**
	 * Configure resource: reset COS level
	 *
	 * @param irCUKey    Key selecting the rows to reset
	 * @param irUserID   User ID
	 * @param orStatus   Status
	 * @param orSQLStat  SQLState
	 * @param orSQLCode  SQLCode
	 * @param orMsgTok   Message tokens
	 **/
	public static void resetCOS(String irCUKey, String irUserID, int[] orStatus, String[] orSQLStat, int[] orSQLCode, String[] orMsgTok)
	{
		Object unusedResult = null;
		int unusedCount = 0;
		AddRemoveAttrCTRelCursor.decode("");
		int rowCount = 0;
		ResetCOSCursor cursor = null;
		AddRemoveAttrCTRelCursor.decode("");
		String cuKey = null;
		String mappedKey = null;
		byte[] uid = null;
		int level = 0;
		String lcStat = null;

		orStatus[0] = 0;
		try
		{
			orMsgTok[0] = AddRemoveAttrCTRelCursor.decode("");
			cuKey = irCUKey.trim();
			// statement 152 selects by the key that a() returns, 153 by the trimmed key itself
			if ((mappedKey = DniConfiguration.a(cuKey)) != null)
			{
				ConnectionContext connCtx = DefaultContext.getDefaultContext();

				if (connCtx == null)
					RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
				ExecutionContext execCtx = connCtx.getExecutionContext();

				if (execCtx == null)
					RuntimeRefErrors.raise_NULL_EXEC_CTX();
				synchronized (execCtx)
				{
					RTStatement stmt = execCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 152);

					try
					{
						{
							stmt.setString(1, mappedKey);
							stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
							cursor = new ResetCOSCursor(execCtx.executeQuery(), execCtx.getFetchSize(), execCtx.getMaxRows());
						}
					}
					finally
					{
						execCtx.releaseStatement();
					}
				}
			}
			else
			{
				ConnectionContext connCtx = DefaultContext.getDefaultContext();

				if (connCtx == null)
					RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
				ExecutionContext execCtx = connCtx.getExecutionContext();

				if (execCtx == null)
					RuntimeRefErrors.raise_NULL_EXEC_CTX();
				synchronized (execCtx)
				{
					RTStatement stmt = execCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 153);

					try
					{
						{
							stmt.setString(1, cuKey);
							stmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
							stmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
							cursor = new ResetCOSCursor(execCtx.executeQuery(), execCtx.getFetchSize(), execCtx.getMaxRows());
						}
					}
					finally
					{
						execCtx.releaseStatement();
					}
				}
			}
			while (((ResultSetIterImpl) cursor).next())
			{
				if (!cursor.COS_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.decode("")))
				{
					orStatus[0] = 3125;
					orMsgTok[0] = cursor.COS_LEVEL_LCSTATUS();
					break;
				}
				else
				{
					++rowCount;

					if (cursor.SCOM_UID() != null)
					{
						orMsgTok[0] = AddRemoveAttrCTRelCursor.decode("");
						DniConfiguration.b(cursor.SCOM_UID());
					}
					uid = cursor.COS_UID();
					level = cursor.COS_LEVEL();
					lcStat = cursor.X_LCSTAT();
					orMsgTok[0] = AddRemoveAttrCTRelCursor.decode("");
					ConnectionContext connCtx = DefaultContext.getDefaultContext();

					if (connCtx == null)
						RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
					ExecutionContext execCtx = connCtx.getExecutionContext();

					if (execCtx == null)
						RuntimeRefErrors.raise_NULL_EXEC_CTX();
					synchronized (execCtx)
					{
						RTStatement stmt = execCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 154);

						try
						{
							{
								stmt.setBytes(1, uid);
								stmt.setInt(2, level);
								execCtx.executeUpdate();
							}
						}
						finally
						{
							execCtx.releaseStatement();
						}
					}
					if ((AddRemoveAttrCTRelCursor.decode("").equals(lcStat)) && (level > 1))
					{
						--level;
						orMsgTok[0] = AddRemoveAttrCTRelCursor.decode("");
						connCtx = DefaultContext.getDefaultContext();

						if (connCtx == null)
							RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
						execCtx = connCtx.getExecutionContext();

						if (execCtx == null)
							RuntimeRefErrors.raise_NULL_EXEC_CTX();
						synchronized (execCtx)
						{
							RTStatement stmt = execCtx.registerStatement(connCtx, DniConfiguration_SJProfileKeys.getKey(0), 155);

							try
							{
								{
									stmt.setString(1, AddRemoveAttrCTRelCursor.decode(""));
									stmt.setBytes(2, uid);
									stmt.setInt(3, level);
									stmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
									execCtx.executeUpdate();
								}
							}
							finally
							{
								execCtx.releaseStatement();
							}
						}
					}
				}
			}
			if (orStatus[0] == 0)
				orMsgTok[0] = AddRemoveAttrCTRelCursor.decode("");
			((ResultSetIterImpl) cursor).close();
			if ((orStatus[0] == 0) && (rowCount == 0))
				orStatus[0] = 3148;
		}
		catch (SQLException e)
		{
			orStatus[0] = 3001;
			orSQLStat[0] = e.getSQLState().substring(0, 5);
			orSQLCode[0] = e.getErrorCode();
			try
			{
				if ((cursor != null) && !(((ResultSetIterImpl) cursor).isClosed()))
					((ResultSetIterImpl) cursor).close();
			}
			catch (Exception ignored)
			{
			}
		}
	}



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
            errorCode2[0] = AddRemoveAttrCTRelCursor.decode("");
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
                    stmt1.setString(2, AddRemoveAttrCTRelCursor.decode(""));
                    getCOSCursor = new GetCOSCursor(ctxRef.
                            executeQuery(), ctxRef.getFetchSize(), ctxRef.
                            getMaxRows());
                } finally {
                    ctxRef.releaseStatement();
                }

            }
            errorCode2[0] = AddRemoveAttrCTRelCursor.decode("");
            if (!getCOSCursor.next()) {
                sqlcode[0] = 3150;
                StringBuffer stringBuffer = new StringBuffer(510);
                stringBuffer.append(COSNAME.trim());
                errorCode2[0] = stringBuffer.toString();
            } else if (getCOSCursor.LEVEL_LOCK_INDICAT().equals(AddRemoveAttrCTRelCursor.decode(""))) {
                sqlcode[0] = 3155;
                StringBuffer stringBuffer = new StringBuffer(510);
                stringBuffer.append(COSNAME.trim());
                errorCode2[0] = stringBuffer.toString();
            } else {
                COSUID = getCOSCursor.COS_UID();
            }
            if (sqlcode[0] == 0) {
                errorCode2[0] = AddRemoveAttrCTRelCursor.decode("");
            }
            getCOSCursor.close();
            if (sqlcode[0] == 0) {
                errorCode2[0] = AddRemoveAttrCTRelCursor.decode("");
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
                errorCode2[0] = AddRemoveAttrCTRelCursor.decode("");
                if (checkCOSCursor.next()) {
                    sqlcode[0] = 3151;
                    StringBuffer stringBuffer = new StringBuffer(510);
                    stringBuffer.append(COSNAME.trim()).append(AddRemoveAttrCTRelCursor.decode("")).append(COAPtAPartition.trim()).append(AddRemoveAttrCTRelCursor.decode("")).append(packageRef.trim());
                    errorCode2[0] = stringBuffer.toString();
                }
                if (sqlcode[0] == 0) {
                    errorCode2[0] = AddRemoveAttrCTRelCursor.decode("");
                }
                checkCOSCursor.close();
            }
            if (sqlcode[0] == 0) {
                errorCode2[0] = AddRemoveAttrCTRelCursor.decode("");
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
            errorCode3[0] = AddRemoveAttrCTRelCursor.decode("");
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
                    stmt1.setString(2, AddRemoveAttrCTRelCursor.decode(""));
                    checkCOSCursor = new CheckCOSCursor(ctxRef.
                            executeQuery(), ctxRef.getFetchSize(), ctxRef.
                            getMaxRows());
                } finally {
                    ctxRef.releaseStatement();
                }
            }
            errorCode3[0] = AddRemoveAttrCTRelCursor.decode("");
            if (!checkCOSCursor.next()) {
                sqlcode[0] = 3150;
                StringBuffer stringBuffer = new StringBuffer(510);
                stringBuffer.append(COSNAME.trim());
                errorCode3[0] = stringBuffer.toString();
            } else {
                COSUID = checkCOSCursor.COS_UID();
            }
            if (sqlcode[0] == 0) {
                errorCode3[0] = AddRemoveAttrCTRelCursor.decode("");
            }
            checkCOSCursor.close();
            if (sqlcode[0] == 0) {
                errorCode3[0] = AddRemoveAttrCTRelCursor.decode("");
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
                errorCode3[0] = AddRemoveAttrCTRelCursor.decode("");
                if (!updCOSRegCursor.next()) {
                    sqlcode[0] = 3152;
                    StringBuffer stringBuffer = new StringBuffer(510);
                    stringBuffer.append(COSNAME.trim()).append(AddRemoveAttrCTRelCursor.decode("")).append(COAPtAPartition.trim()).append(AddRemoveAttrCTRelCursor.decode("")).append(packageRef.trim());
                    errorCode3[0] = stringBuffer.toString();
                } else {
                    errorCode3[0] = AddRemoveAttrCTRelCursor.decode("");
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
                        if (cssStr.startsWith(AddRemoveAttrCTRelCursor.decode(""))) {
                            stringBuffer.append(cssStr.substring(6));
                        } else {
                            stringBuffer.append(cssStr);
                        }
                    }
                    errorCode1[0] = stringBuffer.toString();
                }
                if (sqlcode[0] == 0) {
                    errorCode3[0] = AddRemoveAttrCTRelCursor.decode("");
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
            errorCode2[0] = AddRemoveAttrCTRelCursor.decode("");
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
                stmt1.setString(5, AddRemoveAttrCTRelCursor.decode(""));
                stmt1.setString(6, AddRemoveAttrCTRelCursor.decode(""));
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
            if (!ee.getSQLState().substring(0, 5).equals(AddRemoveAttrCTRelCursor.decode(""))) {
                throw ee;
            }
        }
    }

    private static String a(String inputStr) {
        int consecCount;
        boolean malformedSequence = false;
        for (int i = 0; i < inputStr.length(); i++) {
            if (inputStr.substring(i, i + 1).equals(AddRemoveAttrCTRelCursor.decode("")) || inputStr.substring(i, i + 1).equals(AddRemoveAttrCTRelCursor.decode(""))) {
                consecCount = 0;
                for (int j = i - 1; j >= 0; j--) {
                    if (!inputStr.substring(j, j + 1).equals(AddRemoveAttrCTRelCursor.decode(""))) {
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
        String outputStr = AddRemoveAttrCTRelCursor.decode("");
        for (int i = 0; i < inputStr.length(); i++) {
            if (inputStr.substring(i, i + 1).equals(AddRemoveAttrCTRelCursor.decode(""))) {
                if (i < inputStr.length() - 1 && (inputStr.substring(i + 1, i + 2).equals(AddRemoveAttrCTRelCursor.decode("")) || inputStr.substring(i + 1, i + 2).equals(AddRemoveAttrCTRelCursor.decode("")) || inputStr.substring(i + 1, i + 2).equals(AddRemoveAttrCTRelCursor.decode("")))) {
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
        String outputStr = AddRemoveAttrCTRelCursor.decode("");
        for (int i = 0; i < inputStr.length(); i++) {
            if (inputStr.substring(i, i + 1).equals(AddRemoveAttrCTRelCursor.decode(""))) {
                if (i < inputStr.length() - 1 && (inputStr.substring(i + 1, i + 2).equals(AddRemoveAttrCTRelCursor.decode("")) || inputStr.substring(i + 1, i + 2).equals(AddRemoveAttrCTRelCursor.decode("")) || inputStr.substring(i + 1, i + 2).equals(AddRemoveAttrCTRelCursor.decode("")))) {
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


// Helpers that read access-control records through a cursor and write them back out with SQL statements.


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

    AddRemoveAttrCTRelCursor.decode("");
    AddRemoveAttrCTRelCursor.decode("");
    AddRemoveAttrCTRelCursor.decode("");
    AddRemoveAttrCTRelCursor.decode("");
    AddRemoveAttrCTRelCursor.decode("");
    if(isInsert) {
      strArgs[0] = AddRemoveAttrCTRelCursor.decode("");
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
      strArgs[0] = AddRemoveAttrCTRelCursor.decode("");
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
              rtStmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
              rtStmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
              rtStmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
              rtStmt.setString(5, AddRemoveAttrCTRelCursor.decode(""));
              rtStmt.setString(6, AddRemoveAttrCTRelCursor.decode(""));
              rtStmt.setString(7, AddRemoveAttrCTRelCursor.decode(""));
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
          strArgs[0] = AddRemoveAttrCTRelCursor.decode("");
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
        strArgs[0] = AddRemoveAttrCTRelCursor.decode("");
        cAA.close();
      }
      strArgs[0] = AddRemoveAttrCTRelCursor.decode("");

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
              rtStmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
              rtStmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
              rtStmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
              rtStmt.setString(5, AddRemoveAttrCTRelCursor.decode(""));
              rtStmt.setString(6, AddRemoveAttrCTRelCursor.decode(""));
              rtStmt.setString(7, AddRemoveAttrCTRelCursor.decode(""));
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
          strArgs[0] = AddRemoveAttrCTRelCursor.decode("");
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
        strArgs[0] = AddRemoveAttrCTRelCursor.decode("");
        cAA.close();
      }
    }
    return retVal;
  }

  private static int a(String inputOUName, String[] strArgs) throws SQLException {
    int retVal = 0;

    AddRemoveAttrCTRelCursor.decode("");
    AddRemoveAttrCTRelCursor.decode("");
    AddRemoveAttrCTRelCursor.decode("");
    AddRemoveAttrCTRelCursor.decode("");
    AddRemoveAttrCTRelCursor.decode("");
    strArgs[0] = AddRemoveAttrCTRelCursor.decode("");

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
            rtStmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
            rtStmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
            rtStmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
            rtStmt.setString(5, AddRemoveAttrCTRelCursor.decode(""));
            rtStmt.setString(6, AddRemoveAttrCTRelCursor.decode(""));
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
        strArgs[0] = AddRemoveAttrCTRelCursor.decode("");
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
      strArgs[0] = AddRemoveAttrCTRelCursor.decode("");
      cAA.close();
    }

    strArgs[0] = AddRemoveAttrCTRelCursor.decode("");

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
            rtStmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
            rtStmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
            rtStmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
            rtStmt.setString(5, AddRemoveAttrCTRelCursor.decode(""));
            rtStmt.setString(6, AddRemoveAttrCTRelCursor.decode(""));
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
        strArgs[0] = AddRemoveAttrCTRelCursor.decode("");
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

      strArgs[0] = AddRemoveAttrCTRelCursor.decode("");
      cAA.close();
    }

    strArgs[0] = AddRemoveAttrCTRelCursor.decode("");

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
            rtStmt.setString(2, AddRemoveAttrCTRelCursor.decode(""));
            rtStmt.setString(3, AddRemoveAttrCTRelCursor.decode(""));
            rtStmt.setString(4, AddRemoveAttrCTRelCursor.decode(""));
            rtStmt.setString(5, AddRemoveAttrCTRelCursor.decode(""));
            rtStmt.setString(6, AddRemoveAttrCTRelCursor.decode(""));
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
        strArgs[0] = AddRemoveAttrCTRelCursor.decode("");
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
      strArgs[0] = AddRemoveAttrCTRelCursor.decode("");
      cAA.close();
    }
    return retVal;
  }


    /**
     * Returns the build information string
     * @return  String which represents the build information
     */
    public static String getBuildInfo() {
        return AddRemoveAttrCTRelCursor.decode("");
    }

    /**
     * Writes the support information for the given option into the first element of s
     * @param   o  the requested option; a default option is used when null or blank
     * @param   s  array whose first element receives the information text
     */
    public static void getInfo(String o, String[] s) {
        try {

            if (o == null || o.trim().length() == 0) {
                o = AddRemoveAttrCTRelCursor.decode("");
            }

            o.toUpperCase();

            s[0] = AddRemoveAttrCTRelCursor.decode("");
            if (!o.equals(AddRemoveAttrCTRelCursor.decode("")) &&
                !o.equals(AddRemoveAttrCTRelCursor.decode("")) &&
                !o.equals(AddRemoveAttrCTRelCursor.decode(""))) {
                s[0] += AddRemoveAttrCTRelCursor.decode("");
            }

            if (o.equals(AddRemoveAttrCTRelCursor.decode("")) ||
                o.equals(AddRemoveAttrCTRelCursor.decode(""))) {
                s[0] += AddRemoveAttrCTRelCursor.decode("");

                s[0] +=   getBuildInfo();
                s[0] += AddRemoveAttrCTRelCursor.decode("");

                s[0] += AddRemoveAttrCTRelCursor.decode("");

            }

            // JVM runtime environment properties
            if (o.equals(AddRemoveAttrCTRelCursor.decode("")) || o.equals(AddRemoveAttrCTRelCursor.decode(""))) {
                s[0] += AddRemoveAttrCTRelCursor.decode("");

                s[0] += AddRemoveAttrCTRelCursor.decode("") + System.getProperty(AddRemoveAttrCTRelCursor.decode("")) + AddRemoveAttrCTRelCursor.decode("");
                s[0] += AddRemoveAttrCTRelCursor.decode("") + System.getProperty(AddRemoveAttrCTRelCursor.decode("")) + AddRemoveAttrCTRelCursor.decode("");
                s[0] += AddRemoveAttrCTRelCursor.decode("") + System.getProperty(AddRemoveAttrCTRelCursor.decode("")) + AddRemoveAttrCTRelCursor.decode("");
                s[0] += AddRemoveAttrCTRelCursor.decode("") + System.getProperty(AddRemoveAttrCTRelCursor.decode("")) + AddRemoveAttrCTRelCursor.decode("");
                s[0] += AddRemoveAttrCTRelCursor.decode("") + System.getProperty(AddRemoveAttrCTRelCursor.decode("")) + AddRemoveAttrCTRelCursor.decode("");
                s[0] += AddRemoveAttrCTRelCursor.decode("") + System.getProperty(AddRemoveAttrCTRelCursor.decode("")) + AddRemoveAttrCTRelCursor.decode("");
                s[0] += AddRemoveAttrCTRelCursor.decode("") + System.getProperty(AddRemoveAttrCTRelCursor.decode("")) + AddRemoveAttrCTRelCursor.decode("");
                s[0] += AddRemoveAttrCTRelCursor.decode("") + System.getProperty(AddRemoveAttrCTRelCursor.decode("")) + AddRemoveAttrCTRelCursor.decode("");
                s[0] += AddRemoveAttrCTRelCursor.decode("") + System.getProperty(AddRemoveAttrCTRelCursor.decode("")) + AddRemoveAttrCTRelCursor.decode("");
            }
        } catch(Exception ex) {
            // append the exception message to the text built so far
            s[0] += AddRemoveAttrCTRelCursor.decode("") + ex.getMessage();
        }
    }

}
