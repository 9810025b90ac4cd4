package com.jalderia.fabgui.stb.server;

import com.jalderia.fabgui.services.api.BackupOperationSendRequestReceiveReq;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.jcap.globalmesadapter.MesUser;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;
import com.jalderia.jcap.globalmesadapter.exception.MesSystemException;
import com.jalderia.jcap.globalsiview.unversioned.txbackupoper.BackupWafer;

import java.util.List;

/**
 * Receives a lot that another site sent to this site for a backup operation; the backup operator
 * is the user who receives it.
 */
public class BackupOperationSendRequestReceiver implements BackupOperationSendRequestReceiveReq {

    private final BackupRequestReceiver receiver;

    public BackupOperationSendRequestReceiver(RuntimeParameter runtime) {
        receiver = new BackupRequestReceiver(runtime, "SEND");
    }

    @Override
    public void invokeTx(String transactionID, MesUser claimHolder, String lotID, MesUser backupOpeartor, String equipmentID,
            String chamberID, String comments, List<BackupWafer> backupWafers, String eventCommand)
            throws MesSystemException, MesCallFailedException {
        receiver.receive(transactionID, backupOpeartor, lotID, equipmentID, chamberID, comments, backupWafers);
    }
}
