/*
 * Turns the key/value entries returned by the lot shipping availability call into log text and
 * into a flat MRBObject array. Each entry pairs a lot key with an array of MRBLotReport. The
 * string methods nest each report's text inside its entry's text. The array conversion hands each
 * entry to the single-entry conversion and joins the resulting lists in input order. The private
 * constructor leaves the static methods as the only way to use the class.
 */
package com.jalderia.fabgui.shipping.common.data.webservices.webmrb.utils;

import com.jalderia.fabgui.shipping.common.data.MRBObject;
import com.jalderia.fabgui.shipping.common.data.webservices.webmrb.ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur;
import com.jalderia.fabgui.shipping.common.data.webservices.webmrb.MRBLotReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for MRB readers
 */
public final class MRBHelper {

	/**
	 * Helper method to show human readable string for MRBLotReportSyc7BmurKeyValue.
	 *
	 * @param lotReportKVs
	 *                     [in]; {@code .Length >= 0}
	 * @return Helper method to show human readable string for MRBLotReportSyc7BmurKeyValue.
	 */
	public static String lotReportKVArrayToString(ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur[] lotReportKVs) {
		StringBuilder b = new StringBuilder("MRBLotReportKeyValueArray[");
		// A null array or a null entry throws NullPointerException. An empty array yields
		// "MRBLotReportKeyValueArray[]". Entries are appended back to back with no separator
		// between them.
		for (ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur lotReportKV : lotReportKVs) {
			b.append("[key=").append(lotReportKV.getKey());
			b.append(", value=").append(lotReportToString(lotReportKV.getValue()));
			b.append("]");
		}
		return b.append("]").toString();
	}

	/**
	 * Helper method to show human readable string for an MRBLotReport array.
	 *
	 * @param lotReports
	 *                   [in]; may be {@code null}
	 */
	public static String lotReportToString(MRBLotReport[] lotReports) {
		// A null array gives the text "null". A null element inside the array is shown as
		// "MRBLotReport[null]" rather than being skipped.
		if (lotReports == null) {
			return "null";
		}
		StringBuilder b = new StringBuilder("[");
		for (int i = 0; i < lotReports.length; i++) {
			MRBLotReport lotReport = lotReports[i];
			// The separator goes only before the second and later reports, so two reports give
			// "[MRBLotReport[...], MRBLotReport[...]]".
			if (i > 0) {
				b.append(", ");
			}
			b.append("MRBLotReport[");
			if (lotReport == null) {
				b.append("null");
			} else {
				b.append("MRBNo=").append(lotReport.getMRBNo());
				b.append(", MRBCategory=").append(lotReport.getMRBCategory());
				b.append(", MRBSubCategory=").append(lotReport.getMRBSubCategory());
				b.append(", MRBOwnerID=").append(lotReport.getMRBOwnerID());
				b.append(", MRBOwnerName=").append(lotReport.getMRBOwnerName());
				b.append(", MRB_ID=").append(lotReport.getMRB_ID());
				b.append(", lotId=").append(lotReport.getLotID());
				b.append(", module=").append(lotReport.getModule());
				b.append(", status=").append(lotReport.getStatus());
				b.append(", statusID=").append(lotReport.getStatusID());
				b.append(", isShippable=").append(lotReport.getIsShippable());
			}
			b.append("]");
		}
		return b.append("]").toString();
	}

	/**
	 * Helper method to convert (ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur[]) to DTO
	 *
	 * @param lotReportKVs
	 *                     [in]; {@code .Length >= 0}
	 * @throws NullPointerException
	 */
	public static MRBObject[] convertToDtoList(ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur[] lotReportKVs) {
		List<MRBObject> resultList = new ArrayList<>();

		// A null array or null entry throws NullPointerException. The DTOs of the first entry come
		// first, then those of the next entry.
		for (ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur lotReportKV : lotReportKVs) {

			resultList.addAll(convertToDtoList(lotReportKV));
		}

		// Passing a zero-length array lets toArray allocate one of the right size. An empty input
		// gives an empty array.
		return resultList.toArray(new MRBObject[0]);
	}

	/**
	 * Helper method to convert MRBLotReportSyc7BmurKeyValue to DTO
	 *
	 * @param lotReportKV
	 *                    [in]; must be != {@code null}
	 * @throws NullPointerException
	 */
	public static List<MRBObject> convertToDtoList(ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur lotReportKV) {

		List<MRBObject> resultList = new ArrayList<>();

		// The entry's key becomes the lot id of every DTO built from this entry, whatever lot id
		// the reports carry.
		String lotId = lotReportKV.getKey();
		MRBLotReport[] lotReports = lotReportKV.getValue();

		// A null report array or null reports are skipped, so an entry can add zero DTOs.
		if (lotReports != null) {

			for (MRBLotReport lotReport : lotReports) {

				if (lotReport != null) {
					MRBObject dto = new MRBObject();
					dto.setLotid(lotId);
					dto.setId(lotReport.getMRB_ID());
					dto.setName(lotReport.getMRBNo());
					dto.setOwnerId(lotReport.getMRBOwnerID());
					dto.setNewOwner(lotReport.getMRBOwnerName());
					dto.setModule(lotReport.getModule());
					dto.setLossCode(lotReport.getMRBCategory());
					dto.setFineLossCode(lotReport.getMRBSubCategory());
					// When the status id is null, drlevel is left unset instead of being given
					// null.
					if (lotReport.getStatusID() != null) {
						dto.setDrlevel(lotReport.getStatusID());
					}
					dto.setStatus(lotReport.getStatus());

					// True maps to "SHIPPABLE" and false to "NOT SHIPPABLE".
					if (lotReport.getIsShippable()) {
						dto.setShippable("SHIPPABLE");
					} else {
						dto.setShippable("NOT SHIPPABLE");
					}

					resultList.add(dto);
				}
			}
		}

		return resultList;
	}

	private MRBHelper() {
		super();
	}
}
