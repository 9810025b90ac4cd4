/*
 * Parses the plain tool-wish response from the ToolWishTable block into ToolWishData. Each
 * entity's data entries are matched by name: Priority becomes the tool wish, and Comment and
 * History are read as well. Names not listed are ignored.
 */
package com.jalderia.fabgui.toolwish.util;

import com.jalderia.fabgui.toolwish.data.AbstractToolWishData;
import com.jalderia.fabgui.toolwish.data.ToolWishData;
import com.jalderia.fabgui.toolwish.data.ToolWishEntry;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

public final class ToolWishParser extends AbstractToolWishParser {

  public ToolWishParser(Document document) {
    super(document);
  }

  @Override
  public AbstractToolWishData parse() {
    return parseResponse(new ToolWishData(), getDocument());
  }

  @Override
  public String getToolWishTableName() {
    // Block name used by parseResponse to find the entries in this response type.
    return "ToolWishTable";
  }

  @Override
  @SuppressWarnings("unchecked")
  protected final List<ToolWishEntry> parseToolWishes(Element data) throws JDOMException {
    ArrayList<ToolWishEntry> toolWishEntries = new ArrayList<ToolWishEntry>();
    List<Element> dataEntries = XPath.selectNodes(data, "dataEntry");
    for (Element child : dataEntries) {
      ToolWishEntry toolWishEntry = new ToolWishEntry("", "", "", "");
      // Entries without a name get the ID "invalid".
      toolWishEntry.setEntityID(safeGetText(child, "name", "invalid"));

      List<Element> dataSet = XPath.selectNodes(child, "data/dataEntry");
      for (Element valuepair : dataSet) {
        String valuename = safeGetText(valuepair, "name");

        // Field names are matched exactly and case-sensitively. If a name repeats, the later entry
        // wins. No tool score is read in this format.
        if (valuename.equals("Priority")) {
          toolWishEntry.setToolWish(safeGetText(valuepair, "value"));
        } else if (valuename.equals("Comment")) {
          toolWishEntry.setComment(safeGetText(valuepair, "value"));
        } else if (valuename.equals("History")) {
          List<Element> historyEntries = XPath.selectNodes(valuepair, "data/dataEntry");
          toolWishEntry.setHistory(parseHistory(historyEntries));
        }
      }

      toolWishEntries.add(toolWishEntry);
    }

    return toolWishEntries;
  }

}
