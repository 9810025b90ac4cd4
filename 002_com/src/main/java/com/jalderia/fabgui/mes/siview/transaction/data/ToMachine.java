/*
 * Serializable pair of a destination machine identifier and a destination port identifier; both
 * stay null under the no-arg constructor and are stored as given by the two-argument one.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ToMachine implements Serializable
{
   private ObjectIdentifier toMachineID;
   private ObjectIdentifier toPortID;

   public ToMachine() {}
   public ToMachine( ObjectIdentifier toMachineID, ObjectIdentifier toPortID ) {
      this.toMachineID = toMachineID;
      this.toPortID = toPortID;
   }
   public ObjectIdentifier getToMachineID() {
      return this.toMachineID;
   }

   public void setToMachineID( ObjectIdentifier toMachineID ) {
      this.toMachineID =  toMachineID;
   }


   public ObjectIdentifier getToPortID() {
      return this.toPortID;
   }

   public void setToPortID( ObjectIdentifier toPortID ) {
      this.toPortID = toPortID;
   }
}
