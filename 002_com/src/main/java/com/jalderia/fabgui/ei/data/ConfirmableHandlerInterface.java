/*
 * Declares a handler that extends HandlerInterface with per-display lookups, a list of displays,
 * and recording of a result either by time, display and parameters or by a TransactionObject.
 */
package com.jalderia.fabgui.ei.data;

import java.util.Set;
import java.util.Vector;

public interface ConfirmableHandlerInterface extends HandlerInterface {

    public int getCount(String theName);

    public TextData getData(String theDisplay);

    public Set getDisplays();

    public void confirm(long theTime, String theDisplay, String theResult, Vector theParameters);

    public void confirm(TransactionObject theTransaction, String theResult);

    public String handle(TransactionObject theTransaction, int theCount, boolean isVariable);
}
