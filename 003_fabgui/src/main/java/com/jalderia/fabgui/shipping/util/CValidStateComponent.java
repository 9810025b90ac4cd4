package com.jalderia.fabgui.shipping.util;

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
 * This is a container for 2 types of component. One is called 'invalid' which is transferring the validity hint 
 * and the editing state into the GUI. This is used for example within the tables where on demand
 * components has to become editable.<br>
 * The second is the 'valid' component which is active and editable.<br>
 * Within the GUI layers the specialization of this class redirects the mouse events etc. so the
 * external application is not really aware of the CValidStateComponent. The ViewPoint is only important for the place
 * where this is used from within a GUI builder. It looks like one component, but from a functional view
 * point, 2 components are involved.<br><p>
 *
 */
public class CValidStateComponent<ValidComponentType extends JComponent, InvalidComponentType extends JComponent> extends CCardLayoutPanel
{
	/**	 The key stroke used to trigger the editting state of the components. */
	protected KeyStroke m_EditFocusStroke;

	/**	 The key stroke used to do back to the invalid renderer component state. */
	protected KeyStroke m_ExitFocusStroke;

	/**	 The action listener responsible to handle the event from the keystroke. */
	protected ActionListener m_ExitActionListener;

	/**	 The action listener responsible to handle the event from the keystroke. */
	protected ActionListener m_EditActionListener;
	
	/**	 Mouse listener on the render component switching to the valid component on double click. */
	protected CEnablingMouseAdapter m_MouseAdapter;

	/**
	 * This component monitors the focus state.
	 */
	protected CFocusChangeListener	m_FocusListener;
	
	/**
	 * If this switch is enabled, the valid component will be forced and the 
	 * show mechanism will be disabled.
	 */
	protected boolean m_WasForcedToBeValid;

	/**	The label-renderer holding the current content of the distributionconfig */
	protected CRenderComponent m_RenderComponent = null;

	/**	The canvas responsible for displaying the editable content of the distribution config. */
	protected ValidComponentType m_ValidComponent = null;

	/**
	 * The invalid component shown by this object.
	 */
	protected InvalidComponentType m_InvalidComponent = null;

	/**	 A standard border used to display the focused state. */
	protected final static Border smf_StandardFocusBorder = new LineBorder(Color.RED);

	/**	 A standard border used to display the non-focused state. */
	protected final static Border smf_StandardEmptyBorder = new EmptyBorder(1, 1, 1, 1);
	
	/**
	 * Creates the display component of the validity state.
	 * 
	 * @param p_ValidComponent		The valid component is shown, if the check is successful.
	 * @param p_InvalidComponentType	The invalid component is shown, if the check is unsuccessful.
	 */
	@SuppressWarnings("nls")
	public CValidStateComponent(ValidComponentType p_ValidComponent, InvalidComponentType p_InvalidComponentType)
	{
		// The valid component is stored as given, and the invalid one is wrapped in a render
		// component, which is what is added to the card layout.
		m_ValidComponent = p_ValidComponent;
		m_InvalidComponent = p_InvalidComponentType;
		m_RenderComponent = new CRenderComponent(m_InvalidComponent);

		// prepare key stroke events
		m_ExitActionListener = new CExitActionListener();
		m_EditActionListener = new CEditActionListener();

		m_ExitFocusStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		m_EditFocusStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);

		// This whole magic is for the automatic switching within the table canvas.
		m_MouseAdapter = new CEnablingMouseAdapter();
		// The focus listener
		m_FocusListener = new CFocusChangeListener();

		// The card names "valid" and "invalid" must match the names passed to show().
		add(m_ValidComponent, "valid");
		add(m_RenderComponent, "invalid");
		
		// transparent background
		setOpaque(false);

		// initially, the valid component is shown
		showValidComponent();
		
		// make this container inheriting the enable flag
		makeChildrenInheritEnabledProperty();
	}
	
	/**
	 * Will enable this component's switching state, leading to show 
	 * the invalid component on focus lost.
	 */
	public void forceShowValidComponent()
	{
		// The flag must be set before showing so that Escape is registered as the way to leave
		// edit mode.
		m_WasForcedToBeValid = true;
		showValidComponent();
	}
	
	/**
	 * Show the valid component whenever focus is gained.
	 * @see #forceShowValidComponent()
	 */
	public void showValidComponent()
	{
		// Escape is bound only in forced mode; F2 is unbound while the editor is visible so it
		// cannot trigger edit again.
		if (m_WasForcedToBeValid)
		{
			// registering the shortcut to exit from edit mode
			registerKeyboardAction(m_ExitActionListener, m_ExitFocusStroke, WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		}

		// removing the shortcut to switch to edit mode 
		unregisterKeyboardAction(m_EditFocusStroke);
		show("valid");
	}

	/**
	 * Request the invalid component from the component showing system.
	 */
	public void showInvalidComponent()
	{
		// Swaps the bindings: Escape is removed and F2 is added to enter edit mode from the render
		// view.
		unregisterKeyboardAction(m_ExitFocusStroke);
		registerKeyboardAction(m_EditActionListener, m_EditFocusStroke, WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		show("invalid");
	}

	/**
	 * Set the validate behaviour of the observed component.
	 * @param p_ValidateFlag  The flag to show the state of the component.
	 */
	public void enableValidateBehaviour(boolean p_ValidateFlag)
	{
		if	(p_ValidateFlag)
		{
			// Adding the listener twice would fire the double-click edit twice, so calls should
			// alternate between true and false.
			m_RenderComponent.addMouseListener(m_MouseAdapter);
		}
		else
		{
			m_RenderComponent.removeMouseListener(m_MouseAdapter);
		}
	}

	/**
	 * Getter for the valid component.
	 * @return The valid component.
	 */
	public ValidComponentType getValidComponent() {
		return m_ValidComponent;
	}

	/**
	 * Getter for the invalid component.
	 * @return The invalid component.
	 */
	public InvalidComponentType getInvalidComponent() {
		return m_InvalidComponent;
	}

	/**
	 * Return true if the focus listener is enabled.
	 * @see #installFocusAdapter()
	 * @see #removeFocusAdapter()
	 * @return true if the focus listener is enabled.
	 */
	public boolean isFocusListenerEnabled(){
		return m_FocusListener.isEnabled();
	}

	/**
	 * Install the focus listener at the keyboard focus manager.
	 */
    public void installFocusAdapter() {
		// Registered globally on the focus manager; removeFocusAdapter must be called, or the
		// listener keeps this component reachable.
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.addPropertyChangeListener("focusOwner", m_FocusListener);
		m_FocusListener.setEnabled(true);
    }

	/**
	 * Remove the listener from the focus.
	 */
    public void removeFocusAdapter(){
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.removePropertyChangeListener("focusOwner", m_FocusListener);
		m_FocusListener.setEnabled(false);
    }

	@Override
	public boolean isFocusable() {
		// Only the render view takes focus itself, so F2 can reach it while the editor's own child
		// holds focus.
		return isCurrentComponent(m_RenderComponent);
	}

	@Override
	public boolean isAncestorOf(Component p_Component) {
		// Counts this container as its own ancestor, so focusing the container itself does not
		// switch back to the render view.
		if (p_Component != null && p_Component == this) {
			return true;
		}
		return super.isAncestorOf(p_Component);
	}

	/**
	 * This class monitors the focus owner and switches back to the invalid component
	 * when the focus leaves this container.
	 */
	public class CFocusChangeListener implements PropertyChangeListener
	{
		/**
		 * Flag to turn the automatic focus installation into running state.
		 */
		protected boolean m_isEnabled = false;
		
		/**
		 * Handle the focus events.
		 * 
		 * @param	p_Evt	evt The event from the focus system.
		 */
		public void propertyChange(PropertyChangeEvent p_Evt)
		{
			if	((p_Evt.getNewValue() != null) && (m_isEnabled))
			{
				// When focus moves outside this container, it falls back to the render view; when
				// focus moves inside, the red border is shown.
				if	(isAncestorOf(((Component) p_Evt.getNewValue())) == false)
				{
					if	(isCurrentComponent(m_RenderComponent) == false)
					{
						// Writes to standard output on every switch.
						System.out.println("Switch To Invalid Component");
						showInvalidComponent();
						setBorder(smf_StandardEmptyBorder);
					}
				}
				else
				{
					setBorder(smf_StandardFocusBorder);
				}
			}
		}
		
		/**
		 * Switch the monitoring state.
		 * @param p_Flag Will disable the automatic jump to invalid content.
		 */
		public void setEnabled(boolean p_Flag){
			m_isEnabled = p_Flag;
			if (!p_Flag){
				setBorder(smf_StandardEmptyBorder);
			}
		}

		/**
		 * This state will be true if the table is in editing state and can jump to invalid state on demand.
		 * @return the state of the focus monitoring.
		 */
		public boolean isEnabled(){
			return m_isEnabled;
		}
	};
	
	/**
	 * This helper class is used for the exit action. It switches back to the invalid component,
	 * resets the forced state and requests the focus for this container.
	 */
	public class CExitActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent p_Event)
		{
			showInvalidComponent();
			// The forced flag is cleared after showInvalidComponent has removed the Escape
			// binding.
			m_WasForcedToBeValid = false;
			requestFocusInWindow();
		}		
	}

	/**
	 * This helper class is used for the edit action. If this container is enabled, the valid
	 * component is forced to be shown and gets the focus.
	 */
	public class CEditActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent p_e)
		{
			// The edit action is ignored while the container is disabled.
			if (isEnabled()){
				forceShowValidComponent();
				m_ValidComponent.requestFocusInWindow();
			}
		}		
	}
	
	/**
	 * This class is a listener for the mouse clicks on the render component; a double click
	 * triggers the edit action.
	 */
	public class CEnablingMouseAdapter extends MouseAdapter
	{
		public void mouseClicked(MouseEvent p_e)
		{
			// Requests focus temporarily; the valid component then requests focus on every click,
			// not only on a double click.
			requestFocusInWindow(true);

			if (p_e.getClickCount() == 2)
			{
				// A null event is passed; CEditActionListener does not read it.
				m_EditActionListener.actionPerformed(null);
			}
			m_ValidComponent.requestFocusInWindow();
		}
	}
	/**
	 * Guarantees that the sub-components inherit the enablement of their container.
	 */
	void makeChildrenInheritEnabledProperty() {
	    this
	        .addPropertyChangeListener(
	            "enabled",
	            new PropertyChangeListener() {

                    public void propertyChange(PropertyChangeEvent event) {
                        // Any new value other than Boolean.TRUE disables the children.
                        boolean isEnabled = Boolean.TRUE
                            .equals(event.getNewValue());
                        for (Component comp : CValidStateComponent.this
                            .getComponents()) {
                            comp.setEnabled(isEnabled);
                        }
                    }
                });
    }
}
