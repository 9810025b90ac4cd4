/*
 * Loads sampling approval rules from a CSV file once and caches them in a static list; later calls
 * return that list whatever path they pass. getApprovalRules checks that all four required header
 * columns exist, then readFileData walks each record and keeps only rows whose process type,
 * process layer, approver group and threshold all pass their checks. Group existence is looked up
 * through an LDAP-backed SamplingApproverGroupsImpl, and the answers are remembered in static
 * white and black lists, so each distinct group name is queried at most once. The entry point is
 * synchronized, so concurrent first calls cannot parse the file twice.
 */
package com.jalderia.fabgui.sampling.service;

import com.csvreader.CsvReader;
import com.jalderia.fabgui.sampling.data.LdapContextTO;
import com.jalderia.fabgui.sampling.data.SamplingApprovalRule;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Factory class to retrieve the {@link SamplingApprovalRule}s configured in the provided
 * configuration file.
 */
public final class ConfigurationFileParser {
	private static final Logger LOG =
	    Logger.getLogger(ConfigurationFileParser.class);

	/**
	 * Header names are compared with String equality, so case and spelling must match exactly;
	 * column order and extra columns do not matter.
	 */
	private static final String HEADER_PTYPE = "ProcessTypeWfrSelection";
	private static final String HEADER_PLYER = "ProcessLayer";
	private static final String HEADER_THRSHLD = "sampling_threshold";
	private static final String HEADER_GRPNME = "approver";

	/**
	 * Stays null until the first call with a non-null path; after that, the same list is returned
	 * for every call.
	 */
	private static List<SamplingApprovalRule> samplingApprovalRules = null;
	/**
	 * Keyed by the line where an unknown group was first seen; lookups consult only the values.
	 */
	private static final Map<Integer, String> BLACKLIST =
	    new HashMap<Integer, String>();
	private static final List<String> WHITELIST = new ArrayList<String>();

	private ConfigurationFileParser() {

	}

	public static synchronized List<SamplingApprovalRule> getApprovalRules(
	    final String filePath, LdapContextTO ldapContext, String searchBase,
	    String dlToFabOUMappingCfg) {
		// Built before the cache check, so ldapContext must be non-null even when the rules are
		// already cached.
		final SamplingApproverGroups sAG = new SamplingApproverGroupsImpl(
		    ldapContext.getInitialContextFactory(), ldapContext.getProviderUrl(),
		    ldapContext.getSecurityAuthentication(), ldapContext.getSecurityPrincipal(),
		    ldapContext.getSecurityCredentials());
		if ((filePath != null) && (samplingApprovalRules == null)) {
			CsvReader reader;
			try {
				// The list is assigned before any reading, so a missing file, read error, empty
				// file or bad header leaves an empty, non-null cache that later calls do not
				// retry.
				samplingApprovalRules = new ArrayList<>();
				reader = new CsvReader(filePath);
				if (reader.readHeaders()) {
					boolean someHeaderMissing = false;
					final String[] tmpHeaderValues = reader.getHeaders();
					final Map<Integer, String> tmpHeaderVal =
					    new HashMap<Integer, String>();

					// Indexes the header names by column position; only their presence is checked
					// below.
					for (int index = 0; index < tmpHeaderValues.length; index++) {
						tmpHeaderVal.put(index, tmpHeaderValues[index]);
					}

					// verify if headers contain required values
					if ((!tmpHeaderVal.containsValue(HEADER_PTYPE)) ||
					    (!tmpHeaderVal.containsValue(HEADER_PLYER)) ||
					    (!tmpHeaderVal.containsValue(HEADER_GRPNME)) ||
					    (!tmpHeaderVal.containsValue(HEADER_THRSHLD))) {
						// A missing header skips every record, leaving the cached list empty.
						someHeaderMissing = true;
						LOG.error("Approval Rule Config File has unreadable Format. Please check that Document Headers are defined according to specifications.");
					}

					if (!someHeaderMissing) {
						readFileData(reader, sAG, searchBase, dlToFabOUMappingCfg);
					}
				}
			} catch (final FileNotFoundException fnf) {
				LOG.error("The specified configuration file path " + filePath +
				    " does not exist.");
				if (LOG.isDebugEnabled()) {
					LOG.debug(fnf.getStackTrace(), fnf);
				}
			} catch (final IOException e) {
				LOG.error("Error occured while reading file " + filePath);
				if (LOG.isDebugEnabled()) {
					LOG.debug(e.getStackTrace(), e);
				}
			}

		} else if (filePath == null) {
			// With a null path, whatever is already cached is returned: null if nothing was loaded
			// yet.
			LOG.error("Approval Rule configuration File Path is null.");
		}

		return samplingApprovalRules;
	}

	/**
	 * Checks whether the approver group exists and records it in the white or black list.
	 */
	private static boolean isValidApproverGroupName(
	    final int lineNumber,
	    final String apprvGrpNme,
	    final SamplingApproverGroups sApproverGroup,
	    final String searchBase,
	    final String dlToFabOUMappingCfg) {
		// The only place the directory is queried for a group's existence.
		final boolean tmpIsGroupExist =
		    sApproverGroup.isExistApproverGroup(apprvGrpNme, searchBase,
		        dlToFabOUMappingCfg);
		// Each name is stored in at most one entry per list, because both branches test for it
		// first.
		if (tmpIsGroupExist && !WHITELIST.contains(apprvGrpNme)) {
			WHITELIST.add(apprvGrpNme);
		} else if (!tmpIsGroupExist && !BLACKLIST.containsValue(apprvGrpNme)) {
			BLACKLIST.put(lineNumber, apprvGrpNme);
		}
		return tmpIsGroupExist;
	}

	/**
	 * Parses the threshold; returns -1 if it is not a number.
	 */
	private static int toInt(final String threshold, final int lineNumber) {
		int result = 0;
		try {
			// Integer.valueOf accepts only a signed decimal with no surrounding spaces, so " 5" or
			// "abc" becomes -1, and a file value of -1 is treated the same as an unreadable one.
			result = Integer.valueOf(threshold).intValue();
		} catch (final NumberFormatException nfe) {
			LOG.error("Threshold Value " + threshold + " on line " + lineNumber +
			    " in configuration file is not a number.");
			if (LOG.isDebugEnabled()) {
				LOG.debug(nfe.getStackTrace(), nfe);
			}
			result = -1;
		}
		return result;
	}

	/**
	 * @param value
	 * @param type
	 * @param lineNumber
	 */
	private static boolean
	    isValidString(final String value, final String type,
	        final int lineNumber) {
		boolean isValid = true;
		// Only the empty string is rejected; a value of spaces passes.
		if (value.isEmpty()) {
			isValid = false;
			LOG.warn("Reading Empty String for " + type + " at line " + lineNumber);
		}
		return isValid;
	}

	/**
	 * Reads all records and adds the valid ones to the approval rules.
	 */
	private static boolean readFileData(
	    final CsvReader reader,
	    final SamplingApproverGroups sAG,
	    final String searchBase,
	    final String dlToFabOUMappingCfg) throws IOException {
		int lineNumber = 2;
		String processType, processLayer, appverGrpNme;
		boolean isNotPTypeEmpty, isNotPLayerEmpty, isOkAppvrGrpNme;
		int threshold;
		boolean isInitializedSAG = false;

		while (reader.readRecord()) {
			processType = reader.get(HEADER_PTYPE);
			processLayer = reader.get(HEADER_PLYER);
			appverGrpNme = reader.get(HEADER_GRPNME);
			isNotPTypeEmpty = isValidString(processType, HEADER_PTYPE, lineNumber);
			isNotPLayerEmpty = isValidString(processLayer, HEADER_PLYER, lineNumber);

			// check for approver group
			if (BLACKLIST.containsValue(appverGrpNme)) {
				isOkAppvrGrpNme = false;
			} else if (WHITELIST.contains(appverGrpNme)) {
				isOkAppvrGrpNme = true;
			} else {
				isOkAppvrGrpNme =
				    isValidApproverGroupName(lineNumber, appverGrpNme, sAG, searchBase,
				        dlToFabOUMappingCfg);
				// Becomes true once at least one group in this pass needed a directory lookup.
				if (!isInitializedSAG) {
					isInitializedSAG = true;
				}
			}

			// Every check runs on every row, even after one fails, so each problem in a row is
			// logged.
			threshold = toInt(reader.get(HEADER_THRSHLD), lineNumber);
			if ((threshold != -1) && (isOkAppvrGrpNme) && (isNotPTypeEmpty) &&
			    (isNotPLayerEmpty)) {
				// Rules keep file order, which matters because SamplingApprovalCheck takes the
				// first rule that qualifies.
				samplingApprovalRules.add(new SamplingApprovalRule(processType,
				    processLayer, threshold, appverGrpNme));
			}
			lineNumber++;
		}
		return isInitializedSAG;
	}
}
