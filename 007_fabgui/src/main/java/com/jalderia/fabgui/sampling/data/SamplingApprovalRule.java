/*
 * Pairs a process type and layer with a sampling threshold and an approver group.
 * validateRequester asks SamplingApproverGroups whether a user belongs to that group. Values are
 * set only through private setters called from the constructor, so a rule does not change after
 * construction.
 */
package com.jalderia.fabgui.sampling.data;

import com.jalderia.fabgui.sampling.service.SamplingApproverGroups;

public class SamplingApprovalRule {

    private String processLayer;
    private String processType;
    private int samplingThreshold;
    private String approverGroupName;

    /**
     * Type comes before layer in the arguments, the reverse of the field order. No value is
     * checked, and any int is kept as the threshold.
     */
    public SamplingApprovalRule(final String pType, final String pLayer, final int threshold, final String apprGrpNme) {
        setProcessType(pType);
        setProcessLayer(pLayer);
        setSamplingThreshold(threshold);
        setApproverGroupName(apprGrpNme);
    }

    private void setProcessLayer(String pLayer) {
        this.processLayer = pLayer;
    }

    private void setProcessType(String pType) {
        this.processType = pType;
    }

    private void setSamplingThreshold(int threshold) {
        this.samplingThreshold = threshold;
    }

    private void setApproverGroupName(String apprGrpNme) {
        this.approverGroupName = apprGrpNme;
    }

    /**
     * @return processLayer
     */
    public final String getProcessLayer() {
        return this.processLayer; 
    }

    /**
     * @return processType 
     */
    public final String getProcessType() {
        return this.processType; 
    }

    /**
     * @return samplingThreshold
     */
    public final int getSamplingThreshold() {
        return this.samplingThreshold; 
    }
    
    /**
     * @return approverGroupName 
     */
    public final String getApproverGroupName() {
        return this.approverGroupName; 
    }

    /**
     * Validate user in approver group 
     * @return 
     * - true if found
     * - false if not found
     */
    public final boolean validateRequester(final String aUserId, final SamplingApproverGroups groups, final String searchBase, final String dlToFabOUMappingCfg) {
        // Passes the stored group name, the search base and the mapping setting through unchanged;
        // groups must not be null.
        return groups.isUserInApproverGroup(this.approverGroupName, aUserId, searchBase, dlToFabOUMappingCfg);
    }
}
