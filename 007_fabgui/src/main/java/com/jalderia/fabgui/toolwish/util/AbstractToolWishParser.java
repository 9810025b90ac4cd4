/*
 * Converts a JDOM response document into an AbstractToolWishData object. Subclasses supply the
 * concrete data object through parse, name the table block and read its entries; parseResponse
 * does the rest. Each block is found by getDataElement, which looks for a dataEntry under
 * /controlResults/jobResults/data with a matching name and returns its data child. Status text and
 * code, the PT, PL and PD location values and the two feature flags are then read with
 * safeGetText, whose default is an empty string. Subclasses use parseHistory to turn history
 * entries into date-sorted lists.
 */
package com.jalderia.fabgui.toolwish.util;

import com.jalderia.fabgui.toolwish.data.AbstractToolWishData;
import com.jalderia.fabgui.toolwish.data.ToolWishEntry;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

public abstract class AbstractToolWishParser {

  private static final Logger log = Logger.getLogger(AbstractToolWishParser.class);

  /**
   * Shared zero-length array that subclasses can reuse when they need an empty entry array.
   */
  protected static final ToolWishEntry[] EMPTY_TOOLWISHENTRY_ARRAY = new ToolWishEntry[0];

  /**
   * Fallback date for history lines whose timestamp cannot be parsed. Because history is sorted
   * newest first, these entries end up last.
   */
  private final Date dummyDate;
  private final Document document;

  public AbstractToolWishParser(Document document) {
    this.document = document;
    Calendar cal = Calendar.getInstance();
    // Clears every field first so the time of day is midnight and no milliseconds are carried over
    // from the current time.
    cal.clear();
    cal.set(1900, Calendar.JANUARY, 1);
    dummyDate = cal.getTime();
  }

  public Document getDocument() {
    return document;
  }

  public abstract AbstractToolWishData parse();

  public abstract String getToolWishTableName();

  protected abstract List<ToolWishEntry> parseToolWishes(Element data) throws JDOMException;

  /**
   * Fills the given data object in place and returns it. If an XPath lookup throws JDOMException,
   * the error is logged and null is returned, so a partly filled object is never handed back.
   */
  protected final AbstractToolWishData parseResponse(AbstractToolWishData toolWishData, Document doc) {
    try {
      Element toolWishTableElement = getDataElement(doc, getToolWishTableName());
      toolWishData.setToolWishEntries(parseToolWishes(toolWishTableElement));
  
      Element toolWishStatusElement = getDataElement(doc, "ToolWishStatus");
      toolWishData.setToolWishStatusText(safeGetText(toolWishStatusElement, "dataEntry/name[.='String']/../value"));
      toolWishData.setToolWishStatusCode(safeGetText(toolWishStatusElement, "dataEntry/name[.='Code']/../value"));
  
      Element toolWishLocationElement = getDataElement(doc, "ToolWishLocation");
      toolWishData.setPT(safeGetText(toolWishLocationElement, "dataEntry/name[.='PT']/../value"));
      toolWishData.setPL(safeGetText(toolWishLocationElement, "dataEntry/name[.='PL']/../value"));
      toolWishData.setPD(safeGetText(toolWishLocationElement, "dataEntry/name[.='PD']/../value"));
  
      toolWishData.setEnableChamberWish(getFlag(doc, "ChamberWishFlag"));
      toolWishData.setEnableToolScore(getFlag(doc, "ToolScoreFlag"));
      
      return toolWishData;
    } catch (JDOMException e) {
      log.error("parseResponse " + e.toString());
      return null;
    }
  }

  /**
   * Reads a named entry from the Flags block. Boolean.valueOf is true only for "true" ignoring
   * case, so a missing flag (empty text) or any other value counts as false.
   */
  private boolean getFlag(Document doc, String flagName) throws JDOMException {
    Element flagElement = this.getDataElement(doc, "Flags");
    String value = safeGetText(flagElement, "dataEntry/name[.='" + flagName + "']/../value");
    return Boolean.valueOf(value);
  }

  /**
   * Each entry's value text must begin with a 15-character yyyyMMdd.HHmmss timestamp. The
   * character at index 15 is skipped as a separator and the remainder becomes the history text.
   * Non-lenient parsing rejects impossible dates. Text shorter than 15 characters or a bad
   * timestamp is not an error here: the entry is kept with dummyDate and the text "[name]: value".
   * The result is sorted by descending date, newest first.
   */
  protected final List<ToolWishEntry.HistoryEntry> parseHistory(List<Element> historyEntries) throws JDOMException {
    List<ToolWishEntry.HistoryEntry> list = new ArrayList<ToolWishEntry.HistoryEntry>();
    DateFormat df = new SimpleDateFormat("yyyyMMdd.HHmmss");
    df.setLenient(false);
    for (Element e : historyEntries) {
      String text = safeGetText(e, "value");
      try {
        Date date = df.parse(text.substring(0, 15));
        String historyText = text.substring(16);
        list.add(new ToolWishEntry.HistoryEntry(date, historyText));
      } catch (Exception ex) {
        String errorValue = "[" + safeGetText(e, "name") + "]: " + text;
        log.error("unparsable history entry (creating entry with dummy date value): '" + errorValue + "'", ex);
        list.add(new ToolWishEntry.HistoryEntry(dummyDate, errorValue));
      }
    }
    Collections.sort(list, new Comparator<ToolWishEntry.HistoryEntry>() {
      @Override
      public int compare(ToolWishEntry.HistoryEntry o1, ToolWishEntry.HistoryEntry o2) {
        return o2.getDate().compareTo(o1.getDate());
      }
    });
    return list;
  }

  /**
   * Same lookup with an empty string as the default.
   */
  protected final String safeGetText(Element context, String path) {
    return safeGetText(context, path, "");
  }

  /**
   * Returns the trimmed text of the first node matching path under context. If nothing matches or
   * the XPath is invalid, defaultString comes back instead of an exception. The cast assumes the
   * path selects an element.
   */
  protected final String safeGetText(Element context, String path, String defaultString) {
    try {
      Element element = (Element) XPath.selectSingleNode(context, path);
      if (element == null || element.getText() == null) {
        return defaultString;
      } else {
        return element.getText().trim();
      }
    } catch (JDOMException e) {
      return defaultString;
    }
  }

  /**
   * Returns null when no dataEntry has that name; parseResponse then passes the null on as a
   * context to later lookups.
   */
  private Element getDataElement(Document doc, String dataName) throws JDOMException {
    String path = "/controlResults/jobResults/data/dataEntry/name[.='" + dataName + "']/../data";
    Element element = (Element) XPath.selectSingleNode(doc, path);
    return element;
  }

}
