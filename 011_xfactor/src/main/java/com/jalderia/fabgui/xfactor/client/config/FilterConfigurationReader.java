/*
 * Reads the lot filter definitions from the properties set LC_GUI_FILTER, obtained through the
 * PropertiesManagerBase passed to the constructor. init scans every key. A key ending in
 * Declaration names an id; that id's AttributeName, Type and SortOrder entries become a
 * FilterExpressionConfiguration with the operators allowed for its type. A key ending in
 * MandatoryExpression names an id whose entries become a LotFilterExpression carrying a
 * JSON-encoded argument. getConfigurations and getMandatoryExpressions call init on first use
 * under the reader's lock, while the format and wildcard getters cache their values separately.
 */
package com.jalderia.fabgui.xfactor.client.config;

import com.jalderia.fabgui.xfactor.XFConstants;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterArgumentType;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterOperator;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class FilterConfigurationReader {
    // LoggerInstance
    private static final Logger log = Logger.getLogger(FilterConfigurationReader.class);
    // properties
    public static final String PROPERTIES_FILE_IDENTIFIER = "LC_GUI_FILTER";
    // general properties
    public static final String GENERAL_DATE_FORMAT = "General.DateFormat";
    public static final String GENERAL_TIME_FORMAT = "General.TimeFormat";
    public static final String GENERAL_WILDCARD = "General.Wildcard";
    // properties
    public static final String PROPERTY_NAMESPACE_SEPARATOR = ".";
    public static final String EXPRESSION_DECLARATION_SUFFIX = "Declaration";
    public static final String EXPRESSION_ATTRIBUTE_NAME_SUFFIX = "AttributeName";
    public static final String EXPRESSION_TYPE_SUFFIX = "Type";
    public static final String EXPRESSION_SORT_ORDER_SUFFIX = "SortOrder";
    public static final String EXPRESSION_MANDATORY_SUFFIX = "MandatoryExpression";
    public static final String EXPRESSION_OPERATOR_SUFFIX = "Operator";
    public static final String EXPRESSION_ARGUMENTS_SUFFIX = "Arguments";
    // types
    public static final String[] TYPE_STRING = { "String" };
    public static final String[] TYPE_INTEGER = { "Integer", "Long" };
    public static final String[] TYPE_REAL = { "Real", "Float", "Double" };
    public static final String[] TYPE_DATE = { "Date", "Datetime", "Timestamp" };
    public static final String[] TYPE_BOOLEAN = { "Boolean" };
    // lang
    public static final String LANG_FILTER_LABEL_PREFIX = "fabgui.XF.LCGUI.FilterLabel";
    // attributes
    private PropertiesManagerBase propMgr = null;
    /**
     * Assigned only as the last step of init, so it stays null until a full read succeeds;
     * isInitialized tests exactly this.
     */
    private List<FilterExpressionConfiguration> config = null;
    /**
     * Set to a new empty list at the very start of init, before the properties are read. If the
     * read fails, it is therefore empty rather than null, and getMandatoryExpressions does not
     * call init again.
     */
    private List<LotFilterExpression> mandatoryExpressions = null;
    /**
     * Each of these three caches is null until its getter first reads the property, then keeps the
     * value it got.
     */
    private String dateFormat = null;
    private String timeFormat = null;
    private String wildcard = null;

    /**
     * A null manager is rejected here because every getter and init call methods on it.
     */
    public FilterConfigurationReader(PropertiesManagerBase propertyManager) {
        super();
        if (propertyManager == null) {
            throw new IllegalArgumentException("Property manager must not be null!");
        }
        this.propMgr = propertyManager;
    }

    public PropertiesManagerBase getPropertiesManager() {
        return propMgr;
    }

    /**
     * Only init assigns config, so this turns true once init has run through to the end.
     */
    public boolean isInitialized() {
        return config != null;
    }

    public String getDateFormat() {
        if (dateFormat == null) {
            // Read once and cached. The getter is not synchronized, so concurrent first calls may
            // each repeat the same lookup before one value stays.
            dateFormat = propMgr.getProperty(PROPERTIES_FILE_IDENTIFIER, GENERAL_DATE_FORMAT, "yyyy-MM-dd");
        }
        return dateFormat;
    }

    public String getTimeFormat() {
        if (timeFormat == null) {
            timeFormat = propMgr.getProperty(PROPERTIES_FILE_IDENTIFIER, GENERAL_TIME_FORMAT, "HH:mm:ss");
        }
        return timeFormat;
    }

    public String getWildcard() {
        if (wildcard == null) {
            wildcard = propMgr.getProperty(PROPERTIES_FILE_IDENTIFIER, GENERAL_WILDCARD, "*");
        }
        return wildcard;
    }

    /**
     * Synchronized so that concurrent first calls run init only once. Callers get a read-only view
     * of the shared list, not a copy.
     */
    synchronized public List<FilterExpressionConfiguration> getConfigurations() {
        if (config == null) {
            init();
        }
        return Collections.unmodifiableList(config);
    }

    /**
     * Shares init with getConfigurations, so whichever is called first fills both lists. This
     * getter returns the internal list itself, not a read-only view.
     */
    synchronized public List<LotFilterExpression> getMandatoryExpressions() {
        if (mandatoryExpressions == null) {
            init();
        }
        return mandatoryExpressions;
    }

    /**
     * Reads the filter expression declarations and mandatory expressions from the properties.
     */
    @SuppressWarnings("rawtypes")
    protected void init() {
        // initialize temp list
        List<FilterExpressionConfiguration> configTemp = new LinkedList<FilterExpressionConfiguration>();
        // Created before the properties are read, so it already exists even if the method returns
        // early below.
        mandatoryExpressions = new LinkedList<LotFilterExpression>();
        // get properties of filter configurations
        Properties props = propMgr.getProperties(PROPERTIES_FILE_IDENTIFIER);
        // if properties can't be read, print error and return
        if (props == null) {
            // Returning here leaves config null and mandatoryExpressions as an empty list.
            log.error(String.format("Can't initialize: no properties for identifier '%s'!", PROPERTIES_FILE_IDENTIFIER));
            return;
        }
        // iterate through all properties for declarations and mandatory expressions
        for (String name : props.stringPropertyNames()) {
            // Only the suffix matters. For example, a key ending in Declaration whose value is Lot
            // yields id Lot, and the entries Lot.AttributeName, Lot.Type and Lot.SortOrder are
            // then read.
            if (name.endsWith(EXPRESSION_DECLARATION_SUFFIX)) {
                // create new filter expression configuration
                FilterExpressionConfiguration newExpConfig = new FilterExpressionConfiguration();
                // get property values
                String id = props.getProperty(name).trim();
                // A missing entry gives null. A null type makes getClassFromString return null,
                // and addOperatorArguments then adds no operators for that id.
                String attributeName = props.getProperty(id + PROPERTY_NAMESPACE_SEPARATOR + EXPRESSION_ATTRIBUTE_NAME_SUFFIX);
                String type = props.getProperty(id + PROPERTY_NAMESPACE_SEPARATOR + EXPRESSION_TYPE_SUFFIX);
                String sortOrder = props.getProperty(id + PROPERTY_NAMESPACE_SEPARATOR + EXPRESSION_SORT_ORDER_SUFFIX);
                // id
                newExpConfig.setId(id);
                // name
                newExpConfig.setName(propMgr.getProperty(XFConstants.DEFAULT_LANG_ID, LANG_FILTER_LABEL_PREFIX + XFConstants.SEP_POINT + id, id));
                // lot attribute name
                newExpConfig.setAttributeName(attributeName);
                // sort order
                newExpConfig.setSortOrder(Helper.tryParseInteger(sortOrder));
                // type
                newExpConfig.setType(getClassFromString(type));
                // operator(s)
                addOperatorArguments(newExpConfig.getOperatorArguments(), newExpConfig.getType());
                // add filter expression to temp list
                configTemp.add(newExpConfig);
            }
            else if (name.endsWith(EXPRESSION_MANDATORY_SUFFIX)) {
                // create new and empty lot filter expression
                LotFilterExpression newExp = new LotFilterExpression();
                // get property values
                String id = props.getProperty(name).trim();
                // Mandatory expressions use the same id-based keys as declarations, plus the
                // Operator and Arguments entries.
                String attributeName = props.getProperty(id + PROPERTY_NAMESPACE_SEPARATOR + EXPRESSION_ATTRIBUTE_NAME_SUFFIX);
                String type = props.getProperty(id + PROPERTY_NAMESPACE_SEPARATOR + EXPRESSION_TYPE_SUFFIX);
                // UNKNOWN is passed as the fallback operator. No operator table contains UNKNOWN,
                // so such an expression keeps UNKNOWN argument types and ends with a null
                // argument.
                LotFilterOperator operator = propMgr.getPropertyEnum(PROPERTIES_FILE_IDENTIFIER, id + PROPERTY_NAMESPACE_SEPARATOR
                                                                                                 + EXPRESSION_OPERATOR_SUFFIX,
                                                                     LotFilterOperator.class, LotFilterOperator.UNKNOWN);
                // The element class comes from the Type entry; the DATE branches below rely on
                // this when they cast elements to Date.
                List<?> argumentsList = propMgr.getPropertyList(PROPERTIES_FILE_IDENTIFIER, id + PROPERTY_NAMESPACE_SEPARATOR
                                                                                            + EXPRESSION_ARGUMENTS_SUFFIX,
                                                                getClassFromString(type));
                // default values
                LotFilterArgumentType guiArgType = LotFilterArgumentType.UNKNOWN;
                // These stay UNKNOWN when the operator is not found in the table for the type,
                // which routes the switch to its default case.
                LotFilterArgumentType serviceArgType = LotFilterArgumentType.UNKNOWN;
                // operator arguments
                List<OperatorArgument> opArgList = new LinkedList<OperatorArgument>();
                // Builds the same per-type table that declarations use, only to look up the
                // argument types of the configured operator.
                addOperatorArguments(opArgList, getClassFromString(type));
                // iterate through operator arguments
                for (OperatorArgument opArg : opArgList) {
                    // operator found?
                    if (opArg.getLotFilterOperator() == operator) {
                        // Each table lists an operator at most once, so the first match is the
                        // only match.
                        guiArgType = opArg.getGuiArgumentType();
                        serviceArgType = opArg.getServiceArgumentType();
                        // break from loop
                        break;
                    }
                }
                // argument processing
                Object arguments;
                // The GUI argument type decides the shape of the argument: a single value, a whole
                // list, or a list of timestamps.
                switch (guiArgType) {
                case STRING:
                case WILDCARD:
                case INTEGER:
                case REAL:
                    // Only the first element is kept and any further ones are dropped; an empty or
                    // absent list gives null.
                    arguments = (argumentsList != null && argumentsList.size() > 0) ? argumentsList.get(0) : null;
                    break;
                case DATE:
                    // A single date is stored as epoch milliseconds from Date.getTime, not as a
                    // Date object.
                    arguments = (argumentsList != null && argumentsList.size() > 0) ? ((Date) argumentsList.get(0)).getTime() : null;
                    break;
                case STRING_LIST:
                case WILDCARD_LIST:
                case INTEGER_LIST:
                case INTEGER_RANGE:
                case REAL_RANGE:
                    // Lists and ranges pass through unchanged, so a range keeps however many
                    // elements the property held.
                    arguments = argumentsList;
                    break;
                case DATE_RANGE:
                    // convert date list to long
                    List<Long> l = new ArrayList<Long>();
                    for (Object o : argumentsList) {
                        // Each date becomes epoch milliseconds, so a two-date range turns into a
                        // list of two longs.
                        l.add(((Date) o).getTime());
                    }
                    arguments = l;
                    break;
                default:
                    // NULL, UNKNOWN and any other argument type get no argument value.
                    arguments = null;
                    break;
                }
                // set properties
                newExp.setLotAttribute(attributeName);
                newExp.setOperator(operator);
                newExp.setArgumentType(serviceArgType);
                // For example, an INTEGER argument 5 becomes the text 5, a STRING_LIST of A and B
                // becomes ["A","B"], and a null argument becomes the text null.
                newExp.setArgument(new GsonBuilder().serializeNulls().create().toJson(arguments));
                // add filter to mandatory expressions
                mandatoryExpressions.add(newExp);
            }
        }
        // sort temp list by sort order
        Collections.sort(configTemp);
        // Assigned last, so isInitialized turns true only once the list is complete and sorted.
        this.config = configTemp;
    }

    /**
     * Converts string to a class instance. If class couldn't be found, <code>null</code> is returned.
     * 
     * @param typeName
     * @return A valid class anytime it could be found, otherwise <code>null</code> is returned.
     */
    private Class<?> getClassFromString(String typeName) {
        // Matching ignores case. Integer and Long both map to Long; Real, Float and Double map to
        // Double; Date, Datetime and Timestamp map to Date.
        for (String s : TYPE_STRING) {
            if (s.equalsIgnoreCase(typeName))
                return String.class;
        }
        for (String s : TYPE_INTEGER) {
            if (s.equalsIgnoreCase(typeName))
                return Long.class;
        }
        for (String s : TYPE_REAL) {
            if (s.equalsIgnoreCase(typeName))
                return Double.class;
        }
        for (String s : TYPE_DATE) {
            if (s.equalsIgnoreCase(typeName))
                return Date.class;
        }
        for (String s : TYPE_BOOLEAN) {
            if (s.equalsIgnoreCase(typeName))
                return Boolean.class;
        }
        // A null or unrecognised name reaches this line, and the caller then gets an empty
        // operator table.
        return null;
    }

    /**
     * Adds the operators supported by the given type to the list.
     * 
     * @param list
     * @param type
     */
    private void addOperatorArguments(List<OperatorArgument> list, Class<?> type) {
        // Each branch lists the operators offered for one column class; any other class, including
        // null, adds nothing.
        if (type == String.class) {
            // string
            list.add(new OperatorArgument(LotFilterOperator.EQUAL, LotFilterArgumentType.STRING));
            list.add(new OperatorArgument(LotFilterOperator.NOT_EQUAL, LotFilterArgumentType.STRING));
            list.add(new OperatorArgument(LotFilterOperator.LIKE, LotFilterArgumentType.WILDCARD));
            list.add(new OperatorArgument(LotFilterOperator.NOT_LIKE, LotFilterArgumentType.WILDCARD));
            // For the null checks the GUI collects no argument (type NULL), but the service still
            // receives the column's own type, STRING here.
            list.add(new OperatorArgument(LotFilterOperator.NULL, LotFilterArgumentType.NULL, LotFilterArgumentType.STRING));
            list.add(new OperatorArgument(LotFilterOperator.NOT_NULL, LotFilterArgumentType.NULL, LotFilterArgumentType.STRING));
            list.add(new OperatorArgument(LotFilterOperator.IN, LotFilterArgumentType.STRING_LIST));
            list.add(new OperatorArgument(LotFilterOperator.NOT_IN, LotFilterArgumentType.STRING_LIST));
        }
        else if (type == Long.class) {
            // integer
            list.add(new OperatorArgument(LotFilterOperator.EQUAL, LotFilterArgumentType.INTEGER));
            list.add(new OperatorArgument(LotFilterOperator.NOT_EQUAL, LotFilterArgumentType.INTEGER));
            list.add(new OperatorArgument(LotFilterOperator.LT, LotFilterArgumentType.INTEGER));
            list.add(new OperatorArgument(LotFilterOperator.LE, LotFilterArgumentType.INTEGER));
            list.add(new OperatorArgument(LotFilterOperator.GT, LotFilterArgumentType.INTEGER));
            list.add(new OperatorArgument(LotFilterOperator.GE, LotFilterArgumentType.INTEGER));
            list.add(new OperatorArgument(LotFilterOperator.NULL, LotFilterArgumentType.NULL, LotFilterArgumentType.INTEGER));
            list.add(new OperatorArgument(LotFilterOperator.NOT_NULL, LotFilterArgumentType.NULL, LotFilterArgumentType.INTEGER));
            list.add(new OperatorArgument(LotFilterOperator.IN, LotFilterArgumentType.INTEGER_LIST));
            list.add(new OperatorArgument(LotFilterOperator.NOT_IN, LotFilterArgumentType.INTEGER_LIST));
            list.add(new OperatorArgument(LotFilterOperator.BETWEEN, LotFilterArgumentType.INTEGER_RANGE));
            list.add(new OperatorArgument(LotFilterOperator.NOT_BETWEEN, LotFilterArgumentType.INTEGER_RANGE));
        }
        else if (type == Double.class) {
            // real
            list.add(new OperatorArgument(LotFilterOperator.LT, LotFilterArgumentType.REAL));
            list.add(new OperatorArgument(LotFilterOperator.GT, LotFilterArgumentType.REAL));
            list.add(new OperatorArgument(LotFilterOperator.NULL, LotFilterArgumentType.NULL, LotFilterArgumentType.REAL));
            list.add(new OperatorArgument(LotFilterOperator.NOT_NULL, LotFilterArgumentType.NULL, LotFilterArgumentType.REAL));
            list.add(new OperatorArgument(LotFilterOperator.BETWEEN, LotFilterArgumentType.REAL_RANGE));
            list.add(new OperatorArgument(LotFilterOperator.NOT_BETWEEN, LotFilterArgumentType.REAL_RANGE));
        }
        else if (type == Date.class) {
            // datetime
            list.add(new OperatorArgument(LotFilterOperator.LT, LotFilterArgumentType.DATE));
            list.add(new OperatorArgument(LotFilterOperator.GT, LotFilterArgumentType.DATE));
            list.add(new OperatorArgument(LotFilterOperator.NULL, LotFilterArgumentType.NULL, LotFilterArgumentType.DATE));
            list.add(new OperatorArgument(LotFilterOperator.NOT_NULL, LotFilterArgumentType.NULL, LotFilterArgumentType.DATE));
            list.add(new OperatorArgument(LotFilterOperator.BETWEEN, LotFilterArgumentType.DATE_RANGE));
            list.add(new OperatorArgument(LotFilterOperator.NOT_BETWEEN, LotFilterArgumentType.DATE_RANGE));
        }
        else if (type == Boolean.class) {
            // Boolean
            list.add(new OperatorArgument(LotFilterOperator.TRUE, LotFilterArgumentType.NULL));
            list.add(new OperatorArgument(LotFilterOperator.FALSE, LotFilterArgumentType.NULL));
        }
    }
}
