package com.jalderia.fabgui.servletx.servlet;

import java.util.Enumeration;

/**
* This interface defines an extended and uniform view on the classes
* implementing this interface. It specifies method to handle
* runtime parameter, that are loaded from for example the web.xml
* configuration file.
*/
public interface RuntimeParameter
{
    /**
    * Retrieves an enumeration of the runtime keys/parameter names
    */
    Enumeration getRuntimeKeys();

    /**
	* Sets a runtime parameter using a default value.
	* The servlet initialization parameters will be searched
	* for the given parameter name. If such value can be
	* retrieved (and is not <tt>null</tt>) it will be assigned to the
	* runtime parameter, otherwise the default value (theDefault)
	* is assigned to the parameter.
	* @param theParameter the parameter name
	* @param theDefault the default value for the parameter
	*/
	void setRuntimeParameter(String theParameter, int theDefault);

    /**
    * This method will add or set a runtime parameter.
    * If no value is found and <em>theDefault</em> is <tt>null</tt> the runtime parameter will not be
    * saved.
    * The given parameter will be searched from the servlet initialization
	* parameters and is used eventually for the runtime parameter. If such parameter
	* cannot be retrieved the default value (theDefault) is used.
    * @param theParameter the name of the parameter to be saved as a runtime parameter
    * @param theDefault the default value for the parameter which will only be used if <em>theParameter</em> is not given in the servlet configuration
    */
    void setRuntimeParameter(String theParameter, String theDefault);

    /**
	* Assign a value to a runtime parameter.
	* @param theParameter the parameter name
	* @param theValue the value for the parameter
	*/
	void setRuntimeValue(String theParameter, int theValue);

	/**
    * This method will add or set a runtime parameter value.
    * If <em>theValue</em> is <tt>null</tt> the runtime parameter will not be
    * saved.
    * @param theParameter the name of the parameter to be saved as a runtime parameter
    * @param theValue the value for the parameter
    */
    void setRuntimeValue(String theParameter, String theValue);

    /**
    * This method will retrieve the value of a runtime parameter
    * as string object.
    * @param theParameter the name of the runtime parameter
    * @return the value of the runtime parameter represented as a string
    */
    String getRuntimeString(String theParameter);

    /**
    * This method will retrieve the value of a runtime parameter a number.
    * @param theParameter the name of the runtime parameter
    * @return the value of the runtime parameter represented as a number. If the
    * parameter cannot be converted to a number or cannot be retrieved <tt>0</tt> is
    * returned.
    */
    int getRuntimeNumber(String theParameter);

    /**
    * This method will dump all runtime parameters to
    * the log
    */
    void logRuntimeValues();
}
