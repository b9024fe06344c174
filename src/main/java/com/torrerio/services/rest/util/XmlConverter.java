/*
 * Turns an object into a DOM Document by serializing it with the supplied XStream, parsing that
 * XML, and then replacing each element whose reference attribute resolves with a deep copy of the
 * element it points to. The result repeats shared objects in full instead of pointing at them.
 * resolveReferences walks the tree, while resolveReferencePath, resolvePath, findIndexedChild and
 * findChildByName turn a reference path into a node.
 */
package com.torrerio.services.rest.util;

import ch.qos.cal10n.IMessageConveyor;
import ch.qos.cal10n.MessageConveyor;

import com.torrerio.services.util.XMLTool;
import com.thoughtworks.xstream.XStream;

import java.io.StringReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.cal10n.LocLogger;
import org.slf4j.cal10n.LocLoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlConverter {

	private static IMessageConveyor messageConveyor = new MessageConveyor(
			Locale.getDefault());
	private static LocLoggerFactory locLoggerFactory = new LocLoggerFactory(
			messageConveyor);
	private static LocLogger logger = locLoggerFactory
			.getLocLogger(XmlConverter.class);

	private XStream xStream;

	public XmlConverter(XStream xStream) {
		this.xStream = xStream;
	}

	/**
	 * A null object, or XML that fails to parse, gives a null Document; resolveReferences accepts
	 * null, so null is returned.
	 */
	public Document toFormatedObject(Object object) {
		Document document = toDocument(object);
		resolveReferences(document);
		return document;
	}

	private Document toDocument(Object object) {
		Document document = null;
		if (object != null) {
			String xml = xStream.toXML(object);
			document = parseDocument(xml);
		}
		return document;
	}

	private Document parseDocument(String xml) {
		Document document = null;
		if (xml != null) {
			try {
				// Any failure here, including a parser that rejects the feature set below, is
				// logged and gives null rather than an exception.
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				// No DTDs, so no external entities get resolved
				factory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
				StringReader stringReader = new StringReader(xml);
				InputSource inputSource = new InputSource(stringReader);
				DocumentBuilder documentBuilder = factory.newDocumentBuilder();
				document = documentBuilder.parse(inputSource);
			} catch (Exception e) {
				logger.warn(e.getMessage(), e.getCause());
			}
		}
		return document;
	}

	private void resolveReferences(Node node) {

		if (node != null) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				String referencePath = element.getAttribute("reference");

				if (referencePath != null && !referencePath.equals("")) {
					Node referencedNode = resolveReferencePath(referencePath,
							element);

					// A reference that finds no node leaves the element in place and its children
					// unvisited.
					if (referencedNode != null) {
						Node parentNode = element.getParentNode();
						Node fakeNode = referencedNode.cloneNode(true);
						// Swapping one child for one clone keeps the parent's live child list the
						// same length, so the loop one level up keeps its place. Traversal is
						// depth-first in document order, so a target that comes earlier has
						// already been resolved when it is cloned.
						parentNode.replaceChild(fakeNode, element);

						// The clone's children are resolved in its new position, because relative
						// paths inside it are measured from there.
						NodeList children = fakeNode.getChildNodes();
						if (children != null && children.getLength() > 0) {
							for (int i = 0; i < children.getLength(); i++) {
								Node childNode = children.item(i);
								if (childNode != null
										&& childNode.getNodeType() == Node.ELEMENT_NODE) {
									resolveReferences(childNode);
								}
							}
						}
					}
				} else {
					NodeList children = element.getChildNodes();
					if (children != null && children.getLength() > 0) {
						for (int i = 0; i < children.getLength(); i++) {
							Node childNode = children.item(i);
							if (childNode != null
									&& childNode.getNodeType() == Node.ELEMENT_NODE) {
								resolveReferences(childNode);
							}
						}
					}
				}
			} else if (node.getNodeType() == Node.DOCUMENT_NODE) {
				Document document = (Document) node;
				Element element = document.getDocumentElement();
				resolveReferences(element);
			}
		}
	}

	/**
	 * Each leading "../" moves one level up from the referencing element, and with none the path
	 * is looked up among the element's siblings. For example, "../../entry[2]" on an element under
	 * a/b climbs to b, then to a, then takes the second entry child of a.
	 */
	private Node resolveReferencePath(String referencePath, Node node) {
		Node result = null;
		if (referencePath != null) {
			String processedPath = referencePath.trim();
			if (processedPath.startsWith("../")) {
				while (processedPath.indexOf("../") != -1) {
					int index = processedPath.indexOf("../");
					Node parentNode = node.getParentNode();
					node = parentNode;
					processedPath = processedPath.substring(index + 3);
				}
				result = resolvePath(processedPath, node);
			} else {
				result = resolvePath(processedPath, node.getParentNode());
			}
		}
		return result;
	}

	private Node resolvePath(String path, Node node) {
		Node result = null;
		// A single step is either "name[n]" for the n-th child of that name, or a plain name for
		// the first match.
		if (path.indexOf('/') == -1) {
			int index = parseIndex(path);
			if (index != -1) {
				String nodeName = path.substring(0, path.lastIndexOf('['));
				result = findIndexedChild(node, index, nodeName);
			} else {
				result = findChildByName(node, path);
			}
		} else {
			// Every step but the last may carry an index; the last is looked up by name through
			// XMLTool.getChildNode.
			while (path.indexOf('/') != -1) {
				int index = path.indexOf('/');
				String nodePath = path.substring(0, index);
				int index2 = parseIndex(nodePath);

				if (index2 == -1) {
					node = XMLTool.getChildNode(node, nodePath);
				} else {
					node = findIndexedChild(node, index2,
							nodePath.substring(0, nodePath.lastIndexOf('[')));
				}
				path = path.substring(index + 1);
			}
			result = XMLTool.getChildNode(node, path);
		}
		return result;
	}

	/**
	 * Counting starts at 1, so index 1 is the first match and 0 never matches; the full node name
	 * is compared, ignoring case.
	 */
	private Node findIndexedChild(Node node, int index, String childNodeName) {
		Node result = null;
		if (node != null && node.hasChildNodes()) {
			int count = 0;
			NodeList childNodes = node.getChildNodes();
			int childNodesCount = childNodes.getLength();
			for (int i = 0; i < childNodesCount; i++) {
				Node child = childNodes.item(i);
				if (child.getNodeName().equalsIgnoreCase(childNodeName)) {
					count++;
					if (count == index) {
						result = child;
						break;
					}
				}
			}
		}
		return result;
	}

	private int parseIndex(String path) {
		int result = -1;
		// Only a trailing bracket counts: "item[3]" gives 3 and "item" gives -1, while "item[]"
		// captures an empty string, whose failed parse is logged and also gives -1.
		Pattern pattern = Pattern.compile("^.*\\[(\\d*+)\\]$");
		Matcher matcher = pattern.matcher(path);
		if (matcher.matches()) {
			String matchResult = matcher.group(1);
			try {
				result = Integer.parseInt(matchResult);
			} catch (NumberFormatException numberFormatException) {
				logger.warn(numberFormatException.getMessage(),
						numberFormatException.getCause());
			}
		}
		return result;
	}

	private Node findChildByName(Node node, String nodeName) {
		Node result = null;
		if (node != null && node.hasChildNodes()) {
			NodeList childNodes = node.getChildNodes();
			int childNodesCount = childNodes.getLength();
			for (int i = 0; i < childNodesCount; i++) {
				Node child = childNodes.item(i);
				if (matchesNodeName(child, nodeName)) {
					result = child;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Nodes built without namespace support have no local name, so only the full name is compared;
	 * otherwise either name may match, ignoring case.
	 */
	private static boolean matchesNodeName(Node node, String nodeName) {
		boolean result = false;
		String localName = node.getLocalName();
		String fullName = node.getNodeName();
		if (localName == null) {
			result = fullName.equalsIgnoreCase(nodeName);
		} else {
			result = localName.equalsIgnoreCase(nodeName)
					|| fullName.equalsIgnoreCase(nodeName);
		}
		return result;
	}

}
