package com.ibm.dni.dbsp.cfg;
import java.sql.SQLException;

import unnamed.b;

public class DniConfiguration implements b {

	private static short a = 0;

	public static void approveCOS(String cosPathOrUid, String userId,
			String force, int[] returnCode, String[] sqlState, int[] sqlCode,
			String[] diagnosticMsg) {
		Object oper = null;
		int index = 0;
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		String bindA = AddRemoveAttrCTRelCursor.A_B_C_D("");
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		int loopVar = 0;
		ApproveDeployCOSCursor cursor = null;
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		returnCode[0] = 0;
		try {
			if (!force.equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
				bindA = userId;
			}

			diagnosticMsg[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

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
						stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
						stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
						stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
						stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
				if (!force.equals(AddRemoveAttrCTRelCursor.A_B_C_D("")) && cursor.AGENT_USR_ID().trim().equals(userId.trim()) ) {
					returnCode[0] = 3036;
					break;
				}

				loopVar++;

				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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

				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
						stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
						stmt.setString(5, userId);
						stmt.setString(6, levelLock);
						stmt.setString(7, AddRemoveAttrCTRelCursor.A_B_C_D(""));
						stmt.setString(8, source);
						stmt.setString(9, lcStat);
						stmt.setString(10, cosDescription);
						execCtx.executeUpdate();
					} finally {
						execCtx.releaseStatement();
					}
				}

				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
						stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
						execCtx1.executeUpdate();
					} finally {
						execCtx1.releaseStatement();
					}
				} 
			}

			if (returnCode[0] == 0) {
				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		String filterBind = AddRemoveAttrCTRelCursor.A_B_C_D("");
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		int loopVar = 0;
		ApproveDeployCTCursor cursor = null;
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		
		returnCode[0] = 0;

		try {

			if (force.equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))) {
				filterBind = AddRemoveAttrCTRelCursor.A_B_C_D("");
			}

			diagnosticMsg[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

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
						stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
						stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
						stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
						stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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

				String incomplete = !lcStat.equals(AddRemoveAttrCTRelCursor.A_B_C_D(""))
						? AddRemoveAttrCTRelCursor.A_B_C_D("") : null;

				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
						stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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

				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
						stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
						stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
							stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
								lcStat.equals(AddRemoveAttrCTRelCursor.A_B_C_D("")),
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
				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
			}
			
			cursor.close();
			if( loopVar == 0) {
				returnCode[0] = 3078;
				diagnosticMsg[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
}
