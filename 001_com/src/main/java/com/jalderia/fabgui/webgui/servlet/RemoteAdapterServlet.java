/*
 * Publishes the plugins known to ServletContext through a RemotePlugInServer bound at an address
 * taken from AdapterRegistry. init sets the runtime values, applies LogLevel to the framework's
 * package logger and registers a callback with ServletContext. Each plugin add or change rebuilds
 * the server, while a removal is only logged. updateServices marks the previous server obsolete so
 * that its _ping fails, creates a new one, fills the service registry and rebinds the address to
 * the new object.
 */
package com.jalderia.fabgui.webgui.servlet;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.data.Tokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * RemoteAdapterServlet.java
 * <BR>
 * This class implements a remote adapter server.
 */

public class RemoteAdapterServlet extends AbstractServlet {

    // Class Constants
	
	private static final Logger log = Logger.getLogger(RemoteAdapterServlet.class);
	
    // Instance Data

    private RemotePlugInServer m_theServer = null;

    // Constructors

	public RemoteAdapterServlet () {
		super("GUI Remote Adapter");
	}
    // Implementation
	/**
	 * The servlet method <B>init</B> loads the configuration string and create
	 * the configuration objects.
	 * @param theConfig
	 *        Servlet configuration.
	 * @exception javax.servlet.ServletException
	 */

	@Override
	public void init (ServletConfig theConfig) throws ServletException {
		super.init(theConfig);
		setRuntimeValue("AdapterVersion","V3.8 [05/06/2009]");
		setRuntimeParameter("LogLevel",     2);
		setRuntimeParameter("AdapterRegistry",  "");
		setRuntimeValue("ParamTracking","N");
		// Level.toLevel returns the INFO default for a number that is not a log4j level integer,
		// such as 2.
		Level level = Level.toLevel(getRuntimeNumber("LogLevel"),Level.INFO);
		// Setting the level on the logger of UIConstants' package also affects loggers of classes
		// in that package and below it.
		Logger.getLogger(UIConstants.class.getPackage().getName()).setLevel(level);
		// Log the banner
		log.info("  WebGUI-RemoteAdapter:     V3.8 [05/06/2009]");
		log.info("  Web GUI Framework:        V3.8 [05/06/2009]");
		logRuntimeValues();
		try {
			// init binds nothing directly; binding happens only when the callback reports an added
			// or changed plugin.
			ServletContext.getInstance().addCallback(new ServletContextCallback() {
				@Override
				public void pluginAdded (PlugInServletInterface thePlugIn) {
					log.warn("pluginAdded(" + thePlugIn.getPlugInName() + ")");
					updateServices();
				}
				@Override
				public void pluginRemoved (PlugInServletInterface thePlugIn) {
					log.warn("pluginRemoved(" + thePlugIn.getPlugInName() + ")");
				}
				@Override
				public void pluginChanged (PlugInServletInterface thePlugIn) {
					log.warn("pluginChanged(" + thePlugIn.getPlugInName() + ")");
					updateServices();
				}
			});
		} catch (Exception ex) {
			// Only errors from registering the callback end up here, because updateServices
			// catches its own errors.
			log.error("Error binding remote adapter <" + getRuntimeString("AdapterRegistry") + ">: " + ex);
		}
	}
	
    private void updateServices () {
        log.warn("updateServices()");
        try {
            // The old server is flagged before it is replaced, so clients that still hold it get a
            // RemoteException from _ping.
            if (m_theServer != null) m_theServer.setObsolete();
            m_theServer = new RemotePlugInServer(this);
            // Called for its side effect of registering every plugin service with
            // RemoteServiceManager; the returned list is discarded.
            m_theServer._getServices();
            Tokenizer theList = new Tokenizer(getRuntimeString("AdapterRegistry"),"|");
            // Token 0 of AdapterRegistry, split at |, is the bind address.
            String theAddress = theList.getToken(0);
            RMIBinding.rebind(theAddress,m_theServer);		
        } catch (Exception ex) {
            log.error("Error updating service: <" + getRuntimeString("AdapterRegistry") + ">: " + ex);
        }
	}
}
