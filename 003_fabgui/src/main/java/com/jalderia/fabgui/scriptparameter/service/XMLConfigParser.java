/*
 * Parses an XML configuration file and returns the text of the entityID child of every entity
 * element that sits inside a display element directly below the root, in document order. The
 * parser validates the document and does not resolve external general entities. Element names are
 * matched case-insensitively at each level. When configuring the parser, parsing or reading the
 * file fails with one of the three caught exceptions, the failure is logged and an empty vector is
 * returned.
 */
package com.jalderia.fabgui.scriptparameter.service;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLConfigParser 
{
	private static final Logger LOGGER = Logger.getLogger(XMLConfigParser.class);
	
	/**
	 * Duplicate entity IDs are kept, because the only duplicate check applies to port IDs, so two
	 * entity elements with the same entityID give two equal entries.
	 */
	public static Vector<String> parse(File dataFile)
    {
		Vector<String> entityVector = new Vector<String>();
        
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setValidating(true);
            // external general entities are not resolved; the DTD is still loaded for validation
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            
            Document doc = builder.parse(dataFile);
            Element root = doc.getDocumentElement();
            
            NodeList entitiesNodes = root.getChildNodes();
            // Only direct children of the root are scanned, so a display element nested deeper is
            // ignored. Text and whitespace nodes also appear in these child lists and simply fail
            // the name tests.
            for (int i = 0; i < entitiesNodes.getLength(); i++)
            {
                Node displayNode = entitiesNodes.item(i);
                if (displayNode.getNodeName().equalsIgnoreCase("display"))
                {
                    NodeList displayData = displayNode.getChildNodes();
                    
                    for (int j = 0; j < displayData.getLength(); j++)
                    {
                        Node childNode = displayData.item(j);
                        
                        String name = childNode.getNodeName();
                        
                        if (name.equalsIgnoreCase("entity"))
                        {
                            NodeList entityData = childNode.getChildNodes();
                            
                            Vector<String> ports = new Vector<String>();
                            // Each entity starts with an empty ID, so an entity without an
                            // entityID child, or with an empty one, still adds "" to the result.
                            String entityID = "";
                            String escButtons = "";
                            
                            for (int k = 0; k < entityData.getLength(); k++)
                            {
                                Node entityChildNode = entityData.item(k);
                                String id = entityChildNode.getNodeName();
                                
                                if (id.equalsIgnoreCase("entityID"))
                                {
                                    try
                                    {
                                        // An empty element such as <entityID/> has no first child,
                                        // so the NullPointerException is caught and the previous
                                        // value is kept. With several entityID children, the last
                                        // non-empty one wins.
                                        entityID = entityChildNode.getFirstChild().getNodeValue();
                                    }
                                    catch (NullPointerException e)
                                    {
                                        
                                    }
                                }
                                else if (id.equalsIgnoreCase("escButtons"))
                                {
                                    try
                                    {
                                        escButtons = entityChildNode.getFirstChild().getNodeValue();
                                    }
                                    catch (NullPointerException e)
                                    {
                                        
                                    }
                                }
                                else if (id.equalsIgnoreCase("portID"))
                                {
                                    try
                                    {
                                        String port = entityChildNode.getFirstChild().getNodeValue();
                                        
                                        // Duplicate ports are dropped while the order is kept. For
                                        // example, portID values A, B, A give [A, B].
                                        if (!ports.contains(port))
                                        {
                                            ports.add(port);
                                        }
                                    }
                                    catch (NullPointerException e)
                                    {
                                        
                                    }
                                }
                            }
                            // Adds exactly one entry per entity element, whether or not an ID was
                            // found.
                            entityVector.add(entityID);
                        }
                            
                    }
                }
            }
            
            

        }
        catch (ParserConfigurationException e)
        {
            LOGGER.error("ParserConfigurationException", e);
        }
        catch (SAXException e)
        {
            LOGGER.error("SAXException");
        }
        catch (IOException e)
        {
            LOGGER.error("IOException",e);
        }
        
        // Holds everything collected when parsing succeeds, and is empty when the root has no
        // display/entity elements or when parsing failed before the loop.
        return entityVector;
    }
}
