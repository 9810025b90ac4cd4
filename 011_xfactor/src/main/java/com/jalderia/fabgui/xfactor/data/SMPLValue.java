package com.jalderia.fabgui.xfactor.data;

/**
 * All possible values of the SMPL status.
 *
 */
public enum SMPLValue {

   SMPL, STAY, SKIP;

   /**
    * Returns true if the given string is the name of an existing SMPL status.
    *
    * @param value The string to check.
    * @return true if the string names an SMPL status, false otherwise.
    */
   public static boolean isValueOf(String value) {
      boolean ret;
      // Any failure, including the NullPointerException that valueOf throws for null, counts as
      // not a name. Matching is exact and case-sensitive.
      try {
         SMPLValue.valueOf(value);
         ret = true;
      } catch (Exception ex) {
         ret = false;
      }
      return ret;
   }

   /**
    * Returns the SMPL status named by the given string, or the default value if there is none.
    *
    * @param value The string for the SMPLValue.
    * @return The named SMPL status or the default value.
    */
   public static SMPLValue valueOfOrDefault(String value) {
      // Null, blank or unknown names all fall back to SMPL rather than failing.
      try {
         return SMPLValue.valueOf(value);
      } catch (Exception ex) {
         return getDefaultValue();
      }
   }

   /**
    * The default value, which is returned if a lookup for the real value fails.
    *
    * @return The default SMPL status.
    */
   public static SMPLValue getDefaultValue() {
      return SMPLValue.SMPL;
   }
}
