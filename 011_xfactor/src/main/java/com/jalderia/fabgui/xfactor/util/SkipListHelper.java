package com.jalderia.fabgui.xfactor.util;

import com.jalderia.fabgui.xfactor.service.skiplist.PcmsSkipListConstants;

import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Common functions for reading skip lists from PCMS spec documents.
 */
public class SkipListHelper {

	private static final Logger Log = Logger.getLogger(SkipListHelper.class);

	/**
	 * The ID of the ListSampling relation table of the spec document; the default relation table
	 * name when the document names none.
	 */
	public String retrieveRelationTableId(String specId, final Document doc) throws XPathExpressionException {
		// XPath instances aren't thread-safe, so each call makes its own.
		XPath xpath = XPathFactory.newInstance().newXPath();
		// the prefixes are those the document itself declares (InfoPath: "my")
		xpath.setNamespaceContext(new NamespaceContext() {
			@Override
			public String getNamespaceURI(String prefix) {
				// Prefixes are resolved only against the declarations on the root element. An
				// undeclared prefix maps to no namespace, so the expression matches nothing.
				String uri = doc.getDocumentElement().lookupNamespaceURI(prefix);
				return uri == null ? XMLConstants.NULL_NS_URI : uri;
			}

			@Override
			public String getPrefix(String namespaceURI) {
				return doc.getDocumentElement().lookupPrefix(namespaceURI);
			}

			@Override
			public Iterator<String> getPrefixes(String namespaceURI) {
				return null;
			}
		});
		// evaluate gives the string value, and a missing node gives empty text, which is handled
		// below.
		String tableId = xpath.evaluate(PcmsSkipListConstants.XPATH_TO_LIST_SAMPLING_RELATION_TABLE_NAME, doc);
		if (StringUtils.isBlank(tableId)) {
			Log.debug("No ListSampling relation table named in spec '" + specId + "', using '"
					+ PcmsSkipListConstants.PCMS_INFOPATH_SKIP_TABLE_RELATION + "'.");
			return PcmsSkipListConstants.PCMS_INFOPATH_SKIP_TABLE_RELATION;
		}
		return tableId.trim();
	}
}
