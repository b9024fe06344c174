/*
 * Base class for providers that call a REST service through a Restlet HTTP client and decode the
 * response according to the extension of the request path: ".java" through the Java stream
 * converter and ".json" through the JSON decoder. Every execute variant funnels into
 * executeRequestForByteArray. That method encodes the URL, appends the token and proxy-node query
 * parameters, and can answer from a RestProviderCache or store into it. It also turns non-success
 * statuses into RestRequestException. Subclasses supply settings through getRestProviderSetting,
 * and the settings and cache are loaded lazily on first use. dispose stops the client and closes
 * the cache.
 */
package com.torrerio.services.providers;

import com.torrerio.services.components.spi.Disposable;
import com.torrerio.services.components.spi.RestProviderSetting;
import com.torrerio.services.components.spi.ServiceRuntimeException;
import com.torrerio.services.rest.MethodResult;
import com.torrerio.services.rest.decoders.JsonDecoder;
import com.torrerio.services.rest.util.JavaStreamConverter;
import com.torrerio.services.rest.util.JsonConverter;
import com.torrerio.services.util.LogUtil;
import com.torrerio.services.util.ResourceManager;
import com.torrerio.services.util.RestProviderCache;
import com.torrerio.services.util.Tool;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.Client;
import org.restlet.Context;
import org.restlet.Request;
import org.restlet.Response;
import org.restlet.data.Form;
import org.restlet.data.Protocol;
import org.restlet.data.Status;
import org.restlet.representation.Representation;
import org.slf4j.cal10n.LocLogger;

public abstract class RestProviderBase implements Disposable {

	/**
	 * NOT skips the cache. ALWAYS returns cached bytes when there are any and stores each fresh
	 * response. WHENDISCONNECTED stores fresh responses but reads the cache only within 30 minutes
	 * after a retryable failure.
	 */
	public static enum CacheModel {
		NOT, ALWAYS, WHENDISCONNECTED;
	}

	/**
	 * Holds either a status code with a message or a wrapped cause; handleExeption checks the
	 * cause first and uses the code only when the cause is null.
	 */
	protected static class RestRequestException extends Exception {
		private static final long serialVersionUID = 1L;

		public int code;

		public String errorMessage;

		public Exception exception;

		public RestRequestException(int _code, String _errorMessage, Exception _exception) {
			super(_errorMessage, _exception);
			this.code = _code;
			this.errorMessage = _errorMessage;
			this.exception = _exception;
		}

		/**
		 * The code stays 0 here, so handleExeption reacts only to the wrapped exception.
		 */
		public RestRequestException(Exception _exception) {
			super(_exception);
			this.exception = _exception;
		}
	}

	protected static final String JAVA_POSTFIX = ".java"; //$NON-NLS-1$

	protected static final String JSON_POSTFIX = ".json"; //$NON-NLS-1$

	private static final int DEFAULT_TIMEOUT = 30;

	private static final String UTF8_CHARSET = "UTF-8";

	/**
	 * Shared by every instance of every subclass, and used only to guard client creation in
	 * getClient.
	 */
	public static final ReentrantLock lock = new ReentrantLock();

	protected static final ResourceManager message = new ResourceManager("com.torrerio.services.providers.RestProviderBaseResource"); //$NON-NLS-1$

	protected static final LocLogger logger = LogUtil.getLocLogger(RestProviderBase.class, message);

	protected static final JavaStreamConverter javaConverter = new JavaStreamConverter();

	protected static final JsonDecoder jsonDecoder = new JsonDecoder();

	/**
	 * Status codes that let a WHENDISCONNECTED request fall back to cached bytes instead of
	 * failing.
	 */
	private static final int[] RETRYABLE_STATUS_CODES = { 408, 504, 1001 };

	/**
	 * Greedy matching makes group 1 run from the last dot to the end of the path, e.g.
	 * "/maps/list.json" gives ".json"; a path with no dot does not match.
	 */
	private static final Pattern EXTENSION_PATTERN = Pattern.compile(".*((\\..*)\\??.*)$", Pattern.CASE_INSENSITIVE);

	/**
	 * Time in milliseconds of the last retryable failure under WHENDISCONNECTED; 0 means the last
	 * network call succeeded.
	 */
	private long disconnectedSince = 0;

	protected final JsonConverter jsonConverter = new JsonConverter();

	/**
	 * Volatile so the double-checked creation in getClient publishes a fully built client to other
	 * threads.
	 */
	private volatile Client client = null;

	private RestProviderCache cache = null;

	private RestProviderSetting providerSetting = null;

	/**
	 * Percent-encodes braces and brackets before parsing with URI, e.g. "?q={a}" becomes
	 * "?q=%7Ba%7D"; any other invalid character still makes URI throw, and that is rethrown as
	 * IllegalArgumentException.
	 */
	private static void encodeResourceRef(Request request) {
		String resourcRef = request.getResourceRef().toString();
		resourcRef = StringUtils.replaceEach(resourcRef, new String[] { "{", "}" }, new String[] { "%7B", "%7D" });
		resourcRef = StringUtils.replaceEach(resourcRef, new String[] { "[", "]" }, new String[] { "%5B", "%5D" });
		try {
			URI uri = new URI(resourcRef);
			request.setResourceRef(uri.toString());
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public void dispose() {
		if (this.client != null) {
			try {
				this.client.stop();
			} catch (Exception e) {
				logger.error(message.getMessage("STOP_CLIENT_EXCEPTION", e.getMessage())); //$NON-NLS-1$
			}
		}
		if (this.cache != null) {
			this.cache.close();
		}
	}

	public void clearCache() {
		if (this.cache != null) {
			this.cache.clearCache();
		}
	}

	/**
	 * Ignores a null setting; the cache is created only when the setting enables it.
	 */
	protected void init(RestProviderSetting setting) {
		if (setting != null) {
			this.providerSetting = setting;
			if (setting.getUseCache()) {
				this.cache = new RestProviderCache(setting.getRestServiceRootURL(), setting.getCacheConfig());
			}
		}
	}

	protected String executeRequestForText(Request request) throws RestRequestException {
		return executeRequestForText(request, false);

	}

	/**
	 * The IOException catch covers the checked UnsupportedEncodingException that the charset-name
	 * constructor can throw.
	 */
	protected String executeRequestForText(Request request, boolean useCache) throws RestRequestException {
		byte[] byteBuffer = executeRequestForByteArray(request, useCache);
		try {
			return new String(byteBuffer, UTF8_CHARSET);
		} catch (IOException e) {
			throw new RestRequestException(e);
		}
	}

	protected String executeRequestForText(Request request, CacheModel cacheModel) throws RestRequestException {
		byte[] byteBuffer = executeRequestForByteArray(request, cacheModel);
		try {
			return new String(byteBuffer, UTF8_CHARSET);
		} catch (IOException e) {
			throw new RestRequestException(e);
		}
	}

	protected <T> T executeRequest(Request request, Class<T> clazz) throws RestRequestException {
		return executeRequest(request, clazz, false);
	}

	protected <T> T executeRequest(Request request, Class<T> clazz, boolean useCache) throws RestRequestException {
		return executeRequest(request, clazz, useCache ? CacheModel.ALWAYS : CacheModel.NOT);
	}

	/**
	 * The extension comes from the path, which excludes the query added earlier; any extension
	 * other than .java or .json, e.g. ".html", returns null.
	 */
	protected <T> T executeRequest(Request request, Class<T> clazz, CacheModel cacheModel) throws RestRequestException {
		byte[] byteBuffer = executeRequestForByteArray(request, cacheModel);
		String extension = getRequestExtension(request);
		T t = null;
		try {
			if (extension.equals(JAVA_POSTFIX)) {
				InputStream inputStream = new ByteArrayInputStream(byteBuffer);
				t = javaConverter.toObject(inputStream, clazz);
			} else if (extension.equals(JSON_POSTFIX)) {
				// 返回json
				String json = new String(byteBuffer, UTF8_CHARSET);
				t = jsonDecoder.toObject(json, clazz);
			}
		} catch (IOException e) {
			throw new RestRequestException(e);
		} catch (JSONException e) {
			throw new RestRequestException(e);
		}
		return t;
	}

	protected byte[] executeRequestForByteArray(Request request) throws RestRequestException {
		return executeRequestForByteArray(request, false);

	}

	/**
	 * 按照request请求rest服务，返回请求结果的字节数组。
	 * 
	 * @param request
	 *            请求对象
	 * @param useCache
	 *            是否使用缓存
	 * @return
	 * @throws RestRequestException
	 */
	protected byte[] executeRequestForByteArray(Request request, boolean useCache) throws RestRequestException {
		return executeRequestForByteArray(request, useCache ? CacheModel.ALWAYS : CacheModel.NOT);
	}

	/**
	 * 按照request请求rest服务，返回请求结果的字节数组。
	 * 
	 * @param request
	 *            请求对象
	 * @param cacheModel
	 *            使用缓存的方式
	 * @return
	 * @throws RestRequestException
	 */
	protected byte[] executeRequestForByteArray(Request request, CacheModel cacheModel) throws RestRequestException {
		InputStream inputStream = null;
		byte[] byteBuffer = null;
		Representation entity = null;
		Response response = null;
		// 对URL中的{}和[]进行编码
		encodeResourceRef(request);
		// The token is added before the clone is taken, so it is part of the cache key. The
		// proxy-node parameter is added after, so cache entries do not depend on it.
		addAuthParameters(request);
		Request cloneRequest = new Request(request);
		addProxyNodeParameter(request);
		// Builds the cache on first use when the settings enable caching but no cache exists yet.
		if (this.isCacheEnabled() && this.cache == null) {
			this.init(this.getRestProviderSetting());
		}
		try {
			if (this.isCacheEnabled()) {
				if (cacheModel == CacheModel.ALWAYS) {
					byteBuffer = this.cache.getCache(cloneRequest);
				} else if (cacheModel == CacheModel.WHENDISCONNECTED) {
					// 30 * 60 * 1000 = 1,800,000 ms. A failure at time T lets a request at T+10
					// minutes read the cache, while one at T+31 minutes goes to the network.
					if (this.disconnectedSince > 0 && System.currentTimeMillis() - this.disconnectedSince < 30 * 60 * 1000) {
						byteBuffer = this.cache.getCache(cloneRequest);
					}
				}
				// 使用缓存时直接返回缓存结果
				if (ArrayUtils.isNotEmpty(byteBuffer)) {
					// A null or empty cached array falls through to a network request.
					return byteBuffer;
				}
			}
			response = this.getClient().handle(request);
			// A non-success status throws RestRequestException here, which the catch below
			// handles.
			checkResponseStatus(request.getResourceRef().getPath(), response);
			entity = response.getEntity();

			inputStream = entity.getStream();
			byteBuffer = this.readStream(inputStream);
			// Both caching models store the fresh bytes, so WHENDISCONNECTED has data to fall back
			// on later.
			if (((cacheModel == CacheModel.ALWAYS) || (cacheModel == CacheModel.WHENDISCONNECTED)) && isCacheEnabled()) {
				this.cache.cache(cloneRequest, byteBuffer);
			}
			// A successful network fetch closes any disconnection window.
			this.disconnectedSince = 0;
		} catch (IOException e) {
			throw new RestRequestException(e);
		} catch (RestRequestException e) {
			// 使用缓存且遇到网络问题，以前的缓存还能用
			if ((cacheModel == CacheModel.WHENDISCONNECTED) && ArrayUtils.contains(RETRYABLE_STATUS_CODES, e.code) && isCacheEnabled()) {
				// Starts or extends the 30-minute window. If nothing is cached, the original
				// exception is wrapped, so its code becomes 0 and handleExeption reports it as a
				// ServiceRuntimeException.
				this.disconnectedSince = System.currentTimeMillis();
				byteBuffer = this.cache.getCache(cloneRequest);
				if (byteBuffer == null) {
					throw new RestRequestException(e);
				}
			} else {
				// Every other model or status code propagates the original exception with its
				// status code intact.
				throw e;
			}
		} finally {
			// Also runs on the early cache return, where all three references are still null.
			IOUtils.closeQuietly(inputStream);
			if (entity != null) {
				entity.release();
			}
			this.releaseResponse(response);
		}
		return (byte[]) byteBuffer;
	}

	protected <T> List<T> executeRequestForList(Request request, Class<T> clazz) throws RestRequestException {
		return executeRequestForList(request, clazz, false);
	}

	protected <T> List<T> executeRequestForList(Request request, Class<T> clazz, boolean useCache) throws RestRequestException {
		return executeRequestForList(request, clazz, useCache ? CacheModel.ALWAYS : CacheModel.NOT);
	}

	/**
	 * For .java the whole body is deserialized as a List and clazz is not used; for .json the
	 * decoder builds elements of clazz.
	 */
	protected <T> List<T> executeRequestForList(Request request, Class<T> clazz, CacheModel cacheModel) throws RestRequestException {
		byte[] result = null;
		String extension = getRequestExtension(request);
		result = executeRequestForByteArray(request, cacheModel);
		List<T> list = null;
		if (extension.equals(JAVA_POSTFIX)) {
			InputStream inputStream = new ByteArrayInputStream(result);
			list = javaConverter.toObject(inputStream, List.class);
		} else if (extension.equals(JSON_POSTFIX)) {
			try {
				String json = new String(result, UTF8_CHARSET);
				list = jsonDecoder.toList(json, clazz);
			} catch (Exception e) {
				throw new RestRequestException(e);
			}
		}
		return list;
	}

	protected InputStream executeRequestForStream(Request request) throws RestRequestException {
		return executeRequestForStream(request, false);
	}

	/**
	 * 按照request请求rest服务，返回请求结果的输入流。
	 * 
	 * @param request
	 *            请求对象
	 * @param useCache
	 *            是否使用缓存
	 * @return
	 * @throws RestRequestException
	 */
	protected InputStream executeRequestForStream(Request request, boolean useCache) throws RestRequestException {
		byte[] byteBuffer = executeRequestForByteArray(request, useCache);
		return new ByteArrayInputStream(byteBuffer);
	}

	/**
	 * 按照request请求rest服务，返回请求结果的输入流。
	 * 
	 * @param request
	 *            请求对象
	 * @param cacheModel
	 *            使用缓存方式
	 * @return
	 * @throws RestRequestException
	 */
	protected InputStream executeRequestForStream(Request request, CacheModel cacheModel) throws RestRequestException {
		byte[] byteBuffer = executeRequestForByteArray(request, cacheModel);
		return new ByteArrayInputStream(byteBuffer);
	}

	/**
	 * 处理url字符串，去除url结尾的"/",如http://host:port/path/去除结尾的"/"
	 * 
	 * @param restProxyServiceRootURL
	 * @return
	 */
	protected String rectifyRestServiceRootURL(String restProxyServiceRootURL) {
		String url = restProxyServiceRootURL.trim();
		while (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}

	private byte[] readStream(InputStream inputStream) throws IOException {
		return IOUtils.toByteArray(inputStream);
	}

	private void releaseResponse(Response response) {
		if (response != null) {
			response.release();
		}
	}

	/**
	 * On failure, the default message is the status description. A .java body can replace both the
	 * code and the message with those in its MethodResult error. A .json body replaces only the
	 * message, from "error.errorMsg" or a top-level "errorMsg".
	 */
	private void checkResponseStatus(String path, Response response) throws RestRequestException {
		Status status = response.getStatus();
		if (!status.isSuccess()) {

			String fileExt = this.getFileExtension(path);
			String errorMsg = status.getDescription();
			int errorCode = status.getCode();
			// Without a body, the message is the localized REQUEST_NOT_SUCCESS text, which
			// includes the code, description and full request URL.
			if (response.getEntity() == null) {
				throw new RestRequestException(errorCode, message.getMessage("REQUEST_NOT_SUCCESS", errorCode, errorMsg, response.getRequest().getResourceRef().toString()), null); //$NON-NLS-1$
			}
			if (fileExt.equals(JAVA_POSTFIX)) {
				Representation entity = response.getEntity();
				if (entity == null) {
					throw new RestRequestException(errorCode, message.getMessage("REQUEST_NOT_SUCCESS", errorCode, errorMsg, response.getRequest().getResourceRef().toString()), null); //$NON-NLS-1$
				}
				try {
					MethodResult baseResult = null;
					baseResult = javaConverter.toObject(entity.getStream(), MethodResult.class);
					if (baseResult != null) {
						errorMsg = baseResult.getError().getErrorMsg();
						errorCode = baseResult.getError().getCode();
					}
				} catch (IOException e) {
					// An unreadable body is only logged, so the status code and description are
					// kept.
					logger.error(e.getMessage());
				} finally {
					entity.release();
				}
			} else if (fileExt.equals(JSON_POSTFIX)) {
				String strResult = response.getEntityAsText();
				if (strResult == null) {
					throw new RestRequestException(errorCode, message.getMessage("REQUEST_NOT_SUCCESS", errorCode, errorMsg, response.getRequest().getResourceRef().toString()), null); //$NON-NLS-1$
				}
				try {
					JSONObject jsonResult = new JSONObject(strResult);
					if (jsonResult.has("error")) { //$NON-NLS-1$
						JSONObject error = jsonResult.getJSONObject("error"); //$NON-NLS-1$
						errorMsg = error.getString("errorMsg"); //$NON-NLS-1$
					} else {
						errorMsg = jsonResult.getString("errorMsg"); //$NON-NLS-1$
					}
				} catch (JSONException e) {
					// Unparsable JSON or a missing errorMsg key sets the cause, so handleExeption
					// turns this into a ServiceRuntimeException rather than looking at the code.
					throw new RestRequestException(errorCode, message.getMessage("REQUEST_NOT_SUCCESS", errorCode, errorMsg, response.getRequest().getResourceRef().toString()), e);
				}
			}
			// Reached for .java bodies and other extensions, as well as for JSON that parsed.
			throw new RestRequestException(errorCode, errorMsg, null);
		}
	}

	private String getRequestExtension(Request request) {
		return getFileExtension(request.getResourceRef().getPath());
	}

	/**
	 * A path with no dot yields ".html", which neither decode branch handles.
	 */
	private String getFileExtension(String filepath) {
		String fileExt = JSON_POSTFIX;
		Matcher matcher = EXTENSION_PATTERN.matcher(filepath.trim());
		if (matcher.matches()) {
			fileExt = matcher.group(1).toLowerCase();
		} else {
			fileExt = ".html";
		}

		return fileExt;
	}

	/**
	 * Does nothing without a token. Otherwise it sets the referrer when one is configured and
	 * appends the token only if the query has none, so repeated calls never duplicate it.
	 */
	private void addAuthParameters(Request request) {
		String token = getToken();
		if (!StringUtils.isEmpty(token)) {
			String referer = getHttpReferer();
			if (StringUtils.isNotEmpty(referer)) {
				request.setReferrerRef(referer);
			}
			Form query = request.getResourceRef().getQueryAsForm();
			if (query == null || !query.getNames().contains("token")) {
				request.getResourceRef().addQueryParameter("token", token);
			}
		}
	}

	/**
	 * Skips the parameter when the query already carries one, so a request executed twice keeps a
	 * single value.
	 */
	private void addProxyNodeParameter(Request request) {
		Form query = request.getResourceRef().getQueryAsForm();
		if (query == null || !query.getNames().contains("currentProxyNode")) {
			request.getResourceRef().addQueryParameter("currentProxyNode", Tool.getProxyNode());
		}
	}

	/**
	 * Double-checked locking, so at most one client is created per instance even under concurrent
	 * first calls; Restlet's own logging is switched off.
	 */
	private Client getClient() {
		if (this.client == null) {
			lock.lock();
			try {
				if (this.client == null) {
					Client newClient = new Client(new Context(), Protocol.HTTP);
					newClient.getContext().getLogger().setLevel(Level.OFF);
					this.client = newClient;
				}
			} finally {
				lock.unlock();
			}
		}
		return this.client;
	}

	private String getToken() {
		RestProviderSetting setting = this.getRestProviderSetting();
		return setting == null ? null : setting.getToken();
	}

	private String getHttpReferer() {
		RestProviderSetting setting = this.getRestProviderSetting();
		return setting == null ? null : setting.getHTTPReferer();
	}

	/**
	 * Loads the settings lazily on first call; with no settings from the subclass, caching is
	 * treated as off, and init is retried on every call.
	 */
	private boolean isCacheEnabled() {
		if (this.providerSetting == null) {
			this.init(this.getRestProviderSetting());
		}
		return this.providerSetting == null ? false : this.providerSetting.getUseCache();
	}

	/**
	 * A wrapped cause becomes a ServiceRuntimeException, and code 400 becomes an
	 * IllegalArgumentException. Any other code of 400 or above, including 408 and 1001, becomes a
	 * ServiceRuntimeException. Codes below 400, including 0, return normally.
	 */
	public void handleExeption(RestRequestException e) {
		if (e.exception != null) {
			throw new ServiceRuntimeException(e.exception);
		}
		if (e.code >= 400) {
			switch (e.code) {
			case 400:
				throw new IllegalArgumentException(e.errorMessage);
			default:
				throw new ServiceRuntimeException(e);
			}
		}
	}

	/**
	 * Called on every request to read the token and referer, and by the lazy initialization, so it
	 * may be called many times.
	 */
	protected abstract RestProviderSetting getRestProviderSetting();
}
