/*
 * Request for the detail data of one backup-operation lot, pairing the user with the lot data to
 * look up; getParameterInfo prints both under the runtime class name.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

public class GetBackupOperationDetailDataParameter extends UserParameterBase {

    private final BackupOperationLotData lotData;

    public GetBackupOperationDetailDataParameter(final UserInfo userInfo, final BackupOperationLotData lotData) {
        super(userInfo);
        // Stored by reference; since BackupOperationLotData is mutable, setters called on it later
        // by the caller show through getLotData.
        this.lotData = lotData;
    }

    public BackupOperationLotData getLotData() {
        return this.lotData;
    }
    
    public String getParameterInfo() {
        return this.getClass().getSimpleName() + "["
               + "user = '" + this.getUserInfo() + "'"
               + ", lotData = '" + this.getLotData() + "'"
               + "]";
    }

}
