/*
 * Defines a service of three calls, each taking one parameter object and returning its matching
 * result object, with MES failures reported as MesCallFailedException or MesSystemException.
 */
package com.jalderia.fabgui.services.api;

import com.jalderia.fabgui.stb.data.BackupOperationReceiveParameter;
import com.jalderia.fabgui.stb.data.BackupOperationReceiveResult;
import com.jalderia.fabgui.stb.data.GetBackupOperationDetailDataParameter;
import com.jalderia.fabgui.stb.data.GetBackupOperationDetailDataResult;
import com.jalderia.fabgui.stb.data.GetBackupOperationLotsParameter;
import com.jalderia.fabgui.stb.data.GetBackupOperationLotsResult;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;
import com.jalderia.jcap.globalmesadapter.exception.MesSystemException;

public interface BackupOperationReceivingService {
    /**
     * Lot and detail lookups are separate calls, so a caller can fetch detail data for a chosen
     * entry before invoking backupOperationReceive.
     */
    public GetBackupOperationLotsResult getBackupOperationLots(GetBackupOperationLotsParameter param) throws MesCallFailedException, MesSystemException;
    public GetBackupOperationDetailDataResult getBackupOperationDetailData(GetBackupOperationDetailDataParameter param) throws MesCallFailedException, MesSystemException;
    public BackupOperationReceiveResult backupOperationReceive(BackupOperationReceiveParameter param) throws MesCallFailedException, MesSystemException;

}
