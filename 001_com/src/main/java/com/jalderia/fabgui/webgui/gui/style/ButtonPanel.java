package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * This class is used to group buttons together into a panel so that they
 * can easily be managed within the GUI
 */
public class ButtonPanel extends FlowPanel {
    // The buttons contained in this panel
    private AbstractButton[] m_theButtons;
    private Dimension m_theSpacing;

    private boolean m_theDefStylesLoaded = false;


    /**
     * Create a new button panel
     */
    public ButtonPanel() {
        // Starts out with no buttons; m_theButtons is never left null after construction.
        this(new AbstractButton[0]);
    }

    /**
     * Create a new button panel
     */
    public ButtonPanel(AbstractButton[] theButton) {
        m_theButtons = null;
        m_theSpacing = null;
        setStyleDefaults();
        setStyle(new StyleID("GUI", ButtonPanel.class.getSimpleName()));
        setButton(theButton);
    }

    protected void setStyleDefaults() {
        super.setStyleDefaults();
        if (!m_theDefStylesLoaded) {
            m_theDefStylesLoaded = true;
            // The 5x5 spacing applies until the style supplies a "Dimension.Gap" value.
            setButtonSpacing(new Dimension(5, 5));
        }
    }

    public void setStyle(StyleID theStyleID) {
        if (theStyleID == null) return;
        super.setStyle(theStyleID);
        setButtonSpacing(StyleManager.getDimension(theStyleID.getStyle("Dimension.Gap"), getButtonSpacing()));
    }

    /**
     * Sets the spacing to put between the buttons
     */
    public void setButtonSpacing(Dimension theSpacing) {
        Dimension theOldValue = m_theSpacing;
        m_theSpacing = theSpacing;
        firePropertyChange("buttonSpacing", theOldValue, theSpacing);
        // Assumes the layout is a FlowLayout, which setLayout enforces by ignoring any other kind.
        FlowLayout theLayout = (FlowLayout) getLayout();
        theLayout.setHgap(theSpacing.width);
        theLayout.setVgap(theSpacing.height);
        revalidate();
        repaint();
    }

    /**
     * Gets the spacing to put between the buttons
     */
    public Dimension getButtonSpacing() {
        return m_theSpacing;
    }

    /**
     * Sets the buttons for this button panel
     */
    public void setButton(AbstractButton[] theButton) {
        if (theButton == null) theButton = new AbstractButton[0];
        AbstractButton[] theOldValue = m_theButtons;
        m_theButtons = theButton;
        firePropertyChange("button", theOldValue, theButton);
        // Clear the previous buttons
        removeAll();
        if (theButton.length > 0) {
            // One listener is shared by all buttons. LEFT and RIGHT move with wrap-around, UP
            // jumps to the first button and DOWN to the last. It reads m_theButtons when a key is
            // pressed, so it sees whatever array is current at that time.
            KeyAdapter theKeyAdapter = new KeyAdapter() {
                public void keyPressed(KeyEvent theEvent) {
                    int theCount = m_theButtons.length;
                    int theKeyCode = theEvent.getKeyCode();
                    AbstractButton theSource = (AbstractButton) theEvent.getSource();
                    int theIndex = getIndexOfButton(theSource);
                    if (theKeyCode == KeyEvent.VK_LEFT) theIndex--;
                    if (theKeyCode == KeyEvent.VK_RIGHT) theIndex++;
                    if (theKeyCode == KeyEvent.VK_UP) theIndex = 0;
                    if (theKeyCode == KeyEvent.VK_DOWN) theIndex = theCount - 1;
                    // Wraps both ways, so LEFT on the first button goes to the last and RIGHT on
                    // the last goes to the first.
                    if (theIndex < 0) theIndex = theCount - 1;
                    if (theIndex > theCount - 1) theIndex = 0;
                    m_theButtons[theIndex].grabFocus();
                }
            };
            for (int i = 0; i < m_theButtons.length; i++) {
                add(theButton[i]);
                theButton[i].addKeyListener(theKeyAdapter);
            }
        }
        validate();
    }

    /**
     * Gets the buttons of this button panel
     */
    public AbstractButton[] getButton() {
        return m_theButtons;
    }

    /**
     * Triggers an update of all included buttons
     */
    public void doUpdate() {
        for (int theIndex = 0; theIndex < m_theButtons.length; theIndex++) {
            m_theButtons[theIndex].doUpdate();
        }
    }

    /**
     * Returns the index of the specified button in the buttons array
     */
    public int getIndexOfButton(AbstractButton theButton) {
        for (int i = 0; i < m_theButtons.length; i++) {
            if (m_theButtons[i] == theButton) return i;
        }
        // An unknown button maps to index 0, the same value as the first button.
        return 0;
    }


    /**
     * Specify the LayoutManger. From the superclass
     *
     * @param theLayout Layout Manager
     */
    public void setLayout(LayoutManager theLayout) {
        // Any layout that is not a FlowLayout is silently ignored, which keeps the cast in
        // setButtonSpacing valid.
        if (!(theLayout instanceof FlowLayout)) return;
        FlowLayout theFlowLayout = (FlowLayout) theLayout;
        Dimension theSpacing = getButtonSpacing();
        // Spacing is still null while the superclass constructor installs its layout.
        if (theSpacing != null) {
            theFlowLayout.setHgap(theSpacing.width);
            theFlowLayout.setVgap(theSpacing.height);
        }
        super.setLayout(theLayout);
    }

    /**
     * Visible only if the panel itself and at least one of its buttons is visible
     */
    public boolean isVisible() {
        if (!super.isVisible()) return false;
        AbstractButton[] theButtons = getButton();
        if (theButtons == null || theButtons.length == 0) return false;
        for (int i = 0; i < theButtons.length; i++) {
            if (theButtons[i].isVisible()) return true;
        }
        return false;
    }

    /**
     * functions enables or disables a button with the given name
     *
     * @param name, String - name of the button
     * @di Button Id Enter caption visible on the button
     * @param enable, Boolean - state of the button
     * @di Enable TRUE=enable / FALSE=disable
     */
    public void enableButton(String name, boolean enable) {
        AbstractButton[] theButtons = this.getButton();
        for (int i = 0; i < theButtons.length; i++) {
            // The name match ignores case, and every button with that text is affected.
            if (theButtons[i].getText().equalsIgnoreCase(name)) {
                theButtons[i].setEnabled(enable);
            }
        }
    }

}
