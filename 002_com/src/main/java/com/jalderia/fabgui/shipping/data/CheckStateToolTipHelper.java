/*
 * Builds a localized HTML tooltip for a check result by filling the CHECK_STATE_TOOLTIP template
 * with five arguments: date, time, plain text, error block and width style. With no errors it
 * shows the text for langKey. Otherwise it shows a bold error heading over a list of errors and
 * fixes the width at 520px.
 */
package com.jalderia.fabgui.shipping.data;

import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Iterator;
import java.util.List;

/**
 * Encapsulation of the html format needed for tool tips regarding check state.
 */
public final class CheckStateToolTipHelper
{
    private final String langKey;
    private final long checkTimestamp;
    /**
     * The list is held by reference and only read in getToolTip, so changes made after
     * construction still appear in the tooltip. A null list makes getToolTip throw
     * NullPointerException.
     */
    private final List<String> errors;

    public CheckStateToolTipHelper(String langKey,
                                   long checkTimestamp,
                                   List<String> errors)
    {
        this.langKey = langKey;
        this.checkTimestamp = checkTimestamp;
        this.errors = errors;
    }

    public String getToolTip()
    {
        String errorText;
        String toolTipText;
        String widthStyle;

        if (errors.isEmpty())
        {
            errorText = "";
            toolTipText = LanguageManager2.getString(langKey);
            widthStyle = "";
        }
        else
        {
            StringBuilder buf = new StringBuilder();
            buf.append("<b>");
            buf.append(LanguageManager2.getString("fabgui.shipping.ERR_ERROR"));
            buf.append("</b>");
            buf.append("<ul>");
            Iterator<String> l_Iter = errors.iterator();
            while(l_Iter.hasNext())
            {
                buf.append("<li>");
                // Each error is added as raw text, so any markup inside an error string is
                // rendered as HTML.
                buf.append(l_Iter.next().toString());
            }
            buf.append("</ul>");
            errorText = buf.toString();
            toolTipText = "";
            widthStyle = "width: 520px;";
        }

        // A timestamp of 0 means no check time, so the date and time are both left blank instead
        // of being formatted as the epoch.
        String dateString = (checkTimestamp == 0L) ? "" : LanguageManager2.getTimeFor("fabgui.GUI.DateFormat", checkTimestamp);
        String timeString = (checkTimestamp == 0L) ? "" : LanguageManager2.getTimeFor("fabgui.GUI.TimeFormat", checkTimestamp);

        String toolTip = LanguageManager2.getParamString("fabgui.shipping.CHECK_STATE_TOOLTIP",
            new Object[]{dateString, timeString, toolTipText, errorText, widthStyle});

        return toolTip;
    }

}
