package com.torrerio.services.util;

import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.QueryParameter;
import com.torrerio.services.components.commontypes.QueryParameterSet;
import com.torrerio.services.components.commontypes.UTFGridParameter;
import com.torrerio.services.components.commontypes.UTFGridResult;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UTFGrid 工具类.
 */
public class UTFGridTool {
	
	/**
	 * Fixed upper bound on returned records per query, applied to every layer set.
	 */
	private static final int defaultExpectCount = 10000;

	/**
	 * 获得 UTFGrid 参数对象.
	 * 
	 * @param pixCell
	 *            单个像素包含的真实大小【参见 webgis】
	 * @param name
	 *            UTFGrid 基于的单个图层 叠加 的 URL 地址【参见 webgis】
	 * @param mapParam
	 *            地图输出参数
	 * @return UTFGrid 参数对象
	 */
	public static UTFGridParameter getGridParameter(int pixCell, String name, MapParameter mapParam) {
		return getGridParameter(pixCell, name, null, null, mapParam);
	}

	/**
	 * 获得 UTFGrid 参数对象.
	 * @param pixCell 单个像素包含的真实大小【参见 webgis】
	 * @param name UTFGrid 基于的单个图层 叠加 的 URL 地址【参见 webgis】
	 * @param filter 过滤条件【参见 webgis】
	 * @param origin 原点坐标位置【参见 webgis】
	 * @param mapParam 地图输出参数
	 * @return UTFGrid 参数对象
	 */
	public static UTFGridParameter getGridParameter(int pixCell, String name, String filter, Point2D origin,
			MapParameter mapParam) {
		// A null filter is wrapped as a one-item array, so the filters array is never empty and
		// filters[0] is set to null.
		return getGridParameter(pixCell, new String[] {
			name
		}, new String[] {
			filter
		}, origin, mapParam);
	}

	/**
	 * 获得包含多个图层的 UTFGrid 参数对象.
	 * 
	 * @param pixCell
	 *            单个像素包含的真实大小【参见 webgis】
	 * @param names
	 *            UTFGrid 基于的多个图层 叠加 的 URL 地址【参见 webgis】
	 * @param filters
	 *            名称和过滤条件一一对应【参见 webgis】
	 * @param origin
	 *            原点坐标位置【参见 webgis】
	 * @param mapParam
	 *            地图输出参数
	 * @return 包含多个图层的 UTFGrid 参数对象
	 */
	public static UTFGridParameter getGridParameter(int pixCell, String[] names, String[] filters, Point2D origin,
			MapParameter mapParam) {
		// The query set is built first; the grid parameter copies bounds, view and projection from
		// mapParam by reference.
		QueryParameterSet queryParameterSet = createQueryParameterSet(names, filters);
		return createGridParameter(pixCell, origin, mapParam, queryParameterSet);
	}

	/**
	 * 将 JSONObject 转换为 UTFGridResult 对象.
	 * 
	 * @param json
	 *            JSONObject 对象
	 * @return UTFGridResult 对象
	 * @throws JSONException
	 *             json 解析异常
	 */
	public static UTFGridResult getUTFGridResult(JSONObject json) throws JSONException {
		UTFGridResult utfGridResult = null;
		if (json != null) {
			utfGridResult = new UTFGridResult();
			// getJSONArray and getJSONObject throw JSONException when "grid", "keys" or "data" is
			// absent, so the null checks in the helpers are never reached through this path.
			utfGridResult.setGrid(toStringArray(json.getJSONArray("grid")));
			utfGridResult.setKeys(toStringArray(json.getJSONArray("keys")));
			utfGridResult.setData(toNestedStringMap(json.getJSONObject("data")));
		}
		return utfGridResult;
	}
	
	/**
	 * 根据指定信息生成 UTFGridParameter 对象.
	 * @param pixCell 单个像素包含的真实大小【参见 webgis】
	 * @param origin 原点坐标位置【参见 webgis】
	 * @param mapParam 地图输出参数
	 * @param queryParameterSet 要查询的图层对象集合
	 * @return 包含信息的 UTFGridParameter 对象
	 */
	private static UTFGridParameter createGridParameter(int pixCell, Point2D origin, MapParameter mapParam,
			QueryParameterSet queryParameterSet) {
		UTFGridParameter utfGridParameter = new UTFGridParameter();
		utfGridParameter.setBounds(mapParam.bounds);
		utfGridParameter.setCacheEnable(mapParam.cacheEnabled);
		utfGridParameter.setCenter(mapParam.center);
		utfGridParameter.setHeight(mapParam.viewer.getHeight());
		utfGridParameter.setMapName(mapParam.name);
		utfGridParameter.setOrigin(origin);
		utfGridParameter.setPixCell(pixCell);
		utfGridParameter.setQueryParameterSet(queryParameterSet);
		utfGridParameter.setScale(mapParam.scale);
		utfGridParameter.setViewBounds(mapParam.viewBounds);
		utfGridParameter.setWidth(mapParam.viewer.getWidth());
		utfGridParameter.setPrjCoordSys(mapParam.prjCoordSys);
		return utfGridParameter;
	}

	/**
	 * 根据指定信息生成对应的 QueryParameterSet 对象.
	 * 
	 * @param names
	 *            图层名称数组
	 * @param filters
	 *            过滤条件数组
	 * @return 对应的 QueryParameterSet 对象
	 */
	private static QueryParameterSet createQueryParameterSet(String[] names, String[] filters) {
		QueryParameterSet parameterSet = new QueryParameterSet();
		// 总是查询满足条件的所有记录，即使是对应的是点级数据.
		parameterSet.expectCount = defaultExpectCount;
		// Without names, no query parameters are set on the set.
		if (!ArrayUtils.isEmpty(names)) {
			int nameCount = names.length;
			QueryParameter[] queryParams = new QueryParameter[nameCount];
			for (int i = 0; i < nameCount; i++) {
				QueryParameter queryParam = new QueryParameter();
				queryParam.name = names[i];
				// Filters are matched to names by index; a filters array shorter than names throws
				// ArrayIndexOutOfBoundsException.
				if (!ArrayUtils.isEmpty(filters)) {
					queryParam.attributeFilter = filters[i];
				}
				queryParams[i] = queryParam;
			}
			parameterSet.queryParams = queryParams;
		}
		return parameterSet;
	}

	/**
	 * 获得 JSONArray 对象承载的 String 类型数组对象.
	 * @param json JSONArray 对象
	 * @return JSONArray 对象承载的 String 类型数组对象
	 * @throws JSONException json解析异常
	 */
	private static String[] toStringArray(JSONArray json) throws JSONException {
		String[] result = new String[0];
		if (json != null) {
			int size = json.length();
			result = new String[size];
			for (int i = 0; i < size; i++) {
				result[i] = json.getString(i);
			}
		}
		return result;
	}

	/**
	 * 将指定的 JSONObject 对象转换为 Map<String, Map<String, String>> 对象.
	 * @param json JSONObject 对象
	 * @return Map<String, Map<String, String>> 对象
	 * @throws JSONException json解析异常
	 */
	private static Map<String, Map<String, String>> toNestedStringMap(JSONObject json) throws JSONException {
		// LinkedHashMap keeps the order of json.names(), which follows the JSONObject's own key
		// order.
		Map<String, Map<String, String>> result = new LinkedHashMap<String, Map<String, String>>();
		if (json != null) {
			JSONArray jsonNames = json.names();
			if (jsonNames != null && jsonNames.length() > 0) {
				int size = jsonNames.length();
				String jsonName;
				for (int i = 0; i < size; i++) {
					jsonName = jsonNames.getString(i);
					result.put(jsonName, toStringMap(json.getJSONObject(jsonName)));
				}
			}
		}
		return result;
	}

	/**
	 * 将指定的 JSONObject 对象转换为 Map<String, String> 对象.
	 * @param json JSONObject 对象
	 * @return Map<String, String> 对象
	 * @throws JSONException json解析异常
	 */
	private static Map<String, String> toStringMap(JSONObject json) throws JSONException {
		Map<String, String> result = new LinkedHashMap<String, String>();
		if (json != null) {
			JSONArray jsonNames = json.names();
			if (jsonNames != null && jsonNames.length() > 0) {
				int size = jsonNames.length();
				String jsonName;
				for (int i = 0; i < size; i++) {
					jsonName = jsonNames.getString(i);
					// getString throws for a value that is not a string, such as a number or
					// nested object.
					result.put(jsonName, json.getString(jsonName));
				}
			}
		}
		return result;
	}
}
