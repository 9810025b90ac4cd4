/*
 * Loads inhibit lists from the database for the filter windows. execute reads every inhibit row of
 * one state, active (no cancel time) or history (with a cancel time), and attaches the entities
 * and sub lot types by id. It then keeps the inhibits that pass both acceptCommon and the
 * subclass's accept. A subclass supplies accept and picks the state through the constructor, and
 * the static date helpers serve its time filters.
 */
package com.jalderia.fabgui.inhibit.service;

import com.jalderia.fabgui.inhibit.data.LoadInhibitListParameter;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibitEntity;
import com.jalderia.fabgui.inhibit.util.ExpressionMatcher;
import com.jalderia.fabgui.location.api.LocationService;
import com.jalderia.fabgui.server.db.DataSourceWork;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the active inhibits (or, for the history, the cancelled ones) with their entities and sub
 * lot types and keeps those that pass the filters of the parameter: an empty or "*" filter lets
 * every inhibit pass, the others may use the "*" wildcard.
 */
abstract class InhibitListWork<P extends LoadInhibitListParameter> extends DataSourceWork<List<SerializableInhibit>> {

	/** The format of the time stamps the filter panels send. */
	static final String FILTER_DATE_FORMAT = "yyyy-MM-dd HH.mm.ss";

	/** The leading part (to the second) of SiView's time stamps, e.g. "2024-01-31-13.05.00.123000". */
	static final String SIVIEW_DATE_FORMAT = "yyyy-MM-dd-HH.mm.ss";

	/**
	 * Besides the filters, the parameter supplies the data source and the location service.
	 */
	protected final P param;

	/**
	 * True selects cancelled inhibits, false active ones.
	 */
	private final boolean history;

	InhibitListWork(P param, boolean history) {
		super(param.getDataSource());
		this.param = param;
		this.history = history;
	}

	@Override
	protected List<SerializableInhibit> execute(Connection con) throws SQLException {
		// Keyed by id so that entity and sub lot rows can find their inhibit. The LinkedHashMap
		// keeps the query order: newest change first, ties broken by id.
		Map<String, SerializableInhibit> inhibits = new LinkedHashMap<String, SerializableInhibit>();
		try (PreparedStatement ps = con.prepareStatement("SELECT INHIBIT_ID, INHIBIT_OBJ, OWNER_ID, START_TIME, END_TIME, CHANGE_TIME, "
				+ "REASON_CODE, CLAIM_MEMO, INHIBIT_OWNER, ESTIMATED_RELEASE_TIME, UPDATED_CLAIM_MEMO, CANCEL_REASON_CODE, "
				+ "CANCEL_CLAIM_MEMO, CANCEL_TIME, CANCEL_USER FROM INHB_INHIBIT WHERE CANCEL_TIME IS " + (history ? "NOT NULL" : "NULL")
				+ " ORDER BY CHANGE_TIME DESC, INHIBIT_ID"); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				SerializableInhibit inh = new SerializableInhibit();
				inh.setInhibitId(rs.getString(1));
				inh.setInhibitObj(rs.getString(2));
				inh.setOwner(rs.getString(3));
				inh.setStarttime(rs.getString(4));
				inh.setEndtime(rs.getString(5));
				inh.setChangetime(rs.getString(6));
				inh.setReasoncode(rs.getString(7));
				inh.setClaimmemo(rs.getString(8));
				inh.setInhibitOwner(rs.getString(9));
				inh.setEstimatedReleaseTime(rs.getString(10));
				inh.setUpdatedClaimmemo(rs.getString(11));
				inh.setCancelRC(rs.getString(12));
				inh.setCancelClaimmemo(rs.getString(13));
				inh.setCancelTimestamp(rs.getString(14));
				inh.setCancelUser(rs.getString(15));
				inhibits.put(inh.getInhibitId(), inh);
			}
		}
		try (PreparedStatement ps = con.prepareStatement("SELECT INHIBIT_ID, CLASS_NAME, SEQ_NO, ENTITY_ID, ENTITY_ATTRIB, PD_ID "
				+ "FROM INHB_INHIBIT_ENTITY ORDER BY INHIBIT_ID, SEQ_NO"); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				// Rows of inhibits that were not loaded, such as those of the other state, are
				// skipped. The ORDER BY adds entities in SEQ_NO order.
				SerializableInhibit inh = inhibits.get(rs.getString(1));
				if (inh != null) {
					inh.getEntities().add(new SerializableInhibitEntity(rs.getString(2), rs.getInt(3), rs.getString(4), rs.getString(5), rs.getString(6)));
				}
			}
		}
		try (PreparedStatement ps = con.prepareStatement("SELECT INHIBIT_ID, SUBLOT_TYPE FROM INHB_INHIBIT_SUBLOT ORDER BY INHIBIT_ID, SUBLOT_TYPE");
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				SerializableInhibit inh = inhibits.get(rs.getString(1));
				if (inh != null) {
					inh.getSublots().add(rs.getString(2));
				}
			}
		}
		List<SerializableInhibit> result = new ArrayList<SerializableInhibit>();
		for (SerializableInhibit inh : inhibits.values()) {
			// accept is only asked for inhibits that pass acceptCommon.
			if (acceptCommon(inh) && accept(inh)) {
				result.add(inh);
			}
		}
		return result;
	}

	/** The filters of the special parameter. */
	protected abstract boolean accept(SerializableInhibit inh);

	/**
	 * Every filter that is set must pass. The reason code must be equal after trimming. The user
	 * expression may match either the owner or the inhibit owner; for example, "AB*" lets an
	 * inhibit pass if either name starts with "AB". Module and work area become tool lists from
	 * the location service. All other filters go to the inhibit's own isFor methods.
	 */
	private boolean acceptCommon(SerializableInhibit inh) {
		if (!isAll(param.getReasonCode()) && !param.getReasonCode().trim().equals(inh.getReasoncode())) {
			return false;
		}
		if (!isAll(param.getUser())) {
			ExpressionMatcher user = new ExpressionMatcher(param.getUser().trim());
			if (!(inh.getOwner() != null && user.matches(inh.getOwner())) && !(inh.getInhibitOwner() != null && user.matches(inh.getInhibitOwner()))) {
				return false;
			}
		}
		return (isAll(param.getModule()) || isAtTool(inh, param.getLocationService().getEntitiesOfModul(param.getModule().trim())))
				&& (isAll(param.getWorkArea()) || isAtTool(inh, param.getLocationService().getEntitiesOfLocations(param.getWorkArea().trim())))
				&& (isAll(param.getPdId()) || inh.isForPD(param.getPdId().trim()))
				&& (isAll(param.getChamber()) || inh.isForSubTool(param.getChamber().trim()))
				&& (isAll(param.getRecipe()) || inh.isForRecipe(param.getRecipe().trim()))
				&& (isAll(param.getReticle()) || inh.isForReticle(param.getReticle().trim()))
				&& (isAll(param.getFixture()) || inh.isForFixture(param.getFixture().trim()))
				&& (isAll(param.getFixtureGroup()) || inh.isForFixtureGroup(param.getFixtureGroup().trim()))
				&& (isAll(param.getProductGroup()) || inh.isForProductGroup(param.getProductGroup().trim()))
				&& (isAll(param.getProduct()) || inh.isForProduct(param.getProduct().trim()))
				&& (isAll(param.getRoute()) || inh.isForRoute(param.getRoute().trim()))
				&& (isAll(param.getOperationNumber()) || inh.isForOperationNumber(param.getOperationNumber().trim()))
				&& (isAll(param.getReticleGroup()) || inh.isForReticalGroup(param.getReticleGroup().trim()))
				&& (isAll(param.getTechnology()) || inh.isForTechnology(param.getTechnology().trim()))
				&& (isAll(param.getLogicalRecipe()) || inh.isForLogicalRecipe(param.getLogicalRecipe().trim()));
	}

	/** True if one of the inhibit's tools or chambers belongs to one of the tools. */
	private static boolean isAtTool(SerializableInhibit inh, String[] tools) {
		List<String> toolList = Arrays.asList(tools);
		for (SerializableInhibitEntity entity : inh.getEntities()) {
			if (("Equipment".equals(entity.getClassname()) || "Chamber".equals(entity.getClassname())) && toolList.contains(entity.getEntityId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Null, blank and "*" all mean no filter.
	 */
	static boolean isAll(String value) {
		return value == null || value.trim().length() == 0 || "*".equals(value.trim());
	}

	/** A SiView time stamp of the database (to the second), or null if there is none. */
	static Date siViewDate(String value) {
		try {
			return value == null || value.trim().length() < SIVIEW_DATE_FORMAT.length() ? null
					: new SimpleDateFormat(SIVIEW_DATE_FORMAT).parse(value.trim().substring(0, SIVIEW_DATE_FORMAT.length()));
		} catch (ParseException e) {
			return null;
		}
	}

	/** A time stamp of a filter panel, or null if none is set. */
	static Date filterDate(String value) {
		try {
			return value == null || value.trim().length() == 0 ? null : new SimpleDateFormat(FILTER_DATE_FORMAT).parse(value.trim());
		} catch (ParseException e) {
			throw new IllegalArgumentException("Bad time stamp " + value, e);
		}
	}

	/** True if the date lies within from .. to (unset bounds are open); a missing date passes only without bounds. */
	static boolean within(Date date, Date from, Date to) {
		if (from == null && to == null) {
			return true;
		}
		return date != null && (from == null || !date.before(from)) && (to == null || !date.after(to));
	}
}
