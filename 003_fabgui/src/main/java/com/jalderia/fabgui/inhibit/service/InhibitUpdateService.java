/*
 * Updates one active inhibit row in INHB_INHIBIT through a single prepared UPDATE, run by a
 * DataSourceWork on the data source given at construction. The row is picked by inhibit id and
 * stringified object reference. The number of changed rows decides the outcome: a database error
 * is logged and rethrown as MesSystemException, zero rows raise MesCallFailedException with the
 * OBJECT_NOT_FOUND code, and otherwise a result carrying the inhibit id is returned.
 */
package com.jalderia.fabgui.inhibit.service;

import com.jalderia.fabgui.inhibit.data.InhibitUpdateOperationParameter;
import com.jalderia.fabgui.inhibit.data.SerializableSiViewUpdateResult;
import com.jalderia.fabgui.inhibit.util.Helper;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.server.db.DataSourceWork;
import com.jalderia.fabgui.services.api.InhibitService;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;
import com.jalderia.jcap.globalmesadapter.exception.MesSystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * The inhibit update (SiView's INHIBIT_UPDATE): sets the end time (if one is given), owner,
 * estimated release time and updated claim memo of an active inhibit, named by its id and object
 * reference, in the inhibit database.
 */
class InhibitUpdateService implements InhibitService {

	private static final Logger LOG = Logger.getLogger(InhibitUpdateService.class);

	private final DataSource dataSource;

	InhibitUpdateService(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public SerializableSiViewUpdateResult invokeUpdateInhibit(final InhibitUpdateOperationParameter param) throws MesCallFailedException,
			MesSystemException {
		int updated;
		try {
			updated = new DataSourceWork<Integer>(dataSource) {
				protected Integer execute(Connection con) throws SQLException {
					// COALESCE(NULLIF(?, ''), END_TIME) keeps the stored end time when the given
					// one is null or empty. The CANCEL_TIME IS NULL condition limits the update to
					// inhibits not yet cancelled.
					try (PreparedStatement ps = con.prepareStatement("UPDATE INHB_INHIBIT SET END_TIME = COALESCE(NULLIF(?, ''), END_TIME), "
							+ "INHIBIT_OWNER = ?, ESTIMATED_RELEASE_TIME = ?, UPDATED_CLAIM_MEMO = ?, CHANGE_TIME = ? "
							+ "WHERE INHIBIT_ID = ? AND INHIBIT_OBJ = ? AND CANCEL_TIME IS NULL")) {
						ps.setString(1, param.getEndtime());
						ps.setString(2, param.getInhibitOwner());
						ps.setString(3, param.getEstimatedReleaseTime());
						ps.setString(4, param.getClaimmemo());
						// CHANGE_TIME is stamped with the server's current time, formatted by
						// Helper.
						ps.setString(5, Helper.getformatedDate(new Date()));
						ps.setString(6, param.getInhibitId());
						// Without entity inhibit info or its id, this binds SQL NULL, and
						// INHIBIT_OBJ = NULL never matches. No row is updated and the call ends in
						// the not-found failure.
						ps.setString(7, param.getEntityInhibitInfo() == null || param.getEntityInhibitInfo().getInhibitID() == null ? null
								: param.getEntityInhibitInfo().getInhibitID().getStringifiedObjectReference());
						return ps.executeUpdate();
					}
				}
			}.run();
		} catch (SQLException e) {
			LOG.error("Update of inhibit " + param.getInhibitId() + " failed", e);
			throw new MesSystemException("Update of inhibit " + param.getInhibitId() + " failed", e);
		}
		// Zero means no uncancelled inhibit has both this id and this object reference.
		if (updated == 0) {
			throw new MesCallFailedException(String.valueOf(SiViewReturnCodes.OBJECT_NOT_FOUND), "no active inhibit " + param.getInhibitId());
		}
		SerializableSiViewUpdateResult result = new SerializableSiViewUpdateResult();
		result.setInhibitId(param.getInhibitId());
		return result;
	}
}
