/*
 * Marks an open backup-operation request of one type as received, all within one database
 * transaction. The public receive opens a connection, turns off auto-commit and calls the private
 * receive. The private receive locks and checks the request row, then compares the handed-over
 * wafer IDs with the lot's stored wafers, and only after both checks updates the request and flags
 * its wafers. A SQLException or MesCallFailedException rolls every step back;
 * MesCallFailedException reaches the caller as it is, while SQL failures arrive wrapped in
 * MesSystemException with the lot and transaction ID.
 */
package com.jalderia.fabgui.stb.server;

import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.jcap.globalmesadapter.MesUser;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;
import com.jalderia.jcap.globalmesadapter.exception.MesSystemException;
import com.jalderia.jcap.globalsiview.unversioned.txbackupoper.BackupWafer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Receives a lot of an open backup-operation request of one type (a lot sent to this site for a
 * backup operation, or a lot returned from one): the request must be open and the wafers handed
 * over must be the request's wafers; then the request and its wafers are marked received by the
 * receiving user, with equipment, chamber and comment.
 */
class BackupRequestReceiver {

    /**
     * A request can be received only while its state column equals OPEN, and receiving sets it to
     * RECEIVED, so a second receipt of the same request fails the state check.
     */
    static final String STATE_OPEN = "OPEN";
    static final String STATE_RECEIVED = "RECEIVED";

    /** SiView's return code for an object in the wrong state. */
    static final String RC_INVALID_STATE = "1002";

    /**
     * FOR UPDATE locks the request row until commit or rollback, so two concurrent receipts of the
     * same lot and type cannot both read OPEN and both go on to update.
     */
    private static final String SELECT_REQUEST = "SELECT state FROM stb_backup_request WHERE lot_id = ? AND backup_type = ? FOR UPDATE";
    /**
     * Yields one row with two counts: every wafer stored for the lot, and those whose ID is in the
     * array bound to the first parameter.
     */
    private static final String COUNT_WAFERS = "SELECT COUNT(*), COUNT(*) FILTER (WHERE wafer_id = ANY (?)) FROM stb_backup_wafer WHERE lot_id = ?";
    /**
     * received_time comes from the database clock, not from the calling machine.
     */
    private static final String UPDATE_REQUEST = "UPDATE stb_backup_request SET state = ?, received_by = ?, received_time = CURRENT_TIMESTAMP, "
            + "equipment_id = ?, chamber_id = ?, claim_memo = ? WHERE lot_id = ?";
    private static final String UPDATE_WAFERS = "UPDATE stb_backup_wafer SET received = TRUE WHERE lot_id = ?";

    private final RuntimeParameter runtime;
    private final String backupType;

    BackupRequestReceiver(RuntimeParameter runtime, String backupType) {
        this.runtime = runtime;
        this.backupType = backupType;
    }

    void receive(String transactionID, MesUser receiver, String lotID, String equipmentID, String chamberID, String comments,
            List<BackupWafer> backupWafers) throws MesSystemException, MesCallFailedException {
        try (Connection connection = PlugInSupport.connection(runtime)) {
            // With auto-commit off, both checks and both updates commit or roll back together, and
            // the row lock from SELECT_REQUEST is held until then.
            connection.setAutoCommit(false);
            try {
                receive(connection, receiver, lotID, equipmentID, chamberID, comments, backupWafers);
                connection.commit();
            } catch (SQLException | MesCallFailedException e) {
                // Rolling back before rethrowing means a failed check or update leaves nothing
                // applied; try-with-resources then closes the connection.
                connection.rollback();
                throw e;
            }
        } catch (SQLException e) {
            // Only SQL failures land here, including one thrown by rollback;
            // MesCallFailedException is not caught by this clause and propagates unchanged.
            throw new MesSystemException("backup request " + lotID + " (tx " + transactionID + "): " + e.getMessage(), e);
        }
    }

    private void receive(Connection connection, MesUser receiver, String lotID, String equipmentID, String chamberID, String comments,
            List<BackupWafer> backupWafers) throws SQLException, MesCallFailedException {
        try (PreparedStatement select = connection.prepareStatement(SELECT_REQUEST)) {
            select.setString(1, lotID);
            select.setString(2, backupType);
            try (ResultSet rs = select.executeQuery()) {
                // Fails when no row exists for the lot and type, or when its state is anything but
                // OPEN, for example RECEIVED after an earlier receipt.
                if (!rs.next() || !STATE_OPEN.equals(rs.getString(1))) {
                    throw new MesCallFailedException(RC_INVALID_STATE, "no open " + backupType + " backup request for lot " + lotID);
                }
            }
        }
        try (PreparedStatement count = connection.prepareStatement(COUNT_WAFERS)) {
            // All handed-over wafer IDs go in as one varchar array, so a single parameter serves
            // any number of wafers.
            count.setArray(1, connection.createArrayOf("varchar", backupWafers.stream().map(BackupWafer::getWaferId).toArray()));
            count.setString(2, lotID);
            try (ResultSet rs = count.executeQuery()) {
                // An aggregate without GROUP BY always returns exactly one row, so the result of
                // next() is not checked.
                rs.next();
                // Both counts must equal the list size. The first rules out stored wafers that
                // were not handed over; the second rules out handed-over IDs that do not belong to
                // the lot. Example: a lot of 25 wafers with 24 handed over gives 25 and 24 and
                // fails, and 25 IDs including a duplicate give a match count of 24 and fail. An
                // empty list passes only for a lot with no stored wafers.
                if (rs.getInt(1) != backupWafers.size() || rs.getInt(2) != backupWafers.size()) {
                    throw new MesCallFailedException(RC_INVALID_STATE, "lot " + lotID + " has " + rs.getInt(1) + " wafers, "
                            + rs.getInt(2) + " of the " + backupWafers.size() + " handed over are among them");
                }
            }
        }
        try (PreparedStatement update = connection.prepareStatement(UPDATE_REQUEST)) {
            update.setString(1, STATE_RECEIVED);
            update.setString(2, receiver.getUserId());
            update.setString(3, equipmentID);
            update.setString(4, chamberID);
            update.setString(5, comments);
            update.setString(6, lotID);
            update.executeUpdate();
        }
        // Flags every wafer of the lot; the count check has already shown that these are exactly
        // the handed-over wafers.
        try (PreparedStatement update = connection.prepareStatement(UPDATE_WAFERS)) {
            update.setString(1, lotID);
            update.executeUpdate();
        }
    }
}
