/*
 * Declares two MES operations on a backup address, each taking a transaction ID, acting user,
 * comments and event command, returning nothing and reporting failure as MesSystemException or
 * MesCallFailedException.
 */
package com.jalderia.fabgui.services.api;

import com.jalderia.fabgui.mes.siview.transaction.data.BackupAddress;
import com.jalderia.jcap.globalmesadapter.MesUser;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;
import com.jalderia.jcap.globalmesadapter.exception.MesSystemException;
import com.jalderia.jcap.globalsiview.unversioned.txbackupoper.BackupRequestState;

public interface BackupOperationReceive {
    /**
     * Unlike cancelSendRequest, this call also takes a BackupRequestState giving the requested
     * action.
     */
    public void stateChange(final String transactionID, final MesUser user,
            final BackupAddress backupAddress, final BackupRequestState requestAction, final String comments, final String eventCommand) throws MesSystemException, MesCallFailedException;
    public void cancelSendRequest(final String transactionID, final MesUser user,
            final BackupAddress backupAddress, final String comments, final String eventCommand) throws MesSystemException, MesCallFailedException;
}
