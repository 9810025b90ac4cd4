/*
 * Holds the inhibit module's settings as a plain serializable bean: base URLs and search patterns
 * for a chart view and a space viewer, several named parameters and links, and an end-date offset.
 * Every property has a matching getter and setter with no validation and no derived state, so each
 * value is stored exactly as given. All string properties start as null. The offset is a unit from
 * the nested IntervalType enum plus an int amount, and defaults to one year. Each unit carries the
 * java.util.Calendar field constant that matches it.
 */
package com.jalderia.fabgui.inhibit.data;

import java.io.Serializable;
import java.util.Calendar;

/**
 * This class represents the dataObject for the Inhibit part
 * 
 */
public final class InhibitConfiguration
    implements 
        Serializable
{

    /**
     * Java serialization compares this value when reading an instance back, so changing it makes
     * previously serialized configurations unreadable.
     */
    private static final long serialVersionUID = 1L;
    /*
     * chartViewUrl (1)
     *      path                    /traceview/charts/TimeChartViewSet
     *      parameter/query         chartIds=LP02_GBMS_D (meaning = chamber ids)
     *      
     * chartSearchPattern
     *      path                    /traceview/charts/SearchResultView
     *      parameter/query         search_term=LP02_GBMS  (Pattern: {reticle = activeInhibitObject.reticle} search_term={Pattern})
     *      
     * spaceViewerUrl (proxy)
     *      context                 /spaceviewer/spaceviewer
     *      parameter/query         unitId=LPIG&setId=dsLPIG&stepId=dsLPIG (parameter - just tool) example: stepId=dsLPIG
     *      
     * (1) At minimum import a chart to check the output format of your URL
     * 
     */
    
    private String spaceViewerBaseUrl;
    /**
     * The three spaceViewerParam fields are free strings kept next to spaceViewerBaseUrl; nothing
     * in this class joins them into a URL.
     */
    private String spaceViewerParamChId;
    private String spaceViewerParamCkcId;
    private String spaceViewerParamSampleId;
    private String chartViewUrl;
    private String chartSearchPattern;
    private String spaceViewerSearchPattern;
    /**
     * Together with endDateIntervalValue this forms the default offset of one year: unit YEARS,
     * amount 1.
     */
    private IntervalType endDateIntervalType = IntervalType.YEARS;
    /**
     * Plain int with no range check, so zero or negative amounts are kept as set.
     */
    private int endDateIntervalValue = 1;    
    private String TroubleshootingRC;
    private String TroubleshootingRCMandatoryFor;
    private String spaceGotoparam;
    private String mpcShowmpcparam;
    private String chartShowmpcparam;
    private String fabViewLink;
    
    /**
     * Maps each offset unit to a java.util.Calendar field constant, so a caller can pass
     * getCalendarField() and the amount to Calendar.add; with the defaults that adds one year.
     */
    public enum IntervalType {
        YEARS(Calendar.YEAR),
        MONTHS(Calendar.MONTH),
        DAYS(Calendar.DAY_OF_MONTH);
        /**
         * Fixed per constant at enum load time, for example Calendar.MONTH for MONTHS.
         */
        private final int calendarField;
        
        IntervalType(int calendarField) {
            this.calendarField = calendarField;
        }

        public final int getCalendarField() {
            return calendarField;
        }
    }
    
    /**
     * Leaves every string property null and the offset at its one-year default until the setters
     * are called.
     */
    public InhibitConfiguration() {
    }
    
    public String getChartViewUrl() {
        return chartViewUrl;
    }

    public void setChartViewUrl(String chartViewUrl) {
        this.chartViewUrl = chartViewUrl;
    }

    public String getChartSearchPattern() {
        return chartSearchPattern;
    }

    public void setChartSearchPattern(String chartSearchPattern) {
        this.chartSearchPattern = chartSearchPattern;
    }

    public String getSpaceViewerSearchPattern() {
        return spaceViewerSearchPattern;
    }

    public void setSpaceViewerSearchPattern(String spaceViewerSearchPattern) {
        this.spaceViewerSearchPattern = spaceViewerSearchPattern;
    }

    public String getSpaceViewerBaseUrl() {
        return spaceViewerBaseUrl;
    }

    public void setSpaceViewerBaseUrl(String spaceViewerUrl) {
        this.spaceViewerBaseUrl = spaceViewerUrl;
    }

    public String getSpaceViewerParamChId() {
        return spaceViewerParamChId;
    }

    public void setSpaceViewerParamChId(String spaceViewerParamChId) {
        this.spaceViewerParamChId = spaceViewerParamChId;
    }
    
    public String getSpaceViewerParamCkcId() {
        return spaceViewerParamCkcId;
    }

    public void setSpaceViewerParamCkcId(String spaceViewerParamCkcId) {
        this.spaceViewerParamCkcId = spaceViewerParamCkcId;
    }

    public String getSpaceViewerParamSampleId() {
        return spaceViewerParamSampleId;
    }

    public void setSpaceViewerParamSampleId(String spaceViewerParamSampleId) {
        this.spaceViewerParamSampleId = spaceViewerParamSampleId;
    }

    public IntervalType getEndDateIntervalType() {
        return endDateIntervalType;
    }

    /**
     * A null argument is stored as is and replaces the YEARS default, so callers of
     * getEndDateIntervalType must then handle null before calling getCalendarField.
     */
    public void setEndDateIntervalType(IntervalType endDateIntervalType) {
        this.endDateIntervalType = endDateIntervalType;
    }

    public int getEndDateIntervalValue() {
        return endDateIntervalValue;
    }

    /**
     * No bounds are applied; the value is returned unchanged by getEndDateIntervalValue.
     */
    public void setEndDateIntervalValue(int endDateIntervalValue) {
        this.endDateIntervalValue = endDateIntervalValue;
    }

    public String getTroubleshootingRC() {
        return TroubleshootingRC;
    }

    public void setTroubleshootingRC(String TroubleshootingRC) {
        this.TroubleshootingRC = TroubleshootingRC;
    }

    public String getTroubleshootingRCMandatoryFor() {
        return TroubleshootingRCMandatoryFor;
    }

    public void setTroubleshootingRCMandatoryFor(String TroubleshootingRCMandatoryFor) {
        this.TroubleshootingRCMandatoryFor = TroubleshootingRCMandatoryFor;
    }

    public String getSpaceGotoparam() {
        return spaceGotoparam;
    }

    public void setSpaceGotoparam(String spaceGotoparam) {
        this.spaceGotoparam = spaceGotoparam;
    }

    public String getMpcShowmpcparam() {
        return mpcShowmpcparam;
    }

    public void setMpcShowmpcparam(String mpcShowmpcparam) {
        this.mpcShowmpcparam = mpcShowmpcparam;
    }

    public String getChartShowmpcparam() {
        return chartShowmpcparam;
    }

    public void setChartShowmpcparam(String chartShowmpcparam) {
        this.chartShowmpcparam = chartShowmpcparam;
    }

    public String getFabViewLink() {
        return fabViewLink;
    }

    public void setFabViewLink(String fabViewLink) {
        this.fabViewLink = fabViewLink;
    }
}
