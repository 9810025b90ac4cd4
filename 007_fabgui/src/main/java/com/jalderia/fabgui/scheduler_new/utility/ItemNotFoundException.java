package com.jalderia.fabgui.scheduler_new.utility;

/**
 * Checked exception thrown by lookups such as findElementOnComboBox and findPriorityClass when
 * nothing matches.
 */
public class ItemNotFoundException extends Exception {

	/**
	 * Creates a new instance of <code>ItemNotFoundException</code> without detail message.
	 */
	public ItemNotFoundException() {
	}

	/**
	 * Constructs an instance of <code>ItemNotFoundException</code> with the specified detail
	 * message and cause.
	 * 
	 * @param p_Message
	 *            the detail message.
	 * @param p_Cause
	 *            the cause.
	 */
	public ItemNotFoundException(String p_Message, Throwable p_Cause) {
		super(p_Message, p_Cause);
	}


	/**
	 * Constructs an instance of <code>ItemNotFoundException</code> with the specified detail
	 * message.
	 *
	 * @param p_Message
	 *            the detail message.
	 */
	public ItemNotFoundException(String p_Message) {
		super(p_Message);
	}

	/**
	 * Constructs an instance of <code>ItemNotFoundException</code> with the specified cause.
	 *
	 * @param p_Cause
	 *            the cause.
	 */
	public ItemNotFoundException(Throwable p_Cause) {
		super(p_Cause);
	}

}
