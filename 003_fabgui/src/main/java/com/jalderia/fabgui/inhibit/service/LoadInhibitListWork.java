package com.jalderia.fabgui.inhibit.service;

import com.jalderia.fabgui.inhibit.data.LoadInhibitListWorkParameter;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;

import java.util.Date;

/**
 * The active inhibits for the inhibit list and overview: besides the common filters, those of one
 * of the equipments ("|"-separated expressions in the windows) and, with a time frame, those
 * changed within the last time frame milliseconds.
 */
class LoadInhibitListWork extends InhibitListWork<LoadInhibitListWorkParameter> {

	LoadInhibitListWork(LoadInhibitListWorkParameter param) {
		super(param, false);
	}

	@Override
	protected boolean accept(SerializableInhibit inh) {
		String[] equipments = param.getEquipments();
		// A null or empty array sets no equipment filter. Otherwise one matching entry is enough.
		boolean tool = equipments == null || equipments.length == 0;
		if (equipments != null) {
			for (String equipment : equipments) {
				tool |= isAll(equipment) || inh.isForMainTool(equipment.trim());
			}
		}
		if (!tool) {
			return false;
		}
		if (param.getTimeFrame() == null) {
			return true;
		}
		// The time frame is in milliseconds: 3,600,000 keeps inhibits changed in the last hour.
		// Inhibits with no change time are excluded whenever a frame is set.
		Date changed = siViewDate(inh.getChangetime());
		return changed != null && changed.getTime() >= System.currentTimeMillis() - param.getTimeFrame();
	}
}
