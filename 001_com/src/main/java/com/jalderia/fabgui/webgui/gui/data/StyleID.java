package com.jalderia.fabgui.webgui.gui.data;

/**
* The style id.
*
* <br><br>
*
* <div style="background-color: #ffffff; font-family: 'Cour new', monospace; font-size: 9pt; margin-left:2cm;">
* The style id defines the path to a style.<br>
* Usage:<br><br>
* &nbsp;StyleID theStyleID = new StyleID("GUI.Style.Button");<br>
* &nbsp;Button theButton = new Button("ButtonID");<br>
* &nbsp;theButton.setStyle(theStyleID);<br>
* <br>
* Style config:<br>
* &nbsp;GUI.Style.Button.class = ...<br>
* <br>
* </div>
*
* </font>
* <hr WIDTH='50%' size=1 color=#c0c0c0>
*
* @see StyleManager
* @see Styleable
* 
*/
public class StyleID 
{
    private String m_theStylePrefix = "";
    
    public StyleID(String theStylePrefix)
    {
        m_theStylePrefix = theStylePrefix;
    }
    
    public StyleID(String thePlugInID, String theStyleID)
    { 
        // For example, "GUI" and "Dialog" give the prefix "GUI.Style.Dialog".
        this(thePlugInID + ".Style." + theStyleID);
    }
 
    public String getStyle(String theProperty)
    {    
        // With the prefix "GUI.Style.Dialog", the property "Dimension.Indent" becomes the key
        // "GUI.Style.Dialog.Dimension.Indent".
        return m_theStylePrefix + "." + theProperty;
    }
    
    
    public String toString()
    {
       return "StyleID=[" + m_theStylePrefix + "]";    
    }

}
