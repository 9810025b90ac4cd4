/*
 * Work-place window that shows a read-only page on a light blue background. The page is loaded
 * only on the init update, and only once the window has a plug-in, because the PAGE entry is read
 * from the plug-in's configuration.
 */
package com.jalderia.fabgui.portal.gui.window;

import com.jalderia.fabgui.portal.PortalConstants;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.JEditorPane;

import org.apache.log4j.Logger;

/**
 * The portal's start page in the work place: shows the document (URL) named by the entry PAGE of
 * its configuration; without a page it stays blank.
 */
public class PortalInitWindow extends UIComponent implements PortalConstants
{
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(PortalInitWindow.class);

    private final JEditorPane m_thePage = new JEditorPane();

    public PortalInitWindow(Selector theSelector)
    {
        super(theSelector);
        m_thePage.setEditable(false);
        m_thePage.setBackground(LIGHT_BLUE);
        // The editor pane fills the centre of the component.
        setComponent(m_thePage, BorderLayout.CENTER);
    }

    protected void updateData(UIUpdateData theEvent) throws UIException
    {
        super.updateData(theEvent);
        // Update types other than init only get the base handling.
        if (theEvent instanceof InitUpdateData && getUIPlugIn() != null)
        {
            // A missing PAGE entry yields the empty string, which leaves the pane blank.
            String thePage = getConfig().getString("PAGE", "");
            if (!thePage.equals(""))
            {
                try
                {
                    m_thePage.setPage(new URL(thePage));
                }
                catch (Exception ex)
                {
                    // A malformed URL or a failed load is only logged, so the window keeps working
                    // without the page.
                    LOG.error("Error showing the start page " + thePage, ex);
                }
            }
        }
    }
}
