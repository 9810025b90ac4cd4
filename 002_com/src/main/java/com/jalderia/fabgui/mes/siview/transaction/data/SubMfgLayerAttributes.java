/*
 * Serializable pair of a manufacturing layer identifier and a description string, read and written
 * through plain unsynchronized getters and setters.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class SubMfgLayerAttributes implements Serializable
{
   /**
    * Both fields have package access, so classes in this package can read or assign them directly
    * without going through the accessors.
    */
   ObjectIdentifier manufacturingLayerID = null;
   /**
    * Starts as an empty string rather than null, but the constructor and the setter store whatever
    * they are given, including null.
    */
   String           manufacturingLayerDescriptionIDDescription = "";

   public SubMfgLayerAttributes() {}
   public SubMfgLayerAttributes( ObjectIdentifier p_manufacturingLayerID,
                                 String p_manufacturingLayerDescriptionIDDescription ) {
      this.manufacturingLayerID     = p_manufacturingLayerID;
      this.manufacturingLayerDescriptionIDDescription = p_manufacturingLayerDescriptionIDDescription;
   }

   public ObjectIdentifier getManufacturingLayerID() {
      return this.manufacturingLayerID;
   }

   public void setManufacturingLayerID( ObjectIdentifier p_manufacturingLayerID ) {
      this.manufacturingLayerID = p_manufacturingLayerID;
   }


   public String getManufacturingLayerDescriptionIDDescription() {
      return this.manufacturingLayerDescriptionIDDescription;
   }

   public void setManufacturingLayerDescriptionIDDescription( String p_manufacturingLayerDescriptionIDDescription ) {
      this.manufacturingLayerDescriptionIDDescription = p_manufacturingLayerDescriptionIDDescription;
   }


}
