/*
 * Converts between a flat list of VamosCtrlData rows and an XML tree of display elements, and
 * reads and writes that tree as a file. Each display element holds hostname, split, entity and
 * loglevel children. The list constructor groups rows by display through mapCtrl2DisplayData and
 * fills a fresh document with addXMLData; saveXMLDocument then writes it to the target path. The
 * path-only constructor leaves the document null, so parseFile must run before readXMLData, and
 * mapDisplay2CtrlData turns the resulting Display list back into rows. The target path is static
 * and so shared by every instance, with each constructor overwriting it.
 */
package com.jalderia.fabgui.scriptparameter.data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class VamosXMLParser {
	
	private static String m_targetFileName = "";
	
	//names of xml elements
	static final String DISPLAY = "display";
	
	/**
	 * Element names used both when writing in addXMLData and when matching in readXMLData; DISPLAY
	 * names the per-display element, but readXMLData accepts any element name at that level.
	 */
	static final String ROOTNODE =  "entities";
	static final String ENTITY = "entity";
	static final String HOSTNAME = "hostname";
	static final String ENTITYID = "entityID";
	static final String PORTID = "portID";
	static final String LOGLEVEL = "loglevel";
	static final String ESCBUTTONS = "escButtons";
	static final String SPLIT = "split";

	static final short CHOOSE_ACTION = 0;
	static final short CHOOSE_DISPLAY = 1;
	static final short ACTION_CHANGE = 2;
	static final short ACTION_DELETE = 3;
	
	/**
	 * Set by the list constructor or by parseFile; readXMLData and saveXMLDocument use whichever
	 * was set last.
	 */
	private Document doc = null;
	
	ArrayList<VamosCtrlData> m_ctrlData = new ArrayList<VamosCtrlData>();

	/**
	 * Any failure while building is printed and swallowed, leaving doc null or only partly filled.
	 */
	public VamosXMLParser(ArrayList<VamosCtrlData> ctrlData, String targetFile){
		m_targetFileName = targetFile;
		m_ctrlData = ctrlData;
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();	
		
		//Make the parser ignoring empty lines and spaces
		docBuilderFactory.setIgnoringElementContentWhitespace(true);
		//Create Document and add root node
		try {
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			DOMImplementation impl = docBuilder.getDOMImplementation();
			
			// Creates the document with an empty entities root, which addXMLData appends to.
			doc = impl.createDocument(null, ROOTNODE, null);
			//Fills document with data 
			addXMLData(mapCtrl2DisplayData());
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public VamosXMLParser(String targetFile){
		m_targetFileName = targetFile;
	}
	
	//Returns the value of the first direct text child; does not work recursive
	public static final String getElementValue(Node elem) {
        Node kid;
        if (elem != null){
            if (elem.hasChildNodes()){
                for (kid = elem.getFirstChild(); kid != null; kid = kid.getNextSibling()){
                    if (kid.getNodeType() == Node.TEXT_NODE){
                        return kid.getNodeValue();
                    }
                }
            }
        }
        // A null node, or one without a direct text child, yields the empty string, never null.
        return "";
    }

	/**
	 * Treats every element child of the root as one display; the node-type checks skip text and
	 * comment nodes, including the comments addXMLData writes.
	 */
	public ArrayList<Display> readXMLData(){

		int indent = 0;
		Node node = doc.getDocumentElement();
		NodeList children = node.getChildNodes();
		int number = children.getLength();
		ArrayList<Display> displays = new ArrayList<Display>(number);
		for (int i = 0; i < number; i++) {
			Node displayNode = children.item(i);
			//check if child node is an element node
			if (displayNode.getNodeType() == Node.ELEMENT_NODE) {
				NodeList dispChildren = displayNode.getChildNodes();
				int number2 = dispChildren.getLength();
				Display displayEntry = new Display();
					for (int j = 0; j < number2; j++) {
						Node element = dispChildren.item(j);
						if (element.getNodeType() == Node.ELEMENT_NODE) {
							String elementName = element.getNodeName();
							String elementValue = getElementValue(element);
							if (elementName.equals(HOSTNAME)){
								displayEntry.hostname = elementValue;
							} else if (elementName.equals(SPLIT)){
								displayEntry.split= elementValue;
							} else if (elementName.equals(LOGLEVEL)){
								// The level is taken from the first attribute, whatever its name;
								// a loglevel element with no attributes leaves the display's level
								// unchanged.
								if (element.getAttributes().getLength()>0){
									String s = element.getAttributes().item(0).getNodeValue();
									displayEntry.setLoglevel(s);
								}
							} else if (elementName.equals(ENTITY)){
								Entity entity = new Entity();
								NodeList entityChildrenList = element.getChildNodes();
								int number3 = entityChildrenList.getLength();
									// Entity children are not filtered by type, but text nodes
									// carry the name #text and so match none of the branches.
									for (int k = 0; k < number3; k++) {
										Node entityChildren = entityChildrenList.item(k);
										String entityChildrenName = entityChildren.getNodeName();
										String entityChildrenValue = getElementValue(entityChildren);
										if (entityChildrenName.equals(ENTITYID)){
											entity.setEntityID(entityChildrenValue);
										} else if (entityChildrenName.equals(PORTID)){
											entity.addPortID(entityChildrenValue);
										} else if (entityChildrenName.equals(ESCBUTTONS)){
											entity.escButtons = entityChildrenValue;
										}
									}
								displayEntry.addEntitiy(entity);
							}
						}
					}
				displays.add(displayEntry);
			}
		}
		return displays;
	}

	/**
	 * Saves the document in the target xml file
	 * @return - true if file was saved successfully; false if failed
	 */
	public boolean saveXMLDocument(){
	
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer;
		try {
			transformer = transformerFactory.newTransformer();
			// The output names vamos.dtd as its system DTD, which parseFile does not load.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,"vamos.dtd");
		} catch (TransformerConfigurationException e) {
			System.out.println("Transformer configuration error: " + e.getMessage());
			return false;
		}
		DOMSource source = new DOMSource(doc);
		StreamResult result = new StreamResult(new StringWriter());
		
		// A failed transform is printed and nothing is written.
		try {
			transformer.transform(source, result);
		} catch (TransformerException e) {
			System.out.println("Error transform: " + e.getMessage());
			return false;
		}

		File xmlOutputFile = new File(m_targetFileName);

		try {
			// Uses the platform default charset.
			byte[] outPut = result.getWriter().toString().getBytes();
			// Opening the stream truncates any existing file, and try-with-resources closes it
			// even when write fails.
			try (FileOutputStream fos = new FileOutputStream(
					xmlOutputFile)) {
				fos.write(outPut);
			}
			return true;
		} catch (Exception e) {
			System.out.println("Error occured: " + e.getMessage());
			return false;
		}
	} 
	
	/**
	 * Re-reads the target file into doc and returns it; on any error it prints the reason and
	 * returns null, leaving doc as it was before the call.
	 */
	public Document parseFile() {
		// Create factory to get implementation
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		// Make the builder ignoring all the irrelevant. Particularly the white
		// space that the DTD defines
		docBuilderFactory.setIgnoringElementContentWhitespace(true);

		
		DocumentBuilder docBuilder;
		try {
			// Do not resolve external entities nor load the DTD the file names
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			docBuilder = docBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			System.out.println("Wrong parser configuration: " + e.getMessage());
			return null;
		}

		
		File sourceFile = new File(m_targetFileName);

		// Parse the document
		try {
			doc = docBuilder.parse(sourceFile);
		} catch (SAXException e) {
			System.out.println("Wrong XML file structure: " + e.getMessage());
			return null;
		} catch (IOException e) {
			// An unreadable file is printed and null is returned.
			System.out.println("Could not read source file: " + e.getMessage());
			return null;
		}
		return doc;
	}

	/**
	 * For each display, appends a comment with its entity IDs to the root, then a display element.
	 * That element holds hostname, split, one entity per Entity (entityID, escButtons, then one
	 * portID each) and finally a loglevel element whose level attribute holds the log level. An
	 * exception is printed and stops the loop, so displays already appended stay in the document.
	 */
	public void addXMLData(Display[] ctrlData){
		
		try {
			for(Display display : ctrlData){
				Node node = doc.getDocumentElement();
				Node newChild = doc.createElement(DISPLAY);
				Node hostname = doc.createElement(HOSTNAME);
				hostname.setTextContent(display.hostname);
				newChild.appendChild(hostname);
				Node split = doc.createElement(SPLIT);
				split.setTextContent(display.split);
				newChild.appendChild(split);
				for (int i = 0; i < display.getEntities().size(); i++) {
					Entity e = (Entity) display.getEntities().get(i);
					Node entity = doc.createElement(ENTITY);
					Node entityID = doc.createElement(ENTITYID);
					entityID.setTextContent(e.entityID);
					entity.appendChild(entityID);
					Node escButtons = doc.createElement(ESCBUTTONS);
					escButtons.setTextContent(e.escButtons);
					entity.appendChild(escButtons);
					
					for (int j = 0; j < e.getPortIDs().size(); j++) {
						String portID = e.getPortIDs().get(j).toString();
						Node portNode = doc.createElement(PORTID);
						portNode.setTextContent(portID);
						entity.appendChild(portNode);
					}
					newChild.appendChild(entity);
				}
				// The comment is a sibling placed just before the display element, not inside it.
				node.appendChild(doc.createComment(display.getEntityIds()));
				Element loglevel = doc.createElement(LOGLEVEL);
				loglevel.setAttribute("level",display.loglevel);
				newChild.appendChild(loglevel);
				node.appendChild(newChild);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Groups rows by display name in first-seen order, making one Entity per row that holds
	 * equipment, ports and buttons. A row whose orientation is "left|top" (any case) goes to the
	 * front of an existing group, but the first row of a group starts the list regardless. A
	 * display's split and log level come from the last row of its group.
	 */
	public Display[] mapCtrl2DisplayData(){
		
		ArrayList<Display> returnList = new ArrayList<Display>();
		LinkedHashMap<String, ArrayList<VamosCtrlData>> tmpMap = new LinkedHashMap<String, ArrayList<VamosCtrlData>>();
		
		for (VamosCtrlData display : m_ctrlData){
			if (tmpMap.containsKey(display.getDisplay())){
				ArrayList<VamosCtrlData> data = tmpMap.get(display.getDisplay());
				if (display.getOrientation().equalsIgnoreCase("left|top")){
					data.add(0, display);
				} else {
				data.add(display);	
				}
			} else {
				ArrayList<VamosCtrlData> newList = new ArrayList<VamosCtrlData>();
				newList.add(display);
				tmpMap.put(display.getDisplay(), newList);			
			}
		}
		Iterator<String> displays = tmpMap.keySet().iterator();
		while (displays.hasNext()) {
			String key = displays.next();
			ArrayList<VamosCtrlData> dataList = tmpMap.get(key);
			Display display = new Display();
			display.setHostname(key);
			for (VamosCtrlData vamosCtrlData : dataList) {
				Entity entity = new Entity();
				entity.setEntityID(vamosCtrlData.getEquipment());
				// Ports are split on commas with no trimming: "P1,P2" gives P1 and P2, while an
				// empty list gives one empty port ID.
				String[] portIDs = vamosCtrlData.getPortList().split(",");
				for (String port: portIDs){
					entity.addPortID(port);
				}
				entity.escButtons = vamosCtrlData.getButtons();
				display.addEntitiy(entity);
				display.setLoglevel(vamosCtrlData.getLogLevel());
				display.setSplit(vamosCtrlData.getLayout());
			}
			returnList.add(display);
		}
		return returnList.toArray(new Display[returnList.size()]);
	}
	
	
	/**
	 * Flattens displays back into rows, one per entity, copying the display's hostname, split and
	 * log level into each. The first entity of each display is tagged "left|top" and the rest
	 * "right|bottom", matching the ordering that mapCtrl2DisplayData applies.
	 */
	public ArrayList<VamosCtrlData> mapDisplay2CtrlData(ArrayList<Display> displays){
		
		ArrayList<VamosCtrlData> returnList = new ArrayList<VamosCtrlData>();
		
		for (Display display : displays){
			ArrayList<Entity> entities = display.getEntities();
			// count restarts for each display, so orientation depends only on position inside it.
			int count = 0;
			for (Entity entity : entities) {
				
				VamosCtrlData data = new VamosCtrlData();
				data.setDisplay(display.getHostname());
				data.setEquipment(entity.getEntityID());
				data.setPortList(entity.getPortIDsAsString());
				data.setLayout(display.getSplit());
				data.setButtons(entity.escButtons);
				data.setLogLevel(display.getLoglevel());
				
				if (count == 0) {
					data.setOrientation("left|top");
				} else {
					data.setOrientation("right|bottom");
				}
				returnList.add(data);
				count++;
			}
		}	
		return returnList;
	}

	/**
	 * Builds three rows over two displays, writes them, then parses and reads the file back
	 * without using the result. With the rows below, DDX1234 gets one entity, MES500, and DDX12345
	 * gets AWS001 then PSX100. Orientation "left" does not equal "left|top", so rows keep their
	 * list order.
	 */
	public static void main(String[] args) {
		
		ArrayList<VamosCtrlData> list = new ArrayList<VamosCtrlData>();
		VamosCtrlData data1 = new VamosCtrlData();
		
		data1.setDisplay("DDX1234");
		data1.setEquipment("MES500");
		data1.setPortList("P1,P2");
		data1.setLayout("horizontal");
		data1.setButtons("on");
		data1.setLogLevel("DEBUG");
		data1.setOrientation("left");
		
		list.add(data1);
		
		VamosCtrlData data2 = new VamosCtrlData();
		
		data2.setDisplay("DDX12345");
		data2.setEquipment("AWS001");
		data2.setPortList("P1,P2");
		data2.setLayout("horizontal");
		data2.setButtons("on");
		data2.setLogLevel("DEBUG");
		data2.setOrientation("left");
		
		list.add(data2);
		
		VamosCtrlData data3 = new VamosCtrlData();
		
		data3.setDisplay("DDX12345");
		data3.setEquipment("PSX100");
		data3.setPortList("P1,P2,P3");
		data3.setLayout("horizontal");
		data3.setButtons("on");
		data3.setLogLevel("DEBUG");
		data3.setOrientation("left");
		
		list.add(data3);
		
		// the file to write and read back: the first argument, by default one in the temporary folder
		VamosXMLParser xmlParser = new VamosXMLParser(list, args.length > 0 ? args[0]
				: new java.io.File(System.getProperty("java.io.tmpdir"), "vamos_edit.xml").getPath());
		xmlParser.saveXMLDocument();
		xmlParser.parseFile();
		xmlParser.readXMLData();
	}

}
