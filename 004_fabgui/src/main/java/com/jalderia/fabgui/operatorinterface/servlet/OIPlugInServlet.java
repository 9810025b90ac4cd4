/*
 * Installs the operator interface plug-in. init registers the machine manager registry, the
 * history entry count and the upload directory, then builds the equipment service and calls start.
 * getServices pairs that service with a new EIDataManager once it exists.
 */
package com.jalderia.fabgui.operatorinterface.servlet;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.service.EIDataManager;
import com.jalderia.fabgui.operatorinterface.service.EIRemoteDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the operator interface (OI): registers its classes and the equipment service
 * on the EI server's machine manager.
 */
public class OIPlugInServlet extends AbstractPlugInServlet implements OIConstants
{
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(OIPlugInServlet.class);

	private EIRemoteDataManager m_theRemoteService = null;

	public OIPlugInServlet()
	{
		super(OI_PLUGIN_NAME);
	}

	protected String getPlugInID()
	{
		return OI_PLUGIN_ID;
	}

	public ServiceEntry[] getServices()
	{
		if (m_theRemoteService == null)
		{
			return new ServiceEntry[0];
		}
		return new ServiceEntry[] { new ServiceEntry(new EIDataManager(), m_theRemoteService) };
	}

	public void init(ServletConfig theConfig) throws ServletException
	{
		super.init(theConfig);
		setRuntimeValue("PlugInVersion", OI_PLUGIN_VERSION);
		setRuntimeParameter("MachineRegistry", "");
		// Default of 50 entries per status, query and tool log history request. Uploads default to
		// the JVM temp directory.
		setRuntimeParameter(OI_SRP_EISTATUS_COUNT, 50);
		setRuntimeParameter("UploadDirectory", System.getProperty("java.io.tmpdir"));
		log.info(OI_BANNER);
		logRuntimeValues();
		try
		{
			m_theRemoteService = new EIRemoteDataManager(this);
			// The service is handed to each EntityEntry it creates, so clients call back into this
			// same instance.
			m_theRemoteService.setRemoteService(m_theRemoteService);
			start();
		}
		catch (Exception ex)
		{
			log.error("Error installing the equipment service.", ex);
		}
	}
}
