/*
 * Table model listing lot notes with their title and their description, the description shown in a
 * multi-line text area. One TextArea prototype, wrapped in the inner CTextAreaEntry, serves every
 * description cell. getValueAt writes the row's description into it and returns that same
 * component, so its text is that of the last row requested through getValueAt.
 */
package com.jalderia.fabgui.shipping.gui.table;

import com.jalderia.fabgui.shipping.data.CLotNoteInfo;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.style.TextArea;

/**
 * The table model showing the title and description of lot notes.
 */
public class CMultipleLotNotesLotsTableModel  extends ATableModel<CLotNoteInfo>
{
    private final static String l_ColumnNames[] = {"Title","Description"};
	
   
    private final CTextAreaEntry m_MultiLineEntry;
 
    
    
    public CMultipleLotNotesLotsTableModel()
    {
    	TextArea l_TextAreaPrototype=new TextArea();
        m_MultiLineEntry=new CTextAreaEntry(l_TextAreaPrototype);

    }
    
//-----------------------------------------------------------------------------    
	
	@Override
	public String[] getColumnNames() 
    {
        
        return(l_ColumnNames);

	}
    
//----------------------------------------------------------------------------- 
		
	@Override
	public Object getValueAt(int p_rowIndex, int p_columnIndex)
    { 
		switch (p_columnIndex)
        {
                case 0:
                       

                             return(getAt(p_rowIndex).getTitle());

                
                case 1:
                           
                          m_MultiLineEntry.getPrototype().setText(getAt(p_rowIndex).getDescription());
                	      
                          return(m_MultiLineEntry.getPrototype());
                
                default:
                	 return("");
        }
	}
 
    
 //-----------------------------------------------------------------------------
	
	 public final class CTextAreaEntry extends ComponentEntry {


        private final TextArea  m_ProtoType;
        private final boolean m_LineWrap;


        /**
         * Captures the prototype's line-wrap setting at construction, so getPrototype can put it
         * back each time the prototype is fetched.
         */
        public CTextAreaEntry(TextArea p_ProtoType)
        {
            super(p_ProtoType);
            this.m_ProtoType = p_ProtoType;
            this.m_LineWrap=m_ProtoType.getLineWrap();
            
            
        }

        protected TextArea getPrototype()
        {
            // The base class resolves the component from the stored prototype. A null result is
            // returned as it is, without restoring line wrap.
            TextArea      l_ProtoType=(TextArea)super.getPrototype(this.m_ProtoType);

            if (l_ProtoType != null)
            {
                l_ProtoType.setLineWrap(this.m_LineWrap);
            }
            return(l_ProtoType);
        }
    
        /**
         * The entry is read-only: commit, rollback, setEntry and setText do nothing, isModified
         * reports false and getEntry gives an empty string, so nothing is written back through
         * this entry.
         */
        public void commit() {
          
        }
        
        @Override
        public boolean isModified() {

            return false;
        }
        
        public void rollback() {
           
        }

        @Override     
        public Object getEntry() {
          
        	return "";
        }
        
        public void setEntry(Object p_theValue) {
           
        	
        }

        public void setText(String p_Text){
		
		

        }
	}
}
