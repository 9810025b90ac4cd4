package com.jalderia.jcap.globalmesadapter;

import java.io.Serializable;

/**
 * Stand-in for the SiView adapter library (jcap): the answer of one MES transaction, typed by its
 * result structure. Only named by interfaces so far; no caller reads it.
 */
public class MesReturnContainer<T> implements Serializable {

    private static final long serialVersionUID = 1L;
}
