/*
 * Builds an admin panel with a bold title, a checkbox and a SpringLayout panel (appPanel), and
 * lets the checkbox open a separate frame. Selecting the checkbox either brings an already visible
 * frame to the front or calls openFrame, which puts a second AdminWindow built in small mode,
 * sharing this window's plug-in, into a new centered JFrame. Deselecting it disposes the frame if
 * it is visible. updateData refreshes appPanel on an InitUpdateData once a plug-in is attached.
 * The frame field is shared between the checkbox listener, openFrame and the frame's close
 * handler.
 */
package com.jalderia.fabgui.portal.gui.window;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.WindowUtilities;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class AdminWindow
    extends UIComponent
{

    /////////////////////////////////////////////////
    //CLASS ATTRIBUTES
    /////////////////////////////////////////////////

    private final static Logger LOG = Logger.getLogger(AdminWindow.class);
    private static final long   serialVersionUID = 3048670401384422045L;
    /**
     * Lock for updateData; it is only assigned at the end of initialize, so it exists once
     * construction finishes.
     */
    private Object m_theSyncObject=null;
    private final Color LIGHT_BLUE= new Color(221, 235, 255 );
    /**
     * The one panel shown in both modes; updateData refreshes it and openFrame sizes the pop-out
     * frame from its preferred size.
     */
    private JPanel appPanel=new JPanel();
    private Selector m_theSelector=null;
    /**
     * Pop-out frame; null until the first selection and again after the user closes it through its
     * window controls, while a checkbox-driven dispose keeps the reference, so isVisible decides
     * whether it is reused.
     */
    private JFrame frame=null;

    /////////////////////////////////////////////////
    //CONSTRUCTORS
    /////////////////////////////////////////////////

    public AdminWindow(Selector theSelector)
    {
        super(theSelector);
        m_theSelector = theSelector;
        // Full layout: title row with the checkbox above the padded appPanel.
        initialize(false);
    }

    public AdminWindow(Selector theSelector, boolean makeSmall)
    {
        super(theSelector);
        m_theSelector = theSelector;
        // makeSmall true shows only appPanel; openFrame uses this form for the frame's content.
        initialize(makeSmall);
    }

    /////////////////////////////////////////////////
    //METHODS
    /////////////////////////////////////////////////

    public void initialize(boolean makeSmall)
    {
        // The 40 pixel gaps put padding around bigPanel in the full layout.
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 40,40));
        panel.setBackground(LIGHT_BLUE);
        JPanel bigPanel = new JPanel();
        bigPanel.setLayout(new BoxLayout(bigPanel, BoxLayout.Y_AXIS));
        bigPanel.setBackground(LIGHT_BLUE);

        appPanel.setLayout(new SpringLayout());
        appPanel.setBackground(LIGHT_BLUE);
        JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 40,20));
        titlePanel.setBackground(LIGHT_BLUE);
        JLabel label = new JLabel(LanguageManager2.getString("fabgui.AdminWindow.Label.0001"));
        label.setFont(new Font("Verdana", Font.BOLD, 14));
        JCheckBox checkbox = new JCheckBox();
        checkbox.setText(LanguageManager2.getString("fabgui.AdminWindow.CheckBox.0001"));
        checkbox.setFont(new Font("Verdana", Font.PLAIN, 12));
        checkbox.setHorizontalAlignment(SwingConstants.LEFT);
        checkbox.setBackground(LIGHT_BLUE);
        checkbox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent ie)
            {
                // getStateChange reports SELECTED or DESELECTED for a checkbox, so the else branch
                // handles deselection.
                int select=ie.getStateChange();

                if (select==ItemEvent.SELECTED)
                {
                    if (frame != null && frame.isVisible())
                    {
                        frame.toFront();
                    }
                    else
                    {
                        openFrame();
                    }
                }
                else
                {
                    // Disposing a frame that is already hidden or null would do nothing useful, so
                    // only a visible frame is closed.
                    if (frame != null && frame.isVisible())
                    {
                        frame.dispose();
                    }
                }
            }
        });

        titlePanel.add(label);
        titlePanel.add(checkbox);

        bigPanel.add(appPanel);
        // In small mode the title panel and checkbox are still built but never placed, so the
        // pop-out window has no checkbox of its own.
        if (!makeSmall)
        {
            panel.add(bigPanel);
            setComponent(titlePanel,BorderLayout.NORTH);
            setComponent(panel,BorderLayout.CENTER);
        }
        else
        {
            setComponent(appPanel,BorderLayout.CENTER);
        }

        m_theSyncObject = new Object();
    }

    /////////////////////////////////////////////////
    //METHOD UPDATEDATA
    /////////////////////////////////////////////////

	public void updateData (UIUpdateData theEvent)
        throws UIException
    {
        LOG.info("updateData(" + theEvent + ")");

        super.updateData(theEvent);

        UIPlugInInterface thePlugIn = getUIPlugIn();
        // Without a plug-in the base update still runs but nothing is refreshed.
        if (thePlugIn == null) return;

        synchronized (m_theSyncObject)
        {
            if (theEvent instanceof InitUpdateData)
            {
                appPanel.updateUI();
            }
        }
    }


    public void openFrame()
    {
        try
        {
            frame = new JFrame(LanguageManager2.getString("fabgui.AdminWindow.Frame.0001"));
            frame.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent we)
                {
                    super.windowClosing(we);
                    // Clearing the field makes the next selection build a new frame instead of
                    // fronting this one.
                    frame=null;
                } // method windowClosing

            });

            // The nested window shares this window's plug-in so it receives the same data source.
            AdminWindow wnd=new AdminWindow(m_theSelector, true);
            wnd.setUIPlugIn(getUIPlugIn());

            frame.getContentPane().setLayout(new BorderLayout());
            frame.getContentPane().add(wnd,BorderLayout.CENTER);

            // The size comes from this window's appPanel, not from the nested window's own panel.
            frame.setSize(appPanel.getPreferredSize());

            WindowUtilities.centerOnScreen(frame);

            frame.setVisible(true);
        }
        catch (Exception ex)
        {
            // Any failure while building the frame is printed and swallowed, so no frame appears
            // and the checkbox stays selected.
            ex.printStackTrace();
        }
    }


}
