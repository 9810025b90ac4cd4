/*
 * Base for submit requests that carry a table back to the back end. The constructor takes lot and
 * PD from the data object. build writes a context with sub-action "submitToolWishes" and then a
 * data element whose content comes from the subclass's generateData. DataEntryBuilder lets
 * subclasses describe nested dataEntry trees that are turned into JDOM elements in one build pass.
 */
package com.jalderia.fabgui.toolwish.util;

import com.jalderia.fabgui.toolwish.data.AbstractToolWishData;

import java.util.LinkedList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

abstract class SubmitJobBuilder<T extends AbstractToolWishData> extends JobBuilder {

  /**
   * Describes one dataEntry: a name, an optional value and child builders, which build renders as
   * name, value and a data wrapper.
   */
  protected static final class DataEntryBuilder {

    /**
     * The element is created once per builder and build appends to it, so each builder should be
     * built only once.
     */
    private final Element dataEntry = new Element("dataEntry");
    private final String name;
    private final String value;

    private final List<DataEntryBuilder> list = new LinkedList<DataEntryBuilder>();
    
    public DataEntryBuilder(String name) {
      this(name, null);
    }
    
    public DataEntryBuilder(String name, String value) {
      this.name = name;
      this.value = value;
    }
    
    /**
     * Null arrays and null elements are ignored, so callers can pass optional children directly.
     */
    public DataEntryBuilder add(DataEntryBuilder... builders) {
      if (builders != null) {
        for (DataEntryBuilder builder : builders) {
          if (builder != null) {
            list.add(builder);
          }
        }
      }
      return this;
    }
    
    /**
     * A null value writes no value element. The data wrapper appears only when child builders
     * exist, and the children are built recursively in insertion order.
     */
    public Element build() {
      add("name", name);
      add("value", value);
      if (list.size() > 0) {
        Element data = new Element("data");
        for (DataEntryBuilder builder : list) {
          data.addContent(builder.build());
        }
        dataEntry.addContent(data);
      }
      return dataEntry;
    }
    
    private void add(String name, String value) {
      if (value != null) {
        Element element = new Element(name);
        element.addContent(value);
        dataEntry.addContent(element);
      }
    }
    
  }

  private final T data;

  protected SubmitJobBuilder(String userId, T data) {
    // data must be non-null here, since its lot ID and PD are read before the field is set.
    super(data.getLotID(), data.getPD(), userId);
    this.data = data;
  }

  protected final T getData() {
    return data;
  }

  protected abstract Element generateData(T data);

  @Override
  final Document build() {
    // The data's PL fills the MaskLevel item of the context.
    Element contextElement = generateContext("submitToolWishes", getLotId(), getPdName(), getUserId(), getUserClass(), getData().getPL());
    Element dataElement = new Element("data");
    Element dataContent = generateData(getData());

    Document doc = createApcDocument();
    doc.getRootElement().addContent(contextElement);
    doc.getRootElement().addContent(dataElement);
    // The data element is attached to the root before its content is added; the context always
    // comes first.
    dataElement.addContent(dataContent);

    return doc;
  }
  
}
