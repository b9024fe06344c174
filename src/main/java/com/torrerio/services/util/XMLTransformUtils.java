package com.torrerio.services.util;

import com.thoughtworks.xstream.XStream;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 将xml与其他对象相互转换的帮助类
 * 
 */
public final class XMLTransformUtils {

	private static final TransformerFactory transformerFactory = TransformerFactory.newInstance();

	/**
	 * 将数据契约实例对象转换为xml节点， 本方法只能将指定类型转换为xml节点，不能转换为xml文档
	 * 
	 * @param obj
	 *            待转换的对象
	 * @return 转换后的xml节点
	 */
	public static Node toNode(Object obj) {
		return toNode(obj, new String[] { }, new Class[] { });
	}

	/**
	 * 将数据契约实例对象转换为xml节点， 本方法只能将指定类型转换为xml节点，不能转换为xml文档
	 * 
	 * @param obj
	 *            待转换的对象
	 * @param nodeName
	 *            节点名称，包含多重节点时，无则按默认方式
	 * @param relType
	 *            关联类型
	 * @return 转换后的xml节点
	 */
	public static Node toNode(Object obj, String nodeName, Class<?> relType) {
		return toNode(obj, new String[] { nodeName }, new Class[] { relType });
	}

	/**
	 * 将数据契约实例对象转换为xml节点， 本方法只能将指定类型转换为xml节点，不能转换为xml文档
	 * 
	 * @param obj
	 *            待转换的对象
	 * @param nodeNames
	 *            节点名称，包含多重节点时，无则按默认方式
	 * @param relTypes
	 *            关联类型数
	 * @return 转换后的xml节点
	 */
	public static Node toNode(Object obj, String[] nodeNames, Class[] relTypes) {
		Node result;
		// 如果对象为空，直接返回空
		if (obj == null) {
			result = null;
		} else {
			// 建立XStream对象，名称与类型个数一致时注册别名
			XStream xstream = new XStream();
			if (nodeNames != null && relTypes != null && nodeNames.length == relTypes.length) {
				for (int i = 0; i < nodeNames.length; i++) {
					xstream.alias(nodeNames[i], relTypes[i]);
				}
			} 
			String xmlString = xstream.toXML(obj);

			Document document = XMLTool.newDocument(xmlString);
			if (document == null) {
				result = null;
			} else {
				result = document.getDocumentElement();
			}
		}

		return result;
	}

	/**
	 * 将xml节点转换为实体类
	 * 
	 * @param node
	 *            待转换的xml节点
	 * @return 描述同样信息的实体对象
	 */
	public static Object fromNode(Node node) {
		return fromNode(node, new String[] { }, new Class[] { });
	}

	/**
	 * 将xml节点转换为实体类
	 * 
	 * @param node
	 *            待转换的xml节点
	 * @param nodeName
	 *            当前实体类中指定节点的xml节点名称
	 * @param relType
	 *            当前实体类中指定节点的xml节点对应类型
	 * @return 描述同样信息的实体对象
	 */
	public static Object fromNode(Node node, String nodeName, Class<?> relType) {
		return fromNode(node, new String[] { nodeName }, new Class[] { relType });
	}

	/**
	 * 将xml节点转换为实体类
	 * 
	 * @param node
	 *            待转换的xml节点
	 * @param nodeNames
	 *            当前实体类中指定节点的xml节点名称
	 * @param relTypes
	 *            当前实体类中指定节点的xml节点对应类型
	 * @return 描述同样信息的实体对象
	 */
	public static Object fromNode(Node node, String[] nodeNames, Class[] relTypes) {
		Object obj = null;
		String xml = XMLTransformUtils.toString(node);//将Node转换为XML字符串

		// 建立XStream对象
		XStream xstream = new XStream();
		// 注册别名
		for (int i = 0; i < nodeNames.length; i++) {
			xstream.alias(nodeNames[i], relTypes[i]);
		}
		// 别名所指的类型允许读回
		xstream.allowTypes(relTypes);
		obj = xstream.fromXML(xml);// 将XML字符串转为对应的实体类

		return obj;
	}

	/**
	 * 将node转换为String
	 * 
	 * @param node
	 *            待转换的节点
	 * @return 转换后的字符串
	 */
	public static String toString(Node node) {
		// 构造内存流对象
		StringWriter writer = new StringWriter();
		String strResult = "";

		try {
			// 建立转换器
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(node), new StreamResult(writer));

		} catch (TransformerConfigurationException e) {
			throw new IllegalStateException(e);
		} catch (TransformerException e) {
			throw new IllegalStateException(e);
		} catch (TransformerFactoryConfigurationError e) {
			throw e;
		}

		strResult = writer.toString();
		return strResult;
	}
}
