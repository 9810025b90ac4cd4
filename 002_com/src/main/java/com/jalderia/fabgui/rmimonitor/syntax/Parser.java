package com.jalderia.fabgui.rmimonitor.syntax;

import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * <code>Parser</code> splits a signature string of the form
 * name(args)returntype /*comment*&#47; into its parts
 *
 */
public class Parser {

  // Declare Logger
  private final Logger LOG = Logger.getLogger(Parser.class);

  // define types of parsing
  public static int ONLYARGTYPES  = 0;
  /**
   * Any other mode, such as ONLYARGTYPES, fills only the type list and leaves the names and values
   * arrays empty.
   */
  public static int ARGTYPESANDVALUES = 1;
  public static int ARGTYPESANDNAMES = 2;

  // set the type of parsing
  private int  m_toParse             = ARGTYPESANDVALUES;
  /**
   * parse always allocates the three arrays, possibly with length zero; the return type and
   * comment stay null when they are not found.
   */
  String     m_theMethodName       = null;
  String     m_theComment          = null;
  Class      m_theReturnType       = null;
  Class[]    m_theArgTypes         = null;
  String[]   m_theArgNames         = null;
  Object[]   m_theArgValues        = null;

  public Parser(String input, int onlytypes){
    m_toParse = onlytypes;
    // now parse the input
    parse(input);
  }

  private void parse( String input ){
    // parse for method, returntype and parameters
    // first the methodname
    int start = 0;
    int end = 0;

    // For empty input end stays 0, so the name is empty; without a parenthesis the whole input
    // becomes the name.
    if (input.length() > 0)
      end = input.indexOf("(");
    if (end == -1) end = input.length();
    m_theMethodName = input.substring(start, end);

    // then the parameter
    start = input.indexOf("(") + 1;
    // With no ')' end becomes 0; with no '(' the +1 already gives start 0, so input with neither
    // bracket yields an empty parameter list.
    end = input.indexOf(")");
    if (start == -1) start = 0;
    if (end == -1) end = 0;
    String params = input.substring(start, end);

    // then the return type
    start = end + 1;
    end = input.indexOf("/*", start);
    if (end == -1) end = input.length();

    if (end > 0)
      m_theReturnType = Parser.getType(input.substring(start, end).trim());

    // and last the comment if available
    start = input.indexOf("/*") + 2;
    end   = input.lastIndexOf("*/");

    if (start > 1 && end != 0) {
      m_theComment = input.substring(start, end);
    }

    LOG.info("MethodName: " + m_theMethodName );
    LOG.info("ReturnType: " + (m_theReturnType == null ? "unknown" : m_theReturnType.toString()));
    LOG.info("Paramlist:  " + params);
    LOG.info("Comment:  " + m_theComment);

    // now parse the params (separated by comma)
    StringTokenizer st = new StringTokenizer( params, (",") );
    // Only non-null results are appended, so the lists can differ in length: in values mode a V
    // argument adds Void.class but no value.
    Vector argt = new Vector();
    Vector argn = new Vector();
    Vector argv = new Vector();
    while (st.hasMoreTokens()) {
      String arg = st.nextToken().trim();

      // get the type of argument
      Class t = Parser.getType(arg);
      LOG.info("type:  " + String.valueOf(t));
      if (t != null) argt.add(t);

      // if available set the name of argument
      if (m_toParse == Parser.ARGTYPESANDNAMES)
      {
        String n = Parser.getName(arg);
        LOG.info("name: " + String.valueOf(n));
        if (n != null)  argn.add(n);
      }

      // if available set the value of argument.
      if (m_toParse == Parser.ARGTYPESANDVALUES) {
        Object v = Parser.getValue(arg);
        LOG.info("value: " + String.valueOf(v));
        if (v != null) argv.add(v);
      }
    }

    // now copy types to array
    m_theArgTypes = new Class[ argt.size() ];
    for (int i = 0; i < argt.size(); i++){
      m_theArgTypes[i] = (Class) argt.get(i);
      LOG.info("type"+i+" = "+m_theArgTypes[i]);
    }

    // now copy names
    m_theArgNames = new String [argn.size()];
    for (int i = 0; i < argn.size(); i++){
      String n = (String) argn.get(i);
      // An argument given only by its code has an empty name and gets a positional one, so "hello(
      // I , I )I" yields p0 and p1.
      if (n.length() == 0) n = "p"+i;
      m_theArgNames[i] = n;
      LOG.info("name"+i+" = "+m_theArgNames[i]);
    }

    // and the values to array
    m_theArgValues = new Object [argv.size()];
    for (int i = 0; i < argv.size(); i++){
      m_theArgValues[i] = argv.get(i);
      LOG.info("value"+i+" = "+m_theArgValues[i]);
    }

    // clear vector
    argt.clear();
    argn.clear();
    argv.clear();

    return;

  }

  // return information
  public String   getMethod()   { return m_theMethodName; }
  public String   getComment()  { return m_theComment; }
  public Class      getReturn() { return m_theReturnType; }
  public Class[]    getTypes()  { return m_theArgTypes; }
  public Object[]   getValues() { return m_theArgValues; }
  public String[]   getNames()  { return m_theArgNames; }

  private Class[] parseTypes( String javaTypes ){
    Class[] ret = new Class[0] ;
    return ret;
  }

  private Object[] parseValues( String javaTypes ){
    Object[] ret = new Object[0] ;
    return ret;

  }

  /**
   * These are independent ifs, but no code is a prefix of another, so at most one matches. V gives
   * Void.class, not void.class, and unknown or empty text gives null.
   */
  private static Class getType(String param){
    String type = param.trim();

    Class cltype = null;

    if (type.startsWith("Z")) cltype = boolean.class;
    if (type.startsWith("B")) cltype = byte.class;
    if (type.startsWith("C")) cltype = char.class;
    if (type.startsWith("S")) cltype = short.class;
    if (type.startsWith("I")) cltype = int.class;
    if (type.startsWith("J")) cltype = long.class;
    if (type.startsWith("F")) cltype = float.class;
    if (type.startsWith("D")) cltype = double.class;
    if (type.startsWith("V")) cltype = Void.class;
    if (type.startsWith("L/java/lang/String;")) cltype = String.class;
    if (type.startsWith("L/java/lang/Void;")) cltype = Void.class;

    return cltype;
  }

  /**
   * Malformed numbers throw NumberFormatException, and a C with nothing after it throws
   * StringIndexOutOfBoundsException. Z text other than true, ignoring case, gives false. V gives
   * no value.
   */
  private static Object getValue(String param){
    String type = param.trim();

    Object value = null;

    if (type.startsWith("Z")) value = new Boolean(param.substring(1).trim());
    if (type.startsWith("B")) value = new Byte(param.substring(1).trim());
    if (type.startsWith("C")) value = new Character(param.substring(1).trim().charAt(0));
    if (type.startsWith("S")) value = new Short(param.substring(1).trim());
    if (type.startsWith("I")) value = new Integer(param.substring(1).trim());
    if (type.startsWith("J")) value = new Long(param.substring(1).trim());
    if (type.startsWith("F")) value = new Float(param.substring(1).trim());
    if (type.startsWith("D")) value = new Double(param.substring(1).trim());
    // 19 is the length of the String prefix, so "L/java/lang/String; rmictrl" gives "rmictrl".
    if (type.startsWith("L/java/lang/String;")) value = new String(param.substring(19).trim());

    return value;
  }

  /**
   * Same slicing as getValue, but the remainder is kept as text; 17 is the length of the Void
   * prefix.
   */
  private static String getName(String param){
    String type = param.trim();

    String name = null;

    if (type.startsWith("Z")) name = param.substring(1).trim();
    if (type.startsWith("B")) name = param.substring(1).trim();
    if (type.startsWith("C")) name = param.substring(1).trim();
    if (type.startsWith("S")) name = param.substring(1).trim();
    if (type.startsWith("I")) name = param.substring(1).trim();
    if (type.startsWith("J")) name = param.substring(1).trim();
    if (type.startsWith("F")) name = param.substring(1).trim();
    if (type.startsWith("D")) name = param.substring(1).trim();
    if (type.startsWith("V")) name = param.substring(1).trim();
    if (type.startsWith("L/java/lang/String;")) name = param.substring(19).trim();
    if (type.startsWith("L/java/lang/Void;")) name = param.substring(17).trim();

    return name;
  }


  /**
   * Wrappers map to their primitive code, so Integer and int both give I, which getType turns back
   * into int.class. Unknown names give an empty string.
   */
  public static String mapType(String sign){
    String map = "";

    if (sign.equals("boolean")) map = "Z";
    if (sign.equals("byte")) map = "B";
    if (sign.equals("char")) map = "C";
    if (sign.equals("short")) map = "S";
    if (sign.equals("int")) map = "I";
    if (sign.equals("long")) map = "J";
    if (sign.equals("float")) map = "F";
    if (sign.equals("double")) map = "D";
    if (sign.equals("void")) map = "V";

    if (sign.equals("class java.lang.Boolean")) map = "Z";
    if (sign.equals("class java.lang.Byte")) map = "B";
    if (sign.equals("class java.lang.Character")) map = "C";
    if (sign.equals("class java.lang.Short")) map = "S";
    if (sign.equals("class java.lang.Integer")) map = "I";
    if (sign.equals("class java.lang.Long")) map = "J";
    if (sign.equals("class java.lang.Float")) map = "F";
    if (sign.equals("class java.lang.Double")) map = "D";

    if (sign.equals("class java.lang.String")) map = "L/java/lang/String;";
    if (sign.equals("class java.lang.Void")) map = "V";

    return map;
  }

  /**
   * Shortens the Class.toString() form of the wrappers, String and Void; any other input,
   * including primitive names, is returned unchanged.
   */
  public static String mapTypeUserFriendly(String sign){
    String map = sign;

    if (sign.equals("class java.lang.Boolean")) map = "boolean";
    if (sign.equals("class java.lang.Byte")) map = "byte";
    if (sign.equals("class java.lang.Character")) map = "char";
    if (sign.equals("class java.lang.Short")) map = "short";
    if (sign.equals("class java.lang.Integer")) map = "int";
    if (sign.equals("class java.lang.Long")) map = "long";
    if (sign.equals("class java.lang.Float")) map = "float";
    if (sign.equals("class java.lang.Double")) map = "double";

    if (sign.equals("class java.lang.String")) map = "String";
    if (sign.equals("class java.lang.Void")) map = "void";

    return map;
  }


}
