/*
 * Checked exception for this package that offers the four usual Exception constructors for a
 * message, a cause, or both.
 */
package com.jalderia.fabgui.scriptparameter;

import java.io.Serializable;

public class SiViewException extends Exception  implements Serializable{
	/**
	 * A fixed id keeps serialized instances readable while the class stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	public SiViewException() {
        super();
    }

    public SiViewException(String message) {
        super(message);
    }

    public SiViewException(String message, Throwable cause) {
        super(message, cause);
    }

    public SiViewException(Throwable cause) {
        super(cause);
    }
}
