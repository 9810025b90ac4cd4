/*
 * Directory lookups used by the sampling approval code: whether an approver group exists, whether
 * a user belongs to one, and a user's email address, with the search base and mapping
 * configuration passed through.
 */
package com.jalderia.fabgui.sampling.service;

public interface SamplingApproverGroups {

	public boolean isExistApproverGroup(final String approverGroupName,
			String searchBase, String dlToFabOUMappingCfg);

	
	public boolean isUserInApproverGroup(String approverGroupName,String userId, String searchBase, String dlToFabOUMappingCfg);

	public String getEmailFromUserId(String userId);

}
