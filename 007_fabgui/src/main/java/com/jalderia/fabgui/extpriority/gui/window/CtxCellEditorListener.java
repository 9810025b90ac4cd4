/*
 * Checks table cell edits in a date column. When a TableEditor stops editing a LabelEntry whose
 * prototype is named Date, the text is parsed with the dateFormat constant from EPCtxConstants.
 * Text that fails to parse brings up an info dialog over the given layered pane showing the
 * expected pattern, and the entry is rolled back. Empty text and canceled edits pass unchecked.
 */
package com.jalderia.fabgui.extpriority.gui.window;

import com.jalderia.fabgui.extpriority.EPCtxConstants;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.table.TableEditor;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.text.MessageFormat;
import java.text.ParseException;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class CtxCellEditorListener implements CellEditorListener , EPCtxConstants {
	
	
	/**
	 * Parent component for the error dialog.
	 */
	LayeredPane m_theLayeredPane = null;
	
	
	public CtxCellEditorListener(LayeredPane theLayeredPane)
	{
		m_theLayeredPane = theLayeredPane;
	}

	
	public void editingCanceled(ChangeEvent arg0) {
				
	}
	
	public void editingStopped(ChangeEvent e) {
		
		// Events from other cell editors are ignored.
		if(!(e.getSource() instanceof TableEditor))
		{
			return ;
		}
		
		String name = null;
		if(((TableEditor)e.getSource()).getCellEditorValue() instanceof LabelEntry && ((TableEditor)e.getSource()).getCellEditorValue() !=null )
		{
			LabelEntry lbe = (LabelEntry)((TableEditor)e.getSource()).getCellEditorValue();
			if(lbe.getPrototype() !=null)
			{
				name = lbe.getPrototype().getName();
				
			}
		}
		
		if(name != null && ("Date".equals(name) && ((TableEditor)e.getSource()).getCellEditorValue() instanceof LabelEntry) )
		{
			LabelEntry labelEntry = (LabelEntry)((TableEditor)e.getSource()).getCellEditorValue();
			
			// An empty cell is accepted without parsing.
			if(labelEntry.getText() == null || labelEntry.getText().length() == 0)
			{
				return;
			}
			
			if(name.equals("Date"))
			{
				String dateStr = labelEntry.getText();
				
				try
				{
					dateFormat.parse(dateStr);
				}
				catch (ParseException e1)
				{
					
					// The pattern shown is a fixed string placed into the localized message.
					String l_MsgString = MessageFormat.format(LanguageManager2.getString("fabgui.EP.Ctx.Message.0002"), "yyyy-MM-dd HH:mm" );
					
					
					OptionPane.showMessageDialog(m_theLayeredPane,
					             "fabgui.EP.Titel.0001", "Info", l_MsgString, OptionPane.OPTION_OK);
					
					labelEntry.rollback();
				}

			}

		}
	}
}
