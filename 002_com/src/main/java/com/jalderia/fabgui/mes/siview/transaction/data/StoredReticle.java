/*
 * Serializable bean carrying a reticle's identifier, description, group identifier and status. It
 * is filled either through the four-argument constructor or field by field through the setters,
 * and unlike StartReticle its accessors are not synchronized.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class StoredReticle implements Serializable
{
   /**
    * All four fields start null, so a bean built with the no-arg constructor returns null from
    * every getter until the matching setter is called.
    */
   private ObjectIdentifier reticleID      = null;
   private String           description     = null;
   private ObjectIdentifier reticleGroupID = null;
   private String           status          = null;

   public StoredReticle() {}
   public StoredReticle( ObjectIdentifier reticleID, String description, ObjectIdentifier reticleGroupID, String status ) {
      this.reticleID  = reticleID;
      this.description = description;
      this.reticleGroupID = reticleGroupID;
      this.status = status;
   }

   public ObjectIdentifier getReticleID() {
      return reticleID;
   }

   public void setReticleID(ObjectIdentifier reticleID) {
      this.reticleID = reticleID;
   }

   public String getDescription() {
      return description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public ObjectIdentifier getReticleGroupID() {
      return reticleGroupID;
   }

   public void setReticleGroupID(ObjectIdentifier reticleGroupID) {
      this.reticleGroupID = reticleGroupID;
   }

   public String getStatus() {
      return status;
   }

   public void setStatus(String status) {
      this.status = status;
   }

}
