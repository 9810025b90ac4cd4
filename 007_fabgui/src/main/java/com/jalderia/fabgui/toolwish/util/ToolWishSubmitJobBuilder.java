/*
 * Builds the submit document for plain tool wishes. It writes the ToolWishTable block with each
 * entity's Priority and Comment, mirroring what ToolWishParser reads.
 */
package com.jalderia.fabgui.toolwish.util;

import com.jalderia.fabgui.toolwish.data.ToolWishData;
import com.jalderia.fabgui.toolwish.data.ToolWishEntry;

import org.jdom.Element;

final class ToolWishSubmitJobBuilder extends SubmitJobBuilder<ToolWishData> {

  public ToolWishSubmitJobBuilder(String userId, ToolWishData data) {
    super(userId, data);
  }

  @Override
  protected Element generateData(ToolWishData data) {
    DataEntryBuilder mainBuilder = new DataEntryBuilder("ToolWishTable");
    for (ToolWishEntry entry : data.getToolWishEntries()) {
      // The tool wish goes out under the name Priority. A null value would leave that entry
      // without a value element.
      mainBuilder.add(new DataEntryBuilder(entry.getEntityID())
          .add(new DataEntryBuilder("Priority", entry.getToolWish()), new DataEntryBuilder("Comment", entry.getComment())));
    }
    return mainBuilder.build();
  }
}
