package com.jalderia.fabgui.scheduler_new.utility;

import com.jalderia.fabgui.webgui.plugin.UIDialog;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.FlowLayout;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * InputVerifier for command opertations
 */
public abstract class AbstractInputVerifier extends InputVerifier implements ActionListener, DocumentListener,
        ItemListener, KeyListener {

    /** Component to display verify error */
    private final JComponent input;

    /** Dialog to display tips */
    private final JDialog popup;

    /** Parent panel, notified if it is an IInputVerificationListener */
    private final Object parent;

    /** Message label */
    private final JLabel msgLabel;

    /** Red error icon */
    private final JLabel image;

    /** Background color */
    private final Color color;

    private Point point;

    private Dimension cDim;

    /**
     * Initializes the popup.
     * 
     * @param aParentPanel
     *            the parent panel
     * @param aComponent
     *            the a component
     */
    public AbstractInputVerifier(JPanel aParentPanel, UIDialog aDlgFrame, JComponent aComponent) {
        this.parent = aParentPanel;
        this.input = getInputComponent(aComponent);
        // The base ID keys both the tooltip text and the ".VFY" verification message lookup; an
        // empty ID skips the lookup.
        String baseId = InputHelper.getBaseId(aComponent);
        String ttMsg = InputHelper.getHtmlToolTip(aComponent, baseId);
        if (!ttMsg.isEmpty()) {
            this.input.setToolTipText(ttMsg);
        }

        String vfyMsg = "";
        if (!baseId.isEmpty()) {
            vfyMsg = InputHelper.getLangText(baseId + ".VFY");
        }
        if (vfyMsg.isEmpty()) {
            // Falls back to the generic invalid-input text when no field-specific message exists.
            vfyMsg = LanguageManager2.getString("fabgui.GUI.Message.INPUT_INVALID");
        } else if (vfyMsg.contains("&#") && !vfyMsg.contains("<html")) {
            // Text holding HTML character references is wrapped in html tags so the label renders
            // the entity instead of its raw code.
            vfyMsg = "<html>" + vfyMsg + "</html>";
        }
        // The trailing space keeps a small gap after the message inside the popup.
        this.msgLabel = new JLabel(vfyMsg + " ");
        this.color = StyleManager.getColor("GUI.Style.Color.Input.Bg", aComponent.getBackground());
        if (aDlgFrame == null) {
            this.popup = new JDialog();
        } else {
            this.popup = new JDialog(aDlgFrame);
            // Moving the owning dialog must drag the popup along, since the popup is a separate
            // window.
            aDlgFrame.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentMoved(ComponentEvent theEvent) {
                    updatePopupLater(aComponent);
                }
            });
        }
        // Resizing the parent panel can shift the input, so the popup is repositioned too.
        aParentPanel.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent theEvent) {
                updatePopupLater(aComponent);
            }
        });

        this.image = new JLabel(new ImageIcon(
                this.getClass().getResource("/com/jalderia/fabgui/scheduler_new/gui/images/error.gif")));
        // For an editable combo box, the editor's text field gets the document and action
        // listeners; otherwise key presses alone clear the popup.
        if (this.input instanceof JTextField) {
            JTextField textField = (JTextField) this.input;
            textField.getDocument().addDocumentListener(this);
            textField.addActionListener(this);
        } else {
            input.addKeyListener(this);
        }
        // A combo box also re-verifies on selection actions and hides the popup on item changes,
        // in addition to its editor's listeners.
        if (aComponent instanceof JComboBox) {
            JComboBox comboBox = (JComboBox) aComponent;
            comboBox.addItemListener(this);
            comboBox.addActionListener(this);
        }

        this.initPopup(popup);
    }

    /**
     * Inits the pop up.
     * 
     * @param popup
     *            the pop up
     */
    protected void initPopup(final JDialog popup) {
        final Container contentPane = popup.getContentPane();
        contentPane.setLayout(new FlowLayout());
        popup.setUndecorated(true);
        contentPane.add(this.image);
        contentPane.setBackground(this.color);
        contentPane.add(this.msgLabel);
        // A non-focusable popup cannot steal focus from the input being edited.
        popup.setFocusableWindowState(false);
    }

    /**
     * Insert update, hides the popup.
     * 
     * @param e
     *            the e
     */
    public void insertUpdate(DocumentEvent e) {
        // Any edit hides the error popup; it only reappears on the next verification.
        this.popup.setVisible(false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.
     * DocumentEvent)
     */
    /**
     * Remove update.
     * 
     * @param e
     *            the e
     */
    public void removeUpdate(DocumentEvent e) {
        this.popup.setVisible(false);
    }

    /** Document attributes changed, hides the popup. */
    public void changedUpdate(DocumentEvent e) {
        this.popup.setVisible(false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    /**
     * Item state Changed.
     * 
     * @param e
     *            the e
     */
    public void itemStateChanged(ItemEvent e) {
        this.popup.setVisible(false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    /**
     * Key typed.
     * 
     * @param e
     *            the e
     */
    public void keyTyped(KeyEvent e) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    /**
     * Key pressed.
     * 
     * @param e
     *            the e
     */
    public void keyPressed(KeyEvent e) {
        this.popup.setVisible(false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    /**
     * Key released.
     * 
     * @param e
     *            the e
     */
    public void keyReleased(KeyEvent e) {
    }

    /**
     * Verifies the input when an action is performed.
     * 
     * @param e
     *            the e
     */
    public void actionPerformed(ActionEvent e) {
        // Enter in a text field or a combo action triggers verification immediately instead of
        // waiting for focus loss.
        verify(this.input);
    }

    /**
     * Verification criteria.
     * 
     * @param input
     *            the input
     * @return true, if successful
     */
    protected abstract boolean verificationCriteria(JComponent input);

    public boolean verify(JComponent input) {
        // On failure the parent is told first, then the field turns pastel red and the popup is
        // shown only if the input is on screen.
        if (!this.verificationCriteria(input)) {
            if (parent instanceof IInputVerificationListener) {
                ((IInputVerificationListener) parent).inputVerificationFailed(input);
            }
            input.setBackground(StyleManager.getColor("GUI.Style.Color.Pastel.Red", Color.PINK));
            this.updatePopup(input);
            boolean visible = input != null && input.isShowing();
            this.popup.setVisible(visible);
            return false;
        } else {
            // On success the original background, taken from the style colour, is restored before
            // the parent is notified.
            input.setBackground(this.color);
            if (parent instanceof IInputVerificationListener) {
                ((IInputVerificationListener) parent).inputVerificationPassed(input);
            }
            return true;
        }
    }

    /**
     * Gets the input value.
     * 
     * @param input
     *            the input
     * @return the input value
     */
    protected String getInputValue(JComponent input) {
        String result = "";
        if (input instanceof JTextField) {
            result = ((JTextField) input).getText();
        } else if (input instanceof JComboBox) {
            final JComboBox c = (JComboBox) input;
            if (c.isEditable() && c.getEditor() != null && c.getEditor().getEditorComponent() != null
                    && c.getEditor().getEditorComponent() instanceof JTextField) {
                result = ((JTextField) c.getEditor().getEditorComponent()).getText();
            } else if (c.getSelectedItem() != null) {
                result = c.getSelectedItem().toString();
            }
        } else if (input instanceof JLabel) {
            result = ((JLabel) input).getText();
        }
        return result;
    }

    /**
     * Update pop up.
     * 
     * @param input
     *            the input
     */
    private void updatePopup(JComponent input) {
        // Zero size makes setLocationRelativeTo centre the popup's origin on the input; it is then
        // shifted left by half the input width and down by half its height. For a 200 by 20 input
        // centred at (500, 300), the popup starts at (400, 310) before pack.
        this.popup.setSize(0, 0);
        this.popup.setLocationRelativeTo(input);
        point = this.popup.getLocation();
        cDim = input.getSize();
        this.popup.setLocation(point.x - (int) cDim.getWidth() / 2, point.y + (int) cDim.getHeight() / 2);
        this.popup.pack();
        this.adjustToScreenSize(this.popup, input);
    }

    /**
     * Called when the window is moved or resized: hides a visible popup if the
     * input is no longer showing, otherwise repositions it later.
     * 
     * @param input
     *            the input component
     */
    private void updatePopupLater(JComponent input) {
        // Only a visible popup is touched; a hidden one is repositioned when it is next shown.
        if (this.popup.isVisible()) {
            if (input != null && !input.isShowing()) {
                this.popup.setVisible(false);
            } else {
                // Deferred so the new component geometry is settled before the popup location is
                // computed.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        updatePopup(input);
                    }
                });
            }
        }
    }

    /**
     * Adjust to screen size.
     * 
     * @param popup
     *            the popup
     * @param input
     *            the input
     */
    protected void adjustToScreenSize(final JDialog popup, JComponent input) {
        // Size of the screen
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = ge.getScreenDevices();
        Rectangle screenBounds = new Rectangle(0, 0, 0, 0);
        // Widths of all screens are summed as if side by side, while the height is the last
        // device's height.
        for (int i = 0; i < gs.length; i++) {
            GraphicsDevice curGs = gs[i];
            DisplayMode mode = curGs.getDisplayMode();
            screenBounds.width += mode.getWidth();
            screenBounds.height = mode.getHeight();
        }
        // Size of the input component
        Rectangle inputBounds = input.getBounds();
        // Size of the popup
        Rectangle popupBounds = popup.getBounds();
        if (screenBounds.width > 0 && screenBounds.height > 0) {
            // check if popup bounds is in the right screen border
            if (popupBounds.getMaxX() > screenBounds.getMaxX()) {
                Point p = popup.getLocation();
                p.x = (int) screenBounds.getMaxX() - popupBounds.width;
                popup.setLocation(p);
            }
            // check if popup bounds is in the bottom screen border
            if (popupBounds.getY() > screenBounds.getMaxY()) {
                Point p = popup.getLocation();
                // Moves the popup above the bottom edge, also leaving room for the input's height.
                p.y = (int) screenBounds.getMaxY() - popupBounds.height - inputBounds.height;
                popup.setLocation(p);
            }
        }
    }

    /**
     * Gets the input component.
     * 
     * @param c
     *            the c
     * @return the input component
     */
    protected JComponent getInputComponent(JComponent c) {
        if (c instanceof JComboBox) {
            // For a combo box the editor component is validated and decorated, not the combo
            // itself.
            return (JComponent) (((JComboBox) c).getEditor().getEditorComponent());
        } else {
            return c;
        }
    }
}
