package com.jalderia.fabgui.xfactor.data.orm;

/**
 * Calculation hint types, identified by their string identifier.
 */
public enum CalculationHintType {
   RESET_TODD("ResetTODD"),
   UNSPECIFIED("");

   private String identifier;

   private CalculationHintType(String identifier) {
      this.identifier = identifier;
   }

   public String getIdentifier() {
      return identifier;
   }

   /**
    * parse the identifier to the associated enum instance
    * 
    * @param identifier the identifier to parse
    * @return the associated CalculationHintType or {@link CalculationHintType#UNSPECIFIED} if
    *         parsing was not possible
    */
   public static CalculationHintType parse(String identifier) {
      for (CalculationHintType value : values()) {
         // Comparison is exact; null or an unknown identifier yields UNSPECIFIED, as does the
         // empty string.
         if (value.identifier.equals(identifier)) {
            return value;
         }
      }
      return UNSPECIFIED;
   }
}
