/*
 * Wraps a servlet configuration and loads one or more property files into a table; init parameters
 * and environment requests are passed through two replacement steps that draw on that table. The
 * constructor fills the table once, and every later getInitParameter or getEnvironment call reads
 * it.
 */
package com.jalderia.fabgui.servletx.servlet;

import com.jalderia.fabgui.common.ConfigHelper;
import com.jalderia.fabgui.common.ExpressionHelper;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

public class ExtServletConfig implements ServletConfig
{
	private static final Logger log = Logger.getLogger(ExtServletConfig.class);

	private ServletConfig m_theConfig = null;

	private Properties m_theTable = null;

	public ExtServletConfig(ServletConfig theConfig, String theTableName)
	{
		super();

		m_theConfig = theConfig;

		// If no system property has this name, the name itself becomes the file list, e.g.
		// "servlet.params".
		String theConfigNames = System.getProperty(theTableName, theTableName);
		if(theConfigNames == null || theConfigNames.trim().length() == 0)
		{
			log.error("Configuration property not set. Parameter value is '" + theTableName + "'");
			// The table stays null here, so getEnvironment() then returns null.
			return;
		}

		// "a.properties : b.properties" gives two files; a key in a later file overrides the same
		// key from an earlier one.
		String[] names = theConfigNames.trim().split(" *: *");

		try
		{
			m_theTable = new Properties();
			for(String name : names)
			{
				log.info("loading property file '" + name + "'");
				FileInputStream stream = new FileInputStream(name);
				try
				{
					m_theTable.load(stream);
				}
				finally
				{
					stream.close();
				}
			}

		}
		catch(Exception e)
		{
			// One failing file stops the loop, but keys already loaded stay in the table.
			log.error(e);
		}
	}

	@Override
	public String getInitParameter(String theName)
	{
		return replace(m_theConfig.getInitParameter(theName));
	}

	@Override
	public Enumeration getInitParameterNames()
	{
		return m_theConfig.getInitParameterNames();
	}

	@Override
	public ServletContext getServletContext()
	{
		return m_theConfig.getServletContext();
	}

	@Override
	public String getServletName()
	{
		return m_theConfig.getServletName();
	}

	private String replace(String theParameter)
	{
		// The table-based pass runs first, and its output is the input of the ConfigHelper pass.
		ExpressionHelper expressionHelper = new ExpressionHelper("Var", m_theTable);
		theParameter = expressionHelper.replace(theParameter);

		ConfigHelper configHelper = new ConfigHelper("Env");
		return configHelper.replaceEnv(theParameter);
	}

	/**
	* get the environment element with the given key.
	* @param theVariable the key that identifies the desired element
	* @return the environment element, represented as a string or <tt>null</tt>.
	*/
	public String getEnvironment(String theVariable)
	{
		if(theVariable == null) return null;
		// The variable string itself goes through replacement rather than being looked up as a
		// key.
		return replace(theVariable);
	}

	/**
	* get the complete environment properties
	* @return the environment properties
	*/
	public Properties getEnvironment()
	{
		return m_theTable;
	}
}
