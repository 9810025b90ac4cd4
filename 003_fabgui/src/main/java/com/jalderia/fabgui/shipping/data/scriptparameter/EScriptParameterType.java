/*
 * The two parameter kinds, each set by the matching subclass.
 */
package com.jalderia.fabgui.shipping.data.scriptparameter;

public enum EScriptParameterType {
	OVERWRITE,
	APPEND;
}
