package com.jalderia.fabgui.scheduler_new.gui.window.utils.erp;

import com.jalderia.fabgui.scheduler_new.data.common.SchedAttributesDto;
import com.jalderia.fabgui.scheduler_new.gui.window.utils.SchedAttributesEntry;

/**
 * Scheduler attributes entry displayed by its ERP item
 * 
 */
@SuppressWarnings("serial")
public class SchedAttributesEntry1ERP extends SchedAttributesEntry
{
    
    /**
     * Wraps the given DTO.
     */
    public SchedAttributesEntry1ERP(SchedAttributesDto aDto)
    {
        super(aDto);
    }
    
    /**
     * Overriden method
     */
    @Override
    public String toString()
    {
    	// A null DTO renders as the placeholder text instead of failing, so an unset choice can
    	// still be listed.
    	if ( getDto() == null )
    	{
    		return "<not set>";
    	}
    	else
    	{
    		// Whatever the DTO returns for its ERP item is shown as is, including null or an empty
    		// string.
    		return getDto().getERPItem();
    	}
    }

}
