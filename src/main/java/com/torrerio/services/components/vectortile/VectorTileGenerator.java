/*
 * Builds vector tile data for one view, either by asking a tiled vector provider directly or by
 * querying the map provider itself. In the query path, visible layers are grouped by their
 * expandPixels buffer, and each group is queried by bounds grown by that buffer in map units. Each
 * returned feature is clipped to those bounds and converted by the shared VectorGeometryConverter
 * to pixel or map coordinates. Attributes are added when requested. When a batch hits the size
 * limit, layers that returned nothing are queried again. The record sets are finally ordered by
 * layer name, using the order built while collecting layers.
 */
package com.torrerio.services.components.vectortile;

import com.torrerio.services.components.commontypes.CoordinateType;
import com.torrerio.services.components.commontypes.Feature;
import com.torrerio.services.components.commontypes.Geometry;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.QueryOption;
import com.torrerio.services.components.commontypes.QueryParameter;
import com.torrerio.services.components.commontypes.QueryParameterSet;
import com.torrerio.services.components.commontypes.QueryResult;
import com.torrerio.services.components.commontypes.Recordset;
import com.torrerio.services.components.commontypes.Rectangle;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.VectorFeature;
import com.torrerio.services.components.commontypes.VectorGeometry;
import com.torrerio.services.components.commontypes.VectorRecordSet;
import com.torrerio.services.components.commontypes.VectorTileData;
import com.torrerio.services.components.commontypes.VectorTileLayer;
import com.torrerio.services.components.commontypes.VectorTileParameter;
import com.torrerio.services.components.spi.MapProvider;
import com.torrerio.services.components.spi.TiledVectorProvider;
import com.torrerio.services.util.GeometryClipper;
import com.torrerio.services.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Class to generate vector tile.
 *
 */
public class VectorTileGenerator {

	/**
	 * Tolerance used to decide whether a layer scale bound equals zero, meaning no bound.
	 */
	private final static double epsilon = 1e-20;
	/**
	 * Maximum number of features requested per query; a result reaching this count triggers extra
	 * queries.
	 */
	private final static int queryBatchSize = 10000;
	/**
	 * Fields whose lower-cased name contains this text supply the feature's search values.
	 */
	private final static String nameKeyword = "name";

	private CoordinateType coordinateType = CoordinateType.Pixel;

	private VectorTileParameter parameter;
	private MapProvider mapProvider;
	private double scalePerPixel;
	private Point2D origin;
	private VectorGeometryConverter converter;

	/**
	 * Initializes a new instance of this class.
	 *
	 * @param param the vector tile generation parameter.
	 * @param mapProvider the map provider to query map data.
	 */
	public VectorTileGenerator(VectorTileParameter param, MapProvider mapProvider) {
		parameter = param;
		this.mapProvider = mapProvider;
		// Map units per pixel, e.g. view bounds 1000 units wide on a 256-pixel viewer give
		// 3.90625.
		scalePerPixel = param.viewBounds.width() / param.viewer.getWidth();
		// The top-left corner is the origin because pixel rows grow downward.
		origin = new Point2D(param.viewBounds.getLeft(), param.viewBounds.getTop());
		// The converter is created once with this tile's scale and origin and shared by every
		// feature.
		converter = new VectorGeometryConverter(scalePerPixel, origin, param.compressTolerance);

		coordinateType = param.coordinateType;
	}

	public VectorTileData generate() {
		VectorTileData result = null;
		if (this.mapProvider instanceof TiledVectorProvider) {
			result = ((TiledVectorProvider)this.mapProvider).getVectorTile(this.parameter);
		} else {
			Map<Integer, List<VectorTileLayer>> layersByExpandPixels = new HashMap<>();
			List<String> lstLayeName = new ArrayList<>();
			// Fills both the layer groups and the ordered list of visible layer names used for the
			// final ordering.
			collectLayers(layersByExpandPixels, lstLayeName);
			List<VectorRecordSet> recordSets = queryLayerRecordSets(layersByExpandPixels);

			if (recordSets == null) {
				return null;
			}
			List<VectorRecordSet> finalRecordSets = new ArrayList<VectorRecordSet>();
			// Layers with no non-empty record set are skipped, so the tile may hold fewer record
			// sets than visible layers.
			for (String layerName : lstLayeName) {
				VectorRecordSet temp = findRecordSetByName(layerName, recordSets);
				if (temp != null) {
					finalRecordSets.add(temp);
				}
			}

			result = new VectorTileData();
			result.recordsets = finalRecordSets.toArray(new VectorRecordSet[finalRecordSets.size()]);
		}
		return result;
	}

	/**
	 * Returns the first record set with the given layer name, or null. Record sets are inserted at
	 * the front of the list, so this is the most recently added one for that name.
	 */
	private VectorRecordSet findRecordSetByName(String layerName, List<VectorRecordSet> recordSets) {
		VectorRecordSet temp = null;
		for (VectorRecordSet recordSet : recordSets) {
			if (layerName.equals(recordSet.layerName)) {
				temp = recordSet;
				break;
			}
		}
		return temp;
	}

	/**
	 * Visible layers are grouped by expandPixels so layers sharing a buffer share one query. Names
	 * are inserted at the front, which reverses the order of parameter.layers.
	 */
	private void collectLayers(Map<Integer, List<VectorTileLayer>> layersByExpandPixels, List<String> lstLayeName) {
		for (VectorTileLayer layer : parameter.layers) {
			if (isLayerVisible(layer)) {
				if (!layersByExpandPixels.containsKey(layer.expandPixels)) {
					layersByExpandPixels.put(layer.expandPixels, new ArrayList<VectorTileLayer>());
				}
				layersByExpandPixels.get(layer.expandPixels).add(layer);
				lstLayeName.add(0, layer.name);
			}
		}
	}

	/**
	 * Runs one bounds query per expandPixels group, plus follow-up queries for full batches.
	 * Returns null only when a group's first query returns null.
	 */
	private List<VectorRecordSet> queryLayerRecordSets(
			Map<Integer, List<VectorTileLayer>> layersByExpandPixels) {
		List<VectorRecordSet> recordSets = new ArrayList<VectorRecordSet>();

		for (Map.Entry<Integer, List<VectorTileLayer>> entry : layersByExpandPixels.entrySet()) {
			int expandPixels = entry.getKey();
			List<VectorTileLayer> lstLinks = entry.getValue();
			QueryParameter[] queryParams = new QueryParameter[lstLinks.size()];

			VectorTileLayer element;
			for (int i = 0; i < lstLinks.size(); i++) {
				// 构造当前图层的查询参数
				QueryParameter link = new QueryParameter();
				element = lstLinks.get(i);
				link.name = element.name;
				link.fields = element.fields;
				queryParams[i] = link;
			}

			// 计算带缓冲的查询bounds
			double expandBoundsInMap = ((double) expandPixels * parameter.viewBounds.width()) / parameter.viewer.getWidth();
			Rectangle2D queryBounds = new Rectangle2D(parameter.viewBounds.getLeft() - expandBoundsInMap,
					parameter.viewBounds.getBottom() - expandBoundsInMap,
					parameter.viewBounds.getRight() + expandBoundsInMap,
					parameter.viewBounds.getTop() + expandBoundsInMap);
			Rectangle expandedViwerBounds = new Rectangle(
					-expandPixels, -expandPixels, parameter.viewer.getWidth() + expandPixels,
					parameter.viewer.getWidth() + expandPixels);

			// 查询
			QueryParameterSet queryParameters = new QueryParameterSet();
			if (parameter.returnAttributes) {
				queryParameters.queryOption = QueryOption.ATTRIBUTEANDGEOMETRY;
			} else {
				queryParameters.queryOption = QueryOption.GEOMETRY;
			}

			// Total counts are not requested, so the loop below relies on totalCount as reported
			// for the returned batch.
			queryParameters.expectCount = queryBatchSize;
			queryParameters.queryParams = queryParams;
			queryParameters.ignoreTotalCount = true;
			QueryResult result = this.mapProvider.queryByBounds(parameter.name, queryBounds, queryParameters);
			// A null first result drops every layer of the tile, because generate() then returns
			// null.
			if (result == null) {
				return null;
			}
			for (Recordset recordset : result.recordsets) {
				if (recordset.features == null || recordset.features.length == 0) {
					continue;
				}
				VectorRecordSet vectorRecordset = toVectorRecordSet(recordset, queryBounds, expandedViwerBounds);

				if (vectorRecordset.features.length > 0) {
					// Record sets left empty after clipping are dropped.
					recordSets.add(0, vectorRecordset);
				}
			}

			// 如果查询结果达到查询上限，循环追加查询该图层
			List<String> returnedLayerNames = new ArrayList<String>();
			// Layers are re-queried until each has returned features, a query yields nothing to
			// add, or a result falls below the batch size.
			while (result.totalCount >= queryBatchSize) {
				List<QueryParameter> addedQueryParams = new ArrayList<QueryParameter>();
				for (VectorTileLayer layer : lstLinks) {
					// A layer already seen with features in an earlier round is not queried again.
					boolean hasSetResult = returnedLayerNames.contains(layer.name);
					for (Recordset recorset : result.recordsets) {
						if (recorset.datasetName.equals(layer.name) && recorset.features != null && recorset.features.length > 0) {
							hasSetResult = true;
							break;
						}
					}
					// 如果该图层的查询结果为空，则追加查询该图层
					if (!hasSetResult) {
						QueryParameter linkItem = new QueryParameter();
						linkItem.name = layer.name;
						linkItem.fields = layer.fields;
						addedQueryParams.add(linkItem);
					} else if (!returnedLayerNames.contains(layer.name)) {
						returnedLayerNames.add(layer.name);
					}
				}
				if (addedQueryParams.size() > 0) {
					QueryParameter[] queryParamsList = addedQueryParams.toArray(new QueryParameter[addedQueryParams.size()]);
					queryParameters.queryParams = queryParamsList;
					result = mapProvider.queryByBounds(parameter.name, queryBounds, queryParameters);
					// A null follow-up result ends the loop but keeps the record sets already
					// collected.
					if (result == null) {
						break;
					}
					for (Recordset recordset : result.recordsets) {
						if (recordset.features == null || recordset.features.length == 0) {
							continue;
						}
						VectorRecordSet vecRecordset = toVectorRecordSet(recordset, queryBounds, expandedViwerBounds);
						if (vecRecordset.features.length > 0) {
							recordSets.add(0, vecRecordset);
						}
					}
				} else {
					break;
				}
			}
		}
		return recordSets;
	}

	/**
	 * Features without geometry, or whose geometry clips to nothing, are left out. fields and
	 * fieldTypes are cloned only when non-empty.
	 */
	private VectorRecordSet toVectorRecordSet(Recordset recordset,
			Rectangle2D queryBounds, Rectangle expandedViwerBounds) {
		VectorRecordSet result = new VectorRecordSet();
		if (ArrayUtils.isNotEmpty(recordset.fields)) {
			result.fields = recordset.fields.clone();
		}
		if (ArrayUtils.isNotEmpty(recordset.fieldTypes)) {
			result.fieldTypes = recordset.fieldTypes.clone();
		}

		List<VectorFeature> lstFeatures = new ArrayList<VectorFeature>(recordset.features.length);
		for (Feature feature : recordset.features) {
			if (feature.geometry != null) {
				VectorFeature vecFeature = toVectorFeature(feature, queryBounds, expandedViwerBounds);
				if (vecFeature != null) {
					lstFeatures.add(vecFeature);
				}
			}
		}
		result.features = lstFeatures.toArray(new VectorFeature[lstFeatures.size()]);
		result.layerName = recordset.datasetName;

		return result;
	}

	/**
	 * A zero bound means no limit. Otherwise the current scale must be strictly above minScale and
	 * strictly below maxScale, so a scale equal to either bound hides the layer.
	 */
	private boolean isLayerVisible(VectorTileLayer layerId) {
		double currentScale = parameter.scale;
		return !(!approxEqual(0d, layerId.minScale) && currentScale <= layerId.minScale) &&
				!(!approxEqual(0d, layerId.maxScale) && currentScale >= layerId.maxScale);
	}

	private boolean approxEqual(double one, double other) {
		return Tool.equal(one, other, epsilon);
	}

	/**
	 * Returns null when clipping leaves no points. Otherwise the clipped geometry is simplified
	 * and converted according to the coordinate type.
	 */
	private VectorGeometry clipToVectorGeometry(Geometry geometry, Rectangle2D clipBounds) {
		VectorGeometry vectorGeometry = null;
		GeometryClipper.ClipResult clipResult = GeometryClipper.clip(geometry, clipBounds);
		if (clipResult.geometry.points.length != 0) {
			int[] cutEdges = clipResult.cutEdges;
			// Passing null cut edges also stops the converter from forcing cut-edge vertices to
			// survive simplification.
			if (!parameter.returnCutEdges) {
				cutEdges = null;
			}
			if (CoordinateType.Pixel.equals(coordinateType)) {
				vectorGeometry = this.converter.convertToPixelGeometry(clipResult.geometry, cutEdges);
			} else {
				vectorGeometry = this.converter.convertToMapGeometry(clipResult.geometry, cutEdges);
			}
			if (!parameter.returnCutEdges) {
				vectorGeometry.cutEdges = null;
			}
		}
		return vectorGeometry;
	}

	/**
	 * Returns null when the clipped geometry has no points.
	 */
	private VectorFeature toVectorFeature(Feature feature, Rectangle2D queryBounds, Rectangle expandedViwerBounds) {
		VectorGeometry clippedGeometry = clipToVectorGeometry(feature.geometry, queryBounds);
		VectorFeature result;
		if (clippedGeometry == null || clippedGeometry.pointsLength() == 0) {
			result = null;
		} else {
			result = new VectorFeature();
			result.id = feature.getID();
			result.geometry = clippedGeometry;
			if (parameter.returnAttributes) {
				if (!ArrayUtils.isEmpty(feature.fieldValues)) {
					Map<String, String> attributes = new HashMap<String, String>();
					List<String> lstNames = new ArrayList<String>();
					String fieldName, fieldValue;
					// Field names are walked by index against fieldValues. A repeated field name
					// keeps the last value in the map.
					for (int i = 0; i < feature.fieldNames.length; i++) {
						fieldName = feature.fieldNames[i];
						fieldValue = feature.fieldValues[i];
						attributes.put(fieldName, fieldValue);

						// For example, NAME="A", ALIAS_NAME="B" and ID="1" give search values
						// "A,B".
						if (fieldName.toLowerCase().contains(nameKeyword)) {
							lstNames.add(fieldValue);
						}
					}
					result.attributes = attributes;
					result.searchValues = StringUtils.join(lstNames.toArray(new String[lstNames.size()]), ",");
				}
			}
		}
		return result;
	}
}
