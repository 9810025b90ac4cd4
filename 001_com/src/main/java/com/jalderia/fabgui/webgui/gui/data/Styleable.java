package com.jalderia.fabgui.webgui.gui.data;

/**
*
* The styleable interface.
*
* <br><br>
* <div style="background-color: #ffffff; font-family: 'Cour new', monospace; font-size: 9pt; margin-left:2cm;">
* To support configurable styles, the GUI component must implement this interface.<br>
* Moreover the style must also be initialised in the component's method setStyleDefaults().
* <br><br>
* Important is that the component's initComponent() method will be executed at first.
* This ensures, that all style properties will be initialised.
* With this call, also the default styles will be set.
* <br><br>
* Any component that implements this interface must be initialised.
* <br><br>
* The following example shows how to define the default values for a style:
* <br><br>
* In the constructor of the component, the following method initComponent() should be called:
* <pre>
*  protected void initComponent()
*  {
*     ...
*     setStyleDefaults();
*     setStyle(new StylID("A-STYLE-ID"))
*     ...
*  }
* </pre>
*  The following example shows how the defaults will be initialised:
* <br><br>
*  The method setStyleDefaults() must check before, that this method is called only once at the first time the component is initialised:
* <pre>
*   protected void setStyleDefaults()
*   {
*       if (!m_theDefStylesLoaded)
*       {
*           m_theDefStylesLoaded = true;
*           
*           setH1(new HeadingStyle(new Font(SANS_SERIF, Font.BOLD, 12), new Indent("2pt,2pt,0pt,0pt"),
*                                  new Border("Bevel,1,1,0,0,-1,,gray,black,black,gray"), IS_VISIBLE, NB_CENTER));
*           
*           m_theBackgroundColor = Color.gray;
*       }
*   }
* </pre>
*
*  The style id will be set default in the constructor:
* <pre>
*  protected void initialiseComponent()
*  {
*     ...
*     setStyleDefaults();
*     setStyle(new StylID("A-STYLE-ID"))
*     ...
*  }
* </pre>
*
* The style id can be changed anytime and any number of times with the method {@link #setStyle(StyleID)}.
* The method {@link #setStyle(StyleID)} can only be called after the initialisation and after the style defaults are set.
* The following example shows how to do that:
* <pre>
*     myComponent.setStyle(new StyleID("ANEW-STYLE-ID"));
* </pre>
* <br>
* Important is that the call setStyle() is executed <b>before</b> any method or getter is called.
* <br>
* </div>
* </font>
* <hr WIDTH='50%' size=1 color=#c0c0c0>
*
*
* @see StyleManager
*
* 
*/
public interface Styleable
{
    /**
    * 
    * <p>This method must be called to set the style
    * @param theStyleID The id of the style
    *
    */
    public void setStyle(StyleID theStyleID);
}
