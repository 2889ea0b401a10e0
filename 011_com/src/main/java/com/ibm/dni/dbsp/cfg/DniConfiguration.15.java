package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.DefaultContext;
import sqlj.runtime.ref.ResultSetIterImpl;

import unnamed.b;

public class DniConfiguration
	implements b
{
	private static short a = 0;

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
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		int rowCount = 0;
		ResetCTCursor cursor = null;
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		String cuKey = null;
		String mappedKey = null;
		byte[] uid = null;
		int level = 0;
		String lcStat = null;

		orStatus[0] = 0;
		try
		{
			orMsgTok[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
							stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
							stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
							stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
				if (!cursor.CT_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D("")))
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
						orMsgTok[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
						DniConfiguration.b(cursor.SCOM_UID());
					}
					uid = cursor.CT_UID();
					level = cursor.CT_LEVEL();
					lcStat = cursor.X_LCSTAT();
					orMsgTok[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
					if ((AddRemoveAttrCTRelCursor.A_B_C_D("").equals(lcStat)) && (level > 1))
					{
						--level;
						orMsgTok[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
									stmt.setString(1, AddRemoveAttrCTRelCursor.A_B_C_D(""));
									stmt.setBytes(2, uid);
									stmt.setInt(3, level);
									stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
				orMsgTok[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		int rowCount = 0;
		ResetOUCursor cursor = null;
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		String cuKey = null;
		String mappedKey = null;
		byte[] uid = null;
		int level = 0;
		String lcStat = null;

		orStatus[0] = 0;
		try
		{
			orMsgTok[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
							stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
							stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
							stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
				if (!cursor.OU_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D("")))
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
						orMsgTok[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
						DniConfiguration.b(cursor.SCOM_UID());
					}
					uid = cursor.OU_UID();
					level = cursor.OU_LEVEL();
					lcStat = cursor.X_LCSTAT();
					orMsgTok[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
					if ((AddRemoveAttrCTRelCursor.A_B_C_D("").equals(lcStat)) && (level > 1))
					{
						--level;
						orMsgTok[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
									stmt.setString(1, AddRemoveAttrCTRelCursor.A_B_C_D(""));
									stmt.setBytes(2, uid);
									stmt.setInt(3, level);
									stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
				orMsgTok[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		int rowCount = 0;
		ResetCOSCursor cursor = null;
		AddRemoveAttrCTRelCursor.A_B_C_D("");
		String cuKey = null;
		String mappedKey = null;
		byte[] uid = null;
		int level = 0;
		String lcStat = null;

		orStatus[0] = 0;
		try
		{
			orMsgTok[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
							stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
							stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
							stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
				if (!cursor.COS_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D("")))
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
						orMsgTok[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
						DniConfiguration.b(cursor.SCOM_UID());
					}
					uid = cursor.COS_UID();
					level = cursor.COS_LEVEL();
					lcStat = cursor.X_LCSTAT();
					orMsgTok[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
					if ((AddRemoveAttrCTRelCursor.A_B_C_D("").equals(lcStat)) && (level > 1))
					{
						--level;
						orMsgTok[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
									stmt.setString(1, AddRemoveAttrCTRelCursor.A_B_C_D(""));
									stmt.setBytes(2, uid);
									stmt.setInt(3, level);
									stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D(""));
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
				orMsgTok[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
}
