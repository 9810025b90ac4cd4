package com.jalderia.jcap.globalmesadapter;

import java.io.Serializable;

/**
 * Stand-in for the SiView adapter library (jcap): the MES user a transaction runs as.
 */
public class MesUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String userId;
    private final String password;

    public MesUser(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }
}
