/*
 * Implements the provider over JDBC. Each query gets a statement from the node's named data source
 * through prepare, and table qualifies table names with the schema. The service list reads trimmed
 * names from ASP_SERVICE, typed SWIFTNET with no version. A profile combines one ASP_SERVICE row,
 * giving the RMA flag and start date, with that service's ASP_REQUEST_TYPE rows as type patterns.
 * SQL errors become LocException carrying the driver message.
 */
package com.ibm.dnp.aspal.impl.wmb;

import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbNode;
import com.ibm.dnp.aspal.AspGeneralInfoSection;
import com.ibm.dnp.aspal.AspProvider;
import com.ibm.dnp.aspal.AspRMAAuthorisationSection;
import com.ibm.dnp.aspal.AspSNServiceProfile;
import com.ibm.dnp.aspal.AspSNServices;
import com.ibm.dnp.aspal.AspServiceID;
import com.ibm.dnp.aspal.AspServiceIdentifier;
import com.ibm.dnp.aspal.AspServiceType;
import com.ibm.dnp.aspal.AspTypePattern;
import com.ibm.dnp.aspal.AspTypeSpecificList;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.services.ServiceMessages;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the SWIFTNet service profiles from the tables ASP_SERVICE and ASP_REQUEST_TYPE of the
 * schema, through the node's data source.
 */
public class WmbProviderImpl implements AspProvider {

	private final MbNode node;
	private final String dataSourceName;
	private final String schema;

	public WmbProviderImpl(MbNode node, String dataSourceName, String schema) {
		this.node = node;
		this.dataSourceName = dataSourceName;
		this.schema = schema;
	}

	public AspSNServices getSNServices() throws LocException {
		List<AspServiceIdentifier> services = new ArrayList<AspServiceIdentifier>();
		try {
			PreparedStatement ps = prepare("SELECT NAME FROM " + table("ASP_SERVICE") + " ORDER BY NAME");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Trimming drops leading and trailing blanks the stored name may carry.
				services.add(new AspServiceIdentifier(rs.getString(1).trim(), AspServiceType.SWIFTNET, null));
			}
			ps.close();
		} catch (SQLException e) {
			throw new LocException(ServiceMessages.UNKNOWN_ERROR_1, new Object[] {e.getMessage()}, e);
		}
		return new AspSNServices(services);
	}

	public AspSNServiceProfile getSNProfile(AspServiceID id) throws LocException {
		try {
			PreparedStatement ps = prepare("SELECT RMA_FEATURE_USED, START_EXCHANGE_DATE FROM "
				+ table("ASP_SERVICE") + " WHERE NAME = ?");
			ps.setString(1, id.getName());
			ResultSet rs = ps.executeQuery();
			// No ASP_SERVICE row for the name means no profile, so null is returned and no request
			// types are read.
			if (!rs.next()) {
				ps.close();
				return null;
			}
			// The RMA section is built before closing, because closing a statement also closes its
			// result set.
			AspRMAAuthorisationSection rma = new AspRMAAuthorisationSection(rs.getBoolean(1), rs.getDate(2));
			ps.close();

			List<AspTypePattern> types = new ArrayList<AspTypePattern>();
			ps = prepare("SELECT PATTERN, IS_EXACT FROM " + table("ASP_REQUEST_TYPE")
				+ " WHERE SERVICE_NAME = ? ORDER BY PATTERN");
			ps.setString(1, id.getName());
			rs = ps.executeQuery();
			while (rs.next()) {
				types.add(new AspTypePattern(rs.getString(1).trim(), rs.getBoolean(2)));
			}
			ps.close();
			return new AspSNServiceProfile(new AspGeneralInfoSection(new AspTypeSpecificList(types)), rma);
		} catch (SQLException e) {
			throw new LocException(ServiceMessages.UNKNOWN_ERROR_1, new Object[] {e.getMessage()}, e);
		}
	}

	private PreparedStatement prepare(String sql) throws SQLException {
		try {
			return node.getJDBCType4Connection(dataSourceName, MbNode.JDBC_TransactionType.MB_TRANSACTION_AUTO)
				.prepareStatement(sql);
		} catch (MbException e) {
			// A broker failure to get a connection is rethrown as an SQLException with SQLState
			// 08001, so callers handle one exception type.
			throw new SQLException(e.toString(), "08001", e);
		}
	}

	private String table(String name) {
		// A null or empty schema leaves the name unqualified; schema DNP turns ASP_SERVICE into
		// DNP.ASP_SERVICE.
		return schema == null || schema.length() == 0 ? name : schema + "." + name;
	}
}
