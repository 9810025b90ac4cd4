package com.jalderia.fabgui.xfactor.util;

import com.jalderia.fabgui.pfm.data.PFMEventObject;

/**
 * Times server-side calls of the plug-in and hands each measurement to the PFM service.
 */
public final class MonitorTool {

	private static final String APPLICATION = "XF";

	private MonitorTool() {
	}

	/**
	 * Starts a measurement, e.g. ("ODD", "calculateLot", lotId); the key is kept as additional
	 * information.
	 */
	public static PFMEventObject beginMeasurement(String category, String method, String key) {
		PFMEventObject po = new PFMEventObject(APPLICATION, category, method);
		// A null key is stored as empty text.
		po.setAddinfo(key == null ? "" : key);
		po.startMeasure();
		return po;
	}

	/**
	 * Ends the measurement and submits it to the PFM service.
	 */
	public static void endMeasurement(PFMEventObject po) {
		// null is ignored, so a finally block can end a measurement that never started.
		if (po != null) {
			po.endMeasureServer(true);
		}
	}
}
