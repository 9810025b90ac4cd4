package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.ResultBase;

/**
 * Receive outcome; carries no payload beyond status and error code.
 */
public final class BackupOperationReceiveResult extends ResultBase<StbErrorCode> {

    /**
     * Create result reporting success.
     */
    public BackupOperationReceiveResult() {
        super(Status.OK, StbErrorCode.SUCCESS);
    }
    
    /**
     * Create result reporting an error.
     *
     * @param errorCode error code.
     * @param errorMsg message to display.
     */
    public BackupOperationReceiveResult(final StbErrorCode errorCode, final String errorMsg) {
        super(Status.ERROR, errorCode, errorMsg);
    }
    
}
