package com.jalderia.fabgui.servletx.servlet;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
* This servlet provides an extended servlet engine
*/
public class ExtHttpServlet extends HttpServlet implements RuntimeParameter, Environment
{
	private static final Logger LOG = Logger.getLogger(ExtHttpServlet.class);

	private ExtServletConfig m_theServletConfig = null;

	private String m_theTableName = "servlet.params";

    /**
    * This table contains the runtime parameters given to this
    * servlet
    */
    private Properties m_theRuntimeParameters = null;

    /**
    * Creates the servlet with an empty runtime parameter table.
    */
    public ExtHttpServlet()
    {
        super();
        m_theRuntimeParameters = new Properties();

	}

	/**
    * Creates the servlet using the given environment table name.
    * @param theTableName the name of the environment table
    */
    public ExtHttpServlet(String theTableName)
    {
        this();
        m_theTableName = theTableName;
	}

	@Override
	public ServletConfig getServletConfig()
	{
		// Before init has built the wrapper, or when no table name is set, the container's own
		// config is returned.
		if(m_theServletConfig == null) return super.getServletConfig();
		return m_theServletConfig;
	}

    /**
    * Retrieves an enumeration of the runtime keys/parameter names
    */
    @Override
    public Enumeration getRuntimeKeys()
    {
		return m_theRuntimeParameters.keys();
	}

	/**
	* Sets a runtime parameter using a default value.
	* The servlet initialization parameters will be searched
	* for the given parameter name. If such value can be
	* retrieved (and is not <tt>null</tt>) it will be assigned to the
	* runtime parameter, otherwise the default value (theDefault)
	* is assigned to the parameter.
	* @param theParameter the parameter name
	* @param theDefault the default value for the parameter
	*/
	@Override
	public void setRuntimeParameter(String theParameter, int theDefault)
	{
		setRuntimeParameter(theParameter, Integer.toString(theDefault));
	}

    /**
    * This method will add or set a runtime parameter.
    * If <em>theValue</em> is <tt>null</tt> the runtime parameter will not be
    * saved.
    * @param theParameter the name of the parameter to be saved as a runtime parameter
    * @param theDefault the default value for the parameter which will only be used if theParameter is not given in the servlet configuration
    */
    @Override
    public void setRuntimeParameter(String theParameter, String theDefault)
    {
		// getInitParameter goes through getServletConfig(), so after init the value has Var and
		// Env expressions expanded by the wrapper.
		String theValue = getInitParameter(theParameter);
        if(theValue == null) theValue = theDefault;
        // Both the init parameter and the default are null, so any earlier value of the parameter
        // is left as it was.
        if(theValue == null) return;

        m_theRuntimeParameters.setProperty(theParameter, theValue);
	}

	/**
	* Assign a value to a runtime parameter.
	* @param theParameter the parameter name
	* @param theValue the value for the parameter
	*/
	@Override
	public void setRuntimeValue(String theParameter, int theValue)
	{
		setRuntimeValue(theParameter, Integer.toString(theValue));
	}

	/**
    * This method will add or set a runtime parameter value.
    * If <em>theValue</em> is <tt>null</tt> the runtime parameter will not be
    * saved.
    * @param theParameter the name of the parameter to be saved as a runtime parameter
    * @param theValue the value for the parameter
    */
    @Override
    public void setRuntimeValue(String theParameter, String theValue)
    {
		if(theValue == null) return;
        m_theRuntimeParameters.setProperty(theParameter, theValue);
	}

    /**
    * This method will retrieve the value of a runtime parameter
    * as string object.
    * @param theParameter the name of the runtime parameter
    * @return the value of the runtime parameter represented as a string
    */
    @Override
    public String getRuntimeString(String theParameter)
    {
        // The containsKey check keeps getProperty from falling back to default properties; the
        // table is built without defaults, so the result is the same either way.
        if(!m_theRuntimeParameters.containsKey(theParameter)) return null;
        return m_theRuntimeParameters.getProperty(theParameter);
	}

	/**
	* This method will retrieve the value of a runtime parameter as a
	* number.
	* @param theParameter the name of the runtime parameter
	* @return the value of the runtime parameter represented as a number. If the
	* parameter cannot be converted to a number or cannot be retrieved <tt>0</tt> is
	* returned.
	*/
	@Override
	public int getRuntimeNumber(String theParameter)
	{
		try
		{
			String theValue = getRuntimeString(theParameter);
			// Missing and unparsable values both give 0, so callers cannot tell them apart from a
			// stored "0".
			if(theValue == null) return 0;
			return Integer.parseInt(theValue);
		}
		catch(Exception ex)
		{
		}

		return 0;
	}

	/**
    * This method will dump all runtime parameters to
    * the log
    */
    @Override
    public void logRuntimeValues()
    {
        LOG.info("  Runtime Parameters:");
        Enumeration theNames = m_theRuntimeParameters.propertyNames();
        while(theNames.hasMoreElements())
        {
            String theName = (String)theNames.nextElement();
            String theValue = (String)(m_theRuntimeParameters.get(theName));

            StringBuilder theBuffer = new StringBuilder("  - ");
            theBuffer.append(theName);
            theBuffer.append(":");
            while(theBuffer.length() < 27) theBuffer.append(" ");
            theBuffer.append(" ");
            theBuffer.append(theValue);

            LOG.info(theBuffer.toString());
        }
	}

	/**
	* get the environment element with the given key.
	* @param theVariable the key that identifies the desired element
	* @return the environment element, represented as a string or <tt>null</tt>.
	*/
	@Override
	public String getEnvironment(String theVariable)
	{
		return m_theServletConfig == null ? null : m_theServletConfig.getEnvironment(theVariable);
	}

	/**
	* get the complete environment properties
	* @return the environment properties
	*/
	@Override
	public Properties getEnvironment()
	{
		return m_theServletConfig == null ? null : m_theServletConfig.getEnvironment();
	}

	/**
	* This method will initialize this servlet and set up the extended
	* servlet configuration using the environment table.
	* @param theConfig the servlet configuration
	* @exception javax.servlet.ServletException this exception is thrown if an error occurs.
	*/
	@Override
	public void init(ServletConfig theConfig) throws ServletException
	{
		super.init(theConfig);

		// An EnvTable init parameter overrides the table name given to the constructor.
		String theTableName = getInitParameter("EnvTable");
		if(theTableName != null)
		{
			m_theTableName = theTableName;
		}

		// Reached only when the no-argument field default was replaced by a null table name
		// through the constructor and no EnvTable parameter was given; the wrapper then stays null
		// and both getEnvironment methods return null.
		if(m_theTableName == null) return;
		// The wrapper is built from super.getServletConfig(), not the overridden
		// getServletConfig(), so it always wraps the container's config and never wraps itself.
		m_theServletConfig = new ExtServletConfig(super.getServletConfig(), m_theTableName);
	}

	protected String getHost(HttpServletRequest theRequest)
	{
		String theHost = theRequest.getRemoteHost();
		String theIPAddr = theRequest.getRemoteAddr();

		// An empty remote host means no name was resolved, so a reverse lookup of the address is
		// tried; on failure the empty string is returned.
		if (theHost.equals(""))
		{
			String remoteAddress = theRequest.getRemoteAddr();
			InetAddress address;
			try
			{
				address = InetAddress.getByName(remoteAddress);
				theHost = address.getHostName();
				LOG.info("clientDisplay=" + theHost + "|");
			}
			catch (UnknownHostException uhex)
			{
				LOG.error("remoteAddr not known:" + remoteAddress);
				return theHost;
			}

		}
		// Keeps only the first label of a host name, e.g. "pc12.lab.example" becomes "pc12".
		int lastIndex = theHost.indexOf('.');
		if (lastIndex != -1)
		{
			if (!theHost.equals(theIPAddr))
				theHost = theHost.substring(0, lastIndex);
		}
		LOG.info("remoteHost:" + theHost);

		return theHost;
	}

	protected String getLanguage(HttpServletRequest theRequest)
	{

		String theLanguage = theRequest.getParameter("Language");
		// A Language request parameter wins over the Accept-Language header, which wins over "en".
		if (theLanguage == null)
			theLanguage = theRequest.getHeader("accept-language");

		if (theLanguage == null)
			theLanguage = "en";

		StringTokenizer theST = new StringTokenizer(theLanguage, ",");
		// Only the first comma-separated entry is returned, with any ";q=" weight kept, e.g.
		// "de-DE;q=0.9,en" gives "de-DE;q=0.9". An empty value leaves no token and nextToken
		// throws NoSuchElementException.
		return theST.nextToken();
	}


}
