/*
 * Base for building request documents sent to the ToolWish back end. Subclasses implement build.
 * They call createApcDocument for a controlData root with version 1.0 and generateContext for a
 * context element of name/value items, then add further content. Lot, PD and user come in through
 * the constructor.
 */
package com.jalderia.fabgui.toolwish.util;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

abstract class JobBuilder {

  private final String lotId;
  private final String pdName;
  private final String userId;
  private final String userClass;

  public JobBuilder(String lotId, String pdName, String userId) {
    this.lotId = lotId;
    this.pdName = pdName;
    this.userId = userId;
    // userClass is final and set only here, so every context carries an empty userClass item.
    this.userClass = "";
  }

  protected String getLotId() {
    return lotId;
  }

  protected String getPdName() {
    return pdName;
  }

  protected String getUserId() {
    return userId;
  }

  protected String getUserClass() {
    return userClass;
  }

  abstract Document build();

  protected final Document createApcDocument() {
    Document doc = new Document();
    Element controlData = new Element("controlData");
    controlData.setAttribute(new Attribute("version", "1.0"));
    doc.setRootElement(controlData);
    return doc;
  }

  /**
   * The items are appended in a fixed order, with originator and action type as constants and
   * apcSubActionType naming the operation. Submit builders pass the data's PL in the maskLevel
   * slot.
   */
  protected final Element generateContext(String apcSubActionType, String lotID, String PDname, String userID, String userClass, String maskLevel) {
    Element context = new Element("context");
    addItem(context, "originatorID", "FabGUI/ToolWish");
    addItem(context, "apcActionType", "ToolWishRequest");
    addItem(context, "ToolWishRequest", apcSubActionType);
    addItem(context, "LotID", lotID);
    addItem(context, "MaskLevel", maskLevel);
    addItem(context, "PDname", PDname);
    addItem(context, "userID", userID);
    addItem(context, "userClass", userClass);
    return context;
  }

  /**
   * Each item is an item element holding a name child and a value child, in that order.
   */
  protected final void addItem(Element context, String name, String value) {
    Element nameElement = new Element("name");
    nameElement.addContent(name);
    Element valueElement = new Element("value");
    valueElement.addContent(value);
    Element itemElement = new Element("item");
    itemElement.addContent(nameElement);
    itemElement.addContent(valueElement);

    context.addContent(itemElement);
  }
  
}
