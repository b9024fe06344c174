package com.torrerio.services.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torrerio.services.components.commontypes.Point2D;

import java.io.File;
import java.io.StringWriter;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XMLToolTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aDocumentIsReadBuiltSavedAndReadBack() throws Exception {
        Document doc = XMLTool.newDocument("<map name=\"world\"><layer id=\"1\">roads</layer>"
                + "<layer id=\"2\"><![CDATA[rivers]]></layer></map>");
        Node map = doc.getDocumentElement();
        assertEquals("world", XMLTool.getAttribute(map, "name"));
        assertEquals("none", XMLTool.getAttribute(map, "style", "none"));
        Node[] layers = XMLTool.getChildNodes(map, "LAYER");
        assertEquals(2, layers.length);
        assertEquals("rivers", XMLTool.getNodeText(XMLTool.getChildNode(map, "layer", "id", "2")));
        assertEquals("<layer id=\"1\">roads</layer>", XMLTool.toXML(layers[0]));
        Node odd = XMLTool.newDocument("<layer title=\"a&quot;b\">roads &amp; rivers &lt;2&gt;</layer>").getDocumentElement();
        Node oddBack = XMLTool.newDocument(XMLTool.toXML(odd)).getDocumentElement();
        assertEquals("a\"b", XMLTool.getAttribute(oddBack, "title"));
        assertEquals("roads & rivers <2>", XMLTool.getNodeText(oddBack));

        Node color = XMLTool.createNodes(doc, "map", "style", "color");
        color.appendChild(doc.createTextNode("red"));
        assertEquals(color, XMLTool.getNode(doc, "map", "style", "color"));

        File saved = tmp.newFile("map.xml");
        assertTrue(XMLTool.save(doc, saved));
        Document back = XMLTool.parse(saved.getPath());
        assertEquals("red", XMLTool.getNodeText(XMLTool.getNode(back, "map", "style", "color")));
        assertEquals("roads", XMLTool.getNodeText(FileUtils.readFileToString(saved, "UTF-8"), "layer"));

        File pretty = tmp.newFile("pretty.xml");
        XMLTool.saveWithPrettyPrint(doc, pretty);
        assertTrue(FileUtils.readFileToString(pretty, "UTF-8").contains("\n  <layer id=\"1\">roads</layer>"));
        assertEquals(2, XMLTool.getChildNodes(XMLTool.parse(pretty).getDocumentElement(), "layer").length);
    }

    @Test
    public void aChildWithoutTheAttributeIsPassedAndCdataIsWritten() {
        Document doc = XMLTool.newDocument("<map><layer>roads</layer><layer id=\"2\"><![CDATA[a<b]]></layer></map>");
        Node layer = XMLTool.getChildNode(doc.getDocumentElement(), "layer", "id", "2");
        assertEquals("<layer id=\"2\">a&lt;b</layer>", XMLTool.toXML(layer));
    }

    @Test
    public void objectsGoToNodesAndBack() {
        Node node = XMLTransformUtils.toNode(new Point2D(3, 4), "point", Point2D.class);
        assertEquals("point", node.getNodeName());
        assertEquals("3.0", XMLTool.getNodeText(XMLTool.getChildNode(node, "x")));
        assertEquals(new Point2D(3, 4), XMLTransformUtils.fromNode(node, "point", Point2D.class));
    }

    @Test
    public void aRecordWritesEscapedXml() {
        StringWriter out = new StringWriter();
        XMLRecord record = new XMLRecord();
        record.setWriter(out);
        record.startDocument("UTF-8", "1.0");
        record.openStartElement("map", null);
        record.attribute("name", "a\"b");
        record.openStartElement("layer", null);
        record.characters("x < y & z");
        record.endElement("layer");
        record.element("empty");
        record.cdata("<raw>");
        record.endElement("map");
        String xml = out.toString();
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><map name=\"a&quot;b\"><layer>x &lt; y &amp; z</layer>"
                + "<empty/><![CDATA[<raw>]]></map>", xml);
        assertNotNull(XMLTool.newDocument(xml));
    }
}
