/*
 * Prints what Parser extracts from sample signatures, with one Parser per entry. The mode given to
 * Parser also selects whether names or values are printed.
 */
package com.jalderia.fabgui.rmimonitor.syntax;

/**
 * <code>Tester</code> runs the Parser on sample signature strings
 *
 */
public class Tester {

  public Tester(String[] audit, int type){

   System.out.println("number of entries: "+audit.length);
   for (int i = 0; i < audit.length; i++){
      Parser p = new Parser(audit[i], type);
      String m = p.getMethod();

      Class r = p.getReturn();

      Class[] pt = p.getTypes();
      String[] pn = p.getNames();
      Object[] pv = p.getValues();

      System.out.println("method: "+m);
      System.out.println("return: "+r);

      for (int j = 0; j < pt.length; j++) {
        System.out.println("arg"+j+": type=   "+pt[j]);
        if (type == Parser.ARGTYPESANDNAMES) System.out.println("arg"+j+": name=   "+pn[j]);
        if (type == Parser.ARGTYPESANDVALUES) System.out.println("arg"+j+": value=  "+pv[j]);
      }
      System.out.println();
    }
  }


  public static void main (String[] args){

    // In values mode "Ztrue" gives Boolean true and the String argument gives "rmictrl". The blank
    // after ')' gives a null return type.
    String[] audit1 = {
       "hello()",
       "hello(I5,I6)",
       "administrator(Ztrue , L/java/lang/String; rmictrl ) ",
    };

    String[] audit2 = {
        "hello(  )",
        "hello( I  ,  I )I",
        "administrator(  Z switch , L/java/lang/String; passwd )   Z",
    };

    new Tester(audit1, Parser.ARGTYPESANDVALUES);
    new Tester(audit2, Parser.ARGTYPESANDNAMES);
  }
}
