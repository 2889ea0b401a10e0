package com.ibm.dni.dbsp.cfg;
import java.sql.SQLException;

import unnamed.b;

public class DniConfiguration implements b
{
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
			tokenIdentifier[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");			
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
					stmt$$.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));				
					java.sql.ResultSet rs$$ = execCtx$$.executeQuery();
					c_cur = new LatestCTCursor(rs$$, execCtx$$.getFetchSize(), 
							execCtx$$.getMaxRows());
				}
				finally {
					execCtx$$.releaseStatement();
				}	        	
			}			

			if (c_cur.next()) { 
				if (!c_cur.CT_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
					emptyCtReturn[0] = 3122;
					tokenIdentifier[0] = c_cur.CT_LEVEL_LCSTATUS();
				}
				else if (c_cur.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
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

					tokenIdentifier[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");			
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
							stmt$$20.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));				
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
				tokenIdentifier[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");			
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
						java.sql.ResultSet rs$$17 = execCtx$$17.executeQuery();
						c1_cur = new ActiveCTCursor(rs$$17, execCtx$$17.getFetchSize(), 
								execCtx$$17.getMaxRows());
					}
					finally {
						execCtx$$17.releaseStatement();
					}	        	
				}			

				if (c1_cur.next()) {
					if (c1_cur.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) &&
							c1_cur.CT_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D("")))   {

						// item 1: UID					
						byte[] com_ibm_db2os390_sqlj_ctuid = c1_cur.CT_UID();

						int level = c1_cur.CT_LEVEL() + 1;
						String persistency = c1_cur.CT_PERSISTENCY_TV();
						String source = c1_cur.SOURCE();

						tokenIdentifier[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");			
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
								stmt$$18.setString( 4, AddRemoveAttrCTRelCursor.A_B_C_D(""));				
								stmt$$18.setString( 5, persistency);				
								stmt$$18.setString( 6, agentUsrId);				
								stmt$$18.setString( 7, AddRemoveAttrCTRelCursor.A_B_C_D(""));				
								stmt$$18.setString( 8, AddRemoveAttrCTRelCursor.A_B_C_D(""));				
								stmt$$18.setString( 9, source);				
								stmt$$18.setString( 10, AddRemoveAttrCTRelCursor.A_B_C_D(""));				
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
					tokenIdentifier[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
				}
				c1_cur.close();
			}

			if (emptyCtReturn[0] == 0) {
				tokenIdentifier[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
			tokenIdentifier[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");			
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
					stmt$$.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));				
					java.sql.ResultSet rs$$ = execCtx$$.executeQuery();
					c_cur = new LatestOUCursor(rs$$, execCtx$$.getFetchSize(), 
							execCtx$$.getMaxRows());
				}
				finally {
					execCtx$$.releaseStatement();
				}	        	
			}			

			if (c_cur.next()) { 
				if (!c_cur.OU_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
					emptyCtReturn[0] = 3123;
					tokenIdentifier[0] = c_cur.OU_LEVEL_LCSTATUS();
				}
				else if (c_cur.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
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

					tokenIdentifier[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");			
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
							stmt$$1.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));				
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
				tokenIdentifier[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");			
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
						java.sql.ResultSet rs$$2 = execCtx$$2.executeQuery();
						c1_cur = new ActiveOUCursor(rs$$2, execCtx$$2.getFetchSize(), 
								execCtx$$2.getMaxRows());
					}
					finally {
						execCtx$$2.releaseStatement();
					}	        	
				}			

				if (c1_cur.next()) {
					if (c1_cur.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) &&
							c1_cur.OU_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D("")))   {

						// item 1: UID					
						byte[] com_ibm_db2os390_sqlj_ctuid = c1_cur.OU_UID();

						int level = c1_cur.OU_LEVEL() + 1;
						String source = c1_cur.SOURCE();

						tokenIdentifier[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");			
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
								stmt$$19.setString( 4, AddRemoveAttrCTRelCursor.A_B_C_D(""));				
								stmt$$19.setString( 5, agentUsrId);				
								stmt$$19.setString( 6, AddRemoveAttrCTRelCursor.A_B_C_D(""));				
								stmt$$19.setString( 7, AddRemoveAttrCTRelCursor.A_B_C_D(""));				
								stmt$$19.setString( 8, source);				
								stmt$$19.setString( 9, AddRemoveAttrCTRelCursor.A_B_C_D(""));				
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
					tokenIdentifier[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
				}
				c1_cur.close();
			}

			if (emptyCtReturn[0] == 0) {
				tokenIdentifier[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
}
