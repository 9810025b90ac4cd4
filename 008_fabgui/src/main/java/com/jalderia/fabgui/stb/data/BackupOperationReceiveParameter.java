/*
 * Request that carries everything needed to receive a backup operation for one lot: the user (held
 * by UserParameterBase), the lot data, the carrier id, the script parameter values, a gate-pass
 * flag and a claim memo. The constructor sets every field once and the getters only read them
 * back. getParameterInfo joins them all into one line of text.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

import java.util.List;

public class BackupOperationReceiveParameter extends UserParameterBase {
    
    private final BackupOperationLotData lotData;
    private final String carrierId;
    private final List<ScriptParameterData> scriptParameters;
    private final boolean executeGatePass;
    private final String claimMemo;

    public BackupOperationReceiveParameter(final UserInfo userInfo, 
                                           final BackupOperationLotData lotData,
                                           final String carrierId, 
                                           final List<ScriptParameterData> scriptParameters,
                                           final boolean executeGatePass,
                                           final String claimMemo) {
        super(userInfo);
        this.lotData = lotData;
        this.carrierId = carrierId;
        // Keeps the caller's list reference as is, so later changes the caller makes to that list
        // show through the getter.
        this.scriptParameters = scriptParameters;
        this.executeGatePass = executeGatePass;
        this.claimMemo = claimMemo;
    }

    public BackupOperationLotData getLotData() {
        return this.lotData;
    }

    public String getCarrierId() {
        return this.carrierId;
    }

    public List<ScriptParameterData> getScriptParameters() {
        // Returns the stored reference itself, unlike BackupOperationLotData.getWaferDataList,
        // which hands out a copy.
        return this.scriptParameters;
    }
    
    public boolean getExecuteGatePass() {
        return this.executeGatePass;
    }
    
    public String getClaimMemo() {
        return this.claimMemo;
    }

    public String getParameterInfo() {
        // Uses the runtime class name, so a subclass prints its own name; each value is quoted, a
        // null prints as 'null', and lot data and script parameters expand through their own
        // toString.
        return this.getClass().getSimpleName() + "["
               + "user = '" + this.getUserInfo() + "'"
               + ", lotData = '" + this.getLotData() + "'"
               + ", carrierId = '" + this.getCarrierId() + "'"
               + ", scriptParameters = '" + this.getScriptParameters() + "'"
               + ", executeGatePass = '" + this.getExecuteGatePass() + "'"
               + ", claimMemo = '" + this.getClaimMemo() + "'"
               + "]";
    }

}
