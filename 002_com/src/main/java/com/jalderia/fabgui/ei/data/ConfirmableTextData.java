/*
 * A TextData entry that adds a display target, a result, parameter and button vectors, a popup
 * mode, a category, a subject, an agent and an optional end time. It is built either from separate
 * values or from a Properties map, and getProperties writes back the same keys it reads (Display,
 * Subject, Popup, Category, Parameter, Button, Result). The agent and end time are not part of
 * that round trip. Both constructors pass through init, which trims the display and reads the
 * agent from configuration through WebEIProperties, so construction needs that configuration to
 * load.
 */
package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.MachineConfigurationKeys;
import com.jalderia.fabgui.ei.control.WebEIProperties;

import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;

public class ConfirmableTextData extends TextData
{
	private static final Logger LOG = Logger.getLogger(ConfirmableTextData.class);

    private String m_theDisplay = "";
    private String m_theResult = "";
    private Vector m_theParameters = null;
    private Vector m_theButtons = null;
    private long m_theEndTime = 0;
    private String m_theAgent = "N/A";
    private String m_thePopupMode = "Y";
    private String m_theCategory = "";
    private String m_theSubject = "";
    private final MachineConfigurationKeys configKeys = new MachineConfigurationKeys();

    public ConfirmableTextData(String theSource, String theDisplay, String theTimestamp, String theText)
    {
        super(theSource, theTimestamp, theText);
        init(theDisplay);
    }

    public ConfirmableTextData(Properties theProperties)
    {
        super(theProperties);
        // Missing keys fall back to N/A, except Popup, which defaults to Y. These values are
        // applied after init, so they replace the popup mode that init sets.
        String theDisplay = theProperties.getProperty("Display", "N/A");
        String theSubject = theProperties.getProperty("Subject", "N/A");
        String thePopupMode = theProperties.getProperty("Popup", "Y");
        String theCategory = theProperties.getProperty("Category", "N/A");
        init(theDisplay);
        setSubject(theSubject);
        setPopupMode(thePopupMode);
        setCategory(theCategory);
        // Result is set only when the key is present, so a missing key keeps the empty default and
        // leaves the parent's TA result untouched.
        String theResult = theProperties.getProperty("Result");
        if (theResult != null)
        {
            setResult(theResult);
        }

        Vector theParameters = null;
        try
        {
            // Parameter and Button are stored as Vector objects, not strings. A value of another
            // type fails the cast, the failure is swallowed, and the field stays null.
            theParameters = (Vector)theProperties.get("Parameter");
        }
        catch (Exception ex) { }
        setParameters(theParameters);

        Vector theButtons = null;
        try
        {
            theButtons = (Vector)theProperties.get("Button");
        }
        catch (Exception ex) { }
    	setButtons(theButtons);
    }

    protected void init(String theDisplay)
    {
        // Keeps only the text before the first colon: "PANEL1:extra" becomes "PANEL1", and text
        // with no colon is kept whole. A null display throws NullPointerException here.
        int theIndex = theDisplay.indexOf(":");
        if (theIndex != -1)
        {
            theDisplay = theDisplay.substring(0, theIndex);
        }
        m_theDisplay = theDisplay;

        // getMandatoryString may reload the configuration, and a failed load throws
        // RuntimeException, which then propagates out of the constructor.
        setAgent(WebEIProperties.getMandatoryString(configKeys.WEBEIREGISTRY));
        setPopupMode("Y");
    }

    public Properties getProperties()
    {
        Properties theProperties = new Properties();
        // Each entry is written only when it is non-null, because a Properties table rejects null
        // values.
        if (getDisplay() != null)
        {
            theProperties.put("Display", getDisplay());
        }
        if (getSubject() != null)
        {
            theProperties.put("Subject", getSubject());
        }
        if (getPopupMode() != null)
        {
            theProperties.put("Popup", getPopupMode());
        }
        if (getCategory() != null)
        {
            theProperties.put("Category", getCategory());
        }
        if (getParameters() != null)
        {
            theProperties.put("Parameter", getParameters());
        }
        if (getButtons() != null)
        {
            theProperties.put("Button", getButtons());
        }
        if (getResult() != null)
        {
            theProperties.put("Result", getResult());
        }
        return theProperties;
    }

    public void setSubject(String theSubject)
    {
        m_theSubject = theSubject;
    }

    public String getSubject()
    {
        return m_theSubject;
    }

    public void setEndTime(long theTime)
    {
        m_theEndTime = theTime;
    }

    public void setTimeout(int theTimeout)
    {
        // A timeout of 0 clears the end time to 0. Otherwise the timeout is added to getTrueTime
        // in that value's unit: a true time of 1000 and a timeout of 500 give 1500.
        m_theEndTime = (theTimeout == 0 ? 0 : getTrueTime() + theTimeout);
    }

    public long getEndTime()
    {
        return m_theEndTime;
    }

    public void setParameters(Vector theParameters)
    {
        LOG.debug("setParameter(" + theParameters + ")");
        if (theParameters == null)
        {
            m_theParameters = null;
        }
        else
        {
            // The vector is cloned on the way in and on the way out, so callers never hold the
            // stored list. The clone is shallow, so the elements themselves are shared.
            m_theParameters = (Vector)theParameters.clone();
        }
    }

    public Vector getParameters()
    {
        return (m_theParameters == null ? null : (Vector)m_theParameters.clone());
    }

    public void setButtons(Vector theButtons)
    {
        LOG.debug("setButtons(" + theButtons + ")");
        if (theButtons == null)
        {
            m_theButtons = null;
        }
        else
        {
            m_theButtons = (Vector)theButtons.clone();
        }
    }

    public Vector getButtons()
    {
        return (m_theButtons == null ? null : (Vector)m_theButtons.clone());
    }

    public String getDisplay()
    {
        return m_theDisplay;
    }

    public void setResult(String theResult)
    {
        m_theResult = theResult;
        // Also passes the result to the parent's TA result, keeping the two copies equal.
        super.setTAResult(theResult);
    }

    public String getResult()
    {
        return m_theResult;
    }

    public void setAgent(String theAgent)
    {
        m_theAgent = theAgent;
    }

    public String getAgent()
    {
        return m_theAgent;
    }

    public void setPopupMode(String theMode)
    {
        m_thePopupMode = theMode;
    }

    public String getPopupMode()
    {
        return m_thePopupMode;
    }

    public void setCategory(String theCategory)
    {
        m_theCategory = theCategory;
    }

    public String getCategory()
    {
        return m_theCategory;
    }

    @Override
    public String toString()
    {
        // Buttons, popup mode, category, subject and end time are left out of this text.
        StringBuffer theBuffer = new StringBuffer("ConfirmableTextData=[");
        theBuffer.append("Display=");
        theBuffer.append(m_theDisplay);
        theBuffer.append("Agent=");
        theBuffer.append(m_theAgent);
        theBuffer.append("; Context=");
        theBuffer.append(super.toString());
        theBuffer.append("; Parameters=");
        theBuffer.append(m_theParameters);
        theBuffer.append("; Result=");
        theBuffer.append(m_theResult);
        theBuffer.append("]");
        return theBuffer.toString();
    }
}
