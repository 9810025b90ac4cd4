package com.jalderia.fabgui.inhibit.data;

/**
 * Interface usable for a parameter, which can be used to place query for the history work list
 */
public interface LoadHistoryInhibitListWorkParameter extends LoadInhibitListParameter 
{

    /**
     * Getter method for the equipment to identify
     * 
     * @return equipment to identify
     */
    public String getEquipment();

    /**
     * Getter method for the start time stamp
     * 
     * @return start time stamp
     */
    public String getStartTimeStamp();

    /**
     * Getter method for the end time stamp
     * 
     * @return end time stamp
     */
    public String getEndTimeStamp();

    /**
     * Getter method for the active start time stamp
     * 
     * @return active start time stamp
     */
    public String getActiveStartTimeStamp();

    /**
     * Getter method for the active end time stamp
     * 
     * @return active end time stamp
     */
    public String getActiveEndTimeStamp();

    /**
     * Getter method for the amount of days to search into history
     * 
     * @return Amount of days to search into history
     */
    public String getHistoryDays();

}
