/*
 * Builds the fetch request, a controlData document that holds only a context with the sub-action
 * "getToolWishes" and the requested mask level.
 */
package com.jalderia.fabgui.toolwish.util;

import org.jdom.Document;
import org.jdom.Element;

final class RequestJobBuilder extends JobBuilder {
  
  private final String maskLevel;

  public RequestJobBuilder(String lotId, String pdName, String userId, String maskLevel) {
  	super(lotId, pdName, userId);
  	this.maskLevel = maskLevel;
  }
  
  protected String getMaskLevel() {
    return maskLevel;
  }

  @Override
  Document build() {
    // The context is built before the document exists; no data element follows, unlike submit
    // jobs.
    Element contextElement = generateContext("getToolWishes", getLotId(), getPdName(), getUserId(), getUserClass(), getMaskLevel());
    
    Document doc = createApcDocument();
    doc.getRootElement().addContent(contextElement);
    return doc;
  }
}
