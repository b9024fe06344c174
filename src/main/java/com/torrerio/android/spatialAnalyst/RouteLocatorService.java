/*
 * Sends a route locator analysis request to a spatial analyst REST service on a background thread
 * and reports the outcome through a listener. process checks the URL and the sourceRoute field,
 * submits a DoRouteLocatorTask to a five-thread pool, and hands the resulting Future to the
 * listener so callers can block on it. The task runs locateRoute, which posts the parameters as
 * JSON to baseUrl plus "/geometry/routelocator.json", parses the reply into lastResult and calls
 * onRouteLocatorStatusChanged with a completed or failed status. lastResult and timeout are shared
 * by every request made through one instance.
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
 * 是用于启动事件路由定位定位分析服务。客户端通过指定待定位的事件表设置要做路由定位的数据集及查询条件；指定
 * 验证待定位事件表里对象和路由的对应关系的字段设置路由和事件的对应关系；指定路径反馈事件起始点在路由上位置
 * 的字段；指定反馈事件结束点在路由上位置的字段设置结果事件表；指定偏移量字段设置输出字段。
 *
 */
public class RouteLocatorService {
    
    /** 待提交的路由定位分析服务地址 */
    private String baseUrl;
    
    /** 线程池**/
    private ExecutorService executor;
    
    /** 获取资源文件类实例**/
    private static ResourceManager resourceManager = new ResourceManager(
            "com.torrerio.android.SpatialAnalystCommon");
    
    /**
     * 最后一次的分析结果
     * 
     */
    private RouteLocatorResult lastResult;
    
    /**
     * 连接服务器超时时间
     */
    private int timeout;
    
    /**
     * Class constructor
     * <p>Examples：</p>
     * <pre>
     * <code>
     * 示例一、
     * String routeLocatorServiceUrl = "http://localhost:8090/iserver/services/spatialanalyst-sample/restjsr/spatialanalyst";
     * RouteLocatorService routeLocatorService = new RouteLocatorService(
     *			routeLocatorServiceUrl);
     * 示例二、
     * String routeLocatorServiceUrl = "http://localhost:8090/iserver/services/spatialanalyst-sample/restjsr/spatialanalyst/datasources/gisdata1/datasets/RoadLocate_L/routes";
     * RouteLocatorService routeLocatorService = new RouteLocatorService(
     *			routeLocatorServiceUrl);
     * 
     * </code>
     * </pre>
     * @param baseUrl 分析服务地址
     */
    public RouteLocatorService(String baseUrl) {
        // A fixed pool of five threads lets this instance run at most five requests at once;
        // further calls to process queue until a thread is free.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(5, 5, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Idle threads end after a minute, so a service that is let go leaves no threads behind.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
        // -1 is passed to Util.post unchanged until setTimeout is called.
        timeout = -1;
        this.baseUrl = ServicesUtil.getFormatUrl(baseUrl);
        // Starting with an empty result means the listener and getLastResult never receive null,
        // even when the very first request fails.
        lastResult = new RouteLocatorResult();
    }
    
    /**
     * 进行路由定位分析，
     * <p>Examples：</p>
     * <pre>
     * <code>
     * RouteLocatorParameters routeLocatorParameters = new RouteLocatorParameters();
     *		//设置路由定位参数
     *		routeLocatorParameters.endMeasure = "END_POS";
     *		routeLocatorParameters.startMeasure = "START_POS";
     *		routeLocatorParameters.offset = null;
     *		routeLocatorParameters.isIgnoreGap = true;
     *		routeLocatorParameters.measure = "routeNum";
     *		routeLocatorParameters.sourceRoute = "SmFromToID";
     *		routeLocatorParameters.type = "LINEM";
     *		//路由定位结果将用事件监听器反馈
     *		RouteLocatorService.RouteLocatorEventListener routeLocatorEventListener = new RouteLocatorService.RouteLocatorEventListener() {
     *			@Override
     *			public void onRouteLocatorStatusChanged(
     *					Object value,
     *					EventStatus eventStatus) {
     *
     *				//dealing with the execute result here
     *			}
     *		};
     *		routeLocatorService.process(routeLocatorParameters,routeLocatorEventListener);
     * 
     * </code>
     * </pre>
     * @param parameters 路由定位参数
     * @param routeLocatorEventListener 路由定位事件处理类
     */
    public void process(RouteLocatorParameters parameters,
            final RouteLocatorEventListener routeLocatorEventListener) {
        // Rejected calls return silently when baseUrl, parameters or sourceRoute is null or empty:
        // no task is submitted, the listener is never called, and its Future stays null, so
        // waitUntilProcessed returns at once.
        if (baseUrl == null || "".equals(baseUrl)
                || parameters == null || parameters.sourceRoute == null
                || "".equals(parameters.sourceRoute)) {
            return;
        }
        // The listener must not be null because the Future is stored on it; the callback itself
        // arrives later on a pool thread, not on the caller's thread.
        routeLocatorEventListener
                .setProcessFuture(executor.submit(new DoRouteLocatorTask(
                        parameters, routeLocatorEventListener)));
    }
    
    /**
     * 连接服务器超时时间
     * @param timeout 连接服务器超时时间
     */
    public void setTimeout(int timeout) {
        // Takes effect for queued requests too, because locateRoute reads the field only when it
        // runs.
        this.timeout = timeout;
    }
    
    /**
     * 事件路由定位的执行方法
     * @param parameters 路由定位参数
     * @param routeLocatorEventListener 路由定位事件处理类
     * @return 路由定位服务结果
     * @throws IOException 
     */
    private RouteLocatorResult locateRoute(RouteLocatorParameters parameters,
            RouteLocatorEventListener routeLocatorEventListener)
            throws IOException {
        
        // The query string makes the call synchronous and returns the content inline, so the
        // response body itself carries the located result.
        List<NameValuePair>  objParamGet = new ArrayList<NameValuePair>();
        objParamGet
                .add(new BasicNameValuePair("asynchronousReturn", "false"));
        objParamGet.add(new BasicNameValuePair("returnContent", "true"));
            
        String endMeasureStr = parameters.endMeasure;
        boolean isIgnoreGap = parameters.isIgnoreGap;
        String measureStr = parameters.measure;
        String offsetStr = parameters.offset;
        String sourceRouteStr = parameters.sourceRoute;
        String startMeasureStr = parameters.startMeasure;
        String typeStr = parameters.type;
        
        // All seven fields go into the body as they are, including nulls such as an unset offset;
        // no field other than sourceRoute is checked.
        HashMap<String, Object> objParamPost = new HashMap<String, Object>();
        objParamPost.put("endMeasure", endMeasureStr);
        objParamPost.put("isIgnoreGap", isIgnoreGap);
        objParamPost.put("measure", measureStr);
        objParamPost.put("offset", offsetStr);
        objParamPost.put("sourceRoute", sourceRouteStr);
        objParamPost.put("startMeasure", startMeasureStr);
        objParamPost.put("type", typeStr);
        
        // Encoding the map to JSON text can throw IOException before the try below, so such a
        // failure never reaches the listener and ends only in DoRouteLocatorTask.run.
        String tempRequestBody = new JsonEncoder().toRepresentation(
                MediaType.APPLICATION_JSON, objParamPost).getText();
        
        String strUrl = baseUrl + "/geometry/routelocator.json" + '?'
                + URLEncodedUtils.format(objParamGet, "UTF-8");
        RouteLocatorResult result = new RouteLocatorResult();
        
        try {
                
            String strResponse = Util.post(strUrl,
                    Util.newJsonUTF8StringEntity(tempRequestBody),
                    this.timeout);
            // An empty or null reply gives the listener a new empty result with PROCESS_COMPLETE.
            if (!StringUtils.isEmpty(strResponse)) {
                result = new JsonConverter().to(strResponse,RouteLocatorResult.class);
            }
        } catch (Exception e) {
            // On any exception from the post or the JSON parse, the listener receives a failed
            // result carrying the cause's message, with PROCESS_FAILED.
            result = new RouteLocatorResult();
            result.errorMsg = e.getMessage();
            lastResult = result;
            routeLocatorEventListener.onRouteLocatorStatusChanged(
                    result, EventStatus.PROCESS_FAILED);
            Log.w(RouteLocatorService.class.getName(),
                    resourceManager.getMessage(getClass().getSimpleName(),
                            new Serializable[] {
                                    SpatialAnalystCommon.SPATIALANALYST_EXCEPTION,
                                    e.getMessage() }));
            return result;
        }
        lastResult = result;
        routeLocatorEventListener.onRouteLocatorStatusChanged(
                result, EventStatus.PROCESS_COMPLETE);
        
        return result;
    }
    
    
    /**
     * 执行事件路由定位的任务
     */
    class DoRouteLocatorTask implements Runnable {
        /** 路由定位参数类 */
        private RouteLocatorParameters parameters;
        
        /** 路由定位事件监听 */
        private RouteLocatorEventListener listener;
        
        /**
         * 构造函数
         * 
         * @param parameters 路由定位参数类
         * @param listener 路由定位事件处理监听类
         */
        DoRouteLocatorTask(RouteLocatorParameters parameters,
                RouteLocatorEventListener listener) {
            this.parameters = parameters;
            this.listener = listener;
            
        }
        
        /**
         * Only IOException is caught here; a runtime exception escaping locateRoute ends the task,
         * and waitUntilProcessed rethrows it wrapped in ExecutionException.
         */
        public void run() {
            try {
                locateRoute(parameters, listener);
            } catch (IOException e) {
                // An IOException here came from building the request body, and the listener has
                // not been told about it.
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 事件路由定位事件监听器
     * <p/>
     * 定义一个事件路由定位事件监听者类，用户在异步请求分析服务时，在实现的回调函数中，获取分析结果或进行用户交互。
     */
    public static abstract class RouteLocatorEventListener {
        /**
         * 执行事件路由定位线程
         */
        private Future<?> processFuture;
        
        /**
         * 路由定位任务的处理状态标志
         */
        private AtomicBoolean processedFlag = new AtomicBoolean(false);
        
        /**
         * 设置事件路由定位任务线程
         * @param future 事件路由定位任务线程
         */
        protected void setProcessFuture(Future<?> future) {
            // Called by process only after submit has started the task, so the callback may
            // already have run before the Future is stored.
            this.processFuture = future;
        }
        
        /**
         * 阻断任务线程直到获取分析结果
         * @throws InterruptedException
         * @throws ExecutionException
         */
        public void waitUntilProcessed() throws InterruptedException,
                ExecutionException {
            // With no Future, as after a call that process rejected, this returns immediately
            // instead of blocking.
            if (processFuture != null) {
                // Blocks until the pool thread finishes, which includes the listener callback that
                // runs on that thread first.
                processFuture.get();
            }
        }
        
        /**
         * 事件路由定位多事件参数
         * @param obj 事件路由定位结果
         * @param status 事件路由定位多状态
         */
        public abstract void onRouteLocatorStatusChanged(final Object obj,
                EventStatus status);
    }
    
    /**
     * Getter function
     * @return the lastResult 最后一次路由定位的结果
     */
    public RouteLocatorResult getLastResult() {
        // Returns what the most recently finished request stored, shared across all requests of
        // this instance; before any reply this is the empty result from the constructor.
        return lastResult;
    }
}
