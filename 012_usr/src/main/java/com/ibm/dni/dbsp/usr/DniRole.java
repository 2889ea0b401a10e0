/*
 * Keeps role rows in a layered workflow. create, modify, addResourceToRole, removeResourceFromRole
 * and delete work on a level that carries LEVEL_STATUS_TOKEN_MODIFY. commit moves that level to
 * committed, and approve or reject then settles it. Each public routine reports only through
 * one-element out arrays: returnCode[0] is 0 or the code chosen by a check, sqlState[0] and
 * sqlCode[0] carry driver values after an SQLException, and step[0] names the phase reached. Every
 * statement runs on the default connection context's execution context, picked by a profile index
 * and bound by position. normalizeNamePattern prepares the computer name and access patterns for
 * both resource routines.
 */
package com.ibm.dni.dbsp.usr;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.DefaultContext;

//------------------------------------------------------------------------------
// Class:       DniRole
// Purpose:     Provides routines to create, modify, commit, approve, reject
//              and delete Denali roles, and to add resources to or remove
//              resources from them.
//------------------------------------------------------------------------------

public class DniRole extends DniUserAdministration {

   static final String COPYRIGHT =
      "\n Licensed materials - Property of IBM\n" +
      "\n" +
      " 5655-FIN\n" +
      " 5724-D96\n" +
      "\n" +
      " \u00A9 Copyright IBM Corp. 2002, 2009  All Rights Reserved.\n" +
      "\n" +
      " US Government Users Restricted Rights - Use, duplication\n" +
      " or disclosure restricted by GSA ADP Schedule Contract\n" +
      " with IBM Corp.\n";


   //---------------------------------------------------------------------------
   // Constants:
   //---------------------------------------------------------------------------

   public final static int RC_NO_ROLE_NAME = 7350;
   /**
    * The RC_ codes from 7350 upward belong to this class. The methods also write bare literals
    * from 7300 to 7309 for shared cases, for example 7301 for a blank user ID and 7300 after an
    * SQLException. A caller has to check returnCode[0] against both sets.
    */
   public final static int RC_ROLE_ALREADY_EXISTS = 7351;
   public final static int RC_COMMIT_ROLE_FAILED = 7352;
   public final static int RC_APPROVE_ROLE_FAILED = 7353;
   public final static int RC_ROLE_DOES_NOT_EXIST = 7354;
   public final static int RC_REJECT_ROLE_FAILED = 7355;
   public final static int RC_NO_CT_NAME = 7356;
   public final static int RC_NO_CO_NAME = 7357;
   public final static int RC_NO_CTA_NAME = 7358;
   public final static int RC_CT_CTA_IS_LOCKED = 7359;
   public final static int RC_ACTIVE_CT_CTA_DOES_NOT_EXIST = 7360;
   public final static int RC_RESOURCE_ALREADY_ADDED = 7361;
   public final static int RC_RESOURCE_WAS_NOT_ADDED = 7362;
   public final static int RC_ROLE_STILL_HAS_RESOURCES = 7363;
   public final static int RC_ROLE_IS_STILL_ASSIGNED_TO_USER = 7364;
   public final static int RC_SYSTEM_ROLES_CANNOT_BE_MODIFIED = 7367;
   /**
    * These two are returned by normalizeNamePattern rather than stored by it. addResourceToRole
    * and removeResourceFromRole copy that return value into returnCode[0] and stop when it is
    * non-zero.
    */
   public final static int RC_ILLEGAL_USE_OF_ESCAPE_CHAR = 7368;
   public final static int RC_ILLEGAL_USE_OF_WILDCARD_CHAR = 7369;


   //---------------------------------------------------------------------------
   // Method:      create()
   // Purpose:     This routine creates a Denali ROLE.
   // Post         Role is created and awaiting to be committed.
   //---------------------------------------------------------------------------
   public static void create (

         String roleName,
         String roleDescription,
         String createTimestamp,
         String userId,
         int[] returnCode,
         String[] sqlState,
         int[] sqlCode,
         String[] step)
   {
      // create depends on one lookup. If a row matches roleName, the insert is blocked with
      // RC_ROLE_ALREADY_EXISTS. Otherwise a new row is inserted under a fresh UID with the
      // in-process, modify and unlocked markers. Every outcome, whether an early validation
      // return, a business code or a caught exception, is reported through returnCode[0], and
      // nothing is thrown to the caller.
      try
      {
         // Initial Return codes and step field
         returnCode[0] = 0;
         // All four out slots are reset first, so a caller that reuses the arrays does not see the
         // SQLSTATE or code of a previous call. An early validation return leaves step[0] at INIT.
         sqlState[0] = SQLSTATE_NO_ERROR;
         sqlCode[0] = 0;
         step[0] = INIT;


         //---------------------------------------------------------------------
         // Padded user ID - needed in later calls
         //---------------------------------------------------------------------
         String userIdPadded = padWithBlanks(userId, 12);


         //---------------------------------------------------------------------
         // Check for no role name
         //---------------------------------------------------------------------
         if ((roleName == null) || (roleName.trim().length() == 0))
         {
            // The checks run in a fixed order: role name, then timestamp, then user ID. The first
            // failure wins, so a blank name together with a null timestamp returns
            // RC_NO_ROLE_NAME.
            returnCode[0] = RC_NO_ROLE_NAME;
            return;
         }


         //---------------------------------------------------------------------
         // Check for no create timestamp
         //---------------------------------------------------------------------
         if (createTimestamp == null)
         {
            // Only null is rejected here. A non-null timestamp of any content passes, and anything
            // thrown while the UID is built from it is caught below as 7309.
            returnCode[0] = 7302;
            return;
         }

         //---------------------------------------------------------------------
         // Check for no user ID
         //---------------------------------------------------------------------
         if ((userIdPadded == null) || (userIdPadded.trim().length() == 0))
         {
            // The test runs on the result of padWithBlanks rather than on userId, and it trims
            // that result, so trailing blanks alone cannot make an ID count as present.
            returnCode[0] = 7301;
            return;
         }


         //---------------------------------------------------------------------
         // Does the role already exist?
         //---------------------------------------------------------------------
         step[0] = "DECLARE cursor";

         DniUidReadCursor cursor = null;
         byte[] uid = null;

         // Every database step follows the same sequence. It gets the default ConnectionContext,
         // then its ExecutionContext, then registers, binds, executes and releases the statement
         // while holding that context's monitor. The code after each null test dereferences the
         // object, so it relies on the RuntimeRefErrors call not returning normally.
         ConnectionContext __ccursor = DefaultContext.getDefaultContext();
         if ( __ccursor == null )
         {
            RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
         }

         ExecutionContext execContext = __ccursor.getExecutionContext();
         if (execContext == null)
         {
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         }

         // Holding the execution context's monitor keeps the register, bind, execute and release
         // sequence from interleaving with another thread that uses the same default context.
         synchronized(execContext)
         {
            // Profile key 0 with statement index 0 selects the existence query for roleName. The
            // statements of this class use indexes 0 to 46 in order of appearance. Parameters are
            // bound by position, so the order of the setX calls must match that entry's
            // placeholders.
            RTStatement __sJT_st =
               execContext.registerStatement(__ccursor, DniRole_SJProfileKeys.getKey(0), 0);
            try
            {
               __sJT_st.setString(1,roleName);

               // The cursor wraps the result set along with the context's fetch size and max-rows
               // setting. It is built inside the try so that releaseStatement still runs if
               // executeQuery throws.
               cursor = new DniUidReadCursor(execContext.executeQuery(), execContext.getFetchSize(), execContext.getMaxRows());
            }
            finally
            {
               // Releasing in finally frees the context for the next registerStatement even when
               // binding or execution throws. The cursor built above is still read after this
               // release and is closed on its own later.
               execContext.releaseStatement();
            }
         }// execContext

         step[0] = "FETCH cursor";
         // Only the existence of a first row matters here. None of its columns are read, so any
         // row returned for roleName blocks creation.
         if ( cursor.next() )
         {
            // The already-exists branch still falls through to the single close below, as the
            // insert branch does.
            returnCode[0] = RC_ROLE_ALREADY_EXISTS;
         } else {
            //------------------------------------------------------------------
            // Role has not been created - add row to DNI_ROLE
            //------------------------------------------------------------------
            step[0] = "createUID";
            // The UID is built from createTimestamp through convertStringMsg and createUID. It is
            // bound first in the insert, and the other routines later read a role UID back as col1
            // of their role queries and pass it on.
            uid = createUID ( convertStringMsg (createTimestamp) );

            step[0] = "INSERT INTO DNI_ROLE";

            ConnectionContext __ccursor1 = DefaultContext.getDefaultContext();
            if ( __ccursor1 == null )
            {
               RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
            }

            ExecutionContext execContext1 = __ccursor1.getExecutionContext();
            if (execContext1 == null)
            {
               RuntimeRefErrors.raise_NULL_EXEC_CTX();
            }

            synchronized(execContext1)
            {
               // Index 1 binds, in order: UID, in-process status, padded owner, modify token,
               // unlocked indicator, SOURCE_USER, X_LCSTAT_CREATED, role name and description.
               // roleDescription is not checked above, so a null description goes straight to
               // setString.
               RTStatement __sJT_st =
                  execContext1.registerStatement(__ccursor1, DniRole_SJProfileKeys.getKey(0), 1);
               try
               {
                  __sJT_st.setBytes(1,uid);
                  __sJT_st.setString(2,LEVEL_LCSTATUS_IN_PROCESS);
                  __sJT_st.setString(3,userIdPadded);
                  __sJT_st.setString(4,LEVEL_STATUS_TOKEN_MODIFY);
                  __sJT_st.setString(5,LEVEL_LOCK_INDICAT_UNLOCKED);
                  __sJT_st.setString(6,SOURCE_USER);
                  __sJT_st.setString(7,X_LCSTAT_CREATED);
                  __sJT_st.setString(8,roleName);
                  __sJT_st.setString(9,roleDescription);

                  execContext1.executeUpdate();
               }
               finally
               {
                  execContext1.releaseStatement();
               }
            }// execContext1
         }// end if/else
         step[0] = "CLOSE cursor";

         cursor.close();

         // EXIT in step[0] marks a call that reached the end. A caller can tell it apart from an
         // early validation return, which leaves INIT.
         step[0] = EXIT;

      }

      //------------------------------------------------------------------------
      // Error handling
      //------------------------------------------------------------------------

      catch ( SQLException exp )
      {
         // Set Return Codes information
         returnCode[0] = 7300;
         // An SQLException replaces returnCode with 7300 and copies the SQLSTATE and vendor code.
         // step[0] keeps the label of the failing phase with the message appended, for example
         // "INSERT INTO DNI_ROLE; " followed by the driver text.
         sqlState[0] = exp.getSQLState();
         sqlCode[0] = exp.getErrorCode();
         step[0] = step[0] + "; " + exp.getMessage();
      }
      catch ( Exception exp )
      {
         // Set Return Codes information
         returnCode[0] = 7309;
         // Any other exception, such as one from the UID helpers, becomes 7309. sqlState and
         // sqlCode then keep the reset values from the start of the call.
         step[0] = step[0] + "; Exc: " + exp.getMessage();
      }
   }


   //---------------------------------------------------------------------------
   // Method:      commit()
   // Purpose:     This routine commits a Denali ROLE.
   // Pre          The role must be an in process role owned by the user.
   // Post         Role is committed and awaiting approval.
   //---------------------------------------------------------------------------
   public static void commit (

         String roleName,
         String userId,
         int[] returnCode,
         String[] sqlState,
         int[] sqlCode,
         String[] step)
   {
      // commit finds the caller's own in-process modify row for roleName and switches its status
      // to committed. It then removes the status comment that row points to, if there is one. The
      // owner is one of the lookup's bound values, so a row owned by someone else counts as not
      // found and returns RC_COMMIT_ROLE_FAILED rather than an ownership code.
      try
      {
         // Initial Return codes and step field
         returnCode[0] = 0;
         sqlState[0] = SQLSTATE_NO_ERROR;
         sqlCode[0] = 0;
         step[0] = INIT;


         //---------------------------------------------------------------------
         // Padded user ID - needed in later calls
         //---------------------------------------------------------------------
         String userIdPadded = padWithBlanks(userId, 12);


         //---------------------------------------------------------------------
         // Check for no role name
         //---------------------------------------------------------------------
         if ((roleName == null) || (roleName.trim().length() == 0))
         {
            returnCode[0] = RC_NO_ROLE_NAME;
            return;
         }


         //---------------------------------------------------------------------
         // Check for no user ID
         //---------------------------------------------------------------------
         if ((userIdPadded == null) || (userIdPadded.trim().length() == 0))
         {
            returnCode[0] = 7301;
            return;
         }


         // uid holds the first column of the lookup and is used only as the key of a
         // DNI_STATUS_COMMENT row. Null means the role row carries no comment key.
         byte[] uid = null;
         DniUidUpdateCursor cursor = null;

         step[0] = "DECLARE cursor";


         // This follows the same context, monitor and register-release sequence as create. Only
         // the statement index and the bound values differ.
         ConnectionContext __ccursor = DefaultContext.getDefaultContext();
         if ( __ccursor == null )
         {
            RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
         }

         ExecutionContext execContext = __ccursor.getExecutionContext();
         if (execContext == null)
         {
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         }

         synchronized(execContext)
         {
            // Index 2 binds roleName, the in-process status, the padded owner and the modify
            // token. The update at index 3 repeats these four values in the same order after the
            // new committed status.
            RTStatement __sJT_st =
               execContext.registerStatement(__ccursor, DniRole_SJProfileKeys.getKey(0), 2);
            try
            {
               __sJT_st.setString(1,roleName);
               __sJT_st.setString(2,LEVEL_LCSTATUS_IN_PROCESS);
               __sJT_st.setString(3,userIdPadded);
               __sJT_st.setString(4,LEVEL_STATUS_TOKEN_MODIFY);

               cursor = new DniUidUpdateCursor(execContext.executeQuery(), execContext.getFetchSize(), execContext.getMaxRows());
            }
            finally
            {
               execContext.releaseStatement();
            }
         }// execContext



         step[0] = "FETCH cursor";

         // If next() finds no row, uid stays null, and endFetch() sends the call to
         // RC_COMMIT_ROLE_FAILED without any update or delete.
         if ( cursor.next() )
         {
            uid = cursor.getCol1();
         }

         if (cursor.endFetch())
         {
            returnCode[0] = RC_COMMIT_ROLE_FAILED;
         } else {

            //-----------------------------------------------------------------
            // Update the role status
            //-----------------------------------------------------------------
            step[0] = "UPDATE DNI_ROLE";



            ConnectionContext __ccursor1 = DefaultContext.getDefaultContext();
            if ( __ccursor1 == null )
            {
               RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
            }

            ExecutionContext execContext1 = __ccursor1.getExecutionContext();
            if (execContext1 == null)
            {
               RuntimeRefErrors.raise_NULL_EXEC_CTX();
            }

            synchronized(execContext1)
            {
               RTStatement __sJT_st =
                  execContext1.registerStatement(__ccursor1, DniRole_SJProfileKeys.getKey(0), 3);
               try
               {
                  __sJT_st.setString(1,LEVEL_LCSTATUS_COMMITTED);
                  __sJT_st.setString(2,roleName);
                  __sJT_st.setString(3,LEVEL_LCSTATUS_IN_PROCESS);
                  __sJT_st.setString(4,userIdPadded);
                  __sJT_st.setString(5,LEVEL_STATUS_TOKEN_MODIFY);

                  execContext1.executeUpdate();
               }
               finally
               {
                  execContext1.releaseStatement();
               }
            }// execContext1
            //-----------------------------------------------------------------
            // Delete the owner comments, if they exist
            //-----------------------------------------------------------------
            if (uid != null)
            {
               // The comment delete runs after the status update and only when the lookup returned
               // a key. reject writes such a key into the role row, and committing removes the
               // comment row it names.
               step[0] = "DELETE FROM DNI_STATUS_COMMENT";



               ConnectionContext __ccursor2 = DefaultContext.getDefaultContext();
               if ( __ccursor2 == null )
               {
                  RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
               }

               ExecutionContext execContext2 = __ccursor2.getExecutionContext();
               if (execContext2 == null)
               {
                  RuntimeRefErrors.raise_NULL_EXEC_CTX();
               }

               synchronized(execContext2)
               {
                  RTStatement __sJT_st =
                     execContext2.registerStatement(__ccursor2, DniRole_SJProfileKeys.getKey(0), 4);
                  try
                  {
                     __sJT_st.setBytes(1,uid);

                     execContext2.executeUpdate();
                  }
                  finally
                  {
                     execContext2.releaseStatement();
                  }
               }// execContext2
            }
         }

         step[0] = "CLOSE cursor";


         cursor.close();

         step[0] = EXIT;

      }

      //------------------------------------------------------------------------
      // Error handling
      //------------------------------------------------------------------------

      catch ( SQLException exp )
      {
         // SQL code 100: no row found
         if (exp.getErrorCode() == 100)
         {
            // SQL code 100 is reported as RC_COMMIT_ROLE_FAILED, and sqlState and sqlCode stay at
            // their reset values. In this method every other SQLException becomes 7300 with the
            // driver details.
            returnCode[0] = RC_COMMIT_ROLE_FAILED;
         } else {
            // Set Return Codes information
            returnCode[0] = 7300;
            sqlState[0] = exp.getSQLState();
            sqlCode[0] = exp.getErrorCode();
            step[0] = step[0] + "; " + exp.getMessage();
         }
      }
      catch ( Exception exp )
      {
         // Set Return Codes information
         returnCode[0] = 7309;
         step[0] = step[0] + "; Exc: " + exp.getMessage();
      }
   }


   //---------------------------------------------------------------------------
   // Method:      approve()
   // Purpose:     This routine approves a Denali ROLE.
   // Pre          The role must be committed. Unless user verification is
   //              off, the user who approves the role must not be the one
   //              that committed it.
   // Post         Role is created, modified, or logically deleted.
   //---------------------------------------------------------------------------
   public static void approve (

         String roleName,
         short userVerification,
         String userId,
         int[] returnCode,
         String[] sqlState,
         int[] sqlCode,
         String[] step)
   {
      // approve turns the committed modify level into an approved level and then aligns the
      // role-resolved rows. If the level marks the role deleted, all of those rows are removed.
      // Otherwise rows marked created are inserted or re-levelled, and rows marked deleted are
      // removed or re-levelled. The order is fixed: insert the approved row, null the committed
      // row's token, null the previous active level, then adjust the resolved rows. Only the first
      // committed row for roleName is handled.
      try
      {
         // Initial Return codes and step field
         returnCode[0] = 0;
         sqlState[0] = SQLSTATE_NO_ERROR;
         sqlCode[0] = 0;
         step[0] = INIT;


         //---------------------------------------------------------------------
         // Padded user ID - needed in later calls
         //---------------------------------------------------------------------
         String userIdPadded = padWithBlanks(userId, 12);


         //---------------------------------------------------------------------
         // Check for no role name
         //---------------------------------------------------------------------
         if ((roleName == null) || (roleName.trim().length() == 0))
         {
            returnCode[0] = RC_NO_ROLE_NAME;
            return;
         }


         //---------------------------------------------------------------------
         // Check for no user ID
         //---------------------------------------------------------------------
         if ((userIdPadded == null) || (userIdPadded.trim().length() == 0))
         {
            returnCode[0] = 7301;
            return;
         }


         // These receive the committed row. Every value except ownerId is copied into the approved
         // row, with the approver's padded ID taking the owner's place.
         byte[] uid = null;
         short levelNumber = 0;
         String ownerId = null;
         String creatorName = null;
         String sourceCode = null;
         String lcStatus = null;
         String projName = null;
         String costCenterNumber = null;
         DniRoleApproveCursor cursor = null;
         step[0] = "DECLARE cursor";


         // This is the same context and monitor sequence as the other routines. The committed-row
         // cursor opened here stays open until the very end of the method.
         ConnectionContext __ccursor =  DefaultContext.getDefaultContext();
         if ( __ccursor == null )
         {
            RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
         }

         ExecutionContext execContext = __ccursor.getExecutionContext();
         if (execContext == null)
         {
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         }

         synchronized(execContext)
         {
            // Index 5 binds roleName, the modify token and the committed status, so a role that
            // commit has not reached yet gives RC_APPROVE_ROLE_FAILED.
            RTStatement __sJT_st =
               execContext.registerStatement(__ccursor, DniRole_SJProfileKeys.getKey(0), 5);
            try
            {
               __sJT_st.setString(1,roleName);
               __sJT_st.setString(2,LEVEL_STATUS_TOKEN_MODIFY);
               __sJT_st.setString(3,LEVEL_LCSTATUS_COMMITTED);

               cursor = new DniRoleApproveCursor(execContext.executeQuery(), execContext.getFetchSize(), execContext.getMaxRows());
            }
            finally
            {
               execContext.releaseStatement();
            }
         }// execContext


         step[0] = "FETCH cursor";

         if ( cursor.next() )
         {
            uid = cursor.getCol1();
            levelNumber = cursor.getCol2();
            ownerId = cursor.getCol3();
            creatorName = cursor.getCol4();
            sourceCode = cursor.getCol5();
            lcStatus = cursor.getCol6();
            projName = cursor.getCol7();
            costCenterNumber = cursor.getCol8();
         }

         // Nothing committed
         if (cursor.endFetch())
         {
            // With nothing committed, the method still closes the cursor and sets EXIT. The
            // failure shows only in returnCode[0].
            returnCode[0] = RC_APPROVE_ROLE_FAILED;
         } else {

            // Do not allow approver to approve a role he committed
            if ((userVerification != 0) && (userIdPadded.equals(ownerId)))
            {
               // The same-user check applies only when userVerification is non-zero; with 0, the
               // committing user may also approve. It compares the padded approver ID with the
               // owner stored on the committed row.
               returnCode[0] = 7303;
            } else {

               //------------------------------------------------------------
               // Insert approved entry in DNI_ROLE
               //------------------------------------------------------------
               String levelToken = LEVEL_STATUS_TOKEN_ACTIVE;

               // Set deleted level_status_token to null
               if (lcStatus.equals(X_LCSTAT_DELETED))
               {
                  // If the committed level's lcStatus is X_LCSTAT_DELETED, it is approved with the
                  // null token instead of the active one, so approving a deletion does not produce
                  // a new active level.
                  levelToken = LEVEL_STATUS_TOKEN_NULL;
               }

               step[0] = "INSERT INTO DNI_ROLE";

               ConnectionContext __ccursor1 = DefaultContext.getDefaultContext();
               if ( __ccursor1 == null )
               {
                  RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
               }

               ExecutionContext execContext1 = __ccursor1.getExecutionContext();
               if (execContext1 == null)
               {
                  RuntimeRefErrors.raise_NULL_EXEC_CTX();
               }

               synchronized(execContext1)
               {
                  // Index 6 inserts the approved level at the same levelNumber as the committed
                  // one. It binds UID, level, approved status, approver, token, creator, source,
                  // lcStatus, project and cost center.
                  RTStatement __sJT_st =
                     execContext1.registerStatement(__ccursor1, DniRole_SJProfileKeys.getKey(0), 6);
                  try
                  {
                     __sJT_st.setBytes(1,uid);
                     __sJT_st.setShort(2,levelNumber);
                     __sJT_st.setString(3,LEVEL_LCSTATUS_APPROVED);
                     __sJT_st.setString(4,userIdPadded);
                     __sJT_st.setString(5,levelToken);
                     __sJT_st.setString(6,creatorName);
                     __sJT_st.setString(7,sourceCode);
                     __sJT_st.setString(8,lcStatus);
                     __sJT_st.setString(9,projName);
                     __sJT_st.setString(10,costCenterNumber);

                     execContext1.executeUpdate();
                  }
                  finally
                  {
                     execContext1.releaseStatement();
                  }
               }// execContext1
               //------------------------------------------------------------
               // Mark committed role as approved.
               //------------------------------------------------------------
               step[0] = "UPDATE DNI_ROLE";



               ConnectionContext __ccursor2 = DefaultContext.getDefaultContext();
               if ( __ccursor2 == null )
               {
                  RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
               }

               ExecutionContext execContext2 = __ccursor2.getExecutionContext();
               if (execContext2 == null)
               {
                  RuntimeRefErrors.raise_NULL_EXEC_CTX();
               }

               synchronized(execContext2)
               {
                  // Index 7 then sets the committed row's token to null, matching it by UID,
                  // modify token and committed status. The approved row inserted just before
                  // carries the active or null token instead, so it is not one of the rows these
                  // values describe.
                  RTStatement __sJT_st =
                     execContext2.registerStatement(__ccursor2, DniRole_SJProfileKeys.getKey(0), 7);
                  try
                  {
                     __sJT_st.setString(1,LEVEL_STATUS_TOKEN_NULL);
                     __sJT_st.setBytes(2,uid);
                     __sJT_st.setString(3,LEVEL_STATUS_TOKEN_MODIFY);
                     __sJT_st.setString(4,LEVEL_LCSTATUS_COMMITTED);

                     execContext2.executeUpdate();
                  }
                  finally
                  {
                     execContext2.releaseStatement();
                  }
               }// execContext2

               //------------------------------------------------------------
               // Turn prior role entry to null
               //------------------------------------------------------------
               if (levelNumber > 1)
               {
                  // Only a level above 1 has an earlier active row to retire. Approving level 3,
                  // for example, nulls the token of the active row at level 2, which leaves level
                  // 3 as the one active level. Level 1 skips this step.
                  step[0] = "UPDATE previous active level";



                  ConnectionContext __ccursor3 = DefaultContext.getDefaultContext();
                  if ( __ccursor3 == null )
                  {
                     RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                  }

                  ExecutionContext execContext3 = __ccursor3.getExecutionContext();
                  if (execContext3 == null)
                  {
                     RuntimeRefErrors.raise_NULL_EXEC_CTX();
                  }

                  synchronized(execContext3)
                  {
                     RTStatement __sJT_st =
                        execContext3.registerStatement(__ccursor3, DniRole_SJProfileKeys.getKey(0), 8);
                     try
                     {
                        __sJT_st.setString(1,LEVEL_STATUS_TOKEN_NULL);
                        __sJT_st.setBytes(2,uid);
                        __sJT_st.setString(3,LEVEL_STATUS_TOKEN_ACTIVE);
                        // levelNumber - 1 is int arithmetic on the short, which is why setInt is
                        // used here rather than setShort.
                        __sJT_st.setInt(4,levelNumber-1);

                        execContext3.executeUpdate();
                     }
                     finally
                     {
                        execContext3.releaseStatement();
                     }
                  }// execContext3
               }

               //------------------------------------------------------------
               // Now adjust role resolved entries
               //------------------------------------------------------------
               if (lcStatus.equals(X_LCSTAT_DELETED))
               {
                  //---------------------------------------------------------
                  // Delete ALL role resolved rows of the role
                  //---------------------------------------------------------
                  step[0] = "DELETE ALL FROM DNI_ROLE_RESOLVED";



                  // For an approved deletion, one statement keyed by the role UID removes every
                  // resolved row. The created and deleted passes in the other branch are skipped.
                  ConnectionContext __ccursor4 = DefaultContext.getDefaultContext();
                  if ( __ccursor4 == null )
                  {
                     RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                  }

                  ExecutionContext execContext4 = __ccursor4.getExecutionContext();
                  if (execContext4 == null)
                  {
                     RuntimeRefErrors.raise_NULL_EXEC_CTX();
                  }

                  synchronized(execContext4)
                  {
                     RTStatement __sJT_st =
                        execContext4.registerStatement(__ccursor4, DniRole_SJProfileKeys.getKey(0), 9);
                     try
                     {
                        __sJT_st.setBytes(1,uid);

                        execContext4.executeUpdate();
                     }
                     finally
                     {
                        execContext4.releaseStatement();
                     }
                  }// execContext4

               } else {
                  //---------------------------------------------------------
                  // Create new role resolved rows for rows marked created
                  //---------------------------------------------------------
                  String resRoleName2 = null;
                  // These hold the current candidate row. They are filled by the fetch before the
                  // loop and by the fetch at the end of each pass, and the deleted pass later
                  // reuses the same variables.
                  byte[] resUid2 = null;
                  String ctName2 = null;
                  String coName2 = null;
                  String ctaName2 = null;
                  String resLcStatus2 = null;
                  String resSource2 = null;
                  short resLevel2 = 0;

                  // Get ALL role resolved rows with created marker
                  step[0] = "DECLARE roleResolvedCursor (created)";



                  DniRoleRoleResolvedCursor roleResolvedCursor = null;

                  ConnectionContext __ccursor5 = DefaultContext.getDefaultContext();
                  if ( __ccursor5 == null )
                  {
                     RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                  }

                  ExecutionContext execContext5 = __ccursor5.getExecutionContext();
                  if (execContext5 == null)
                  {
                     RuntimeRefErrors.raise_NULL_EXEC_CTX();
                  }

                  synchronized(execContext5)
                  {
                     // Index 10 binds the approved role UID, X_LCSTAT_CREATED, the active token
                     // three times and X_LCSTAT_DELETED. Each row it returns carries a role name,
                     // resource UID, ctName2, coName2, ctaName2, lifecycle status, source and
                     // level.
                     RTStatement __sJT_st =
                        execContext5.registerStatement(__ccursor5, DniRole_SJProfileKeys.getKey(0), 10);
                     try
                     {
                        __sJT_st.setBytes(1,uid);
                        __sJT_st.setString(2,X_LCSTAT_CREATED);
                        __sJT_st.setString(3,LEVEL_STATUS_TOKEN_ACTIVE);
                        __sJT_st.setString(4,LEVEL_STATUS_TOKEN_ACTIVE);
                        __sJT_st.setString(5,LEVEL_STATUS_TOKEN_ACTIVE);
                        __sJT_st.setString(6,X_LCSTAT_DELETED);

                        roleResolvedCursor = new DniRoleRoleResolvedCursor(execContext5.executeQuery(), execContext5.getFetchSize(), execContext5.getMaxRows());
                     }
                     finally
                     {
                        execContext5.releaseStatement();
                     }
                  }// execContext5
                  step[0] = "FETCH roleResolvedCursor (created)";

                  // The columns are read in cursor order. ctName2, resLcStatus2 and resSource2 are
                  // used only when a new resolved row is inserted.
                  if ( roleResolvedCursor.next() )
                  {
                     resRoleName2 = roleResolvedCursor.getCol1();
                     resUid2 = roleResolvedCursor.getCol2();
                     ctName2 = roleResolvedCursor.getCol3();
                     coName2 = roleResolvedCursor.getCol4();
                     ctaName2 = roleResolvedCursor.getCol5();
                     resLcStatus2 = roleResolvedCursor.getCol6();
                     resSource2 = roleResolvedCursor.getCol7();
                     resLevel2 = roleResolvedCursor.getCol8();
                  }

                  // This is a prime-read loop: the first row is fetched before the loop and the
                  // next one at the end of each pass, and endFetch() after a failed next() ends
                  // it. With no candidates, the body never runs and the cursor is closed directly.
                  while (!roleResolvedCursor.endFetch())
                  {
                       step[0] = "DECLARE coverageRoleResolvedCursor (created)";



                       DniCoverageRoleResolvedCursor coverageRoleResolvedCursor = null;

                       ConnectionContext __ccursor6 = DefaultContext.getDefaultContext();
                       if ( __ccursor6 == null )
                       {
                          RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                       }

                       ExecutionContext execContext6 = __ccursor6.getExecutionContext();
                       if (execContext6 == null)
                       {
                          RuntimeRefErrors.raise_NULL_EXEC_CTX();
                       }

                       synchronized(execContext6)
                       {
                          // Index 11 looks for an existing resolved row using resRoleName2, the
                          // approved role UID, resUid2, coName2 and ctaName2. ctName2 is not bound
                          // here, so candidates that differ only in it find the same existing row.
                          RTStatement __sJT_st =
                             execContext6.registerStatement(__ccursor6, DniRole_SJProfileKeys.getKey(0), 11);
                          try
                          {
                             __sJT_st.setString(1,resRoleName2);
                             __sJT_st.setBytes(2,uid);
                             __sJT_st.setBytes(3,resUid2);
                             __sJT_st.setString(4,coName2);
                             __sJT_st.setString(5,ctaName2);

                             coverageRoleResolvedCursor = new DniCoverageRoleResolvedCursor(execContext6.executeQuery(), execContext6.getFetchSize(), execContext6.getMaxRows());
                          }
                          finally
                          {
                             execContext6.releaseStatement();
                          }
                       }// execContext6

                       // Whether a row exists decides between insert and update. The coverage
                       // cursor is only tested with next(), and its columns are not read in this
                       // pass.
                       if (! coverageRoleResolvedCursor.next())
                       {
                           //------------------------------------------------
                           // Not found - insert into dni_role_resolved
                           //------------------------------------------------
                           step[0] = "INSERT INTO DNI_ROLE_RESOLVED (created)";



                           ConnectionContext __ccursor7 = DefaultContext.getDefaultContext();
                           if ( __ccursor7 == null )
                           {
                              RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                           }

                           ExecutionContext execContext7 = __ccursor7.getExecutionContext();
                           if (execContext7 == null)
                           {
                              RuntimeRefErrors.raise_NULL_EXEC_CTX();
                           }

                           synchronized(execContext7)
                           {
                              // The new resolved row takes the approved role UID plus every
                              // candidate value, including ctName2, resLcStatus2, resLevel2 and
                              // resSource2.
                              RTStatement __sJT_st =
                                 execContext7.registerStatement(__ccursor7, DniRole_SJProfileKeys.getKey(0), 12);
                              try
                              {
                                 __sJT_st.setBytes(1,uid);
                                 __sJT_st.setString(2,resRoleName2);
                                 __sJT_st.setBytes(3,resUid2);
                                 __sJT_st.setString(4,ctName2);
                                 __sJT_st.setString(5,coName2);
                                 __sJT_st.setString(6,ctaName2);
                                 __sJT_st.setString(7,resLcStatus2);
                                 __sJT_st.setShort(8,resLevel2);
                                 __sJT_st.setString(9,resSource2);

                                 execContext7.executeUpdate();
                              }
                              finally
                              {
                                 execContext7.releaseStatement();
                              }
                           }// execContext7
                       } else {
                           //------------------------------------------------
                           // Found - update level number
                           //------------------------------------------------
                           step[0] = "UPDATE DNI_ROLE_RESOLVED (created)";



                           ConnectionContext __ccursor8 = DefaultContext.getDefaultContext();
                           if ( __ccursor8 == null )
                           {
                              RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                           }

                           ExecutionContext execContext8 = __ccursor8.getExecutionContext();
                           if (execContext8 == null)
                           {
                              RuntimeRefErrors.raise_NULL_EXEC_CTX();
                           }

                           synchronized(execContext8)
                           {
                              // An existing resolved row is kept, and only its level is changed to
                              // resLevel2. It is matched by the same five values as the lookup at
                              // index 11.
                              RTStatement __sJT_st =
                                 execContext8.registerStatement(__ccursor8, DniRole_SJProfileKeys.getKey(0), 13);
                              try
                              {
                                 __sJT_st.setShort(1,resLevel2);
                                 __sJT_st.setString(2,resRoleName2);
                                 __sJT_st.setBytes(3,uid);
                                 __sJT_st.setBytes(4,resUid2);
                                 __sJT_st.setString(5,coName2);
                                 __sJT_st.setString(6,ctaName2);

                                 execContext8.executeUpdate();
                              }
                              finally
                              {
                                 execContext8.releaseStatement();
                              }
                           }// execContext8
                       }// end if/else

                       step[0] = "CLOSE coverageRoleResolvedCursor (created)";


                          // The coverage cursor is closed inside the loop, before the next
                          // candidate is fetched, so at most one is open at a time.
                          coverageRoleResolvedCursor.close();


                       // Fetch next new resource
                       step[0] = "FETCH roleResolvedCursor (created)";

                       // A failed fetch here leaves the variables holding the last row, but
                       // endFetch() then ends the loop before they are used again.
                       if ( roleResolvedCursor.next() )
                       {
                          resRoleName2 = roleResolvedCursor.getCol1();
                          resUid2 = roleResolvedCursor.getCol2();
                          ctName2 = roleResolvedCursor.getCol3();
                          coName2 = roleResolvedCursor.getCol4();
                          ctaName2 = roleResolvedCursor.getCol5();
                          resLcStatus2 = roleResolvedCursor.getCol6();
                          resSource2 = roleResolvedCursor.getCol7();
                          resLevel2 = roleResolvedCursor.getCol8();
                       }
                  }

                  step[0] = "CLOSE roleResolvedCursor (created)";


                  // The created pass closes its cursor before the deleted pass declares
                  // roleResolvedCursor2.
                  roleResolvedCursor.close();


                  //---------------------------------------------------------
                  // Get ALL role resolved rows with deleted marker
                  //---------------------------------------------------------
                  step[0] = "DECLARE roleResolvedCursor (deleted)";



                  DniRoleRoleResolvedCursor roleResolvedCursor2 = null;

                  ConnectionContext __ccursor9 = DefaultContext.getDefaultContext();
                  if ( __ccursor9 == null )
                  {
                     RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                  }

                  ExecutionContext execContext9 = __ccursor9.getExecutionContext();
                  if (execContext9 == null)
                  {
                     RuntimeRefErrors.raise_NULL_EXEC_CTX();
                  }

                  synchronized(execContext9)
                  {
                     // Index 14 binds the same values as index 10 except that X_LCSTAT_DELETED
                     // comes second in place of X_LCSTAT_CREATED, which picks the candidates
                     // marked deleted.
                     RTStatement __sJT_st =
                        execContext9.registerStatement(__ccursor9, DniRole_SJProfileKeys.getKey(0), 14);
                     try
                     {
                        __sJT_st.setBytes(1,uid);
                        __sJT_st.setString(2,X_LCSTAT_DELETED);
                        __sJT_st.setString(3,LEVEL_STATUS_TOKEN_ACTIVE);
                        __sJT_st.setString(4,LEVEL_STATUS_TOKEN_ACTIVE);
                        __sJT_st.setString(5,LEVEL_STATUS_TOKEN_ACTIVE);
                        __sJT_st.setString(6,X_LCSTAT_DELETED);

                        roleResolvedCursor2 = new DniRoleRoleResolvedCursor(execContext9.executeQuery(), execContext9.getFetchSize(), execContext9.getMaxRows());
                     }
                     finally
                     {
                        execContext9.releaseStatement();
                     }
                  }// execContext9
                  step[0] = "FETCH roleResolvedCursor (deleted)";

                  if ( roleResolvedCursor2.next() )
                  {
                     resRoleName2 = roleResolvedCursor2.getCol1();
                     resUid2 = roleResolvedCursor2.getCol2();
                     // Only role name, resource UID, coName2, ctaName2 and level are kept.
                     // ctName2, resLcStatus2 and resSource2 keep values from the created pass, but
                     // no statement in the deleted pass binds them.
                     roleResolvedCursor2.getCol3();   // not used
                     coName2 = roleResolvedCursor2.getCol4();
                     ctaName2 = roleResolvedCursor2.getCol5();
                     roleResolvedCursor2.getCol6();   // not used
                     roleResolvedCursor2.getCol7();   // not used
                     resLevel2 = roleResolvedCursor2.getCol8();
                  }

                  // This is the same prime-read loop as the created pass, over the deleted
                  // candidates.
                  while (!roleResolvedCursor2.endFetch())
                  {
                       // resCoLevel2 is reset to 0 for each candidate, so a missing coverage row
                       // counts as 0 in the sum below rather than carrying over the last
                       // candidate's level.
                       short resCoLevel2 = 0;
                       step[0] = "DECLARE coverageRoleResolvedCursor (created)";



                       DniCoverageRoleResolvedCursor coverageRoleResolvedCursor2 = null;

                       ConnectionContext __ccursor10 = DefaultContext.getDefaultContext();
                       if ( __ccursor10 == null )
                       {
                          RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                       }

                       ExecutionContext execContext10 = __ccursor10.getExecutionContext();
                       if (execContext10 == null)
                       {
                          RuntimeRefErrors.raise_NULL_EXEC_CTX();
                       }

                       synchronized(execContext10)
                       {
                          RTStatement __sJT_st =
                             execContext10.registerStatement(__ccursor10, DniRole_SJProfileKeys.getKey(0), 15);
                          try
                          {
                             __sJT_st.setString(1,resRoleName2);
                             __sJT_st.setBytes(2,uid);
                             __sJT_st.setBytes(3,resUid2);
                             __sJT_st.setString(4,coName2);
                             __sJT_st.setString(5,ctaName2);

                             coverageRoleResolvedCursor2 = new DniCoverageRoleResolvedCursor(execContext10.executeQuery(), execContext10.getFetchSize(), execContext10.getMaxRows());
                          }
                          finally
                          {
                             execContext10.releaseStatement();
                          }
                       }// execContext10
                       step[0] = "FETCH coverageRoleResolvedCursor (deleted)";

                       // Only the first column of the coverage row is read, as a short level.
                       // endFetch() is called but its result is unused, because the 0 default
                       // already covers the no-row case.
                       if ( coverageRoleResolvedCursor2.next() )
                       {
                          resCoLevel2 = coverageRoleResolvedCursor2.getCol1();
                       }

                          coverageRoleResolvedCursor2.endFetch();


                       // A zero sum deletes the resolved row, and any other sum rewrites its level
                       // to resLevel2. With resCoLevel2 = 0 and resLevel2 = 0 the row is deleted.
                       // With resCoLevel2 = 2 and resLevel2 = 0 it is kept and set to level 0.
                       if (resCoLevel2+resLevel2 == 0)
                       {
                           //------------------------------------------------
                           // Delete it
                           //------------------------------------------------
                           step[0] = "DELETE FROM DNI_ROLE_RESOLVED (deleted)";



                           ConnectionContext __ccursor11 = DefaultContext.getDefaultContext();
                           if ( __ccursor11 == null )
                           {
                              RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                           }

                           ExecutionContext execContext11 = __ccursor11.getExecutionContext();
                           if (execContext11 == null)
                           {
                              RuntimeRefErrors.raise_NULL_EXEC_CTX();
                           }

                           synchronized(execContext11)
                           {
                              // The delete at index 16 binds the same five values as the coverage
                              // lookup at index 15.
                              RTStatement __sJT_st =
                                 execContext11.registerStatement(__ccursor11, DniRole_SJProfileKeys.getKey(0), 16);
                              try
                              {
                                 __sJT_st.setString(1,resRoleName2);
                                 __sJT_st.setBytes(2,uid);
                                 __sJT_st.setBytes(3,resUid2);
                                 __sJT_st.setString(4,coName2);
                                 __sJT_st.setString(5,ctaName2);

                                 execContext11.executeUpdate();
                              }
                              finally
                              {
                                 execContext11.releaseStatement();
                              }
                           }// execContext11
                       } else {

                           //------------------------------------------------
                           // Update level number
                           //------------------------------------------------
                           step[0] = "UPDATE DNI_ROLE_RESOLVED (deleted)";



                           ConnectionContext __ccursor12 = DefaultContext.getDefaultContext();
                           if ( __ccursor12 == null )
                           {
                              RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                           }

                           ExecutionContext execContext12 = __ccursor12.getExecutionContext();
                           if (execContext12 == null)
                           {
                              RuntimeRefErrors.raise_NULL_EXEC_CTX();
                           }

                           synchronized(execContext12)
                           {
                              // Like the created pass, the update changes only the level to
                              // resLevel2, keyed by the same five values.
                              RTStatement __sJT_st =
                                 execContext12.registerStatement(__ccursor12, DniRole_SJProfileKeys.getKey(0), 17);
                              try
                              {
                                 __sJT_st.setShort(1,resLevel2);
                                 __sJT_st.setString(2,resRoleName2);
                                 __sJT_st.setBytes(3,uid);
                                 __sJT_st.setBytes(4,resUid2);
                                 __sJT_st.setString(5,coName2);
                                 __sJT_st.setString(6,ctaName2);

                                 execContext12.executeUpdate();
                              }
                              finally
                              {
                                 execContext12.releaseStatement();
                              }
                           }// execContext12
                       }// end if/else

                       step[0] = "CLOSE coverageRoleResolvedCursor (deleted)";

                       coverageRoleResolvedCursor2.close();

                       // Fetch next deleted resource
                       step[0] = "FETCH roleResolvedCursor (deleted)";

                       if ( roleResolvedCursor2.next() )
                       {
                          resRoleName2 = roleResolvedCursor2.getCol1();
                          resUid2 = roleResolvedCursor2.getCol2();
                          roleResolvedCursor2.getCol3();   // not used
                          coName2 = roleResolvedCursor2.getCol4();
                          ctaName2 = roleResolvedCursor2.getCol5();
                          roleResolvedCursor2.getCol6();   // not used
                          roleResolvedCursor2.getCol7();   // not used
                          resLevel2 = roleResolvedCursor2.getCol8();
                       }
                  }

                  step[0] = "CLOSE roleResolvedCursor (deleted)";


                  roleResolvedCursor2.close();


               }
            }
         }

         step[0] = "CLOSE cursor";

         // The committed-row cursor is closed only here, after both resolved passes have finished.
         cursor.close();

         step[0] = EXIT;

      }

      //------------------------------------------------------------------------
      // Error handling
      //------------------------------------------------------------------------

      catch ( SQLException exp )
      {
         // Set Return Codes information
         returnCode[0] = 7300;
         // The method issues neither commit nor rollback. Whether the statements already run
         // before a failure persist depends on the connection's transaction handling outside this
         // method.
         sqlState[0] = exp.getSQLState();
         sqlCode[0] = exp.getErrorCode();
         step[0] = step[0] + "; " + exp.getMessage();
      }
      catch ( Exception exp )
      {
         // Set Return Codes information
         returnCode[0] = 7309;
         step[0] = step[0] + "; Exc: " + exp.getMessage();
      }
   }


   //---------------------------------------------------------------------------
   // Method:      modify()
   // Purpose:     This routine modifies the description of a Denali ROLE.
   //              An in process modify row owned by the user is updated in
   //              place; otherwise a new modify level is inserted on top of
   //              the active row.
   // Post         ROLE is modified and needs to be committed.
   //---------------------------------------------------------------------------
   public static void modify (

         String roleName,
         String modifyRoleDescription,
         String userId,
         int[] returnCode,
         String[] sqlState,
         int[] sqlCode,
         String[] step)
   {
      // modify first looks for a modify-token row of the role and looks for the active row only
      // when there is none. An in-process modify row owned by the caller gets its description
      // updated in place. With only an active row, a new modify level one above it is inserted
      // with the new description. Rows whose source is SOURCE_DENALI are refused on both paths.
      try
      {
         // Initial Return codes and step field
         returnCode[0] = 0;
         sqlState[0] = SQLSTATE_NO_ERROR;
         sqlCode[0] = 0;
         step[0] = INIT;


         //---------------------------------------------------------------------
         // Padded user ID - needed in later calls
         //---------------------------------------------------------------------
         String userIdPadded = padWithBlanks(userId, 12);


         //---------------------------------------------------------------------
         // Check for no role name
         //---------------------------------------------------------------------
         if ((roleName == null) || (roleName.trim().length() == 0))
         {
            returnCode[0] = RC_NO_ROLE_NAME;
            return;
         }


         //---------------------------------------------------------------------
         // Check for no user ID
         //---------------------------------------------------------------------
         if ((userIdPadded == null) || (userIdPadded.trim().length() == 0))
         {
            returnCode[0] = 7301;
            return;
         }


         //---------------------------------------------------------------------
         // Cannot modify a system role
         // Does the role exist as a modify token?
         //---------------------------------------------------------------------
         byte[] uid = null;
         // These receive the modify row. On the active path, uid, levelNumber, projName,
         // sourceCode and costCenterNumber are overwritten, while levelStatus, ownerId and
         // lcStatus stay null because no modify row was found.
         short levelNumber = 0;
         String levelStatus = null;
         String lcStatus = null;
         String ownerId = null;
         String projName = null;
         String sourceCode = null;
         String costCenterNumber = null;
         DniRoleModifyCursor cursor = null;
         step[0] = "DECLARE modifyRowCursor";


         ConnectionContext __ccursor =  DefaultContext.getDefaultContext();
         if ( __ccursor == null )
         {
            RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
         }

         ExecutionContext execContext = __ccursor.getExecutionContext();
         if (execContext == null)
         {
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         }

         synchronized(execContext)
         {
            // Index 18 binds only roleName and the modify token, so it finds a modify row whatever
            // its owner or status. Those are checked afterwards to choose the return code.
            RTStatement __sJT_st =
               execContext.registerStatement(__ccursor, DniRole_SJProfileKeys.getKey(0), 18);
            try
            {
               __sJT_st.setString(1,roleName);
               __sJT_st.setString(2,LEVEL_STATUS_TOKEN_MODIFY);

               cursor = new DniRoleModifyCursor(execContext.executeQuery(), execContext.getFetchSize(), execContext.getMaxRows());
            }
            finally
            {
               execContext.releaseStatement();
            }
         }// execContext
         step[0] = "FETCH modifyRowCursor";

         // Only the first modify row is read. Any further rows the query returns are ignored.
         if ( cursor.next() )
         {
            uid = cursor.getCol1();
            levelNumber = cursor.getCol2();
            levelStatus = cursor.getCol3();
            ownerId = cursor.getCol4();
            projName = cursor.getCol5();
            sourceCode = cursor.getCol6();
            lcStatus = cursor.getCol7();
            costCenterNumber = cursor.getCol8();
         }

         boolean firstRowExists = false;

         if (!cursor.endFetch())
         {
            firstRowExists = true;
         }


         if (firstRowExists)
         {
            // For an existing modify row, the checks run in this order: SOURCE_DENALI gives
            // RC_SYSTEM_ROLES_CANNOT_BE_MODIFIED, column 3 not equal to LEVEL_LCSTATUS_IN_PROCESS
            // gives 7306, lcStatus of X_LCSTAT_DELETED gives 7305, and a different owner gives
            // 7304.
            if (sourceCode.equals(SOURCE_DENALI))
            {
               returnCode[0] = RC_SYSTEM_ROLES_CANNOT_BE_MODIFIED;
            } else {
               // levelStatus holds column 3 of the modify query and is compared with the lifecycle
               // constant LEVEL_LCSTATUS_IN_PROCESS, not with a token constant.
               if ( levelStatus.equals(LEVEL_LCSTATUS_IN_PROCESS) ){
                  if ( lcStatus.equals(X_LCSTAT_DELETED) ) {
                      // Role is marked to be deleted
                      returnCode[0] = 7305;
                  } else {
                     // The owner test uses the padded caller ID, which is the same form create and
                     // the insert below store as owner.
                     if (ownerId.equals(userIdPadded))
                     {
                        //--------------------------------------------------------
                        // Just update the description
                        //--------------------------------------------------------
                        step[0] = "UPDATE DNI_ROLE";



                        ConnectionContext __ccursor1 = DefaultContext.getDefaultContext();
                        if ( __ccursor1 == null )
                        {
                           RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                        }

                        ExecutionContext execContext1 = __ccursor1.getExecutionContext();
                        if (execContext1 == null)
                        {
                           RuntimeRefErrors.raise_NULL_EXEC_CTX();
                        }

                        synchronized(execContext1)
                        {
                           // Index 19 binds only the description, roleName and the modify token.
                           // The owner and status checks above are what limit it to the caller's
                           // in-process row.
                           RTStatement __sJT_st =
                              execContext1.registerStatement(__ccursor1, DniRole_SJProfileKeys.getKey(0), 19);
                           try
                           {
                              __sJT_st.setString(1,modifyRoleDescription);
                              __sJT_st.setString(2,roleName);
                              __sJT_st.setString(3,LEVEL_STATUS_TOKEN_MODIFY);

                              execContext1.executeUpdate();
                           }
                           finally
                           {
                              execContext1.releaseStatement();
                           }
                        }// execContext1
                     } else {
                        //--------------------------------------------------------
                        // Not owned by the same user
                        //--------------------------------------------------------
                        returnCode[0] = 7304;
                     }
                  }
               } else {
                  //-----------------------------------------------------------
                  // Modify token is not in process
                  //-----------------------------------------------------------
                  returnCode[0] = 7306;
               }
            }
         } else {

            //------------------------------------------------------------------
            // Does the role exist as active?
            //------------------------------------------------------------------
            step[0] = "DECLARE activeRowCursor";


            DniRoleModifyCursor cursor1;
            ConnectionContext __ccursor2 = DefaultContext.getDefaultContext();
            if ( __ccursor2 == null )
            {
               RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
            }

            ExecutionContext execContext2 = __ccursor2.getExecutionContext();
            if (execContext2 == null)
            {
               RuntimeRefErrors.raise_NULL_EXEC_CTX();
            }

            synchronized(execContext2)
            {
               // Index 20 has the same shape as index 18 but binds the active token, and it reads
               // into the same cursor type so the columns line up.
               RTStatement __sJT_st =
                  execContext2.registerStatement(__ccursor2, DniRole_SJProfileKeys.getKey(0), 20);
               try
               {
                  __sJT_st.setString(1,roleName);
                  __sJT_st.setString(2,LEVEL_STATUS_TOKEN_ACTIVE);

                  cursor1 = new DniRoleModifyCursor(execContext2.executeQuery(), execContext2.getFetchSize(), execContext2.getMaxRows());
               }
               finally
               {
                  execContext2.releaseStatement();
               }
            }// execContext2

            step[0] = "FETCH activeRowCursor";
            boolean secondRowExists = false;

            // Only the first active row is read. Level status, owner and lcStatus are fetched but
            // discarded, because the new level sets its own values.
            if ( cursor1.next() )
            {
               uid = cursor1.getCol1();
               levelNumber = cursor1.getCol2();
               cursor1.getCol3();   // Level status not used
               cursor1.getCol4();   // Owner name not used
               projName = cursor1.getCol5();
               sourceCode = cursor1.getCol6();
               cursor1.getCol7();   // lcStatus not used
               costCenterNumber = cursor1.getCol8();
            }

            if (! cursor1.endFetch())
            {
               secondRowExists = true;
            }

            if (secondRowExists)
            {
               // System roles are refused here too, so a SOURCE_DENALI role with only an active
               // row cannot be modified either.
               if (sourceCode.equals(SOURCE_DENALI))
               {
                  returnCode[0] = RC_SYSTEM_ROLES_CANNOT_BE_MODIFIED;
               } else {
                  //---------------------------------------------------------------
                  // There is an active token - add a MODIFY level
                  //---------------------------------------------------------------
                  step[0] = "INSERT INTO DNI_ROLE";
                  // This inner try only turns a duplicate-key failure of the insert into 7308. Any
                  // other SQLException is rethrown to the outer handler, which reports 7300 with
                  // the SQLSTATE.
                  try
                  {
                     ConnectionContext __ccursor3 = DefaultContext.getDefaultContext();
                     if ( __ccursor3 == null )
                     {
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                     }

                     ExecutionContext execContext3 = __ccursor3.getExecutionContext();
                     if (execContext3 == null)
                     {
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                     }

                     synchronized(execContext3)
                     {
                        // The new level is levelNumber + 1. An active role at level 4 gets an
                        // in-process modify row at level 5, owned by the caller, marked
                        // SOURCE_USER and X_LCSTAT_UPDATED, and carrying the active row's project
                        // and cost center.
                        RTStatement __sJT_st =
                           execContext3.registerStatement(__ccursor3, DniRole_SJProfileKeys.getKey(0), 21);
                        try
                        {
                           __sJT_st.setBytes(1,uid);
                           __sJT_st.setInt(2,levelNumber+1);
                           __sJT_st.setString(3,LEVEL_LCSTATUS_IN_PROCESS);
                           __sJT_st.setString(4,userIdPadded);
                           __sJT_st.setString(5,LEVEL_STATUS_TOKEN_MODIFY);
                           __sJT_st.setString(6,projName);
                           __sJT_st.setString(7,SOURCE_USER);
                           __sJT_st.setString(8,X_LCSTAT_UPDATED);
                           __sJT_st.setString(9,costCenterNumber);
                           __sJT_st.setString(10,modifyRoleDescription);

                           execContext3.executeUpdate();
                        }
                        finally
                        {
                           execContext3.releaseStatement();
                        }
                     }// execContext3
                  } catch ( SQLException exception)
                  {
                     // 23505: duplicate key
                     if ( !exception.getSQLState().equals("23505") )
                     {
                         throw exception;   // Pass to followup catch block
                     }
                     // After mapping to 7308, the flow goes on to close both cursors, as on the
                     // success path.
                     returnCode[0] = 7308;
                  }   // end try catch
               }
            } else {
               //---------------------------------------------------------------------
               // Role does not exist
               //---------------------------------------------------------------------
               returnCode[0] = RC_ROLE_DOES_NOT_EXIST;
            }

            //---------------------------------------------------------------
            // Close active cursor
            //---------------------------------------------------------------
            step[0] = "CLOSE activeRowCursor";


            // cursor1 exists only on the path without a modify row and is closed there. The modify
            // cursor is closed afterwards on both paths.
            cursor1.close();
         }

         step[0] = "CLOSE modifyRowCursor";


         cursor.close();

         step[0] = EXIT;

      }

      //------------------------------------------------------------------------
      // Error handling
      //------------------------------------------------------------------------

      catch ( SQLException exp )
      {
         // Set Return Codes information
         returnCode[0] = 7300;
         sqlState[0] = exp.getSQLState();
         sqlCode[0] = exp.getErrorCode();
         step[0] = step[0] + "; " + exp.getMessage();
      }
      catch ( Exception exp )
      {
         // Set Return Codes information
         returnCode[0] = 7309;
         step[0] = step[0] + "; Exc: " + exp.getMessage();
      }
   }


   //---------------------------------------------------------------------------
   // Method:      reject()
   // Purpose:     This routine rejects the create, modify, or delete of a role.
   //              An explanation must be provided.
   // Pre          Must have rejection comment
   // Post         Committed ROLE is set back to in process.
   //---------------------------------------------------------------------------
   public static void reject (

         String roleName,
         String comment,
         String createTimestamp,
         String userId,
         int[] returnCode,
         String[] sqlState,
         int[] sqlCode,
         String[] step)
   {
      // reject sends a committed role back to in process and records why. The comment text goes
      // into a status comment row: a new one keyed by a UID built from createTimestamp, or the
      // existing one whose key the committed row already holds. The role row is then updated with
      // that key. A role that is not committed gives RC_REJECT_ROLE_FAILED.
      try
      {
         // Initial Return codes and step field
         returnCode[0] = 0;
         sqlState[0] = SQLSTATE_NO_ERROR;
         sqlCode[0] = 0;
         step[0] = INIT;


         //---------------------------------------------------------------------
         // Padded user ID - needed in later calls
         //---------------------------------------------------------------------
         String userIdPadded = padWithBlanks(userId, 12);


         //---------------------------------------------------------------------
         // Check for no role name
         //---------------------------------------------------------------------
         if ((roleName == null) || (roleName.trim().length() == 0))
         {
            returnCode[0] = RC_NO_ROLE_NAME;
            return;
         }


         //---------------------------------------------------------------------
         // Check for empty comment
         //---------------------------------------------------------------------
         if ((comment == null) || (comment.trim().length() == 0))
         {
            // A comment is mandatory. Null or blank text returns 7307, and in this method that
            // check comes before the timestamp and user checks.
            returnCode[0] = 7307;
            return;
         }


         //---------------------------------------------------------------------
         // Check for no create timestamp
         //---------------------------------------------------------------------
         if (createTimestamp == null)
         {
            returnCode[0] = 7302;
            return;
         }


         //---------------------------------------------------------------------
         // Check for no user ID
         //---------------------------------------------------------------------
         if ((userIdPadded == null) || (userIdPadded.trim().length() == 0))
         {
            returnCode[0] = 7301;
            return;
         }


         byte[] uid = null;
         DniUidUpdateCursor cursor = null;
         step[0] = "DECLARE cursor";


         ConnectionContext __ccursor =  DefaultContext.getDefaultContext();
         if ( __ccursor == null )
         {
            RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
         }

         ExecutionContext execContext = __ccursor.getExecutionContext();
         if (execContext == null)
         {
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         }

         synchronized(execContext)
         {
            // Index 22 binds roleName, the committed status and the modify token. No user ID is
            // bound, so the lookup does not limit who may reject.
            RTStatement __sJT_st =
               execContext.registerStatement(__ccursor, DniRole_SJProfileKeys.getKey(0), 22);
            try
            {
               __sJT_st.setString(1,roleName);
               __sJT_st.setString(2,LEVEL_LCSTATUS_COMMITTED);
               __sJT_st.setString(3,LEVEL_STATUS_TOKEN_MODIFY);

               cursor = new DniUidUpdateCursor(execContext.executeQuery(), execContext.getFetchSize(), execContext.getMaxRows());
            }
            finally
            {
               execContext.releaseStatement();
            }
         }// execContext
         step[0] = "FETCH cursor";

         if ( cursor.next() )
         {
            // col1 is the key of the role's existing status comment, or null when none is stored.
            // It decides between insert and update below.
            uid = cursor.getCol1();
         }

         if (!cursor.endFetch())
         {
            //-----------------------------------------------------------------
            // Reject logic: no comment, existing comment, new comment
            //-----------------------------------------------------------------
            if ((comment != null) && (comment.trim().length() > 0))
            {
               // With no earlier comment, a new comment row is created under a UID built from
               // createTimestamp. The timestamp is checked for every call, including calls that
               // end up updating an existing comment.
               if (uid == null)
               {
                  //------------------------------------------------------------
                  // Generate a new comment
                  //------------------------------------------------------------
                  step[0] = "createUID";
                  // The new UID becomes the comment key. It is also bound into the role update
                  // further down, which links the two rows.
                  uid = createUID ( convertStringMsg (createTimestamp) );

                  step[0] = "INSERT INTO DNI_STATUS_COMMENT";

                  ConnectionContext __ccursor1 = DefaultContext.getDefaultContext();
                  if ( __ccursor1 == null )
                  {
                     RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                  }

                  ExecutionContext execContext1 = __ccursor1.getExecutionContext();
                  if (execContext1 == null)
                  {
                     RuntimeRefErrors.raise_NULL_EXEC_CTX();
                  }

                  synchronized(execContext1)
                  {
                     // The comment is inserted with the reject-committed type, the role object
                     // type, the rejecting user, SOURCE_USER, X_LCSTAT_CREATED and the text.
                     RTStatement __sJT_st =
                        execContext1.registerStatement(__ccursor1, DniRole_SJProfileKeys.getKey(0), 23);
                     try
                     {
                        __sJT_st.setBytes(1,uid);
                        __sJT_st.setString(2,SCOM_TV_REJECT_COMMITTED);
                        __sJT_st.setString(3,SCOM_OBJ_TV_ROLE);
                        __sJT_st.setString(4,userIdPadded);
                        __sJT_st.setString(5,SOURCE_USER);
                        __sJT_st.setString(6,X_LCSTAT_CREATED);
                        __sJT_st.setString(7,comment);

                        execContext1.executeUpdate();
                     }
                     finally
                     {
                        execContext1.releaseStatement();
                     }
                  }// execContext1
               } else {
                  //------------------------------------------------------------
                  // A comment was previously provided, update it
                  //------------------------------------------------------------
                  step[0] = "UPDATE DNI_STATUS_COMMENT";



                  ConnectionContext __ccursor2 = DefaultContext.getDefaultContext();
                  if ( __ccursor2 == null )
                  {
                     RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                  }

                  ExecutionContext execContext2 = __ccursor2.getExecutionContext();
                  if (execContext2 == null)
                  {
                     RuntimeRefErrors.raise_NULL_EXEC_CTX();
                  }

                  synchronized(execContext2)
                  {
                     // An existing comment is overwritten under its own UID with X_LCSTAT_UPDATED,
                     // the new user and the new text, so the key on the role row stays the same.
                     RTStatement __sJT_st =
                        execContext2.registerStatement(__ccursor2, DniRole_SJProfileKeys.getKey(0), 24);
                     try
                     {
                        __sJT_st.setString(1,SCOM_TV_REJECT_COMMITTED);
                        __sJT_st.setString(2,SCOM_OBJ_TV_ROLE);
                        __sJT_st.setString(3,userIdPadded);
                        __sJT_st.setString(4,SOURCE_USER);
                        __sJT_st.setString(5,X_LCSTAT_UPDATED);
                        __sJT_st.setString(6,comment);
                        __sJT_st.setBytes(7,uid);

                        execContext2.executeUpdate();
                     }
                     finally
                     {
                        execContext2.releaseStatement();
                     }
                  }// execContext2
               }
            } else {

               //------------------------------------------------------------
               // No comment provided - delete the previous, if need be
               //------------------------------------------------------------
               if (uid != null)
               {
                  step[0] = "DELETE FROM DNI_STATUS_COMMENT";



                  ConnectionContext __ccursor3 = DefaultContext.getDefaultContext();
                  if ( __ccursor3 == null )
                  {
                     RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                  }

                  ExecutionContext execContext3 = __ccursor3.getExecutionContext();
                  if (execContext3 == null)
                  {
                     RuntimeRefErrors.raise_NULL_EXEC_CTX();
                  }

                  synchronized(execContext3)
                  {
                     RTStatement __sJT_st =
                        execContext3.registerStatement(__ccursor3, DniRole_SJProfileKeys.getKey(0), 25);
                     try
                     {
                        __sJT_st.setBytes(1,uid);

                        execContext3.executeUpdate();
                     }
                     finally
                     {
                        execContext3.releaseStatement();
                     }
                  }// execContext3

                  uid = null;
               }
            }

            //-----------------------------------------------------------------
            // Update the role status
            //-----------------------------------------------------------------
            step[0] = "UPDATE DNI_ROLE";



            ConnectionContext __ccursor4 = DefaultContext.getDefaultContext();
            if ( __ccursor4 == null )
            {
               RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
            }

            ExecutionContext execContext4 = __ccursor4.getExecutionContext();
            if (execContext4 == null)
            {
               RuntimeRefErrors.raise_NULL_EXEC_CTX();
            }

            synchronized(execContext4)
            {
               // The status update runs last and binds the comment UID second, so the role row
               // points at the comment written above. It matches by roleName, committed status and
               // modify token, as the lookup did.
               RTStatement __sJT_st =
                  execContext4.registerStatement(__ccursor4, DniRole_SJProfileKeys.getKey(0), 26);
               try
               {
                  __sJT_st.setString(1,LEVEL_LCSTATUS_IN_PROCESS);
                  __sJT_st.setBytes(2,uid);
                  __sJT_st.setString(3,roleName);
                  __sJT_st.setString(4,LEVEL_LCSTATUS_COMMITTED);
                  __sJT_st.setString(5,LEVEL_STATUS_TOKEN_MODIFY);

                  execContext4.executeUpdate();
               }
               finally
               {
                  execContext4.releaseStatement();
               }
            }// execContext4
         } else {
            // When no committed row is found, nothing is written. The result is
            // RC_REJECT_ROLE_FAILED, and the cursor is still closed.
            returnCode[0] = RC_REJECT_ROLE_FAILED;
         }

         step[0] = "CLOSE cursor";

         cursor.close();

         step[0] = EXIT;

      }

      //------------------------------------------------------------------------
      // Error handling
      //------------------------------------------------------------------------

      catch ( SQLException exp )
      {
         // Set Return Codes information
         returnCode[0] = 7300;
         sqlState[0] = exp.getSQLState();
         sqlCode[0] = exp.getErrorCode();
         step[0] = step[0] + "; " + exp.getMessage();
      }
      catch ( Exception exp )
      {
         // Set Return Codes information
         returnCode[0] = 7309;
         step[0] = step[0] + "; Exc: " + exp.getMessage();
      }
   }


   //---------------------------------------------------------------------------
   // Method:      addResourceToRole()
   // Purpose:     This routine adds a resource to a role.
   // Pre          Role exists and is not a system role
   // Post         Role has an added resource.
   //---------------------------------------------------------------------------
   public static void addResourceToRole (

         String roleName,
         String computerType,
         String computerName,
         String access,
         String userId,
         int[] returnCode,
         String[] sqlState,
         int[] sqlCode,
         String[] step)
   {
      // addResourceToRole validates five inputs and normalizes the computer name and access
      // patterns. It then reads the role and checks that the caller may change it. Next it
      // requires an active, unlocked entry for computerType and refuses a relation that already
      // exists. The relation is recorded at the role's modify level, and that level is created
      // first when the role is only active. If a relation marked X_LCSTAT_DELETED exists at the
      // current level, it is deleted instead of inserting a second row.
      try
      {
         // Initial Return codes and step field
         returnCode[0] = 0;
         sqlState[0] = SQLSTATE_NO_ERROR;
         sqlCode[0] = 0;
         step[0] = INIT;


         //---------------------------------------------------------------------
         // Padded user ID - needed in later calls
         //---------------------------------------------------------------------
         String userIdPadded = padWithBlanks(userId, 12);


         //---------------------------------------------------------------------
         // Check for no role name
         //---------------------------------------------------------------------
         if ((roleName == null) || (roleName.trim().length() == 0))
         {
            returnCode[0] = RC_NO_ROLE_NAME;
            return;
         }


         //---------------------------------------------------------------------
         // Check for no CT
         //---------------------------------------------------------------------
         if ((computerType == null) || (computerType.trim().length() == 0))
         {
            returnCode[0] = RC_NO_CT_NAME;
            return;
         }


         //---------------------------------------------------------------------
         // Check for no computer name
         //---------------------------------------------------------------------
         if ((computerName == null) || (computerName.trim().length() == 0))
         {
            returnCode[0] = RC_NO_CO_NAME;
            return;
         }


         //---------------------------------------------------------------------
         // Check for no access type
         //---------------------------------------------------------------------
         if ((access == null) || (access.trim().length() == 0))
         {
            returnCode[0] = RC_NO_CTA_NAME;
            return;
         }


         //---------------------------------------------------------------------
         // Check for no user ID
         //---------------------------------------------------------------------
         if ((userIdPadded == null) || (userIdPadded.trim().length() == 0))
         {
            returnCode[0] = 7301;
            return;
         }


         //---------------------------------------------------------------------
         // Pattern match
         //---------------------------------------------------------------------
         String[] coNameResult     = new String[1];
         // normalizeNamePattern writes through one-element arrays: the pattern without escape
         // characters, and the wildcard offset or NO_WILDCARD_SPECIFIED. Its non-zero result, 7368
         // or 7369, becomes this method's return code directly.
         int []   coNameWildOffset = new int[1];

         // Normalize resource name pattern, ignoring escape chars
         returnCode[0] = normalizeNamePattern(computerName, coNameResult, coNameWildOffset);

         if (returnCode[0] != 0)
         {
            // Returning here leaves step[0] at INIT and skips the access check, so an escape error
            // in computerName hides any error in access.
            return;  // Error, quit and return rc
         }

         String normCoName    = coNameResult[0];
         // The offset is narrowed to short because every wildcard position below is bound with
         // setShort.
         short  coWildcardPos = (short)coNameWildOffset[0];


         String[] ctAccessResult     = new String[1];
         int []   ctAccessWildOffset = new int[1];

         // Normalize CTA name pattern, ignoring escape chars
         returnCode[0] = normalizeNamePattern(access, ctAccessResult, ctAccessWildOffset);

         if (returnCode[0] != 0)
         {
            return;  // Error, quit and return rc
         }

         String normCtaName    = ctAccessResult[0];
         short  ctaWildcardPos = (short)ctAccessWildOffset[0];


         //---------------------------------------------------------------------
         // Get ID of the role and determine level
         //---------------------------------------------------------------------
         byte[] uid = null;
         short levelNumber = 0;
         String levelLcStatus = null;
         String ownerId = null;
         String levelStatus = null;
         String projectName = null;
         String sourceCode = null;
         String lcStatus = null;
         String costCenterNumber = null;
         String roleDescription = null;
         // DniRoleReadCursor returns eleven columns. Here the fourth, a comment UID, is read and
         // discarded, while delete keeps it.
         DniRoleReadCursor roleCursor = null;
         step[0] = "DECLARE roleCursor";


         ConnectionContext __ccursor =  DefaultContext.getDefaultContext();
         if ( __ccursor == null )
         {
            RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
         }

         ExecutionContext execContext = __ccursor.getExecutionContext();
         if (execContext == null)
         {
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         }

         synchronized(execContext)
         {
            // Index 27 binds only roleName. The first row returned decides which level, active or
            // modify, the rest of the method works on.
            RTStatement __sJT_st =
               execContext.registerStatement(__ccursor, DniRole_SJProfileKeys.getKey(0), 27);
            try
            {
               __sJT_st.setString(1,roleName);

               roleCursor = new DniRoleReadCursor(execContext.executeQuery(), execContext.getFetchSize(), execContext.getMaxRows());
            }
            finally
            {
               execContext.releaseStatement();
            }
         }// execContext

         step[0] = "FETCH roleCursor";

         if ( roleCursor.next() )
         {
            uid = roleCursor.getCol1();
            levelNumber = roleCursor.getCol2();
            levelLcStatus = roleCursor.getCol3();
            roleCursor.getCol4();   // Comment UID not used
            ownerId = roleCursor.getCol5();
            levelStatus = roleCursor.getCol6();
            projectName = roleCursor.getCol7();
            sourceCode = roleCursor.getCol8();
            lcStatus = roleCursor.getCol9();
            costCenterNumber = roleCursor.getCol10();
            roleDescription = roleCursor.getCol11();
         }

         if (!roleCursor.endFetch())
         {
            //------------------------------------------------------------------
            // Role should not be denali; a modify token must be in process,
            // not marked deleted and owned by this user
            //------------------------------------------------------------------
            if (!sourceCode.equals(SOURCE_DENALI))
            {
               // A SOURCE_DENALI role is refused. A modify level must be in process (else 7306),
               // not marked deleted (else 7305) and owned by the caller (else 7304). A row whose
               // token is not the modify one passes without these checks.
               if (levelStatus.equals(LEVEL_STATUS_TOKEN_MODIFY))
               {
                  if (levelLcStatus.equals(LEVEL_LCSTATUS_IN_PROCESS))
                  {
                     if (!lcStatus.equals(X_LCSTAT_DELETED))
                     {
                        if (!ownerId.equals(userIdPadded))
                        {
                           returnCode[0] = 7304;
                        }
                     } else {
                        returnCode[0] = 7305;
                     }
                  } else {
                     returnCode[0] = 7306;
                  }
               }
            } else {
               returnCode[0] = RC_SYSTEM_ROLES_CANNOT_BE_MODIFIED;
            }

            // Role exists and can be modified
            if (returnCode[0] == 0)
            {
               //------------------------------------------------------------------
               // Get uid of the active CT and its lock indicator
               //------------------------------------------------------------------
               byte[] ctUid = null;
               // ctUid keys the relation rows below. ctaLocked is compared with
               // LEVEL_LOCK_INDICAT_UNLOCKED, so any other indicator value counts as locked.
               String ctaLocked = null;
               DniUidLliReadCursor ctCtaCursor = null;

               // Each later stage runs only while returnCode[0] is still 0, so the first failure
               // is the one reported. With a wildcard in the access pattern, index 28 binds
               // computerType and the active token. Without one, index 29 also binds the raw
               // access string and X_LCSTAT_DELETED.
               if (ctaWildcardPos != NO_WILDCARD_SPECIFIED) // Wildcard CTA name specified?
               {
                  step[0] = "DECLARE ctCtaCursor 1";


                  ConnectionContext __ccursor1 = DefaultContext.getDefaultContext();
                  if ( __ccursor1 == null )
                  {
                     RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                  }

                  ExecutionContext execContext1 = __ccursor1.getExecutionContext();
                  if (execContext1 == null)
                  {
                     RuntimeRefErrors.raise_NULL_EXEC_CTX();
                  }

                  synchronized(execContext1)
                  {
                     RTStatement __sJT_st =
                        execContext1.registerStatement(__ccursor1, DniRole_SJProfileKeys.getKey(0), 28);
                     try
                     {
                        __sJT_st.setString(1,computerType);
                        __sJT_st.setString(2,LEVEL_STATUS_TOKEN_ACTIVE);

                        ctCtaCursor = new DniUidLliReadCursor(execContext1.executeQuery(), execContext1.getFetchSize(), execContext1.getMaxRows());
                     }
                     finally
                     {
                        execContext1.releaseStatement();
                     }
                  }// execContext1
               } else {

                  step[0] = "DECLARE ctCtaCursor 2";


                  ConnectionContext __ccursor2 = DefaultContext.getDefaultContext();
                  if ( __ccursor2 == null )
                  {
                     RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                  }

                  ExecutionContext execContext2 = __ccursor2.getExecutionContext();
                  if (execContext2 == null)
                  {
                     RuntimeRefErrors.raise_NULL_EXEC_CTX();
                  }

                  synchronized(execContext2)
                  {
                     RTStatement __sJT_st =
                        execContext2.registerStatement(__ccursor2, DniRole_SJProfileKeys.getKey(0), 29);
                     try
                     {
                        __sJT_st.setString(1,computerType);
                        __sJT_st.setString(2,LEVEL_STATUS_TOKEN_ACTIVE);
                        __sJT_st.setString(3,access);
                        __sJT_st.setString(4,X_LCSTAT_DELETED);

                        ctCtaCursor = new DniUidLliReadCursor(execContext2.executeQuery(), execContext2.getFetchSize(), execContext2.getMaxRows());
                     }
                     finally
                     {
                        execContext2.releaseStatement();
                     }
                  }// execContext2
               }

               step[0] = "FETCH ctCtaCursor";

               if ( ctCtaCursor.next() )
               {
                  ctUid = ctCtaCursor.getCol1();
                  ctaLocked = ctCtaCursor.getCol2();
               }

               // A found but locked entry gives RC_CT_CTA_IS_LOCKED, and no row gives
               // RC_ACTIVE_CT_CTA_DOES_NOT_EXIST. Either way the relation steps are skipped, but
               // ctCtaCursor is still closed.
               if (!ctCtaCursor.endFetch())
               {
                  if (!ctaLocked.equals(LEVEL_LOCK_INDICAT_UNLOCKED))
                  {
                     returnCode[0] = RC_CT_CTA_IS_LOCKED;
                  }
               } else {
                  returnCode[0] = RC_ACTIVE_CT_CTA_DOES_NOT_EXIST;
               }

               if (returnCode[0] == 0)
               {
                  //------------------------------------------------------------------
                  // Does the resource relation already exist for this role?
                  //------------------------------------------------------------------
                  DniUidReadCursor roCtAttrRelCursor = null;
                  step[0] = "DECLARE ctRoRelCursor";


                  ConnectionContext __ccursor3 = DefaultContext.getDefaultContext();
                  if ( __ccursor3 == null )
                  {
                     RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                  }

                  ExecutionContext execContext3 = __ccursor3.getExecutionContext();
                  if (execContext3 == null)
                  {
                     RuntimeRefErrors.raise_NULL_EXEC_CTX();
                  }

                  synchronized(execContext3)
                  {
                     // Index 30 binds the role UID, ctUid, the normalized names with their
                     // wildcard offsets and X_LCSTAT_DELETED. Both text and offset are needed:
                     // with W as the wildcard, "abW" and "ab" both normalize to "ab", with offsets
                     // 2 and NO_WILDCARD_SPECIFIED.
                     RTStatement __sJT_st =
                        execContext3.registerStatement(__ccursor3, DniRole_SJProfileKeys.getKey(0), 30);
                     try
                     {
                        __sJT_st.setBytes(1,uid);
                        __sJT_st.setBytes(2,ctUid);
                        __sJT_st.setString(3,normCoName);
                        __sJT_st.setShort(4,coWildcardPos);
                        __sJT_st.setString(5,normCtaName);
                        __sJT_st.setShort(6,ctaWildcardPos);
                        __sJT_st.setString(7,X_LCSTAT_DELETED);

                        roCtAttrRelCursor = new DniUidReadCursor(execContext3.executeQuery(), execContext3.getFetchSize(), execContext3.getMaxRows());
                     }
                     finally
                     {
                        execContext3.releaseStatement();
                     }
                  }// execContext3

                  // With no existing relation the add proceeds. A found row gives
                  // RC_RESOURCE_ALREADY_ADDED, and nothing is written.
                  if (! roCtAttrRelCursor.next())
                  {
                     // isUpdate becomes true only when the delete at index 32 removed a row. That
                     // removal then replaces the insert, so the relation is not recorded twice.
                     boolean isUpdate = false;
                     // An active role has no modify level yet, so one is created at levelNumber +
                     // 1 before the relation is inserted at that level. An active level 2, for
                     // example, leads to a modify row and a relation both at level 3.
                     if (levelStatus.equals(LEVEL_STATUS_TOKEN_ACTIVE))
                     {
                        // Move to next level
                        levelNumber++;

                        //---------------------------------------------------------------
                        // Insert a new modify level row into role
                        //---------------------------------------------------------------
                        step[0] = "INSERT INTO DNI_ROLE";


                        ConnectionContext __ccursor4 = DefaultContext.getDefaultContext();
                        if ( __ccursor4 == null )
                        {
                           RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                        }

                        ExecutionContext execContext4 = __ccursor4.getExecutionContext();
                        if (execContext4 == null)
                        {
                           RuntimeRefErrors.raise_NULL_EXEC_CTX();
                        }

                        synchronized(execContext4)
                        {
                           // The new modify row copies project, cost center and description from
                           // the active row. It is marked in process, owned by the caller,
                           // SOURCE_USER and X_LCSTAT_UPDATED.
                           RTStatement __sJT_st =
                              execContext4.registerStatement(__ccursor4, DniRole_SJProfileKeys.getKey(0), 31);
                           try
                           {
                              __sJT_st.setBytes(1,uid);
                              __sJT_st.setShort(2,levelNumber);
                              __sJT_st.setString(3,LEVEL_LCSTATUS_IN_PROCESS);
                              __sJT_st.setString(4,userIdPadded);
                              __sJT_st.setString(5,LEVEL_STATUS_TOKEN_MODIFY);
                              __sJT_st.setString(6,projectName);
                              __sJT_st.setString(7,SOURCE_USER);
                              __sJT_st.setString(8,X_LCSTAT_UPDATED);
                              __sJT_st.setString(9,costCenterNumber);
                              __sJT_st.setString(10,roleDescription);

                              execContext4.executeUpdate();
                           }
                           finally
                           {
                              execContext4.releaseStatement();
                           }
                        }// execContext4
                     } else {
                        //---------------------------------------------------------------
                        // Remove a relation marked deleted at this level, if any
                        //---------------------------------------------------------------
                        ExecutionContext execContext5 = DefaultContext.getDefaultContext().getExecutionContext();
                        step[0] = "DELETE FROM DNI_RO_CT_ATTR_REL";



                        ConnectionContext __ccursor5 = DefaultContext.getDefaultContext();
                        if ( __ccursor5 == null )
                        {
                           RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                        }

                        // execContext5 was fetched at the top of this branch, so this test checks
                        // that earlier value rather than fetching a new one.
                        if (execContext5 == null)
                        {
                           RuntimeRefErrors.raise_NULL_EXEC_CTX();
                        }

                        synchronized(execContext5)
                        {
                           RTStatement __sJT_st =
                              execContext5.registerStatement(__ccursor5, DniRole_SJProfileKeys.getKey(0), 32);
                           try
                           {
                              __sJT_st.setBytes(1,uid);
                              __sJT_st.setBytes(2,ctUid);
                              __sJT_st.setString(3,normCoName);
                              __sJT_st.setShort(4,coWildcardPos);
                              __sJT_st.setString(5,normCtaName);
                              __sJT_st.setShort(6,ctaWildcardPos);
                              __sJT_st.setShort(7,levelNumber);
                              __sJT_st.setString(8,X_LCSTAT_DELETED);

                              // The update count is read after the synchronized block and decides
                              // isUpdate.
                              execContext5.executeUpdate();
                           }
                           finally
                           {
                              execContext5.releaseStatement();
                           }
                        }// execContext5

                        // Deleted row was found and removed
                        if (execContext5.getUpdateCount() > 0) {
                           isUpdate = true;
                        }
                     }

                     //---------------------------------------------------------------
                     // Insert record into RO_CT_ATTR_REL, if needed
                     //---------------------------------------------------------------
                     if (isUpdate == false)
                     {
                        step[0] = "INSERT INTO DNI_RO_CT_ATTR_REL";


                        ConnectionContext __ccursor6 = DefaultContext.getDefaultContext();
                        if ( __ccursor6 == null )
                        {
                           RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                        }

                        ExecutionContext execContext6 = __ccursor6.getExecutionContext();
                        if (execContext6 == null)
                        {
                           RuntimeRefErrors.raise_NULL_EXEC_CTX();
                        }

                        synchronized(execContext6)
                        {
                           // The relation is inserted at levelNumber, which is by now the modify
                           // level either read or just created. It is marked SOURCE_USER and
                           // X_LCSTAT_CREATED and carries both offsets and normalized names.
                           RTStatement __sJT_st =
                              execContext6.registerStatement(__ccursor6, DniRole_SJProfileKeys.getKey(0), 33);
                           try
                           {
                              __sJT_st.setBytes(1,uid);
                              __sJT_st.setBytes(2,ctUid);
                              __sJT_st.setShort(3,levelNumber);
                              __sJT_st.setString(4,SOURCE_USER);
                              __sJT_st.setString(5,X_LCSTAT_CREATED);
                              __sJT_st.setShort(6,coWildcardPos);
                              __sJT_st.setShort(7,ctaWildcardPos);
                              __sJT_st.setString(8,normCoName);
                              __sJT_st.setString(9,normCtaName);

                              execContext6.executeUpdate();
                           }
                           finally
                           {
                              execContext6.releaseStatement();
                           }
                        }// execContext6
                     }
                  } else {
                     returnCode[0] = RC_RESOURCE_ALREADY_ADDED;
                  }

                  step[0] = "CLOSE ctRoRelCursor";


                  // Cursors close in reverse order of opening: the relation cursor, then
                  // ctCtaCursor, then roleCursor. Each is closed only on the path that opened it.
                  roCtAttrRelCursor.close();
               }

               step[0] = "CLOSE ctCtaCursor";


               ctCtaCursor.close();
            }
         } else {
            // A role with no row at all gives RC_ROLE_DOES_NOT_EXIST, and roleCursor is still
            // closed below.
            returnCode[0] = RC_ROLE_DOES_NOT_EXIST;
         }
         step[0] = "CLOSE roleCursor";


         roleCursor.close();

         step[0] = EXIT;

      }

      //------------------------------------------------------------------------
      // Error handling
      //------------------------------------------------------------------------

      catch ( SQLException exp )
      {
         // Set Return Codes information
         returnCode[0] = 7300;
         sqlState[0] = exp.getSQLState();
         sqlCode[0] = exp.getErrorCode();
         step[0] = step[0] + "; " + exp.getMessage();
      }
      catch ( Exception exp )
      {
         // Set Return Codes information
         returnCode[0] = 7309;
         step[0] = step[0] + "; Exc: " + exp.getMessage();
      }
   }


   //---------------------------------------------------------------------------
   // Method:      removeResourceFromRole()
   // Purpose:     This routine removes a resource from a role.
   // Pre          Role and resource relation exist
   // Post         Role has a removed resource.
   //---------------------------------------------------------------------------
   public static void removeResourceFromRole (

         String roleName,
         String computerType,
         String computerName,
         String access,
         String userId,
         int[] returnCode,
         String[] sqlState,
         int[] sqlCode,
         String[] step)
   {
      // removeResourceFromRole follows addResourceToRole through validation, normalization and the
      // permission checks, then finds the relation through index 35. A relation recorded at the
      // role's current level is deleted outright. One from an earlier level is kept, and a
      // relation marked X_LCSTAT_DELETED is inserted at the current level instead.
      try
      {
         // Initial Return codes and step field
         returnCode[0] = 0;
         sqlState[0] = SQLSTATE_NO_ERROR;
         sqlCode[0] = 0;
         step[0] = INIT;


         //---------------------------------------------------------------------
         // Padded user ID - needed in later calls
         //---------------------------------------------------------------------
         String userIdPadded = padWithBlanks(userId, 12);


         //---------------------------------------------------------------------
         // Check for no role name
         //---------------------------------------------------------------------
         if ((roleName == null) || (roleName.trim().length() == 0))
         {
            returnCode[0] = RC_NO_ROLE_NAME;
            return;
         }


         //---------------------------------------------------------------------
         // Check for no CT
         //---------------------------------------------------------------------
         if ((computerType == null) || (computerType.trim().length() == 0))
         {
            returnCode[0] = RC_NO_CT_NAME;
            return;
         }


         //---------------------------------------------------------------------
         // Check for no computer name
         //---------------------------------------------------------------------
         if ((computerName == null) || (computerName.trim().length() == 0))
         {
            returnCode[0] = RC_NO_CO_NAME;
            return;
         }


         //---------------------------------------------------------------------
         // Check for no access type
         //---------------------------------------------------------------------
         if ((access == null) || (access.trim().length() == 0))
         {
            returnCode[0] = RC_NO_CTA_NAME;
            return;
         }


         //---------------------------------------------------------------------
         // Check for no user ID
         //---------------------------------------------------------------------
         if ((userIdPadded == null) || (userIdPadded.trim().length() == 0))
         {
            returnCode[0] = 7301;
            return;
         }


         //---------------------------------------------------------------------
         // Pattern match
         //---------------------------------------------------------------------
         String[] coNameResult     = new String[1];
         int []   coNameWildOffset = new int[1];

         // Normalize resource name pattern, ignoring escape chars
         returnCode[0] = normalizeNamePattern(computerName, coNameResult, coNameWildOffset);

         // As in addResourceToRole, a pattern error returns its code at once, before the role is
         // read.
         if (returnCode[0] != 0)
         {
            return;  // Error, quit and return rc
         }

         String normCoName    = coNameResult[0];
         short  coWildcardPos = (short)coNameWildOffset[0];


         String[] ctAccessResult     = new String[1];
         int []   ctAccessWildOffset = new int[1];

         // Normalize CTA name pattern, ignoring escape chars
         returnCode[0] = normalizeNamePattern(access, ctAccessResult, ctAccessWildOffset);

         if (returnCode[0] != 0)
         {
            return;  // Error, quit and return rc
         }

         String normCtaName    = ctAccessResult[0];
         short  ctaWildcardPos = (short)ctAccessWildOffset[0];


         //---------------------------------------------------------------------
         // Get ID of the role and determine level
         //---------------------------------------------------------------------
         byte[] uid = null;
         short levelNumber = 0;
         String levelLcStatus = null;
         String ownerId = null;
         String levelStatus = null;
         String projectName = null;
         String sourceCode = null;
         String lcStatus = null;
         String costCenterNumber = null;
         String roleDescription = null;
         DniRoleReadCursor roleCursor = null;
         step[0] = "DECLARE roleCursor";



         ConnectionContext __ccursor =  DefaultContext.getDefaultContext();
         if ( __ccursor == null )
         {
            RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
         }

         ExecutionContext execContext = __ccursor.getExecutionContext();
         if (execContext == null)
         {
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         }

         synchronized(execContext)
         {
            RTStatement __sJT_st =
               execContext.registerStatement(__ccursor, DniRole_SJProfileKeys.getKey(0), 34);
            try
            {
               __sJT_st.setString(1,roleName);

               roleCursor = new DniRoleReadCursor(execContext.executeQuery(), execContext.getFetchSize(), execContext.getMaxRows());
            }
            finally
            {
               execContext.releaseStatement();
            }
         }// execContext

         step[0] = "FETCH roleCursor";
         if ( roleCursor.next() )
         {
            uid = roleCursor.getCol1();
            levelNumber = roleCursor.getCol2();
            levelLcStatus = roleCursor.getCol3();
            roleCursor.getCol4();   // Comment UID not used
            ownerId = roleCursor.getCol5();
            levelStatus = roleCursor.getCol6();
            projectName = roleCursor.getCol7();
            sourceCode = roleCursor.getCol8();
            lcStatus = roleCursor.getCol9();
            costCenterNumber = roleCursor.getCol10();
            roleDescription = roleCursor.getCol11();
         }

         if (! roleCursor.endFetch())
         {
            // The permission rules are the same as in addResourceToRole. SOURCE_DENALI is refused,
            // and a modify level must be in process, not marked deleted and owned by the caller. A
            // level with another token passes unchecked.
            if (!sourceCode.equals(SOURCE_DENALI))
            {
               if (levelStatus.equals(LEVEL_STATUS_TOKEN_MODIFY))
               {
                  if (levelLcStatus.equals(LEVEL_LCSTATUS_IN_PROCESS))
                  {
                     if (!lcStatus.equals(X_LCSTAT_DELETED))
                     {
                        if (!ownerId.equals(userIdPadded))
                        {
                           returnCode[0] = 7304;
                        }
                     } else {
                        returnCode[0] = 7305;
                     }
                  } else {
                     returnCode[0] = 7306;
                  }
               }
            } else {
               returnCode[0] = RC_SYSTEM_ROLES_CANNOT_BE_MODIFIED;
            }

            if (returnCode[0] == 0)
            {
               //---------------------------------------------------------------------
               // Find the resource relation of the role
               //---------------------------------------------------------------------
               byte[] ctUid = null;
               short relationLevel = 0;
               DniRoleRemoveResourceCursor relCursor = null;
               step[0] = "DECLARE relCursor";


               ConnectionContext __ccursor1 = DefaultContext.getDefaultContext();
               if ( __ccursor1 == null )
               {
                  RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
               }

               ExecutionContext execContext1 = __ccursor1.getExecutionContext();
               if (execContext1 == null)
               {
                  RuntimeRefErrors.raise_NULL_EXEC_CTX();
               }

               synchronized(execContext1)
               {
                  // Index 35 binds the role UID, computerType with the active token, the
                  // normalized names with their offsets and X_LCSTAT_DELETED. It returns the
                  // relation's ctUid and the level it was recorded at.
                  RTStatement __sJT_st =
                     execContext1.registerStatement(__ccursor1, DniRole_SJProfileKeys.getKey(0), 35);
                  try
                  {
                     __sJT_st.setBytes(1,uid);
                     __sJT_st.setString(2,computerType);
                     __sJT_st.setString(3,LEVEL_STATUS_TOKEN_ACTIVE);
                     __sJT_st.setString(4,normCoName);
                     __sJT_st.setShort(5,coWildcardPos);
                     __sJT_st.setString(6,normCtaName);
                     __sJT_st.setShort(7,ctaWildcardPos);
                     __sJT_st.setString(8,X_LCSTAT_DELETED);

                     relCursor = new DniRoleRemoveResourceCursor(execContext1.executeQuery(), execContext1.getFetchSize(), execContext1.getMaxRows());
                  }
                  finally
                  {
                     execContext1.releaseStatement();
                  }
               }// execContext1

               step[0] = "FETCH relCursor";
               if ( relCursor.next() )
               {
                  ctUid = relCursor.getCol1();
                  relationLevel = relCursor.getCol2();
               }

               // No relation gives RC_RESOURCE_WAS_NOT_ADDED, and nothing is written.
               if (! relCursor.endFetch())
               {
                  //---------------------------------------------------------------------
                  // Role is active, move it to a new modify level
                  //---------------------------------------------------------------------
                  if (levelStatus.equals(LEVEL_STATUS_TOKEN_ACTIVE))
                  {
                     // The increment comes before the comparison below. An active role at level 2
                     // with a relation at level 2 gets a modify row at level 3, and since 3 is not
                     // 2 the insert branch runs.
                     levelNumber++;
                     step[0] = "INSERT INTO DNI_ROLE";


                     ConnectionContext __ccursor2 = DefaultContext.getDefaultContext();
                     if ( __ccursor2 == null )
                     {
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                     }

                     ExecutionContext execContext2 = __ccursor2.getExecutionContext();
                     if (execContext2 == null)
                     {
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                     }

                     synchronized(execContext2)
                     {
                        RTStatement __sJT_st =
                           execContext2.registerStatement(__ccursor2, DniRole_SJProfileKeys.getKey(0), 36);
                        try
                        {
                           __sJT_st.setBytes(1,uid);
                           __sJT_st.setShort(2,levelNumber);
                           __sJT_st.setString(3,LEVEL_LCSTATUS_IN_PROCESS);
                           __sJT_st.setString(4,userIdPadded);
                           __sJT_st.setString(5,LEVEL_STATUS_TOKEN_MODIFY);
                           __sJT_st.setString(6,projectName);
                           __sJT_st.setString(7,SOURCE_USER);
                           __sJT_st.setString(8,X_LCSTAT_UPDATED);
                           __sJT_st.setString(9,costCenterNumber);
                           __sJT_st.setString(10,roleDescription);

                           execContext2.executeUpdate();
                        }
                        finally
                        {
                           execContext2.releaseStatement();
                        }
                     }// execContext2
                  }

                  //---------------------------------------------------------------------
                  // Compare level number of relation with current role level
                  //---------------------------------------------------------------------
                  if (levelNumber == relationLevel)
                  {
                     //------------------------------------------------------------------
                     // Delete the row since both levels the same
                     //------------------------------------------------------------------
                     step[0] = "DELETE FROM DNI_RO_CT_ATTR_REL";


                     // A relation recorded at the current level is deleted outright: with the
                     // relation and the role both at level 3, nothing remains for it at level 3.
                     ConnectionContext __ccursor3 = DefaultContext.getDefaultContext();
                     if ( __ccursor3 == null )
                     {
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                     }

                     ExecutionContext execContext3 = __ccursor3.getExecutionContext();
                     if (execContext3 == null)
                     {
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                     }

                     synchronized(execContext3)
                     {
                        RTStatement __sJT_st =
                           execContext3.registerStatement(__ccursor3, DniRole_SJProfileKeys.getKey(0), 37);
                        try
                        {
                           __sJT_st.setBytes(1,uid);
                           __sJT_st.setBytes(2,ctUid);
                           __sJT_st.setString(3,normCoName);
                           __sJT_st.setShort(4,coWildcardPos);
                           __sJT_st.setString(5,normCtaName);
                           __sJT_st.setShort(6,ctaWildcardPos);
                           // The delete binds relationLevel, which is equal to levelNumber here,
                           // together with the key values and X_LCSTAT_DELETED.
                           __sJT_st.setShort(7,relationLevel);
                           __sJT_st.setString(8,X_LCSTAT_DELETED);

                           execContext3.executeUpdate();
                        }
                        finally
                        {
                           execContext3.releaseStatement();
                        }
                     }// execContext3
                  } else {
                     //------------------------------------------------------------------
                     // Add a deleted relation at the current level
                     //------------------------------------------------------------------
                     step[0] = "INSERT INTO DNI_RO_CT_ATTR_REL";


                     ConnectionContext __ccursor4 = DefaultContext.getDefaultContext();
                     if ( __ccursor4 == null )
                     {
                        RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                     }

                     ExecutionContext execContext4 = __ccursor4.getExecutionContext();
                     if (execContext4 == null)
                     {
                        RuntimeRefErrors.raise_NULL_EXEC_CTX();
                     }

                     synchronized(execContext4)
                     {
                        // The marker row reuses ctUid and the normalized patterns and is placed at
                        // levelNumber with X_LCSTAT_DELETED. No statement touches the earlier
                        // relation row.
                        RTStatement __sJT_st =
                           execContext4.registerStatement(__ccursor4, DniRole_SJProfileKeys.getKey(0), 38);
                        try
                        {
                           __sJT_st.setBytes(1,uid);
                           __sJT_st.setBytes(2,ctUid);
                           __sJT_st.setShort(3,levelNumber);
                           __sJT_st.setString(4,SOURCE_USER);
                           __sJT_st.setString(5,X_LCSTAT_DELETED);
                           __sJT_st.setShort(6,coWildcardPos);
                           __sJT_st.setShort(7,ctaWildcardPos);
                           __sJT_st.setString(8,normCoName);
                           __sJT_st.setString(9,normCtaName);

                           execContext4.executeUpdate();
                        }
                        finally
                        {
                           execContext4.releaseStatement();
                        }
                     }// execContext4
                  }
               } else {
                  returnCode[0] = RC_RESOURCE_WAS_NOT_ADDED;
               }

               step[0] = "CLOSE relCursor";


               relCursor.close();
            }
         } else {
            returnCode[0] = RC_ROLE_DOES_NOT_EXIST;
         }
         step[0] = "CLOSE roleCursor";


         roleCursor.close();


         step[0] = EXIT;

      }

      //------------------------------------------------------------------------
      // Error handling
      //------------------------------------------------------------------------

      catch ( SQLException exp )
      {
         // Set Return Codes information
         returnCode[0] = 7300;
         sqlState[0] = exp.getSQLState();
         sqlCode[0] = exp.getErrorCode();
         step[0] = step[0] + "; " + exp.getMessage();
      }
      catch ( Exception exp )
      {
         // Set Return Codes information
         returnCode[0] = 7309;
         step[0] = step[0] + "; Exc: " + exp.getMessage();
      }
   }


   //---------------------------------------------------------------------------
   // Method:      delete()
   // Purpose:     This routine deletes a Denali ROLE. A role that only exists
   //              as its first in process level is removed; otherwise the
   //              role is marked for deletion.
   // Pre          Role has no resources and is not assigned to users.
   // Post         ROLE is deleted or marked for deletion.
   //---------------------------------------------------------------------------
   public static void delete (

         String roleName,
         String userId,
         int[] returnCode,
         String[] sqlState,
         int[] sqlCode,
         String[] step)
   {
      // delete is allowed only when the role passes the permission checks and has no resource
      // relation or user assignment left. A modify row at level 1 is removed together with its
      // status comment. A higher modify level is marked X_LCSTAT_DELETED. An active-only role gets
      // a new in-process modify level marked deleted. Whenever the resulting level is above 1, the
      // active level is locked.
      try
      {
         // Initial Return codes and step field
         returnCode[0] = 0;
         sqlState[0] = SQLSTATE_NO_ERROR;
         sqlCode[0] = 0;
         step[0] = INIT;


         //---------------------------------------------------------------------
         // Padded user ID - needed in later calls
         //---------------------------------------------------------------------
         String userIdPadded = padWithBlanks(userId, 12);


         //---------------------------------------------------------------------
         // Check for no role name
         //---------------------------------------------------------------------
         if ((roleName == null) || (roleName.trim().length() == 0))
         {
            returnCode[0] = RC_NO_ROLE_NAME;
            return;
         }


         //---------------------------------------------------------------------
         // Check for no user ID
         //---------------------------------------------------------------------
         if ((userIdPadded == null) || (userIdPadded.trim().length() == 0))
         {
            returnCode[0] = 7301;
            return;
         }


         byte[] uid = null;
         short levelNumber = 0;
         String levelLcStatus = null;
         // commentUid is kept here, unlike in the resource routines, so that the comment row can
         // be removed along with a level-1 role.
         byte[] commentUid = null;
         String ownerId = null;
         String levelStatus = null;
         String projectName = null;
         String sourceCode = null;
         String lcStatus = null;
         String costCenterNumber = null;
         String roleDescription = null;

         DniRoleReadCursor cursor = null;
         step[0] = "DECLARE roleCursor";


         ConnectionContext __ccursor =  DefaultContext.getDefaultContext();
         if ( __ccursor == null )
         {
            RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
         }

         ExecutionContext execContext = __ccursor.getExecutionContext();
         if (execContext == null)
         {
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         }

         synchronized(execContext)
         {
            RTStatement __sJT_st =
               execContext.registerStatement(__ccursor, DniRole_SJProfileKeys.getKey(0), 39);
            try
            {
               __sJT_st.setString(1,roleName);

               cursor = new DniRoleReadCursor(execContext.executeQuery(), execContext.getFetchSize(), execContext.getMaxRows());
            }
            finally
            {
               execContext.releaseStatement();
            }
         }// execContext


         step[0] = "FETCH roleCursor";

         // As in the resource routines, only the first row returned for roleName decides the
         // outcome.
         if ( cursor.next() )
         {
            uid = cursor.getCol1();
            levelNumber = cursor.getCol2();
            levelLcStatus = cursor.getCol3();
            commentUid = cursor.getCol4();
            ownerId = cursor.getCol5();
            levelStatus = cursor.getCol6();
            projectName = cursor.getCol7();
            sourceCode = cursor.getCol8();
            lcStatus = cursor.getCol9();
            costCenterNumber = cursor.getCol10();
            roleDescription = cursor.getCol11();
         }

         if (!cursor.endFetch())
         {
            //------------------------------------------------------------------
            // Cannot delete a denali role
            //------------------------------------------------------------------
            if (!sourceCode.equals(SOURCE_DENALI))
            {
               // The permission rules are the same as in the resource routines. Any non-zero code
               // skips all later queries and only closes the role cursor.
               if ( levelStatus.equals(LEVEL_STATUS_TOKEN_MODIFY) ) {
                  if ( levelLcStatus.equals(LEVEL_LCSTATUS_IN_PROCESS) ) {
                     if ( !lcStatus.equals(X_LCSTAT_DELETED) ) {
                        if ( !ownerId.equals(userIdPadded) ) {
                           returnCode[0] = 7304;
                        }
                     } else {
                        returnCode[0] = 7305;
                     }
                  } else {
                     returnCode[0] = 7306;
                  }
               }
            } else {
               returnCode[0] = RC_SYSTEM_ROLES_CANNOT_BE_MODIFIED;
            }

            if (returnCode[0] == 0)
            {
               //------------------------------------------------------------------
               // Are there resources with this role?
               //------------------------------------------------------------------
               DniUidReadCursor relResourceCursor = null;
               step[0] = "DECLARE relResourceCursor";


               ConnectionContext __ccursor1 = DefaultContext.getDefaultContext();
               if ( __ccursor1 == null )
               {
                  RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
               }

               ExecutionContext execContext1 = __ccursor1.getExecutionContext();
               if (execContext1 == null)
               {
                  RuntimeRefErrors.raise_NULL_EXEC_CTX();
               }

               synchronized(execContext1)
               {
                  // Index 40 binds the role UID and X_LCSTAT_DELETED. Only existence is tested,
                  // and any row blocks deletion with RC_ROLE_STILL_HAS_RESOURCES.
                  RTStatement __sJT_st =
                     execContext1.registerStatement(__ccursor1, DniRole_SJProfileKeys.getKey(0), 40);
                  try
                  {
                     __sJT_st.setBytes(1,uid);
                     __sJT_st.setString(2,X_LCSTAT_DELETED);

                     relResourceCursor = new DniUidReadCursor(execContext1.executeQuery(), execContext1.getFetchSize(), execContext1.getMaxRows());
                  }
                  finally
                  {
                     execContext1.releaseStatement();
                  }
               }// execContext1
               step[0] = "FETCH relResourceCursor";

               if (! relResourceCursor.next())
               {
                  //------------------------------------------------------------------
                  // Is the role assigned to users?
                  //------------------------------------------------------------------
                  DniUidReadCursor relUserCursor = null;
                  step[0] = "DECLARE relUserCursor";


                  ConnectionContext __ccursor2 = DefaultContext.getDefaultContext();
                  if ( __ccursor2 == null )
                  {
                     RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                  }

                  ExecutionContext execContext2 = __ccursor2.getExecutionContext();
                  if (execContext2 == null)
                  {
                     RuntimeRefErrors.raise_NULL_EXEC_CTX();
                  }

                  synchronized(execContext2)
                  {
                     // Index 41 binds the UID and X_LCSTAT_DELETED twice and the modify token
                     // once. A single returned row gives RC_ROLE_IS_STILL_ASSIGNED_TO_USER.
                     RTStatement __sJT_st =
                        execContext2.registerStatement(__ccursor2, DniRole_SJProfileKeys.getKey(0), 41);
                     try
                     {
                        __sJT_st.setBytes(1,uid);
                        __sJT_st.setString(2,X_LCSTAT_DELETED);
                        __sJT_st.setBytes(3,uid);
                        __sJT_st.setString(4,X_LCSTAT_DELETED);
                        __sJT_st.setString(5,LEVEL_STATUS_TOKEN_MODIFY);

                        relUserCursor = new DniUidReadCursor(execContext2.executeQuery(), execContext2.getFetchSize(), execContext2.getMaxRows());
                     }
                     finally
                     {
                        execContext2.releaseStatement();
                     }
                  }// execContext2
                  step[0] = "FETCH relUserCursor";

                  // Both guards test existence only. Their cursors are closed after the deletion
                  // work, inner one first.
                  if (! relUserCursor.next())
                  {
                     if (levelStatus.equals(LEVEL_STATUS_TOKEN_MODIFY))
                     {
                        // levelNumber is not incremented on the modify path. So level 1 reaches
                        // the hard delete and then skips the lock step, because 1 is not greater
                        // than 1.
                        if (levelNumber == 1)
                        {
                           //-----------------------------------------------------------------
                           // First level only - delete the comment and the role row
                           //-----------------------------------------------------------------
                           if (commentUid != null)
                           {
                              // The comment is deleted before the role row that holds its key.
                              // Without a comment key this step is skipped.
                              step[0] = "DELETE FROM DNI_STATUS_COMMENT";


                              ConnectionContext __ccursor3 = DefaultContext.getDefaultContext();
                              if ( __ccursor3 == null )
                              {
                                 RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                              }

                              ExecutionContext execContext3 = __ccursor3.getExecutionContext();
                              if (execContext3 == null)
                              {
                                 RuntimeRefErrors.raise_NULL_EXEC_CTX();
                              }

                              synchronized(execContext3)
                              {
                                 RTStatement __sJT_st =
                                    execContext3.registerStatement(__ccursor3, DniRole_SJProfileKeys.getKey(0), 42);
                                 try
                                 {
                                    __sJT_st.setBytes(1,commentUid);

                                    execContext3.executeUpdate();
                                 }
                                 finally
                                 {
                                    execContext3.releaseStatement();
                                 }
                              }// execContext3
                           }

                           step[0] = "DELETE FROM DNI_ROLE";


                           ConnectionContext __ccursor4 = DefaultContext.getDefaultContext();
                           if ( __ccursor4 == null )
                           {
                              RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                           }

                           ExecutionContext execContext4 = __ccursor4.getExecutionContext();
                           if (execContext4 == null)
                           {
                              RuntimeRefErrors.raise_NULL_EXEC_CTX();
                           }

                           synchronized(execContext4)
                           {
                              // Index 43 binds the UID and the modify token, which limits the hard
                              // delete to this role's modify-token rows.
                              RTStatement __sJT_st =
                                 execContext4.registerStatement(__ccursor4, DniRole_SJProfileKeys.getKey(0), 43);
                              try
                              {
                                 __sJT_st.setBytes(1,uid);
                                 __sJT_st.setString(2,LEVEL_STATUS_TOKEN_MODIFY);

                                 execContext4.executeUpdate();
                              }
                              finally
                              {
                                 execContext4.releaseStatement();
                              }
                           }// execContext4

                        } else {
                           //-----------------------------------------------------------------
                           // Mark the modify level as deleted
                           //-----------------------------------------------------------------
                           step[0] = "UPDATE DNI_ROLE";


                           ConnectionContext __ccursor5 = DefaultContext.getDefaultContext();
                           if ( __ccursor5 == null )
                           {
                              RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                           }

                           ExecutionContext execContext5 = __ccursor5.getExecutionContext();
                           if (execContext5 == null)
                           {
                              RuntimeRefErrors.raise_NULL_EXEC_CTX();
                           }

                           synchronized(execContext5)
                           {
                              // A higher modify level is kept, and only its lcStatus is set to
                              // X_LCSTAT_DELETED. When approve later reads that value, it nulls
                              // the token and removes the resolved rows.
                              RTStatement __sJT_st =
                                 execContext5.registerStatement(__ccursor5, DniRole_SJProfileKeys.getKey(0), 44);
                              try
                              {
                                 __sJT_st.setString(1,X_LCSTAT_DELETED);
                                 __sJT_st.setBytes(2,uid);
                                 __sJT_st.setString(3,LEVEL_STATUS_TOKEN_MODIFY);

                                 execContext5.executeUpdate();
                              }
                              finally
                              {
                                 execContext5.releaseStatement();
                              }
                           }// execContext5
                        }
                     } else {
                        //-----------------------------------------------------------------
                        // Add a modify level marked as deleted
                        //-----------------------------------------------------------------
                        levelNumber++;
                        // An active role moves up one level: active level 2 becomes modify level 3
                        // marked deleted, copying project, cost center and description.
                        step[0] = "INSERT INTO DNI_ROLE";


                        ConnectionContext __ccursor6 = DefaultContext.getDefaultContext();
                        if ( __ccursor6 == null )
                        {
                           RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                        }

                        ExecutionContext execContext6 = __ccursor6.getExecutionContext();
                        if (execContext6 == null)
                        {
                           RuntimeRefErrors.raise_NULL_EXEC_CTX();
                        }

                        synchronized(execContext6)
                        {
                           RTStatement __sJT_st =
                              execContext6.registerStatement(__ccursor6, DniRole_SJProfileKeys.getKey(0), 45);
                           try
                           {
                              __sJT_st.setBytes(1,uid);
                              __sJT_st.setShort(2,levelNumber);
                              __sJT_st.setString(3,LEVEL_LCSTATUS_IN_PROCESS);
                              __sJT_st.setString(4,userIdPadded);
                              __sJT_st.setString(5,LEVEL_STATUS_TOKEN_MODIFY);
                              __sJT_st.setString(6,projectName);
                              __sJT_st.setString(7,SOURCE_USER);
                              __sJT_st.setString(8,X_LCSTAT_DELETED);
                              __sJT_st.setString(9,costCenterNumber);
                              __sJT_st.setString(10,roleDescription);

                              execContext6.executeUpdate();
                           }
                           finally
                           {
                              execContext6.releaseStatement();
                           }
                        }// execContext6
                     }

                     // Any resulting level above 1 locks the active row. A hard-deleted level 1
                     // skips this, while a level 3 marked deleted or a new level 2 both lock.
                     if (levelNumber > 1)
                     {
                        //------------------------------------------------------------
                        // Lock the active level
                        //------------------------------------------------------------
                        step[0] = "UPDATE DNI_ROLE";



                        ConnectionContext __ccursor7 = DefaultContext.getDefaultContext();
                        if ( __ccursor7 == null )
                        {
                           RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
                        }

                        ExecutionContext execContext7 = __ccursor7.getExecutionContext();
                        if (execContext7 == null)
                        {
                           RuntimeRefErrors.raise_NULL_EXEC_CTX();
                        }

                        synchronized(execContext7)
                        {
                           RTStatement __sJT_st =
                              execContext7.registerStatement(__ccursor7, DniRole_SJProfileKeys.getKey(0), 46);
                           try
                           {
                              // The lock is set on the row matched by the UID and the active
                              // token, not on the modify row.
                              __sJT_st.setString(1,LEVEL_LOCK_INDICAT_LOCKED);
                              __sJT_st.setBytes(2,uid);
                              __sJT_st.setString(3,LEVEL_STATUS_TOKEN_ACTIVE);

                              execContext7.executeUpdate();
                           }
                           finally
                           {
                              execContext7.releaseStatement();
                           }
                        }// execContext7
                     }
                  } else {
                     returnCode[0] = RC_ROLE_IS_STILL_ASSIGNED_TO_USER;
                  }

                  step[0] = "CLOSE relUserCursor";


                  relUserCursor.close();

               } else {
                  returnCode[0] = RC_ROLE_STILL_HAS_RESOURCES;
               }

               step[0] = "CLOSE relResourceCursor";


               relResourceCursor.close();
            }
         } else {
            returnCode[0] = RC_ROLE_DOES_NOT_EXIST;
         }

         step[0] = "CLOSE roleCursor";


         cursor.close();

         step[0] = EXIT;

      }

      //------------------------------------------------------------------------
      // Error handling
      //------------------------------------------------------------------------

      catch ( SQLException exp )
      {
         // Set Return Codes information
         returnCode[0] = 7300;
         sqlState[0] = exp.getSQLState();
         sqlCode[0] = exp.getErrorCode();
         step[0] = step[0] + "; " + exp.getMessage();
      }
      catch ( Exception exp )
      {
         // Set Return Codes information
         returnCode[0] = 7309;
         step[0] = step[0] + "; Exc: " + exp.getMessage();
      }
   }


   //---------------------------------------------------------------------------
   // Method:      getBuildInfo()
   // Purpose:     This routine returns the name and version of this file.
   // Pre          None
   // Post         None
   //---------------------------------------------------------------------------

   public static String getBuildInfo ()
   {
      // Returns a fixed literal, with no state or database access involved.
      return "DniRole.class, V1.17.2.2, 9/3/09";
   }

   //---------------------------------------------------------------------------
   // Method:      normalizeNamePattern()
   // Purpose:     This routine converts a string that potentially contains
   //              the escape character to a 'normalized' string.  In a
   //              normalized string, all escape characters have been removed.
   //              A wildcard is only allowed as the last character; its
   //              offset in the normalized string is returned in startWild.
   // Pre          None
   // Post         None
   //---------------------------------------------------------------------------
   public static int normalizeNamePattern
      (String resStartString, String[] resEndString, int[] startWild)
   {
      // The escape and wildcard characters come from ESCAPE_CHAR and WILDCARD_CHAR; write them as
      // E and W. "abEWcW" gives "abWc" with startWild 4. "aWb" returns
      // RC_ILLEGAL_USE_OF_WILDCARD_CHAR. "abE" or "Ex" returns RC_ILLEGAL_USE_OF_ESCAPE_CHAR. An
      // empty string gives an empty result with NO_WILDCARD_SPECIFIED. resEndString[0] is written
      // only on success.
      startWild[0] = NO_WILDCARD_SPECIFIED;

      // Normalize the string - remove all escape chars
      StringBuffer normalizedStr = new StringBuffer(resStartString.length());

      // An escape pair advances i twice, once inside the branch and once at the bottom, so the
      // escaped character is consumed and never tested as a wildcard.
      int i = 0;    // Counter for start string
      while (i < resStartString.length())
      {
         if (resStartString.charAt(i) == ESCAPE_CHAR) // Escape char
         {
            i++;

            // An escape must be followed by another escape or by the wildcard. The length test
            // comes first, so charAt is not called past the end.
            if ((i >= resStartString.length()) ||
                ((resStartString.charAt(i) != ESCAPE_CHAR) &&
                 (resStartString.charAt(i) != WILDCARD_CHAR)))
            {
               return RC_ILLEGAL_USE_OF_ESCAPE_CHAR;
            }
            else
            {
               normalizedStr.append(resStartString.charAt(i));
            }
         }
         else if (resStartString.charAt(i) == WILDCARD_CHAR)
         {
            // The wildcard's offset is counted in the normalized output, not in the input. In
            // "abEEW" the wildcard sits at input position 4, but startWild is 3 because "abE" has
            // three characters. The wildcard itself is not appended.
            if (i != resStartString.length() - 1)
            {
               return RC_ILLEGAL_USE_OF_WILDCARD_CHAR;
            }
            else
            {
               startWild[0] = normalizedStr.length();
            }
         }
         else
         {
            normalizedStr.append(resStartString.charAt(i));
         }
         i++;
      }

      // An input of just W yields an empty string with startWild 0.
      resEndString[0] = normalizedStr.toString();

      return 0;
   }
}
