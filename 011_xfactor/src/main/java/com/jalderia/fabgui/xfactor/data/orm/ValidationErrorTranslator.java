package com.jalderia.fabgui.xfactor.data.orm;

import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Turns validation error types into messages from properties, caching each lookup per instance.
 * The cache is a plain HashMap, so it is not synchronised between threads.
 */
public class ValidationErrorTranslator {

    /** Properties manager providing the properties to translate the validation error. */
    PropertiesManagerBase propMan = null;

    /** Identifier of the properties file holding the translations. */
    private String propertiesIdentifier = null;

    /** Prefix of the property keys. */
    private String propertyBase = null;

    /** Error messages as HashMap to avoid repetitive access to the properties. */
    private HashMap<EntityValidationResult.ErrorType, String> errorMessages = new HashMap<EntityValidationResult.ErrorType, String>();

    /**
     * The setters validate the identifier and clear the cache. A blank identifier throws
     * IllegalArgumentException from here.
     */
    public ValidationErrorTranslator(PropertiesManagerBase propertiesManager, String propertiesIdentifier, String propertyBase) {
        propMan = propertiesManager;
        this.setPropertiesIdentifier(propertiesIdentifier);
        this.setPropertyBase(propertyBase);
    }

    public String getPropertiesIdentifier() {
        return this.propertiesIdentifier;
    }

    public void setPropertiesIdentifier(String propertiesIdentifier) {
        if (StringUtils.isBlank(propertiesIdentifier)) {
            throw new IllegalArgumentException("The properties file identifier must not be blank.");
        }
        this.propertiesIdentifier = propertiesIdentifier;
        // Cached messages depend on the identifier, so any change must drop them.
        errorMessages.clear();
    }

    public String getPropertyBase() {
        return propertyBase;
    }

    public void setPropertyBase(String propertyBase) {
        this.propertyBase = propertyBase;
        // The key prefix changed, so earlier translations are stale.
        errorMessages.clear();
    }

    /**
     * Gets the localized translation for the error code.
     * 
     * @param error
     *            Error type to translate.
     * @return Localized validation error or the default error.
     */
    public String translate(EntityValidationResult.ErrorType error) {
        String message = errorMessages.get(error);

        if (message == null) {
            // Until the properties manager is ready, the error name itself is returned and not
            // cached. This lets a later call pick up the real translation once loading finishes.
            if ((propMan == null) || !propMan.isInitialized()) {
                message = error.toString();
            } else {
                // A null prefix counts as empty. For example, prefix "val." and error X give the
                // key "val.X".
                String key = StringUtils.trimToEmpty(propertyBase) + error.toString();
                // The error name is the fallback when the key is missing. That fallback is cached
                // like any other result.
                message = propMan.getProperty(propertiesIdentifier, key, error.toString());
                errorMessages.put(error, message);
            }
            return message;
        }

        return message;
    }
}
