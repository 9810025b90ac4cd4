package com.jalderia.fabgui.inhibit.data;

/**
 * Interface usable for a parameter, which can be used to place query for the inhibit work list. Idea: Do not allow all parameter to null. Normally, we
 * expect that there are general connection information's (like module which should be filtered). Some other data can be null. So, this can be handled
 * like query by example parameter. Additionally we need the more general information to run the query. This comes with the parameter as data source and
 * location service as well.
 */
public interface LoadInhibitListWorkParameter extends LoadInhibitListParameter {

    /**
     * Getter method for the equipment's to identify
     * 
     * @return equipment's to identify
     */
    public String[] getEquipments();

    /**
     * Getter method for the time frame
     * 
     * @return time frame
     */
    public Long getTimeFrame();
}
