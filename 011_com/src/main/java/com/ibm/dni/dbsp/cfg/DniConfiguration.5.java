package com.ibm.dni.dbsp.cfg;
import java.sql.SQLException;

import unnamed.b;

public class DniConfiguration implements b
{
    private static short a = 0;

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
	AddRemoveAttrCTRelCursor.A_B_C_D("");
	RETCD[0] = 0;

	try
	{
	    MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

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
			    __sJT_stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
			    __sJT_stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));

			    java.sql.ResultSet __sJT_result = __sJT_execCtx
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
			    __sJT_stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
			    __sJT_stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));

			    java.sql.ResultSet __sJT_result = __sJT_execCtx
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
		MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
		if (__sJT_rs.SCOM_UID() != null)
		{
		    MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
		    b(__sJT_rs.SCOM_UID());
		}
		MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
		byte[] fkAttribute = a(ATTR_NAME, AddRemoveAttrCTRelCursor.A_B_C_D(""),
			AddRemoveAttrCTRelCursor.A_B_C_D(""), MODIPATH, ATTR_VALUE);
		byte[] ctUid = __sJT_rs.CT_UID();
		int level = __sJT_rs.CT_LEVEL();

		MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
			    __sJT_stmt.setString(1, AddRemoveAttrCTRelCursor.A_B_C_D(""));
			    __sJT_stmt.setBytes(2, fkAttribute);
			    __sJT_stmt.setBytes(3, ctUid);
			    __sJT_stmt.setInt(4, level);
			    __sJT_stmt.setString(5, AddRemoveAttrCTRelCursor.A_B_C_D(""));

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
		MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
	    }

	    __sJT_rs.close();
	    if (count == 0)
	    {
		RETCD[0] = 3078;
		MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
	AddRemoveAttrCTRelCursor.A_B_C_D("");
	RETCD[0] = 0;

	try
	{
	    MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
			    __sJT_stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
			    __sJT_stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));

			    java.sql.ResultSet __sJT_result = __sJT_execCtx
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
			    __sJT_stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
			    __sJT_stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));

			    java.sql.ResultSet __sJT_result = __sJT_execCtx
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
		MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
		if (__sJT_rs.SCOM_UID() != null)
		{
		    MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
		    b(__sJT_rs.SCOM_UID());
		}
		MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");

		byte[] FkAttribute = a(ATTR_NAME, AddRemoveAttrCTRelCursor.A_B_C_D(""),
			AddRemoveAttrCTRelCursor.A_B_C_D(""), MODIPATH, ATTR_VALUE);
		byte[] ouUid = __sJT_rs.OU_UID();
		int level = __sJT_rs.OU_LEVEL();

		MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
			    __sJT_stmt.setString(1, AddRemoveAttrCTRelCursor.A_B_C_D(""));
			    __sJT_stmt.setBytes(2, FkAttribute);
			    __sJT_stmt.setBytes(3, ouUid);
			    __sJT_stmt.setInt(4, level);
			    __sJT_stmt.setString(5, AddRemoveAttrCTRelCursor.A_B_C_D(""));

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
		MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
	    }

	    __sJT_rs.close();
	    if (count == 0)
	    {
		RETCD[0] = 3079;
		MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
	AddRemoveAttrCTRelCursor.A_B_C_D("");
	RETCD[0] = 0;

	try
	{
	    MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
			    __sJT_stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
			    __sJT_stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));

			    java.sql.ResultSet __sJT_result = __sJT_execCtx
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
			    __sJT_stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D(""));
			    __sJT_stmt.setString(3, AddRemoveAttrCTRelCursor.A_B_C_D(""));

			    java.sql.ResultSet __sJT_result = __sJT_execCtx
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
		MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
		if (__sJT_rs.SCOM_UID() != null)
		{
		    MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
		    b(__sJT_rs.SCOM_UID());
		}
		MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
		byte[] FkAttribute = a(ATTR_NAME, AddRemoveAttrCTRelCursor.A_B_C_D(""),
			AddRemoveAttrCTRelCursor.A_B_C_D(""), MODIPATH, ATTR_VALUE);
		byte[] cosUid = __sJT_rs.COS_UID();
		int level = __sJT_rs.COS_LEVEL();

		MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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
			    __sJT_stmt.setString(1, AddRemoveAttrCTRelCursor.A_B_C_D(""));
			    __sJT_stmt.setBytes(2, FkAttribute);
			    __sJT_stmt.setBytes(3, cosUid);
			    __sJT_stmt.setInt(4, level);
			    __sJT_stmt.setString(5, AddRemoveAttrCTRelCursor.A_B_C_D(""));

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
		MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
	    }

	    __sJT_rs.close();

	    if (count == 0)
	    {
		RETCD[0] = 3081;
		MSG[0] = AddRemoveAttrCTRelCursor.A_B_C_D("");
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

}
