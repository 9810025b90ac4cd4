package com.jalderia.fabgui.shipping.service;

import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.mes.siview.transaction.RMTSiView;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Server side of the shipping plug-in: the MES manager at the MesRegistry setting runs the SiView
 * transactions, the database named by JdbcUrl, JdbcUser and JdbcPassword holds the plug-in's tables.
 */
final class ShippingServerSupport {

	static final String MES_REGISTRY = "MesRegistry";
	static final String JDBC_URL = "JdbcUrl";
	static final String JDBC_USER = "JdbcUser";
	static final String JDBC_PASSWORD = "JdbcPassword";

	private ShippingServerSupport() {
	}

	static Connection connection(RuntimeParameter runtime) throws SQLException {
		return DriverManager.getConnection(runtime.getRuntimeString(JDBC_URL), runtime.getRuntimeString(JDBC_USER),
				runtime.getRuntimeString(JDBC_PASSWORD));
	}

	/**
	 * Runs the transaction on the MES; a SiView return code other than success becomes a
	 * RemoteException naming the object and the MES message.
	 */
	@SuppressWarnings("unchecked")
	static <T extends RMTSiView> T runMES(RuntimeParameter runtime, T tx, String object) throws RemoteException {
		T result;
		try {
			IMESResource mes = (IMESResource) Naming.lookup(runtime.getRuntimeString(MES_REGISTRY));
			result = (T) mes.runMES(tx);
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException(tx.getClass().getSimpleName() + " " + object + ": " + e.getMessage(), e);
		}
		// The call can succeed and still carry a SiView error code. That is reported the same way,
		// with the return code and message line.
		if (!result.returnedSuccessfully()) {
			throw new RemoteException(tx.getClass().getSimpleName() + " " + object + ": returnCode = '" + result.getReturnCode()
					+ "', msgLine = '" + result.getMsgLine() + "'");
		}
		return result;
	}

	static ObjectIdentifier id(String identifier) {
		// A null identifier becomes the empty identifier, and blanks around it are dropped: " LOT1
		// " is sent as "LOT1".
		return new ObjectIdentifier(identifier == null ? "" : identifier.trim(), "");
	}

	static String text(ObjectIdentifier oid) {
		// A null object or a null identifier both read as "", so callers never get null.
		return oid == null || oid.getIdentifier() == null ? "" : oid.getIdentifier();
	}
}
