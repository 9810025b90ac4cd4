package com.jalderia.jcap.globalsiview.unversioned.txreticle;

import java.io.Serializable;

/**
 * Stand-in for the SiView adapter library (jcap): the ReticlePodStatusInqResult structure of SiView's txreticle
 * transactions. Only named by interfaces so far; no caller reads its members.
 */
public class ReticlePodStatusInqResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
