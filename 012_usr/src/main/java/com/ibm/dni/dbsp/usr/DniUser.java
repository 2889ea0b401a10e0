package com.ibm.dni.dbsp.usr;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.DefaultContext;

/**
 * All operations are static. Results come back in one-element arrays. rc 0 means success, the 74xx
 * codes are defined below, and 7300 to 7309 are shared codes. step holds the last step reached.
 * Validation failures return at once, leaving step at INIT.
 */
public class DniUser extends DniUserAdministration {

// list of return codes defined for use within this class
public static final int RC_NO_USERID              =    7400;
public static final int RC_COMMIT_USER_FAILED     =    7401;
public static final int RC_APPROVE_USER_FAILED    =    7402;
public static final int RC_REJECT_USER_FAILED     =    7403;
public static final int RC_NO_OU_NAME             =    7404;
public static final int RC_ROLE_IS_LOCKED         =    7405;
public static final int RC_ACTIVE_ROLE_DOES_NOT_EXIST =7406;
public static final int RC_OU_IS_LOCKED           =    7407;
public static final int RC_ACTIVE_OU_DOES_NOT_EXIST =  7408;
public static final int RC_ROLE_OU_ALREADY_ADDED  =    7409;
public static final int RC_NO_ROLE_NAME           =    7410;
public static final int RC_USER_DOES_NOT_EXIST    =    7411;
public static final int RC_UA_STAT_IS_NOT_AUTHORIZED  =7412;
public static final int RC_UA_STAT_IS_NOT_REVOKED     =7413;
public static final int RC_UA_STAT_IS_NOT_REACTIVATED =7414;
public static final int RC_ROLE_OU_WAS_NOT_ADDED      =7415;
public static final int RC_WRONG_OU_USED              =7416;


static final String COPYRIGHT =
"\n Licensed materials - Property of Sample Inc.\n" +
"\n 5655-FIN\n" +
" 5724-D96\n" +
"\n \u00a9 Copyright Sample Inc. 2002, 2009  All Rights Reserved.\n" +
"\n US Government Users Restricted Rights - Use, duplication\n " +
"or disclosure restricted by GSA ADP Schedule Contract\n " +
"with Sample Inc.\n";

/** Commit the specified user.
* The function will check if the current status of the user
* is still 'in process' and that the work data is locked for
* modification by the given name. If so the status will change
* to 'committed'.
*
* Any existing status comment referenced by the work data
* will be deleted.
*
* @param userId        (IN)  id of the user
* @param name          (IN)  Name to identify the function user
* @param rc            (OUT) -- return code
* @param sqlState      (OUT) -- SQLSTATE of a failed SQL statement
* @param sqlCode       (OUT) -- SQL code, correspondent to state
* @param step          (OUT) -- program step where RC or SQL code was set
*/
public static void commit
(   String       userId
,  	String       name
,  	int[]        rc
,  	String[]     sqlState
,  	int[]        sqlCode
,  	String[]     step
)
{
try
{
		// set defaults
		rc[0] = 0;
		sqlState[0] = SQLSTATE_NO_ERROR;
		sqlCode[0] = 0;
		step[0] = INIT;

		// padd to db entry length
		name = padWithBlanks( name, 12 );

		// valid input?
		if ( userId == null || userId.trim().length() == 0 )
		{
			rc[0] = RC_NO_USERID;
			return;
		}

		// This is checked after padding. trim() still catches a name that was empty or all blanks.
		if (( name == null || name.trim().length() == 0 ))
		{
			rc[0] = 7301; // no user name
			return;
		}

		// status comment referenced by the work data
		byte[]      db_comm1    = null;

		step[0] = "DECLARE cursor";
	DniUidUpdateCursor C1;
{
   ConnectionContext ctx$;
   // Each SQL block gets the default connection context and its execution context. A missing one
   // is raised as an error before anything is bound.
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   // The index selects the statement in the profile behind DniUser_SJProfileKeys. Parameter
   // positions must match that statement's host variables in order.
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),0);
try{stmt$.setString(1,userId);
stmt$.setString(2,LEVEL_LCSTATUS_IN_PROCESS);
stmt$.setString(3,name);
stmt$.setString(4,LEVEL_STATUS_TOKEN_MODIFY);
// The cursor keeps its result after the statement is released, and it is closed explicitly further
// down.
C1=new DniUidUpdateCursor(ec$.executeQuery(),ec$.getFetchSize(),ec$.getMaxRows());
}finally{ec$.releaseStatement();}
}
}
	step[0] = "FETCH cursor";
{
// Only the first row is fetched. Any further matching rows are ignored.
if(C1.next()){(db_comm1)=C1.getCol1();
}
}
	// No row matches when the user is not in process, is not locked for modify, or was locked by
	// another name. All of these give RC_COMMIT_USER_FAILED.
	if (  C1.endFetch() )
	{
		rc[0] = RC_COMMIT_USER_FAILED;
		step[0] = "CLOSE cursor";
{C1.close();
}
		step[0] = EXIT;
		return;
	}

	// perform the SQLs
	step[0] = "UPDATE DNI_USER";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),1);
// The WHERE values repeat those of the cursor, so only the row fetched above is set to committed.
try{stmt$.setString(1,LEVEL_LCSTATUS_COMMITTED);
stmt$.setString(2,userId);
stmt$.setString(3,LEVEL_LCSTATUS_IN_PROCESS);
stmt$.setString(4,name);
stmt$.setString(5,LEVEL_STATUS_TOKEN_MODIFY);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}

	// A rejection comment is removed only after the status change, using the uid fetched before
	// the update.
	if ( db_comm1 != null )
	{
	step[0] = "DELETE FROM DNI_STATUS_COMMENT";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),2);
try{stmt$.setBytes(1,(db_comm1));
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
	}

	step[0] = "CLOSE cursor";
{C1.close();
}
	step[0] = EXIT;
}
catch( SQLException e )
{
	// SQL code 100 means no row was found. It is reported as a failed commit and not as an SQL
	// error, so sqlState, sqlCode and step keep the values set before the failing statement.
	if ( e.getErrorCode() == 100 )
	{
		rc[0] = RC_COMMIT_USER_FAILED;
	}
	else
	{
		// Other SQL errors pass SQLSTATE and SQL code through and append the message to the step,
		// so the caller sees which statement failed.
		rc[0] = 7300; // SQL error
		sqlState[0] = e.getSQLState( );
		sqlCode[0] = e.getErrorCode( );
		step[0] = step[0] + "; " + e.getMessage();
	}

	return;
}
catch( Exception ex )
{
	// Any exception that is not an SQLException is reported as 7309 with the step reached, for
	// example a NullPointerException from a fetched column compared with equals.
	rc[0] = 7309; // other error
	step[0] = step[0] + "; Exc: " + ex.getMessage();
	return;
}
}  //  end commit method

/** Approve a user.
* The function will check if the user has been committed and
* the work data is locked for modification.
* If the command is issued with a force flag, the approval is
* refused when the given name equals the name stored with the
* work data.
* The function will insert a new row with status 'approved',
* release the lock of the work data and, if a previous level
* exists, release its active lock.
*
* @param userId        (IN)  id of the user
* @param force         (IN)  don't allow identical update
* @param name          (IN)  Name to identify the function user
* @param rc            (OUT) -- return code
* @param sqlState      (OUT) -- SQLSTATE of a failed SQL statement
* @param sqlCode       (OUT) -- SQL code, correspondent to state
* @param step          (OUT) -- program step where RC or SQL code was set
*/
public static void approve
(   String       userId
,  	short        force
,  	String       name
,  	int[]        rc
,  	String[]     sqlState
,  	int[]        sqlCode
,  	String[]     step
)
{

try
{
		// set defaults
		rc[0] = 0;
		sqlState[0] = SQLSTATE_NO_ERROR;
		sqlCode[0] = 0;
		step[0] = INIT;

		// padd to db entry length
		name = padWithBlanks( name, 12 );

		// valid input?
		if ( userId == null || userId.trim().length() == 0 )
		{
			rc[0] = RC_NO_USERID;
			return;
		}

		if (( name == null || name.trim().length() == 0 ))
		{
			rc[0] = 7301; // no user name
			return;
		}

		byte[]   db_userId    = null;
		String   db_name      = null;
		short    db_level     = 0;
		String   db_ouName    = null;
		byte[]   db_comm1     = null; // may be null
		byte[]   db_comm2     = null; // may be null
		String   db_desc      = null;
		String   db_auth_name = null;
		String   db_auth_stat = null;
		String   db_name_a    = null;
		String   db_lc_stat   = null;

		step[0] = "CREATE cursor";
	DniUserApproveCursor C1;
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),3);
try{stmt$.setString(1,userId);
stmt$.setString(2,LEVEL_STATUS_TOKEN_MODIFY);
stmt$.setString(3,LEVEL_LCSTATUS_COMMITTED);
C1=new DniUserApproveCursor(ec$.executeQuery(),ec$.getFetchSize(),ec$.getMaxRows());
}finally{ec$.releaseStatement();}
}
}
	step[0] = "FETCH cursor";
{
if(C1.next()){(db_userId)=C1.getCol1();
(db_name)=C1.getCol2();
(db_level)=C1.getCol3();
(db_ouName)=C1.getCol4();
(db_comm1)=C1.getCol5();
(db_comm2)=C1.getCol6();
(db_desc)=C1.getCol7();
(db_auth_name)=C1.getCol8();
(db_auth_stat)=C1.getCol9();
(db_name_a)=C1.getCol10();
(db_lc_stat)=C1.getCol11();
}
}
	if ( C1.endFetch() == false )
	{
		// Only the auth name stored with the work data is compared here, not the caller name of
		// the last change.
		if ( force != 0
				&&  name.equals( db_auth_name ) )
		{
			rc[0] = 7303; // identical update
			step[0] = "CLOSE cursor";
{C1.close();
}
			step[0] = EXIT;
			return;
		}
		else
		{
			// mark if data has been deleted
			String p_lockInd ;

			// Approving data whose change status is deleted gives the approved row a null token,
			// so no active row is created. Otherwise the approved row becomes the active level.
			if ( db_lc_stat.equals( X_LCSTAT_DELETED ))
			{
				p_lockInd = LEVEL_STATUS_TOKEN_NULL;
			}
			else
			{
				p_lockInd = LEVEL_STATUS_TOKEN_ACTIVE;
			}

			// perform the SQLs
			step[0] = "INSERT INTO DNI_USER";

			// The four inserts differ only in which comment uid columns are bound. A null
			// reference is never bound, and each null and non-null combination has its own
			// statement. The same pattern appears in addRoleToUser and removeRoleFromUser.
			if (( db_comm1 == null ) && (db_comm2 == null))
			{
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),4);
try{stmt$.setBytes(1,(db_userId));
stmt$.setString(2,(db_name));
stmt$.setShort(3,(db_level));
stmt$.setString(4,LEVEL_LCSTATUS_APPROVED);
stmt$.setString(5,(db_ouName));
stmt$.setString(6,(db_desc));
stmt$.setString(7,name);
stmt$.setString(8,p_lockInd);
stmt$.setString(9,db_auth_stat);
stmt$.setString(10,db_name_a);
stmt$.setString(11,db_lc_stat);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
			}
			else if (( db_comm1 == null ))
			{
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),5);
try{stmt$.setBytes(1,(db_userId));
stmt$.setString(2,(db_name));
stmt$.setShort(3,(db_level));
stmt$.setString(4,LEVEL_LCSTATUS_APPROVED);
stmt$.setString(5,(db_ouName));
stmt$.setBytes(6,(db_comm2));
stmt$.setString(7,(db_desc));
stmt$.setString(8,name);
stmt$.setString(9,p_lockInd);
stmt$.setString(10,db_auth_stat);
stmt$.setString(11,db_name_a);
stmt$.setString(12,db_lc_stat);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
			}
			else if (( db_comm2 == null ))
			{
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),6);
try{stmt$.setBytes(1,(db_userId));
stmt$.setString(2,(db_name));
stmt$.setShort(3,(db_level));
stmt$.setString(4,LEVEL_LCSTATUS_APPROVED);
stmt$.setString(5,(db_ouName));
stmt$.setBytes(6,(db_comm1));
stmt$.setString(7,(db_desc));
stmt$.setString(8,name);
stmt$.setString(9,p_lockInd);
stmt$.setString(10,db_auth_stat);
stmt$.setString(11,db_name_a);
stmt$.setString(12,db_lc_stat);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
			}
			else
			{
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),7);
try{stmt$.setBytes(1,(db_userId));
stmt$.setString(2,(db_name));
stmt$.setShort(3,(db_level));
stmt$.setString(4,LEVEL_LCSTATUS_APPROVED);
stmt$.setString(5,(db_ouName));
stmt$.setBytes(6,(db_comm1));
stmt$.setBytes(7,(db_comm2));
stmt$.setString(8,(db_desc));
stmt$.setString(9,name);
stmt$.setString(10,p_lockInd);
stmt$.setString(11,db_auth_stat);
stmt$.setString(12,db_name_a);
stmt$.setString(13,db_lc_stat);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
			}

			// This runs after the insert. The new row has status approved, so this filter on
			// modify token and committed status matches only the old work row, whose token is
			// cleared.
			step[0] = "UPDATE DNI_USER";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),8);
try{stmt$.setString(1,LEVEL_STATUS_TOKEN_NULL);
stmt$.setString(2,userId);
stmt$.setString(3,LEVEL_STATUS_TOKEN_MODIFY);
stmt$.setString(4,LEVEL_LCSTATUS_COMMITTED);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}

			// release the previous active level (only exists if level > 1)
			if ( db_level > 1 )
			{
				step[0] = "UPDATE previous active level";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),9);
try{stmt$.setString(1,LEVEL_STATUS_TOKEN_NULL);
stmt$.setBytes(2,(db_userId));
stmt$.setString(3,LEVEL_STATUS_TOKEN_ACTIVE);
// Only the row exactly one level below loses its active token. Example: approving level 3 releases
// level 2, and level 1 releases nothing because of the guard above.
stmt$.setInt(4,db_level-1);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}

			}
		}
	}
	else
	{
		// There is no committed row locked for modify for this user, so nothing is approved.
		rc[0] = RC_APPROVE_USER_FAILED;
		step[0] = "CLOSE cursor";
{C1.close();
}
		step[0] = EXIT;
		return;
	}



	step[0] = "CLOSE cursor";
{C1.close();
}
	step[0] = EXIT;
}
catch( SQLException e )
{
	rc[0] = 7300; // SQL error
	sqlState[0] = e.getSQLState( );
	sqlCode[0] = e.getErrorCode( );
	step[0] = step[0] + "; " + e.getMessage();
	return;
}
catch( Exception ex )
{
	rc[0] = 7309; // other error
	step[0] = step[0] + "; Exc: " + ex.getMessage();
	return;
}
}  //  end approve method

/** Reject a user.
* The function will check if the current status of the user
* is still 'committed' and the work data is locked for
* modification.
* If so, it will record the explanation (passed in the comment
* field) in 'DNI_STATUS_COMMENT', change the status of the
* user data to 'in process' and store the reference to the
* comment.
*
* If a comment record already exists, it will be updated
* with the new info.
*
* @param userId        (IN)  id of the user
* @param comment       (IN)  explanation for return to user
* @param message       (IN)  message used to create the comment uid
* @param name          (IN)  Name to identify the function user
* @param rc            (OUT) -- return code
* @param sqlState      (OUT) -- SQLSTATE of a failed SQL statement
* @param sqlCode       (OUT) -- SQL code, correspondent to state
* @param step          (OUT) -- program step where RC or SQL code was set
*/
public static void reject
(   String       userId
,  	String       comment
,  	String       message
,  	String       name
,  	int[]        rc
,  	String[]     sqlState
,  	int[]        sqlCode
,  	String[]     step
)
{
try
{
		// set defaults
		rc[0] = 0;
		sqlState[0] = SQLSTATE_NO_ERROR;
		sqlCode[0] = 0;
		step[0] = INIT;

		// padd to db entry length
		name = padWithBlanks( name, 12 );

		// valid input?
		if ( userId == null || userId.trim().length() == 0 )
		{
			rc[0] = RC_NO_USERID;
			return;
		}

		if ( comment == null || comment.trim().length() == 0 )
		{
			rc[0] = 7307; // no comment
			return;
		}

		if ( message == null )
		{
			rc[0] = 7302; // no message
			return;
		}

		if (( name == null || name.trim().length() == 0 ))
		{
			rc[0] = 7301; // no user name
			return;
		}

		// status comment referenced by the work data
		byte[]      db_comm1    = null;

		step[0] = "DECLARE cursor";
	DniUidUpdateCursor C1;
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),10);
try{stmt$.setString(1,userId);
stmt$.setString(2,LEVEL_LCSTATUS_COMMITTED);
stmt$.setString(3,LEVEL_STATUS_TOKEN_MODIFY);
C1=new DniUidUpdateCursor(ec$.executeQuery(),ec$.getFetchSize(),ec$.getMaxRows());
}finally{ec$.releaseStatement();}
}
}
	step[0] = "FETCH cursor";
{
if(C1.next()){(db_comm1)=C1.getCol1();
}
}
	if ( C1.endFetch() == false )
	{
		// add or update the comments (according to existing value of comment uid)
		if ( comment != null && comment.trim().length() > 0 )
		{
			// need to add
			if ( db_comm1 == null )
			{
				step[0] = "createUID";
				// A new comment uid is created only when the work data references no comment.
				// Otherwise the existing comment row is updated in place and keeps its uid.
				db_comm1 = createUID( convertStringMsg( message ));

				step[0] = "INSERT INTO DNI_STATUS_COMMENT";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),11);
try{stmt$.setBytes(1,(db_comm1));
stmt$.setString(2,SCOM_TV_REJECT_COMMITTED);
stmt$.setString(3,SCOM_OBJ_TV_USER);
stmt$.setString(4,name);
stmt$.setString(5,SOURCE_USER);
stmt$.setString(6,X_LCSTAT_CREATED);
stmt$.setString(7,comment);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}

			}
			else
			{
				// The existing comment gets the reject text and the caller's name, and its change
				// status becomes updated.
				step[0] = "UPDATE DNI_STATUS_COMMENT";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),12);
try{stmt$.setString(1,SCOM_TV_REJECT_COMMITTED);
stmt$.setString(2,SCOM_OBJ_TV_USER);
stmt$.setString(3,name);
stmt$.setString(4,SOURCE_USER);
stmt$.setString(5,X_LCSTAT_UPDATED);
stmt$.setString(6,comment);
stmt$.setBytes(7,(db_comm1));
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}

			}
		}
		else
		{
			// reset comment if exists
			if ( db_comm1 != null )
			{
				step[0] = "DELETE FROM DNI_STATUS_COMMENT";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),13);
try{stmt$.setBytes(1,(db_comm1));
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
db_comm1 = null;
}
}
			}
		}

		// update data status - perform the SQL
		step[0] = "UPDATE DNI_USER";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),14);
try{stmt$.setString(1,LEVEL_LCSTATUS_IN_PROCESS);
// The comment reference, new or reused, is stored with the user row while the row goes back to in
// process.
stmt$.setBytes(2,(db_comm1));
stmt$.setString(3,userId);
stmt$.setString(4,LEVEL_LCSTATUS_COMMITTED);
// The filter repeats the cursor's conditions, so only the committed row locked for modify is
// changed.
stmt$.setString(5,LEVEL_STATUS_TOKEN_MODIFY);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}

	}
	else
	{
		rc[0] = RC_REJECT_USER_FAILED;
	}

	step[0] = "CLOSE cursor";
{C1.close();
}
	step[0] = EXIT;
}
catch( SQLException e )
{
	rc[0] = 7300; // SQL error
	sqlState[0] = e.getSQLState( );
	sqlCode[0] = e.getErrorCode( );
	step[0] = step[0] + "; " + e.getMessage();
	return;
}
catch( Exception ex )
{
	rc[0] = 7309; // other error
	step[0] = step[0] + "; Exc: " + ex.getMessage();
	return;
}
}  //  end reject method


/** The function will add the specified role to the user with
* the specified organizational unit. If the user does not
* yet exist, it will be created.
*
* If the work data of the user is locked for modification,
* it must be 'in process', not deleted and modified by the
* given name.
*
* The specified organizational unit and the role must exist
* as active, unlocked entries.
*
* The operation is refused if the relation of user, role and
* organizational unit already exists and is not deleted.
*
* @param userId        (IN)  id of the user
* @param roleName      (IN)  Role name
* @param ouName        (IN)  organizational unit name
* @param message       (IN)  message used to create the user uid
* @param name          (IN)  Name to identify the function user
* @param rc            (OUT) -- return code
* @param sqlState      (OUT) -- SQLSTATE of a failed SQL statement
* @param sqlCode       (OUT) -- SQL code, correspondent to state
* @param step          (OUT) -- program step where RC or SQL code was set
*/
public static void addRoleToUser
(   String       userId
,  	String       roleName
,  	String       ouName
,  	String       message
,  	String       name
,  	int[]        rc
,  	String[]     sqlState
,  	int[]        sqlCode
,  	String[]     step
)
{

try
{
		// set defaults
		rc[0] = 0;
		sqlState[0] = SQLSTATE_NO_ERROR;
		sqlCode[0] = 0;
		step[0] = INIT;

		// padd to db entry length
		ouName = padWithBlanks( ouName, 8 );
		// The names are padded before validation and before any compare with fetched columns.
		// Example: "ABC" becomes "ABC" followed by 9 blanks, so equals() against db_name_a works.
		// Blank input still fails the trim checks.
		name = padWithBlanks( name, 12 );

		// valid input?
		if ( userId == null || userId.trim().length() == 0 )
		{
			rc[0] = RC_NO_USERID;
			return;
		}

		if ( roleName == null || roleName.trim().length() == 0 )
		{
			rc[0] = RC_NO_ROLE_NAME;
			return;
		}

		if ( ouName == null || ouName.trim().length() == 0 )
		{
			rc[0] = RC_NO_OU_NAME;
			return;
		}

		if ( message == null )
		{
			rc[0] = 7302; // no message
			return;
		}

		if (( name == null || name.trim().length() == 0 ))
		{
			rc[0] = 7301; // no user name
			return;
		}

		// return variables from select
		byte[]      db_userId      = null;
		String      db_name        = null;
		short       db_level       = 0;
		String      db_lcStatus    = null;
		String      db_authStat    = null;
		byte[]      db_comm1       = null;
		byte[]      db_comm2       = null;
		String      db_auth_name   = null;
		String      db_name_a      = null;
		String      db_lockInd     = null;
		String      db_lockIndicat = null;
		String      db_xLcStat     = null;

		step[0] = "DECLARE usrCursor";
	DniUserReadCursor C1;
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),15);
try{stmt$.setString(1,userId);
C1=new DniUserReadCursor(ec$.executeQuery(),ec$.getFetchSize(),ec$.getMaxRows());
}finally{ec$.releaseStatement();}
}
}
	step[0] = "FETCH usrCursor";
{
if(C1.next()){(db_userId)=C1.getCol1();
(db_name)=C1.getCol2();
(db_level)=C1.getCol3();
(db_lcStatus)=C1.getCol4();
(db_authStat)=C1.getCol5();
// Columns 6 and 13 are read to advance the row but their values are not kept. removeRoleFromUser
// does the same.
C1.getCol6();
(db_comm1)=C1.getCol7();
(db_comm2)=C1.getCol8();
(db_auth_name)=C1.getCol9();
(db_name_a)=C1.getCol10();
(db_lockInd)=C1.getCol11();
(db_lockIndicat)=C1.getCol12();
C1.getCol13();
(db_xLcStat)=C1.getCol14();
}
}
	// No user row exists yet. A work row at level 1 is inserted, locked for modify and in process,
	// with the caller as auth name and modifier. The locals are set to the inserted values so the
	// lock checks below pass for this caller.
	if ( C1.endFetch() == true )
	{
		// user row does not exist yet - insert it as work data
		step[0] = "createUID";
		db_userId = createUID( convertStringMsg( message ));

		// The user id itself becomes the stored name of the new user row.
		db_name        = userId;
		// Level 1 has no predecessor, so approving it later releases no previous active level.
		db_level       = 1;
		db_lcStatus    = LEVEL_LCSTATUS_IN_PROCESS;
		db_authStat    = USR_AUTH_STAT_AUTHORIZED;
		db_comm1       = null;
		db_comm2       = null;
		db_auth_name   = name;
		db_name_a      = name;
		db_lockInd     = LEVEL_STATUS_TOKEN_MODIFY;
		db_lockIndicat = LEVEL_LOCK_INDICAT_UNLOCKED;
		String db_origin = SOURCE_USER;
		db_xLcStat     = X_LCSTAT_CREATED;

		step[0] = "ADD NEW USER";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),16);
try{stmt$.setBytes(1,(db_userId));
stmt$.setString(2,(db_name));
stmt$.setShort(3,(db_level));
stmt$.setString(4,db_lcStatus);
stmt$.setString(5,db_authStat);
stmt$.setString(6,db_auth_name);
stmt$.setString(7,db_name_a);
stmt$.setString(8,db_lockInd);
stmt$.setString(9,db_lockIndicat);
stmt$.setString(10,db_origin);
stmt$.setString(11,db_xLcStat);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}

	}

	// work data locked for modification must still be in process,
	// not deleted and modified by the same name
	if ( db_lockInd.equals( LEVEL_STATUS_TOKEN_MODIFY ) )
	{
		if ( db_lcStatus.equals( LEVEL_LCSTATUS_IN_PROCESS ) )
		{
			if (! db_xLcStat.equals( X_LCSTAT_DELETED ) )
			{
				// Both sides are blank padded to 12, so a name passed without trailing blanks
				// still matches the stored modifier.
				if ( db_name_a.equals( name ) )
				{
					step[0] = "DECLARE validateOuCursor";
					DniUidReadCursor C2;
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),17);
try{stmt$.setBytes(1,(db_userId));
stmt$.setString(2,ouName);
stmt$.setString(3,LEVEL_STATUS_TOKEN_ACTIVE);
stmt$.setShort(4,db_level);
C2=new DniUidReadCursor(ec$.executeQuery(),ec$.getFetchSize(),ec$.getMaxRows());
}finally{ec$.releaseStatement();}
}
}
					// Any row returned for this user uid, OU name, active token and current level
					// makes the request fail with RC_WRONG_OU_USED. The query decides which rows
					// count.
					if ( C2.next() == true )
					{
						rc[0] = RC_WRONG_OU_USED;
					}
					step[0] = "CLOSE validateOuCursor";
{C2.close();
}
				}
				else rc[0] = 7304; // work data modified by another name
			}
			else rc[0] = 7305; // work data is deleted
		}
		else rc[0] = 7306; // work data is not in process
	}

	// Each stage runs only while rc is still 0, so the first failing check decides the return
	// code. Every cursor opened at a stage is closed on the way out of that stage.
	if ( rc[0] == 0 )
	{
		// the role must exist as active and unlocked entry
		byte[]		db_roleUid = null;
		String		lockIndic1 = null;
		step[0] = "DECLARE roleCursor";
		DniUidLliReadCursor C3;
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),18);
try{stmt$.setString(1,roleName);
stmt$.setString(2,LEVEL_STATUS_TOKEN_ACTIVE);
C3=new DniUidLliReadCursor(ec$.executeQuery(),ec$.getFetchSize(),ec$.getMaxRows());
}finally{ec$.releaseStatement();}
}
}
		step[0] = "FETCH roleCursor";
{
if(C3.next()){(db_roleUid)=C3.getCol1();
(lockIndic1)=C3.getCol2();
}
}
		if ( C3.endFetch() == false )
		{
			if ( ! lockIndic1.equals ( LEVEL_LOCK_INDICAT_UNLOCKED ) )
			{
				rc[0] = RC_ROLE_IS_LOCKED;
			}
		}
		else
		{
			rc[0] = RC_ACTIVE_ROLE_DOES_NOT_EXIST;
		}

		// Reached only when the role exists as an active entry and its lock indicator is unlocked.
		if ( rc[0] == 0 )
		{
			// the organizational unit must exist as active and unlocked entry
			byte[]		db_ouUid = null;
			String		lockIndic2 = null;
			step[0] = "DECLARE ouCursor";
			DniUidLliReadCursor C4;
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),19);
try{stmt$.setString(1,ouName);
stmt$.setString(2,LEVEL_STATUS_TOKEN_ACTIVE);
C4=new DniUidLliReadCursor(ec$.executeQuery(),ec$.getFetchSize(),ec$.getMaxRows());
}finally{ec$.releaseStatement();}
}
}
			step[0] = "FETCH ouCursor";
{
if(C4.next()){(db_ouUid)=C4.getCol1();
(lockIndic2)=C4.getCol2();
}
}
			// An OU that is missing or not active gives RC_ACTIVE_OU_DOES_NOT_EXIST. An OU that
			// exists but is locked gives RC_OU_IS_LOCKED.
			if ( (C4.endFetch() == false) )
			{
				if ( ! lockIndic2.equals ( LEVEL_LOCK_INDICAT_UNLOCKED ) )
				{
					rc[0] = RC_OU_IS_LOCKED;
				}
			}
			else
			{
				rc[0] = RC_ACTIVE_OU_DOES_NOT_EXIST;
			}

			if ( rc[0] == 0 )
			{
				// check if this relation is already there - only ok if deleted
				step[0] = "DECLARE usrRoRelCursor";
				DniUidReadCursor C5;
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),20);
try{stmt$.setBytes(1,(db_userId));
stmt$.setBytes(2,(db_roleUid));
stmt$.setBytes(3,(db_ouUid));
stmt$.setString(4,X_LCSTAT_DELETED);
C5=new DniUidReadCursor(ec$.executeQuery(),ec$.getFetchSize(),ec$.getMaxRows());
}finally{ec$.releaseStatement();}
}
}
				// The cursor excludes rows with change status deleted. So only a relation that
				// exists and is not deleted blocks the add, and a deleted one may be added again.
				if ( C5.next() == false )
				{
					int relDeleted = 0;
					// An active user row first gets a new work level. Otherwise the row is the
					// caller's own work data, already checked above, and a deleted relation of the
					// same level may be revived. That includes a user inserted just above, where
					// the delete finds nothing and the insert follows.
					if ( db_lockInd.equals( LEVEL_STATUS_TOKEN_ACTIVE ) )
					{
						// active data: add a new work level of the user
						db_level++;
						// db_level now holds the new work level, one above the active row.
						// Example: active level 2 gives a work row at level 3, and the relation
						// below is also inserted at level 3.
						step[0] = "INSERT INTO DNI_USER";
						// With db_comm1 and db_comm2 both null, neither comment column is bound.
						// The other branches bind only the non-null uid or uids.
						if (( db_comm1 == null ) && (db_comm2 == null))
						{
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),21);
try{stmt$.setBytes(1,(db_userId));
stmt$.setString(2,(db_name));
stmt$.setShort(3,(db_level));
stmt$.setString(4,LEVEL_LCSTATUS_IN_PROCESS);
stmt$.setString(5,db_authStat);
stmt$.setString(6,db_auth_name);
// The new work level keeps the auth name of the active row and records the caller as the modifier.
stmt$.setString(7,name);
stmt$.setString(8,LEVEL_STATUS_TOKEN_MODIFY);
stmt$.setString(9,db_lockIndicat);
stmt$.setString(10,SOURCE_USER);
stmt$.setString(11,X_LCSTAT_UPDATED);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
						}
						else if (( db_comm1 == null ))
						{
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),22);
try{stmt$.setBytes(1,(db_userId));
stmt$.setString(2,(db_name));
stmt$.setShort(3,(db_level));
stmt$.setString(4,LEVEL_LCSTATUS_IN_PROCESS);
stmt$.setString(5,db_authStat);
stmt$.setBytes(6,(db_comm2));
stmt$.setString(7,db_auth_name);
stmt$.setString(8,name);
stmt$.setString(9,LEVEL_STATUS_TOKEN_MODIFY);
stmt$.setString(10,db_lockIndicat);
stmt$.setString(11,SOURCE_USER);
stmt$.setString(12,X_LCSTAT_UPDATED);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
						}
						else if (( db_comm2 == null ))
						{
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),23);
try{stmt$.setBytes(1,(db_userId));
stmt$.setString(2,(db_name));
stmt$.setShort(3,(db_level));
stmt$.setString(4,LEVEL_LCSTATUS_IN_PROCESS);
stmt$.setString(5,db_authStat);
stmt$.setBytes(6,(db_comm1));
stmt$.setString(7,db_auth_name);
stmt$.setString(8,name);
stmt$.setString(9,LEVEL_STATUS_TOKEN_MODIFY);
stmt$.setString(10,db_lockIndicat);
stmt$.setString(11,SOURCE_USER);
stmt$.setString(12,X_LCSTAT_UPDATED);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
						}
						else
						{
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),24);
try{stmt$.setBytes(1,(db_userId));
stmt$.setString(2,(db_name));
stmt$.setShort(3,(db_level));
stmt$.setString(4,LEVEL_LCSTATUS_IN_PROCESS);
stmt$.setString(5,db_authStat);
stmt$.setBytes(6,(db_comm1));
stmt$.setBytes(7,(db_comm2));
stmt$.setString(8,db_auth_name);
stmt$.setString(9,name);
stmt$.setString(10,LEVEL_STATUS_TOKEN_MODIFY);
stmt$.setString(11,db_lockIndicat);
stmt$.setString(12,SOURCE_USER);
stmt$.setString(13,X_LCSTAT_UPDATED);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
						}
					}
					else
					{
						// work data: remove a deleted relation of the current level
						ExecutionContext delEc = DefaultContext.getDefaultContext().getExecutionContext();
						step[0] = "DELETE FROM DNI_USR_ROLE_REL";
{
   DefaultContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   // The delete runs on delEc, the context fetched just above, instead of a fresh lookup, so the
   // update count read below belongs to this DELETE and not to an earlier statement.
   ExecutionContext ec$ = delEc;
   if (ec$ == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),25);
try{stmt$.setBytes(1,(db_userId));
stmt$.setBytes(2,(db_ouUid));
stmt$.setBytes(3,(db_roleUid));
stmt$.setShort(4,db_level);
stmt$.setString(5,X_LCSTAT_DELETED);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
						// A positive count means a relation marked deleted for this level was just
						// removed, which brings the relation back, so no new row is inserted.
						// Example: on work level 3 the role was removed, leaving a deleted row at
						// level 3; adding it again deletes that row and inserts nothing.
						if ( delEc.getUpdateCount() > 0 )
						{
							relDeleted = 1;
						}
					}

					// add the relation unless a deleted one was just removed
					if ( relDeleted == 0 )
					{
						step[0] = "INSERT INTO DNI_USR_ROLE_REL";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),26);
try{stmt$.setBytes(1,(db_userId));
stmt$.setBytes(2,(db_ouUid));
stmt$.setBytes(3,(db_roleUid));
stmt$.setShort(4,db_level);
stmt$.setString(5,SOURCE_USER);
stmt$.setString(6,X_LCSTAT_CREATED);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
					}
				}
				else
				{
					// The same user, role and OU relation already exists and is not deleted.
					rc[0] = RC_ROLE_OU_ALREADY_ADDED;
				}
				// C5 is closed on both the added and the already added paths. Closing C4, C3 and
				// C1 follows in reverse order of opening.
				step[0] = "CLOSE usrRoRelCursor";
{C5.close();
}
			}
			step[0] = "CLOSE ouCursor";
{C4.close();
}
		}
		step[0] = "CLOSE roleCursor";
{C3.close();
}
	}
	step[0] = "CLOSE usrCursor";
{C1.close();
}
	step[0] = EXIT;
}
catch( SQLException e )
{
	rc[0] = 7300; // SQL error
	sqlState[0] = e.getSQLState( );
	sqlCode[0] = e.getErrorCode( );
	step[0] = step[0] + "; " + e.getMessage();
	return;
}
catch( Exception ex )
{
	rc[0] = 7309; // other error
	step[0] = step[0] + "; Exc: " + ex.getMessage();
	return;
}
}  //  end addRoleToUser method

/** The function will remove the specified role from the user.
*
* If the work data of the user is locked for modification,
* it must be 'in process', not deleted and modified by the
* given name.
*
* The relation of user, role and organizational unit must
* exist. If the user data is active, a new work level is
* added. The relation is then either removed (if it belongs
* to the current level) or added as deleted entry for the
* current level.
*
* @param userId        (IN)  id of the user
* @param roleName      (IN)  Role name
* @param ouName        (IN)  organizational unit name
* @param name          (IN)  Name to identify the function user
* @param rc            (OUT) -- return code
* @param sqlState      (OUT) -- SQLSTATE of a failed SQL statement
* @param sqlCode       (OUT) -- SQL code, correspondent to state
* @param step          (OUT) -- program step where RC or SQL code was set
*/
public static void removeRoleFromUser
(   String      userId
, 	String      roleName
, 	String      ouName
, 	String      name
, 	int[]       rc
, 	String[]    sqlState
, 	int[]       sqlCode
, 	String[]    step
)
{
try
{
		// set defaults
		rc[0] = 0;
		sqlState[0] = SQLSTATE_NO_ERROR;
		sqlCode[0] = 0;
		step[0] = INIT;

		// padd to db entry length
		ouName = padWithBlanks( ouName, 8 );
		// The same padding as in addRoleToUser: 8 for the OU name and 12 for the caller name.
		name = padWithBlanks( name, 12 );

		// valid input?
		if ( userId == null || userId.trim().length() == 0 )
		{
			rc[0] = RC_NO_USERID;
			return;
		}

		if ( roleName == null || roleName.trim().length() == 0 )
		{
			rc[0] = RC_NO_ROLE_NAME;
			return;
		}

		if ( ouName == null || ouName.trim().length() == 0 )
		{
			rc[0] = RC_NO_OU_NAME;
			return;
		}

		if (( name == null || name.trim().length() == 0 ))
		{
			rc[0] = 7301; // no user name
			return;
		}

		// return variables from select
		byte[]      db_userId      = null;
		String      db_name        = null;
		short       db_level       = 0;
		String      db_lcStatus    = null;
		String      db_authStat    = null;
		byte[]      db_comm1       = null;
		byte[]      db_comm2       = null;
		String      db_auth_name   = null;
		String      db_name_a      = null;
		String      db_lockInd     = null;
		String      db_lockIndicat = null;
		String      db_xLcStat     = null;

		step[0] = "DECLARE usrCursor";
	DniUserReadCursor C1;
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),27);
try{stmt$.setString(1,userId);
C1=new DniUserReadCursor(ec$.executeQuery(),ec$.getFetchSize(),ec$.getMaxRows());
}finally{ec$.releaseStatement();}
}
}
	step[0] = "FETCH usrCursor";
{
if(C1.next()){(db_userId)=C1.getCol1();
(db_name)=C1.getCol2();
(db_level)=C1.getCol3();
(db_lcStatus)=C1.getCol4();
(db_authStat)=C1.getCol5();
C1.getCol6();
(db_comm1)=C1.getCol7();
(db_comm2)=C1.getCol8();
(db_auth_name)=C1.getCol9();
(db_name_a)=C1.getCol10();
(db_lockInd)=C1.getCol11();
(db_lockIndicat)=C1.getCol12();
C1.getCol13();
(db_xLcStat)=C1.getCol14();
}
}
	if ( C1.endFetch() == false )
	{
		// work data locked for modification must still be in process,
		// not deleted and modified by the same name
		if ( db_lockInd.equals( LEVEL_STATUS_TOKEN_MODIFY ) )
		{
			if ( db_lcStatus.equals( LEVEL_LCSTATUS_IN_PROCESS ) )
			{
				if (! db_xLcStat.equals( X_LCSTAT_DELETED ) )
				{
					if ( db_name_a.equals( name ) )
					{
						step[0] = "DECLARE validateOuCursor";
						DniUidReadCursor C2;
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),28);
try{stmt$.setBytes(1,(db_userId));
stmt$.setString(2,ouName);
stmt$.setString(3,LEVEL_STATUS_TOKEN_ACTIVE);
stmt$.setShort(4,db_level);
C2=new DniUidReadCursor(ec$.executeQuery(),ec$.getFetchSize(),ec$.getMaxRows());
}finally{ec$.releaseStatement();}
}
}
						if ( C2.next() == true )
						{
							rc[0] = RC_WRONG_OU_USED;
						}
						step[0] = "CLOSE validateOuCursor";
{C2.close();
}
					} else rc[0] = 7304; // work data modified by another name
				} else rc[0] = 7305; // work data is deleted
			} else rc[0] = 7306; // work data is not in process
		}
		// When the user row is not locked for modify, the lock checks above are skipped and rc
		// stays 0.
		if ( rc[0] == 0 )
		{
			// find the existing relation
			byte[]      db_roleUid  = null;
			byte[]      db_ocCode   = null;
			short       db_levelRO  = 0;
			step[0] = "DECLARE relCursor";
			// The lookup binds the user uid twice and passes the deleted status. It returns the
			// role uid, OU code and level of the first matching relation, and only that row is
			// used.
			DniUserRemoveRoleCursor C3;
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),29);
try{stmt$.setBytes(1,(db_userId));
stmt$.setString(2,ouName);
stmt$.setString(3,LEVEL_STATUS_TOKEN_ACTIVE);
stmt$.setString(4,roleName);
stmt$.setString(5,LEVEL_STATUS_TOKEN_ACTIVE);
stmt$.setBytes(6,(db_userId));
stmt$.setString(7,X_LCSTAT_DELETED);
C3=new DniUserRemoveRoleCursor(ec$.executeQuery(),ec$.getFetchSize(),ec$.getMaxRows());
}finally{ec$.releaseStatement();}
}
}
			step[0] = "FETCH relCursor";
{
if(C3.next()){(db_roleUid)=C3.getCol1();
(db_ocCode)=C3.getCol2();
(db_levelRO)=C3.getCol3();
}
}
			// No matching relation means it was never added or is already deleted, and
			// RC_ROLE_OU_WAS_NOT_ADDED is returned.
			if ( C3.endFetch() == false )
			{
				// active data: add a new work level of the user
				if ( db_lockInd.equals( LEVEL_STATUS_TOKEN_ACTIVE ) )
				{
					// Example: active level 4 becomes work level 5, with status in process, token
					// modify, the caller as modifier, and auth name and lock indicator copied from
					// the active row.
					db_level++;
					step[0] = "INSERT INTO DNI_USER";
					// The same comment uid combinations are used as when a role is added.
					if (( db_comm1 == null ) && (db_comm2 == null))
					{
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),30);
try{stmt$.setBytes(1,(db_userId));
stmt$.setString(2,(db_name));
stmt$.setShort(3,(db_level));
stmt$.setString(4,LEVEL_LCSTATUS_IN_PROCESS);
stmt$.setString(5,(db_authStat));
stmt$.setString(6,(db_auth_name));
stmt$.setString(7,name);
stmt$.setString(8,LEVEL_STATUS_TOKEN_MODIFY);
stmt$.setString(9,(db_lockIndicat));
stmt$.setString(10,SOURCE_USER);
stmt$.setString(11,X_LCSTAT_UPDATED);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
					}
					else if (( db_comm1 == null ))
					{
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),31);
try{stmt$.setBytes(1,(db_userId));
stmt$.setString(2,(db_name));
stmt$.setShort(3,(db_level));
stmt$.setString(4,LEVEL_LCSTATUS_IN_PROCESS);
stmt$.setString(5,(db_authStat));
stmt$.setBytes(6,(db_comm2));
stmt$.setString(7,(db_auth_name));
stmt$.setString(8,name);
stmt$.setString(9,LEVEL_STATUS_TOKEN_MODIFY);
stmt$.setString(10,(db_lockIndicat));
stmt$.setString(11,SOURCE_USER);
stmt$.setString(12,X_LCSTAT_UPDATED);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
					}
					else if (( db_comm2 == null ))
					{
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),32);
try{stmt$.setBytes(1,(db_userId));
stmt$.setString(2,(db_name));
stmt$.setShort(3,(db_level));
stmt$.setString(4,LEVEL_LCSTATUS_IN_PROCESS);
stmt$.setString(5,(db_authStat));
stmt$.setBytes(6,(db_comm1));
stmt$.setString(7,(db_auth_name));
stmt$.setString(8,name);
stmt$.setString(9,LEVEL_STATUS_TOKEN_MODIFY);
stmt$.setString(10,(db_lockIndicat));
stmt$.setString(11,SOURCE_USER);
stmt$.setString(12,X_LCSTAT_UPDATED);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
					}
					else
					{
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),33);
try{stmt$.setBytes(1,(db_userId));
stmt$.setString(2,(db_name));
stmt$.setShort(3,(db_level));
stmt$.setString(4,LEVEL_LCSTATUS_IN_PROCESS);
stmt$.setString(5,(db_authStat));
stmt$.setBytes(6,(db_comm1));
stmt$.setBytes(7,(db_comm2));
stmt$.setString(8,(db_auth_name));
stmt$.setString(9,name);
stmt$.setString(10,LEVEL_STATUS_TOKEN_MODIFY);
stmt$.setString(11,(db_lockIndicat));
stmt$.setString(12,SOURCE_USER);
stmt$.setString(13,X_LCSTAT_UPDATED);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
					}
				}
				// relation of the current level is removed, otherwise
				// a deleted entry is added for the current level
				if ( db_level == db_levelRO )
				{
					// On active data db_level was just raised above the level read from the
					// relation, so this branch is reached only for work data. Example: the work
					// level is 3 and the relation was added at level 3, so the row is deleted
					// outright.
					step[0] = "DELETE FROM DNI_USR_ROLE_REL";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),34);
try{stmt$.setBytes(1,(db_userId));
stmt$.setBytes(2,(db_roleUid));
stmt$.setBytes(3,(db_ocCode));
stmt$.setShort(4,db_levelRO);
stmt$.setString(5,X_LCSTAT_DELETED);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
				}
				else
				{
					// Relations from an earlier level stay in place, and a row marked deleted at
					// the current level hides them. Example: active level 2 becomes work level 3
					// above, and the relation found at level 2 gets a deleted row at level 3.
					step[0] = "INSERT INTO DNI_USR_ROLE_REL";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),35);
try{stmt$.setBytes(1,(db_userId));
stmt$.setBytes(2,(db_roleUid));
stmt$.setBytes(3,(db_ocCode));
stmt$.setShort(4,db_level);
stmt$.setString(5,SOURCE_USER);
stmt$.setString(6,X_LCSTAT_DELETED);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}
				}
			}
			else
			{
				rc[0] = RC_ROLE_OU_WAS_NOT_ADDED;
			}

			step[0] = "CLOSE relCursor";
{C3.close();
}
		}
	}
	else
	{
		// Nothing is changed when the user row is missing. A role is never removed from a user who
		// does not exist.
		rc[0] = RC_USER_DOES_NOT_EXIST;
	}
	step[0] = "CLOSE usrCursor";
{C1.close();
}

	step[0] = EXIT;
}
catch( SQLException e )
{
	rc[0] = 7300; // SQL error
	sqlState[0] = e.getSQLState( );
	sqlCode[0] = e.getErrorCode( );
	step[0] = step[0] + "; " + e.getMessage();
	return;
}
catch( Exception ex )
{
	rc[0] = 7309; // other error
	step[0] = step[0] + "; Exc: " + ex.getMessage();
	return;
}
}  //  end removeRoleFromUser method

/** The function will set the user authorization status to
* 'revoked'. The operation can only be successfully executed
* if the current authorisation status of the user is
* 'authorized'. The comment is stored in 'DNI_STATUS_COMMENT'.
* @param userId        (IN)  id of the user
* @param comment       (IN)  explanation for return to user
* @param message       (IN)  message used to create the comment uid
* @param name          (IN)  Name to identify the function user
* @param rc            (OUT) -- return code
* @param sqlState      (OUT) -- SQLSTATE of a failed SQL statement
* @param sqlCode       (OUT) -- SQL code, correspondent to state
* @param step          (OUT) -- program step where RC or SQL code was set
*/
public static void revoke
(   String       userId
,  	String       comment
,  	String       message
,  	String       name
,  	int[]        rc
,  	String[]     sqlState
,  	int[]        sqlCode
,  	String[]     step
)
{
try
{
		// set defaults
		rc[0] = 0;
		sqlState[0] = SQLSTATE_NO_ERROR;
		sqlCode[0] = 0;
		step[0] = INIT;

		// padd to db entry length
		name = padWithBlanks( name, 12 );

		// valid input?
		if ( userId == null || userId.trim().length() == 0 )
		{
			rc[0] = RC_NO_USERID;
			return;
		}

		if ( comment == null || comment.trim().length() == 0 )
		{
			rc[0] = 7307; // no comment
			return;
		}

		if ( message == null )
		{
			rc[0] = 7302; // no message
			return;
		}

		if (( name == null || name.trim().length() == 0 ))
		{
			rc[0] = 7301; // no user name
			return;
		}

		String      db_authStat = null;

		step[0] = "DECLARE cursor";
	DniUserAuthCursor C1;
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),36);
try{stmt$.setString(1,userId);
C1=new DniUserAuthCursor(ec$.executeQuery(),ec$.getFetchSize(),ec$.getMaxRows());
}finally{ec$.releaseStatement();}
}
}
	step[0] = "FETCH cursor";
{
if(C1.next()){(db_authStat)=C1.getCol1();
// Columns 2 to 4 are read and dropped. The same cursor type serves authorize, which uses the
// comment uids and name from them.
C1.getCol2();
C1.getCol3();
C1.getCol4();
}
}
	if ( C1.endFetch() == false )
	{
		// Together with reactivate, authorize and rejectAuth this forms a cycle. Authorized
		// becomes revoked, revoked becomes reactivated, and reactivated becomes authorized again
		// or is revoked again.
		if ( db_authStat.equals( USR_AUTH_STAT_AUTHORIZED ) )
		{
			// can now update the user authorisation state
			step[0] = "createUID";
			// Every revoke stores a new comment row with its own uid, made from the message. A
			// comment the user row referenced before is not deleted here.
			byte[] db_comment1 = createUID( convertStringMsg( message ));

			step[0] = "INSERT INTO DNI_STATUS_COMMENT";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),37);
try{stmt$.setBytes(1,(db_comment1));
stmt$.setString(2,SCOM_TV_REVOKE);
stmt$.setString(3,SCOM_OBJ_TV_USER);
stmt$.setString(4,name);
stmt$.setString(5,SOURCE_USER);
stmt$.setString(6,X_LCSTAT_CREATED);
stmt$.setString(7,comment);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}

			step[0] = "UPDATE DNI_USER";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),38);
try{stmt$.setString(1,USR_AUTH_STAT_REVOKED);
// The user row then references the new comment, and the caller is recorded as the one who changed
// it.
stmt$.setBytes(2,(db_comment1));
stmt$.setString(3,name);
stmt$.setString(4,userId);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}

		}
		else
		{
			// can only be authorized to be revoked
			rc[0] = RC_UA_STAT_IS_NOT_AUTHORIZED;
		}
	}
	else
	{
		// no user found
		rc[0] = RC_USER_DOES_NOT_EXIST;
	}

	step[0] = "CLOSE cursor";
{C1.close();
}
	step[0] = EXIT;
}
catch( SQLException e )
{
	rc[0] = 7300; // SQL error
	sqlState[0] = e.getSQLState( );
	sqlCode[0] = e.getErrorCode( );
	step[0] = step[0] + "; " + e.getMessage();
	return;
}
catch( Exception ex )
{
	rc[0] = 7309; // other error
	step[0] = step[0] + "; Exc: " + ex.getMessage();
	return;
}
}  //  end revoke method


/** The function will set the user authorization status to
* 'reactivated'.
*
* The operation can only be successfully executed if the
* current authorisation status of the user is 'revoked'.
*
* @param userId        (IN)  id of the user
* @param name          (IN)  Name to identify the function user
* @param rc            (OUT) -- return code
* @param sqlState      (OUT) -- SQLSTATE of a failed SQL statement
* @param sqlCode       (OUT) -- SQL code, correspondent to state
* @param step          (OUT) -- program step where RC or SQL code was set
*/
public static void reactivate
(   String       userId
,  	String       name
,  	int[]        rc
,  	String[]     sqlState
,  	int[]        sqlCode
,  	String[]     step
)
{

	try
	{
		// set defaults
		rc[0] = 0;
		sqlState[0] = SQLSTATE_NO_ERROR;
		sqlCode[0] = 0;
		step[0] = INIT;

		// padd to db entry length
		name = padWithBlanks( name, 12 );

		// valid input?
		if ( userId == null || userId.trim().length() == 0 )
		{
			rc[0] = RC_NO_USERID;
			return;
		}

		if (( name == null || name.trim().length() == 0 ))
		{
			rc[0] = 7301; // no user name
			return;
		}

		String      db_authStat = null;
		step[0] = "DECLARE cursor";
	DniUserAuthCursor C1;
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),39);
try{stmt$.setString(1,userId);
C1=new DniUserAuthCursor(ec$.executeQuery(),ec$.getFetchSize(),ec$.getMaxRows());
}finally{ec$.releaseStatement();}
}
}
	step[0] = "FETCH cursor";
{
if(C1.next()){(db_authStat)=C1.getCol1();
C1.getCol2();
C1.getCol3();
C1.getCol4();
}
}
	if ( C1.endFetch() == false )
	{
		// The only transition allowed here is from revoked. No comment is stored and none is
		// removed.
		if ( db_authStat.equals( USR_AUTH_STAT_REVOKED ) )
		{
			// can now update the user authorisation state
			step[0] = "UPDATE DNI_USER";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),40);
try{stmt$.setString(1,USR_AUTH_STAT_REACTIVATED);
stmt$.setString(2,name);
stmt$.setString(3,userId);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}

		}
		else
		{
			// only a revoked user can be reactivated
			rc[0] = RC_UA_STAT_IS_NOT_REVOKED;
		}
	}
	else
	{
		// no user found
		rc[0] = RC_USER_DOES_NOT_EXIST;
	}

	step[0] = "CLOSE cursor";
{C1.close();
}
	step[0] = EXIT;
}
catch( SQLException e )
{
	rc[0] = 7300; // SQL error
	sqlState[0] = e.getSQLState( );
	sqlCode[0] = e.getErrorCode( );
	step[0] = step[0] + "; " + e.getMessage();
	return;
}
catch( Exception ex )
{
	rc[0] = 7309; // other error
	step[0] = step[0] + "; Exc: " + ex.getMessage();
	return;
}
}  //  end reactivate method


/** The function will set the user authorization status to
* 'authorized'. The operation can only be successfully executed
* if the current authorisation status of the user is
* 'reactivated'.
*
* The status comments referenced by the user are deleted
* and the comment reference is set to null.
*
* @param userId        (IN)  id of the user
* @param force         (IN)  don't allow identical update
* @param name          (IN)  Name to identify the function user
* @param rc            (OUT) -- return code
* @param sqlState      (OUT) -- SQLSTATE of a failed SQL statement
* @param sqlCode       (OUT) -- SQL code, correspondent to state
* @param step          (OUT) -- program step where RC or SQL code was set
*/
public static void authorize
(   String       userId
,  	short        force
,   String       name
,  	int[]        rc
,  	String[]     sqlState
,  	int[]        sqlCode
,  	String[]     step
)
{
try
{
		// set defaults
		rc[0] = 0;
		sqlState[0] = SQLSTATE_NO_ERROR;
		sqlCode[0] = 0;
		step[0] = INIT;

		// padd to db entry length
		name = padWithBlanks( name, 12 );

		// valid input?
		if ( userId == null || userId.trim().length() == 0 )
		{
			rc[0] = RC_NO_USERID;
			return;
		}

		if (( name == null || name.trim().length() == 0 ))
		{
			rc[0] = 7301; // no user name
			return;
		}

		String      db_authStat = null;
		byte[]      db_comment1 = null;
		byte[]      db_comment2 = null;
		String      db_name = null;
		step[0] = "DECLARE cursor";
	DniUserAuthCursor C1;
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),41);
try{stmt$.setString(1,userId);
C1=new DniUserAuthCursor(ec$.executeQuery(),ec$.getFetchSize(),ec$.getMaxRows());
}finally{ec$.releaseStatement();}
}
}
	step[0] = "FETCH cursor";
{
if(C1.next()){(db_authStat)=C1.getCol1();
(db_comment1)=C1.getCol2();
(db_comment2)=C1.getCol3();
(db_name)=C1.getCol4();
}
}

	if ( C1.endFetch() == false )
	{
		if ( db_authStat.equals( USR_AUTH_STAT_REACTIVATED ) )
		{
			// With force set, the caller named in column 4 of the last change may not also
			// authorize. Both names are blank padded to 12.
			if (( force != 0 ) && ( name.equals( db_name )))
			{
				rc[0] = 7303; // identical update
			}
			else
			{
				// can now authorize again
				if ( db_comment1 != null )
				{
					// Both comment rows are deleted using the uids fetched above. The second
					// UPDATE then clears the references, so no user row keeps pointing at a
					// deleted comment.
					step[0] = "DELETE FROM DNI_STATUS_COMMENT 1";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),42);
try{stmt$.setBytes(1,(db_comment1));
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}

				}

				if ( db_comment2 != null )
				{
					step[0] = "DELETE FROM DNI_STATUS_COMMENT 2";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),43);
try{stmt$.setBytes(1,(db_comment2));
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}

				}

				step[0] = "UPDATE DNI_USER";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),44);
try{stmt$.setString(1,USR_AUTH_STAT_AUTHORIZED);
stmt$.setString(2,name);
stmt$.setString(3,userId);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}


				// This is a separate statement that clears the comment references of the user row.
				// It binds only the user id.
				step[0] = "UPDATE DNI_USER, delete comment ref";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),45);
try{stmt$.setString(1,userId);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}



			}
		}
		else
		{
			// only a reactivated user can be authorized
			rc[0] = RC_UA_STAT_IS_NOT_REACTIVATED;
		}
	}
	else
	{
		// no user found
		rc[0] = RC_USER_DOES_NOT_EXIST;
	}

	step[0] = "CLOSE cursor";
{C1.close();
}
	step[0] = EXIT;
}
catch( SQLException e )
{
	rc[0] = 7300; // SQL error
	sqlState[0] = e.getSQLState( );
	sqlCode[0] = e.getErrorCode( );
	step[0] = step[0] + "; " + e.getMessage();
	return;
}
catch( Exception ex )
{
	rc[0] = 7309; // other error
	step[0] = step[0] + "; Exc: " + ex.getMessage();
	return;
}
}  //  end authorize method


/** The function will set the user authorization status to
* 'revoked' and store the given comment.
*
* The operation can only be successfully executed if the
* current authorisation status of the user is 'reactivated'.
*
* @param userId        (IN)  id of the user
* @param comment       (IN)  explanation for return to user
* @param message       (IN)  message used to create the comment uid
* @param name          (IN)  Name to identify the function user
* @param rc            (OUT) -- return code
* @param sqlState      (OUT) -- SQLSTATE of a failed SQL statement
* @param sqlCode       (OUT) -- SQL code, correspondent to state
* @param step          (OUT) -- program step where RC or SQL code was set
*/
public static void rejectAuth
(   String       userId
,  	String       comment
,  	String       message
,  	String       name
,  	int[]        rc
,  	String[]     sqlState
,  	int[]        sqlCode
,  	String[]     step
)
{
try
{
		// set defaults
		rc[0] = 0;
		sqlState[0] = SQLSTATE_NO_ERROR;
		sqlCode[0] = 0;
		step[0] = INIT;

		// padd to db entry length
		name = padWithBlanks( name, 12 );

		// valid input?
		if ( userId == null || userId.trim().length() == 0 )
		{
			rc[0] = RC_NO_USERID;
			return;
		}

		if ( comment == null || comment.trim().length() == 0 )
		{
			rc[0] = 7307; // no comment
			return;
		}

		if ( message == null )
		{
			rc[0] = 7302; // no message
			return;
		}

		if (( name == null || name.trim().length() == 0 ))
		{
			rc[0] = 7301; // no user name
			return;
		}

		String      db_authStat = null;
		step[0] = "DECLARE cursor";
	DniUserAuthCursor C1;
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),46);
try{stmt$.setString(1,userId);
C1=new DniUserAuthCursor(ec$.executeQuery(),ec$.getFetchSize(),ec$.getMaxRows());
}finally{ec$.releaseStatement();}
}
}
	step[0] = "FETCH cursor";
{
if(C1.next()){(db_authStat)=C1.getCol1();
C1.getCol2();
C1.getCol3();
C1.getCol4();
}
}
	if ( C1.endFetch() == false )
	{
		// The rejection is allowed only from reactivated and sets the status back to revoked,
		// storing a new comment as revoke does.
		if ( db_authStat.equals( USR_AUTH_STAT_REACTIVATED ) )
		{
			// can now update the user authorisation state
			step[0] = "createUID";
			// A fresh uid is made for every rejection. Earlier comment rows stay as they are.
			byte[] db_comment1 = createUID( convertStringMsg( message ));

			step[0] = "INSERT INTO DNI_STATUS_COMMENT";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),47);
try{stmt$.setBytes(1,(db_comment1));
stmt$.setString(2,SCOM_TV_REVOKE);
stmt$.setString(3,SCOM_OBJ_TV_USER);
stmt$.setString(4,name);
stmt$.setString(5,SOURCE_USER);
stmt$.setString(6,X_LCSTAT_CREATED);
stmt$.setString(7,comment);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}

			step[0] = "UPDATE DNI_USER";
{
   ConnectionContext ctx$;
   if ((ctx$ = DefaultContext.getDefaultContext()) == null) RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
   ExecutionContext ec$;
   if ((ec$ = ctx$.getExecutionContext()) == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   synchronized(ec$){RTStatement stmt$ = ec$.registerStatement(ctx$,DniUser_SJProfileKeys.getKey(0),48);
try{stmt$.setString(1,USR_AUTH_STAT_REVOKED);
stmt$.setBytes(2,(db_comment1));
stmt$.setString(3,name);
stmt$.setString(4,userId);
ec$.executeUpdate();
}finally{ec$.releaseStatement();}
}
}

		}
		else
		{
			// only a reactivated user can be rejected
			rc[0] = RC_UA_STAT_IS_NOT_REACTIVATED;
		}
	}
	else
	{
		// no user found
		rc[0] = RC_USER_DOES_NOT_EXIST;
	}

	step[0] = "CLOSE cursor";
{C1.close();
}
	step[0] = EXIT;
}
catch( SQLException e )
{
	rc[0] = 7300; // SQL error
	sqlState[0] = e.getSQLState( );
	sqlCode[0] = e.getErrorCode( );
	step[0] = step[0] + "; " + e.getMessage();
	return;
}
catch( Exception ex )
{
	rc[0] = 7309; // other error
	step[0] = step[0] + "; Exc: " + ex.getMessage();
	return;
}
}  //  end rejectAuth method


/** The function will return build information of this class.
*/
public static String getBuildInfo()
{
	return "DniUser.class, V1.13.2.2, 9/3/09";
}

public static void getInfo(String option, String[] info){
  try{
      // A null or blank option means ALL.
      if(option == null || option.trim().length()==0){
          option = "ALL";
      }
      // Options are upper-cased, so matching ignores case.
      option = option.toUpperCase();
      // Set to an empty string so the appends below do not start from null.
      info[0] = "";
      // An unknown option yields only the usage line, because none of the sections below match.
      if(!(option.equals("ALL") || option.equals("CLASSVERSIONS") || option.equals("JVM"))){
          info[0] += "\nSupported options are: ALL, CLASSVERSIONS, JVM\n";
      }
      if(option.equals("CLASSVERSIONS") || option.equals("ALL")){
          info[0] += "\nInformation about class files:\n";
          info[0] += DniUserAdministration.getBuildInfo() + "\n";
          info[0] += DniRole.getBuildInfo() + "\n";
          info[0] += getBuildInfo() + "\n";
      }
      if(option.equals("JVM") || option.equals("ALL")){
          info[0] += "\nInformation about JVM:\n";
          info[0] += "OS name     : " + System.getProperty("os.name") + "\n";
          info[0] += "OS arch     : " + System.getProperty("os.arch") + "\n";
          info[0] += "OS version  : " + System.getProperty("os.version") + "\n";
          info[0] += "Java version: " + System.getProperty("java.version") + "\n";
          info[0] += "Java vendor : " + System.getProperty("java.vendor") + "\n";
          info[0] += "JVM version : " + System.getProperty("java.vm.version") + "\n";
          info[0] += "JVM vendor  : " + System.getProperty("java.vm.vendor") + "\n";
          info[0] += "JVM name    : " + System.getProperty("java.vm.name") + "\n";
          info[0] += "CLASSPATH   : " + System.getProperty("java.class.path") + "\n";
      }
  }
  catch (Exception ex)
  {
     // Whatever was gathered before the exception is kept, and the message is appended.
     info[0] += "\nException occurred:\n" + ex.getMessage();
     return;
  }
}

}  //  end class definition
