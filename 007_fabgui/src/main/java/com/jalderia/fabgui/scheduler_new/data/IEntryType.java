package com.jalderia.fabgui.scheduler_new.data;

/**
 * The entry type. Any object that should support different entry types needs to implement this interface.
 */
public interface IEntryType
{
    /**
     * Marks where an entry's data came from or how it was combined.
     */
    public enum EEntryType
    {
        OriginalData,
        CurrentData,
        UserData,
        MergedData;
    }

    public EEntryType getEntryType();

    public void setEntryType(EEntryType p_EntryType);

}
