/*
 * Abstract base holding a script parameter's name and its type. Each subclass passes its own type
 * to the constructor.
 */
package com.jalderia.fabgui.shipping.data.scriptparameter;

import java.io.Serializable;

public abstract class CScriptParameterDefinition implements Serializable {

	private static final long serialVersionUID = -2877966111574554648L;
	public String m_Name;
	public EScriptParameterType m_Type;

	/**
	 * Declares Exception but throws none itself.
	 */
	protected CScriptParameterDefinition(String p_Name,
			EScriptParameterType p_Type) throws Exception {
		m_Name = p_Name;
		m_Type = p_Type;
	}

	public String getName() {
		return m_Name;
	}

	public void setName(String p_name) {
		m_Name = p_name;
	}

	public EScriptParameterType getType() {
		return m_Type;
	}

	public void setType(EScriptParameterType p_type) {
		this.m_Type = p_type;
	}

	/**
	 * Shows the parameter by its name alone.
	 */
	@Override
	public String toString() {
		return m_Name;
	}
}
