package com.jalderia.fabgui.xfactor.util;

import com.jalderia.fabgui.xfactor.data.SMPLValue;
import com.jalderia.fabgui.xfactor.data.orm.FlowParam;
import com.jalderia.fabgui.xfactor.data.orm.LotTrackEntry;
import com.jalderia.fabgui.xfactor.data.orm.VirtualLotTrack;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * Rules of the operation due date (ODD) calculation shared by the server's calculation worker and
 * the client's virtual lot planning.
 */
public final class OddCalc {

	private OddCalc() {
	}

	/**
	 * A photo layer starts a new mask layer when it is set and is not the mask layer the flow is
	 * in already.
	 */
	public static boolean isNextPhotoLayer(String photoLayer, String currentMaskLayer) {
		// A blank photo layer never starts a layer. With a null current layer, any set photo layer
		// starts one.
		return StringUtils.isNotBlank(photoLayer) && !photoLayer.equals(currentMaskLayer);
	}

	/**
	 * The number of different mask layers the entries of a lot flow carry (entries without one
	 * don't count).
	 */
	public static int calculateMaskLayerCount(List<? extends LotTrackEntry> entries) {
		// The set counts each layer once, so a layer that appears again on later PDs adds nothing.
		Set<String> layers = new LinkedHashSet<>();
		if (entries != null) {
			for (LotTrackEntry entry : entries) {
				if (StringUtils.isNotBlank(entry.getMaskLayer())) {
					layers.add(entry.getMaskLayer());
				}
			}
		}
		return layers.size();
	}

	/**
	 * The raw cycle time of a PD in milliseconds, as the calculation worker counts it: the TCT for
	 * the wafer count scaled by the wafer sample rate; a skipped PD takes none, a sampled PD the TCT
	 * weighted by the PD sample rate. Without a sample value the PD counts as STAY.
	 */
	public static long calculateRawTct(FlowParam flowParam, SMPLValue sampleValue, long waferQuantity) {
		// The TCT is looked up for the rounded sampled wafer count, e.g. 25 wafers at a wafer
		// sample rate of 0.2 gives getTct(5).
		double tctSeconds = flowParam.getTct(Math.round(waferQuantity * flowParam.getWaferSampleRate()));
		SMPLValue smpl = sampleValue == null ? SMPLValue.STAY : sampleValue;
		switch (smpl) {
			case SKIP:
				tctSeconds = 0.0;
				break;
			case SMPL:
				tctSeconds = tctSeconds * flowParam.getPdSampleRate();
				break;
			default:
				break;
		}
		// Seconds become milliseconds, rounded. For example, a sampled PD with a 120 s TCT and a
		// PD sample rate of 0.25 gives 30 s, that is 30000 ms.
		return Math.round(tctSeconds * TimeUnit.SECONDS.toMillis(1));
	}

	/**
	 * The factor by which the raw cycle times of the flow are stretched so that, with the lag
	 * times and the CT adders (seconds) of the ODDs added, the flow takes the given cycle time.
	 * 1 when the flow has no raw cycle time.
	 */
	public static double calculateWaitTimeFactor(List<FlowParam> flowParams, List<VirtualLotTrack> odds,
			long cycleTimeInMillis, long waferQuantity) {
		Map<String, FlowParam> flowParamsByPdId = new HashMap<>();
		for (FlowParam flowParam : flowParams) {
			// One entry per PD ID; a later flow parameter with the same PD ID replaces an earlier
			// one.
			flowParamsByPdId.put(flowParam.getPdId(), flowParam);
		}
		double rawTctSum = 0.0;
		double fixedSum = 0.0;
		for (VirtualLotTrack odd : odds) {
			FlowParam flowParam = flowParamsByPdId.get(odd.getPdId());
			if (flowParam == null) {
				// An ODD whose PD has no flow parameter adds neither raw nor fixed time.
				continue;
			}
			rawTctSum += calculateRawTct(flowParam, odd.getSampleValue(), waferQuantity);
			fixedSum += (flowParam.getLagTime() + odd.getCtAdder()) * TimeUnit.SECONDS.toMillis(1);
		}
		// This also guards the division below; a flow whose PDs are all skipped gives 1.
		if (rawTctSum <= 0.0) {
			return 1.0;
		}
		// For example, a 10 day cycle time with 2 days fixed and 4 days raw gives 2.0. The result
		// falls below 1, or below 0, once the fixed times reach the cycle time.
		return (cycleTimeInMillis - fixedSum) / rawTctSum;
	}
}
