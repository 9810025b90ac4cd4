package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * The LinkPanel displays a panel of AbstractButtons and one AbstractButton on east side.
 *
 */
public class LinkPanel extends Panel
	{

	private AbstractButton m_theButtons[] = null;
	private AbstractButton m_theEastButton = null;
	private Dimension m_theSpacing = null; // Gap between buttons

	private Panel m_theItemPanel = null;
	private Panel m_theEastPanel = null;

	private boolean m_theDefStylesLoaded = false;

	/**
	 * creates LinkPanel with the given list of buttons and eastern button
	 */
	public LinkPanel(AbstractButton theButtons[], AbstractButton theEastButton)
		{
		// Must run before the layouts are built, because the gaps read below come from the spacing
		// set by the defaults and the style.
		setStyleDefaults();
		setStyle(new StyleID("GUI", "LinkPanel"));

		int theHGap = (int)getButtonSpacing().getWidth();
		int theVGap = (int)getButtonSpacing().getHeight();

		m_theItemPanel = new FlowPanel(0, theHGap, theVGap);
		m_theItemPanel.setOpaque(false);
		setButton(theButtons);
		add(m_theItemPanel, "Center");

		m_theEastPanel = new Panel();
		m_theEastPanel.setLayout(new BorderLayout());
		m_theEastPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getButtonSpacing())));
		m_theEastPanel.setOpaque(false);
		setEastButton(theEastButton);
		add(m_theEastPanel, "East");
		}

	protected void setStyleDefaults()
		{
		super.setStyleDefaults();
		if (!m_theDefStylesLoaded)
			{
			m_theDefStylesLoaded = true;
			// Default gap: 5 pixels horizontal and 0 vertical.
			setButtonSpacing(new Dimension(5, 0));
			}
		}

	public void setStyle(StyleID theStyleID)
		{
		if (theStyleID == null) return;

		super.setStyle(theStyleID);
		// The "Dimension.Gap" style entry overrides the spacing; the current spacing is the
		// fallback.
		setButtonSpacing(StyleManager.getDimension(theStyleID.getStyle("Dimension.Gap"), getButtonSpacing()));
		}

	/**
	 * sets the spacing between the buttons
	 * 
	 * @param theSpacing - a Dimension (x=h spacing), (y=v spacing)
	 */
	public void setButtonSpacing(Dimension theSpacing)
		{
		Dimension theOldValue = m_theSpacing;
		m_theSpacing = theSpacing;
		firePropertyChange("buttonSpacing", theOldValue, theSpacing);

		int theAlignment = FlowLayout.LEFT;
		int theHGap = (int)getButtonSpacing().getWidth();
		int theVGap = (int)getButtonSpacing().getHeight();

		// The sub panels are still null during construction, so only the spacing is stored then.
		// Later calls rebuild the flow layout with the new gaps and keep its alignment.
		if (m_theItemPanel != null)
			{
			LayoutManager theLayout = m_theItemPanel.getLayout();
			if (theLayout instanceof FlowLayout) theAlignment = ((FlowLayout)theLayout).getAlignment();
			m_theItemPanel.setLayout(new FlowLayout(theAlignment, theHGap, theVGap));
			}

		if (m_theEastPanel != null) m_theEastPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getButtonSpacing())));
		}

	/**
	 * returns the button spacing
	 * 
	 * @returns the Dimension for the horizontal and vertical gaps
	 */
	public Dimension getButtonSpacing()
		{
		return (m_theSpacing);
		}

	/**
	 * sets a list of control AbstractButtons Note, updates after a layout manager update, this is asynchron
	 * 
	 * @param theButton - AbstractButton[] with control AbstractButton items
	 */
	public void setButton(AbstractButton theButton[])
		{
		// Null is stored as an empty array, so m_theButtons is never null after this call.
		if (theButton == null) theButton = new AbstractButton[0];
		AbstractButton theOldValue[] = m_theButtons;
		m_theButtons = theButton;
		firePropertyChange("button", theOldValue, theButton);

		m_theItemPanel.removeAll();
		// The buttons are added later on the event thread, so callers see an empty panel until
		// that runs. The run uses whatever array is current at that time.
		SwingUtilities.invokeLater(new Runnable()
			{
			public void run()
				{
				AbstractButton theButton[] = getButton();
				if (theButton.length > 0)
					{
					KeyAdapter theKeyAdapter = new KeyAdapter()
						{
						public void keyPressed(KeyEvent theEvent)
							{
							// Arrow keys wrap around. For example, with 3 buttons, LEFT on index 0
							// goes to 2 and RIGHT on index 2 goes to 0. UP jumps to the first
							// button and DOWN to the last.
							int theCount = m_theButtons.length;
							int theKeyCode = theEvent.getKeyCode();
							AbstractButton theSource = (AbstractButton)theEvent.getSource();
							int theIndex = getIndexOfButton(theSource);
							if (theKeyCode == KeyEvent.VK_LEFT) theIndex--;
							if (theKeyCode == KeyEvent.VK_RIGHT) theIndex++;
							if (theKeyCode == KeyEvent.VK_UP) theIndex = 0;
							if (theKeyCode == KeyEvent.VK_DOWN) theIndex = theCount - 1;
							if (theIndex < 0) theIndex = theCount - 1;
							if (theIndex > theCount - 1) theIndex = 0;
							m_theButtons[theIndex].grabFocus();
							}
						};

					for (int i = 0; i < m_theButtons.length; i++)
						{
						m_theItemPanel.add(theButton[i]);
						theButton[i].addKeyListener(theKeyAdapter); // Add keyboard action
						}
					}

				m_theItemPanel.validate();
				m_theItemPanel.doLayout();
				}
			});
		}

	/**
	 * returns the list of control AbstractButtons
	 * 
	 * @returns the AbstractButton with control AbstractButton items
	 */
	public AbstractButton[] getButton()
		{
		return (m_theButtons);
		}

	/**
	 * sets the eastern AbstractButton for the LinkPanel Note, updates after a layout manager update, this is asynchron
	 * 
	 * @param theButton - a AbstractButton object as eastern AbstractButton
	 */
	public void setEastButton(AbstractButton theButton)
		{
		AbstractButton theOldValue = m_theEastButton;
		m_theEastButton = theButton;
		firePropertyChange("eastButton", theOldValue, theButton);

		// Emptied at once and refilled later on the event thread. The east panel is hidden while
		// there is no east button.
		m_theEastPanel.removeAll();

		SwingUtilities.invokeLater(new Runnable()
			{
			public void run()
				{
				AbstractButton theButton = getEastButton();
				if (theButton != null) m_theEastPanel.add(theButton, BorderLayout.SOUTH);
				m_theEastPanel.setVisible(theButton != null);
				m_theEastPanel.validate();
				m_theEastPanel.doLayout();
				}
			});
		}

	/**
	 * returns the eastern AbstractButton
	 * 
	 * @returns the AbstractButton object as eastern AbstractButton
	 */
	public AbstractButton getEastButton()
		{
		return (m_theEastButton);
		}

	/**
	 * Expects setButton to have run, so that m_theButtons is not null.
	 */
	public void doUpdate()
		{
		for (int theIndex = 0; theIndex < m_theButtons.length; theIndex++)
			m_theButtons[theIndex].doUpdate();

		if (m_theEastButton != null) m_theEastButton.doUpdate();
		}

	/**
	 * returns index of button
	 * 
	 * @param theButton - a AbstractButton for whom the index is to be found
	 * @returns the integer index of the AbstractButton in the list of AbstractButton (from 0 to length-1)
	 */
	public int getIndexOfButton(AbstractButton theButton)
		{
		for (int i = 0; i < m_theButtons.length; i++)
			{
			if (m_theButtons[i] == theButton) return (i);
			}
		// An unknown button yields 0, not -1, so key navigation from it starts as if at the first
		// button.
		return (0);
		}

	}
