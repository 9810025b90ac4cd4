/*
 * Maps each lot calculation reason to the string identifier stored for it, and parse does the
 * reverse lookup by exact match.
 */
package com.jalderia.fabgui.xfactor.data.orm;

/**
 * This enum defines the reason for a lot calculation.
 *
 */
public enum CalculationReason {

   STB("STB"),
   SPLIT_CHILD("Split_Child"),
   MERGE("Merge_Parent"),
   SCHEDULE_CHANGE("ScheduleChange"),
   REQUEUE("ReQueue"),
   SP_CHANGE("SPChange_FOD_COMMIT"),
   INTERMEDIATE_TARGET_CHANGE("IntermediateTargetChange"),
   SPLIT_PARENT("Split_Parent"),
   MERGE_CHILD("Merge_Child"),
   SCHEDULED_RECALCULATION("StandardRecalculation"),
   UNSPECIFIED("");

   private String identifier;

   private CalculationReason(String identifier) {
      this.identifier = identifier;
   }

   public String getIdentifier() {
      return identifier;
   }

   public static CalculationReason parse(String identifier) {
      for (CalculationReason calcReason : values()) {
         if (calcReason.identifier.equals(identifier)) {
            return calcReason;
         }
      }
      // Unknown, differently cased or null identifiers all fall back to UNSPECIFIED instead of
      // throwing; "stb" gives UNSPECIFIED, because only "STB" matches STB.
      return UNSPECIFIED;
   }
}
