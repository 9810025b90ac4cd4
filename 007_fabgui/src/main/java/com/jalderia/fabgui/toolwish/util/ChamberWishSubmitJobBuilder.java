/*
 * Builds the submit document for chamber wishes. It writes the ToolWishData block in the same
 * nested layout that ChamberWishParser reads, so a parsed table can be sent back.
 */
package com.jalderia.fabgui.toolwish.util;

import com.jalderia.fabgui.toolwish.data.ChamberWishData;
import com.jalderia.fabgui.toolwish.data.ToolWishEntry;

import org.jdom.Element;

final class ChamberWishSubmitJobBuilder extends SubmitJobBuilder<ChamberWishData> {

  public ChamberWishSubmitJobBuilder(String userId, ChamberWishData data) {
    super(userId, data);
  }

  @Override
  protected Element generateData(ChamberWishData data) {
    DataEntryBuilder mainBuilder = new DataEntryBuilder("ToolWishData");

    for (ToolWishEntry entry : data.getToolWishEntries()) {
      // Per entity: a ToolWish block holding Value and the optional ChamberWish block, a ToolScore
      // block holding Value, and a plain Comment entry.
      mainBuilder.add(new DataEntryBuilder(entry.getEntityID()).add(new DataEntryBuilder("ToolWish").add(new DataEntryBuilder("Value", entry.getToolWish()),
          getChamberWishBuilder(entry)), new DataEntryBuilder("ToolScore").add(new DataEntryBuilder("Value", entry.getToolScore())), new DataEntryBuilder(
          "Comment", entry.getComment())));
    }

    return mainBuilder.build();
  }

  private DataEntryBuilder getChamberWishBuilder(ToolWishEntry entry) {
    // Returning null omits the ChamberWish block, because DataEntryBuilder.add skips null
    // builders.
    if (entry.getChamberWishes().size() == 0) return null;

    DataEntryBuilder chamberWishBuilder = new DataEntryBuilder("ChamberWish");
    for (ToolWishEntry.ChamberWish chamberWish : entry.getChamberWishes()) {
      chamberWishBuilder.add(new DataEntryBuilder(chamberWish.getChamber(), chamberWish.getValue()));
    }
    return chamberWishBuilder;
  }

}
