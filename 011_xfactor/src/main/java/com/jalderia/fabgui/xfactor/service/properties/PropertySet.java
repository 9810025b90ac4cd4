package com.jalderia.fabgui.xfactor.service.properties;

import java.io.Serializable;
import java.util.Properties;

/**
 * A class to store Properties and meta data.
 */
public class PropertySet implements Serializable {
    /**
     * This is fixed so that sets serialized on the server still deserialize on the client.
     */
    private static final long serialVersionUID = -9172380075221582873L;
    
    /**
     * The absolute path of the properties file.
     */
    String fileName = "";
    
    /**
     * The identifier for this properties set. 
     * By default this is the relative path to the LocalPropertiesRoot.
     */
    String ident = "";

    /**
     * If this properties set has an alias the PROPERTIES_FILE_IDENTIFIER 
     * property can be used to set a alias for the ident.
     */
    String alias = "";

    /**
     * The properties that were read from the properties file.
     */
    Properties props = new Properties();

    public PropertySet() {
    }
    
    /**
     * A null argument becomes an empty Properties, so getProps never returns null through this
     * constructor.
     */
    public PropertySet(Properties prop) {
        this.props = prop != null ? prop : new Properties();
    }
    
    public String getFileName() {
        return fileName;
    }

    /**
     * The setters are package-private so that only this package can change the metadata after
     * loading.
     */
    void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getIdent() {
        return ident;
    }

    void setIdent(String ident) {
        this.ident = ident;
    }

    public String getAlias() {
        return alias;
    }

    void setAlias(String alias) {
        this.alias = alias;
    }

    public Properties getProps() {
        return props;
    }

    /**
     * Unlike the constructor, this accepts null.
     */
    void setProps(Properties props) {
        this.props = props;
    }
}
