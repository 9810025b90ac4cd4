/*
 * Parses the chamber-wish variant of the response into ChamberWishData. The entries come from the
 * ToolWishData block. Each entity's tool wish, tool score, comment, history and per-chamber wishes
 * are read from nested name/value dataEntry structures. Chamber wishes are sorted by chamber name.
 */
package com.jalderia.fabgui.toolwish.util;

import com.jalderia.fabgui.toolwish.data.AbstractToolWishData;
import com.jalderia.fabgui.toolwish.data.ChamberWishData;
import com.jalderia.fabgui.toolwish.data.ToolWishEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

public final class ChamberWishParser extends AbstractToolWishParser {

  public ChamberWishParser(Document document) {
    super(document);
  }

  @Override
  public AbstractToolWishData parse() {
    // parseResponse fills the fresh ChamberWishData; a null result means an XPath error occurred.
    AbstractToolWishData data = parseResponse(new ChamberWishData(), getDocument());
    return data;
  }

  @Override
  public String getToolWishTableName() {
    // The chamber-wish response keeps its entries in a block with this name, unlike the
    // ToolWishTable block read by ToolWishParser.
    return "ToolWishData";
  }

  @Override
  @SuppressWarnings("unchecked")
  protected final List<ToolWishEntry> parseToolWishes(Element data) throws JDOMException {
    // Each direct dataEntry child is one entity; its name is the entity ID and its data child
    // holds the fields.
    List<Element> dataEntries = XPath.selectNodes(data, "dataEntry");

    ArrayList<ToolWishEntry> toolWishEntries = new ArrayList<ToolWishEntry>();
    for (Element e : dataEntries) {
      ToolWishEntry toolWishEntry = new ToolWishEntry("", "", "", "");
      // An entry without a name child gets the ID "invalid" rather than an empty one.
      toolWishEntry.setEntityID(safeGetText(e, "name", "invalid"));
      // Wish and score each sit one level deeper, under a Value entry inside their named block.
      // Comment is a plain value on its own entry.
      toolWishEntry.setToolWish(safeGetText(e, "data/dataEntry/name[.='ToolWish']/../data/dataEntry/name[.='Value']/../value"));
      toolWishEntry.setToolScore(safeGetText(e, "data/dataEntry/name[.='ToolScore']/../data/dataEntry/name[.='Value']/../value"));
      toolWishEntry.setComment(safeGetText(e, "data/dataEntry/name[.='Comment']/../value"));

      List<Element> historyEntries = XPath.selectNodes(e, "data/dataEntry/name[.='History']/../data/dataEntry");
      toolWishEntry.setHistory(parseHistory(historyEntries));

      // Chamber wishes are nested inside the ToolWish block, not beside it.
      List<Element> chamberWishEntries = XPath.selectNodes(e, "data/dataEntry/name[.='ToolWish']/../data/dataEntry/name[.='ChamberWish']/../data/dataEntry");
      toolWishEntry.setChamberWishes(parseChamberWishes(chamberWishEntries));

      toolWishEntries.add(toolWishEntry);
    }

    return toolWishEntries;
  }

  /**
   * Each dataEntry's name is the chamber and its value is the wish. The list is sorted by plain
   * string order, so "CH10" sorts before "CH2".
   */
  private List<ToolWishEntry.ChamberWish> parseChamberWishes(List<Element> chamberWishEntries) {
    List<ToolWishEntry.ChamberWish> list = new ArrayList<ToolWishEntry.ChamberWish>();

    for (Element e : chamberWishEntries) {
      String chamber = safeGetText(e, "name");
      String value = safeGetText(e, "value");
      list.add(new ToolWishEntry.ChamberWish(chamber, value));
    }

    Collections.sort(list, new Comparator<ToolWishEntry.ChamberWish>() {

      @Override
      public int compare(ToolWishEntry.ChamberWish o1, ToolWishEntry.ChamberWish o2) {
        return o1.getChamber().compareTo(o2.getChamber());
      }

    });

    return list;
  }

}
