package com.jalderia.fabgui.xfactor.client.gui.common;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.privileges.Privileges;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.util.Map;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public abstract class XFMainPanel extends XFPanel implements Privileges {
	/** Class logger */
	private static final Logger	Log = Logger.getLogger(XFMainPanel.class);


	public XFMainPanel(GUIServiceIF service) {
		super(service);
	}

	public abstract void init();

	public abstract  void start() throws UIException;

	public abstract void stop();

	public abstract void updateData();

	/**
	 * Start Panel with privilege check
	 * 
	 * @param accessRights right types to check
	 */
	protected void start(int[] accessRights) throws UIException {
		// All listed rights must hold; the first missing one stops the check. An empty array
		// counts as having all rights.
		boolean hasRights = true;
		for (int right : accessRights) {
			if (!checkRight(right)) {
				hasRights = false;
				break;
			}
		}
		if (hasRights) {
			// Data is loaded before the panel is enabled, so controls only become usable once
			// their content is there.
			updateData();
			setEnabled(true);
		} else {
			// On a missing right the panel is neither loaded nor enabled; its content is swapped
			// for a message instead.
			replacePanelContentWithMissingRightMessage();
		}
	}


	/**
	 * Start Panel with privilege check
	 * 
	 * @param privilegePermissionMap contains privilege/permission pairs to check, e.g. 
	 * 	{"Fabgui.XF.Navigation", "VIEW"}
	 */
	protected void start(Map<String, String> privilegePermissionMap) {
		boolean hasRights = true;
		// Every privilege/permission pair must pass; an empty map grants access.
		for (Map.Entry<String, String> entry : privilegePermissionMap.entrySet()) {
			if (!hasPermission(entry.getKey(), entry.getValue())) {
				hasRights = false;
				break;
			}
		}
		if (hasRights) {
			updateData();
			setEnabled(true);
		} else {
			replacePanelContentWithMissingRightMessage();
		}
	}

	protected boolean checkRight(int right) {
		try {
			// A failed lookup of the session user is logged and treated as no right, so errors
			// deny access.
			return getService().getLocalService().getSessionUser().hasRight(right);
		} catch (UIException e) {

			Log.warn("Could not check rights"+Helper.getStackTraceInformations(e));;
			return false;
		}
	}

	/**
	 * Check if user has privilege/permission.
	 * 
	 * @param privilege specifies the privilege, i.e. "Fabgui.XF.Navigation"
	 * @param permission specifies the permission, i.e. "VIEW"
	 * @return <code>boolean</code> - truth value for user permission
	 */
	protected boolean hasPermission(String privilege, String permission) {
		boolean result = false;

		try {
			result = getService().getLocalService().getSessionUser().hasPermission(privilege, permission);
			
			//check that if we request permission VIEW and don't have it to check whether we have permission EDIT
			if ("VIEW".equals(permission) && !result) {
				result = getService().getLocalService().getSessionUser().hasPermission(privilege, "EDIT");
			}

		} catch (UIException e) {

			// On failure the result stays false, so errors deny access.
			Log.warn("Could not check rights"+Helper.getStackTraceInformations(e));;
		}
		return result;
	}

	/**
	 * Remove everything from this panel and replace everything with
	 * a message saying "You don't have the needed rights!"
	 */
	protected void replacePanelContentWithMissingRightMessage() {
		// Swing components may only be changed on the event thread, and this method can be called
		// from elsewhere.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JLabel lbl = new JLabel(getService().getPropertiesManager().getProperty("ELM_EN", "fabgui.XF.Msg.MissingRight"));
				lbl.setHorizontalAlignment(SwingConstants.CENTER);
				lbl.setHorizontalTextPosition(SwingConstants.CENTER);
				XFMainPanel.this.removeAll();
				// A single centred cell keeps the message in the middle of the panel whatever
				// layout it had before.
				XFMainPanel.this.setLayout(new MigLayout("fill", "[center]", "[center]"));
				XFMainPanel.this.add(lbl, "center");
				XFMainPanel.this.updateUI();
			}});
	}

}
