package com.jalderia.jcap.globalsiview.unversioned.txbackupoper;

import java.io.Serializable;

/**
 * Stand-in for the SiView adapter library (jcap): the BackupRequestState structure of SiView's txbackupoper
 * transactions. Only named by interfaces so far; no caller reads its members.
 */
public class BackupRequestState implements Serializable {

    private static final long serialVersionUID = 1L;
}
