/*
 * OVERWRITE script parameter that carries only a name and no extra data.
 */
package com.jalderia.fabgui.shipping.data.scriptparameter;

import java.io.Serializable;

public class COverwriterScriptParameterDefinition extends
		CScriptParameterDefinition implements Serializable {
	private static final long serialVersionUID = 1178600220710571557L;

	public COverwriterScriptParameterDefinition(String p_Name) throws Exception {
		super(p_Name, EScriptParameterType.OVERWRITE);
	}
}
