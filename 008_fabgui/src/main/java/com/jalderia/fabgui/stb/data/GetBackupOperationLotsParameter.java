/*
 * Request for the list of backup-operation lots, carrying only the user; getParameterInfo prints
 * the runtime class name and that user.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

public class GetBackupOperationLotsParameter extends UserParameterBase {

    public GetBackupOperationLotsParameter(final UserInfo userInfo) {
        super(userInfo);
    }

    public String getParameterInfo() {
        return this.getClass().getSimpleName() + "["
               + "user = '" + this.getUserInfo() + "'"
               + "]";
    }
    
}
