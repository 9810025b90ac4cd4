/*
 * Stacks a content component under optional glass panels in a JLayeredPane and keeps every child
 * sized to the whole pane. setComponent puts the content on the default layer and copies its
 * preferred size through a property listener. add with isGlass true places a component inside a
 * per-layer transparent panel, which is created on first use and dropped by remove once it is
 * empty. lock and unlock use the same path to cover the content with a transparent panel on the
 * modal layer. Resize, show and add events all route to resizeLayers, followed by revalidate and
 * repaint.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JToolTip;

import org.apache.log4j.Logger;

/**
 * This is a multi layered pane allowing the operation with modal, layered and glass panes.
 *
 */
public class LayeredPane extends JLayeredPane implements Styleable, UIConstants
	{
	private static final Logger log = Logger.getLogger(LayeredPane.class);

	/**
	 * The content component; after init it is never null, because setComponent substitutes an
	 * empty Panel for null.
	 */
	private JComponent m_theComponent = null;
	/**
	 * Maps a layer Integer to the glass panel created for it; add and remove synchronize on this
	 * table.
	 */
	private Hashtable m_theLayers = null;
	private PropertyChangeListener m_thePropertyListener = null;
	/**
	 * Guards m_theLockFlag, so lock and unlock add or remove the lock panel at most once per
	 * change of state.
	 */
	private Object m_theLockObject = null;
	private Panel m_theLockPanel = null;
	/**
	 * True while the lock panel is on the modal layer; a second lock does nothing, and so does
	 * unlock when not locked.
	 */
	private boolean m_theLockFlag = false;
	/**
	 * Default for setEnabled(boolean): when true, enabling or disabling also reaches each direct
	 * child.
	 */
	private boolean m_isEnabledRecursive = true;

	private boolean m_theDefStylesLoaded = false;

	public LayeredPane()
		{
		init(null);
		}

	public LayeredPane(JComponent theComponent)
		{
		init(theComponent);
		}

	/**
	 * The property listener must exist before setComponent runs, because setComponent registers it
	 * on the content; the lock panel is transparent so the locked view still shows through.
	 */
	protected void init(JComponent theComponent)
		{
		setStyleDefaults();
		setStyle(new StyleID("GUI", "LayeredPane"));
		m_theLayers = new Hashtable();

		m_theLockObject = new Object();
		m_theLockPanel = new Panel();
		m_theLockPanel.setOpaque(false);
		m_theLockFlag = false;

		addComponentListener(new ComponentAdapter()
			{
			public void componentResized(ComponentEvent theEvent)
				{
				Container theParent = getParent();
				log.debug("componentResized Parent[" + (theParent == null ? "null" : theParent.getClass().getName()) + "]");
				resizeLayers();
				revalidate();
				repaint();
				}

			public void componentShown(ComponentEvent e)
				{
				log.debug("componentShown");
				resizeLayers();
				revalidate();
				repaint();
				}
			});

		addContainerListener(new ContainerAdapter()
			{
			public void componentAdded(ContainerEvent e)
				{
				log.debug("componentAdded");
				resizeLayers();
				revalidate();
				repaint();
				}
			});

		m_thePropertyListener = new PropertyChangeListener()
			{
			public void propertyChange(PropertyChangeEvent theEvent)
				{
				String thePropertyName = theEvent.getPropertyName();
				log.debug("propertyChange [" + theEvent.getSource().getClass().getName() + "] -> [" + theEvent.getPropertyName() + "] from [" + theEvent.getOldValue() + "] to [" + theEvent.getNewValue() + "]");

				// Any property change on the content recopies its preferred size, so the pane
				// always asks for what its content needs.
				setPreferredSize(m_theComponent.getPreferredSize());

				// An ancestor event with a non-null new value means the content joined a
				// hierarchy, so the children are resized to the current size.
				if (thePropertyName.equals("ancestor") && theEvent.getNewValue() != null)
					resizeLayers();

				revalidate();
				repaint();
				}
			};

		setComponent(theComponent);
		setVisible(true);
		}

	protected void setStyleDefaults()
		{
		if (!m_theDefStylesLoaded)
			{
			m_theDefStylesLoaded = true;
			}
		}

	public void setStyle(StyleID theStyleID)
		{
		if (theStyleID == null) return;
		}

	public JToolTip createToolTip()
		{
		ToolTip theToolTip = new ToolTip();
		theToolTip.setComponent(this);
		return (theToolTip);
		}

	/**
	 * JLayeredPane lays out nothing by itself, so each direct child, content and glass panels
	 * alike, is set to the pane's full size; a 400x300 pane gives every child 400x300.
	 */
	private void resizeLayers()
		{
		Component[] theComponents = getComponents();
		for (int i = 0; i < theComponents.length; i++)
			{
			Dimension theSize = getSize();
			log.debug("[" + i + "]: [" + theSize.width + "," + theSize.height + "] -> [" + theComponents[i].getClass().getName() + "]");
			theComponents[i].setSize(getSize());
			}
		}

	/**
	 * Glass panels use a null layout, so added components keep their own bounds; the mouse
	 * listener, though empty, makes the panel a target for mouse events, so they stop here instead
	 * of reaching lower layers.
	 */
	protected Component createGlassPane()
		{
		Panel theComponent = new Panel();
		theComponent.setLayout(null);
		theComponent.setName(getName() + ".glassPane");
		theComponent.setVisible(false);
		theComponent.setOpaque(false);
		theComponent.addMouseListener(new MouseAdapter()
			{
			});
		theComponent.addKeyListener(new KeyAdapter()
			{
			});
		return (theComponent);
		}

	/**
	 * Replacing the content detaches the listener from the old component before removing it, so
	 * that component's changes no longer reach this pane.
	 */
	public void setComponent(JComponent theComponent)
		{
		if (m_theComponent != null)
			{
			m_theComponent.removePropertyChangeListener(m_thePropertyListener);
			remove(m_theComponent);
			}

		if (theComponent == null) theComponent = new Panel(false);
		m_theComponent = theComponent;
		theComponent.addPropertyChangeListener(m_thePropertyListener);
		add(theComponent, DEFAULT_LAYER);

		setPreferredSize(theComponent.getPreferredSize());
		}

	public JComponent getComponent()
		{
		return (m_theComponent);
		}

	/**
	 * Without isGlass the component goes straight onto the layer; with it, the component is added
	 * inside that layer's glass panel, which is created, registered and sized on first use and
	 * made visible on every call.
	 */
	public void add(JComponent theComponent, Integer theLayer, boolean isGlass)
		{
		if (isGlass == false)
			{
			add(theComponent, theLayer);
			return;
			}

		synchronized (m_theLayers)
			{
			if (m_theLayers.containsKey(theLayer) == false)
				{
				log.info("Add glass pane on layer [" + theLayer + "]");
				Component theGlassComponent = createGlassPane();
				add(theGlassComponent, theLayer);
				m_theLayers.put(theLayer, theGlassComponent);
				resizeLayers();
				}

			Container theGlassComponent = (Container)m_theLayers.get(theLayer);
			theGlassComponent.add(theComponent);
			theGlassComponent.setVisible(true);

			theComponent.repaint();
			}
		}

	/**
	 * Takes the component out of every glass panel and out of the pane itself; a glass panel left
	 * empty is hidden, unregistered and removed from the pane.
	 */
	public void remove(JComponent theComponent)
		{
		synchronized (m_theLayers)
			{
			Enumeration theLayers = m_theLayers.keys();
			while (theLayers.hasMoreElements())
				{
				Object theKey = theLayers.nextElement();
				Container theGlassComponent = (Container)m_theLayers.get(theKey);
				theGlassComponent.remove(theComponent);
				if (theGlassComponent.getComponentCount() == 0)
					{
					log.info("Remove glass pane on layer [" + theKey + "]");
					theGlassComponent.setVisible(false);
					m_theLayers.remove(theKey);
					super.remove(theGlassComponent); // Remove layer
					}
				}

			super.remove(theComponent); // Remove component
			}
		revalidate();
		repaint();
		}

	public void lock()
		{
		synchronized (m_theLockObject)
			{
			// Going through add with isGlass puts the lock panel inside a modal-layer glass panel;
			// the remove in unlock drops that glass panel again once it is empty.
			if (m_theLockFlag == false) add(m_theLockPanel, MODAL_LAYER, true);
			m_theLockFlag = true;
			}
		}

	public void unlock()
		{
		synchronized (m_theLockObject)
			{
			if (m_theLockFlag == true) remove(m_theLockPanel);
			m_theLockFlag = false;
			}
		}

	public void setEnabledRecursive(boolean isRecursive)
		{
		boolean theOldValue = m_isEnabledRecursive;
		m_isEnabledRecursive = isRecursive;
		// Fires enabledRecursive so that listeners see the new default.
		firePropertyChange("enabledRecursive", theOldValue, isRecursive);
		}

	public boolean isEnabledRecursive()
		{
		return (m_isEnabledRecursive);
		}

	public void setEnabled(boolean isEnabled)
		{
		setEnabled(isEnabled, isEnabledRecursive());
		}

	/**
	 * Recursion reaches only the direct children returned by getComponents, which include the
	 * content and the glass panels.
	 */
	public void setEnabled(boolean isEnabled, boolean isRecursive)
		{
		super.setEnabled(isEnabled);
		if (isRecursive == true)
			{
			Component[] theComponents = getComponents();
			for (int i = 0; i < theComponents.length; i++)
				theComponents[i].setEnabled(isEnabled);
			}
		}

	} // EOF LayeredPane
