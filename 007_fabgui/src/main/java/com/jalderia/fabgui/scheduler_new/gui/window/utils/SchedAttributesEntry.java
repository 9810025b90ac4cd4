package com.jalderia.fabgui.scheduler_new.gui.window.utils;

import com.jalderia.fabgui.scheduler_new.data.common.SchedAttributesDto;

/**
 * Base class for entries wrapping a scheduler attributes DTO
 * 
 */
@SuppressWarnings("serial")
public abstract class SchedAttributesEntry
{
    /**
     * The wrapped DTO is fixed at construction and may be null; subclasses decide how a null DTO
     * is shown.
     */
    private final SchedAttributesDto dto;
    
    /**
     * Wraps the given DTO.
     */
    public SchedAttributesEntry(SchedAttributesDto aDto)
    {
        dto = aDto;
    }

    /**
     * get the dto
     * @return the dto
     */
	public final SchedAttributesDto getDto() {
		return dto;
	}
}
