package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComponent;

/**
 * A label above an input component.
 * 
 */
public class LabeledInput extends Panel {
	/**
	 * The UI-Components.
	 */
	private JComponent m_theComponent = null;

	/**
	 * The label.
	 */
	private Label m_theLabel = null;

	/**
	 * Creates a labeled empty text-field.
	 * 
	 * @param theLabel
	 *            The label of the text-field.
	 */
	public LabeledInput(String theLabel) {
		this(theLabel, new TextField());
	}

	/**
	 * Creates a labeled text-field with the input.
	 * 
	 * @param theLabel
	 *            The label of the text-field.
	 * @param theInput
	 *            The input-string of the text-field.
	 */
	public LabeledInput(String theLabel, String theInput) {
		this(theLabel, new TextField(theInput));
	}

	/**
	 * Creates a labeled text-field.
	 * 
	 * @param theLabel
	 *            The label of the text-field.
	 * @param theTextField
	 *            The input-textfield.
	 */
	public LabeledInput(String theLabel, TextField theTextField) {
		super(false);
		init(theLabel, theTextField);
	}

	/**
	 * Constructor using a string array of values to show in the Combobox.
	 * 
	 * @param theLabel
	 *            The label of the combobox.
	 * @param theList
	 *            The string-array with the different elements of the
	 *            combobox-list.
	 */
	public LabeledInput(String theLabel, String[] theList) {
		this(theLabel, new ComboBox(theList));
	}

	/**
	 * Constructor using a vector of values to show in the Combobox.
	 * 
	 * @param theLabel
	 *            The label of the combobox.
	 * @param theList
	 *            The vector with the different elements of the combobox-list.
	 */
	public LabeledInput(String theLabel, Vector theList) {
		this(theLabel, new ComboBox(theList));
	}

	/**
	 * Constructor LabeledInput
	 * 
	 * @param theLabel
	 *            The label of the combobox.
	 * @param theModel
	 *            The model with values to show.
	 */
	public LabeledInput(String theLabel, ComboBoxModel theModel) {
		this(theLabel, new ComboBox(theModel));
	}

	/**
	 * Constructor LabeledInput
	 * 
	 * @param theLabel
	 *            The label of the combobox.
	 * @param theComboBox
	 *            The combbox with string-values to show.
	 */
	public LabeledInput(String theLabel, ComboBox theComboBox) {
		super(false);
		init(theLabel, theComboBox);
	}

	/**
	 * Constructor LabeledInput
	 * 
	 * @param theLabel
	 *            The label of the combobox.
	 * @param theComponent
	 *            The JComponent to show.
	 */
	public LabeledInput(String theLabel, JComponent theComponent) {
		super(false);
		init(theLabel, theComponent);
	}

	/**
	 * Initializes all internal variables.
	 * 
	 * @param theLabel
	 *            The label to show.
	 * @param theComponent
	 *            The component to show.
	 */
	protected void init(String theLabel, JComponent theComponent) {
		// Defaults come first so that setStyle() can fall back to them for any entry the style
		// does not define.
		setStyleDefaults(); // Graphic design to standard.
		setStyle(new StyleID("GUI", "LabeledInput"));

		/**
		 * Creates component and setup the view.
		 */
		add(m_theLabel = createLabel(), "North");
		m_theComponent = theComponent;
		add(theComponent, "Center");
		setLabel(theLabel);
	}

	/**
	 * Sets the default style attributes.
	 */
	protected void setStyleDefaults() {
		/**
		 * Style the Styleable component first use its own style settings. This
		 * can be done by calling "setStyleDefaults()" before "setStyle()" only
		 * if it is not done already.
		 */
		super.setStyleDefaults();
	}

	/**
	 * Implement the interface method.
	 */
	public void setStyle(StyleID theStyleID) {
		/**
		 * No style found.
		 */
		if (theStyleID == null)
			return;

		super.setStyle(theStyleID);
	}

	/**
	 * Sets the new label of the text-field.
	 * 
	 * @param theLabel
	 *            The new string of the text-field.
	 */
	public void setLabel(String theLabel) {
		/**
		 * Pre-process the label first.
		 */
		theLabel = LanguageManager2.getString(theLabel);

		/**
		 * Set the new label.
		 */
		if (m_theLabel != null)
			m_theLabel.setText(" " + theLabel);
	}

	/**
	 * Gets the label.
	 * 
	 * @return The label component.
	 */
	public Label getLabel() {
		return m_theLabel;
	}

	/**
	 * Gets the input component.
	 * 
	 * @return The input component.
	 */
	public JComponent getComponent() {
		return m_theComponent;
	}

	/**
	 * Gets the content of the input (text) field.
	 * 
	 * @return The content of the input-field.
	 */
	public String getValue() {
		if (m_theComponent instanceof TextField)
			return ((TextField) m_theComponent).getText();
		if (m_theComponent instanceof ComboBox) {
			Object theItem = ((ComboBox) m_theComponent).getSelectedItem();
			return theItem == null ? "" : theItem.toString();
		}
		// Any input that is not a TextField or ComboBox yields an empty string.
		return "";
	}

	/**
	 * Creates the label of the component.
	 * 
	 * @return The new label-component.
	 */
	protected Label createLabel() {
		/**
		 * Setup and style the label-component.
		 */
		Label theLabel = new Label();
		theLabel.setStyle(new StyleID("GUI.Style.InputLabel"));
		return theLabel;
	}

	/**
	 * Does override the original method to set the both components.
	 */
	public void setEnabled(boolean isEnabled, boolean isRecursive) {
		// The panel itself is never switched recursively. Only the input component follows the
		// state, and the label does not.
		super.setEnabled(isEnabled, false);

		/**
		 * Update state to the input component here directly.
		 */
		if (isRecursive) {
			JComponent theComponent = getComponent();
			// Without an input component, only the panel's own state changes.
			if (theComponent == null)
				return;

			theComponent.setEnabled(isEnabled);
		}
	}
}
/* End-of-file */
