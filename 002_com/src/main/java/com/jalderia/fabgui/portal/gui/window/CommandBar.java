/*
 * Shows a command bar whose buttons come from the component's configuration. The constructor lays
 * out fixed panels: an empty indent panel on the west, then a main panel with a left area and a
 * right area holding eiServicePanel. On each update with a plug-in attached, updateData rebuilds
 * the buttons only when the configuration has changed, then always repaints through the private
 * updateData. Button creation and panel changes run under m_theSyncObject.
 */
package com.jalderia.fabgui.portal.gui.window;

import com.jalderia.fabgui.portal.PortalConstants;
import com.jalderia.fabgui.portal.gui.style.UnderlinedCommandBarButton;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.ComponentFactory;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

public class CommandBar
    extends UIComponent
    implements PortalConstants
{

	/////////////////////////////////////////////////
	//CLASS ATTRIBUTES
	/////////////////////////////////////////////////

	private final static Logger LOG = Logger.getLogger(CommandBar.class);
	private static final long   serialVersionUID = 8283016564556773492L;

	/**
	 * Left area; it holds sapButtonPanel, which receives no buttons here.
	 */
	private JPanel leftPanel=null;
	private JPanel rightPanel=null;
	private JPanel mainPanel=null;
	private JPanel sapButtonPanel=null;
	/**
	 * The only panel that configured buttons are added to.
	 */
	private JPanel eiServicePanel=null;

	/**
	 * Holds every configured button, including those left out of the panel by their flag.
	 */
	UnderlinedCommandBarButton[] m_theButtons=null;;
	private Object m_theSyncObject=null;

	/////////////////////////////////////////////////
	//CONSTRUCTORS
	/////////////////////////////////////////////////

	public CommandBar (Selector theSelector)
	throws UIException
    {
        super(theSelector);

        mainPanel=new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBackground(Color.yellow);

        // Falls back to LIGHT_BLUE when the style key is absent; the same color is applied to
        // every sub-panel except mainPanel.
        Color bgColor=StyleManager.getColor
            ("PortalGUI.Style.Color.Bg", LIGHT_BLUE);

        setBorder(new MatteBorder(0, 0, 0, 0, Color.white));
        setBackground(bgColor);

        leftPanel=new JPanel();

        // Both gaps default to 20 pixels and are shared by the left, right and indent panels.
        int hgap=StyleManager.getInteger("PortalGUI.Style.CommandBar.HInset",20);
        int vgap=StyleManager.getInteger("PortalGUI.Style.CommandBar.VInset",20);
        leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT,hgap,vgap));
        leftPanel.setBackground(bgColor);

        sapButtonPanel=new JPanel();
        sapButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
        sapButtonPanel.setBackground(bgColor);
        leftPanel.add(sapButtonPanel);

        rightPanel=new JPanel();
        rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT,hgap,vgap));
        rightPanel.setBackground(bgColor);

        eiServicePanel=new JPanel();
        eiServicePanel.setLayout(new FlowLayout(FlowLayout.CENTER,15,5));
        eiServicePanel.setBackground(bgColor);
        rightPanel.add(eiServicePanel);

        mainPanel.add(leftPanel, BorderLayout.WEST);
        mainPanel.add(rightPanel, BorderLayout.CENTER);

        JPanel dummyPanel = new JPanel();
        dummyPanel.setLayout(new FlowLayout(FlowLayout.LEFT,hgap,vgap));
        dummyPanel.setBackground(bgColor);

        // The empty indent panel adds left padding of the same gaps before the main content.
        add(dummyPanel, BorderLayout.WEST);
        add(mainPanel, BorderLayout.CENTER);

        m_theSyncObject = new Object();
    }

	/////////////////////////////////////////////////
	//METHODS
	/////////////////////////////////////////////////

	private void updateData ()
	throws UIException
    {
        // Only repaints; the button rebuild happens in the overriding updateData.
        updateUI();
    }

	/////////////////////////////////////////////////
	//METHOD UPDATEDATA
	/////////////////////////////////////////////////

	protected void updateData (UIUpdateData theEvent)
	throws UIException
    {
        LOG.info("updateData(" + theEvent + ")");

        super.updateData(theEvent);

        UIPlugInInterface thePlugIn = getUIPlugIn();
        if (thePlugIn == null) return;

        synchronized (m_theSyncObject)
        {
            // Buttons are rebuilt only on a reported configuration change; otherwise the existing
            // ones stay.
            if (isConfigChanged(true))
            {
                ConfigEntry theCfgEntry = getConfig();
                try
                {
                    // COUNT 2 reads ITEM0 and ITEM1; a missing COUNT gives 0, leaving the panel
                    // empty.
                    int theCount = theCfgEntry.getInteger("COUNT",0);
                    // The array is replaced, and buttons already added to eiServicePanel are
                    // removed before the new ones are added.
                    eiServicePanel.removeAll();
                    m_theButtons = new UnderlinedCommandBarButton[theCount];

                    for (int i=0; i<theCount; ++i)
                    {
                        String theKey = "ITEM" + i;
                        String[] theItemData = theCfgEntry.getArray(theKey, new String[0]);
                        // Each item array is label, action name, flag; a shorter array throws and
                        // lands in the catch below.
                        UIAction theAction = ComponentFactory.createUIAction(thePlugIn, theItemData[1]);
                        m_theButtons[i] = new UnderlinedCommandBarButton(theItemData[0], theAction);

                        // Flag "0" creates the button but keeps it out of the panel, e.g. {label,
                        // action, "0"} stays hidden.
                        if (!theItemData[2].equals("0"))
                            eiServicePanel.add(m_theButtons[i]);

                    }

                }
                catch(Exception ex)
                {
                    // One failing item ends the loop, so later items are skipped while earlier
                    // ones stay added.
                    ex.printStackTrace();
                }

            }

            // The repaint runs on every update that has a plug-in, whether or not the buttons
            // changed.
            updateData();

            LOG.info("updateDataEnd(" + theEvent + ")");

        }

    }

}
