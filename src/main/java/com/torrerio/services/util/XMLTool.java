/*
 * Static helpers build W3C DOM documents from files, streams and strings, find children,
 * attributes and text by name, build nested element paths, and write documents back out as strings
 * or UTF-8 files. Each parser factory has external entities and external DTD loading switched off
 * before use. The parse variants return null rather than throwing when the input is null or not
 * well-formed. The name-only lookups share one case-insensitive matcher, so getChildNode,
 * getChildNodes, getNode and createNodes agree on which child counts as a match. Writing to files
 * goes through XMLTransformUtils.toString.
 */
package com.torrerio.services.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.FileWriterWithEncoding;
import org.apache.commons.lang3.StringEscapeUtils;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML操作的帮助类
 * 
 */
public final class XMLTool {

	/** XML默认的编码 */
	private final static String encodingName = "UTF-8";
	/**
	 * Shared factory that is not namespace-aware, used by parse(InputStream) and
	 * getNodeText(String, String); the static block below configures it.
	 */
	private static DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
	private static ResourceManager resourceManager = new ResourceManager("com.torrerio.services.commons");

	static {
		// Runs at class load, after both fields are set, so the shared factory is configured
		// before any public method can take a builder from it.
		disableExternalEntities(documentBuilderFactory);
	}

	private XMLTool() {
		// 工具类禁止实例化
	}

	/**
	 * 禁止解析外部实体
	 * 
	 * @param factory
	 *            待设置的工厂
	 */
	private static void disableExternalEntities(DocumentBuilderFactory factory) {
		// All three features are set inside one try: if the parser rejects one, the ones after it
		// are not attempted and keep their defaults.
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			// 解析器不支持这些特性时保持默认设置
		}
	}

	/**
	 * 读取XML文件，构造Document对象并返回
	 * 
	 * @param xmlURI
	 *            XML文件的路径
	 * @return Document对象。若读取失败,则返回null
	 */
	public static Document parse(String xmlURI) {
		// The string is a file-system path, not XML text; a path that does not exist yields null.
		return parse(new File(xmlURI));
	}

	/**
	 * 解析XML文档
	 * 
	 * @param xmlFile
	 *            保存XML文档的文件
	 * @return Document对象。若解析失败,则返回null
	 */
	public static Document parse(File xmlFile) {
		Document document = null;
		// A null or nonexistent file returns null without throwing.
		if (xmlFile != null && xmlFile.exists()) {
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(xmlFile);
				document = parse(fileInputStream);
			} catch (FileNotFoundException e) {
				// Reached when the path exists but cannot be opened for reading, for example when
				// it is a directory; unlike parse failures, this case throws.
				throw new IllegalArgumentException(resourceManager.getMessage(
						"XMLTool.parse.FileNotFoundException", xmlFile.getAbsolutePath()), e);
			} finally {
				IOUtils.closeQuietly(fileInputStream);
			}
		}
		return document;
	}

	/**
	 * 解析XML文档
	 * 
	 * @param stream
	 *            输入流
	 * @return Document对象。若解析失败,则返回null
	 */
	public static Document parse(InputStream stream) {
		Document document = null;

		if (stream != null) {
			try {
				// A new builder is taken on every call, because one DocumentBuilder must not be
				// used by two threads at once while the factory is shared.
				DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();
				// Any failure, whether I/O or malformed XML, leaves document null, so a null
				// result does not say which went wrong.
				document = db.parse(stream);
			} catch (IOException e) {
				// do nothing
			} catch (SAXException e) {
				// do nothing
			} catch (Exception e) {
				// do nothing
			} finally {
				// The caller's stream is closed here, so it cannot be read again afterwards.
				IOUtils.closeQuietly(stream);
			}
		}

		return document;
	}

	/**
	 * 将XML格式的文本解析成XML文档
	 * 
	 * @param xmlString
	 *            XML格式的文本
	 * @param enableNameSpace
	 *            是否考虑命名空间
	 * @return Document对象。若解析失败,则返回null
	 */
	public static Document parse(String xmlString, boolean enableNameSpace) {
		Document document = null;

		if (xmlString != null) {
			try {
				// A fresh factory is built because namespace awareness is chosen per call here,
				// while the shared factory stays non-namespace-aware.
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				dbFactory.setNamespaceAware(enableNameSpace);
				disableExternalEntities(dbFactory);
				DocumentBuilder db = dbFactory.newDocumentBuilder();

				// The string is read as XML text: parse("<a><b/></a>", true) returns a document
				// whose root is a, and text that is not well-formed returns null.
				document = db.parse(new InputSource(new StringReader(xmlString)));
			} catch (SAXException e) {
				// do nothing
			} catch (IOException e) {
				// do nothing
			} catch (ParserConfigurationException e) {
				// do nothing
			}
		}

		return document;
	}

	/**
	 * 将XML格式的文本解析成Document对象，不考虑命名空间
	 * 
	 * @param rootNodeName
	 *            XML格式的文本
	 * @return Document对象。若解析失败,则返回null
	 */
	public static Document newDocument(String rootNodeName) {
		// The argument is full XML text, not a bare name: newDocument("<root/>") gives a document
		// with an empty root, while newDocument("root") fails to parse and returns null.
		return parse(rootNodeName, false);
	}

	/**
	 * 获取子节点
	 * 
	 * @param node
	 *            节点
	 * @param nodeName
	 *            名称
	 * @return 子节点，不存在时返回null;
	 */
	public static Node getChildNode(Node node, String nodeName) {
		Node childNode = null;
		if ((node != null) && node.hasChildNodes()) {
			NodeList nodeList = node.getChildNodes();
			int iNodeCount = nodeList.getLength();
			for (int i = 0; i < iNodeCount; i++) {
				Node childN = nodeList.item(i);
				// Only direct children are searched, and the first match in document order wins.
				if (matchesNodeName(childN, nodeName)) {
					childNode = childN;
					break;
				}
			}
		}
		return childNode;
	}

	/**
	 * Unlike the name-only lookup, this compares only getNodeName, case-insensitively, so a
	 * prefixed child x:item is not found by item. The attribute value must match exactly, a child
	 * without the attribute never matches, and attributeValue must be non-null because equals is
	 * called on it.
	 */
	public static Node getChildNode(Node node, String nodeName, String attributeName, String attributeValue) {
		Node childNode = null;
		if ((node != null) && node.hasChildNodes()) {
			NodeList nodeList = node.getChildNodes();
			int iNodeCount = nodeList.getLength();
			for (int i = 0; i < iNodeCount; i++) {
				Node childN = nodeList.item(i);
				if (childN.getNodeName().equalsIgnoreCase(nodeName)) {
					Node attrNode = childN.getAttributes().getNamedItem(attributeName);
					String nodeValue = attrNode == null ? null : attrNode.getNodeValue();
					if (attributeValue.equals(nodeValue)) {
						childNode = childN;
						break;
					}
				}
			}
		}
		return childNode;
	}
	
	/**
	 * 获取子节点群
	 * 
	 * @param node
	 *            节点
	 * @param nodeName
	 *            名称
	 * @return 子节点数组，不存在时返回空数组
	 */
	public static Node[] getChildNodes(Node node, String nodeName) {
		ArrayList<Node> al = new ArrayList<Node>();
		if ((node != null) && node.hasChildNodes()) {
			NodeList nodeList = node.getChildNodes();
			int iNodeCount = nodeList.getLength();
			for (int i = 0; i < iNodeCount; i++) {
				Node childNode = nodeList.item(i);
				if (matchesNodeName(childNode, nodeName)) {
					al.add(childNode);
				}
			}
		}
		// Always returns an array, empty when node is null, has no children or nothing matches.
		return al.toArray(new Node[al.size()]);
	}

	/**
	 * Nodes from a namespace-aware parse have a local name, so x:item matches both item and
	 * x:item. Nodes from the default parse or from createElement have no local name and match only
	 * on the full name. Both tests ignore case.
	 */
	private static boolean matchesNodeName(Node node, String nodeName) {
		String localNodeName = node.getLocalName();
		String qualifiedNodeName = node.getNodeName();
		if (localNodeName == null) {
			return qualifiedNodeName.equalsIgnoreCase(nodeName);
		} else {
			return localNodeName.equalsIgnoreCase(nodeName) || qualifiedNodeName.equalsIgnoreCase(nodeName);
		}
	}

	/**
	 * 根据属性名获取属性值
	 * 
	 * @param node
	 *            节点
	 * @param attributeName
	 *            属性名
	 * @return 对应属性名的属性取值。若该属性未设定值,或节点node不含该属性，则返回""；
	 */
	public static String getAttribute(Node node, String attributeName) {
		return getAttribute(node, attributeName, "");
	}

	/**
	 * 根据属性名获取属性值
	 * 
	 * @param node
	 *            节点
	 * @param attributeName
	 *            属性名
	 * @param defaultValue
	 *            若属性值为null，则用该参数的值替代。
	 * @return 对应属性名的属性取值。若该属性未设定值,或节点node不含该属性，则返回defaultValue；
	 */
	public static String getAttribute(Node node, String attributeName, String defaultValue) {
		// A null node throws IllegalArgumentException with a localized message instead of
		// returning the default.
		if (node == null) {
			throw new IllegalArgumentException(ResourceManager.getCommontypesResource()
					.getMessage("CommonUtil.checkArgument.null", "node"));
		}
		String attributeValue = null;
		NamedNodeMap namedNodeMap = node.getAttributes();
		// Non-element nodes such as text have no attribute map and fall through to the default.
		if (namedNodeMap != null) {
			Node node1 = namedNodeMap.getNamedItem(attributeName);
			if (node1 != null) {
				attributeValue = node1.getNodeValue();
			}
		}
		// An empty attribute counts as missing: for <a x=""/>, getAttribute(a, "x", "d") returns
		// "d".
		if ((attributeValue == null) || (attributeValue.length() == 0)) {
			attributeValue = defaultValue;
		}
		return attributeValue;
	}

	/**
	 * 获取节点内容
	 * 
	 * @param node
	 *            节点
	 * @return 节点内容。没有则返回null
	 */
	public static String getNodeText(Node node) {
		String nodeText = null;

		if (node == null) {
			throw new IllegalArgumentException(ResourceManager.getCommontypesResource()
					.getMessage("CommonUtil.checkArgument.null", "node"));
		}

		if (node.hasChildNodes()) {
			NodeList nl = node.getChildNodes();
			int il = nl.getLength();
			for (int i = 0; i < il; i++) {
				Node node1 = nl.item(i);
				short name = node1.getNodeType();
				// Only the first text or CDATA child is returned, not their concatenation. For
				// <a>foo<b/>bar</a> this gives "foo". For a line break followed by CDATA it gives
				// the line break, because that whitespace text node comes first.
				if ((name == Node.TEXT_NODE) || (name == Node.CDATA_SECTION_NODE)) {
					nodeText = node1.getNodeValue();
					break;
				}
			}
		}

		return nodeText;
	}

	/**
	 * 创建一系列节点，已存在的不再创建, 如：节点 A 的 B 的 C 的 D，当A、B、C存在时，不再创建这些节点
	 * 
	 * @param parentNode
	 *            父节点
	 * @param nodeNames
	 *            节点名称数组
	 * @return 子节点
	 */
	public static Node createNodes(Node parentNode, String... nodeNames) {
		Node _parentNode = parentNode;
		// document
		Document document = parentNode instanceof Document ? (Document) parentNode : parentNode.getOwnerDocument();
		for (int i = 0; i < nodeNames.length; i++) {
			// Each level reuses the first child with a matching name and creates one only when
			// none exists. With root holding A but no B, createNodes(root, "A", "B") reuses A,
			// appends a new B and returns B. With no names, parentNode is returned.
			Node ns = getChildNode(_parentNode, nodeNames[i]);
			if (ns == null) {
				ns = document.createElement(nodeNames[i]);
				_parentNode.appendChild(ns);
			}
			_parentNode = ns;
		}
		return _parentNode;
	}

	/**
	 * 获取一系列名称的子节点(如果），无返回null
	 * 
	 * @param parentNode
	 *            父节点
	 * @param nodeNames
	 *            节点名称数组
	 * @return 子节点
	 */
	public static Node getNode(Node parentNode, String... nodeNames) {
		Node _parentNode = parentNode;
		for (int i = 0; i < nodeNames.length; i++) {
			Node ns = getChildNode(_parentNode, nodeNames[i]);
			// A missing step ends the walk with null; a null start also yields null.
			if (ns == null) {
				_parentNode = null;
				break;
			}
			_parentNode = ns;
		}
		return _parentNode;
	}

	/**
	 * 相较于getNodeText(Node node)
	 * 该方法易于使用，但效率较低，需要使用时，建议使用getNodeText(Node node)
	 * 
	 * @param rootNodeName
	 *            XML格式的文本
	 * @param nodeName
	 *            根节点下子节点的名称
	 * @return 节点内容，不存在时返回null
	 */
	public static String getNodeText(String rootNodeName, String nodeName) {
		String value = null;
		if (rootNodeName != null) {
			DocumentBuilder db;
			try {
				// Uses the shared factory, so the text is parsed again on every call. Only the
				// root's direct children are searched, and parse failures return null just as a
				// missing child does.
				db = documentBuilderFactory.newDocumentBuilder();
				StringReader sr = new StringReader(rootNodeName);
				Document docNew = db.parse(new InputSource(sr));
				Element rootElement = docNew.getDocumentElement();
				Node node = getChildNode(rootElement, nodeName);
				if (node != null) {
					value = getNodeText(node);
				}
			} catch (SAXException ex) {
				// do nothing

			} catch (ParserConfigurationException e) {
				// do nothing
			} catch (IOException e) {
				// do nothing
			}
		}
		return value;
	}

	/**
	 * 将XML节点输出为xml字符串
	 * 
	 * @param node
	 *            待转换的XML节点
	 * @return xml字符串
	 * */
	public static String toXML(Node node) {
		String result = "";
		// Builds markup by hand, recursively. Only elements, text, CDATA and documents produce
		// output; comments and processing instructions become empty strings.
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			StringBuilder sb = new StringBuilder();
			Element element = (Element) node;
			String tagName = element.getTagName();
			sb.append("<");
			sb.append(tagName);
			NamedNodeMap attrs = element.getAttributes();
			if (attrs != null && attrs.getLength() > 0) {
				for (int k = 0; k < attrs.getLength(); k++) {
					Attr attr = (Attr) attrs.item(k);
					sb.append(" ");
					sb.append(attr.getName() + "=" + "\"");
					sb.append(StringEscapeUtils.escapeXml10(attr.getValue()) + "\"");
				}
			}
			// Every element gets an explicit closing tag, so an empty br is written as <br></br>.
			sb.append(">");
			if (element.hasChildNodes()) {
				NodeList nodeList = element.getChildNodes();
				for (int k = 0; k < nodeList.getLength(); k++) {
					sb.append(toXML(nodeList.item(k)));
				}
			}

			sb.append("</").append(tagName).append(">");
			result = sb.toString();
		} else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
			// CDATA is escaped and written as plain text, so a CDATA section holding a<b becomes
			// a&lt;b.
			result = result + StringEscapeUtils.escapeXml10(node.getTextContent());
		} else if (node.getNodeType() == Node.DOCUMENT_NODE && node instanceof Document) {
			Document doc = (Document) node;
			// A Document yields only its root element's markup, with no XML declaration.
			result = toXML(doc.getDocumentElement());
		}

		return result;
	}

	/**
	 * 将xml文档保存到本地(utf-8 without bom)
	 * 
	 * @param xml
	 *            待被保存是xml文档
	 * @param file
	 *            输出文件
	 * @return 是否操作成功
	 * */
	public static boolean save(Document xml, File file) {
		boolean result = false;
		// XMLTransformUtils.toString throws IllegalStateException on transform errors, which is
		// not caught here; only file errors make this return false.
		String xmlStr = XMLTransformUtils.toString(xml);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Written as UTF-8 bytes, with no byte-order mark.
			IOUtils.write(xmlStr, out, encodingName);
			result = true;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			IOUtils.closeQuietly(out);
		}
		return result;
	}

	/**
	 * 将xml文档保存到本地(utf-8 without bom)，输出格式pretty print
	 * 
	 * @param xml
	 *            待被保存是xml文档
	 * @param file
	 *            输出文件
	 * @return 是否操作成功
	 * */
	public static boolean saveWithPrettyPrint(Document xml, File file) throws IOException, DocumentException {
		// The DOM becomes a string and is reparsed with dom4j, because XMLWriter formats dom4j
		// documents. Errors propagate, so true means every step succeeded.
		String xmlStr = XMLTransformUtils.toString(xml);
		FileWriterWithEncoding outputFor = null;
		XMLWriter xmlWriter = null;
		try {
			outputFor = new FileWriterWithEncoding(file, encodingName);
			OutputFormat of = OutputFormat.createPrettyPrint();
			of.setEncoding(encodingName);
			xmlWriter = new XMLWriter(outputFor, of);
			xmlWriter.write(DocumentHelper.parseText(xmlStr));
		} finally {
			if (xmlWriter != null) {
				xmlWriter.close();
			}
			if (outputFor != null) {
				outputFor.close();
			}
		}
		return true;
	}
}
