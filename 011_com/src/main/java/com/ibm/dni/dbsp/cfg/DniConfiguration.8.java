package com.ibm.dni.dbsp.cfg;

import java.sql.SQLException;

import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTStatement;

import unnamed.b;

/**
 * Configuration stored procedure logic; each method reports through one-element out arrays instead
 * of return values or thrown exceptions.
 */
public class DniConfiguration implements b {

  /**
   * Outputs: r[0] is the result code (0 on success), s[0] the SQLSTATE, sr[0] the vendor error
   * code, st[0] the step reached or a detail value. Only r[0] is reset on entry, so the caller
   * owns clearing s, sr and st.
   */
  public static void addCO2COS(String ti, String co, String cu, String ai, int[] r, String[] s, int[] sr, String[] st) {
    byte[] ct = null;
    byte[] co2cos = null;
    int cl = 0;
    AddRemoveAttrCTRelCursor.A_B_C_D("");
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
        st[0] = AddRemoveAttrCTRelCursor.A_B_C_D("EEBPFXD(l}yyd\u0080/j\u0080d3X[]JUXK");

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
        st[0] = AddRemoveAttrCTRelCursor.A_B_C_D("GEWAM&CJBWJE`.koeqqshq7swniszo");
        // Only the first row is examined; no row at all means the cu value was not found (3016,
        // with cu echoed in st[0]).
        if (cosCursor.next()) {
          // An existing entry is reused only if its status is accepted, it is not marked "E", and
          // it belongs to the same agent (compared after trimming). Each failure sets its own code
          // and leaves co2cos null.
          if (cosCursor.LEVEL_STATUS_TOKEN().equals(AddRemoveAttrCTRelCursor.A_B_C_D("C"))) {
            if (!cosCursor.COS_LEVEL_LCSTATUS().equals(AddRemoveAttrCTRelCursor.A_B_C_D("JR"))) {
              r[0] = 3125;
              st[0] = cosCursor.COS_LEVEL_LCSTATUS();
            }
            else if (cosCursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D("E"))) r[0] = 3129;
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
            AddRemoveAttrCTRelCursor.A_B_C_D("V");
            String cdesc = cosCursor.COS_DESCRIPTION();
            String csrc = cosCursor.SOURCE();
            //add entry to co2cos
            {
              st[0] = AddRemoveAttrCTRelCursor.A_B_C_D("DTHCQA'jn\u007f+PCERM`C3w{beo");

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
                    stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D("JR"));
                    stmt.setString(5, ai);
                    stmt.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D("O"));
                    stmt.setString(7, AddRemoveAttrCTRelCursor.A_B_C_D("C"));
                    stmt.setString(8, csrc);
                    stmt.setString(9, AddRemoveAttrCTRelCursor.A_B_C_D("V"));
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
      if (r[0] == 0) st[0] = AddRemoveAttrCTRelCursor.A_B_C_D("DNNQB&CJBWJE`.n{cc~b");
      //close cos cursor
      cosCursor.close();

      if (r[0] == 0) {
        //query ct
        st[0] = AddRemoveAttrCTRelCursor.A_B_C_D("EEBPFXD(l}yyd\u0080/j\u0080d3X[]JUM");

        sqlj.runtime.ConnectionContext connCtx = sqlj.runtime.ref.DefaultContext.getDefaultContext();
        if (connCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();

        ExecutionContext execCtx = connCtx.getExecutionContext();
        if (execCtx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

        {
          synchronized (execCtx) {
            RTStatement stmt = execCtx.registerStatement(connCtx, com.ibm.dni.dbsp.cfg.DniConfiguration_SJProfileKeys.getKey(0), 84);
            try {
              stmt.setString(1, ti);
              stmt.setString(2, AddRemoveAttrCTRelCursor.A_B_C_D("B"));
              ctCursor = new AddCTCursor(execCtx.executeQuery(), execCtx.getFetchSize(), execCtx.getMaxRows());
            }
            finally {
              execCtx.releaseStatement();
            }
          }//synchronized
        }

        //process results from ct
        {
          st[0] = AddRemoveAttrCTRelCursor.A_B_C_D("GEWAM&CJBWJ`-jp|rttar6tzmlt\u007fp");
          // The ct row must exist (else 3090) and must not be locked with "M" (else 3089); either
          // way ti is echoed in st[0].
          if (ctCursor.next()) {
            if (ctCursor.LEVEL_LOCK_INDICAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D("M"))) {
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
        if (r[0] == 0) st[0] = AddRemoveAttrCTRelCursor.A_B_C_D("DNNQB&CJBWJ`-o|~d\u007fa");
        //close ct cursor
        ctCursor.close();
      }

      if (r[0] == 0) {
        st[0] = AddRemoveAttrCTRelCursor.A_B_C_D("EEBPFXD(l}yyd\u0080/j\u0080d3X[]JUXKFYIC^Qo\u007fqgi");
        //add / update ct2cos
        if (co.equals(AddRemoveAttrCTRelCursor.A_B_C_D("+"))) {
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
          if (relCursor.X_LCSTAT().equals(AddRemoveAttrCTRelCursor.A_B_C_D("E"))) {
            //check for duplicate values
            if (relCursor.COS_LEVEL() == cl) {
              if (co.equals(AddRemoveAttrCTRelCursor.A_B_C_D("+"))) {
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
            if (!co.equals(AddRemoveAttrCTRelCursor.A_B_C_D("+"))) {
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
        if (r[0] == 0) st[0] = AddRemoveAttrCTRelCursor.A_B_C_D("DNNQB&CJBWJE`SN\\PS^^LHT\\9{pjpsm");
        //close relation cursor
        relCursor.close();

        // An active duplicate wins over a revivable one: 3095 is reported and nothing is written.
        if (coExists) r[0] = 3095;
        else {
          if (!exists) {
            // "+" is stored as a null co in the new relation row.
            if (co.equals(AddRemoveAttrCTRelCursor.A_B_C_D("+"))) co = null;
            //add ct2cos entry
            {
              st[0] = AddRemoveAttrCTRelCursor.A_B_C_D("JPRGWR'jn\u007f+ocz}w1Y]H\\6swmyy{py?\\oi~alwze}wjecs}k}");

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
                    stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D("V"));
                    stmt.setString(5, AddRemoveAttrCTRelCursor.A_B_C_D("D"));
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
              st[0] = AddRemoveAttrCTRelCursor.A_B_C_D("EEOGQA'cg~ys-L]A^2wsauuwl};`SUB]ps~aq{figwyoa");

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
                    stmt.setString(4, AddRemoveAttrCTRelCursor.A_B_C_D("E"));
                    stmt.setString(5, co);
                    stmt.setString(6, AddRemoveAttrCTRelCursor.A_B_C_D("+"));
                    stmt.setString(7, co);
                    stmt.setString(8, AddRemoveAttrCTRelCursor.A_B_C_D("+"));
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
}
