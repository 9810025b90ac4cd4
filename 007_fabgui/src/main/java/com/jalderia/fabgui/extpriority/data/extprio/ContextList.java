/*
 * An ArrayList of ContextData that also carries an error text. Errors build up as
 * newline-separated lines and travel with the list when another ContextList is merged in through
 * addAll.
 */
package com.jalderia.fabgui.extpriority.data.extprio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ContextList extends ArrayList<ContextData> implements Serializable {

    /**
     * Every constructor resets this to "", so hasErr and addErr never see null.
     */
    private String errStr = null;

    public ContextList() {
        clearErr();
    }

    public ContextList(Collection<? extends ContextData> contexts) {
        super(contexts);
        clearErr();
    }

    public ContextList(int initialCapacity) {
        super(initialCapacity);
        clearErr();
    }

    public boolean hasErr() {
        return errStr.length() > 0;
    }

    public void clearErr() {
        errStr = "";
    }

    /**
     * Appends with a newline only after existing text: "" plus "a" gives "a", then adding "b"
     * gives "a\nb".
     */
    public void addErr(String err) {
        if (errStr.length() > 0) {
            errStr = errStr + "\n";
        }
        errStr = errStr + err;
    }

    public String getErr() {
        return errStr;
    }

    /**
     * This overloads and does not override addAll(Collection), so it runs only when the argument's
     * static type is ContextList. An empty error text on the other list still adds a newline when
     * this list already has errors.
     */
    public boolean addAll(ContextList ctxList) {
        // merge errors
        addErr(ctxList.getErr());
        return super.addAll(ctxList);
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("size=");
        buf.append(this.size());
        buf.append("\n");
        for (ContextData ctx : this) {
            buf.append(ctx.toString());
            buf.append("\n");
        }
        return buf.toString();
    }

    public void _test() {
        System.out.println("test");
    }
}
