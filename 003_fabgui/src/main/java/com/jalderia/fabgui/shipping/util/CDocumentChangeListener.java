package com.jalderia.fabgui.shipping.util;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This listener can be used for a document that gets a new value, but
 * we are only interested in the change of the value, not if it was
 * inserted or removed or changed. More or less it's a tool to get called
 * of any change but without classification of the change.
 * If this class is used, no stuff of the <b>Document</b> can be used. The
 * document should be only used as a trigger.
 *
 */
public class CDocumentChangeListener implements DocumentListener
{

	/**
	 * Each insert, remove and attribute change runs this once, with no details of the change
	 * passed on.
	 */
	private final Runnable	m_Runnable;

	/**
	 * creates a new document change listener that will call the given
	 * <b>Runnable</b> on every change event.
	 *
	 * @param p_Runnable
	 */
	public CDocumentChangeListener( Runnable p_Runnable )
	{
		m_Runnable = p_Runnable;
	}

	@Override
	public void changedUpdate( DocumentEvent p_e )
	{
		m_Runnable.run();
	}

	@Override
	public void insertUpdate( DocumentEvent p_e )
	{
		m_Runnable.run();
	}

	@Override
	public void removeUpdate( DocumentEvent p_e )
	{
		m_Runnable.run();
	}

}
