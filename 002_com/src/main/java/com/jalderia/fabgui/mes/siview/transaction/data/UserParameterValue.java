/*
 * Serializable record of one user parameter: a change type number, data type, description, key
 * value, value, value flag and parameter name. Each getter and setter is synchronized on the
 * instance, so a single read sees the latest write from another thread. Reading several fields in
 * a row is not atomic, though, because another thread can change a field between two calls.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class UserParameterValue implements Serializable
{
   /**
    * Defaults to 0 under the no-arg constructor; nothing in the shown code assigns meanings to its
    * values.
    */
   private int     changeTyp;
   /**
    * The string fields default to empty strings, but the seven-argument constructor and the
    * setters store null if they are passed null.
    */
   private String  dataType        = "";
   private String  description     = "";
   private String  keyValue        = "";
   private String  value           = "";
   private boolean valueFlag       = false;
   private String  parameterName   = "";

   public UserParameterValue() {}
   /**
    * Copies all seven arguments in order with no checks.
    */
   public UserParameterValue( int changeTyp, String dataType, String description, String keyValue, String value, boolean valueFlag, String parameterName )
   {
      this.changeTyp       = changeTyp;
      this.dataType        = dataType;
      this.description     = description;
      this.keyValue        = keyValue;
      this.value           = value;
      this.valueFlag       = valueFlag;
      this.parameterName   = parameterName;
   }

   public synchronized int getChangeTyp() {
      return changeTyp;
   }

   public synchronized void setChangeTyp( int changeTyp ) {
      this.changeTyp = changeTyp;
   }

   public synchronized String getDataType() {
      return dataType;
   }

   public synchronized void setDataType( String dataType ) {
      this.dataType = dataType;
   }

   public synchronized String getDescription() {
      return description;
   }

   public synchronized void setDescription( String description ) {
      this.description = description;
   }

   public synchronized String getKeyValue() {
      return keyValue;
   }

   public synchronized void setKeyValue( String keyValue ) {
      this.keyValue = keyValue;
   }

   public synchronized String getParameterName() {
      return parameterName;
   }

   public synchronized void setParameterName( String parameterName ) {
      this.parameterName = parameterName;
   }

   public synchronized String getValue() {
      return value;
   }

   public synchronized void setValue( String value ) {
      this.value = value;
   }

   public synchronized boolean isValueFlag() {
      return valueFlag;
   }

   public synchronized void setValueFlag( boolean valueFlag ) {
      this.valueFlag = valueFlag;
   }
}
