package com.jalderia.fabgui.webgui.gui.input;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class ComponentInput<ComponentType extends JComponent> extends Panel {

	/**
	 * The logger name is taken from the class in the first stack frame, which is this class's
	 * static initializer.
	 */
	private static final Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	
	/**
	 * Determines how the component should be positioned within
	 * the available cell.
	 */
	public enum VerticalAlignment {
		/**
		 * TOP, BOTTOM and CENTER keep the component at its preferred height inside the cell.
		 */
		TOP,		// component's height will not be determined by available room
		BOTTOM,		// component's height will not be determined by available room
		CENTER,		// component's height will not be determined by available room
		FILL		// component grows to fill the available room
	};
	
    private VerticalAlignment m_VAlignment;
    private Label m_theLabel;
    private ComponentType m_Component;

    /**
     * Show input "theComponent" labeled with "theLabel" on (true) or
     * off (false) intermediate panel used for layout purpose
     * and vertically fill (grow) that panel.
     * @param p_theLabel
     * @param p_theComponent
     * @param p_Opaque
     */
    public ComponentInput(String p_theLabel, ComponentType p_theComponent, boolean p_Opaque) {
        this(p_theLabel, p_theComponent, VerticalAlignment.FILL, p_Opaque);
    }
    
    /**
     * Show component's "theComponent" interface labelled with "theLabel".
     * Use "verticalAlignment" to determine how the component will be positioned
     * in its cell.
     * @param p_theLabel
     * @param p_theComponent
     * @param p_VerticalAlignment
     */
    public ComponentInput(String p_theLabel, ComponentType p_theComponent, VerticalAlignment p_VerticalAlignment) {
        this(p_theLabel, p_theComponent, p_VerticalAlignment, false);
    }

    /**
     * Show component's "theComponent" interface labelled with "theLabel".
     * @param p_theLabel
     * @param p_theComponent
     */
    public ComponentInput(String p_theLabel, ComponentType p_theComponent) {
        this(p_theLabel, p_theComponent, VerticalAlignment.FILL, false);
    }

    /**
     * Show input "theComponent" labeled with "theLabel" on (true) or
     * off (false) intermediate panel used for layout purpose.
     * Use "verticalAlignment" to determine how the component will be positioned
     * in its cell.
     * @param p_theLabel
     * @param p_theComponent
     * @param p_VerticalAlignment
     * @param p_Opaque
     */
    public ComponentInput(String p_theLabel, ComponentType p_theComponent, VerticalAlignment p_VerticalAlignment, boolean p_Opaque) {
  		// forward "enabled" property of this component to its component
    	makeChildrenInheritEnabledProperty();
		// The alignment must be set before init, because init reads it to choose the component's
		// constraint.
		setVerticalComponentAlignment(p_VerticalAlignment);
        init(p_theLabel, p_theComponent);
        // Opacity is applied after init, so the setStyle call inside init cannot override it.
        setOpaque(p_Opaque);
    }
    
    /**
     * Sets how the component will be positioned in its cell.
     * @param p_Flag
     */
    public void setVerticalComponentAlignment(VerticalAlignment p_Flag) {
		this.m_VAlignment = p_Flag;
    }

    /**
     * Rebuilds the panel completely: removeAll drops earlier children, so calling it again
     * replaces the label and the component rather than stacking them.
     */
    protected void init(String theLabel, ComponentType theComponent) {
        setStyleDefaults();
        setStyle(new StyleID("GUI", "LabeledInput"));

        // add component
        removeAll();
        m_theLabel = createLabel();
        m_theLabel.setText(theLabel);
        m_Component = theComponent;
        // put the label above the component
		setLayout(new MigLayout("fill, insets 0, wrap","[fill, grow]","[top][grow]"));
		add(m_theLabel);
		// add the component according to the alignment flag
		switch(m_VAlignment) {
		case TOP:
			// A minimum width of 5lp lets the component shrink far below its preferred width when
			// space is tight.
			add(m_Component, "top, width 5lp:pref:max");
			break;
		case BOTTOM:
			add(m_Component, "bottom, width 5lp:pref:max");
			break;
		case CENTER:
			add(m_Component, "center, width 5lp:pref:max");
			break;
		case FILL:
			add(m_Component, "grow, width 5lp:pref:max");
			break;
		// This branch is reached only when the alignment was never set or was set to null; in that
		// case the component is not added.
		default:
			// inconsistent value
			log.error("Alignment out of range!");
		}
    }

    /**
     * Returns component inside this one.
     * @return
     */
    public ComponentType getComponent() {
        return m_Component;
    }

    /**
     * Returns value of the input as string.
     * @return
     */
    public String getValue() {
        // Returns an empty string when there is no component or the component type is not handled.
        if (m_Component != null) {
            if (m_Component instanceof JLabel) {
                return ((JLabel)m_Component).getText();
            }
            if (m_Component instanceof JComboBox) {
                // Returns an empty string when the combo box has no selected item.
                Object selected = ((JComboBox)m_Component).getSelectedItem();
                return selected != null ? selected.toString() : "";
            }
            if (m_Component instanceof JTextField) {
                return ((JTextField)m_Component).getText().toString();
            }

            // TODO Add value getters for other kinds of components, return a string formatted value
        }
        return "";
    }

    protected Label createLabel() {
        Label theLabel = new Label();
        theLabel.setStyle(new StyleID("GUI.Style.InputLabel"));
        return theLabel;
    }
    
	/**
	 * Forward "enabled" property of this component to its components.
	 */
	void makeChildrenInheritEnabledProperty() {
		// Only the panel's direct children are updated; nested components follow only if their own
		// containers forward the property too.
		addPropertyChangeListener("enabled", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				// A null or non-Boolean new value is treated as disabled.
				final boolean isEnabled = Boolean.TRUE.equals(event.getNewValue());
				for (Component comp : getComponents()) {
					comp.setEnabled(isEnabled);
				}
			}
		});
	}
}
