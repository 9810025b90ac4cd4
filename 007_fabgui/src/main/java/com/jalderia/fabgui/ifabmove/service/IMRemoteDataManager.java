/*
 * Connects the inter-fab move screens to the MES and to the history table im_history. Lot and
 * carrier reads go through LotCtrlRequest, with either the caller's credentials or the plug-in's
 * own SiView user; lotData builds a LotData from the lot info and the lot's TargetLocation script
 * parameter. _setPriority and _setFacilityMove change the lot in the MES first and then call
 * record, so each history row follows a change the MES accepted. _getStatusData reads those rows
 * back through wildcard filters, and facilities come from a semicolon-separated setting.
 */
package com.jalderia.fabgui.ifabmove.service;

import com.jalderia.fabgui.ifabmove.IMConstants;
import com.jalderia.fabgui.ifabmove.InterFabMoveConfigurationKeys;
import com.jalderia.fabgui.ifabmove.data.CarrierData;
import com.jalderia.fabgui.ifabmove.data.HistoryFilter;
import com.jalderia.fabgui.ifabmove.data.LotData;
import com.jalderia.fabgui.ifabmove.data.ProcessData;
import com.jalderia.fabgui.ifabmove.data.TargetLocation;
import com.jalderia.fabgui.lotctrl.mes.LotCtrlRequest;
import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.lotctrl.server.Wildcard;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxUserParameterValueChangeReq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotExternalPriorityChangeReq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotInfoInq;
import com.jalderia.fabgui.mes.siview.transaction.TxUserParameterValueInq;
import com.jalderia.fabgui.mes.siview.transaction.data.LotExtPrty;
import com.jalderia.fabgui.mes.siview.transaction.data.LotInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.LotListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.UserParameterValue;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * Server side of the inter-fab move service (IM.Service.InterFabMove): lots and carriers from the
 * MES; the target facility of a lot is its script parameter TargetLocation
 * ("facility;pd;duration;requestor;blocked;batchID"); every move and priority change is recorded
 * in the table im_history.
 */
public class IMRemoteDataManager extends AbstractRemoteService implements IMRemoteDataInterface, IMConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(IMRemoteDataManager.class);

    /**
     * Passed to the user parameter inquiry and change transactions together with a lot id.
     */
    private static final String LOT = "Lot";

    private final InterFabMoveConfigurationKeys keys = new InterFabMoveConfigurationKeys();

    public IMRemoteDataManager(RuntimeParameter runtime) throws RemoteException {
        super(runtime);
    }

    public String _getServiceName() throws RemoteException {
        return SERVICE_IM;
    }

    @Override
    public int _getServiceVersion() throws RemoteException {
        // must equal IMDataManager.getServiceVersion()
        return 1;
    }

    /**
     * A new request is built on each call; none is kept in a field.
     */
    private LotCtrlRequest mes(String user, String password) {
        return new LotCtrlRequest(getRuntime(), user, password);
    }

    /** The MES request of the plug-in's SiView user (settings User and Password). */
    private LotCtrlRequest mes() {
        return mes(getRuntime().getRuntimeString(keys.SIVIEW_USER.getPropertyName()),
                getRuntime().getRuntimeString(keys.SIVIEW_PASSWORD.getPropertyName()));
    }

    public CarrierData _getCarrierData(String user, String password, String theCarrierName) throws RemoteException, UIException {
        LotCtrlRequest mes = mes(user, password);
        // The carrier name is trimmed for the lookup and for the returned CarrierData; a carrier
        // with no lots is reported as not found.
        String[] lotIds = mes.getLotsInCarrier(theCarrierName.trim());
        if (lotIds.length == 0) {
            throw new ServiceExecutionException(SERVICE_IM, "Carrier " + theCarrierName + " not found");
        }
        CarrierData carrier = new CarrierData(theCarrierName.trim());
        LotData[] lots = new LotData[lotIds.length];
        for (int i = 0; i < lots.length; i++) {
            lots[i] = lotData(mes, lotIds[i]);
            // Each lot gets a link back to the carrier, and the carrier gets the array after the
            // loop.
            lots[i].setCarrierData(carrier);
        }
        carrier.setLotList(lots);
        return carrier;
    }

    public LotData _getLotData(String theLotName) throws RemoteException, UIException {
        return lotData(mes(), theLotName.trim());
    }

    public String _getCarrierForLot(String theLotName) throws RemoteException, UIException {
        // Takes the first matching entry; a lot without a carrier gives an empty string.
        LotListAttributes[] lots = mes().getLotList(theLotName.trim(), "", "", "");
        if (lots.length == 0) {
            throw new ServiceExecutionException(SERVICE_IM, "Lot " + theLotName + " not found");
        }
        return lots[0].getCarrierID() == null ? "" : lots[0].getCarrierID().getIdentifier();
    }

    public void _setPriority(String user, String password, LotData theLot, String theClaimMemo, boolean reQueue)
            throws RemoteException, UIException {
        LotCtrlRequest mes = mes(user, password);
        // The priority change runs under the caller's credentials for the single lot, with the
        // priority already set in theLot; the history row is written only after it, with an empty
        // carrier id.
        mes.runChecked(new TxLotExternalPriorityChangeReq(mes.getUser(),
                new LotExtPrty[] { new LotExtPrty(theLot.getPriority(), LotCtrlRequest.oid(theLot.getLotID())) }, true, theClaimMemo),
                theLot.getLotID());
        record(user, "", theLot, theClaimMemo);
    }

    /**
     * Sets (or, for a lot to reset, removes) the target location of each selected lot of the
     * carriers and records the move.
     */
    public void _setFacilityMove(String user, String password, CarrierData[] theWipList, String theClaimMemo, boolean reQueue)
            throws RemoteException, UIException {
        LotCtrlRequest mes = mes(user, password);
        for (CarrierData carrier : theWipList) {
            for (LotData lot : carrier.getLotList()) {
                // Unselected lots are neither changed nor recorded.
                if (!lot.isSelected()) {
                    continue;
                }
                UserParameterValue parameter;
                if (lot.isDoReset()) {
                    // A reset writes an empty value for the target location parameter.
                    parameter = new UserParameterValue(3, "STRING", "", "", "", true, EP_SCRIPTPARAM_TGT_LOC);
                } else {
                    // Builds the six fields in TargetLocation order, joined by TGT_LOCATION_DELIM:
                    // facility, PD, duration, the acting user, 1 or 0 for blocked, and the batch
                    // id or an empty string; e.g. facility F2, PD P100, duration 12, blocked and
                    // no batch give F2, P100, 12, the user, 1 and an empty last field.
                    String value = lot.getFacility() + TGT_LOCATION_DELIM + lot.getPDID() + TGT_LOCATION_DELIM + lot.getDuration()
                            + TGT_LOCATION_DELIM + user + TGT_LOCATION_DELIM + (lot.isBlocked() ? "1" : "0") + TGT_LOCATION_DELIM
                            + (lot.getBatchID() == null ? "" : lot.getBatchID());
                    parameter = new UserParameterValue(2, "STRING", "", "", value, true, EP_SCRIPTPARAM_TGT_LOC);
                }
                // Lots are changed and recorded one at a time; if a call for a later lot throws,
                // the lots handled before it stay changed and recorded, as nothing is undone.
                mes.runChecked(new AMD_TxUserParameterValueChangeReq(mes.getUser(), LOT, lot.getLotID(),
                        new UserParameterValue[] { parameter }), lot.getLotID());
                // A lot's own claim memo wins; a null or empty one falls back to the memo given
                // for the whole move.
                record(user, carrier.getCarrierID(), lot, lot.getClaimMemo() == null || lot.getClaimMemo().isEmpty() ? theClaimMemo
                        : lot.getClaimMemo());
            }
        }
    }

    /** The moves and priority changes of the filter's period (newest first, at most MaxHistoryRows). */
    public ProcessData[] _getStatusData(HistoryFilter theFilter) throws RemoteException, UIException {
        List<ProcessData> result = new ArrayList<ProcessData>();
        // The limit counts rows that pass the filters, since only those are added to result.
        int maxRows = getRuntime().getRuntimeNumber(keys.MAX_HISTORY_ROWS.getPropertyName());
        try (Connection c = PlugInSupport.connection(getRuntime());
                PreparedStatement s = c.prepareStatement("SELECT id, event_time, user_id, carrier_id, lot_id, facility, blocked, duration, "
                        + "priority, pd_id, batch_id, claim_memo, main_pd, quantity, oper_number, oper_name FROM im_history WHERE event_time >= ? "
                        + "ORDER BY event_time DESC, id DESC")) {
            // The period is subtracted in milliseconds from the current time, so only events at or
            // after that instant are read, newest first.
            s.setTimestamp(1, new Timestamp(System.currentTimeMillis() - theFilter.getPeriod()));
            try (ResultSet rs = s.executeQuery()) {
                // Filtering happens in Java on each row, so rows are read until maxRows matches
                // are collected or the rows run out.
                while (rs.next() && result.size() < maxRows) {
                    // The blocked flag becomes "1" or "0" so the filter's blocking pattern can
                    // match it like the text columns.
                    String blocked = rs.getBoolean(7) ? "1" : "0";
                    if (!Wildcard.matches(theFilter.getUser(), rs.getString(3)) || !Wildcard.matches(theFilter.getCarrierID(), rs.getString(4))
                            || !Wildcard.matches(theFilter.getLotID(), rs.getString(5)) || !Wildcard.matches(theFilter.getFacility(), rs.getString(6))
                            || !Wildcard.matches(theFilter.getBlocking(), blocked)) {
                        continue;
                    }
                    ProcessData data = new ProcessData(rs.getTimestamp(2).getTime(), rs.getString(3));
                    data.setHistoryID(rs.getLong(1));
                    CarrierData carrier = new CarrierData(rs.getString(4));
                    LotData lot = new LotData(rs.getString(5));
                    lot.setFacility(rs.getString(6));
                    lot.setBlocked(rs.getBoolean(7));
                    lot.setDuration(rs.getInt(8));
                    // Duration is in hours: the due time is the event time plus duration times
                    // 3600000 ms, e.g. 12 hours after an event at 08:00 gives 20:00; zero or less
                    // gives a due time of 0.
                    lot.setDueTime(rs.getInt(8) > 0 ? rs.getTimestamp(2).getTime() + rs.getInt(8) * 3600000L : 0);
                    lot.setPriority(rs.getInt(9));
                    lot.setPDID(rs.getString(10));
                    lot.setBatchID(rs.getString(11));
                    lot.setMainPDID(rs.getString(13));
                    lot.setQuantity(rs.getInt(14));
                    lot.setOperNumber(rs.getString(15));
                    lot.setOperName(rs.getString(16));
                    lot.setCarrierData(carrier);
                    // Every history row gets its own carrier holding just this lot, so rows of one
                    // carrier are not grouped.
                    carrier.setLotList(new LotData[] { lot });
                    data.setCarrierData(carrier);
                    data.setLotData(lot);
                    data.setClaimMemo(rs.getString(12));
                    result.add(data);
                }
            }
        } catch (SQLException e) {
            LOG.error("_getStatusData", e);
            throw new ServiceExecutionException(SERVICE_IM, "Database error: " + e.getMessage(), e);
        }
        return result.toArray(new ProcessData[0]);
    }

    public TreeSet<String> _getFacilites() throws RemoteException, UIException {
        // Splits the setting at semicolons with any spaces around them; the TreeSet sorts the
        // names and drops duplicates, e.g. "F2 ; F1;F2" gives F1, F2.
        return new TreeSet<String>(Arrays.asList(getRuntime().getRuntimeString(keys.FACILITIES.getPropertyName()).split(" *; *")));
    }

    // ------------------------------------------------------------------ helpers

    /** The lot as the MES knows it, with the target location of its script parameter. */
    private static LotData lotData(LotCtrlRequest mes, String lotId) throws ServiceExecutionException {
        // Asks the MES for the single lot and uses the first LotInfo; its operation and basic info
        // supply route, operation and wafer count.
        TxLotInfoInq info = mes.runChecked(new TxLotInfoInq(mes.getUser(), new String[] { lotId }, true, false, false, false, true, false,
                false, false, false, false, false, false, false, false, false), lotId);
        LotInfo lot = info.getLotInfo()[0];
        LotData data = new LotData(lotId);
        data.setMainPDID(lot.getStrLotOperationInfo().getRouteID().getIdentifier());
        data.setOperNumber(lot.getStrLotOperationInfo().getOperationNumber());
        data.setOperName(lot.getStrLotOperationInfo().getOperationName());
        // A lot without an operation id gets an empty PD id instead of null.
        data.setPDID(lot.getStrLotOperationInfo().getOperationID() == null ? "" : lot.getStrLotOperationInfo().getOperationID().getIdentifier());
        data.setQuantity(lot.getStrLotBasicInfo().getTotalWaferCount());
        try {
            data.setPriority(Integer.parseInt(lot.getStrLotBasicInfo().getExternalPriority()));
        } catch (NumberFormatException e) {
            // A missing or non-numeric external priority is shown as -1.
            data.setPriority(-1);
        }
        TxUserParameterValueInq parameters = mes.runChecked(new TxUserParameterValueInq(mes.getUser(), LOT, lotId), lotId);
        // A null parameter array is treated as empty; if several parameters carry the target
        // location name, the values of the last one stay.
        for (UserParameterValue parameter : parameters.getParameters() == null ? new UserParameterValue[0] : parameters.getParameters()) {
            if (EP_SCRIPTPARAM_TGT_LOC.equals(parameter.getParameterName())) {
                TargetLocation target = new TargetLocation();
                target.parseValues(parameter.getValue());
                data.setFacility(target.getFacility());
                data.setBlocked("1".equals(target.getBlocked()));
                data.setBatchID(target.getBatchID());
                try {
                    // A duration that is not a number leaves 0.
                    data.setDuration(Integer.parseInt(target.getDuration()));
                } catch (NumberFormatException e) {
                    data.setDuration(0);
                }
            }
        }
        return data;
    }

    private void record(String user, String carrierId, LotData lot, String claimMemo) throws ServiceExecutionException {
        // CURRENT_TIMESTAMP takes the event time from the database clock, while _getStatusData
        // compares it with a Timestamp from this server's clock.
        try (Connection c = PlugInSupport.connection(getRuntime());
                PreparedStatement s = c.prepareStatement("INSERT INTO im_history (event_time, user_id, carrier_id, lot_id, facility, blocked, "
                        + "duration, priority, pd_id, batch_id, claim_memo, main_pd, quantity, oper_number, oper_name) "
                        + "VALUES (CURRENT_TIMESTAMP, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            s.setString(1, user);
            s.setString(2, carrierId);
            s.setString(3, lot.getLotID());
            // A reset is recorded with an empty facility, whatever the lot still carries.
            s.setString(4, lot.isDoReset() ? "" : lot.getFacility());
            s.setBoolean(5, lot.isBlocked());
            s.setInt(6, lot.getDuration());
            s.setInt(7, lot.getPriority());
            s.setString(8, lot.getPDID());
            s.setString(9, lot.getBatchID());
            s.setString(10, claimMemo);
            s.setString(11, lot.getMainPDID());
            s.setInt(12, lot.getQuantity());
            s.setString(13, lot.getOperNumber());
            s.setString(14, lot.getOperName());
            s.executeUpdate();
        } catch (SQLException e) {
            LOG.error("record", e);
            // record runs after the MES change, so this message tells the user the change itself
            // went through.
            throw new ServiceExecutionException(SERVICE_IM, "The MES took the change, but it could not be recorded: " + e.getMessage(), e);
        }
    }
}
