/*
 * Keeps a local key/value store for keys this component has registered, and forwards everything
 * else to the plug-in returned by getUIPlugIn(). setData, removeData and getData first check the
 * registered key set: registered keys are handled in m_theData, other keys go to the superior
 * plug-in. If there is no superior plug-in, a warning is logged and NotApplicableException is
 * thrown. The state, login, hot-key, service, update and dialog methods keep nothing locally and
 * follow only the forward-or-throw half of that pattern. So a component with no plug-in attached
 * can do nothing except hold its own registered data.
 */
package com.jalderia.fabgui.webgui.plugin;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.NotApplicableException;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;

import java.net.URL;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public abstract class UIPlugInComponent extends UIComponent implements UIPlugInInterface {
	private final static Logger log = Logger.getLogger(UIPlugInComponent.class);
	/**
	 * Holds values only for keys registered in m_theDataKeys; Hashtable rejects null values, which
	 * is why setData skips them.
	 */
	private Hashtable m_theData = null;
	/**
	 * Registered key names, which decide local versus forwarded handling; every access
	 * synchronizes on this set itself, separately from the Hashtable's own locking.
	 */
	private HashSet m_theDataKeys = null;

	public UIPlugInComponent(Selector theSelector) {
		super(theSelector);

		m_theData = new Hashtable();
		m_theDataKeys = new HashSet();
	}

	/**
	 * For a registered key a null value is ignored rather than clearing it: after
	 * setData("x","a"), setData("x",null) leaves "a", so callers must use removeData to clear a
	 * key.
	 */
	public void setData(String theKey, Object theValue) throws UIException {
		if (!isDataKey(theKey)) {
			if (getUIPlugIn() != null) {
				/* Try to set data in superior plugin */
				getUIPlugIn().setData(theKey, theValue);
				return;
			} else {
				log.warn("setData(" + theKey + "," + theValue + ") error.");
				throw new NotApplicableException("setData(" + theKey + "," + theValue + ")");
			}
		} else {
			log.info("Local data <" + theKey + "," + theValue + ">");
			// Guards Hashtable.put, which throws NullPointerException on a null value.
			if (theValue != null) {
				m_theData.put(theKey, theValue);
			}
		}
	}

	public void removeData(String theKey) throws UIException {
		if (!isDataKey(theKey)) {
			if (getUIPlugIn() != null) {
				/* Try to remove data in superior plugin */
				getUIPlugIn().removeData(theKey);
				return;
			} else {
				log.warn("removeData(" + theKey + ") error.");
				throw new NotApplicableException("removeData(" + theKey + ")");
			}
		} else {
			log.info("Remove local data <" + theKey + ">");
			m_theData.remove(theKey);
		}
	}

	/**
	 * A registered key that was never set returns null without error; only unregistered keys with
	 * no superior plug-in throw.
	 */
	public Object getData(String theKey) throws UIException {
		if (!isDataKey(theKey)) {
			if (getUIPlugIn() != null) {
				/* Try to get data from superior plugin */
				return getUIPlugIn().getData(theKey);
			} else {
				log.warn("getData(" + theKey + ") error.");
				throw new NotApplicableException("getData(" + theKey + ")");
			}
		} else {
			log.info("Local data <" + theKey + ">");
			return m_theData.get(theKey);
		}
	}

	/**
	 * The default replaces a null result from either the local map or the superior plug-in, but it
	 * does not cover the NotApplicableException thrown for an unregistered key with no superior
	 * plug-in.
	 */
	public Object getData(String theKey, Object theDefault) throws UIException {
		Object theResult = getData(theKey);
		return (theResult == null ? theDefault : theResult);
	}

	/**
	 * The service manager comes from the superior plug-in, so this throws NotApplicableException
	 * with no plug-in; passing this makes the config service resolve the key for this component.
	 */
	public ConfigEntry getConfig(ConfigKey theCfgKey) throws UIException {
		CfgDataInterface theCfgService = (CfgDataInterface) getServiceManager().getLocalService("GUI.Service.ConfigService");

		return theCfgService.getConfiguration(this, theCfgKey);
	}

	/**
	 * This and the following methods forward to the superior plug-in or, without one, log a
	 * warning and throw NotApplicableException; nothing is stored here.
	 */
	public void setObsolete() throws UIException {
		if (getUIPlugIn() != null) {
			getUIPlugIn().setObsolete();
		} else {
			log.warn("setObsolete() error.");
			throw new NotApplicableException("setObsolete()");
		}
	}

	public boolean isObsolete() throws UIException {
		if (getUIPlugIn() != null) {
			return getUIPlugIn().isObsolete();
		} else {
			log.warn("isObsolete() error.");
			throw new NotApplicableException("isObsolete()");
		}
	}

	public boolean isNotPermitted() throws UIException {
		if (getUIPlugIn() != null) {
			return getUIPlugIn().isNotPermitted();
		} else {
			log.warn("isNotPermitted() error.");
			throw new NotApplicableException("isNotPermitted()");
		}
	}

	public void setLock(boolean theFlag) throws UIException {
		if (getUIPlugIn() != null) {
			getUIPlugIn().setLock(theFlag);
		} else {
			log.warn("setLock(" + theFlag + ") error.");
			throw new NotApplicableException("setLock(" + theFlag + ")");
		}
	}

	public boolean isLocked() throws UIException {
		if (getUIPlugIn() != null) {
			return getUIPlugIn().isLocked();
		} else {
			log.warn("isLocked() error.");
			throw new NotApplicableException("isLocked()");
		}
	}

	public void setDebug(boolean theFlag) throws UIException {
		if (getUIPlugIn() != null) {
			getUIPlugIn().setDebug(theFlag);
		} else {
			log.warn("setDebug(" + theFlag + ") error.");
			throw new NotApplicableException("setDebug(" + theFlag + ")");
		}
	}

	public boolean isDebug() throws UIException {
		if (getUIPlugIn() != null) {
			return getUIPlugIn().isDebug();
		} else {
			log.warn("isDebug() error.");
			throw new NotApplicableException("isDebug()");
		}
	}

	public void setActive(boolean theFlag, String theActivity) throws UIException {
		if (getUIPlugIn() != null) {
			getUIPlugIn().setActive(theFlag, theActivity);
		} else {
			log.warn("setActive(" + theFlag + "," + theActivity + ") error.");
			throw new NotApplicableException("setActive(" + theFlag + "," + theActivity + ")");
		}
	}

	public void clearActive() throws UIException {
		if (getUIPlugIn() != null) {
			getUIPlugIn().clearActive();
		} else {
			log.warn("clearActive() error.");
			throw new NotApplicableException("clearActive()");
		}
	}

	public Date getLaunchTime() throws UIException {
		if (getUIPlugIn() != null) {
			return getUIPlugIn().getLaunchTime();
		} else {
			log.warn("getLaunchTime() error.");
			throw new NotApplicableException("getLaunchTime()");
		}
	}

	public void login(UISecurityInterface theSecurity) throws UIException {
		if (getUIPlugIn() != null) {
			getUIPlugIn().login(theSecurity);
		} else {
			log.warn("login(" + theSecurity + ") error.");
			throw new NotApplicableException("login(" + theSecurity + ")");
		}
	}

	public void logout() throws UIException {
		if (getUIPlugIn() != null) {
			getUIPlugIn().logout();
		} else {
			log.warn("logout() error.");
			throw new NotApplicableException("logout()");
		}
	}

	public boolean isLogin() throws UIException {
		if (getUIPlugIn() != null) {
			return getUIPlugIn().isLogin();
		} else {
			log.warn("isLogin() error.");
			throw new NotApplicableException("isLogin()");
		}
	}

	public void setKeyAction(int theKeyCode, int theModifiers, UIAction theAction) throws UIException {
		if (getUIPlugIn() != null) {
			getUIPlugIn().setKeyAction(theKeyCode, theModifiers, theAction);
		} else {
			log.warn("setKeyAction(" + theKeyCode + "," + theModifiers + ",<Action>) error.");
			// The action object is shown as the fixed text <Action> instead of its string form.
			throw new NotApplicableException("setKeyAction(" + theKeyCode + "," + theModifiers + ",<Action>");
		}
	}

	public void removeKeyAction(int theKeyCode, int theModifiers) throws UIException {
		if (getUIPlugIn() != null) {
			getUIPlugIn().removeKeyAction(theKeyCode, theModifiers);
		} else {
			log.warn("removeKeyAction(" + theKeyCode + "," + theModifiers + ") error.");
			throw new NotApplicableException("removeKeyAction(" + theKeyCode + "," + theModifiers + ")");
		}
	}

	public UIServiceInterface getServiceManager() throws UIException {
		if (getUIPlugIn() != null) {
			return getUIPlugIn().getServiceManager();
		} else {
			log.warn("getServiceManager() error.");
			throw new NotApplicableException("getServiceManager()");
		}
	}

	public UIEventInterface getEventManager() throws UIException {
		if (getUIPlugIn() != null) {
			return getUIPlugIn().getEventManager();
		} else {
			log.warn("getEventManager() error.");
			throw new NotApplicableException("getEventManager()");
		}
	}

	public UISecurityInterface getSecurityManager() throws UIException {
		if (getUIPlugIn() != null) {
			return getUIPlugIn().getSecurityManager();
		} else {
			log.warn("getSecurityManager() error.");
			throw new NotApplicableException("getSecurityManager()");
		}
	}

	public void doUpdate(UIUpdateData theEvent, String theParent) throws UIException {
		if (getUIPlugIn() != null) {
			getUIPlugIn().doUpdate(theEvent, theParent);
		} else {
			log.warn("doUpdate(" + theEvent + "," + theParent + ") error.");
			throw new NotApplicableException("doUpdate(" + theEvent + "," + theParent + ")");
		}
	}

	public UIDialog getDlgParent() throws UIException {
		if (getUIPlugIn() != null) {
			return getUIPlugIn().getDlgParent();
		} else {
			log.warn("getDlgParent() error.");
			throw new NotApplicableException("getDlgParent()");
		}
	}

	public UIDialog getDialog(String theType, String theKey, String theParent) throws UIException {
		if (getUIPlugIn() != null) {
			return getUIPlugIn().getDialog(theType, theKey, theParent);
		} else {
			log.warn("getDialog(" + theType + "," + theKey + "," + theParent + ") error.");
			throw new NotApplicableException("getDialog(" + theType + "," + theKey + "," + theParent + ")");
		}
	}

	public UIDialog[] getDialogs(String theType, String theParent) throws UIException {
		if (getUIPlugIn() != null) {
			return getUIPlugIn().getDialogs(theType, theParent);
		} else {
			log.warn("getDialogs(" + theType + "," + theParent + ") error.");
			throw new NotApplicableException("getDialogs(" + theType + "," + theParent + ")");
		}
	}

	public void showDialog(String theType, String theKey, String theParent) throws UIException {
		if (getUIPlugIn() != null) {
			getUIPlugIn().showDialog(theType, theKey, theParent);
		} else {
			log.warn("showDialog(" + theType + "," + theKey + "," + theParent + ") error.");
			throw new NotApplicableException("showDialog(" + theType + "," + theKey + "," + theParent + ")");
		}
	}

	public void showDocument(String theType, String theParam, URL theURL) throws UIException {
		if (getUIPlugIn() != null) {
			getUIPlugIn().showDocument(theType, theParam, theURL);
		} else {
			log.warn("showDocument(" + theType + "," + theParam + "," + theURL + ") error.");
			throw new NotApplicableException("showDocument(" + theType + "," + theParam + "," + theURL + ")");
		}
	}

	/**
	 * The key is added before setData is called so that setData sees it as registered and stores
	 * the default locally; in the other order the default would go to the superior plug-in or
	 * throw. A null default registers the key with no value. setData re-enters this set's monitor
	 * through isDataKey, which Java's reentrant locks allow.
	 */
	protected void setDataKey(String theKey, String theDefault) {
		synchronized (m_theDataKeys) {
			m_theDataKeys.add(theKey);

			try {
				if (theDefault != null) {
					setData(theKey, theDefault);
				}
			} catch (UIException uiex) {
				// A failed default is only logged; the key stays registered either way.
				log.warn("Unable to set default value for <" + theKey + ">");
			}
		}
	}

	/**
	 * Routing test used by every data call: true keeps the operation local, false sends it up the
	 * plug-in chain.
	 */
	protected boolean isDataKey(String theKey) {
		synchronized (m_theDataKeys) {
			return m_theDataKeys.contains(theKey);
		}
	}
}
