/*
 * Collects static helpers together with a few process-wide settings held in static fields: home
 * directory, config path, local IP and port, host name, restart flag and server sign. The init
 * methods read a system property first, then an environment variable, and store the result through
 * the setters. initConfigPath falls back to a folder under the home path, so initIserverHome or
 * setIserverHome should run first; getApplicationPath and getOutputPath also resolve against that
 * home. getLocalHostIP and getLocalNetAddress cache what they find, and getProxyNode and
 * setProxyRequestParameter build on them. The JSON equals and contains methods recurse into each
 * other and meet in valuesEqual, while encodeURLWithUTF8 splits a URL and passes each piece to
 * encodeSegment.
 */
package com.torrerio.services.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.servlet.ServletContext;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.data.Status;
import org.slf4j.cal10n.LocLogger;

/**
 * <p>
 * 提供一些方便使用的静态方法.
 * </p>
 *
 */
public final class Tool
{

    /**
     * System property read first by initIserverHome; the environment variable name below is
     * consulted only when this property is absent entirely.
     */
    public static final String TAG_PROPERTY_ISERVER_HOME = "iserver.home";

    /**
     * Environment fallback for the home directory, read only when the system property above is
     * missing.
     */
    public static final String TAG_ENV_ISERVER_HOME = "iserver_home";

    /**
     * System property read first by initConfigPath, and also the servlet-context attribute name
     * that getConfigPath(ServletContext) looks up before the static value.
     */
    public static final String TAG_PROPERTY_ISERVER_CONFIG = "iserver.config";

    /**
     * Environment fallback for the config path, read when the system property is missing or empty.
     */
    public static final String TAG_ENV_ISERVER_CONFIG = "iserver_config";

    /**
     * Query parameter name that setProxyRequestParameter appends; its value is the "ip:port" built
     * by getProxyNode.
     */
    public static final String CURRENT_PROXYNODE_ATTRIBUTE_NAME = "currentProxyNode";

    public static final String CURRENT_PROXYNODE_ALL = "All";

    public static final String CURRENT_PROXYNODE_UNKNOWN = "unknown";

    /**
     * Default tolerance for equal(double, double). 0.1 + 0.2 and 0.3 differ by about 5.5e-17, so
     * they compare equal.
     */
    private static final double EPSILON = 1e-10;

    public static final String SERVICE_NAME = "com.torrerio.server.host.webapp.request.servicename";

    public static final String ISERVER_CONTEXTPATH = "iserver.contextpath";

    public static final String ISERVER_CONFIG = "com.torrerio.serverconfig";

    /**
     * System property whose value, when set, replaces "{ip}" in replaceIPPart(String) instead of
     * the detected local IP.
     */
    public static final String ISERVER_SERVERNAME = "iserver.servername";

    public static final String ISERVER_STARTUPTIME = "iserver.startuptime";

    /**
     * Eight characters drawn from lowercase letters and digits, chosen once when the class loads;
     * setServerSign can overwrite it later.
     */
    public static String serverSign = RandomStringUtils.random(8, "abcdefghijklmnopqrstuvwxyz0123456789");

    /**
     * Used both as a system property and as an environment variable name to pin the address
     * returned by getLocalHostIP; the value is accepted only if isLocalAddress finds it on a local
     * interface.
     */
    private static final String LOCAL_IP_PROPERTY = "iserver_ip";

    // 用来标注服务是否需要重启
    public static volatile boolean restart = false;

    /**
     * Message bundle for log text and exception messages raised in this class.
     */
    private static ResourceManager commonsResources = new ResourceManager("com.torrerio.services.commons");

    /**
     * Message bundle for the two argument errors thrown by replaceIPPart.
     */
    private static ResourceManager restResources = new ResourceManager("resource/rest");

    private static LocLogger logger = LogUtil.getLocLogger(Tool.class, commonsResources);

    /**
     * Cache for getLocalHostIP. It stays null until the first call and is never reset here, so
     * later changes to the property or to the network interfaces are not seen.
     */
    private static String localHostIP = null;

    /**
     * Set only by setLocalPort with a non-blank value; getLocalPort substitutes "8090" while it is
     * null or blank.
     */
    private static String localPort = null;

    /**
     * Volatile so a value set on one thread is seen by others. Null means unset, and blank input
     * is stored as "".
     */
    private static volatile String iserverHome = null;

    /**
     * Same convention as iserverHome: null means unset, and blank input is stored as "".
     */
    private static volatile String configPath = null;

    /**
     * Holds only a successful interface-scan result from getLocalNetAddress. The getLocalHost
     * fallback is not stored, so the scan repeats on each call until a suitable address is found.
     */
    private static InetAddress localNetAddress = null;

    /**
     * 获取计算机名称，如果在获取异常的情况下封装默认值
     */
    private static String hostName = doGetHostName();

    /**
     * The class holds only static members, so the private constructor keeps it from being
     * instantiated.
     */
    private Tool()
    {

    }

    // 用来判断多对多(type)的关系
    public static boolean abstractContains(String str, String param) {
        // StringUtils.split drops empty tokens and does not trim, so "a,,b" becomes [a, b]. A
        // match must be exact: ("a,b", "b") is true, but ("a, b", "b") is false because " b" keeps
        // its space.
        String[] types = StringUtils.split(str, ',');
        return Arrays.asList(types).contains(param);
    }

    // 追加堆栈信息
    private static void appendCauseChain(StringBuilder stBuffer, List<Integer> closed, Throwable t) {
        // closed stores the identity hash of every throwable already printed, so a cause chain
        // that loops back (A caused by B caused by A) ends instead of recursing without limit.
        if (!closed.contains(System.identityHashCode(t))) {
            closed.add(System.identityHashCode(t));
            // Produces lines such as "\nCaused by:java.io.IOException:disk full\n", followed by
            // one line per frame; the ":message" part is omitted when the message is null.
            stBuffer.append("").append("\nCaused by:").append(t.getClass().getName());
            if (t.getMessage() != null) {
                stBuffer.append(":").append(t.getMessage()).append("\n");
            } else {
                stBuffer.append("\n");
            }
            StackTraceElement[] st = t.getStackTrace();
            printStackTraceInfo(st, stBuffer);
            if (t.getCause() != null) {
                // Walks the chain one cause at a time, sharing the same closed list, until a cause
                // is null or has already been seen.
                appendCauseChain(stBuffer, closed, t.getCause());
            }
        }
    }

    /**
     * Writes the object with Java serialization into memory and returns the MD5 of those bytes as
     * 32 lowercase hex characters. A null argument gives the literal "null", and two objects get
     * the same digest only when their serialized bytes match.
     */
    public static String computeObjectDigest(Serializable object) throws NotSerializableException {
        if (object == null) {
            return "null";
        }
        // The 2 KB figure is only the starting capacity; the buffer grows for larger objects.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(2 * 1024);

        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
        } catch (IOException exception) {
            // NotSerializableException is rethrown unchanged so callers see which class could not
            // be written; any other IOException becomes an unchecked IllegalStateException.
            if (exception instanceof NotSerializableException) {
                throw (NotSerializableException) exception;
            }
            throw new IllegalStateException("IOExpeption ," + exception.getMessage());
        }

        byte[] bytes = bos.toByteArray();
        return md5Hex(bytes);
    }

    /**
     * 判断 json 是否有一个特定的 key
     * 
     * @param key
     * @param json
     * @return true if json has key specified by <em>key</em>, or its value is
     *         null. 否则为 false
     */
    private static boolean hasKey(String key, JSONObject json) {
        // In org.json, get throws JSONException only for an absent key, so a key mapped to
        // JSONObject.NULL still counts as present.
        boolean hasKey = false;
        try {
            json.get(key);
            hasKey = true;
        } catch (JSONException e) {

        }
        return hasKey;
    }

    /**
     * 判断 container 中是否包含 contained。
     * <p>
     * 如果 container 和 contained 都为null，则认为包含。<br>
     * 如果其中只有一个为 null，则认为不包含。
     * <p>
     * 比较规则为：<br>
     * 对于 contained 中的每个 key，判断 container 中是否存在 key， 如果存在，判断相应的值是否相等。 只对 JSONObject
     * 的字段进行比较，并不判断 JSONObject 顺序。
     * 
     * @param container
     * @param contained
     * @return 如果 container contains contained，则返回 true，否则为 false
     */
    public static boolean contains(JSONObject container, JSONObject contained) {
        boolean result = false;
        // Two nulls count as containment; exactly one null gives false.
        if (null == container || null == contained) {
            result = (null == container && null == contained);

            return result;
        }

        // Only the keys of contained are checked, so extra keys in container are ignored:
        // {a:1,b:2} contains {a:1} but not {a:2} or {c:1}. Nested values go through valuesEqual
        // and must match exactly, and an empty contained gives true.
        Iterator iter = contained.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            if (!hasKey(key, container)) {
                return result;
            }
            try {
                if (!valuesEqual(container.get(key), contained.get(key))) {
                    return result;
                }
            } catch (JSONException e) {

            }
        }

        result = true;

        return result;
    }

    /**
     * 判断 container 中是否包含 contained。
     * <p>
     * 如果 container 和 contained 都为null，则认为包含。<br>
     * 如果其中只有一个为 null，则认为不包含。
     * <p>
     * 比较规则为：<br>
     * 对于 contained 中的每个value，判断 container 中是否存在value， 如果存在，判断相应的值是否相等。
     * 如果是JSONArray，则进行同样JSONArray比较，如果是JSONObject，则进行JSONObject比较。
     * 只对JSONArray的字段进行比较，并不判断JSONArray顺序。
     * 
     * @param container
     * @param contained
     * @return 如果 container contains contained，则返回 true，否则为 false
     */
    public static boolean contains(JSONArray container, JSONArray contained) {
        boolean result = false;
        // Two nulls count as containment; exactly one null gives false.
        if (null == container || null == contained) {
            result = (null == container && null == contained);
            return result;
        }

        int len1 = container.length();
        int len2 = contained.length();
        // A contained array longer than container gives false at once, so [1] does not contain
        // [1,1], while [1,2] does. Element order is ignored, and one container element may match
        // several contained elements.
        if (len1 >= len2) {

            // For each contained element, scan the container for any match: arrays by recursive
            // containment, objects by object containment, and anything else by valuesEqual.
            for (int j = 0; j < len2; j++) {
                boolean isEqual = false;
                try {
                    Object valueJ = contained.get(j);
                    int i = 0;
                    while (i < len1) {
                        Object valueI = container.get(i);
                        // Pairs of mixed kinds fall through to valuesEqual, which fails on
                        // differing classes, so an array never matches an object.
                        if ((valueJ instanceof JSONArray) && (valueI instanceof JSONArray)
                                && contains((JSONArray) valueI, (JSONArray) valueJ)) {
                            isEqual = true;
                            break;
                        } else if ((valueJ instanceof JSONObject) && (valueI instanceof JSONObject)
                                && contains((JSONObject) valueI, (JSONObject) valueJ)) {
                            isEqual = true;
                            break;
                        } else if (valuesEqual(valueJ, valueI)) {
                            isEqual = true;
                            break;
                        }
                        i++;
                    }

                } catch (JSONException e) {

                }
                // No container element matched this contained element, so the whole check fails.
                if (!isEqual) {
                    return result;
                }
            }

            // Reached only when every contained element found a match; an empty contained array
            // therefore gives true.
            result = true;
        }
        return result;
    }

    /**
     * 删除目录(如果存在)及其所有子目录和文件
     */
    public static boolean deleteDir(File dir) {
        // Deletes depth-first because File.delete removes only empty directories. Results are
        // ANDed, so one failure makes the result false while the remaining entries are still
        // attempted. A null or missing dir returns true.
        boolean success = true;
        if (dir != null && dir.exists()) {
            File[] filesList = dir.listFiles();

            // listFiles returns null for a non-directory or on an I/O error; the method then goes
            // straight to deleting dir itself.
            if (filesList != null) {
                for (int idx = 0; idx < filesList.length; idx++) {
                    if (filesList[idx].isDirectory()) {
                        success &= deleteDir(filesList[idx]);
                    } else if (filesList[idx].isFile()) {
                        success &= filesList[idx].delete();
                    } else {
                        // An entry that is neither a regular file nor a directory is left in place
                        // and makes the result false.
                        success = false;
                    }
                }
            }

            success &= dir.delete();
        }

        return success;
    }

    /**
     * Encodes one path segment or one query key or value. Unreserved characters pass through, a
     * valid "%XY" is kept, and every other code point goes through URLEncoder as UTF-8. Example:
     * "a b%20c%zz" becomes "a+b%20c%25zz".
     */
    private static Object encodeSegment(String codedSegment) {
        StringBuilder segmentBuilder = new StringBuilder();
        for (int i = 0; i < codedSegment.length(); i++) {
            char ch = codedSegment.charAt(i);
            if (isUnreservedChar(ch)) {
                segmentBuilder.append(ch);
            } else if (ch == '%') {
                // The end index is clamped, so a '%' near the end ("ab%" or "ab%4") yields a short
                // string that fails the triplet test instead of overrunning the string.
                int endIndex = i + 3 > codedSegment.length() ? codedSegment.length() : i + 3;
                String str2 = codedSegment.substring(i, endIndex);
                // An existing "%XY" is copied as is and the two characters after '%' are skipped,
                // so encoding an already encoded URL does not double encode it. Only hex digits
                // are accepted after '%'.
                if (isEscapedTriplet(str2)) {
                    segmentBuilder.append(str2);
                    i += 2;
                } else {
                    String wrongChar = encodeChar(String.valueOf(ch));
                    segmentBuilder.append(wrongChar);
                }

            } else {
                // A character outside the Basic Multilingual Plane is encoded whole, not as two
                // halves.
                String character = codedSegment.substring(i, codedSegment.offsetByCodePoints(i, 1));
                // Example: "中" becomes "%E4%B8%AD", its three UTF-8 bytes.
                segmentBuilder.append(encodeChar(character));
                // Subtracting one offsets the loop's own increment, so i lands just past the whole
                // code point, including both halves of a surrogate pair.
                i += character.length() - 1;
            }
        }

        return segmentBuilder.toString();
    }

    /**
     * Uses form encoding: a space becomes "+" rather than "%20", and each other byte of the UTF-8
     * form becomes "%XX".
     */
    private static String encodeChar(String ch) {
        String result;
        try {
            result = URLEncoder.encode(String.valueOf(ch), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            result = String.valueOf(ch);
        }
        return result;
    }

    private static void appendEncodedParam(StringBuilder pathBuilder, String codedParam) {
        // Splits at the first '=' only, so "a=b=c" gives key "a" and value "b=c", encoded as
        // "a=b%3Dc". A parameter with no '=' is encoded whole.
        int index = codedParam.indexOf('=');
        if (index == -1) {
            pathBuilder.append(encodeSegment(codedParam));
        } else {
            String key = codedParam.substring(0, index);
            pathBuilder.append(encodeSegment(key));
            pathBuilder.append('=');
            String value = codedParam.substring(index + 1);
            pathBuilder.append(encodeSegment(value));
        }
    }

    /**
     * 将 HTTP URL 中的路径、参数用UTF8进行编码 只对相应位置的非URL字符（非字母数字）进行编码,如果这些字符已经编码，则不再进行编码，例如
     * abc 中包含中文，会对中文进行UTF8编码，如果编码的部分为 %100 这样，则不会进行编码
     * 
     * @param unEncodedURL
     * @return
     */
    public static String encodeURLWithUTF8(String unEncodedURL) {
        String paramString = null;
        String pathString = null;
        String host = null;

        // get pure url
        int index = unEncodedURL.indexOf('?');
        if (index != -1) {
            paramString = unEncodedURL.substring(index + 1);
            unEncodedURL = unEncodedURL.substring(0, index);
        }

        // get path
        int idx0 = 0;
        if (unEncodedURL.startsWith("http://")) {
            idx0 = 7;
        } else if (unEncodedURL.startsWith("https://")) {
            idx0 = 8;
        }
        index = unEncodedURL.indexOf('/', idx0);
        if (index == -1) {
            pathString = null;
            host = unEncodedURL;
        } else {
            host = unEncodedURL.substring(0, index);
            pathString = unEncodedURL.substring(index + 1);

        }

        // The host, port and scheme are copied without any encoding.
        StringBuilder encodedUrlBuilder = new StringBuilder(host);

        // encode path
        if (pathString != null) {
            encodedUrlBuilder.append('/');
            // String.split drops trailing empty strings, so a trailing '/' is lost here and
            // restored below. Inner empty segments survive: "a//b" gives ["a", "", "b"] and stays
            // "a//b".
            String[] segmentArray = pathString.split("/");
            if (segmentArray != null && segmentArray.length > 0) {
                encodedUrlBuilder.append(encodeSegment(segmentArray[0]));
                for (int i = 1; i < segmentArray.length; i++) {
                    encodedUrlBuilder.append('/');
                    encodedUrlBuilder.append(encodeSegment(segmentArray[i]));
                }
            }
            // Puts back the trailing slash that split removed.
            if (pathString.endsWith("/")) {
                encodedUrlBuilder.append('/');
            }
        }

        // encode url params
        if (paramString != null) {
            encodedUrlBuilder.append('?');
            // Same splitting rules as the path: trailing empty parameters vanish in split, and a
            // trailing '&' is restored below.
            String[] paramArray = paramString.split("&");
            if (paramArray != null && paramArray.length > 0) {
                appendEncodedParam(encodedUrlBuilder, paramArray[0]);
                for (int i = 1; i < paramArray.length; i++) {
                    encodedUrlBuilder.append('&');
                    appendEncodedParam(encodedUrlBuilder, paramArray[i]);
                }
            }
            // Puts back the trailing '&' that split removed.
            if (paramString.endsWith("&")) {
                encodedUrlBuilder.append('&');
            }
        }

        return encodedUrlBuilder.toString();
    }

    /**
     * 判断两个字符串是否相等
     * 
     * @param str1
     * @param str2
     * @return
     * @deprecated use {@link StringUtils#equals} instead.
     */
    @Deprecated
    public static boolean equal(String str1, String str2) {
        return StringUtils.equals(str1, str2);

    }

    /**
     * 判断两个 double 值是否相等，使用默认的误差值: 1e-10
     * 
     * @param d1
     * @param d2
     * @return
     */
    public static boolean equal(double d1, double d2) {
        return equal(d1, d2, EPSILON);
    }

    /**
     * 判断两个 double 值是否相等。
     * 
     * @param d1
     * @param d2
     * @param epsilon 误差值
     * @return
     */
    public static boolean equal(double d1, double d2, double epsilon) {
        // The comparison is strict, so a difference exactly equal to epsilon is not equal. A NaN
        // on either side always gives false, because every comparison with NaN is false.
        return Math.abs(d1 - d2) < epsilon ? true : false;
    }

    /**
     * 判断两个值是否相等，如果两个值都为null，则相等， 如果都不为null且类型相同，则用 equals 方法（JSONArray、JSONObject
     * 按内容）比较，否则为 false。
     * 
     * @param value1
     * @param value2
     * @return
     */
    private static boolean valuesEqual(Object value1, Object value2) {
        // Requires identical runtime classes, so Integer 1, Long 1 and Double 1.0 all differ even
        // though they are numerically equal. Arrays compare in order through equals(JSONArray,
        // JSONArray), objects key by key through equals(JSONObject, JSONObject), and anything else
        // uses its own equals. Two nulls are equal; one null is not.
        boolean result = false;
        if (null != value1 && null != value2) {
            Class class1 = value1.getClass();
            Class class2 = value2.getClass();
            if (class1.equals(class2)) {
                if (class1.equals(JSONArray.class)) {
                    return equals((JSONArray) value1, (JSONArray) value2);
                } else if (class1.equals(JSONObject.class)) {
                    return equals((JSONObject) value1, (JSONObject) value2);
                } else {
                    return value1.equals(value2);
                }
            }
        } else if (null == value1 && null == value2) {
            result = true;
        }
        return result;
    }

    /**
     * 判断两个 JSONArray 是否相等
     * <p>
     * 如果两个 JSONArray 都为null，则认为相等。<br>
     * 如果其中一个为 null，另外一个为空，则认为不相等。<br>
     * <p>
     * 比较规则为：<br>
     * 对于两个 JSONArray，m，n。判断 m 中的每个元素是否等于 n 中对应的元素。<br>
     * 如果是基本数据类型，则是判断其值是否相等。
     * <p>
     * 另外使用 {@link #contains(JSONArray, JSONArray)} 可以判断
     * 一个json是否包含另外一个json，但没有比较顺序。
     * 
     * @param jsonArray1
     * @param jsonArray2
     * @return 如果两个json相等，返回 true，否则为 false
     */
    public static boolean equals(JSONArray jsonArray1, JSONArray jsonArray2) {
        // Compares element by element in index order and requires equal lengths, so [1,2] and
        // [2,1] differ. Two empty arrays are equal.
        boolean result = false;
        if (null != jsonArray1 && null != jsonArray2) {

            if (jsonArray1.length() == jsonArray2.length()) {
                for (int i = 0, len1 = jsonArray1.length(); i < len1; i++) {
                    try {
                        Object valueI = jsonArray1.get(i);
                        Object valueJ = jsonArray2.get(i);
                        if (!valuesEqual(valueI, valueJ)) {
                            return result;
                        }
                    } catch (JSONException e) {

                    }
                }
                result = true;
            }
        } else {
            // Reached when at least one argument is null: true only if both are.
            result = null == jsonArray1 && null == jsonArray2;
        }
        return result;
    }

    /**
     * 判断两个 JSONObject 是否相等
     * <p>
     * 如果两个 JSONObject 都为null，则认为相等。<br>
     * 如果其中一个为 null，另外一个为空，则认为不相等。<br>
     * <p>
     * 比较规则为：<br>
     * 对于两个 JSONObject，m，n。判断 m 中的每个key 是否存在于 n 中，如果存在，则比较对应的value 是否相等。<br>
     * 如果是基本数据类型，则是判断其值是否相等。
     * <p>
     * 另外使用 {@link #contains(JSONObject, JSONObject)} 可以判断
     * 一个json是否包含另外一个json，但没有比较顺序。
     * 
     * @param jsonObject1
     * @param jsonObject2
     * @return 如果两个json相等，返回 true，否则为 false
     */
    public static boolean equals(JSONObject jsonObject1, JSONObject jsonObject2) {
        // Every key of the first object must exist in the second with an equal value. The key
        // counts must also match, which together means the key sets are identical. {a:1} against
        // {a:1,b:2} passes the loop but fails the count check.
        boolean result = false;
        if (null != jsonObject1 && null != jsonObject2) {
            Iterator iter = jsonObject1.keys();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                if (!hasKey(key, jsonObject2)) {
                    return result;
                }
                try {
                    Object valueObj1 = jsonObject1.get(key);
                    Object valueObj2 = jsonObject2.get(key);
                    if (!valuesEqual(valueObj1, valueObj2)) {
                        return result;
                    }
                } catch (JSONException e) {

                }
            }
            if (jsonObject1.length() == jsonObject2.length()) {
                result = true;
            }

        } else {
            // Reached when at least one argument is null: true only if both are.
            result = null == jsonObject1 && null == jsonObject2;
        }
        return result;
    }

    /**
     * 获取与参数相对应的注记
     * 
     * @param theClass
     * @param annotation
     * @return
     */
    public static <T extends Annotation> T getAnnotation(Class<?> theClass, Class<T> annotation) {
        // Search order: the class itself, then its directly declared interfaces (the first hit in
        // declaration order wins), then the same search repeated on the superclass. Interfaces of
        // interfaces are not visited. Returns null if nothing is found.
        T result = theClass.getAnnotation(annotation);
        if (null == result) {
            Class<?>[] interfaceClasses = theClass.getInterfaces();
            for (Class<?> var : interfaceClasses) {
                result = var.getAnnotation(annotation);
                if (null != result) {
                    return result;
                }
            }
        }
        if (null == result) {
            Class<?> theSuperClass = theClass.getSuperclass();
            // Recursion stops before java.lang.Object, and also for interfaces and primitives,
            // whose superclass is null.
            if (null != theSuperClass && !Object.class.getName().equals(theSuperClass.getName())) {
                result = getAnnotation(theSuperClass, annotation);
            }
        }
        return result;
    }

    /***
     * 若path为相对路径，则转换并返回绝对路径；否则，返回path本身
     * 
     * @param path 要计算绝对路径的相对路径。绝对路径时为绝对路径本身。如果是相对路径，则生成相对于 iServer 主目录的绝对路径， 否则返回绝对路径本身。
     * @return
     */
    public static String getApplicationPath(String path) {
        // Null, empty and absolute paths come back unchanged. A relative path resolves against the
        // home directory and is canonicalised. Example: home "/opt/srv" and "conf/../data" give
        // "/opt/srv/data". If the home is unset, new File(null, path) resolves against the working
        // directory.
        if (null == path || "".equals(path) || new File(path).isAbsolute()) {
            return path;
        }
        String homePath = getIserverHome();
        File file = new File(homePath, path);

        try {
            path = file.getCanonicalPath();

        } catch (IOException e1) {
            // If canonicalisation fails, the absolute form is used, with its "." and ".." parts
            // left in place.
            path = file.getAbsolutePath();

        }
        return path;
    }

    // 获取当前线程绑定的类加载器
    private static ClassLoader threadContextClassLoader() {
        return Thread.currentThread().getContextClassLoader();
    }

    public static String getConfigPath() {
        // Null until setConfigPath or initConfigPath runs.
        return configPath;
    }

    /**
     * @param configPath 配置文件所在路径，例如 webapps/iserver/WEB-INF <br>
     *        注意：值为 null 时表示移除，而不是置为空字符串。
     */
    public static void setConfigPath(String configPath) {
        // Null clears the value. A blank string such as "  " is stored as "", and any other value
        // is kept exactly as given, untrimmed.
        if (configPath == null) {
            Tool.configPath = null;
        } else {
            Tool.configPath = StringUtils.defaultIfBlank(configPath, "");
        }
    }

    /**
     * 获取配置文件的路径。优先使用 servlet 上下文（{@link ServletContext#getAttribute(String)}）中存储的值，
     * 若不存在则获取当前静态配置值（{@link #getConfigPath()}）。
     * 
     * @param servletContext Servlet 上下文，可为 null。
     * @see Tool#getConfigPath()
     */
    public static String getConfigPath(ServletContext servletContext) {
        // The context attribute wins only when it is a String; a missing attribute or one of
        // another type falls back to the static value.
        if (servletContext == null) {
            return getConfigPath();
        }
        Object attribute = servletContext.getAttribute(TAG_PROPERTY_ISERVER_CONFIG);
        return (attribute instanceof String) ? (String) attribute : getConfigPath();
    }

    /**
     * 根据输出设备分辨率、地理尺寸和比例尺计算 DPI
     * 
     * @param resolution 输出设备（屏幕或打印机） 的物理分辨率
     * @param geoSize 地理尺寸，不大于 1e-20 时直接返回 96
     * @param scale 当前视图比例尺的倒数，例如1:10000，为10000.0
     * @return DPI 值
     */
    public static double getDPI(double resolution, double geoSize, double scale) {
        // dpi = 0.0254 × resolution / (geoSize × scale). Example: resolution 1, geoSize
        // 0.000264583 and scale 1 give about 96. A scale of 0 with a positive geoSize yields
        // Infinity, because double division does not throw.
        return geoSize > 1e-20 ? 0.0254 * resolution / (geoSize * scale) : 96.0;
    }

    /**
     * 根据经过UTF-8编码的路径，获取文件句柄.
     * 
     * @param encodedPath 经过UTF-8编码的文件路径，比如为：
     *        /mnt/service/data/world.sit 必须以 '/' 分隔路径和文件名
     * @return File UTF-8编码的路径必须是真实存在的路径，否则返回的文件句柄为null.
     * @throws IllegalArgumentException 系统不支持 GBK 或 UTF8 编码时
     */
    public static File getEncodedFile(String encodedPath) {

        // Lists the parent directory and returns the first entry whose name, encoded to GBK bytes
        // and decoded again as UTF-8, equals the final path segment. Only that last segment is
        // compared this way; the parent path is used as given.
        File encodedFile = null;

        int separatorIdx = encodedPath.lastIndexOf('/');

        // A path without '/' returns null immediately, so a bare file name is never looked up.
        if (separatorIdx == -1) {
            return encodedFile;
        }

        String parentPath = encodedPath.substring(0, separatorIdx);
        String encodedFileName = encodedPath.substring(separatorIdx + 1);

        File parentDir = new File(parentPath);
        File[] allFiles = parentDir.listFiles();

        // A parent that does not exist, or is not a directory, cannot be listed, so the result is
        // null.
        if (allFiles == null) {
            return encodedFile;
        }

        File file = null;
        String fileName = null;
        for (int i = 0, len = allFiles.length; i < len; i++) {
            file = allFiles[i];
            if (file != null) {
                try {
                    fileName = new String(file.getName().getBytes("GBK"), "UTF8");
                    if (fileName.equals(encodedFileName)) {
                        encodedFile = file;
                        break;
                    }
                } catch (UnsupportedEncodingException e) {
                    // A charset missing from the JVM is reported as an unchecked
                    // IllegalArgumentException, and the lookup stops there.
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            }
        }
        return encodedFile;
    }

    /**
     * Builds "idInfo:message", then one line per stack frame, then each cause through
     * appendCauseChain. The top throwable's identity is placed in closed first, so a cause that
     * points back to it is not printed again.
     */
    public static String getExceptionMsg(String idInfo, Throwable e) {
        StringBuilder stBuffer = new StringBuilder();
        StackTraceElement[] st = e.getStackTrace();
        printStackTraceInfo(st, stBuffer);
        if (null != e.getCause()) {
            List<Integer> closed = new ArrayList<Integer>();
            closed.add(System.identityHashCode(e));
            appendCauseChain(stBuffer, closed, e.getCause());
        }

        return idInfo + ":" + e.getMessage() + stBuffer;
    }

    public static void printStackTraceInfo(StackTraceElement st[], StringBuilder sb) {
        // A null or empty frame array adds nothing.
        if (ArrayUtils.isEmpty(st)) {
            return;
        }
        for (StackTraceElement ste : st) {
            sb.append(SystemUtils.LINE_SEPARATOR);
            sb.append(ste.toString());
        }
    }

    /**
     * 计算地理尺寸，依据DPI转换为像素，以及当前的地图比例尺 显示在屏幕上的大纲（如矩形框的狂大小等等）, 打印再不同分辨率的设备输出长度，应该是同尺寸的
     * 在UGC屏幕显示是96DPI（实测为88DPI）,而打印机有300DPI，如果不考虑比例尺，则显示为96DPI的矩形在
     * 打印成300DPI时，大小就变为96/300了，如果当前比例尺为n, 则应乘以n等到正确的物理尺寸长度
     * 
     * @param pixel 像素尺寸
     * @param resolution 输出设备分辨率, 单位为: dpi,dots per inch
     * @return 地理尺寸
     */
    public static double getGeoSize(double pixel, double resolution) {
        // geoSize = 25.4 × pixel / resolution. Example: 96 pixels at 96 dpi give 25.4, the number
        // of millimetres in an inch. A resolution at or below 1e-20 falls back to 96.
        return (resolution > 1e-20 ? 25.4 * pixel / resolution : 25.4 * pixel / 96.0);
    }

    /**
     * 获取计算机名称
     * 
     * @return
     */
    public static String getHostName() {
        // Returns the value computed once when the class loaded; it is not looked up again.
        return hostName;
    }

    /**
     * 调用 API 获取计算机名称，如果出错，采用备选方法获取
     * 
     * @return Computer name
     */
    public static String doGetHostName() {
        // RuntimeException is caught as well, so a failure such as a SecurityException during the
        // lookup still produces a name.
        String hostName;
        try {
            hostName = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException | RuntimeException e) {
            hostName = fallbackHostName();
        }
        return hostName;
    }

    // 尝试使用系统环境变量COMPUTERNAME得到当前LocalHost名称
    // 如果环境变量不存在，则使用系统类的system hash code这种唯一性标记替代。
    private static String fallbackHostName() {
        String hostName = System.getenv("COMPUTERNAME");
        // An empty or missing COMPUTERNAME switches to the identity-hash suffix. That suffix is
        // fixed for the life of the JVM but can change from one run to the next.
        if (StringUtils.isEmpty(hostName)) {
            // 使用系统类的system hash code这种唯一性标记
            hostName = "UnknownHost" + System.identityHashCode(System.class);
        }
        return hostName;
    }

    public static String getIserverHome() {
        return iserverHome;
    }

    /**
     * @param iserverHome iServer 主目录，例如 webapps/iserver。 <br>
     *        注意：值为 null 时表示移除，而不是置为空字符串。
     */
    public static void setIserverHome(String iserverHome) {
        // Null clears the value; blank input is stored as "".
        if (iserverHome == null) {
            Tool.iserverHome = null;
        } else {
            Tool.iserverHome = StringUtils.defaultIfBlank(iserverHome, "");
        }
    }

    /**
     * 获取本机 IP 地址
     * 
     * @return 本机 IP 地址字符串
     */
    public static String getLocalHostIP() {
        // Resolution order: the cached value; then a configured address (system property, then
        // environment) if it belongs to a local interface; otherwise the address from
        // getLocalNetAddress, then InetAddress.getLocalHost, then 127.0.0.1. Both branches store
        // their result in localHostIP, so a configured address that is not local is passed over
        // for the life of the process.
        String ip = null;

        if (localHostIP != null) {
            ip = localHostIP;

        } else {

            // 从系统参数 或 环境变量 获取配置的 IP，如果配置就返回
            ip = System.getProperty(LOCAL_IP_PROPERTY, null);
            if (ip == null) {
                ip = System.getenv(LOCAL_IP_PROPERTY);
            }

            // 如果已配置 IP ，判断该 IP 是否本机 IP 地址，如果是直接返回
            if (ip != null && isLocalAddress(ip)) {

                localHostIP = ip;

            } else {

                ip = "127.0.0.1";

                InetAddress localAddr = getLocalNetAddress();

                // 获取本机 IP 地址
                String hostAddr;
                if (null != localAddr) {
                    hostAddr = localAddr.getHostAddress();
                } else {
                    // This loopback default stays in place when getLocalHost also fails.
                    hostAddr = "127.0.0.1"; // 防止取不到时出现空指针

                    try {
                        hostAddr = InetAddress.getLocalHost().getHostAddress();
                    } catch (UnknownHostException e) {
                        // 取不到时保留回环地址
                    }
                }

                // 判断本机IP地址，如果为空则返回127.0.0.1
                if (!StringUtils.isBlank(hostAddr)) {
                    ip = hostAddr;
                }

                localHostIP = ip;
            }
        }

        return ip;
    }

    /**
     * 获取本机网络地址，用于判断 IP 地址有效性
     * 
     * @return
     */
    public static InetAddress getLocalNetAddress() {
        // Returns the first address on any interface that neither starts with "127" nor contains
        // ':', and caches only that result. If none qualifies, or the interface enumeration
        // throws, it returns the getLocalHost result uncached; that result is null after a logged
        // UnknownHostException.
        InetAddress localAddr = null;
        if (null != localNetAddress) {
            return localNetAddress;
        }
        // 获取本机 IP 地址
        try {
            localAddr = InetAddress.getLocalHost();
        } catch (UnknownHostException e) {
            logger.warn(commonsResources.getMessage("Tool.getLocalHost.UnknownHostException"), e);
        }
        try {
            // 获取本机所有网络接口，并获取各个网络接口的 IP 地址，过滤得到有效的 IPv4 地址并返回
            Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
            while (e.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = e.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    String hostAddress = inetAddress.getHostAddress();
                    if (!hostAddress.startsWith("127") && hostAddress.indexOf(':') == -1) {
                        localAddr = inetAddress;
                        localNetAddress = inetAddress;
                        return localAddr;
                    }
                }
            }
        } catch (Exception e) {
            // 出现异常时返回 InetAddress.getLocalHost() 的结果
        }
        return localAddr;
    }

    /**
     * 返回实例部署的代理节点，格式为："ip:port"
     * 
     * @return 代理节点
     */
    public static String getProxyNode() {
        // 格式为 "ip:port"
        return getLocalHostIP() + ":" + getLocalPort();
    }

    /**
     * 设置 服务端口
     */
    public static void setLocalPort(String port) {
        // Blank input is ignored, so once a port has been set it cannot be cleared back to the
        // 8090 default.
        if (StringUtils.isNotBlank(port)) {
            localPort = port;
        }
    }

    /**
     * 获取服务端口
     */
    public static String getLocalPort() {
        return StringUtils.isBlank(localPort) ? "8090" : localPort;
    }

    /**
     * 为请求添加代理的页面代理节点(proxyNodeIP)参数
     * <p>
     * 例如，originalParameter为 "a=b"，那么会返回 "a=b?currentProxyNode=xx.xx.xx.xx:8090"
     * 
     * @param originalParameter 原请求参数
     * @return 新的请求参数
     */
    public static String setProxyRequestParameter(String originalParameter) {
        // A null or blank input is returned as is, with no parameter added.
        if (StringUtils.isBlank(originalParameter)) { // 防止空指针
            return originalParameter;
        }

        // The separator depends on what the string already holds. "a=b&c=d" gains
        // "&currentProxyNode=ip:port". "a=b" with neither '&' nor '?' gains
        // "?currentProxyNode=...". "/p?x=1" gains "&...", and "/p?" gains the parameter directly.
        if (originalParameter.contains("&")) {
            if (!originalParameter.endsWith("&")) {
                originalParameter += "&";
            }
        } else if (!originalParameter.contains("?")) { // POST 方式的 HTTP 请求
                                                       // Body 内容没有 ?
            originalParameter += "?";
        } else if (!originalParameter.endsWith("?")) {
            originalParameter += "&";
        }
        originalParameter += CURRENT_PROXYNODE_ATTRIBUTE_NAME + "=" + getProxyNode();

        return originalParameter;
    }

    /**
     * 获取资源的绝对路径
     * 
     * @param path 资源的绝对路径或iServer目录下的相对路径
     * @return 资源的绝对路径
     */
    public static String getOutputPath(String path) {
        // Resolves exactly as getApplicationPath does: null, empty and absolute paths come back
        // unchanged, and relative ones are joined to the home directory and canonicalised.
        if (null == path || "".equals(path) || new File(path).isAbsolute()) {
            return path;
        }
        String homePath = getIserverHome();
        File file = new File(homePath, path);

        try {
            path = file.getCanonicalPath();

        } catch (IOException e1) {
            path = file.getAbsolutePath();

        }
        return path;
    }

    public static long getRandom() {
        // Takes a seed from a fresh Random, reseeds the same instance with it, and returns the
        // next long; each call builds its own instance.
        Random random = new Random();
        long seed = random.nextLong();
        random.setSeed(seed);
        return random.nextLong();
    }

    /**
     * 根据相对路径及 servletContext 获取绝对路径。
     * 
     * @param servletContext 当前应用的 servletContext
     * @param relativePath 相对路径
     * @return 绝对路径 exception happened, return the relative path directly.
     */
    public static String getRealPathFromServletContext(ServletContext servletContext, String relativePath) {
        try {
            // getRealPath returns null when the container cannot map the path to a real file. In
            // that case, if getResource finds the resource, the path part of its URL is
            // canonicalised as a file; if both fail, the result is null.
            String absPath = servletContext.getRealPath(relativePath);
            if (absPath == null && servletContext.getResource(relativePath) != null) {
                URL url = servletContext.getResource(relativePath);
                String path = url.getPath();
                File file = new File(path);

                return file.getCanonicalPath();
            }
            return absPath;

        } catch (IOException e) {
            // On an IOException the error is logged with its full stack and cause chain, and the
            // relative path itself is returned.
            String message = commonsResources.getMessage("Tool.getRealPathFromServletContext.exception", relativePath);
            message = getExceptionMsg(message, e);
            logger.error(message);
            return relativePath;
        }
    }

    /**
     * 将以分隔符分隔的两个元素的字符串，每个元素按16进制转换为int值
     * 
     * @param source
     * @param splitChar
     * @return
     * @deprecated
     */
    @Deprecated
    public static int[] getSplittedHexIntValue(String source, char splitChar) {
        if (source == null || source.length() == 0) {
            return new int[0];
        }
        int[] values = new int[2];

        // The separator is passed to String.split as a regular expression, so metacharacters such
        // as '.' or '|' do not act as literal separators. Only the first two pieces are used:
        // "ff:10:7" gives {255, 16}. A non-hex piece throws NumberFormatException.
        String[] strs = source.split(String.valueOf(splitChar));
        if (strs == null || strs.length < 2) {
            return new int[0];
        }
        values[0] = Integer.parseInt(strs[0], 16);
        values[1] = Integer.parseInt(strs[1], 16);

        return values;
    }

    /**
     * 将以分隔符分隔的两个元素的字符串，每个元素按10进制转换为int值，转换失败时为 -1
     * 
     * @param source
     * @param splitChar
     * @return
     * @deprecated
     */
    @Deprecated
    public static int[] getSplittedIntValue(String source, char splitChar) {
        if (source == null || source.length() == 0) {
            return new int[0];
        }
        int[] values = new int[2];

        // Uses the same regex splitting, but each piece goes through parseInt, so "12,x" gives
        // {12, -1} instead of throwing. Fewer than two pieces give an empty array.
        String[] strs = source.split(String.valueOf(splitChar));
        if (strs == null || strs.length < 2) {
            return new int[0];
        }
        values[0] = parseInt(strs[0]);
        values[1] = parseInt(strs[1]);

        return values;
    }

    /**
     * 获取系统类库路径
     * 
     * @return 系统类库路径
     */
    private static String[] getLibraryPaths() {
        // Picks the library search variable from os.name: Path split on ';' for Windows, LIBPATH
        // for AIX, and LD_LIBRARY_PATH otherwise, the last two split on ':'. Entries are not
        // trimmed, and inner empty entries stay as "", which makes callers test "/" followed by
        // the jar name.
        String property = "";
        String os = ((String) System.getProperties().get("os.name")).toLowerCase();
        if (os.contains("windows")) {
            // A missing variable gives an empty array.
            property = System.getenv("Path");
            return property == null ? new String[0] : property.split(";");
        } else if (os.contains("aix")) {
            property = System.getenv("LIBPATH");
            return property == null ? new String[0] : property.split(":");
        } else {
            property = System.getenv("LD_LIBRARY_PATH");
            return property == null ? new String[0] : property.split(":");
        }
    }

    /**
     * 获取用户的系统UGO路径
     * 
     * @return 系统UGO路径
     */
    public static String getSystemUGOPath() {
        for (String path : getLibraryPaths()) {
            // The first path entry holding com.torrerio.data.jar wins; "" means none was found.
            if (new File(path + "/com.torrerio.data.jar").exists()) {
                return path;
            }
        }
        return "";
    }

    /**
     * 获取用户的系统UGO的版本号
     * 
     * @return
     * @throws java.io.IOException
     */
    public static String getSystemUGOVersion() throws IOException {
        // Opens the first library entry that holds the data jar, reads the Manifest-Version main
        // attribute and stops. Returns "" when no entry has the jar, and null when the attribute
        // is absent.
        String version = "";
        for (String path : getLibraryPaths()) {
            String fullPath = path + "/com.torrerio.data.jar";
            if (new File(fullPath).exists()) {
                JarFile jarFile = null;
                try {
                    jarFile = new JarFile(fullPath);
                    Manifest manifest = jarFile.getManifest();
                    Attributes attribute = manifest.getMainAttributes();
                    version = attribute.getValue("Manifest-Version");
                } finally {
                    if (null != jarFile) {
                        // Closed in finally so the jar file handle is released even when reading
                        // the manifest throws.
                        jarFile.close();
                    }
                }

                break;
            }
        }
        return version;
    }

    /**
     * 将一个输入流转换为指定编码的字符串
     * 
     * @param stream 输入流
     * @param charset 字符传编码
     * @return 输入流的转换值
     * @deprecated use commons-io {@link org.apache.commons.io.IOUtils#toString(InputStream, String)} instead
     */
    @Deprecated
    public static String getTextFromStream(InputStream stream, String charset) throws IOException {
        // Reads to end of stream into memory and decodes all the bytes at once, so multi-byte
        // characters split across reads still decode correctly. The stream is closed here, so
        // callers must not reuse it.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[2014];
        int len;
        while ((len = stream.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        stream.close();
        buffer = baos.toByteArray();
        stream.close();
        baos.close();
        return new String(buffer, charset);
    }

    public static void initConfigPath() {
        // The property is read with "" as default, so isEmpty covers both a missing and an empty
        // property.
        String configPath = System.getProperty(TAG_PROPERTY_ISERVER_CONFIG, "");
        if (StringUtils.isEmpty(configPath)) {
            configPath = System.getenv(TAG_ENV_ISERVER_CONFIG);
        }
        if (StringUtils.isEmpty(configPath)) {
            // Depends on the home being set first; otherwise new File(null, "WEB-INF") resolves
            // against the working directory.
            File webInf = new File(Tool.getIserverHome(), "WEB-INF");
            configPath = webInf.getAbsolutePath();
        }
        Tool.setConfigPath(configPath);
    }

    /**
     * 初始配置 字段iserverHome 及其相应的environment（${iserver_home}） 和 property（${iserver.home}）
     * 
     * @return iServer 主目录路径
     */
    public static String initIserverHome() {
        // 先取系统属性，没有则取环境变量
        String home = System.getProperty(TAG_PROPERTY_ISERVER_HOME, null);

        // Only a missing property falls through to the environment. A property set to "" is kept,
        // stored as "" and returned.
        if (home == null) {
            home = System.getenv(TAG_ENV_ISERVER_HOME);
        }

        // Null clears any earlier value, so calling this when nothing is configured undoes a
        // previous setIserverHome.
        setIserverHome(home);
        return home;
    }

    /**
     * Receives the slice of up to three characters that starts at '%' in encodeSegment; a shorter
     * slice fails the length test.
     */
    private static boolean isEscapedTriplet(String str) {
        // The two characters after '%' must be hex digits, so "%zz" does not pass and the '%' is
        // encoded.
        return str.length() == 3 && str.charAt(0) == '%'
                && "abcdefABCDEF0123456789".indexOf(str.charAt(1)) != -1
                && "abcdefABCDEF0123456789".indexOf(str.charAt(2)) != -1;

    }

    /**
     * 判断当前的版本是否大于指定的版本
     * 
     * @param ugo1Version
     * @param ugo2Version
     * @param isEqualsVersion 为 true 时，前三段版本号相同即返回 true，不再比较构建号
     * @return
     */

    public static boolean isGreatUGOVersion(String ugo1Version, String ugo2Version, boolean isEqualsVersion) {
        // Reads each version as major.minor.update.build. A version without '.' throws
        // IllegalArgumentException with a localized message, and a non-numeric part throws
        // NumberFormatException. Five parts such as "9.1.2.3.4" fail too, because the build
        // becomes "3.4".
        int idx1 = ugo1Version.indexOf('.');
        if (idx1 < 0) {
            String msg =
                    commonsResources.getMessage("Tool.isGreatUGOVersion.ObjectsJavaVersion.error", ugo1Version);
            throw new IllegalArgumentException(msg);
        }
        String str1 = ugo1Version.substring(0, idx1);
        int primaryVersion1 = Integer.parseInt(str1);
        int idx2 = ugo1Version.indexOf('.', idx1 + 1);
        if (idx2 < 0) {
            ugo1Version += ".0.0001";
            idx2 = ugo1Version.indexOf('.', idx1 + 1);
        }
        String str2 = ugo1Version.substring(idx1 + 1, idx2);
        int subVersion1 = Integer.parseInt(str2);
        int idx3 = ugo1Version.indexOf('.', idx2 + 1);
        if (idx3 < 0) {
            ugo1Version += ".0001";
            idx3 = ugo1Version.indexOf('.', idx2 + 1);
        }
        String str3 = ugo1Version.substring(idx2 + 1, idx3);
        int updateVersion1 = Integer.parseInt(str3);
        String str4 = ugo1Version.substring(idx3 + 1, ugo1Version.length());
        int buildVersion1 = Integer.parseInt(str4);

        idx1 = ugo2Version.indexOf('.');
        if (idx1 < 0) {
            String msg =
                    commonsResources.getMessage("Tool.isGreatUGOVersion.ObjectsJavaVersion.error", ugo2Version);
            throw new IllegalArgumentException(msg);
        }
        str1 = ugo2Version.substring(0, idx1);
        int primaryVersion2 = Integer.parseInt(str1);
        idx2 = ugo2Version.indexOf('.', idx1 + 1);
        if (idx2 < 0) {
            ugo2Version += ".0.0001";
            idx2 = ugo2Version.indexOf('.', idx1 + 1);
        }

        str2 = ugo2Version.substring(idx1 + 1, idx2);
        int subVersion2 = Integer.parseInt(str2);
        idx3 = ugo2Version.indexOf('.', idx2 + 1);
        if (idx3 < 0) {
            ugo2Version += ".0001";
            idx3 = ugo2Version.indexOf('.', idx2 + 1);
        }
        str3 = ugo2Version.substring(idx2 + 1, idx3);
        int updateVersion2 = Integer.parseInt(str3);
        str4 = ugo2Version.substring(idx3 + 1, ugo2Version.length());
        int buildVersion2 = Integer.parseInt(str4);

        // Compares major, minor and update in that order; the first difference decides.
        boolean isGreater = false;
        if (primaryVersion1 < primaryVersion2) {
            isGreater = false;
        } else if (primaryVersion1 > primaryVersion2) {
            isGreater = true;
        } else {
            if (subVersion1 < subVersion2) {
                isGreater = false;
            } else if (subVersion1 > subVersion2) {
                isGreater = true;
            } else {
                if (updateVersion1 < updateVersion2) {
                    isGreater = false;
                } else if (updateVersion1 > updateVersion2) {
                    isGreater = true;
                } else {
                    if (!isEqualsVersion && buildVersion1 < buildVersion2) {
                        isGreater = false;
                    } else {
                        isGreater = true;
                    }
                }
            }
        }

        return isGreater;
    }

    /**
     * 比较当前Java版本是否高于指定的版本
     * 
     * @param requestJavaVersion
     * @param currentJavaVersion
     * @return
     */
    public static boolean isGreaterJavaVersion(String requestJavaVersion, String currentJavaVersion) {

        // Returns true when the request version is greater than or equal to the current one.
        // Example: "1.8.0_202" is read as 1, 8, 0, 202, and "1.8" as 1.8.0_00.
        boolean isGreater = false;
        // The untouched inputs are kept for the error message, since the working copies are
        // trimmed and padded below.
        String originalRequestVersion = requestJavaVersion;
        String originalCurrentVersion = currentJavaVersion;
        // Anything from the first '-' on is dropped, so "1.8.0_202-ea" compares as "1.8.0_202".
        int tagIndex = requestJavaVersion.indexOf('-');
        if (tagIndex >= 0) {
            requestJavaVersion = requestJavaVersion.substring(0, tagIndex);
        }

        tagIndex = currentJavaVersion.indexOf('-');
        if (tagIndex >= 0) {
            currentJavaVersion = currentJavaVersion.substring(0, tagIndex);
        }

        int idx1 = requestJavaVersion.indexOf('.');
        if (idx1 < 0) {
            String msg =
                    commonsResources.getMessage("Tool.isGreaterJavaVersion.javaVersion.error", originalRequestVersion);
            throw new IllegalArgumentException(msg);
        }
        String str1 = requestJavaVersion.substring(0, idx1);
        int primaryVersion1 = Integer.parseInt(str1);
        int idx2 = requestJavaVersion.indexOf('.', idx1 + 1);
        if (idx2 < 0) {
            // A missing update gets ".0_00", which also supplies the build; "11.0.2" has no '_'
            // and receives "_00" below.
            requestJavaVersion += ".0_00";
            idx2 = requestJavaVersion.indexOf('.', idx1 + 1);
        }
        String str2 = requestJavaVersion.substring(idx1 + 1, idx2);
        int subVersion1 = Integer.parseInt(str2);
        // '_' is searched from the start of the string, not after idx2.
        int idx3 = requestJavaVersion.indexOf('_');
        if (idx3 < 0) {
            requestJavaVersion += "_00";
            idx3 = requestJavaVersion.indexOf('_');
        }
        String str3 = requestJavaVersion.substring(idx2 + 1, idx3);
        int updateVersion1 = Integer.parseInt(str3);
        String str4 = requestJavaVersion.substring(idx3 + 1, requestJavaVersion.length());
        int buildVersion1 = Integer.parseInt(str4);

        idx1 = currentJavaVersion.indexOf('.');
        if (idx1 < 0) {
            String msg =
                    commonsResources.getMessage("Tool.isGreaterJavaVersion.javaVersion.error", originalCurrentVersion);
            throw new IllegalArgumentException(msg);
        }
        str1 = currentJavaVersion.substring(0, idx1);
        int primaryVersion2 = Integer.parseInt(str1);
        idx2 = currentJavaVersion.indexOf('.', idx1 + 1);
        if (idx2 < 0) {
            currentJavaVersion += ".0_00";
            idx2 = currentJavaVersion.indexOf('.', idx1 + 1);
        }

        str2 = currentJavaVersion.substring(idx1 + 1, idx2);
        int subVersion2 = Integer.parseInt(str2);
        idx3 = currentJavaVersion.indexOf('_');
        if (idx3 < 0) {
            currentJavaVersion += "_00";
            idx3 = currentJavaVersion.indexOf('_');
        }
        str3 = currentJavaVersion.substring(idx2 + 1, idx3);
        int updateVersion2 = Integer.parseInt(str3);
        str4 = currentJavaVersion.substring(idx3 + 1, currentJavaVersion.length());
        int buildVersion2 = Integer.parseInt(str4);

        if (primaryVersion1 < primaryVersion2) {
            isGreater = false;
        } else if (primaryVersion1 > primaryVersion2) {
            isGreater = true;
        } else {
            if (subVersion1 < subVersion2) {
                isGreater = false;
            } else if (subVersion1 > subVersion2) {
                isGreater = true;
            } else {
                if (updateVersion1 < updateVersion2) {
                    isGreater = false;
                } else if (updateVersion1 > updateVersion2) {
                    isGreater = true;
                } else {
                    // Equal versions give true.
                    if (buildVersion1 < buildVersion2) {
                        isGreater = false;
                    } else {
                        isGreater = true;
                    }
                }
            }
        }

        return isGreater;
    }

    private static boolean isLocalAddress(String address) {
        try {
            Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
            while (e.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = e.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (inetAddress.getHostAddress().equals(address)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // 上面的都获取不到时，认为不是本机地址
        }

        return false;
    }

    /**
     * 判断str是否有在str数组内
     * 
     * @param str 待判断的字符串
     * @param strs 判断范围
     * @return true：表示有在数组内，false表示没有
     * @deprecated use {@link ArrayUtils#contains(Object[], Object)} instead.
     */
    @Deprecated
    public static boolean isStrContainedInArray(String str, String[] strs) {
        return ArrayUtils.contains(strs, str);
    }

    /**
     * 判断str是否有在str数组内(忽略大小写)
     * 
     * @param str 待判断的字符串
     * @param strs 判断范围
     * @return true：表示有在数组内，false表示没有
     */
    public static boolean isStrContainedInArrayIgnoreCase(String str, String[] strs) {
        boolean isContained = false;
        // A null string or a null array gives false; null elements never match, because
        // equalsIgnoreCase returns false for null.
        if (strs == null || str == null)
            return isContained;

        for (String s : strs) {
            if (str.equalsIgnoreCase(s))
                return true;
        }
        return isContained;
    }

    /**
     * 获取与当前线程绑定的类加载器相关的某个目录下的资源
     * 
     * @param path 资源目录
     * @return 资源的URL列表
     */
    public static List<URL> listResource(String path) throws IOException {
        // A trailing '/' is added so getResources finds the directory entry itself. Matches are
        // collected in a set, so duplicate URLs from several jars collapse, and the list order is
        // unspecified.
        if (path != null && !path.endsWith("/")) {
            path = path + "/";
        }
        Set collSet = new HashSet();
        Enumeration<URL> enumer = threadContextClassLoader().getResources(path);

        String firstPart;
        int index;
        String pathOfSource;

        while (null != enumer && enumer.hasMoreElements()) {

            firstPart = enumer.nextElement().getPath();
            // A jar resource URL has a path like "file:/lib/x.jar!/conf/". Parsing it as a URI
            // strips "file:" and decodes escapes such as %20, leaving "/lib/x.jar!/conf/".
            firstPart = URI.create(firstPart).getPath();
            index = firstPart.indexOf(".jar");

            // 路径出现在jar中的
            if (index != -1) {
                // Cuts at the first ".jar" to get the jar's own file path.
                String jarFileUrl = firstPart.substring(0, index + 4);
                File jarFile = new File(jarFileUrl);
                JarFile localJarFile = null;
                try {
                    localJarFile = new JarFile(jarFile);
                    // 列出 jar 中的条目
                    Enumeration<JarEntry> entriesZip = localJarFile.entries();
                    while (entriesZip.hasMoreElements()) {
                        JarEntry entry = entriesZip.nextElement();

                        // Uses contains rather than startsWith, so entries at any depth match,
                        // including names that hold path in the middle (for "conf/", also
                        // "a/conf/b.xml"). Each match is resolved again through the class loader
                        // so that every jar providing it contributes.
                        if (entry.getName().contains(path) && !entry.getName().endsWith("/")) {
                            pathOfSource = entry.getName();

                            Enumeration<URL> collenum =
                                    threadContextClassLoader().getResources(pathOfSource);

                            if (null != collenum) {
                                while (collenum.hasMoreElements()) {
                                    collSet.add(collenum.nextElement());

                                }
                            }
                        }
                    }
                } finally {
                    if (localJarFile != null) {
                        localJarFile.close();
                    }
                }
            } else if (!firstPart.contains(".zip")) {// 以文件的形式存在的资源,路径不能含ZIP的形式的路径
                // Only direct children of the directory are listed, and each name is resolved
                // through the class loader under path.
                File collFile = new File(firstPart);
                File collFileFiles[] = collFile.listFiles();
                if (collFileFiles != null) {
                    for (int m = 0; m < collFileFiles.length; m++) {
                        Enumeration<URL> fileResources =
                                threadContextClassLoader().getResources(path + "/" + collFileFiles[m].getName());
                        if (null != fileResources) {
                            while (fileResources.hasMoreElements()) {
                                collSet.add(fileResources.nextElement());
                            }
                        }

                    }
                }
            }
        }
        List<URL> result = new ArrayList<URL>();
        result.addAll(collSet);

        return result;
    }

    /**
     * 不保留字符列表 字母数字（a-z A-Z 0-9）,以及 ".","*","-","_"不需要转义，空格用"+"代替，其他的需要
     * 转义，转义时采用UTF-8编码
     * 
     * @param ch
     * @return
     */
    private static boolean isUnreservedChar(char ch) {
        // Holds the same characters URLEncoder itself leaves alone. Only ASCII letters are listed,
        // so 'é' is encoded.
        String UnreservedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.*-_";
        return UnreservedChars.indexOf(ch) != -1;
    }

    /**
     * 将字符串转换为布尔值，如果字符串为空，或者不合法的布尔值，则直接返回 false 。
     * 
     * @param str 待转换的字符串
     * @return 字符串表示的布尔值，转换失败默认为false
     */
    public static boolean parseBoolean(String str) {
        // Boolean.valueOf ignores case and yields true only for "true", so "TRUE" gives true while
        // "yes" or "1" give false.
        boolean result = false;
        if (str != null && str.length() > 0) {
            try {
                result = Boolean.valueOf(str);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 将字符串转换为 double 值，如果字符串为空，或者不合法的数值，则直接返回 -1。
     * 
     * @param str 待转换的字符串
     * @return 字符串表示的 double 值
     */
    public static double parseDouble(String str) {
        // -1 is also the failure value, so a real input of "-1" cannot be told apart from bad
        // input. Double.parseDouble trims whitespace, so " 2.5 " gives 2.5.
        double result = -1;
        if (str != null && str.length() > 0) {
            try {
                result = Double.parseDouble(str);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 将字符串转换为 int 值，如果字符串为空，或者不合法的数值，则直接返回 -1。
     * 
     * @param str 待转换的字符串
     * @return 字符串表示的 int 值
     */
    public static int parseInt(String str) {
        // Returns -1 on failure. Integer.parseInt does not trim, so " 7" gives -1, and values
        // outside the int range also give -1.
        int result = -1;
        if (str != null && str.length() > 0) {
            try {
                result = Integer.parseInt(str);
            } catch (Exception e) {
            }
        }
        return result;

    }

    public static String replaceIPPart(String originStr) {

        // Uses the server-name property when it is set, and otherwise the detected local IP.
        return replaceIPPart(originStr, (null != System.getProperty(ISERVER_SERVERNAME)) ? System
                .getProperty(ISERVER_SERVERNAME) : getLocalHostIP());
    }

    public static String replaceIPPart(String originStr, String iServerName) {

        // Both arguments are required; a null throws IllegalArgumentException with a localized
        // message.
        if (null == originStr) {
            throw new IllegalArgumentException(restResources.getMessage("HttpUtil.argument.resourceURL.null"));
        }
        if (null == iServerName) {
            throw new IllegalArgumentException(
                    restResources.getMessage("HttpUtil.replacePortPart.argument.request.null"));
        }

        return originStr.replace("{ip}", iServerName);

    }

    /**
     * @param className
     * @return a Class Object if a class with a given name has been found, or null if ClassNotFoundException or
     *         NoClassDefFoundError occurs.
     */

    public static Class<?> safeClassForName(String className) {
        Class<?> clazz = null;
        try {
            // Class.forName uses this class's own loader, not the thread context loader, and
            // initializes the class. An ExceptionInInitializerError from a static initializer is
            // not caught and propagates.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException | NoClassDefFoundError ignored) {
            // ignored
        }
        return clazz;
    }

    /**
     * Creates a new instance of the class represented by a Class Object, or null if an
     * {@link InstantiationException} or {@link IllegalAccessException} occurs.
     * 
     * @throws IllegalArgumentException if the clazz argument is null.
     */

    public static <T> T safeNewInstance(Class<T> clazz) {

        if (null == clazz) {
            throw new IllegalArgumentException();
        }

        T result = null;
        try {
            // Needs an accessible no-argument constructor; any exception thrown by the constructor
            // itself propagates, because Class.newInstance rethrows it unchanged.
            result = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException ignored) {
            // ignored
        }
        return result;
    }

    public static Map<String, Object> sendRequestByHttpURLConnection(HttpURLConnection conn, String method,
            InputStream inputStream) {
        // Expects a connection that is not yet connected, because the setters below cannot run
        // after connect. Returns "status" as a Restlet Status and, when available, "entity" as the
        // open response or error stream, which the caller must close. On an IOException a warning
        // is logged and the map may be empty or hold only the status.
        Map<String, Object> returnInfo = new HashMap<String, Object>();
        OutputStream outputStream = null;
        int responseCode;
        InputStream inputstream = null;
        try {
            conn.setRequestMethod(method);

            // Output is enabled only for POST and PUT, so a body passed with another method is
            // written only if the caller had already turned doOutput on.
            if (method.equals("POST") || method.equals("PUT")) {
                conn.setDoOutput(true);
            }
            // The content type is always form-encoded UTF-8, whatever the body holds.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

            // connection timeout
            conn.setConnectTimeout(20 * 1000);

            // read timeout: 60s
            if (conn.getReadTimeout() == 0) {
                conn.setReadTimeout(60 * 1000);
            }
            conn.connect();

            if (inputStream != null && conn.getDoOutput()) {
                try {
                    outputStream = conn.getOutputStream();
                    IOUtils.copy(inputStream, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                } finally {
                    // Closes both streams again quietly, so a failure during the copy still
                    // releases them; the caller's inputStream is closed by this method in every
                    // case.
                    IOUtils.closeQuietly(outputStream);
                    IOUtils.closeQuietly(inputStream);
                }
            }

            responseCode = conn.getResponseCode();
            returnInfo.put("status", new Status(responseCode));
            // For 4xx and 5xx responses getInputStream throws, so the error stream is read
            // instead. It can be null, and then no "entity" is stored.
            if (responseCode >= 400) {
                inputstream = conn.getErrorStream();
            } else {
                inputstream = conn.getInputStream();
            }
            if (inputstream != null) {
                returnInfo.put("entity", inputstream);
            }
        } catch (IOException e) {
            logger.warn(commonsResources.getMessage("Tool.IOException"), e);
        }
        return returnInfo;
    }

    /**
     * Every byte becomes two lowercase hex digits, high nibble first. The & 0x0F removes the sign
     * extension of b >> 4, so byte 0xA7 (-89) gives 'a' then '7'.
     */
    private static String md5Hex(byte[] data) {
        char[] lookup = "0123456789abcdef".toCharArray();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(data);

            char[] result = new char[2 * hash.length]; // 32
            int i = 0;
            for (byte b : hash) {
                result[i++] = lookup[(b >> 4) & 0x0F];
                result[i++] = lookup[b & 0x0F];
            }
            return new String(result);
        } catch (NoSuchAlgorithmException nsae) {
            // Every Java implementation is required to support
            // the MD5 message digest algorithm (MD5).

            throw new IllegalStateException("No MD5 algorithm, unable to compute MD5");
        }
    }

    /**
     * 获取到double类型值得string类型，如果数值小于0，则返回空字符串。
     * 
     * @param d
     * @return
     */
    public static String valueOf(double d) {
        // Negative values and NaN (NaN >= 0 is false) give ""; 0 gives "0.0". This is the inverse
        // of parseDouble's -1 convention.
        return d >= 0 ? String.valueOf(d) : "";
    }

    /**
     * 获取到int类型值得string类型，如果数值小于0，则返回空字符串。
     * 
     * @param i
     * @return
     */
    public static String valueOf(int i) {
        // Negative values give "", and 0 gives "0".
        return i >= 0 ? String.valueOf(i) : "";
    }

    public static void setRestart(boolean restart) {
        Tool.restart = restart;
    }

    public static void setServerSign(String serverSign) {
        Tool.serverSign = serverSign;
    }

    /**
     * 获取可用的网络端口号，获取失败时返回一个随机值
     * 
     * @return 可用网络端口号
     */
    public static int getFreePort() {
        // The first attempt binds port 0, so the operating system picks a free port, which is
        // returned. The socket is closed in finally before the caller uses the number, so the port
        // is free only at the moment of the check.
        int port = 0;
        ServerSocket s = null;
        for (int i = 0; i < 10; ++i) {
            try {
                s = new ServerSocket(port);
                return s.getLocalPort();
            } catch (RuntimeException | IOException ignored) {
                // After a failure, a random candidate from 10101 to 18292 (10101 + 0..8191) is
                // tried next, for up to 10 attempts in all.
                port = 10101 + new Random().nextInt(0x2000); // 随机端口范围 10101-18292
            } finally {
                IOUtils.closeQuietly(s);
            }
        }
        // After ten failures, a random port from the same range is returned without being tested.
        return 10101 + new Random().nextInt(0x2000); // 随机端口范围 10101-18292
    }

    public static String getUniqueAbsoluteFilePath(String path) {
        if (path == null) {
            return null;
        }
        try {
            // Canonicalisation resolves "." and ".." and links, so two spellings of one file
            // compare equal. If it fails, the input stays as given, possibly relative.
            path = new File(path).getCanonicalPath();
        } catch (IOException ex) {
            // Ignore
        }
        if (SystemUtils.IS_OS_WINDOWS) { // Windows 的文件路径不区分大小写
            // Example: "C:\Data\..\X.txt" becomes "c:\x.txt", so keys compare without regard to
            // case on Windows.
            path = path.toLowerCase();
        }
        return path;
    }



}
