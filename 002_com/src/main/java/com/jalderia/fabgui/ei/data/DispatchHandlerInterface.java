/*
 * Declares a handler that processes a message's properties, confirms a result by ID and reports
 * whether to block.
 */
package com.jalderia.fabgui.ei.data;

import java.util.Properties;

public interface DispatchHandlerInterface
{
    public boolean shouldBlock(boolean doWriteToDB);

    public String handle(MessageHandler theHandler, Properties theProperties);

    public String confirm(long theID, String theResult);
}
