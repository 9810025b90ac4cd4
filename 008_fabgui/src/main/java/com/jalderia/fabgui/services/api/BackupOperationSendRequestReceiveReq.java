/*
 * Declares one transaction call taking a lot, two users, equipment and chamber IDs, comments,
 * BackupWafer entries and an event command.
 */
package com.jalderia.fabgui.services.api;

import com.jalderia.jcap.globalmesadapter.MesUser;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;
import com.jalderia.jcap.globalmesadapter.exception.MesSystemException;
import com.jalderia.jcap.globalsiview.unversioned.txbackupoper.BackupWafer;

import java.util.List;

public interface BackupOperationSendRequestReceiveReq {
    
    /**
     * Here the first MesUser is the claim holder and the fourth is backupOpeartor, so arguments
     * must not be swapped.
     */
    public void invokeTx(final String transactionID, final MesUser claimHolder,
            final String lotID, final MesUser backupOpeartor,
            final String equipmentID, final String chamberID,
            final String comments, final List<BackupWafer> backupWafers, final String eventCommand) throws MesSystemException, MesCallFailedException;
         
}
