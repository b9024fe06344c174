package com.torrerio.services.rest.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.thoughtworks.xstream.XStream;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.util.XMLTool;
import java.io.File;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XmlConverterTest {

    @Test
    public void aSharedObjectIsWrittenInFullAtEachPlace() {
        Point2D shared = new Point2D(1, 2);
        List<Point2D> points = new ArrayList<Point2D>(Arrays.asList(shared, shared));
        XStream xStream = new XStream();
        xStream.alias("point", Point2D.class);

        Document doc = new XmlConverter(xStream).toFormatedObject(points);
        Node[] nodes = XMLTool.getChildNodes(doc.getDocumentElement(), "point");
        assertEquals(2, nodes.length);
        assertEquals("", XMLTool.getAttribute(nodes[1], "reference"));
        assertEquals("2.0", XMLTool.getNodeText(XMLTool.getChildNode(nodes[1], "y")));
        assertNull(new XmlConverter(xStream).toFormatedObject(null));
    }

    @Test
    public void anObjectGoesThroughAJavaStreamAndBack() {
        JavaStreamConverter converter = new JavaStreamConverter();
        Point2D back = converter.toObject(converter.toStream(new Point2D(5, 6)), Point2D.class);
        assertEquals(new Point2D(5, 6), back);
    }

    @Test
    public void aJavaStreamReadsTheLibrarysTypesInJdkCollectionsAndNothingElse() {
        JavaStreamConverter converter = new JavaStreamConverter();
        List<Point2D> points = new ArrayList<Point2D>(Arrays.asList(new Point2D(1, 2)));
        assertEquals(points, converter.toObject(converter.toStream(points), List.class));
        assertNull(converter.toObject(converter.toStream(new File("town.map")), Object.class));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnserializableObjectIsRefused() {
        new JavaStreamConverter().toStream(new Object());
    }

    @Test
    public void aByteArrayGoesThroughAJavaStreamAndBack() {
        JavaStreamConverter converter = new JavaStreamConverter();
        assertArrayEquals(new byte[] { 1, 2 }, converter.toObject(converter.toStream(new byte[] { 1, 2 }), byte[].class));
    }
}
