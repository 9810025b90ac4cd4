package com.jalderia.fabgui.scheduler_new.utility.gui;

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

/**
 * @brief Label with a specific labeled editable component.
 */
public class CComponentInput<ComponentType extends JComponent> extends Panel
{
    /**
     * Log4j Logger to this class
     */
    private static final Logger  log        = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

    public enum VerticalAlignment
    {
        TOP,
        BOTTOM,
        CENTER,
        FILL
    }

    private VerticalAlignment m_VAlignment;
    private Label             m_theLabel;
    private ComponentType     m_Component;

    /**
     * Default Constructor
     *
     * @param p_theLabel label
     * @param p_theComponent component
     * @param p_Opaque flag to specify the opaqueness
     */
    public CComponentInput(final String p_theLabel, final ComponentType p_theComponent, final boolean p_Opaque)
    {
        this(p_theLabel, p_theComponent, VerticalAlignment.FILL, p_Opaque);
    }

    /**
     * @brief Default Constructor
     *
     * @param p_theLabel label
     * @param p_theComponent component
     * @param p_VerticalAlignment alignment of the component
     */
    public CComponentInput(final String p_theLabel, final ComponentType p_theComponent, final VerticalAlignment p_VerticalAlignment)
    {
        this(p_theLabel, p_theComponent, p_VerticalAlignment, false);
    }

    /**
     * @brief Default Constructor
     *
     * @param p_theLabel label
     * @param p_theComponent component
     */
    public CComponentInput(final String p_theLabel, final ComponentType p_theComponent)
    {
        this(p_theLabel, p_theComponent, VerticalAlignment.FILL, false);
    }

    /**
     * @brief Default Constructor
     *
     * @param p_theLabel label
     * @param p_theComponent component
     * @param p_VerticalAlignment alignment of the component
     * @param p_Opaque flag to specify the opaqueness
     */
    public CComponentInput(final String p_theLabel, final ComponentType p_theComponent, final VerticalAlignment p_VerticalAlignment, final boolean p_Opaque)
    {
        makeChildrenInheritEnabledProperty();

        setVerticalComponentAlignment(p_VerticalAlignment);

        // Needs m_VAlignment already set, because init chooses the component constraint from it.
        init(p_theLabel, p_theComponent);

        setOpaque(p_Opaque);
    }

    public void setVerticalComponentAlignment(final VerticalAlignment p_Flag)
    {
        m_VAlignment = p_Flag;
    }

    protected void init(final String theLabel, final ComponentType theComponent)
    {
        setStyleDefaults();
        setStyle(new StyleID("GUI", "LabeledInput"));
        // Clears children so that calling init again does not leave the old label and component
        // behind.
        removeAll();
        // initialize Label
        m_theLabel = createLabel();
        m_theLabel.setText(theLabel);
        // initialize Component
        m_Component = theComponent;
        // One column that fills the width; the label sits in the top row and the component in the
        // growing row below it.
        setLayout(new MigLayout("fill, insets 0, wrap", "[fill, grow]", "[top][grow]"));
        add(m_theLabel);

        switch (m_VAlignment)
        {
            case TOP:
                // The width lets the component shrink to 5 logical pixels and grow up to its
                // maximum.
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

            default:
                log.error("Alignment out of range!");
                break;

        }
    }

    /**
     * @brief Return the component.
     *
     * @returns reference to the input component
     */
    public ComponentType getComponent()
    {
        return m_Component;
    }

    /**
     * @brief Return current value of the used component (only set for JLabel, JComboBox, JTextField)
     *
     * @returns value
     */
    public String getValue()
    {
        if (m_Component != null)
        {
            if (m_Component instanceof JLabel)
            {
                return ((JLabel)m_Component).getText();
            }
            else if (m_Component instanceof JComboBox)
            {
                // With no selection there is nothing to convert to text, so an empty string is returned.
                Object theSelected = ((JComboBox)m_Component).getSelectedItem();
                return theSelected != null ? theSelected.toString() : "";
            }
            else if (m_Component instanceof JTextField)
            {
                return ((JTextField)m_Component).getText().toString();
            }
        }
        return "";
    }

    /**
     * @brief Create a label associated to this component
     * 
     * @return Label
     */
    protected Label createLabel()
    {
        final Label theLabel = new Label();
        theLabel.setStyle(new StyleID("GUI.Style.InputLabel"));
        return theLabel;
    }

    /**
     * we allow enable/disable of this component and this components direct children,
     * but not the subchildren.
     */
    void makeChildrenInheritEnabledProperty()
    {
        this.addPropertyChangeListener("enabled", new PropertyChangeListener()
        {
            @Override
            public void propertyChange(final PropertyChangeEvent event)
            {
                final boolean isEnabled = Boolean.TRUE.equals(event.getNewValue());
                for (final Component comp : getComponents())
                {
                    comp.setEnabled(isEnabled);
                }
            }
        });
    }

    @Override
    public void setName(final String p_Name)
    {
        super.setName(p_Name);

        // The inner component takes the panel name with prefix "CMP:", for example "CMP:lot";
        // before init runs it is skipped.
        if (m_Component != null)
        {
            m_Component.setName("CMP:" + p_Name);
        }
    }
}
