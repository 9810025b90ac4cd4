package swingx.autocomplete;

import javax.swing.JComboBox;

/**
 * Adds automatic completion to combo boxes, handing on to SwingX's autocomplete package.
 */
public final class AutoCompleteDecorator {

	private AutoCompleteDecorator() {}

	/**
	 * Makes an editable or non-editable combo box complete what the user types from its items.
	 */
	public static void decorate(JComboBox comboBox) {
		org.jdesktop.swingx.autocomplete.AutoCompleteDecorator.decorate(comboBox);
	}
}
