package com.jalderia.fabgui.ei.data;

import java.util.Properties;

/**
 * Object with query data.
 *
 */

public class QueryData extends ConfirmableTextData {

	/**
	 * Create a generic Query data.
	 * @param theSource (IN) where the message originates.
	 * @param theDisplay (IN) optional message to display on UI
	 * @param theTimestamp (IN) when it was last changed.
	 * @param theQuery (IN) the string with the query
	 */

	public QueryData(String theSource,String theDisplay,String theTimestamp,
			 String theQuery) {

        super(theSource,theDisplay,theTimestamp,theQuery);
	}

    /**
     * Parametrized Constructor
     * @param theProperties data to base it on
     */

    public QueryData(Properties theProperties) {

        super(theProperties);
    }

	/**
	 * Retrieve the query text.
	 * @return the query
	 */

	public String getQuery() {

        // The query is held in the shared text field of ConfirmableTextData.
        return getText();
	}

	/**
	 * Output this objects state.
	 * @return String representing this object
	 */

	public String toString() {

		StringBuffer theBuffer = new StringBuffer("QueryData=[");
		theBuffer.append("Context=");
        // Nests the base class state inside the "QueryData=[...]" wrapper.
        theBuffer.append(super.toString());
		theBuffer.append("]");
		return theBuffer.toString();
	}
}
