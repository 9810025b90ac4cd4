/*
 * Shows a centered help panel of stacked rows on a GridBagLayout: a spacer, a header label, a
 * version line, then one link button per configured item. The constructor builds the first three
 * rows. Each InitUpdateData with a plug-in attached fills the version text from the portal service
 * and calls createLinks, which appends a row per configured item. The shared GridBagConstraints
 * object carries its settings from one row to the next, so every row sets the fields it needs
 * before being added.
 */
package com.jalderia.fabgui.portal.gui.window;

import com.jalderia.fabgui.portal.PortalConstants;
import com.jalderia.fabgui.portal.gui.style.UnderlinedButton;
import com.jalderia.fabgui.portal.service.PortalDataInterface;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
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
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import org.apache.log4j.Logger;

public class HelpWindow
    extends UIComponent
    implements PortalConstants
{

	/////////////////////////////////////////////////
	//CLASS ATTRIBUTES
	/////////////////////////////////////////////////

	private final static Logger LOG = Logger.getLogger(HelpWindow.class);
	private static final long serialVersionUID = -2183541577704072339L;

	private Object m_theSyncObject=null;

	private Panel bigPanel = new Panel();
	
	/**
	 * Reused for every row; fields not reset keep the previous row's values.
	 */
	private GridBagConstraints c = new GridBagConstraints();    

	private final Font m_Font_Normal;
	private final Font m_Font_BigBold;
	private final Color m_bgColor;

	/**
	 * Starts as "Version " and gets the number and date on the first init update.
	 */
	private Label  m_labelVersion =null;

	/////////////////////////////////////////////////
	//CONSTRUCTORS
	/////////////////////////////////////////////////

	public HelpWindow (Selector theSelector )
    {
        super(theSelector);
        

        // Falls back to LIGHT_BLUE when the style key is absent.
        m_bgColor=StyleManager.getColor
            ("PortalGUI.Style.Color.Bg", LIGHT_BLUE);

        String key="PortalGUI.Style.Label";
        // Both fonts fall back to this component's current font when their style keys are missing.
        m_Font_Normal=StyleManager.getFont(key+".Normal.Font", getFont());
        m_Font_BigBold=StyleManager.getFont(key+".BigBold.Font", getFont());

        // Center
        Panel centerPanel=new Panel();
        centerPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        centerPanel.setBackground(m_bgColor);
        
        bigPanel = new Panel();
        bigPanel.setLayout(new GridBagLayout()); 
        bigPanel.setBackground(m_bgColor);
        
        c.fill = GridBagConstraints.BOTH;
        
        Label labelSpacer01 = new Label("");
        // These 40 pixel top insets also apply to the header row, which does not reset insets.
        c.insets = new Insets(40,0,0,0);
        c.weighty = 0.4;
        c.gridx = 0;
        c.gridy = 0;
        bigPanel.add(labelSpacer01, c);

        Panel pnHeader=new Panel();
        pnHeader.setLayout(new FlowLayout(FlowLayout.CENTER));
        Label labelHeader=new Label("fabgui.Portal.Label.0001");
        labelHeader.setFont(m_Font_BigBold);
        pnHeader.add(labelHeader);
        c.weighty = 0.2;
	    c.gridx = 0;
	    c.gridy = 1;
	    bigPanel.add(pnHeader, c);

        Panel pnVersion=new Panel();
        pnVersion.setLayout(new FlowLayout(FlowLayout.CENTER));
        m_labelVersion=new Label("Version ");
        m_labelVersion.setFont(m_Font_Normal);
        pnVersion.add(m_labelVersion);
        c.weighty = 0.2;
	    c.gridx = 0;
	    c.gridy = 2;
	    // Gives the version row 10 pixels above and 15 below; later link rows replace these
	    // insets.
	    c.insets = new Insets(10,0,15,0);
	    bigPanel.add(pnVersion, c);

        centerPanel.add(bigPanel);
        
        // Gray is set on the component itself; the centered panel paints over it with the style
        // background.
        setBackground(Color.gray);
        
        setComponent(centerPanel,BorderLayout.CENTER);

        m_theSyncObject=new Object();
    }

	/////////////////////////////////////////////////
	//METHOD UPDATEDATA
	/////////////////////////////////////////////////

	public void updateData (UIUpdateData theEvent)
	throws UIException
    {
        LOG.debug("updateData(" + theEvent + ")");

        super.updateData(theEvent);

        UIPlugInInterface thePlugIn = getUIPlugIn();
        if (thePlugIn == null) return;

        synchronized (m_theSyncObject)
        {
            if (theEvent instanceof InitUpdateData)
            {
                // The service is looked up by its local name on each init update.
                PortalDataInterface thePtlService =
                    (PortalDataInterface)getUIPlugIn().getServiceManager().getLocalService("Portal.Service.PortalService");
                // Produces text such as "Version <number>, <date>".
                m_labelVersion.setText("Version " + thePtlService.getFabGUIVersionNumber() +
                                       ", " + thePtlService.getFabGUIVersionDate());
                
                // Link rows are added on each init update; rows from an earlier call are not
                // removed.
                createLinks();
            }
        }
    }
	
	public void createLinks() {
		ConfigEntry theCfgEntry = getConfig();
        int theCount = theCfgEntry.getInteger("COUNT",0);
        // Local array; the buttons stay reachable only through the panels added to bigPanel.
        UnderlinedButton[] m_buttons = new UnderlinedButton[theCount];
        
        for (int i=0; i<theCount; ++i)
        {
            String theKey = "ITEM" + i;
            // A missing ITEM key gives an empty array, so reading index 0 throws before the try
            // block.
            String[] theItemData = theCfgEntry.getArray(theKey, new String[0]);
            String theText = theItemData[0];
            try
            {
            	UIPlugInInterface thePlugIn = getUIPlugIn();
                UIAction theAction = ComponentFactory.createUIAction(thePlugIn, theItemData[1]);
                Panel pnItem=new Panel();
                pnItem.setLayout(new FlowLayout(FlowLayout.CENTER));;

                // A null or empty label is shown as "<undefined>" instead of a blank button.
                if (theText==null || theText.equals(""))
                    theText="<undefined>";
                m_buttons[i]=new UnderlinedButton(theText,theAction);
                pnItem.add(m_buttons[i]);
                c.weighty = 0.2;
        	    c.gridx = 0;
        	    // Link rows start below the three fixed rows, so ITEM0 goes to row 3 and ITEM2 to
        	    // row 5.
        	    c.gridy = 3 + i;
        	    c.insets = new Insets(20,0,0,0);
        	    bigPanel.add(pnItem, c);
            }
            catch (UIException e1)
            {
                // A UIException skips only this item; the loop continues with the next one.
                e1.printStackTrace();
            }
        }  
	}

} // class
