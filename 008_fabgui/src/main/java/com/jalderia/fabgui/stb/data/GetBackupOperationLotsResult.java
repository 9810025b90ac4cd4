package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.ResultBase;

import java.util.List;

/**
 * Lot listing outcome; the list is stored by reference without a copy.
 */
public final class GetBackupOperationLotsResult extends ResultBase<StbErrorCode> {
    
    private final List<BackupOperationLotData> lotDataList;

    /**
     * Create result reporting success.
     */
    public GetBackupOperationLotsResult(final List<BackupOperationLotData> lotDataList) {
        super(Status.OK, StbErrorCode.SUCCESS);
        
        this.lotDataList = lotDataList;
    }
    
    /**
     * Create result reporting an error.
     *
     * @param errorCode error code.
     * @param errorMsg message to display.
     */
    public GetBackupOperationLotsResult(final StbErrorCode errorCode, final String errorMsg) {
        // The list is null on error, not empty, so a status check must come first.
        super(Status.ERROR, errorCode, errorMsg);
        
        this.lotDataList = null;
    }

    public List<BackupOperationLotData> getLotDataList() {
        return this.lotDataList;
    }

}
