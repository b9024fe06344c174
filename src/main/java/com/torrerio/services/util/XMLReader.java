/*
 * Fetches XML over HTTP, optionally with username/password credentials, parses it into a DOM, and
 * keeps parsed documents in a bounded static queue keyed by URL, so later requests for the same
 * URL, compared ignoring case, reuse them. getDocumentByPraseUrl holds the class lock for the
 * whole lookup, download and parse, so callers of it run one at a time. The other static helpers
 * read node text and attributes through XMLTool and XPath; a deprecated raw byte download neither
 * reads nor fills the cache.
 */
package com.torrerio.services.util;

import ch.qos.cal10n.IMessageConveyor;
import ch.qos.cal10n.MessageConveyor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.slf4j.cal10n.LocLogger;
import org.slf4j.cal10n.LocLoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 获取XML的值
 */
public final class XMLReader {
    private static final int CACHE_SIZE = 100;
    private static IMessageConveyor messageConveyor = new MessageConveyor(Locale.getDefault());
    private static LocLoggerFactory loggerFactory = new LocLoggerFactory(messageConveyor);
    static LocLogger logger = loggerFactory.getLocLogger(XMLReader.class);
    /**
     * Shared by every caller, and read and written only by getDocumentByPraseUrl while it holds
     * the class lock.
     */
    private static Queue<FeatureTypeCache> documentCache = new ArrayBlockingQueue<FeatureTypeCache>(CACHE_SIZE);

    /**
     * One cache entry: the URL string as passed in, paired with its parsed document.
     */
    private static class FeatureTypeCache {
        public String url;
        public Document document;

        public FeatureTypeCache(String url, Document document) {
            this.url = url;
            this.document = document;
        }
    }

    private XMLReader() {
    }

    /**
     * 根据化url解析URL对应的XML代码
     */
    public static Document getDocumentByPraseUrl(String urlPath, String username, String password) throws HttpException, IOException {
        // The whole method runs under the class monitor, so the cache check, download and insert
        // happen as one step. A caller asking for a URL another thread is already fetching waits
        // and can then find that document in the cache, but downloads of different URLs also wait
        // on each other, for up to the 60-second timeouts.
        synchronized (XMLReader.class) {
            Document dom = findCachedDocument(urlPath);
            if (null == dom) {
                BasicHttpParams params = new BasicHttpParams();
                HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
                HttpProtocolParams.setContentCharset(params, "UTF-8");
                HttpProtocolParams.setUseExpectContinue(params, true);
                HttpConnectionParams.setTcpNoDelay(params, true);
                HttpConnectionParams.setSocketBufferSize(params, 32 * 1024);
                HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
                HttpConnectionParams.setSoTimeout(params, 60 * 1000);
                // A fresh client is built on each cache miss, and the outer finally shuts it down
                // whether the request succeeds, fails or throws.
                DefaultHttpClient httpClient = new DefaultHttpClient(params);
                try {
                applyCredentials(httpClient, urlPath, username, password);
                HttpGet httpget = new HttpGet(urlPath);
                HttpResponse response = httpClient.execute(httpget);
                // Only a 200 response is parsed; any other status aborts the request, nothing is
                // cached, and the method returns null.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    InputStream inputStream = null;
                    try {
                        HttpEntity entity = response.getEntity();
                        inputStream = entity.getContent();
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = factory.newDocumentBuilder();
                        // Every external entity, such as a referenced DTD, resolves to empty
                        // input, so the parser reads nothing instead of fetching it.
                        builder.setEntityResolver(new NoOpEntityResovler());
                        dom = builder.parse(inputStream);
                    } catch (SAXException e) {
                        logger.info(e.getMessage(), e.getCause());
                    } catch (IOException e) {
                        logger.info(e.getMessage(), e.getCause());
                    } catch (ParserConfigurationException e) {
                        logger.info(e.getMessage(), e.getCause());
                    } finally {
                        // Only a successfully parsed document is cached, so a URL that failed is
                        // fetched again on the next call.
                        if (null != dom) {
                            cacheDocument(urlPath.toString(), dom);
                        }
                        IOUtils.closeQuietly(inputStream);
                    }
                } else {
                    httpget.abort();
                }
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            }
            return dom;
        }
    }

    /**
     * Scans entries in insertion order and compares URLs ignoring case, so addresses that differ
     * only in letter case share one entry; returns null on a miss.
     */
    private static Document findCachedDocument(String url) {
        for (XMLReader.FeatureTypeCache cache : documentCache) {
            if (cache.url.equalsIgnoreCase(url)) {
                return cache.document;
            }
        }
        return null;
    }

    private static void cacheDocument(String url, Document document) {
        while (documentCache.size() > CACHE_SIZE) {
            documentCache.peek();
        }
        // The queue was created with capacity CACHE_SIZE, and offer returns false without
        // inserting once it is full, so documents beyond the hundredth are returned but not
        // cached.
        documentCache.offer(new FeatureTypeCache(url, document));
    }

    /**
     * Registers the username and password for the URL's host and port, with any realm. A URL that
     * does not parse as a URI, or a null or empty username, adds no credentials, and the request
     * goes out without them. A URL with no explicit port gives -1, which AuthScope treats as any
     * port.
     */
    private static void applyCredentials(DefaultHttpClient httpClient, String url, String username, String password) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            return;
        }
        String host = uri.getHost();
        int port = uri.getPort();
        if (username != null && username.length() > 0) {
            // 服务URL和AuthScope的host和port保持一致
            httpClient.getCredentialsProvider().setCredentials(new AuthScope(host, port, AuthScope.ANY_REALM), new UsernamePasswordCredentials(username, password));
        }
    }

    /**
     * Downloads the raw response body with a default-configured client, no caching and no locking,
     * and returns null for any status other than 200; failures while executing or reading
     * propagate to the caller.
     */
    @Deprecated
    public static byte[] getBytesByURL(String urlPath, String username, String password) throws HttpException, IOException {
        byte[] bytes = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
        applyCredentials(httpClient, urlPath, username, password);
        HttpGet httpget = new HttpGet(urlPath);
        HttpResponse response = httpClient.execute(httpget);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            ByteArrayOutputStream outstream = new ByteArrayOutputStream();
            HttpEntity entity = response.getEntity();
            entity.writeTo(outstream);
            bytes = outstream.toByteArray();
            if (null != outstream) {
                try {
                    outstream.close();
                } catch (IOException e) {
                    logger.warn(e.getMessage(), e.getCause());
                }
            }
        }
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return bytes;
    }

    /**
     * 得到指定节点下的指定子节点的值
     *
     * @param parentNode
     *            父节点
     * @param nodePath
     *            子节点XPath路径
     * @return 子节点对应的一组值
     * @throws XPathExpressionException
     */
    public static String[] getChildNodeValues(Node parentNode, String nodePath) throws XPathExpressionException {
        String[] childNodeVaules;
        // Never returns null: a null node, a blank path, no matches, or matches whose text is all
        // null give an empty array. Null texts are dropped, so the result can be shorter than the
        // list of matched nodes.
        if (parentNode != null && nodePath != null && nodePath.trim().length() != 0) {
            Node[] childNodes = XMLTool.getChildNodes(parentNode, nodePath);
            if (childNodes != null && childNodes.length != 0) {
                ArrayList<String> childNodeVaulesList = new ArrayList<String>();
                for (int i = 0; i < childNodes.length; i++) {
                    String value = XMLTool.getNodeText(childNodes[i]);
                    if (value != null) {
                        childNodeVaulesList.add(value);
                    }
                }
                if (childNodeVaulesList.size() == 0) {
                    childNodeVaules = new String[] {};
                } else {
                    childNodeVaules = childNodeVaulesList.toArray(new String[childNodeVaulesList.size()]);
                }
            } else {
                childNodeVaules = new String[] {};
            }
        } else {
            childNodeVaules = new String[] {};
        }
        return childNodeVaules;
    }

    /**
     * 得到指定结点的若干个属性的名值对
     *
     * @param theNode
     *            指定结点
     * @param attrNames
     *            指定属性名
     * @return 名值对
     * @throws XPathExpressionException
     */
    public static Map<String, String> getNodeAttributes(Node theNode, String[] attrNames) throws XPathExpressionException {
        Map<String, String> nameValues;
        // Returns null, not an empty map, when the node is null or no names are given; names whose
        // attribute XMLTool reports as null are left out of the map.
        if (theNode != null && attrNames != null && attrNames.length != 0) {
            nameValues = new HashMap<String, String>();
            for (int i = 0; i < attrNames.length; i++) {
                String tempValue = XMLTool.getAttribute(theNode, attrNames[i]);
                if (tempValue != null) {
                    nameValues.put(attrNames[i], tempValue);
                }
            }
        } else {
            nameValues = null;
        }
        return nameValues;
    }

    /**
     * 得到指定结点的若干个属性的名值对
     *
     * @param theNode
     *            指定结点
     * @return 名值对二维数组
     * @throws XPathExpressionException
     */
    public static String[][] getNodeAttributes(Node theNode) throws XPathExpressionException {
        // Returns null for a null node or a node without attributes. Otherwise it returns two
        // rows, names then values, aligned by index in NodeList order, e.g.
        // {{"id","name"},{"7","a"}}.
        String[][] result = null;
        XPath xpath = XPathFactory.newInstance().newXPath();
        if (theNode == null) {
            return result;
        }
        NodeList attributesList = (NodeList) xpath.evaluate("@*", theNode, XPathConstants.NODESET);
        if (attributesList.getLength() == 0) {
            return result;
        }
        String[] attrNames = new String[attributesList.getLength()];
        for (int i = 0; i < attrNames.length; i++) {
            attrNames[i] = attributesList.item(i).getNodeName();
        }
        String[] attrValues = new String[attrNames.length];
        // Values are looked up through the name-list overload; a name that overload leaves out
        // gives null in that column.
        Map<String, String> attrMap = getNodeAttributes(theNode, attrNames);
        for (int i = 0; i < attrValues.length; i++) {
            attrValues[i] = attrMap.get(attrNames[i]);
        }
        result = new String[][] { attrNames, attrValues };
        return result;
    }

    /**
     * 获取指定结点的值
     *
     * @param theNode
     * @return 结点的值
     */
    public static String getNodeValue(Node theNode) {
        String value = null;
        // A node whose children are only text and comment nodes yields its text pieces joined in
        // order, with comments skipped. A childless node yields "", a null node yields null, and
        // any other child, such as an element or a CDATA section, yields null. For example,
        // <a>x<!--c-->y</a> gives "xy", while <a>x<b/></a> gives null.
        if (theNode != null) {
            NodeList nl = theNode.getChildNodes();
            int nodeCount = nl.getLength();
            if (nodeCount == 1 && nl.item(0).getNodeName().equals("#text")) {
                value = nl.item(0).getNodeValue();
            } else if (nodeCount == 0) {
                value = "";
            } else {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < nodeCount; i++) {
                    String nodeName = nl.item(i).getNodeName();
                    if (nodeName.equals("#comment") || nodeName.equals("#text")) {
                        if (nodeName.equals("#text")) {
                            buffer.append(nl.item(i).getNodeValue());
                        }
                    } else {
                        // Mixed content: returns the still-null value as soon as a child that is
                        // neither text nor comment appears.
                        return value;
                    }
                }
                value = buffer.toString();
            }
        }
        return value;
    }

    /**
     * Answers every entity lookup with empty input; the document parse above uses it so that
     * external entities are not loaded.
     */
    static class NoOpEntityResovler implements EntityResolver {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    }

}
