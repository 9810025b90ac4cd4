/*
 * Matches a cell value against stored text for one column, either as exact equality or as a
 * case-insensitive contains test.
 */
package com.jalderia.fabgui.history.gui.util;

public class StringFilterRule implements FilterRuleInterface {

	String m_theObject = null;
	int m_theColumn = 0;	
	boolean m_theMode = false; // false = LIKE / true = EQUALS
	
	public StringFilterRule(int theColumn, String theObject, boolean theMode) {
		
		m_theColumn = theColumn;
		m_theObject = theObject;
		m_theMode = theMode;
		
	}
	
	@Override
	public boolean compareTo(Object theOtherObject) {
		
		try {

			String theString = new String(m_theObject.toString());
			String theOtherString = new String(theOtherObject.toString());
							
			if(m_theMode) {
				if(theOtherString.equals(theString)) {
					return true;
				} else {
					return false;
				}
			} else {
				// LIKE mode is a case-insensitive contains test done with a regex, so stored "lot"
				// matches "ALOT7".
				if(theOtherString.matches("(?iu).*" + theString + ".*")) {
					return true;
				} else {
					return false;
				}					
			}
			
		} catch(Exception e) {
			// Any exception, including a null on either side, counts as no match.
			return false;
		}
		
	}	

	@Override
	public int getColumn() {
		
		return m_theColumn;
		
	}

}
