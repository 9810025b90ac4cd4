package com.jalderia.fabgui.webgui.plugin;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.exception.NotApplicableException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

/**
 * Swing frame that hosts one UIDialogComponent; closing the window only hides it, so it can be
 * shown again until dispose() runs.
 */
public class UIDialog extends JFrame implements UIConstants
		{
		// Logging support
		private static final Logger log		= Logger.getLogger(UIDialog.class);

		private UIDialogComponent	m_theComponent			= null;
		private MediaTracker		m_theMediaTracker		= null;


		public UIDialog()
		{
		super("WebGUI Framework");
		m_theMediaTracker = new MediaTracker(this);

		// With DO_NOTHING_ON_CLOSE the listener below decides what a close does; dropping this
		// line would let Swing hide or dispose the frame without the component being told.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
			{
			public void windowClosing(WindowEvent evt)
			  {
			  hide(); /* Hide the Frame */
			  }
			} );
		// Goes through the overridden setTitle, so this is a language key and the shown title is
		// its LanguageManager2 translation.
		setTitle("fabgui.GUI.Titel.0001");
		setSize(400,300);
		} // UIDialog



	/**
	 * Sets the application icon resource.
	 *
	 * @param theImage the image resource.
	 */
	public void setIconImage(Image theImage)
		{
		// Waits until the image is fully loaded before handing it to the frame; the lock keeps two
		// callers from sharing tracker ID 0 at once.
		synchronized(m_theMediaTracker)
			{
			m_theMediaTracker.addImage(theImage,0);
			// Make sure the image is loaded
			try { m_theMediaTracker.waitForID(0); } catch (Exception oiex) {}
			// Removing the image again keeps the tracker from holding a reference to every icon
			// ever set.
			m_theMediaTracker.removeImage(theImage,0);
			super.setIconImage(theImage);
			}
		} // setIconImage



	/**
	 * Sets the application title.
	 *
	 * @param theTitle the title.
	 */
	public void setTitle(String theTitle)
		{
		super.setTitle(LanguageManager2.getString(theTitle));
		} // setTitle






	/**
	 * Destroy the dialog
	 *
	 * @exception UIException
	 */
	public void destroy() throws UIException
		{
		log.info("destroy()");

		// destroy() only logs and delegates; all cleanup lives in dispose().
		dispose();
		} // destroy


	/**
	 * Dispose the dialog.
	 */
	public void dispose()
		{
		log.info("dispose()");

		try
			{
			// getUIComponent throws when no component is set, so the catch below also skips
			// super.dispose() in that case and the frame stays undisposed.
			UIComponent theComponent = getUIComponent();
			if (theComponent != null)
				theComponent.done();
			super.dispose();
			} // try
		  catch (UIException oiex)
			{
			log.error("Error: "+oiex);
			} // catch
		} // dispose






	/**
	 * Set the dialog component.
	 *
	 * @param theComponent the dialog component.
	 */
	public void setUIComponent(UIDialogComponent theComponent)
		{
		// We can only set the window once!!
		if (m_theComponent != null)
			return;
		// Only the first non-null component is accepted; later calls are ignored.
		if (theComponent == null)
			return;

		try
			{
			m_theComponent = theComponent;
			m_theComponent.setDlgParent(this);
			} // try
		  catch (UIException oiex)
			{
			log.error("Error: "+oiex);
			} // catch
		// Runs even when setDlgParent failed, so the component is still shown but may lack its
		// parent link.
		getContentPane().add(m_theComponent,BorderLayout.CENTER);
		} // setUIComponent


	/**
	 * Get the dialog component.
	 *
	 * @return the dialog component.
	 * @exception UIException
	 */
	public UIPlugInComponent getUIComponent() throws UIException
		{
		// Callers must expect NotApplicableException before setUIComponent has stored a component.
		if (m_theComponent == null)
			throw new NotApplicableException("UIDialog.getUIComponent()");

		return(m_theComponent);
		} // getUIComponent







	/**
	 * Set the dialog visible.
	 */
	public void setVisible() throws UIException
		{
		log.info("setVisible()");

		show();
		} // setVisible


	/**
	 * Set the dialog visible.
	 */
	public void show()
		{
		log.info("show()");

		try
			{
			if (m_theComponent != null)
		 		m_theComponent.setVisible(true);
			// Showing an already visible frame is skipped; un-iconifying and toFront still run so
			// the dialog is brought forward either way.
			if (!
				isVisible())
				super.show();
			if								(isIconified())
				setState(JFrame.NORMAL);
			toFront();
			} // try
		  catch (Exception oex)
			{
			log.warn("show() Error",oex);
			} // catch
		} // show






	/**
	 * Set the dialog hidden.
	 */
	public void setHidden() throws UIException
		{
		log.info("setHidden()");

		hide();
		} // setHidden


	/**
	 * Set the dialog hidden.
	 */
	public void hide()
		{
		log.info("hide()");

		try
			{
			// Errors from the component are only logged, so the frame below is hidden regardless.
			if (m_theComponent != null)
				m_theComponent.setVisible(false);
			} // try
		  catch (Exception oex)
			{
			log.warn("hide() Error",oex);
			} // catch
		super.hide();
		} // hide






	/**
	 * Set the dialog window as icon.
	 */
	public void toIcon()
		{
		setState(JFrame.ICONIFIED);
		} // toIcon

	/**
	 * Get information if the dialog window is iconified.
	 */
	public boolean isIconified()
		{
		return(getState() == JFrame.ICONIFIED);
		} // isIconified






	/**
	 * Set the dialog window as window.
	 */
	public void toWindow()
		{
		setState(JFrame.NORMAL);
		} // toWindow

	/**
	 * Get information if the dialog window is an normal window.
	 */
	public boolean isWindow()
		{
		return(getState() == JFrame.NORMAL);
		} // isWindow






	/**
	 * Gets the timeout value when the component has changed something
	 *
	 * @return the timeout value (in milliseconds)
	 */
	public long getTimeout()
		{
		// Without a component the default is 2*60*1000 = 120000 ms (two minutes).
		return (m_theComponent == null ? 2*60*1000L : m_theComponent.getTimeout());
		} // getTimeout

		
} // UIDialog
