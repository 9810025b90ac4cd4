/*
 * Decides whether a sampling request needs approval. It fetches the cached rules from
 * ConfigurationFileParser; validate then scans them in file order, matching the request's process
 * layer and type against each rule's patterns using a small '*' wildcard syntax. It selects the
 * first matching rule whose threshold the request's wafer count exceeds and whose approver group
 * does not contain the requester. On a hit, the passed request object itself is marked as needing
 * approval and given that rule's threshold and approver group; otherwise it comes back unchanged,
 * and a null request yields null.
 */
package com.jalderia.fabgui.sampling.service;

import com.jalderia.fabgui.sampling.data.LdapContextTO;
import com.jalderia.fabgui.sampling.data.SamplingApprovalRule;
import com.jalderia.fabgui.sampling.data.SamplingRequestApprovalData;

import java.util.List;

import org.apache.log4j.Logger;

public class SamplingApprovalCheck {

	/**
	 * Creates a logger for this class.
	 */
	private static final Logger LOG =
	    Logger.getLogger(SamplingApprovalCheck.class);
	/**
	 * The five rule shapes recognised: "*x*", "x*y", "*x", "x*" and a lone "*".
	 */
	private static final String REGEXIGNOREBGNNEND = "\\*.+\\*";
	private static final String REGEXIGNOREMID = ".+\\*.+";
	private static final String REGEXIGNOREBGN = "\\*.+";
	private static final String REGEXIGNOREEND = ".+\\*";
	private static final String REGEXIGNOREALL = "\\*";

	public final SamplingRequestApprovalData checkSamplingRequestForApproval(
	    LdapContextTO ldapContext, final SamplingRequestApprovalData srad,
	    final String ruleFilePath, final String searchBase,
	    final String dlToFabOUMappingCfg) {
		// The same object as srad, so the updates below are made on the caller's instance.
		SamplingRequestApprovalData approvalData = srad;
		if (srad == null) {
			approvalData = null;
			LOG.error("The supplied Sampling Request Data is null.");
		} else {
			final SamplingApprovalRule rule =
			    validate(ldapContext, srad.getProcessLayer(), srad.getProcessType(),
			        srad.getNumberOfWafersInRequest(), srad.getUserID(),
			        ConfigurationFileParser.getApprovalRules(ruleFilePath, ldapContext,
			            searchBase, dlToFabOUMappingCfg), searchBase, dlToFabOUMappingCfg);
			if (rule == null) {
				if (LOG.isTraceEnabled()) {
					LOG.trace("No matching Rule found.");
				}

			} else {
				approvalData.setApprovalRequired(true);
				approvalData.setThreshold(rule.getSamplingThreshold());
				approvalData.setApproverDL(rule.getApproverGroupName());

			}
		}

		return approvalData;
	}

	/**
	 * Returns the first matching rule whose threshold is exceeded by a requester
	 * who is not an approver, or null.
	 */
	private SamplingApprovalRule validate(
	    final LdapContextTO context,
	    final String processLayer,
	    final String processType,
	    final int threshold,
	    final String userID,
	    final List<SamplingApprovalRule> rules,
	    final String searchBase,
	    final String dlToFabOUMappingCfg) {

		boolean isReqsterAppver = false;
		SamplingApprovalRule winningRule = null;
		final SamplingApproverGroups sAG = new SamplingApproverGroupsImpl(
		    context.getInitialContextFactory(), context.getProviderUrl(),
		    context.getSecurityAuthentication(), context.getSecurityPrincipal(),
		    context.getSecurityCredentials());
		// unknown (no ruleset specified or parsing error)
		if (rules == null) {
			LOG.error("The set of Rules for apprioval has the value null. Sampling Approval Request can not be checked.");
		} else if (rules.isEmpty()) {
			LOG.error("No Approval Rules available. Sampling Approval Request can not be checked.");
		} else {
			for (final SamplingApprovalRule rule : rules) {
				// only apply to mathcing rules
				if (validateOnlyRelevantValues(processLayer, rule.getProcessLayer()) &&
				    validateOnlyRelevantValues(processType, rule.getProcessType())) {
					// Membership is checked per matching rule: a requester in one rule's group
					// skips only that rule, and scanning continues.
					isReqsterAppver =
					    rule.validateRequester(userID, sAG, searchBase, dlToFabOUMappingCfg);
					// validate against ruleset
					if ((threshold > rule.getSamplingThreshold()) && (isReqsterAppver == false)) {
						winningRule = rule;
						break;
					}
				}
			}
		}
		return winningRule;
	}

	private Boolean validateOnlyRelevantValues(
	    final String value,
	    final String rule) {
		// Both sides are trimmed and compared case-sensitively, and a null on either side gives
		// false. Examples: "*" matches anything, "LITHO*" is a prefix match, "*01" is a suffix
		// match, and "A*B" matches "AB" or "AxxB".
		Boolean result = false;

		if ((value != null) && (rule != null)) {
			final String newValue = value.trim();
			final String newRule = rule.trim();
			if (newValue.equals(newRule) || newRule.matches(REGEXIGNOREALL)) {
				result = true;
			} else if (newRule.matches(REGEXIGNOREBGNNEND)) {
				// "*ETCH*" becomes the regex ".+ETCH.+", which needs at least one character on
				// each side, so "XETCHY" matches but "ETCH" alone does not; the inner text is used
				// as a regex, so characters like '.' keep their regex meaning.
				final String tmpPat =
				    ".+" + newRule.substring(1, newRule.length() - 1) + ".+";
				// An inner star, as in "*A*B*", makes the rule match nothing.
				if (tmpPat.contains("*")) {
					result = false;
				} else {
					result = newValue.matches(tmpPat);
				}
			} else if (newRule.matches(REGEXIGNOREMID)) {
				final String[] tmpRuleSplit = newRule.split("\\*");
				// Only a single split point is supported; "A*B*C" splits into 3 parts and matches
				// nothing.
				if (tmpRuleSplit.length == 2) {
					result =
					    (newValue.startsWith(tmpRuleSplit[0]) && newValue
					        .endsWith(tmpRuleSplit[1]) ? true : false);
				} else {
					result = false;
				}
			} else if (newRule.matches(REGEXIGNOREEND)) {
				result =
				    newValue.startsWith(newRule.substring(0, newRule.length() - 1))
				        ? true : false;
			} else if (newRule.matches(REGEXIGNOREBGN)) {
				result = newValue.endsWith(newRule.substring(1)) ? true : false;
			}
		}
		return result;
	}
}
