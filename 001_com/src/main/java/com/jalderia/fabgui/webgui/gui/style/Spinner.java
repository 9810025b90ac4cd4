package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.SpinnerModel;
import javax.swing.UIManager;

/**
 * Custom Spinner class. 
 * It enables styling and ToolTip text for spinner.
 */
public class Spinner extends JSpinner
    implements UIConstants, Styleable {

    /** Defines whether default styles were set or not. */
    private boolean m_theDefStylesLoaded  = false;
    /** Defines foreground color for spinner in disabled state. */
    private Color m_theDisabledForeground = null;
    /** Defines background color for spinner in disabled state. */
    private Color m_theDisabledBackground = null;
    /** Defines foreground color for selected text. */
    private Color m_theSelectForeground   = null;
    /** Defines background color for selected text. */
    private Color m_theSelectBackground   = null;

    /**************************************************************************
     * Constructor of Spinner.
     * <BR/>
     */
    public Spinner () {
        // Styling runs after the JSpinner constructor, so the editor built there already exists
        // and styleEditor has a text field to colour.
        init ();
    } //Spinner

    /**************************************************************************
     * Constructor of Spinner with start value.
     * <BR/>
     * @param theModel sets the spinner model.
     */
    public Spinner (SpinnerModel theModel) {
        // The model has to be handed to the super constructor, because the editor is built from it
        // before init applies any styles.
        super (theModel);
        init ();
    } //Spinner

    /**************************************************************************
     * Initializes this Spinner.
     * <BR/>
     */
    protected void init () {
        // Defaults come first so that every style lookup below has a look-and-feel value to fall
        // back on when a key is absent.
        setStyleDefaults ();
        setStyle (new StyleID ("GUI", "Spinner"));
    } //init

    /**************************************************************************
     * Sets default styles for this Component.
     * <BR/>
     */
    protected void setStyleDefaults () {
        // This guard keeps defaults from being applied twice, for example when a subclass calls
        // this method again from its own init.
        if (m_theDefStylesLoaded) return;
        m_theDefStylesLoaded = true;

        // Each setter here also calls styleEditor, so the embedded editor picks up every colour as
        // soon as it is set.
        setForeground               (UIManager.getColor ("TextField.foreground"));
        setBackground               (UIManager.getColor ("TextField.background"));
        setSelectedTextColor        (UIManager.getColor ("TextField.selectionForeground"));
        setSelectionColor           (UIManager.getColor ("TextField.selectionBackground"));
        setDisabledBackground       (UIManager.getColor ("ComboBox.disabledBackground"));
        setDisabledForeground       (UIManager.getColor ("ComboBox.disabledForeground"));

        Font theFont =  getFont ();
        // With no font, Arial plain 12 is used; otherwise the font keeps its name and style and
        // its size is raised to at least 12, so 10 becomes 12 and 14 stays 14.
        String theName = (theFont == null) ? "Arial" : theFont.getName ();
        int theStyle   = (theFont == null) ? Font.PLAIN : theFont.getStyle ();
        int theSize    = (theFont == null) ? 12 : theFont.getSize ();
        setFont (new Font (theName, theStyle, theSize > 12 ? theSize : 12));
    } //setStyleDefaults

    /**************************************************************************
     * Sets the style of this Class.
     * <BR/><B>Note:</B> Overwrite for own Component styling.
     * @param theStyleID the ID of the style.
     */
    public void setStyle (StyleID theStyleID) {
        // A null style is ignored and the current look is kept.
        if (theStyleID == null) return;
        // Every lookup passes the current value as its fallback, so a key the style does not
        // define leaves that property unchanged.
        setFont                 (StyleManager.getFont  (theStyleID.getStyle ("Font"), getFont ()));
        setForeground           (StyleManager.getColor (theStyleID.getStyle ("Color.Fg"), getForeground ()));
        setBackground           (StyleManager.getColor (theStyleID.getStyle ("Color.Bg"), getBackground ()));
        setSelectedTextColor    (StyleManager.getColor (theStyleID.getStyle ("Color.Select.Fg"), getSelectedTextColor ()));
        setSelectionColor       (StyleManager.getColor (theStyleID.getStyle ("Color.Select.Bg"), getSelectionColor ()));
        setDisabledBackground   (StyleManager.getColor (theStyleID.getStyle ("Color.Disable.Bg"), getDisabledBackground ()));
        setDisabledForeground   (StyleManager.getColor (theStyleID.getStyle ("Color.Disable.Fg"), getDisabledForeground ()));
        setBorder               (StyleManager.getBorder (theStyleID.getStyle ("Border"), getBorder ()));
    } //setStyle

    /**************************************************************************
     * Creates a tool tip for this component.
     * This is overriden to return a <code>ToolTip</code> for use with
     * this component.
     * @see JComponent#createToolTip
     */
    public JToolTip createToolTip () {
        // The custom ToolTip is returned so that tool tips follow the styled look of the other
        // components in this package.
        ToolTip theToolTip = new ToolTip ();
        theToolTip.setComponent (this);
        return theToolTip;
    } //createToolTip

    /**************************************************************************
     * Styles the spinner editor.
     * <BR/>
     */
    protected void styleEditor () {
        // The editor can be absent while JSpinner is still being constructed, because overridden
        // setters run this method early.
        JComponent theComponent = super.getEditor ();
        if (theComponent == null) return;

        // set styles
        if (!(theComponent instanceof JPanel)) return;

        // Only the first child of the editor panel is styled; the default editors put their text
        // field there.
        JPanel thePanel = (JPanel)theComponent;
        if (thePanel.getComponentCount () == 0) return;

        // Background and foreground are copied to any kind of first child, even one that is not a
        // text field.
        Component theSubComponent = thePanel.getComponent (0);
        theSubComponent.setBackground (getBackground ());
        theSubComponent.setForeground (getForeground ());

        if (!(theSubComponent instanceof JTextField)) return;

        // The field shows the disabled colours when the field itself is disabled, not when this
        // spinner is disabled.
        JTextField theTextField = (JTextField)theSubComponent;
        theTextField.setSelectedTextColor (getSelectedTextColor ());
        theTextField.setSelectionColor    (getSelectionColor ());
        // A null disabled colour is passed on unchanged, so until one is set the field gets a null
        // colour whenever it is disabled.
        theTextField.setForeground (theTextField.isEnabled () ? getForeground () : getDisabledForeground ());
        theTextField.setBackground (theTextField.isEnabled () ? getBackground () : getDisabledBackground ());
    } //styleEditor

    /**************************************************************************
     * Sets the Component enabled/disabled.
     * <BR/><B>Note: </B> Should be overwritten to support sub components.
     * <BR/>
     * @param theFlag The boolean value to enable or disabe the Component.
     */
    public void setEnabled (boolean theFlag) {
        // The editor is restyled after the state changes so that it can switch between normal and
        // disabled colours.
        super.setEnabled (theFlag);
        styleEditor();
    } //setEnabled

    /**************************************************************************
     * Sets the background color of this component.
     * @see Component#setBackground
     * @beaninfo
     *       bound: true
     * description: The background color of the component.
     * @param theColor the desired background color
     */
    public void setBackground (Color theColor) {
        // The new colour is passed straight on to the editor so that it stays in step with the
        // spinner.
        super.setBackground (theColor);
        styleEditor();
    } //setBackground

    /**************************************************************************
     * Sets the foreground color of this component.
     * @see Component#setForeground
     * @beaninfo
     *       bound: true
     * description: The foreground color of the component.
     * @param theColor the desired forground color
     */
    public void setForeground (Color theColor) {
        // The new colour is passed straight on to the editor so that it stays in step with the
        // spinner.
        super.setForeground (theColor);
        styleEditor();
    } //setForeground

    /**************************************************************************
     * Sets the disabled foreground color of this component.
     * @see Component#setForeground
     * @beaninfo
     *       bound: true
     * description: The disabled foreground color of the component.
     * @param theColor the desired forground color
     */
    public void setDisabledForeground (Color theColor) {
        // This property exists only on this class and is stored here, because JSpinner has no
        // disabled colours of its own.
        Color theOldColor = m_theDisabledForeground;
        m_theDisabledForeground = theColor;
        // Listeners are notified only when the old and new values differ, which is the usual rule
        // for property change events.
        firePropertyChange ("disabledForeground", theOldColor, theColor);
        styleEditor();
    } //setDisabledForeground

    /**************************************************************************
     * Gets the disabled foreground color of this component.
     * see        Component#setForeground
     * @beaninfo
     *       bound: true
     * description: The disabled foreground color of the component.
     * @return the forground color
     */
    public Color getDisabledForeground () {
        return m_theDisabledForeground;
    } //getDisabledForeground

    /**************************************************************************
     * Sets the disabled background color of this component.
     * @see Component#setBackground
     * @beaninfo
     *       bound: true
     * description: The disabled background color of the component.
     * @param theColor the desired background color
     */
    public void setDisabledBackground (Color theColor) {
        // The value is stored in a field and applied only to the editor's text field, through
        // styleEditor.
        Color theOldColor = m_theDisabledBackground;
        m_theDisabledBackground = theColor;
        firePropertyChange ("disabledBackground", theOldColor, theColor);
        styleEditor();
    } //setDisabledBackground

    /**************************************************************************
     * Gets the disabled background color of this component.
     * see        Component#setBackground
     * @beaninfo
     *       bound: true
     * description: The disabled background color of the component.
     * @return the background color
     */
    public Color getDisabledBackground () {
        return m_theDisabledBackground;
    } //getDisabledBackground

    /**************************************************************************
     * Sets the selection color.
     * The selection color is the color behind the selected
     * text in the editor.
     * @see #getSelectionColor
     * <BR/>
     * @param theColor the color to be used for the background
     *                 of the selection.
     */
    public void setSelectionColor (Color theColor) {
       // The selection colours are stored here because JSpinner has no selection properties;
       // styleEditor copies them to the editor's text field.
       Color theOldValue = m_theSelectBackground;
       m_theSelectBackground = theColor;
       firePropertyChange ("selectionColor", theOldValue, theColor);
       styleEditor();
    }

    /**************************************************************************
     * Returns the selection color.
     * <BR/>
     * @return the background color of the selection
     */
    public Color getSelectionColor () {
        return m_theSelectBackground;
    } //getSelectionColor

    /**************************************************************************
     * Sets the selected text color.
     * <BR/>
     * @param theColor the color to be used for the selected text
     */
    public void setSelectedTextColor (Color theColor) {
        // The value is stored here and then applied to the editor's text field by styleEditor.
        Color theOldValue = m_theSelectForeground;
        m_theSelectForeground = theColor;
        firePropertyChange ("selectedTextColor", theOldValue, theColor);
        styleEditor();
    } //setSelectedTextColor

    /**************************************************************************
     * Gets the selected text color.
     * <BR/>
     * @return selectedTextColor defines the selectedTextColor
     */
    public Color getSelectedTextColor() {
        return m_theSelectForeground;
    } //getSelectedTextColor
} //Spinner
