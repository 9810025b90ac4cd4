/*
 * Builds a Swing login panel that collects a user ID and password and starts the monitor through
 * an IAppSwitch handler once the login passes. Enter in either field, or the Login button, runs
 * checkLogin. checkLogin looks up a remote IRMIAuditCtrl over RMI and sets the user on it. If the
 * password matches the default password plus the environment suffix, the handler gets one default
 * right. Otherwise the controller returns the user's rights, and the login passes only when one of
 * them ends with the required right. Failures are logged and shown in an error dialog.
 */
package com.jalderia.fabgui.rmimonitor.gui;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.rmimonitor.IRMIAuditCtrl;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.PasswordField;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.security.auth.login.LoginException;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class Login extends Panel {

	private static final Logger LOG = Logger.getLogger(Login.class);

	/** Role for which the admin panel is visable. */
	private String m_loginRight = "Function [PORTAL-ADMIN]  Permission [YES]";//Rigth to login
	/**
	 * Not compared alone: checkLogin appends m_Environment before comparing, ignoring case.
	 */
	private String m_DefaultPW = "<DEFAULT_PASSWORD>"; //Default passwort for RMIController login
	private String m_DefaultUser = "RMICTRL"; //Default user for RMIController login
	/**
	 * Filled by the remote controller in checkLogin and passed whole to the handler on success.
	 */
	private String[] m_userrights = null;
	private String m_user = null;
	private String m_RMIHost = "";
	private String m_MesMgr = ""; //MesMgr to check login
	private String m_Mode = "";
	private String m_Environment = "";
	/**
	 * Fallback user name when the user ID field is empty; defaults to m_DefaultUser.
	 */
	private String m_theDisplay = "";
	private static final String LOGIN_F36 = "SiView Login:         ";
	private static final String PW_F36 = "SiView Password:";
	private TextField m_UserIdInp = new TextField();
	private PasswordField m_PWInput = new PasswordField();
	private IAppSwitch m_theHandler = null;
	private Label m_lbComment = new Label();

	public Login(IAppSwitch handler, String Mode, String Environment, String Display,
			String MesMgr, String LoginRight, String RMIHost) {
		LOG.info("KONSTRUKTOR Login");
		m_theHandler = handler;
		this.setOpaque(false);
		this.setLayout(new FlowLayout());

		m_UserIdInp.setColumns(20);
		m_PWInput.setColumns(20);

		// Each optional argument overrides its default only when it is non-null and non-empty, so
		// passing "" keeps the field's initial value.
		if (RMIHost != null && RMIHost.length() > 0)
			m_RMIHost = RMIHost;
		if (MesMgr != null && MesMgr.length() > 0)
			m_MesMgr = MesMgr;
		if (LoginRight != null && LoginRight.length() > 0)
			m_loginRight = LoginRight;
		if (Mode != null && Mode.length() > 0)
			m_Mode = Mode;
		if (Environment != null && Environment.length() > 0)
			m_Environment = Environment;
		// For example, a null Display yields "RMICTRL", so an empty user field logs in as RMICTRL.
		m_theDisplay = (Display != null && Display.length() > 0) ? Display
				: m_DefaultUser;

		// Loginname description
		Label l_empty = new Label(" ");
		Label l_ULogin = null;
		l_ULogin = new Label( LOGIN_F36);
		m_UserIdInp.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					checkLogin();
				}
			}
		});

		// Password description
		Label l_UPassWord = new Label( PW_F36);
		m_PWInput.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					checkLogin();
				}
			}
		});

		// Login - Button: call login method
		Button l_btn = new Button("Login", null);
		l_btn.setActionListener(new UIAction() {
			public void onAction(ActionEvent e) {
				checkLogin();
			}
		});

		Box box = new Box(BoxLayout.Y_AXIS);
		box.add(l_empty);
		Panel l_pUid = new Panel(new FlowLayout());
		l_pUid.setOpaque(false);
		l_pUid.add(l_ULogin);
		l_pUid.add(m_UserIdInp);
		box.add(l_pUid);
		Panel l_pPW = new Panel(new FlowLayout());
		l_pPW.setOpaque(false);
		l_pPW.add(l_UPassWord);
		l_pPW.add(m_PWInput);
		box.add(l_pPW);
		box.add(l_empty);
		box.add(l_btn);
		box.add(m_lbComment);
		this.add(box);
		m_UserIdInp.requestFocus();
	}

	/**
	 * Password-only variant: the user field is never added, so its text stays empty and the user
	 * becomes m_DefaultUser. With m_RMIHost "", the lookup name is just "/RMIAuditController".
	 */
	public Login(IAppSwitch handler, String pwd) {
		LOG.info("KONSTRUKTOR Login");
		m_theHandler = handler;
		this.setOpaque(false);
		m_theDisplay = m_DefaultUser;
		m_PWInput.setText(pwd);
		Button l_btn = new Button("Login", null);
		l_btn.setActionListener(new UIAction() {
			public void onAction(ActionEvent e) {
				checkLogin();
			}
		});
		this.add(l_btn);
	}

	public void doLayout() {
		super.doLayout();
	}

	private void checkLogin() {
		String[] m_DefaultRights = new String[1];
		// Single-entry rights list, used only on the default-password path.
		m_DefaultRights[0] = new String(m_loginRight);
		try {
			char[] pw = m_PWInput.getPassword();
			m_user = m_UserIdInp.getText().length() == 0 ?
					m_theDisplay : m_UserIdInp.getText();
			LOG.debug(" Naming.lookup m_RMIHost + IRMIAuditCtrl.RMICONTROLINST: " + m_RMIHost + "/RMIAuditController");
			IRMIAuditCtrl ctrl = (IRMIAuditCtrl)RMIBinding.lookup (m_RMIHost + "/RMIAuditController");
			// The user is set on the controller before the password check, so both branches have
			// called it.
			ctrl.setUser(m_user);
			// The password chars become a String and are compared with m_DefaultPW +
			// m_Environment, ignoring case; with m_Environment "PROD", the expected value is the
			// default password followed by "PROD".
			if (String.valueOf(pw).equalsIgnoreCase(m_DefaultPW + m_Environment)) {
				m_theHandler.startMonitor(m_user,m_DefaultRights);
			} else {
				m_userrights = ctrl.checkSiViewLogin(m_MesMgr, m_user, pw);
				// A null rights array throws NullPointerException here, which the generic catch
				// reports.
				for (int i = 0; i < m_userrights.length; i++) {
					// Each right must end with m_loginRight followed by a newline, e.g.
					// "...Function [PORTAL-ADMIN]  Permission [YES]\n". The first match starts the
					// monitor with all the rights, and the return skips the error dialog.
					if (m_userrights[i].endsWith(m_loginRight + "\n")) {
						m_theHandler.startMonitor(m_user,m_userrights);
						return;
					}
				}
				JOptionPane.showMessageDialog(this,
						LanguageManager2.getString("fabgui.Login.Dialog.0001") + m_loginRight + "'",
						"LOGIN ERROR",
						JOptionPane.ERROR_MESSAGE);
				LOG.warn("checkLogin : SORRY, YOU DON'T THE REQUIRED USER RIGHT '" + m_loginRight + "'");
			}
		}
		catch (LoginException ex){
			LOG.error("checkLogin : ", ex);
			JOptionPane.showMessageDialog(this,
					" Login Exception: " + ex.getMessage(),
					"LOGIN ERROR",
					JOptionPane.ERROR_MESSAGE);
		}
		catch (Exception ex) {
			LOG.error("checkLogin : ", ex);
			JOptionPane.showMessageDialog(this,
					" Exception: " + ex.getMessage(),
					"LOGIN ERROR",
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
