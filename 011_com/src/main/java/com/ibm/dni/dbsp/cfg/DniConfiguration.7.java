package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.ref.ResultSetIterImpl;

import unnamed.b;

public class DniConfiguration implements b {

   static public void modifyCOS(String cos, String token, String agent, int[] rc, String[] sqlState, int[] sqlCode, String[] message) {
      LatestCOSCursor lac = null;

      ActiveCOSCursor c = null;

      rc[0] = 0;

      try {
         String cosStr = cos;
         cosStr = b(cosStr);
         message[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
            		__stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
            		java.sql.ResultSet __rs = __ec.executeQuery();
            		lac = new LatestCOSCursor(__rs, __ec.getFetchSize(), __ec.getMaxRows());
            	} finally {
            		__ec.releaseStatement();
            	}
            }
         }

         if (lac.next()){
            // a latest level exists: update it if it may be changed by this agent
            if (!lac.COS_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
               rc[0] = 3125;
               message[0] = lac.COS_LEVEL_LCSTATUS();
            }
            else if (lac.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))){
               rc[0] = 3129;
            }
            else if (!lac.AGENT_USR_ID().trim().equals(agent.trim())){
               rc[0] = 3133;
               message[0] = lac.AGENT_USR_ID();
            }
            else {
               cosUID = lac.COS_UID();
               cosLevel = lac.COS_LEVEL();
               message[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
                  		__stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
            message[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
               		java.sql.ResultSet __rs = __ec.executeQuery();
               		c = new ActiveCOSCursor(__rs, __ec.getFetchSize(), __ec.getMaxRows());
               	} finally {
               		__ec.releaseStatement();
               	}
               }
            }
            if (c.next()) {
               if (c.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))
                     && c.COS_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                  cosUID = c.COS_UID();
                  cosLevel = c.COS_LEVEL() + 1;
                  String source = c.SOURCE();
                  message[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
                     		__stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                     		__stmt.setString(5, agent);
                     		__stmt.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                     		__stmt.setString(7, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                     		__stmt.setString(8, source);
                     		__stmt.setString(9, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
               message[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            }
            c.close();
         }

         if (rc[0] == 0) {
            message[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
      AddRemoveAttrCTRelCursor.A_B_C_D("");
      rc[0] = 0;

      try {
         String ctStr = ct;
         ctStr = b(ctStr);
         String attrStr = attr;
         attrStr = b(attrStr);
         if (attrType != null && !attrType.toUpperCase().equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) &&
            !attrType.toUpperCase().equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) &&
            !attrType.toUpperCase().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
            rc[0] = 3064;
            message[0] = attrType;
            return;
         }
         message[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
            		java.sql.ResultSet __rs = __ec.executeQuery();
            		c = new Add2CTCursor(__rs, __ec.getFetchSize(), __ec.getMaxRows());
            	} finally {
            		__ec.releaseStatement();
            	}
            }
         }

         message[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
         if (c.next()){
            if (c.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))){
               if (!c.CT_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
                  rc[0] = 3122;
                  message[0] = c.CT_LEVEL_LCSTATUS();
               }
               else if (c.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))){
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
               AddRemoveAttrCTRelCursor.A_B_C_D("");
               String profileName = c.CT_DESCRIPTION();
               String source = c.SOURCE();
               message[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
                  		__stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                  		__stmt.setString(5, persistencyTV);
                  		__stmt.setString(6, agent);
                  		__stmt.setString(7, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                  		__stmt.setString(8, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                  		__stmt.setString(9, source);
                  		__stmt.setString(10, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
            message[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
         }
         c.close();

         if (rc[0] == 0) {
            message[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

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
               		java.sql.ResultSet __rs = __ec.executeQuery();
               		crc = new AddRemoveAttrCTRelCursor(__rs, __ec.getFetchSize(), __ec.getMaxRows());
               	} finally {
               		__ec.releaseStatement();
               	}
               }
            }

            message[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
            boolean nextExists = crc.next();
            if (nextExists && !crc.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
               rc[0] = 3082;
            }
            else if (nextExists && crc.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) && crc.CT_LEVEL() == ctLevel) {
               // relation already exists on this level
               message[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
                  dt = AddRemoveAttrCTRelCursor.A_B_C_D("");
               }
               else {
                  dt = dt.toUpperCase();
               }
               // compare the attribute types
               if (!crc.CTA_ATTR_TYPE().equals(dt)){
                  String source = crc.SOURCE();
                  message[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
                     		__stmt.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
                  dt = AddRemoveAttrCTRelCursor.A_B_C_D("");
               }
               else {
                  dt = dt.toUpperCase();
               }
               message[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
                  		__stmt.setString(5, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                  		__stmt.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D(""));
                  		__ec.executeUpdate();
                  	} finally {
                  		__ec.releaseStatement();
                  	}
                  }
               }
            }

            if (rc[0] == 0) {
               message[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
}
