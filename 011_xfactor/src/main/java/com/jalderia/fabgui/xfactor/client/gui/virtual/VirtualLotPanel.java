package com.jalderia.fabgui.xfactor.client.gui.virtual;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.client.gui.common.XFMainPanel;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JSplitPane;

import org.apache.log4j.Logger;

/**
 * VirtualLotPanel contains a list of virtual lots as well as field to
 * create new lots or edit existing lots.
 */
public class VirtualLotPanel extends XFMainPanel
{
	private static final long serialVersionUID = -8476111036127645052L;
	private static final Logger Log = Logger.getLogger(VirtualLotPanel.class);
	/**
	 * Starts false so nothing is editable until start() has confirmed the EDIT permission.
	 */
	private boolean editAllowed = false;
	
	// PANELS AND SMALL CONTROLS
	private VirtualLotList pnlLotList;
	private VirtualLotEditor pnlEditor;
	
	private JSplitPane splitVer;

	
	public VirtualLotPanel(GUIServiceIF theService)
	{
		super(theService);
	}
	
	/**
	 * Returns a boolean flag indicating whether editing is allowed.
	 */
	@Override
	public boolean isEditAllowed()
	{
		return editAllowed;
	}

	/**
	 * Sets a boolean flag indicating whether editing is allowed. This flag is used to
	 * enable/disable all GUI elements which should not be allowed when not having edit
	 * privileges.
	 */
	@Override
	public void setEditAllowed(boolean editAllowed)
	{
		this.editAllowed = editAllowed;
		
		// Null checks are needed because this can be called before init() has created the child
		// panels; init() re-applies the flag once they exist.
		if(this.pnlLotList != null)
			this.pnlLotList.setEditAllowed(editAllowed);
		
		if(this.pnlEditor != null)
			this.pnlEditor.setEditAllowed(editAllowed);
	}
	
	@Override
	public void init()
	{
		// Setup main layout
		setLayout(new BorderLayout());
		
		// Create the lot editor panel
		pnlEditor = new VirtualLotEditor(getService());
		
		// Create Property Change listener to keep lot in sync between editor and lot list
		// when lot has been changed or created
		pnlLotList = new VirtualLotList(getService());
		// The editor is created first and the list before any listener is attached, because each
		// listener refers to the other panel.
		pnlEditor.addPropertyChangeListener("PROPERTY_LOT_CREATED", new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				// If the cast fails the id stays null and the list is still refreshed with null.
				String createdLotId = null;
				try
				{
					createdLotId = (String) evt.getNewValue();
				}
				catch (Exception ex)
				{
					Log.error("VirtualLotList sent PROPERTY_LOT_CREATED event, but value is not of type java.lang.String!" + Helper.getStackTraceInformations(ex));
				}
				pnlLotList.refreshLotList(createdLotId);
			}
		});
		pnlEditor.addPropertyChangeListener("PROPERTY_LOT_CHANGED", new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				String lotId = null;
				try
				{
					lotId = (String) evt.getNewValue();
				}
				catch (Exception ex)
				{
					Log.error("VirtualLotList sent PROPERTY_LOT_CHANGED event, but value is not of type java.lang.String!" + Helper.getStackTraceInformations(ex));
				}

				// Reselecting the changed lot in the list keeps both panels showing the same lot
				// after a save.
				pnlLotList.setSelectedLot(lotId, true);
			}
		});
		pnlEditor.addPropertyChangeListener("PROPERTY_LOT_NOT_CHANGED", new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				String lotId = null;
				try
				{
					lotId = (String) evt.getNewValue();
				}
				catch (Exception ex)
				{
					Log.error("VirtualLotList sent PROPERTY_LOT_NOT_CHANGED event, but value is not of type java.lang.String!" + Helper.getStackTraceInformations(ex));
				}

				// Same reselection as after a change, so the list and editor stay aligned when
				// nothing was saved.
				pnlLotList.setSelectedLot(lotId, true);
			}
		});
		pnlLotList.addPropertyChangeListener("PROPERTY_SELECTED_LOT", new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				String selectedLotId = null;
				try
				{
					selectedLotId = (String) evt.getNewValue();
				}
				catch (Exception ex)
				{
					Log.error("VirtualLotList sent PROPERTY_SELECTED_LOT event, but value is not of type java.lang.String!" + Helper.getStackTraceInformations(ex));
				}
				// A null id, from a cleared selection or a failed cast, leaves the editor showing
				// its current lot.
				if(selectedLotId != null)
					pnlEditor.loadLot(selectedLotId);
			}
		});
		pnlLotList.addPropertyChangeListener("PROPERTY_NEW_LOT", new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				String newLotId = null;
				try
				{
					newLotId = (String) evt.getNewValue();
				}
				catch (Exception ex)
				{
					Log.error("VirtualLotList sent PROPERTY_NEW_LOT event, but value is not of type java.lang.String!" + Helper.getStackTraceInformations(ex));
				}
				// Unlike the selection handler, a null id is passed on to createLot unchanged.
				pnlEditor.createLot(newLotId);
			}
		});
		
		// Create a split pane with the lot list on the left and the lot editor on the right
		splitVer = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, pnlLotList, pnlEditor);
		splitVer.setOneTouchExpandable(true);
		splitVer.setDividerSize(7);
		// The list starts 250 pixels wide; the divider is continuous-layout and can collapse
		// either side with one click.
		splitVer.setDividerLocation(250);
		add(splitVer, BorderLayout.CENTER);
		
		// Pushes the current flag into the panels that were just created, since earlier calls
		// found them null.
		setEditAllowed(isEditAllowed());
		validate();
	}
	
	@Override
	public void start() throws UIException
	{
		// verify this user has view permissions to this task
		Map<String, String> privilegePermissionMap = new HashMap<String, String>();
		privilegePermissionMap.put("FOD-MS-VIRTUAL-LOT", "VIEW");
		// VIEW on this privilege is required to open the panel; the super call handles the
		// refusal.
		super.start(privilegePermissionMap);
		
		// EDIT is checked separately, so a viewer without it gets a read-only panel.
		setEditAllowed(hasPermission("FOD-MS-VIRTUAL-LOT", "EDIT"));
	}

	/**
	 * Nothing is held that needs releasing, so stop and updateData are left empty.
	 */
	@Override
	public void stop()
	{
	}

	@Override
	public void updateData()
	{
	}
}
