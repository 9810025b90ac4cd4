/*
 * Result of a detail-data lookup for one lot. On success it has status OK with code SUCCESS and
 * carries the carrier id, the lot data and its script parameters. The error constructor sets
 * status ERROR with the given code and message and leaves all three payload fields null, so the
 * getters return null on that path.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.ResultBase;

import java.util.List;

public final class GetBackupOperationDetailDataResult extends ResultBase<StbErrorCode> {
    
    private final String carrierId;
    private final BackupOperationLotData lotData;
    private final List<ScriptParameterData> scriptParameters;

    /**
     * Create result reporting success.
     */
    public GetBackupOperationDetailDataResult(final String carrierId, 
                                              final BackupOperationLotData lotData,
                                              final List<ScriptParameterData> scriptParameters) {
        super(Status.OK, StbErrorCode.SUCCESS);
        
        this.carrierId = carrierId;
        this.lotData = lotData;
        // The list is kept by reference, not copied, so later edits to its ScriptParameterData
        // values are visible to every holder.
        this.scriptParameters = scriptParameters;
    }
    
    /**
     * Create result reporting an error.
     *
     * @param errorCode error code.
     * @param errorMsg message to display.
     */
    public GetBackupOperationDetailDataResult(final StbErrorCode errorCode, final String errorMsg) {
        super(Status.ERROR, errorCode, errorMsg);
        
        // Final fields must be assigned in every constructor, so the error path sets each one to
        // null explicitly.
        this.carrierId = null;
        this.lotData = null;
        this.scriptParameters = null;
    }

    public String getCarrierId() {
        return this.carrierId;
    }

    public BackupOperationLotData getLotData() {
        return this.lotData;
    }

    public List<ScriptParameterData> getScriptParameters() {
        return this.scriptParameters;
    }

}
