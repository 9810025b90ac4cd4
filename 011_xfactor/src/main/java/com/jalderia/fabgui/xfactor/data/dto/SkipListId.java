/*
 * Serves as a value key for one skip list, made of a spec id and a list id. The constructor turns
 * null parts into empty strings, and no setters exist, so equals and hashCode agree for the
 * object's whole life when it is used in hash-based maps or sets.
 */
package com.jalderia.fabgui.xfactor.data.dto;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * A unique identifier of an actual skip list. A skip list is identified by its spec id and the id
 * of the specs list. So the combination of <strong>specId</strong> and
 * <strong>specInternalListId</strong> is unique to a skip list.
 * 
 */
public class SkipListId implements Serializable {

   private static final long serialVersionUID = 9108689500549142312L;

   private String specId = "";
   private String specInternalListId = "";

   public SkipListId(String specId, String internalListId) {
      // defaultString turns null into an empty string, so new SkipListId(null, "A") equals new
      // SkipListId("", "A").
      this.specId = StringUtils.defaultString(specId);
      this.specInternalListId = StringUtils.defaultString(internalListId);
   }

   public String getSpecId() {
      return specId;
   }

   public String getSpecInternalListId() {
      return specInternalListId;
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      // Seeding with the class name puts the type into the hash; equals also demands the exact
      // same class, so equal objects still share a hash.
      int result = this.getClass().getName().hashCode();
      // A null field hashes as 0, and in equals it matches only another null.
      result = prime * result + ((specId == null) ? 0 : specId.hashCode());
      result =
            prime * result + ((specInternalListId == null) ? 0 : specInternalListId.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      // Comparing exact classes rather than using instanceof means a subclass instance never
      // equals a plain SkipListId.
      if (getClass() != obj.getClass()) {
         return false;
      }
      SkipListId other = (SkipListId) obj;
      if (specId == null) {
         if (other.specId != null) {
            return false;
         }
      } else if (!specId.equals(other.specId)) {
         return false;
      }
      if (specInternalListId == null) {
         if (other.specInternalListId != null) {
            return false;
         }
      } else if (!specInternalListId.equals(other.specInternalListId)) {
         return false;
      }
      return true;
   }

   @Override
   public String toString() {
      return String.format("SkipListId [specId=%s, specInternalListId=%s]", specId, specInternalListId);
   }
}
