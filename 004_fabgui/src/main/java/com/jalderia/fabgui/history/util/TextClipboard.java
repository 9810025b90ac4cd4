/*
 * Puts a fixed string onto the system clipboard as plain text and registers the instance as the
 * clipboard owner. Constructing one copies the text at once, and toClipboard can be called again
 * to put the same text back.
 */
package com.jalderia.fabgui.history.util;

import java.awt.AWTPermission;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * A class to write a string to the systems clipboard.
 */
public class TextClipboard implements ClipboardOwner 
	{
	String m_theText;
	
  public TextClipboard(String theText)
    {
  	m_theText = theText;
  	toClipboard();  	
    }
  	
  /**
   * When a security manager is installed, the clipboard permission is checked before the system
   * clipboard is fetched and overwritten.
   */
  public void toClipboard() 
		{
		SecurityManager theSecurityManager = System.getSecurityManager(); 
		
		if (theSecurityManager != null) 
			{
			try 
				{
				theSecurityManager.checkPermission(new AWTPermission("accessClipboard"));
				}
			catch (Exception e) 
				{
				e.printStackTrace(); 
				}
			}
		
		Toolkit theToolkit = Toolkit.getDefaultToolkit();
		
		StringSelection st = new StringSelection(m_theText);
		
		Clipboard theClipboard = theToolkit.getSystemClipboard();
		
		theClipboard.setContents(st, this);
		}
  
  @Override
  public void lostOwnership(Clipboard clip, Transferable tr) 
  	{
    //Nothing to do - required by ClipboardOwner implements statement			
  	}
	}
