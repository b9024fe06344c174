/*
 * Runs an isoline or isoregion extraction on a spatial analyst REST service in the background and
 * reports the result through a listener. process submits a DoSurfaceAnalystTask to a five-thread
 * pool and stores the Future on the listener. The task calls executeAnalysis, which picks the
 * request path and body fields by the runtime type of the parameters, posts JSON and parses the
 * reply into lastResult. Dataset parameters address a stored dataset, while geometry parameters
 * carry their own points and z values. lastResult and timeout are shared by all
 * requests of one instance.
 */
package com.torrerio.android.spatialAnalyst;

import android.util.Log;

import com.torrerio.android.commons.EventStatus;
import com.torrerio.android.commons.utils.ServicesUtil;
import com.torrerio.android.maps.Util;
import com.torrerio.android.resources.SpatialAnalystCommon;
import com.torrerio.services.rest.encoders.JsonEncoder;
import com.torrerio.services.rest.util.JsonConverter;
import com.torrerio.services.util.ResourceManager;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.restlet.data.MediaType;

/**
 * <p>Description: 空间分析 之 表面分析</p>
 */
public class SurfaceAnalystService{
	
	/** 线程池**/
	private ExecutorService executor;
	
	/** 获取资源文件类实例**/
	private static ResourceManager resourceManager = new ResourceManager(
			"com.torrerio.android.SpatialAnalystCommon");
	
	/** 待提交的空间分析服务地址 */
	private String baseUrl;
	
	/**
	 * 最后一次的空间分析结果
	 * 
	 */
	private SurfaceAnalystResult lastResult;
	
	/**
	 * 连接服务器超时时间
	 */
	private int timeout;
	
	
	
	/**
	 * Class constructor
	 * <p>Examples：</p>
	 * <pre>
	 * <code>
	 * SurfaceAnalystService surfaceAnalystService = new SurfaceAnalystService(surfaceAnalystServiceUrl);
	 * 
	 * </code>
	 * </pre>
	 * @param baseUrl 分析服务地址
	 */
	public SurfaceAnalystService(String baseUrl){
		// Five threads cap the number of concurrent requests; further calls wait in the queue.
		ThreadPoolExecutor pool = new ThreadPoolExecutor(5, 5, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		// Idle threads end after a minute, so a service that is let go leaves no threads behind.
		pool.allowCoreThreadTimeOut(true);
		executor = pool;
		timeout = -1;
		this.baseUrl = ServicesUtil.getFormatUrl(baseUrl);
		// Starting with an empty result keeps the listener argument and getLastResult non-null
		// even if the first request fails.
		lastResult = new SurfaceAnalystResult();
	}
	
	/**
	 * 进行表面分析，分析结果通过事件监听器返回。
	 * <p>Examples：</p>
	 * <pre>
	 * <code>
	 * 构建自定义的事务监听器SurfaceAnalystEventListener
	 *		SurfaceAnalystEventListener mSurfaceAnalystEventListener = new SurfaceAnalystEventListener {
	 *			@Override
	 *			public void onSurfaceAnalystStatusChanged(final Object object, EventStatus status) {
	 *				//后续处理
	 *		}
	 * </code> 
	 * </pre>
	 * @param surfaceAnalystParameters 空间分析参数
	 * @param mSurfaceAnalystEventListener 空间分析事件处理类
	 */
	public void process(SurfaceAnalystParameters surfaceAnalystParameters,
			final SurfaceAnalystEventListener mSurfaceAnalystEventListener){
		// Only baseUrl and the parameters reference are checked; a rejected call submits nothing
		// and never calls the listener, so waitUntilProcessed returns at once.
		if (StringUtils.isEmpty(baseUrl) || surfaceAnalystParameters == null) {
			return;
		}
		
		// The listener must be non-null because the Future is stored on it; the callback later
		// runs on a pool thread.
		mSurfaceAnalystEventListener
			.setProcessFuture(executor.submit(new DoSurfaceAnalystTask(surfaceAnalystParameters, mSurfaceAnalystEventListener)));		
	}
	
	/**
	 * 连接服务器超时时间
	 */
	public void setTimeout(int timeout){
		this.timeout = timeout;
	}
	
	/**
	 * 表面分析的执行方法
	 * @param parameters 表面分析参数
	 * @param analystEventListener 表面分析事件处理类
	 * @return 表面分析服务结果
	 * @throws IOException 
	 */
	private SurfaceAnalystResult executeAnalysis(
			SurfaceAnalystParameters parameters,SurfaceAnalystEventListener analystEventListener)
			throws IOException {
		// 构造 路径
		String parametersWithGeomentry = URLEncoder.encode(
				JsonConverter.toJson(parameters.surfaceAnalystMethod).toLowerCase(), "utf-8");

		// Both kinds of request use the same query: a synchronous call whose response body holds
		// the result content.
		List<NameValuePair> objParamGet = new ArrayList<NameValuePair>();
		objParamGet.add(new BasicNameValuePair("asynchronousReturn","false"));// 是否异步返回
		objParamGet.add(new BasicNameValuePair("returnContent", "true")); // 是否将结果数据直接以字符串形式返回

		// 构造post提交到server端的原始请求
		HashMap<String, Object> objParamPost = new HashMap<String, Object>();
	
		// These three fields are common to both parameter types; the type-specific fields are
		// added below.
		objParamPost.put("resolution", parameters.resolution);
		objParamPost.put("resultSetting",parameters.resultSetting);
		objParamPost.put("extractParameter", parameters.extractParameter);
		
		// The path segment after the dataset name or "geometry" is the lowercased, URL-encoded
		// JSON form of surfaceAnalystMethod, so ISOLINE and ISOREGION reach different endpoints.
		String surfaceUrl = null;
		if(parameters instanceof DatasetSurfaceAnalystParameters){
			String url = baseUrl; 
			DatasetSurfaceAnalystParameters datasetSurfaceAnalystParameters = (DatasetSurfaceAnalystParameters) parameters;
			// String.valueOf turns a null dataset into the text "null" rather than throwing.
			String datasetParameters = URLEncoder.encode(String.valueOf(datasetSurfaceAnalystParameters.dataset),"utf-8");
			surfaceUrl = url + "/datasets/" + datasetParameters+"/"+parametersWithGeomentry+".json" + '?' + URLEncodedUtils.format(objParamGet, "UTF-8");
			
			objParamPost.put("filterQueryParameter", datasetSurfaceAnalystParameters.filterQueryParameter);
			objParamPost.put("zValueFieldName", datasetSurfaceAnalystParameters.zValueFieldName);
		}
		else if(parameters instanceof GeometrySurfaceAnalystParameters){
			GeometrySurfaceAnalystParameters geometrySurfaceAnalystParameters = (GeometrySurfaceAnalystParameters) parameters;
			surfaceUrl = baseUrl + "/geometry/"+parametersWithGeomentry+".json" + '?' + URLEncodedUtils.format(objParamGet, "UTF-8");
			
			objParamPost.put("points", geometrySurfaceAnalystParameters.points);
			objParamPost.put("zValues", geometrySurfaceAnalystParameters.zValues);
		}
		
		// Encoding can throw IOException before the try, and in that case the listener is not
		// called.
		String tempRequestBody = new JsonEncoder().toRepresentation(
				MediaType.APPLICATION_JSON, objParamPost).getText();

		SurfaceAnalystResult result = new SurfaceAnalystResult();
		try {
			String strResponse =Util.post(surfaceUrl, Util.newJsonUTF8StringEntity(tempRequestBody), timeout);
			// An empty reply leaves an empty result, which is then reported with
			// PROCESS_COMPLETE.
			if(!StringUtils.isEmpty(strResponse)){
				result = new JsonConverter().to(strResponse,
						SurfaceAnalystResult.class);
			}
		}catch (Exception e) {
			// On failure the listener gets a failed result carrying the cause's message.
			result = new SurfaceAnalystResult();
			result.errorMsg = e.getMessage();
			lastResult = result;
			analystEventListener.onSurfaceAnalystStatusChanged(result, EventStatus.PROCESS_FAILED);
			Log.w(SurfaceAnalystService.class.getName(),resourceManager.getMessage(getClass().getSimpleName(), new Serializable[] { SpatialAnalystCommon.SPATIALANALYST_EXCEPTION, e.getMessage() }));
			return result;
		}
		lastResult = result;
		analystEventListener.onSurfaceAnalystStatusChanged(result, EventStatus.PROCESS_COMPLETE);
		return result;
	}
	
    
   
	/**
	 * 执行空间分析的任务
	 */
	class DoSurfaceAnalystTask implements Runnable{
		/**空间分析参数类*/
		private SurfaceAnalystParameters parameters;
		
		/**空间分析事件监听*/
		private SurfaceAnalystEventListener listener;
		
		/**
		 * 构造函数
		 * 
		 * @param parameters 空间分析参数类
		 * @param listener 空间分析事件处理监听类
		 */
		DoSurfaceAnalystTask(SurfaceAnalystParameters parameters,SurfaceAnalystEventListener listener){
			this.parameters = parameters;
			this.listener = listener ;
		}
		
		@Override
		public void run() {
			
			// Between them the two catches cover every Exception, so the Future never completes
			// with one and waitUntilProcessed cannot report such failures; they are only printed.
			try {
				executeAnalysis(parameters,listener);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 空间分析事件监听器
	 * <p/>
	 * 定义一个空间分析事件监听者类，用户在异步请求分析服务时，在实现的回调函数中，获取分析结果或进行用户交互。
	 * 
	 */
	public static abstract class SurfaceAnalystEventListener {
		/**
		 * 执行空间分析线程
		 */
		private Future<?> processFuture;

		/**
		 * 空间分析任务的处理状态标志
		 */
		private AtomicBoolean processedFlag;

		public SurfaceAnalystEventListener() {
			processedFlag = new AtomicBoolean(false);
		}

		/**
		 * 设置空间分析任务线程
		 * @param future 空间分析任务线程
		 */
		protected void setProcessFuture(Future<?> future) {
			this.processFuture = future;
		}
		
		/**
		 * 阻断任务线程直到获取分析结果
		 * @throws InterruptedException
		 * @throws ExecutionException
		 */
		public void waitUntilProcessed() throws InterruptedException,
				ExecutionException {
			// Returns immediately when process rejected the call and no Future was set.
			if (processFuture != null) {
				processFuture.get();
			}
		}

		/**
		 * 空间分析多事件参数
		 * @param obj 空间分析结果
		 * @param status 空间分析多状态
		 */
		public abstract void onSurfaceAnalystStatusChanged(final Object obj,EventStatus status);
		

	}
	
	/**
	 * Getter function
	 * @return the lastResult 最后一次空间分析的结果
	 */
	public SurfaceAnalystResult getLastResult() {
		// The result of whichever request finished last on this instance, or the empty initial
		// result.
		return lastResult;
	}

	
}
