/*
 * Wraps a component so it can be collapsed: in the shown state the component is displayed with a
 * hide link beside it, and in the hidden state only a control panel with a show link remains. The
 * constructor loads the icons and gap from defaults and the GUI/HidePane style and stores the
 * component and orientation. Then init builds both panels, and less or more sets the starting
 * state. The two link actions call more and less, which flip the hidden flag and the visibility of
 * the two panels; the icon and gap setters also update the buttons once they exist.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class HidePane extends Panel{
    /**
     * Only HORIZONTAL is tested in init; any other value gives the vertical layout.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int m_theOrientation = HORIZONTAL;

    private boolean m_theDefStylesLoaded = false;

    private JComponent m_theComponent = null;
    private CenterPane m_theLessPanel = null;
    private CenterPane m_theMorePanel = null;
    private LinkButton m_theLessButton = null;
    private LinkButton m_theMoreButton = null;
    private boolean m_isHidden = false;

    private Panel m_theControlPanel = null;
    private Panel m_theComponentPanel = null;

    private Icon m_theMoreIcon = null;
    private Icon m_theLessIcon = null;
    private Dimension m_theIconGap = null;

    private Label showLabel = null;
    private Label hideLabel = null;

    public HidePane(JComponent theComponent) {
        this(theComponent, false);
    }

    public HidePane(JComponent theComponent, int theOrientation) {
        this(theComponent, theOrientation, false);
    }

    public HidePane(JComponent theComponent, boolean isHidden) {
        this(theComponent, HORIZONTAL, isHidden);
    }

    public HidePane(JComponent theComponent, int theOrientation, boolean isHidden) {
        super(false);

        // Icons and gap must be set before init, because init reads them to build the buttons and
        // their CenterPane wrappers.
        setStyleDefaults();
        setStyle(new StyleID("GUI", "HidePane"));

        setComponent(theComponent);
        setOrientation(theOrientation);

        this.init();

        if (isHidden) less();
        else more();
    }

    protected void init() {
        JComponent theComponent = getComponent();
        // With no component nothing is built, and the button and panel fields stay null.
        if(theComponent == null) {return;}


        m_theMoreButton = new LinkButton("", new UIAction()
        {
            public boolean isThreadExecuted() { return false; }
            protected void onAction(ActionEvent theData) throws UIException
            {
                more();
            }
        });

        m_theMoreButton.setIcon(getMoreIcon());

        showLabel = new Label();
        showLabel.setText(LanguageManager2.getString("fabgui.ShowButton.Label.0001"));
        m_theMorePanel = new CenterPane(m_theMoreButton, showLabel);
        m_theMorePanel.setIndent(getIconGap());

        // Initial visibility follows the hidden flag, which is still false here; the constructor's
        // call to less or more sets the real state right after.
        m_theControlPanel = new Panel(true);
        m_theControlPanel.setVisible(isHidden());
        // HORIZONTAL puts each link at the EAST of its panel and the control panel at the top;
        // otherwise the links go to the SOUTH and the control panel to the EAST side.
        m_theControlPanel.add(m_theMorePanel, (getOrientation() == HORIZONTAL)? BorderLayout.EAST: BorderLayout.SOUTH);

        m_theLessButton = new LinkButton("", new UIAction()
        {
            public boolean isThreadExecuted() {return false;}

            protected void onAction(ActionEvent theData) throws UIException
            {
                less();
            }
        });

        // Label text is looked up in the language files
        hideLabel = new Label();
        hideLabel.setText(LanguageManager2.getString("fabgui.HideButton.Label.0002"));

        m_theLessButton.setIcon(getLessIcon());
        m_theLessPanel = new CenterPane(m_theLessButton, hideLabel);
        m_theLessPanel.setIndent(getIconGap());

        m_theComponentPanel = new Panel(false);
        m_theComponentPanel.setVisible(!isHidden());
        m_theComponentPanel.add(theComponent, BorderLayout.CENTER);
        m_theComponentPanel.add(m_theLessPanel, (getOrientation() == HORIZONTAL)? BorderLayout.EAST: BorderLayout.SOUTH);


        add(m_theControlPanel, (getOrientation() == HORIZONTAL)? BorderLayout.NORTH: BorderLayout.EAST);
        add(m_theComponentPanel, BorderLayout.CENTER);
        validate();
    }




    protected void setStyleDefaults() {
        super.setStyleDefaults();

        if (!m_theDefStylesLoaded) {
            m_theDefStylesLoaded = true;

            // Default icons are loaded from classpath resources; the style keys read next may
            // replace them.
            setMoreIcon(new ImageIcon(getClass().getResource("/com/jalderia/fabgui/webgui/gui/showLabel.gif")));

            setLessIcon(new ImageIcon(getClass().getResource( "/com/jalderia/fabgui/webgui/gui/hideLabel.gif")));

            setIconGap(new Dimension(0, 0));
        }
    }

    public void setStyle(StyleID theStyleID) {
        if (theStyleID == null) {return;}

        super.setStyle(theStyleID);

        setMoreIcon(StyleManager.getIcon(theStyleID.getStyle("Icon.ShowLabel"), getMoreIcon()));
        setLessIcon(StyleManager.getIcon(theStyleID.getStyle("Icon.HideLabel"), getLessIcon()));

        setIconGap(StyleManager.getDimension(theStyleID.getStyle("Dimension.Gap"), getIconGap()));
    }

    /**
     * Shows the component with its hide link and hides the show control; less does the reverse.
     */
    public void more() {
        setHidden(false);
        m_theControlPanel.setVisible(false);
        m_theComponentPanel.setVisible(true);
    }

    public void less() {
        setHidden(true);
        m_theControlPanel.setVisible(true);
        m_theComponentPanel.setVisible(false);
    }

    /**
     * Listeners hear of each change of state; Swing's boolean firePropertyChange sends nothing
     * when the old and new values are equal.
     */
    protected void setHidden(boolean isHidden) {
        boolean theOldValue = m_isHidden;
        m_isHidden = isHidden;
        firePropertyChange("hidden", theOldValue, isHidden);
    }
    public boolean isHidden() {
        return m_isHidden;
    }
    protected void setComponent(JComponent theComponent) {
        Object theOldValue = m_theComponent;
        m_theComponent = theComponent;
        firePropertyChange("component", theOldValue, theComponent);
    }
    public JComponent getComponent() {
        return m_theComponent;
    }

    public AbstractButton getMoreButton() {
        return m_theMoreButton;
    }
    public AbstractButton getLessButton() {
        return m_theLessButton;
    }


    /**
     * Orientation is read only by init, so changing it afterwards does not rearrange panels
     * already built.
     */
    protected void setOrientation(int theOrientation) {
        int theOldValue = m_theOrientation;
        m_theOrientation = theOrientation;
        firePropertyChange("orientation", theOldValue, theOrientation);
    }
    public int getOrientation() {
        return m_theOrientation;
    }

    public void setMoreIcon(Icon theIcon) {
        Object theOldValue = m_theMoreIcon;
        m_theMoreIcon = theIcon;
        firePropertyChange("moreIcon", theOldValue, theIcon);
        
        // During construction the buttons do not exist yet, so the icon is only stored and init
        // applies it; later calls update the live button.
        if(m_theMoreButton!=null) m_theMoreButton.setIcon(theIcon);
    }
    public Icon getMoreIcon() {
        return m_theMoreIcon;
    }

    public void setLessIcon(Icon theIcon) {
        Object theOldValue = m_theLessIcon;
        m_theLessIcon = theIcon;
        firePropertyChange("lessIcon", theOldValue, theIcon);

        if(m_theLessButton!=null) m_theLessButton.setIcon(theIcon);
    }
    public Icon getLessIcon() {
        return m_theLessIcon;
    }

    public void setIconGap(Dimension theIconGap) {
        Object theOldValue = m_theIconGap;
        m_theIconGap = theIconGap;
        firePropertyChange("iconGap", theOldValue, theIconGap);

        // Applies the new gap to both CenterPane wrappers once init has created them.
        if(m_theMorePanel!=null) m_theMorePanel.setIndent(theIconGap);
        if(m_theLessPanel!=null) m_theLessPanel.setIndent(theIconGap);
    }
    public Dimension getIconGap() {
        return m_theIconGap;
    }

}
