package com.jalderia.fabgui.ei.data;

/**
 * This is the data for notify of WebAdapter.
 */
public class NotifyData extends ConfirmableTextData {

    /**
     * Constructor
     *
     * @param theSource - The source of this notify.
     * @param theDisplay - The display.
     * @param theTimestamp - The timestamp of this notify.
     * @param theNotify - The notify text.
     *
     */
    public NotifyData(String theSource, String theDisplay, String theTimestamp,
                    String theNotify) {
        // Everything is kept by the confirmable superclass; the notify text is its text.
        super(theSource, theDisplay, theTimestamp, theNotify);
    }

    /**
     * Return the notify String for this object
     *
     * @return the notify
     */
    public String getNotify() {
        // Only a different name for getText, kept for notify callers.
        return getText();
    }

    /**
     * The superclass text is wrapped inside "NotifyData=[Context=...]".
     */
    @Override
    public String toString() {
        StringBuffer theBuffer = new StringBuffer("NotifyData=[");
        theBuffer.append("Context=");
        theBuffer.append(super.toString());
        theBuffer.append("]");
        return theBuffer.toString();
    }
} // NotifyData
