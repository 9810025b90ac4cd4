/*
 * Check data contract: whether checks failed or are done, plus a reset hook that
 * CheckedEntry.reset calls.
 */
package com.jalderia.fabgui.shipping.gui.window.std.model;

public interface CheckData {

    public boolean isFailed();

    public boolean isDone();

    public void reset();
}
