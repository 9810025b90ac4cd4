package com.jalderia.fabgui.common;

import java.util.Properties;

/**
 * Replaces the expressions <code>$Prefix(name)</code> in a configuration value by the system
 * property <code>name</code> of this JVM or, where none is set, by the environment variable of
 * that name, e.g. <code>$Env(HOME)</code> with the prefix "Env".
 */
public class ConfigHelper
{
	private final String m_thePrefix;

	public ConfigHelper(String thePrefix)
	{
		m_thePrefix = thePrefix;
	}

	public String replaceEnv(String theValue)
	{
		// Without this text the call returns before copying the environment and the system
		// properties into a table.
		if(theValue == null || theValue.indexOf("$" + m_thePrefix + "(") == -1) return theValue;

		Properties theTable = new Properties();
		// System properties go in last, so they overwrite environment variables of the same name.
		theTable.putAll(System.getenv());
		theTable.putAll(System.getProperties());
		// For example, with no HOME property and HOME=/opt/app in the environment,
		// "$Env(HOME)/logs" becomes "/opt/app/logs".
		return new ExpressionHelper(m_thePrefix, theTable).replace(theValue);
	}
}
