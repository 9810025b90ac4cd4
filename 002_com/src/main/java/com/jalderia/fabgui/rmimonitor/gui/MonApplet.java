/*
 * Runs the RMI audit monitor as an applet. The constructor loads the icon and builds a title panel
 * and a centred screen panel. init runs startLogin, which reads the applet parameters, adds
 * environment and mode labels to the title and places it at the top. With AutoLogon set to yes it
 * registers a user on the remote RMIAuditCtrl and opens the monitor with fixed rights; otherwise,
 * or on failure, a Login panel is shown.
 */
package com.jalderia.fabgui.rmimonitor.gui;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.rmimonitor.RMIAuditCtrl;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * RMI Audit Tool Admin applet.
 */
@SuppressWarnings("serial")
public class MonApplet extends JApplet implements IAppSwitch {

	private static final Logger LOG = Logger.getLogger(MonApplet.class);

	/**
	 * m_pScreen holds the current view, login or monitor, and is cleared on each switch; m_pTitel
	 * is the title bar, added to the content pane only by startLogin.
	 */
	Panel m_pScreen = null;
	Panel m_pTitel = null;


	public MonApplet() {

		Image logo = java.awt.Toolkit.getDefaultToolkit().getImage(getClass().
				getResource(MonApp.ICONNAME));

		// ensure to load the image completely
		MediaTracker tr = new MediaTracker(this);
		tr.addImage(logo, 0);
		try {
			tr.waitForID(0);
		}
		catch (Exception e) {

		}
		tr.removeImage(logo, 0);
		tr = null;

		m_pTitel = new Panel();
		// A default GridLayout puts all components in one row, so the icon label and the labels
		// added later share the width equally.
		m_pTitel.setLayout(new GridLayout());

		ImageIcon icon = new ImageIcon(logo);
		JLabel title = new JLabel("RMI Audit Tool");
		title.setHorizontalAlignment(SwingConstants.LEFT);
		title.setIcon( icon );
		title.setFont(new java.awt.Font(title.getFont().getName(),title.getFont().getStyle(),20));

		m_pTitel.add(title);
		m_pTitel.setBackground(new Color(255, 255, 220));
		m_pScreen = new Panel();
		getContentPane().setLayout(new BorderLayout());

		getContentPane().add(m_pScreen, BorderLayout.CENTER);

		setSize(800,600);
		setVisible(true);

	}


	/**
	 * Parameters are read from here on rather than in the constructor because getParameter needs
	 * the applet stub, which is set before init runs.
	 */
	public void init() {
		startLogin();
	}

	public void startMonitor(String user, String[] rights) {
		getContentPane().setBackground(Color.white);
		LOG.info("startMonitor");
		String locations = getParameter("LOCATIONS"); // RMI Locations
		// A missing LOCATIONS parameter is passed to setRMILocations as an empty string instead of
		// null.
		if (locations == null)
			locations = "";
		Monitor m = new Monitor();
		m.setUserData(user, rights);
		m.setRMILocations(locations);
		m_pScreen.removeAll();
		m_pScreen.setLayout(new BorderLayout());
		m_pScreen.setBackground(Color.WHITE);

		m_pTitel.setBackground(Color.WHITE);

		m_pScreen.add(m, BorderLayout.CENTER);
		doLayout();
		// the content pane: the client's window (AppletWindow) shows it apart from the applet
		getContentPane().validate();
		repaint();
	}


	public void startLogin() {
		LOG.info("startLogin");

		//User rights used for the auto logon
		Vector l_userRights = new Vector();
		l_userRights.add( "RMIAudit.Right.Edit");
		l_userRights.add( "RMIAudit.Right.Admin");
		l_userRights.add( "RMIAudit.Right.View");
		String[] l_field = new String[l_userRights.size()];
		// With an array of exactly the right size passed in, toArray fills and returns that same
		// array.
		l_field = (String[]) l_userRights.toArray(l_field);

		m_pScreen.removeAll();

		m_pScreen.setLayout(new BorderLayout());
		m_pScreen.setBackground(new Color(255, 255, 220));

		//Sprache setzen nach Applet-Parameter...
		String theLanguage = "en";
		String theLanguageFile = getParameter("LanguageFile");
		try {
			// The language is fixed to English; a failure to load the file is only logged and the
			// login still goes on.
			LanguageManager2.setLanguage(theLanguage,theLanguageFile);
		} catch (Exception e){
			LOG.error("Language file could not be loaded:\n\n" + e.getMessage() + "\n URL=" + theLanguageFile);
		}

		//Login data
		String mesmgr = getParameter("MesMgrPort");
		String loginright = getParameter("LoginRight");
		String rmihost = getParameter("RMIAuditCtrlHost");
		String env = getParameter("Environment");
		if( env == null) env = "FAB30";
		String mode = getParameter("ZoneMode");
		if( mode == null) mode = "Development";
		String display = getParameter("Display");
		String autologon = getParameter("AutoLogon");

		//Show Enviorment
		JLabel lenv = new JLabel( env, SwingConstants.CENTER );
		lenv.setFont(new java.awt.Font(lenv.getFont().getName(),lenv.getFont().getStyle(),17));
		lenv.setForeground(Color.BLUE);

		JLabel lmode = new JLabel( "(" + mode + ")", SwingConstants.RIGHT);
		lmode.setFont(new java.awt.Font(lmode.getFont().getName(),lmode.getFont().getStyle(),17));

		// Each call adds another pair of labels to the title panel; nothing here removes those
		// from earlier calls.
		m_pTitel.add(lenv);
		m_pTitel.add(lmode);
		this.getContentPane().add(m_pTitel,BorderLayout.NORTH);

		//Check if we don't need to re-login, because we have the autologon falg =yes
		if( autologon != null && autologon.equalsIgnoreCase("yes") ) {
			RMIAuditCtrl ctrl;
			boolean l_autoOk = false;
			try {
				// The name is the RMIAuditCtrlHost parameter plus "/RMIController", e.g.
				// "//host:1099" gives "//host:1099/RMIController"; a missing parameter gives
				// "null/RMIController".
				ctrl = (RMIAuditCtrl) RMIBinding.lookup(rmihost +"/RMIController");
				ctrl.setUser("AutoLogon display : " + display);
				// Set only after both the lookup and setUser succeed; any of the three caught
				// exceptions is logged and leads to the login panel.
				l_autoOk = true;
			} catch (MalformedURLException e) {
				LOG.error("MalformedURLException" + e.getMessage());
			} catch (RemoteException e) {
				LOG.error("RemoteException" + e.getMessage());
			} catch (NotBoundException e) {
				LOG.error("NotBoundException" + e.getMessage());
			}
			if (l_autoOk) {
				startMonitor("AutoUser", l_field);
			} else {
				m_pScreen.add(new Login(this, mode,env, display, mesmgr, loginright, rmihost), BorderLayout.CENTER);
			}
		} else {
			m_pScreen.add(new Login(this, mode,env, display, mesmgr, loginright, rmihost), BorderLayout.CENTER);
		}
		doLayout();
		validate();
		repaint();
   }
 }
