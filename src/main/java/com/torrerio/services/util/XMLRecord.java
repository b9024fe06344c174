/*
 * Writes XML text straight to a Writer by hand and tracks one flag: whether the last start tag is
 * still open, that is, written without its closing ">". openStartElement leaves the tag open so
 * attribute calls can append to it. The next child element, text, CDATA or end call closes it, and
 * endElement turns a still-open tag into a self-closing one. setWriter must be called before any
 * output method, the caller must keep elements balanced with matching names, and each IOException
 * is rethrown as the unchecked XMLSerializeException.
 */
package com.torrerio.services.util;

import java.io.IOException;
import java.io.Writer;

/**
 * 构建请求结果为 XML 文档的辅助类。 这是一个非线程安全的类。
 */
public class XMLRecord {

    private Writer writer;

    // 标识标签是否已经开始
    private boolean startTagOpen = false;

    public void setWriter(Writer writer) {
        this.writer = writer;
    }

    /**
     * Writes only the declaration; for example, version "1.0" and encoding "UTF-8" give <?xml
     * version="1.0" encoding="UTF-8"?>, and a null encoding omits that attribute. Neither value is
     * escaped.
     */
    public void startDocument(String encoding, String version) {
        try {
            StringBuffer xmlRoot = new StringBuffer();
            xmlRoot.append("<?xml version=\"");
            xmlRoot.append(version);
            xmlRoot.append('\"');
            if (encoding != null) {
                xmlRoot.append(" encoding=\"");
                xmlRoot.append(encoding);
                xmlRoot.append('\"');
            }
            xmlRoot.append("?>");
            this.writer.write(xmlRoot.toString());
        } catch (IOException e) {
            throw (new XMLSerializeException(e));
        }
    }

    /**
     * Finishes a parent's still-open tag with ">" before writing "<name", then leaves the new tag
     * open for attributes.
     */
    public void openStartElement(String localName, Object o) {
        try {
            StringBuffer sBuffer = new StringBuffer();
            if (startTagOpen) {
                sBuffer.append('>');
            }
            this.startTagOpen = true;
            sBuffer.append('<').append(localName);
            writer.write(sBuffer.toString());
        } catch (IOException e) {
            throw (new XMLSerializeException(e));
        }
    }

    /**
     * Appends ' ns:name="value"' to the open tag, with the namespace string written as the prefix.
     * Call it only between openStartElement and the next content or end call, because nothing
     * checks that a tag is open.
     */
    public void attribute(String namespace, String localName, String value) {
        try {
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append(' ');
            sBuffer.append(namespace);
            sBuffer.append(':');
            sBuffer.append(localName);
            sBuffer.append('=');
            sBuffer.append('\"');
            writeValue(value, sBuffer);
            sBuffer.append('\"');
            writer.write(sBuffer.toString());
        } catch (IOException e) {
            throw (new XMLSerializeException(e));
        }
    }

    public void attribute(String localName, String value) {
        try {
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append(' ');
            sBuffer.append(localName);
            sBuffer.append('=');
            sBuffer.append('\"');
            writeValue(value, sBuffer);
            sBuffer.append('\"');
            writer.write(sBuffer.toString());
        } catch (IOException e) {
            throw (new XMLSerializeException(e));
        }
    }

    /**
     * A still-open tag gets "/>" and otherwise "</name>" is written. For example,
     * openStartElement("a") then endElement("a") gives <a/>, while adding characters("x") in
     * between gives <a>x</a>.
     */
    public void endElement(String localName) {
        try {
            StringBuffer sBuffer = new StringBuffer();
            // 语句用于优化标签为空的情况
            if (startTagOpen) {
                sBuffer.append('/');
                sBuffer.append('>');
                startTagOpen = false;
            } else {
                sBuffer.append('<');
                sBuffer.append('/');
                sBuffer.append(localName);
                sBuffer.append('>');
            }
            this.startTagOpen = false;
            writer.write(sBuffer.toString());
        } catch (IOException e) {
            throw (new XMLSerializeException(e));
        }
    }

    /**
     * Text is escaped through writeValue after any open parent tag is finished with ">".
     */
    public void characters(String value) {
        try {
            StringBuffer sBuffer = new StringBuffer();
            //父节点标签符合从简原则，符号化处理
            if (startTagOpen) {
                this.startTagOpen = false;
                sBuffer.append('>');
            }
            writeValue(value, sBuffer);
            writer.write(sBuffer.toString());
        } catch (IOException e) {
            throw (new XMLSerializeException(e));
        }
    }

    public void cdata(String value) {
        try {
            StringBuffer sb = new StringBuffer();
            // 父节点标签符合从简原则，符号化处理
            if (startTagOpen) {
                startTagOpen = false;
                sb.append('>');
            }
            // The value is written without escaping, so it must not contain "]]>".
            sb.append("<![CDATA["). // Start marker.
                    append(value).
                    append("]]>"); // End marker.
            writer.write(sb.toString());
        } catch (IOException e) {
            throw new XMLSerializeException(e);
        }
    }

    /**
     * Escapes only <, & and the double quote; ">" and apostrophes pass through unchanged. A value
     * with none of the three is appended as is, which skips the per-character loop. For example,
     * a<b & "c" becomes a&lt;b &amp; &quot;c&quot;, and a null value throws NullPointerException.
     */
    protected void writeValue(String value, StringBuffer stringBuffer) {
        if (value.indexOf('&') > -1 || value.indexOf('<') > -1 || value.indexOf('\"') > -1) {
            for (char c : value.toCharArray()) {
                switch (c) {
                    case '<':
                        stringBuffer.append("&lt;");
                        break;
                    case '&':
                        stringBuffer.append("&amp;");
                        break;
                    case '\"':
                        stringBuffer.append("&quot;");
                        break;
                    default:
                        stringBuffer.append(c);
                        break;
                }
            }
        } else {
            stringBuffer.append(value);
        }
    }

    /**
     * Writes a self-closing element after finishing any open parent tag and leaves no tag open, so
     * attributes cannot be added to it.
     */
    public void element(String arg0) {
        try {
            StringBuffer sBuffer = new StringBuffer();
            if (startTagOpen) {
                sBuffer.append('>');
                this.startTagOpen = false;
            }
            sBuffer.append('<').append(arg0).append('/').append('>');
            writer.write(sBuffer.toString());
        } catch (IOException e) {
            throw (new XMLSerializeException(e));
        }
    }
}
