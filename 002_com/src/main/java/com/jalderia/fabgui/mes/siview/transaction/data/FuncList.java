/*
 * Both fields are public and are read or written directly, with no accessors. subSystemID starts
 * empty and strFuncIDs stays null until the two-argument constructor or a caller sets them.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * The function IDs belonging to one sub system.
 */


public class FuncList implements Serializable {
    public FuncList() {
    }

    public String subSystemID = "";
    public FuncID[] strFuncIDs;

    public FuncList(String subSystemID, FuncID[] strFuncIDs)
    {
        this.subSystemID = subSystemID;
        this.strFuncIDs = strFuncIDs;
    }



}
