package com.jalderia.fabgui.scheduler_new.utility.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * This class will keep two JComponents in a CardLayout.
 * 
 * Initially the valid component is shown. By a mouse double click,
 * KEY_SHORTCUT: F2 or explicit call of method <code>showValidComponent()</code>
 * the valid component will be shown.
 * 
 * Moving the focus out of this component, pressing the 
 * KEY_SHORTCUT: Escape, or explicit call of method <code>showInvalidComponent()</code>
 * the invalid component will be shown, again.
 * 
 * Several listeners are installed, to ensure correct works out of its hierarchie.
 */
public class CValidStateComponent<ValidComponentType extends JComponent, InvalidComponentType extends JComponent> extends CCardLayoutPanel {
  
  /**
   * RenderComponent, wrapping the invalid component.
   */
  protected CRenderComponent       m_RenderComponent;
  
  /**
   * Reference to the valid component.
   * 
   * @see #showValidComponent()
   */
  protected ValidComponentType     m_ValidComponent;
  
  /**
   * Reference to the invalid component.
   * 
   * @see #showInvalidComponent()
   */
  protected InvalidComponentType   m_InvalidComponent;
  
  /**
   * MouseAdapter, providing the ability to switch between
   * vaild and invalid state.
   * 
   * @see #showInvalidComponent()
   * @see #showValidComponent()
   */
  protected CEnablingMouseAdapter   m_MouseAdapter;
  
  /**
   * FocusChangeAdapter, providing the ability to switch between
   * vaild and invalid state.
   * 
   * This adapter listens to focus changes.
   * 
   * @see #showInvalidComponent()
   * @see #showValidComponent()
   */
  protected CFocusChangeListener    m_FocusListener;
  
  /**
   * Keyboard Shortcut for switching to the valid component
   * 
   * @see #showValidComponent()
   */
  protected KeyStroke               m_EditFocusStroke;
  
  /**
   * Keyboard Shortcut for switching to the invalid component
   * 
   * @see #showInvalidComponent()
   */
  protected KeyStroke               m_ExitFocusStroke;
  
  /**
   * Listener, switching to invalid component on shortcut stroke.
   * 
   * @see #m_ExitFocusStroke
   * @see #showInvalidComponent() 
   */
  protected ActionListener          m_ExitActionListener;
  
  /**
   * Listener, switching/requesting to valid component on shortcut stroke.
   * 
   * @see #m_EditFocusStroke
   * @see #showValidComponent()
   */
  protected ActionListener          m_EditActionListener;
  
  /**
   * Border to be shown, while the focus is inside this component.
   */
  protected static final Border     smf_StandardFocusBorder = new LineBorder(Color.RED);
  
  /**
   * Border to be shown, while the focus is outside this component.
   */
  protected static final Border     smf_StandardEmptyBorder = new EmptyBorder(1, 1, 1, 1);
  
  /**
   * Shows, if component was forced to be valid.
   */
  protected boolean                 m_WasForcedToBeValid;
  
  /**
   * Constructor, specifying the invalid state component and the
   * valid state component.
   * 
   * @param p_ValidComponent       Reference to valid component
   * @param p_InvalidComponentType Reference to invalid component
   * 
   * @see CRenderComponent
   */
  public CValidStateComponent(ValidComponentType p_ValidComponent, InvalidComponentType p_InvalidComponentType) {
    super();
    
    m_ValidComponent             = p_ValidComponent;
    // The names let the two children be told apart by name, for example in UI tests or lookups.
    m_ValidComponent.setName("VALID_STATE_COMPONENT");
    m_InvalidComponent           = p_InvalidComponentType;
    m_InvalidComponent.setName("INVALID_STATE_COMPONENT");
    
    // The invalid component is never added directly; the card holds this wrapper, so
    // isCurrentComponent checks and the mouse adapter use m_RenderComponent.
    m_RenderComponent   = new CRenderComponent(m_InvalidComponent);
    
    m_ExitActionListener = new CExitActionListener();
    m_EditActionListener = new CEditActionListener();
    
    m_ExitFocusStroke   = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    m_EditFocusStroke   = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
    
    
    m_MouseAdapter      = new CEnablingMouseAdapter();
    
    m_FocusListener     = new CFocusChangeListener();
    
    // Card names "valid" and "invalid" must match the strings passed to show().
    add(m_ValidComponent,         "valid");
    add(m_RenderComponent,        "invalid");
    setOpaque(false);
    
    // The panel starts in the valid state. The Escape shortcut is not registered yet, because
    // m_WasForcedToBeValid is still false.
    showValidComponent();
    // This runs after the children are added, so later setEnabled calls on this panel reach both
    // cards.
    makeChildrenInheritEnabledProperty();
  }
  
  /**
   * Method for forcing this component to be shown in the valid state.
   * 
   * The invalid state will be shown after pressing Escape-Key.
   * 
   * @see #showValidComponent()
   */
  public void forceShowValidComponent() {
    // The flag is set before the switch so that showValidComponent registers the Escape shortcut.
    m_WasForcedToBeValid = true;
    showValidComponent();
  }
  
  /**
   * Shows the valid component.
   * 
   * If the component was forced to be valid, Escape KEY shortcut will switch back to invalid state.
   */
  public void showValidComponent() {
    if (m_WasForcedToBeValid) {
      // Escape only leads back to the invalid state when the valid state was forced. The plain
      // start-up state gets no exit shortcut.
      registerKeyboardAction(m_ExitActionListener, m_ExitFocusStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }
    // F2 is dropped while the valid component is shown, so a second F2 does nothing here.
    unregisterKeyboardAction(m_EditFocusStroke);
    show("valid");
  }
  
  /**
   * Shows this component and register KEY shortcut for switching to the valid component.
   */
  public void showInvalidComponent() {
    // Escape and F2 are swapped: only one of the two shortcuts is registered at a time.
    unregisterKeyboardAction(m_ExitFocusStroke);
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes F2 work while focus is on this panel or any child.
    registerKeyboardAction(m_EditActionListener, m_EditFocusStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    
    show("invalid");
  }
  
  /**
   * Method for enabling/disabling the validate-behavior implemented 
   * by two mouseclicks as a listener to RenderComponent.
   * 
   * @param p_ValidateFlag Specifies, if valite behavior is enabled.
   */
  public void enableValidateBehaviour(boolean p_ValidateFlag) {
    if (p_ValidateFlag) {
      // Adding the listener twice would run the double-click action twice per click.
      m_RenderComponent.addMouseListener(m_MouseAdapter);
    } else {
      m_RenderComponent.removeMouseListener(m_MouseAdapter);
    }
  }
  
  /** 
   * @return reference to valid component.
   */
  public ValidComponentType getValidComponent() {
    return this.m_ValidComponent;
  }
  
  /** 
   * @return reference to invalid component.
   */
  public InvalidComponentType getInvalidComponent() {
    return this.m_InvalidComponent;
  }
  
  /**
   * Adapter for showing the valid component. {@link KeyStroke}-Event,
   * such as F2, is handled here.
   */
  public class CEditActionListener implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent p_e) {
      // A disabled panel ignores F2 and double clicks, and stays in the invalid state.
      if (isEnabled()) {
        forceShowValidComponent();
        // Focus goes to the valid component so that typing reaches it at once.
        m_ValidComponent.requestFocusInWindow();
      }
    }
  }
  
  /**
   * Adapter, switching from valid to invalid state.
   */
  public class CExitActionListener implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent p_Event) {
      showInvalidComponent();
      // The flag is cleared after the switch; showInvalidComponent does not read it.
      m_WasForcedToBeValid = false;
      // Focus moves back to this panel, which is focusable now that the invalid card is shown.
      requestFocusInWindow();
    }
  }
  
  /**
   * This adapter is registered to the invalid state component. Thus, a mouse double click 
   * on the invalid component will switch to the valid one.
   * 
   * @see MouseEvent
   */
  public class CEnablingMouseAdapter extends MouseAdapter {
    public void mouseClicked(MouseEvent p_e) {
      // Every click first pulls focus to this panel, so the focus listener shows the focus border.
      requestFocusInWindow(true);
      if (p_e.getClickCount() == 2) {
        // The event argument is null; CEditActionListener does not read it.
        m_EditActionListener.actionPerformed(null);
      }
      // This runs on single clicks too. It has no visible effect unless the valid card is showing.
      m_ValidComponent.requestFocusInWindow();
    }
  }
  
  /**
   * Method to return isFocusListenerEnabled.
   */
  public boolean isFocusListenerEnabled() {
    return m_FocusListener.isEnabled();
  }
  
  /**
   * Method for installing a focus adapter, showing the invalid component, when focus traversed to another component.
   */
  public void installFocusAdapter() {
    // The listener is global to the current focus manager. Callers must pair this with
    // removeFocusAdapter, or the listener stays registered.
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusOwner", m_FocusListener);
    m_FocusListener.setEnabled(true);
  }
  
  /**
   * Method for disabling the focus adapter.
   * 
   * @see #installFocusAdapter
   */
  public void removeFocusAdapter() {
    KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("focusOwner", m_FocusListener);
    // Disabling also resets the border to the empty one.
    m_FocusListener.setEnabled(false);
  }
  
  /**
   * Focusable only while the invalid component is shown.
   */
  public boolean isFocusable() {
    // While editing, the panel itself takes no focus, so Tab moves into the valid component
    // instead of the wrapper.
    return isCurrentComponent(m_RenderComponent);
  }
  
  /**
   * Adapter, listening for focus changes and switches to the invalid state component,
   * if the new focus owner is no child of this component.
   */
  public class CFocusChangeListener implements PropertyChangeListener {
    protected boolean m_isEnabled = false;
    /**
     * Focus change has changed. Check, if we have to show the invalid component.
     */
    public void propertyChange(PropertyChangeEvent p_Evt) {
      // A null new owner happens when focus leaves the window. It is ignored, so the current state
      // is kept.
      if (p_Evt.getNewValue() != null && m_isEnabled) {
        // Focus on the panel itself counts as inside, because of the isAncestorOf override below.
        if (!isAncestorOf((Component)p_Evt.getNewValue())) {
          if (!isCurrentComponent(m_RenderComponent)) {
            showInvalidComponent();
            // The 1-pixel empty border matches the 1-pixel line border, so the layout does not
            // shift when focus moves.
            setBorder(smf_StandardEmptyBorder);
          }
        } else {
          setBorder(smf_StandardFocusBorder);
        }
      }
    }
    
    /**
     * Set's the enablingFlag to be set.
     * 
     * @param p_Flag p_Flag
     */
    public void setEnabled(boolean p_Flag) {
      m_isEnabled = p_Flag;
      if (!p_Flag) {
        setBorder(smf_StandardEmptyBorder);
      }
    }
    
    
    /**
     * Method to return isEnabled.
     */
    public boolean isEnabled() {
      return m_isEnabled;
    }
  }
  
  /**
   * Treats this component itself as its own ancestor.
   */
  public boolean isAncestorOf(Component p_Component) {
    // The null check keeps null off the self-comparison path; the super call handles null itself.
    if ( (p_Component != null) && (p_Component == this)) {
      return true;
    }
    return super.isAncestorOf(p_Component);
  }
  
     void makeChildrenInheritEnabledProperty() {
       addPropertyChangeListener("enabled", new PropertyChangeListener() {
         public void propertyChange(PropertyChangeEvent event) {
             // Any non-Boolean or null new value is treated as disabled.
             boolean isEnabled = Boolean.TRUE.equals(event.getNewValue());
             for (Component comp : getComponents()) {
                 comp.setEnabled(isEnabled);
             }
         }
     });
 }
}
