package com.jalderia.fabgui.stb.server;

import com.jalderia.fabgui.services.api.BackupOperationReturnRequestReceiveReq;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.jcap.globalmesadapter.MesUser;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;
import com.jalderia.jcap.globalmesadapter.exception.MesSystemException;
import com.jalderia.jcap.globalsiview.unversioned.txbackupoper.BackupWafer;

import java.util.List;

/**
 * Receives a lot that comes back to this site, its born site, from a backup operation elsewhere.
 */
public class BackupOperationReturnRequestReceiver implements BackupOperationReturnRequestReceiveReq {

    private final BackupRequestReceiver receiver;

    public BackupOperationReturnRequestReceiver(RuntimeParameter runtime) {
        receiver = new BackupRequestReceiver(runtime, "RETURN");
    }

    @Override
    public void invokeTx(String transactionID, MesUser user, String lotID, MesUser claimHolder, String equipmentID, String chamberID,
            String comments, List<BackupWafer> backupWafers, String eventCommand) throws MesSystemException, MesCallFailedException {
        receiver.receive(transactionID, user, lotID, equipmentID, chamberID, comments, backupWafers);
    }
}
