/*
 * Builds the shipping master data from two queries on one database connection: lot types
 * left-joined with their sub lot types, and priority classes, both sorted by ID. Join rows are
 * grouped per lot type in an insertion-ordered map and then turned into the arrays of the returned
 * CMasterData. The configuration given to the constructor is returned unchanged, and any
 * SQLException reaches the caller as a RemoteException.
 */
package com.jalderia.fabgui.shipping.service.masterdata;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.shipping.data.masterdata.CLotType;
import com.jalderia.fabgui.shipping.data.masterdata.CMasterData;
import com.jalderia.fabgui.shipping.data.masterdata.CPriorityClass;
import com.jalderia.fabgui.shipping.data.masterdata.CSubLotType;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server side of the shipping master data (SHIPP1ERP.Service.MasterDataManager): lot types with
 * their sub lot types and the priority classes from the database, and the plug-in's configuration.
 */
public class CShippingMasterDataRemoteManager extends AbstractRemoteService implements IShippingMasterDataRemoteInterface {

	private static final long serialVersionUID = 1L;

	private final Configuration configuration;

	public CShippingMasterDataRemoteManager(RuntimeParameter runtime, Configuration configuration) throws RemoteException {
		super(runtime);
		this.configuration = configuration;
	}

	@Override
	public String _getServiceName() throws RemoteException {
		return "SHIPP1ERP.Service.MasterDataManager";
	}

	@Override
	public Configuration getConfiguration() throws RemoteException {
		return configuration;
	}

	@Override
	public CMasterData _getMasterData() throws RemoteException {
		// A LinkedHashMap keeps the lot types in the query's ORDER BY order when they are copied
		// into the result array.
		Map<String, List<CSubLotType>> lotTypes = new LinkedHashMap<String, List<CSubLotType>>();
		List<CPriorityClass> priorities = new ArrayList<CPriorityClass>();
		// Try-with-resources closes both result sets, both statements and the connection, also
		// when a query or a read throws.
		try (Connection c = DriverManager.getConnection(getRuntime().getRuntimeString("JdbcUrl"), getRuntime().getRuntimeString("JdbcUser"),
				getRuntime().getRuntimeString("JdbcPassword"));
				PreparedStatement types = c.prepareStatement("SELECT t.lot_type_id, s.sublot_type_id, s.leading_characters FROM shipping_lot_type t "
						+ "LEFT JOIN shipping_sublot_type s ON s.lot_type_id = t.lot_type_id ORDER BY t.lot_type_id, s.sublot_type_id");
				PreparedStatement classes = c.prepareStatement("SELECT code_id, description_id FROM shipping_priority_class ORDER BY code_id");
				ResultSet rs = types.executeQuery();
				ResultSet prs = classes.executeQuery()) {
			while (rs.next()) {
				// The join repeats the lot type on each of its sub lot type rows, so the list is
				// made only on the first row. For example, rows (A,S1), (A,S2), (B,null) give A
				// with [S1,S2] and B with [].
				if (!lotTypes.containsKey(rs.getString(1))) {
					lotTypes.put(rs.getString(1), new ArrayList<CSubLotType>());
				}
				// A lot type without sub lot types still comes back from the LEFT JOIN with null
				// sub lot columns; it is kept with an empty array.
				if (rs.getString(2) != null) {
					CSubLotType subLotType = new CSubLotType();
					subLotType.setSubLotTypeID(rs.getString(2));
					subLotType.setLeadingCharacters(rs.getString(3));
					lotTypes.get(rs.getString(1)).add(subLotType);
				}
			}
			while (prs.next()) {
				CPriorityClass priority = new CPriorityClass();
				priority.setCodeID(prs.getString(1));
				priority.setDescriptionID(prs.getString(2));
				priorities.add(priority);
			}
		} catch (SQLException e) {
			// The SQL message and the cause travel along so the client sees the database error
			// text.
			throw new RemoteException("Database error: " + e.getMessage(), e);
		}
		List<CLotType> types = new ArrayList<CLotType>();
		for (Map.Entry<String, List<CSubLotType>> entry : lotTypes.entrySet()) {
			CLotType lotType = new CLotType();
			lotType.setLotTypeID(entry.getKey());
			lotType.setSubLotTypes(entry.getValue().toArray(new CSubLotType[0]));
			types.add(lotType);
		}
		CMasterData data = new CMasterData();
		data.setLotTypes(types.toArray(new CLotType[0]));
		data.setPriorityClasses(priorities.toArray(new CPriorityClass[0]));
		return data;
	}
}
