package com.jalderia.fabgui.webgui.gui.data;

/**
 * This implements a <code>String</code> filter which checks a given
 * <code>String</code> with modifiers.
 * <p><b>Details:</b>
 * <li>String starting with '!'= true => negate result
 * <li>"\!" is replaced by '!'
 *
 */
public class ExtStringFilter extends StringFilter
{
    private final boolean m_NegateResult;


    /**
     * This creates an <code>ExtStringFilter</code>
     *
     * @param  p_theString     is the <code>String</code> used for filtering
     * @param  p_theMode       is the filter mode
     *
     * @see                    #SUBSTR
     * @see                    #STARTSWITH
     * @see                    #EQUALS
     * @see                    #ENDSWITH
     */
    public ExtStringFilter( String p_theString, int p_theMode )
    {
        // The constructor argument is evaluated before super, so the base filter sees the string
        // without its leading marker; for example "!a\\!b" is passed on as "a!b".
        super( convertNegatedString( p_theString ), p_theMode);
        // The negation is read from the raw string, before the conversion.
        m_NegateResult  = isResultNegated( p_theString ) ;
    }

    /**
     * This creates an <code>ExtStringFilter</code>
     *
     * @param  p_theString is the filter string
     *
     * @see                    #SUBSTR
     * @see                    #STARTSWITH
     * @see                    #EQUALS
     * @see                    #ENDSWITH
     */
    public ExtStringFilter( String p_theString )
    {
        super( convertNegatedString( p_theString) );
        m_NegateResult = isResultNegated(p_theString);
    }

    /**
     * Converts Filter String by removing a leading '!' and changing "\!" to "!"
     *  @param  p_theString filter string
     *  @return String is the converted filter string
     */
    public static String convertNegatedString( String p_theString)
    {
          //remove !
      if( p_theString.length()>0 && p_theString.charAt(0) == '!')
        p_theString = p_theString.substring(1);
      //replace \!
      p_theString = p_theString.replace("\\!", "!");

      return p_theString;

    }

 /**
  * Checks if the result is negated  '!'
  *  @param  p_theString filter string
  *  @return boolean true if the string  starts with '!'
  */
    public static boolean isResultNegated( String p_theString)
    {
      // Only a leading '!' negates; an escaped "\\!" at the start does not. A null string throws
      // NullPointerException.
      if(p_theString.length()>0 && p_theString.charAt(0) == '!')
        return true;
      else
        return false;
    }


    /**
     * This implements the filter procedure
     *
     * @param  p_theValue          is the value to check
     *
     * @return                     is <code>true</code> if the value is filtered
     *                             or <code>false</code> if not.
     */
    public boolean doFilter( Object p_theValue )
    {
      boolean l_Result = super.doFilter(p_theValue);
      // The base result is inverted, so matches are excluded and non-matches kept.
      if( m_NegateResult )
        l_Result = !l_Result;
        return l_Result;
    }
}
