package com.jalderia.fabgui.xfactor.service.properties;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Abstract base class to distribute common functionality for example for serverSide
 * PropertiesManager and ClientSideVersion.
 * 
 */
public abstract class PropertiesManagerBase {
    
    /**
     * Logger
     */
    private static final Logger Log = Logger.getLogger(PropertiesManagerBase.class);

    /**
     * Returns whether this PropertiesManager is initialized.
     * @return
     */
    public abstract boolean isInitialized();
    
    /**
     * Returns the property from a propertiesIdentifier.
     * The propertiesIdentifier is the relative path of the fileName of the Properties or an alias.
     * Returns null if value not found.
     * 
     * @param propertiesIdentifier
     * @param propertyKey
     * @return
     */
    public abstract String getProperty(String propertiesIdentifier, String propertyKey);
    
    /**
     * Returns a property from a propertiesIdentifier.
     * The propertiesIdentifier is the relative path of the fileName of the Properties or an alias.
     * Returns defaultValue if value not found.
     * 
     * @param propertiesIdentifier
     * @param propertyKey
     * @param defaultValue
     * @return
     */
    public abstract String getProperty(String propertiesIdentifier, String propertyKey, String defaultValue);
    
    /**
     * Returns the Properties with the specified PropertiesIdentifier.
     * Returned Properties mustn't be modified, because they may be buffered.
     * @param propertiesIdentifier
     * @return
     */
    public abstract Properties getProperties(String propertiesIdentifier);
    
    /**
     * Property name = PropertiesManager.PropertiesFileIdentifier; <br/>
     * You can set a property with that name in the body of a properties file
     * to get them from that corresponding properties file from other 
     * properties files or source code by matching that identifier (as value) 
     * with e.g. getProperties(identifier) or getPropertySets(identifiers). 
     */
    public static final String PROPERTIES_FILE_IDENTIFIER = "PropertiesManager.PropertiesFileIdentifier";
    
    /**
     * Property to override default delimiter for property lists. <br/>
     * Property name = PropertiesManager.ListItemDelimiter;  <br/>
     * Default value = |
     */
    public static final String LIST_ITEM_DELIMITER_PROPERTY = "PropertiesManager.ListItemDelimiter";
    
    /**
     * Default delimiter for List properties in Properties.
     * Default = |
     */
    public static final String LIST_ITEM_DELIMITER_DEFAULT = "|";
    
    /**
     * Dateformat used by getPropertyDate(...) when no dateFormat was specified.<br/>
     * Can be overwritten by DATEFORMAT_PROPERTY.<br/>
     * Default value: "yyyy-MM-dd HH:mm:ss"
     */
    public static final String DATEFORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Property name = PropertiesManager.DateFormat;  <br/>
     * Dateformat used by getPropertyDate(...) when no dateFormat was specified.<br/>
     * Default value= "yyyy-MM-dd HH:mm:ss"
     */
    public static final String DATEFORMAT_PROPERTY = "PropertiesManager.DateFormat";
    
    /**
     * Gets the properties of this instance and converts them into a Boolean object.
     * If no property with the given key can be found or if the property can't
     * be converted it logs warnings and returns null.
     *
     * @param identifier
     * @param propertyName
     * @return Boolean value or null if property could not be converted or found.
     */
    public Boolean getPropertyBoolean(String identifier, String propertyName) {
        // The catch turns any failure of getProperty, such as an unknown identifier, into null
        // with a warning.
        try {
            String property = this.getProperty(identifier, propertyName);
            if (property == null) {
                return null;
            }
            // Any text other than "true" in any case parses as false, so a value like "yes" gives
            // false, not null.
            return Boolean.parseBoolean(getProperty(identifier, propertyName));
        } catch (Exception ex) {
            Log.warn("getPropertyBoolean(" + identifier + "," + propertyName + ") : " + ex);
            return null;
        }
    }

    /**
     * Gets the properties of this instance and converts them into a boolean
     * value. If no property with the given key can be found or if the property
     * can't be converted it logs warnings and returns the given default value.
     *
     * @param identifier
     * @param propertyName
     * @param defaultValue
     * @return boolean value or defaultValue, if property could not be converted
     * or found.
     */
    public boolean getPropertyBoolean(String identifier, String propertyName, boolean defaultValue) {
        // null means the value is missing or the lookup failed; only then is defaultValue used.
        Boolean res = getPropertyBoolean(identifier, propertyName);
        return res == null ? defaultValue : res;
    }

    /**
     * Gets the properties of this instance and converts them into a Integer
     * object. If no property with the given key can be found or if the property
     * can't be converted it logs warnings and returns null.
     *
     * @param identifier
     * @param propertyName
     * @return Integer value or null if property could not be converted or
     * found.
     */
    public Integer getPropertyInteger(String identifier, String propertyName) {
        try {
            // A missing key passes null to parseInt, which throws NumberFormatException; that is
            // logged as a warning and null is returned. Surrounding spaces are not trimmed, so "
            // 5" also fails.
            return Integer.parseInt(getProperty(identifier, propertyName));
        } catch (Exception ex) {
            Log.warn("getPropertyInteger(" + identifier + "," + propertyName + ") : " + ex);
            return null;
        }
    }

    /**
     * Gets the properties of this instance and converts them into a int value.
     * If no property with the given key can be found or if the property can't
     * be converted it logs warnings and returns the given default value.
     *
     * @param identifier
     * @param propertyName
     * @param defaultValue
     * @return int value or defaultValue, if property could not be converted or
     * found.
     */
    public int getPropertyInteger(String identifier, String propertyName, int defaultValue) {
        // Unboxing is guarded, so only a real parsed value replaces defaultValue.
        Integer res = getPropertyInteger(identifier, propertyName);
        return res == null ? defaultValue : res;
    }
    
    /**
     * Gets the properties of this instance and converts them into a Long
     * object. If no property with the given key can be found or if the property
     * can't be converted it logs warnings and returns null.
     *
     * @param identifier
     * @param propertyName
     * @return Long value or null if property could not be converted or
     * found.
     */
    public Long getPropertyLong(String identifier, String propertyName) {
        try {
            // As with Integer, a missing key or untrimmed text ends in the catch and returns null.
            return Long.parseLong(getProperty(identifier, propertyName));
        } catch (Exception ex) {
            Log.warn("getPropertyLong(" + identifier + "," + propertyName + ") : " + ex);
            return null;
        }
    }

    /**
     * Gets the properties of this instance and converts them into a long value.
     * If no property with the given key can be found or if the property can't
     * be converted it logs warnings and returns the given default value.
     *
     * @param identifier
     * @param propertyName
     * @param defaultValue
     * @return long value or defaultValue, if property could not be converted or
     * found.
     */
    public long getPropertyLong(String identifier, String propertyName, long defaultValue) {
        // Unboxing is guarded, so only a real parsed value replaces defaultValue.
        Long res = getPropertyLong(identifier, propertyName);
        return res == null ? defaultValue : res;
    }
    
    /**
     * Gets the properties of this instance and converts them into a Float
     * object. If no property with the given key can be found or if the property
     * can't be converted it logs warnings and returns null.
     *
     * @param identifier
     * @param propertyName
     * @return Float value or null if property could not be converted or
     * found.
     */
    public Float getPropertyFloat(String identifier, String propertyName) {
        try {
            // A missing key ends in the catch and returns null. Values such as "NaN" are accepted
            // by parseFloat.
            return Float.parseFloat(getProperty(identifier, propertyName));
        } catch (Exception ex) {
            Log.warn("getPropertyFloat(" + identifier + "," + propertyName + ") : " + ex);
            return null;
        }
    }

    /**
     * Gets the properties of this instance and converts them into a float value.
     * If no property with the given key can be found or if the property can't
     * be converted it logs warnings and returns the given default value.
     *
     * @param identifier
     * @param propertyName
     * @param defaultValue
     * @return float value or defaultValue, if property could not be converted or
     * found.
     */
    public float getPropertyFloat(String identifier, String propertyName, float defaultValue) {
        // Unboxing is guarded, so only a real parsed value replaces defaultValue.
        Float res = getPropertyFloat(identifier, propertyName);
        return res == null ? defaultValue : res;
    }
    
    /**
     * Gets the properties of this instance and converts them into a Double
     * object. If no property with the given key can be found or if the property
     * can't be converted it logs warnings and returns null.
     *
     * @param identifier
     * @param propertyName
     * @return Double value or null if property could not be converted or
     * found.
     */
    public Double getPropertyDouble(String identifier, String propertyName) {
        try {
            // A missing key ends in the catch and returns null.
            return Double.parseDouble(getProperty(identifier, propertyName));
        } catch (Exception ex) {
            Log.warn("getPropertyDouble(" + identifier + "," + propertyName + ") : " + ex);
            return null;
        }
    }

    /**
     * Gets the properties of this instance and converts them into a double value.
     * If no property with the given key can be found or if the property can't
     * be converted it logs warnings and returns the given default value.
     *
     * @param identifier
     * @param propertyName
     * @param defaultValue
     * @return double value or defaultValue, if property could not be converted or
     * found.
     */
    public double getPropertyDouble(String identifier, String propertyName, double defaultValue) {
        // Unboxing is guarded, so only a real parsed value replaces defaultValue.
        Double res = getPropertyDouble(identifier, propertyName);
        return res == null ? defaultValue : res;
    }
    
    /**
     * Tries to decode color by a property from a colorFormat
     * that can be parsed by Color.decode(). <br>
     * If there's no property for this key or it can't be converted to Color 
     * than it logs warnings and returns the given default value.
     * 
     * @see Color#decode(String)
     * @param identifier Identifies the properties to access.
     * @param propertyName
     * @param defaultValue
     * @return Color from colorFormat of the propertyString of propertyName.
     */
    public Color getPropertyColor(String identifier, String propertyName, Color defaultValue) {
        Color result = null;
        try {
            String prop = getProperty(identifier, propertyName);
            // A missing key returns the default without a warning; only failures to decode are
            // logged.
            if (prop != null) {
                // Color.decode takes decimal, 0x, # or leading-0 octal forms, so "#FF0000" and
                // "16711680" both give red.
                result = Color.decode(prop);
            }
        } catch (Exception ex) {
            Log.warn("getPropertyColor(" + identifier + "," + propertyName + ") : " + ex);
        }
        return result == null ? defaultValue : result;
    }

    /**
     * Tries to convert the String value of a property into a Enum value of the given class.<br>
     * If there's no property for this key or it can't be converted to Enum 
     * than it logs warnings and returns the given default value.
     * The used Enum.valueOf(..) method throws an exception if the propertyValue 
     * isn't found in the Enum of the specified class!
     * @param <T> Enum type
     * @param identifier Identifies the properties to access.
     * @param propertyName
     * @param clazz
     * @param defaultValue Value to use if propertyName isn't available or can't
     * be converted.
     * @return
     */
    public <T extends Enum<T>> T getPropertyEnum(String identifier, String propertyName, Class<T> clazz, T defaultValue) {
        try {
            // The match is exact and case-sensitive, and a missing key makes valueOf throw. Both
            // cases are logged and return defaultValue.
            return Enum.valueOf(clazz, getProperty(identifier, propertyName));
        } catch (Exception ex) {
            Log.warn("getPropertyEnum(" + identifier + "," + propertyName
                    + ", " + clazz + ", " + defaultValue + ") : " + ex);
        }
        return defaultValue;
    }
    
    /**
     * Tries to convert property with the specified propertyName to a Date by the dateFormat
     * that is specified by another property of the same properties or DATEFORMAT_DEFAULT.<br>
     * If there's no property for this key or it can't be converted to Date 
     * than it logs warnings and returns the given default value.
     * 
     * @param identifier Identifies the properties to access.
     * @param propertyName The name of the property to access.
     * @param defaultValue Value to use if propertyName isn't available or can't
     * be converted.
     * @return Date converted from property with given propertyName or defaultValue.
     */
    public Date getPropertyDate(String identifier, String propertyName, Date defaultValue) {
        // The format is looked up in the same property set, so each file can define its own
        // pattern.
        String dateFormat = getProperty(identifier,DATEFORMAT_PROPERTY,DATEFORMAT_DEFAULT);
        return getPropertyDate(identifier, propertyName, defaultValue, dateFormat);
    }
    
    /**
     * Tries to convert property with the specified propertyName to a Date by the dateFormat defined by
     * a String. 
     * If there's no property for this key or it can't be converted to Date 
     * than it logs warnings and returns the given default value.
     * If dateFormat is null nothing gets possibly parsed and the default value is returned.
     * @see SimpleDateFormat
     * 
     * @param identifier Identifies the properties to access.
     * @param propertyName The name of the property to access.
     * @param defaultValue Value to use if propertyName isn't available or can't
     * be converted.
     * @param dateFormat The dateFormat to use for parsing.
     * @return Date converted by dateFormat from property with given propertyName or defaultValue.
     */
    public Date getPropertyDate(String identifier, String propertyName, Date defaultValue, String dateFormat) {
        try {
            // A new SimpleDateFormat is built on every call because that class is not thread-safe.
            // A null or invalid pattern, a missing key, or an unparsable value all fall back to
            // defaultValue.
            return new SimpleDateFormat(dateFormat).parse(getProperty(identifier, propertyName));
        } catch (Exception ex) {
            Log.warn("getPropertyDate(" + identifier + "," + propertyName
                        + ", " + defaultValue + ", " + dateFormat + ") : " + ex);
        }
        // This is reached only after a logged failure.
        return defaultValue;
    }
    
    /**
     * Tries to parse a list e.g. of Strings from one property value.<br>
     * The value is separated by the default delimiter ("|").<br>
     * However, when another delimiter is defined in this property set
     * by property PropertiesManager.ListItemDelimiter, this delimiter is used and read
     * from the property set.<br>
     * For example:<br>
     * - property value = first|second|third and PropertiesManager.ListItemDelimiter is undefined<br>
     *  => parse to list of String = [first, second, third]
     * - property value = first,second,third and PropertiesManager.ListItemDelimiter = ,<br>
     * => parse to list of String = [first, second, third]
     * 
     * @param <T> Type of parsed search list (currently allows only 
     * [Integer, Long, Float, Double, Boolean, Color, String, Date] 
     * where values that can't be parsed will not be added).
     * Date is parsed using the Propertyset's dateFormat 
     * (dateformat in 'PropertiesManager.DateFormat' or default when not present).
     * @param identifier
     * @param propertyName
     * @param clazz Type of parsed search list.
     * @return List of parsed search values.
     * @throws UnsupportedOperationException if the given type isn't supported.
     * @see Class
     */
    public <T> List<T> getPropertyList(String identifier, String propertyName, Class<T> clazz) {
        // The delimiter is read from the same property set, so each file can change it.
        return getPropertyList(identifier, propertyName, clazz,
                getProperty(identifier, LIST_ITEM_DELIMITER_PROPERTY, LIST_ITEM_DELIMITER_DEFAULT));
    }
    
    /**
     * Tries to parse a list e.g. of Strings from one property value.<br>
     * The value is separated by the given delimiter.<br>
     * For example:<br>
     * - property value = first,second,third and delimiter = ","<br>
     *  => parse to list of String = [first, second, third]
     * 
     * @param <T> Type of parsed search list (currently allows only 
     * [Integer, Long, Float, Double, Boolean, Color, String, Date] 
     * where values that can't be parsed will not be added).
     * Date is parsed using the Propertyset's dateFormat 
     * (dateformat in 'PropertiesManager.DateFormat' or default when not present).
     * @param identifier
     * @param propertyName
     * @param clazz Type of parsed search list.
     * @param delimiter used to split the value of the property.
     * @return List of parsed search values.
     * @throws UnsupportedOperationException if the given type isn't supported.
     * @see Class
     */
    public <T> List<T> getPropertyList(String identifier, String propertyName, 
                Class<T> clazz, String delimiter) {
        
        // A missing key reads as "", and splitting that gives one empty token. This yields an
        // empty list for String and warnings for the number types.
        LinkedList<T> result = new LinkedList<>();
        T val;
        String srcString = getProperty(identifier, propertyName, "");
        String token;
        // The delimiter is quoted so that characters like "|" are taken literally and not as regex
        // syntax. With "a||b", the empty middle token is kept by split.
        String[] tokens = srcString.split(Pattern.quote(delimiter));
        
        // Only the exact boxed classes are matched; primitive classes such as int.class fall
        // through to the exception.
        if (clazz == String.class) {
            for (String token1 : tokens) {
                token = token1;
                try {
                    // Empty tokens are dropped, but String tokens are not trimmed, so "a| b" keeps
                    // " b".
                    if (StringUtils.isNotEmpty(token)) {
                        result.add((T) token);
                    }
                } catch (Exception ex) {
                    Log.warn("getPropertyList(" + identifier + "," + propertyName
                            + ", " + clazz + ") : Can't add '" + token + "' as String! " + ex);
                }
            }
            return result;
        } else if (clazz == Integer.class) {
            for (String token1 : tokens) {
                token = token1;
                try {
                    // Each token is trimmed; a token that fails to parse is logged and skipped, so
                    // the list can be shorter than the number of tokens.
                    Integer val2 = Integer.parseInt(token.trim());
                    if (val2 != null) {
                        result.add((T) val2);
                    }
                } catch (Exception ex) {
                    Log.warn("getPropertyList(" + identifier + "," + propertyName
                            + ", " + clazz + ") : Can't parse token '" + token + "' to Integer! " + ex);
                }
            }
            return result;
        } else if (clazz == Long.class) {
            for (String token1 : tokens) {
                token = token1;
                try {
                    Long val2 = Long.parseLong(token.trim());
                    if (val2 != null) {
                        result.add((T) val2);
                    }
                } catch (Exception ex) {
                    Log.warn("getPropertyList(" + identifier + "," + propertyName
                            + ", " + clazz + ") : Can't parse token '" + token + "' to Long! " + ex);
                }
            }
            return result;
        } else if (clazz == Float.class) {
            for (String token1 : tokens) {
                token = token1;
                try {
                    Float val2 = Float.parseFloat(token.trim());
                    if (val2 != null) {
                        result.add((T) val2);
                    }
                } catch (Exception ex) {
                    Log.warn("getPropertyList(" + identifier + "," + propertyName
                            + ", " + clazz + ") : Can't parse token '" + token + "' to Float! " + ex);
                }
            }
            return result;
        } else if (clazz == Double.class) {
            for (String token1 : tokens) {
                token = token1;
                try {
                    Double val2 = Double.parseDouble(token.trim());
                    if (val2 != null) {
                        result.add((T) val2);
                    }
                } catch (Exception ex) {
                    Log.warn("getPropertyList(" + identifier + "," + propertyName
                            + ", " + clazz + ") : Can't parse token '" + token + "' to Double! " + ex);
                }
            }
            return result;
        } else if (clazz == Boolean.class) {
            for (String token1 : tokens) {
                token = token1;
                try {
                    // parseBoolean never fails, so every token is kept and any non-"true" token,
                    // including an empty one, becomes false.
                    Boolean val2 = Boolean.parseBoolean(token.trim());
                    if (val2 != null) {
                        result.add((T) val2);
                    }
                } catch (Exception ex) {
                    Log.warn("getPropertyList(" + identifier + "," + propertyName
                            + ", " + clazz + ") : Can't parse token '" + token + "' to Boolean! " + ex);
                }
            }
            return result;
        } else if (clazz == Color.class) {
            for (String token1 : tokens) {
                token = token1;
                try {
                    // Blank tokens are skipped silently and the token is not trimmed before
                    // decoding.
                    val = StringUtils.isBlank(token) ? null : (T) Color.decode(token);
                    if (val != null) {
                        result.add(val);
                    }
                } catch (Exception ex) {
                    Log.warn("getPropertyList(" + identifier + "," + propertyName
                            + ", " + clazz + ") : Can't decode color '" + token + "'! " + ex);
                }
            }
            return result;
        } else if (clazz == Date.class) {
            //get dateFormat from properties
            String dateFormat = getProperty(identifier, DATEFORMAT_PROPERTY, DATEFORMAT_DEFAULT);
            SimpleDateFormat format;
            // An invalid pattern from the properties falls back to DATEFORMAT_DEFAULT, so one bad
            // setting does not lose the whole list.
            try {
                format = new SimpleDateFormat(dateFormat);
            } catch (Exception ex) {
                Log.warn("getPropertyList(" + identifier + "," + propertyName
                        + ", " + clazz + ") : "
                        + "Can't create SimpleDateFormat from pattern '" + dateFormat + "'. Using default.");
                dateFormat = DATEFORMAT_DEFAULT;
                format = new SimpleDateFormat(dateFormat);
            }
            
            for (String token1 : tokens) {
                token = token1;
                try {
                    // The format is local to this call, so sharing it across tokens stays on one
                    // thread.
                    result.add((T) format.parse(token.trim()));
                } catch (Exception ex) {
                    Log.warn("getPropertyList(" + identifier + "," + propertyName
                            + ", " + clazz + ") : "
                            + "Parse date string '" + token + "' with pattern '" 
                            + format.toPattern() + "! " + ex);
                }
            }
            return result;
        } else {
            // This is thrown, not caught, unlike the parse failures, so the caller sees an
            // unsupported type.
            throw new UnsupportedOperationException("The given type is currently "
                    + "not supported. Use Boolean, Integer, Long, Float, Double, "
                    + "Color, Date or String.");
        }
    }
}
