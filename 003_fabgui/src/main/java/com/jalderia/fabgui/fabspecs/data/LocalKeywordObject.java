/*
 * Stores keyword pairs as NameValueObject entries in one ordered list. Additions append, removal
 * by name deletes every matching pair, and the positional getters read by index in insertion
 * order. getAllKeywords returns that same list, so changes made through it also change this
 * object.
 */
package com.jalderia.fabgui.fabspecs.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/*
 * Keywords are kept in a list of name/value pairs, so the same
 * key may occur more than once.
 */
public class LocalKeywordObject implements Serializable {

    private ArrayList keywordSet;

    public LocalKeywordObject() {
        keywordSet = new ArrayList();
    }

    public void addKeyword(String key, String keyword) {
        keywordSet.add(new NameValueObject(key, keyword));
    }

    /**
     * Removes through the iterator, so every pair with that name goes in a single pass without a
     * ConcurrentModificationException.
     */
    public void removeKeyword(String key) {

      Iterator it=keywordSet.iterator();
      NameValueObject o;
      while (it.hasNext()){
        o=(NameValueObject)it.next();
        if (o.getName().equals(key))
          it.remove();
      }
    }

    /**
     * Writes one "name: value" line per pair in order, e.g. pairs (a,1),(b,2) give "a: 1\nb: 2\n".
     */
    public String toString() {
        StringBuffer strbuf = new StringBuffer();
        Iterator it=keywordSet.iterator();
        NameValueObject o;
        while (it.hasNext()){
          o=(NameValueObject)it.next();
          strbuf.append(o.getName() + ": " + o.getValue() + "\n");
        }
        return strbuf.toString();
    }

    /**
     * Elements must be NameValueObject, or the casts in toString and the getters throw
     * ClassCastException.
     */
    public void addKeyword(ArrayList keywords) {
        keywordSet.addAll(keywords);
    }
    /**
     * removeAll compares with equals, which NameValueObject does not override, so only the same
     * instances are removed, such as ones taken from getAllKeywords.
     */
    public void removeKeywords(ArrayList keywords) {
        keywordSet.removeAll(keywords);
    }
    public ArrayList getAllKeywords() {
        return keywordSet;
    }
    public int getLength() {
        return keywordSet.size();
    }
    /**
     * pos must be from 0 to getLength() - 1, or the list throws IndexOutOfBoundsException.
     */
    public String getValue(int pos) {
        return ( (NameValueObject) keywordSet.get(pos)).getValue();
    }
    public String getName(int pos) {
        return ( (NameValueObject) keywordSet.get(pos)).getName();
    }


    /**
     * Not static, so each pair holds a reference to its enclosing object and serializes with it.
     */
    class NameValueObject implements Serializable{

      private String name="";
      private String value="";


      public NameValueObject(String name, String value){
        this.name=name;
        this.value=value;
      }

      public String getName(){
        return name;
      }
      public void setName(String name){
        this.name=name;
      }
      public String getValue(){
        return value;
      }
      public void setValue(String value){
        this.value=value;
      }

    }
}
