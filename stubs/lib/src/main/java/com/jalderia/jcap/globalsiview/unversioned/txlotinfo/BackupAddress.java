package com.jalderia.jcap.globalsiview.unversioned.txlotinfo;

import java.io.Serializable;

/**
 * Stand-in for the SiView adapter library (jcap): the BackupAddress structure of SiView's txlotinfo
 * transactions. Only named by interfaces so far; no caller reads its members.
 */
public class BackupAddress implements Serializable {

    private static final long serialVersionUID = 1L;
}
