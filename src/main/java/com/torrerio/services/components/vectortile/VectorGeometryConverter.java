/*
 * Turns a clipped geometry into a compact vector-tile geometry in either map or pixel coordinates.
 * Each call builds an InnerConverter that splits the input points by part and simplifies every
 * line or region part with Douglas-Peucker, keeping only the first vertex of point and text parts.
 * It then drops parts left with too few vertices and packs the survivors into one flat coordinate
 * array. Cut-edge vertex indexes given by the caller are forced to survive simplification and are
 * then renumbered to positions in the output array. In pixel mode, map coordinates are finally
 * scaled by the resolution relative to a top-left origin.
 */
package com.torrerio.services.components.vectortile;

import com.torrerio.services.components.commontypes.Geometry;
import com.torrerio.services.components.commontypes.GeometryText;
import com.torrerio.services.components.commontypes.GeometryType;
import com.torrerio.services.components.commontypes.MapGeometry;
import com.torrerio.services.components.commontypes.MapGeometryText;
import com.torrerio.services.components.commontypes.PixelGeometry;
import com.torrerio.services.components.commontypes.PixelGeometryText;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.TextStyle;
import com.torrerio.services.components.commontypes.VectorGeometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class VectorGeometryConverter {
	/**
	 * Map units per pixel; it scales the simplification tolerance and divides map offsets when
	 * building pixel coordinates.
	 */
	private double resolution;
	private Point2D origin;
	private int compressTolerance;

	// douglasPeucker算法的顶点距离阈值
	private double tolerance = 0.5d;

	/**
	 * Geometries of these types are not simplified; only the first vertex of each part is kept.
	 */
	private static final GeometryType[] pointTypes =
			new GeometryType[] { GeometryType.POINT, GeometryType.TEXT };
	private static final GeometryType[] lineTypes =
			new GeometryType[] { GeometryType.LINE, GeometryType.LINEM };
	private static final GeometryType[] regionTypes =
			new GeometryType[] { GeometryType.REGION, GeometryType.RECTANGLE };

	public VectorGeometryConverter(double resolution, Point2D origin, int compressTolerance) {
		this.resolution = resolution;
		this.origin = new Point2D(origin);
		this.compressTolerance = compressTolerance;
		// The tolerance is measured in map units, e.g. compressTolerance 1 and resolution 2 give
		// (1 + 0.5) * 2 = 3 map units, i.e. 1.5 pixels.
		this.tolerance = (this.compressTolerance + 0.5) * this.resolution;
	}

	/**
	 * cutEdges holds pairs of vertex indexes (start, end) into the whole input point array, not
	 * into a single part; null disables forced retention.
	 */
	public PixelGeometry convertToPixelGeometry(Geometry geometry, int[] cutEdges) {
		return (new InnerConverter(geometry, cutEdges)).convertToPixelGeometry();
	}

	public MapGeometry convertToMapGeometry(Geometry geometry, int[] cutEdges) {
		return (new InnerConverter(geometry, cutEdges)).convertToMapGeometry();
	}

	private static interface PointFilter {
		public boolean retain(int index);
	}

	/**
	 * Holds one part's coordinates as a flat x,y array plus the offset of the part's first vertex
	 * in the whole geometry, so part-local indexes can be turned back into global ones.
	 */
	private static class CaculatePartPointsResult {
		public List<Integer> mapPointIndexes;
		public double[] mapPoints;
		public int pointsCount;
		public int partStartIndex = 0;
	}

	/**
	 * finalTotal counts the vertices written to the output so far;
	 * cutEdgesToResultPointsIndexMapping maps a global input index of a retained cut-edge vertex
	 * to its output position.
	 */
	private static class CompressResult {
		public int[] parts;
		public double[] mapPoints;
		public List<Integer> mapPointsIndex;
		public Map<Integer, Integer> cutEdgesToResultPointsIndexMapping = new
				HashMap<Integer, Integer>();
		public int finalTotal = 0;
	}

	private class InnerConverter {
		private int[] cutEdgeIndexes;
		private Geometry geometry;

		public InnerConverter(Geometry geometry, int[] cutEdges) {
			// The indexes are cloned, so later changes to the caller's array do not affect this
			// conversion.
			this.cutEdgeIndexes = cutEdges == null ? null : cutEdges.clone();
			this.geometry = geometry;
		}

		/**
		 * Line types need at least 2 vertices and region types at least 3; any other type, e.g.
		 * TEXT, passes with any count.
		 */
		private boolean hasEnoughPoints(int currentPointsCount, GeometryType geometryType) {
			boolean hasPoints = true;
			if (geometryType.equals(GeometryType.POINT) && currentPointsCount == 1) {
				return hasPoints;
			}

			if (ArrayUtils.contains(lineTypes, geometryType) &&
					currentPointsCount < 2) {
				hasPoints = false;
			} else if (ArrayUtils.contains(regionTypes, geometryType) &&
					currentPointsCount < 3) {
				hasPoints = false;
			}

			return hasPoints;
		}

		private int[] toIntArray(List<Integer> list) {
			int[] iArr = new int[list.size()];
			for (int i = 0; i < list.size(); i++) {
				iArr[i] = list.get(i);
			}
			return iArr;
		}

		/**
		 * 点压缩前后的索引转换方法
		 */
		private int remapIndex(int index, CompressResult compressResult) {
			// An index found in mapPointsIndex wins; otherwise the output position recorded for a
			// retained cut-edge vertex is used, and -1 means the vertex did not survive.
			int result = compressResult.mapPointsIndex.indexOf(index);
			if (result < 0 &&
					compressResult.cutEdgesToResultPointsIndexMapping.containsKey(index)) {
				result = compressResult.cutEdgesToResultPointsIndexMapping.get(index);
			}
			return result;
		}

		/**
		 * Rewrites each cut-edge pair to output positions and drops pairs with a vertex that did
		 * not survive or that collapse to a single vertex; chains of touching edges are then
		 * merged.
		 */
		private void applyCutEdges(CompressResult compressResult, int[] cutEdges, VectorGeometry geometry) {
			if (!ArrayUtils.isEmpty(cutEdges)) {
				List<Integer> list = new ArrayList<Integer>(cutEdges.length);
				for (int i = 0; i < cutEdges.length; i += 2) {
					int startIndexRemapped = remapIndex(cutEdges[i], compressResult);
					int endIndexRemapped = remapIndex(cutEdges[i + 1], compressResult);
					// 一条边的起点和终点不能相同，否则客户端渲染时，矢量瓦片边缘会出现突出的尖角
					if (startIndexRemapped >= 0 && endIndexRemapped >= 0 &&
							startIndexRemapped != endIndexRemapped) {
						list.add(startIndexRemapped);
						list.add(endIndexRemapped);
					}
				}
				// Merged pairs only replace the target's cutEdges when at least one pair survived
				// remapping.
				List<Integer> result = mergeConsecutiveIndexes(list);
				if (list.size() > 0) {
					geometry.cutEdges = ArrayUtils.toPrimitive(result.toArray(new Integer[result.size()]));
				}
			}
		}

		private double pointDistance(double x1, double y1, double x2, double y2) {
			return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
		}

		private double perpendicularDistance(double x, double y, double x0, double y0, double x1, double y1) {
			double area;
			double base;
			double a;
			double b;
			double d;

			// When the chord's endpoints coincide, the result is simply the distance from the
			// point to that endpoint.
			base = pointDistance(x, y, x1, y1);

			//如果a,b不一致的时候，垂直距离就不是x,y到弦的垂线，需要用三角形的面积计算
			if (x0 != x1 || y0 != y1) {
				d = pointDistance(x, y, x0, y0);
				a = pointDistance(x0, y0, x1, y1);
				b = base;
				double s = (d + a + b) / 2;
				// Heron's formula gives the triangle area, and the height over the chord is 2 *
				// area / chord length; e.g. point (1,1) against chord (0,0)-(2,0) has sides
				// sqrt(2), 2, sqrt(2), area 1, height 1.
				area = Math.sqrt((s - d) * ((s - a) * s * (s - b)));
				base = 2 * area / a;
			}
			return base;
		}

		// Douglas-Peucker simplification of the points between firstPoint and lastPoint;
		// the indexes of the retained points are collected into out.
		private void douglasPeucker(double[] coords, int firstPoint, int lastPoint, List<Integer> out, PointFilter filter) {
			// A range with no interior vertices adds nothing, so a one-vertex part yields an empty
			// result.
			if (lastPoint - firstPoint < 1) {
				return;
			}
			// Both recursive halves share their split vertex, so the contains checks keep each
			// index only once; indexes arrive unsorted.
			if (!out.contains(firstPoint)) {
				out.add(firstPoint);
			}
			if (!out.contains(lastPoint)) {
				out.add(lastPoint);
			}

			double x = coords[firstPoint * 2];
			double y = coords[firstPoint * 2 + 1];
			double x1 = coords[lastPoint * 2];
			double y1 = coords[lastPoint * 2 + 1];

			// Starting just above zero means a split vertex is only chosen when some interior
			// vertex has positive distance.
			double far = Double.MIN_VALUE;
			int index = -1;
			for (int i = firstPoint + 1; i < lastPoint; i++) {
				double dist = perpendicularDistance(coords[i * 2], coords[i * 2 + 1], x, y, x1, y1);
				// 有裁切边的点必须要保留
				if (filter != null && filter.retain(i)) {
					// Forcing the maximum distance makes the split happen at the first cut-edge
					// vertex found, whatever its real distance, so it can never fall below
					// tolerance.
					far = Double.MAX_VALUE;
					index = i;
					break;
				}
				if (dist > far) {
					far = dist;
					index = i;
				}
			}

			// If the farthest interior vertex is within tolerance, all interior vertices of this
			// range are dropped.
			if (far < tolerance) {
				return;
			} else {
				douglasPeucker(coords, firstPoint, index, out, filter);
				douglasPeucker(coords, index, lastPoint, out, filter);
			}
		}

		public PixelGeometry convertToPixelGeometry() {
			CompressResult compressResult = compressParts();
			PixelGeometry pixelGeometry = createPixelGeometry();
			int[] pixels;

			pixels = new int[compressResult.finalTotal * 2];

			for (int i = 0; i < compressResult.finalTotal; i++) {
				// Pixel y grows downward from the top-left origin; e.g. origin (100, 500),
				// resolution 2 and map point (110, 490) give pixel (5, 5).
				pixels[i * 2] = (int) Math.round((compressResult.mapPoints[i * 2] - origin.x) / resolution);
				pixels[i * 2 + 1] = (int) Math.round((origin.y - compressResult.mapPoints[i * 2 + 1]) / resolution);
			}

			pixelGeometry.points = pixels;
			pixelGeometry.parts = compressResult.parts;
			pixelGeometry.type = this.geometry.type;
			// Cut edges are applied last because they index into the compressed points just
			// written.
			applyCutEdges(compressResult, cutEdgeIndexes, pixelGeometry);

			return pixelGeometry;
		}

		public MapGeometry convertToMapGeometry() {
			CompressResult compressResult = compressParts();
			MapGeometry mapGeometry = createMapGeometry();
			mapGeometry.points = compressResult.mapPoints;
			mapGeometry.parts = compressResult.parts;
			mapGeometry.type = this.geometry.type;
			applyCutEdges(compressResult, cutEdgeIndexes, mapGeometry);

			return mapGeometry;
		}

		/**
		 * Simplifies every part in order and packs the retained vertices into one array, returning
		 * the new part sizes and the cut-edge index mapping.
		 */
		private CompressResult compressParts() {
			int[] parts = this.geometry.parts;
			if (parts == null) {
				// Without parts the whole geometry is treated as a single part holding all of
				// its points.
				parts = new int[] { this.geometry.points.length };
			}

			List<Integer> lstParts = new ArrayList<Integer>();
			// Sized for the case where every input vertex survives; the unused tail is trimmed at
			// the end.
			double[] mapPoints = new double[this.geometry.points.length * 2];
			List<Integer> lstRetainedPoints;
			int partStartIndex = 0;
			List<Integer> mapPointsIndex = null;
			if (ArrayUtils.isNotEmpty(cutEdgeIndexes)) {
				mapPointsIndex = new ArrayList<Integer>();
			}
			CompressResult compressResult = new CompressResult();
			for (int j = 0; j < parts.length; j++) {
				int partLength = parts[j];
				final CaculatePartPointsResult partPointsResult = extractPartPoints(geometry.points, partLength, partStartIndex, cutEdgeIndexes);
				lstRetainedPoints = new ArrayList<Integer>();
				if (ArrayUtils.contains(pointTypes, geometry.type)) {
					lstRetainedPoints.add(0);
				} else {
					// The filter converts the part-local index to a global one before testing it
					// against the cut-edge indexes.
					douglasPeucker(partPointsResult.mapPoints, 0, partPointsResult.pointsCount - 1, lstRetainedPoints, new PointFilter() {
						@Override
						public boolean retain(int index) {
							boolean retain;
							if (ArrayUtils.isEmpty(cutEdgeIndexes)) {
								retain = false;
							} else {
								int realIndex = partPointsResult.partStartIndex + index;
								retain = ArrayUtils.contains(cutEdgeIndexes, realIndex);
							}

							return retain;
						}
					});
				}

				// A part with too few vertices is left out entirely, so the output can have fewer
				// parts than the input.
				if (hasEnoughPoints(lstRetainedPoints.size(), geometry.type)) {
					lstParts.add(lstRetainedPoints.size());
					// Douglas-Peucker collects indexes in recursion order; sorting restores the
					// original vertex order.
					Collections.sort(lstRetainedPoints);
					for (Integer index : lstRetainedPoints) {
						mapPoints[compressResult.finalTotal * 2] = partPointsResult.mapPoints[index * 2];
						mapPoints[compressResult.finalTotal * 2 + 1] = partPointsResult.mapPoints[index * 2 + 1];
						if (ArrayUtils.isNotEmpty(cutEdgeIndexes)) {
							int realIndex = index + partPointsResult.partStartIndex;
							int i = ArrayUtils.indexOf(cutEdgeIndexes, realIndex);
							if (i >= 0) {
								// The original cut-edge index is remembered with the output
								// position this vertex is written to.
								compressResult.cutEdgesToResultPointsIndexMapping.put(cutEdgeIndexes[i], compressResult.finalTotal);
							}
						}
						compressResult.finalTotal++;
					}
				}
				// The offset advances even for dropped parts, so global indexes keep matching the
				// input array.
				partStartIndex += partLength;
			}

			compressResult.parts = toIntArray(lstParts);
			double[] actualMapPoints =
					new double[compressResult.finalTotal * 2];
			System.arraycopy(mapPoints, 0, actualMapPoints, 0, compressResult.finalTotal * 2);
			compressResult.mapPoints = actualMapPoints;
			if (ArrayUtils.isNotEmpty(cutEdgeIndexes)) {
				compressResult.mapPointsIndex = mapPointsIndex;
			}

			return compressResult;
		}

		/**
		 * Copies pointsCount vertices starting at partStartIndex into a flat x,y array; an index
		 * list is only filled when cut edges are present.
		 */
		private CaculatePartPointsResult extractPartPoints(Point2D[] mapGeometryPoints, int pointsCount, int partStartIndex, int[] cutEdgeIndex) {
			CaculatePartPointsResult result = new CaculatePartPointsResult();
			double[] pointCoords = new double[pointsCount * 2];
			result.mapPointIndexes = new ArrayList<Integer>(pointsCount);
			for (int i = 0; i < pointsCount; i++) {
				int index = partStartIndex + i;
				Point2D point = mapGeometryPoints[partStartIndex + i];
				pointCoords[i * 2] = point.x;
				pointCoords[i * 2 + 1] = point.y;
				if (ArrayUtils.isNotEmpty(cutEdgeIndex)) {
					result.mapPointIndexes.add(index);
				}
			}
			result.pointsCount = pointsCount;
			result.mapPoints = pointCoords;
			result.partStartIndex = partStartIndex;
			return result;
		}

		private MapGeometry createMapGeometry() {
			MapGeometry mapGeometry;
			// Text geometries get a text copy with texts, text style and non-empty rotations
			// carried over; every other geometry gets a plain MapGeometry.
			if (this.geometry instanceof GeometryText) {
				GeometryText mapGeometryText = (GeometryText) this.geometry;
				MapGeometryText newMapGeometryText = new MapGeometryText();
				newMapGeometryText.texts = ArrayUtils.clone(mapGeometryText.texts);
				newMapGeometryText.textStyle = new TextStyle(mapGeometryText.textStyle);
				if (ArrayUtils.isNotEmpty(mapGeometryText.rotations)) {
					newMapGeometryText.rotations = mapGeometryText.rotations.clone();
				}
				mapGeometry = newMapGeometryText;
			} else {
				mapGeometry = new MapGeometry();
			}
			return mapGeometry;
		}

		private PixelGeometry createPixelGeometry() {
			PixelGeometry pixelGeometry;
			if (this.geometry instanceof GeometryText) {
				GeometryText mapGeometryText = (GeometryText) this.geometry;
				PixelGeometryText pixelGeometryText = new PixelGeometryText();
				if (ArrayUtils.isNotEmpty(mapGeometryText.texts)) {
					pixelGeometryText.texts = mapGeometryText.texts.clone();
				}
				if (ArrayUtils.isNotEmpty(mapGeometryText.rotations)) {
					pixelGeometryText.rotations = mapGeometryText.rotations.clone();
				}
				pixelGeometryText.textStyle = new TextStyle(mapGeometryText.textStyle);
				pixelGeometry = pixelGeometryText;
			} else {
				pixelGeometry = new PixelGeometry();
			}
			return pixelGeometry;
		}

		/**
		 * Joins edges whose start equals the previous edge's end, e.g. [0,1, 1,2, 5,6] becomes
		 * [0,2, 5,6]; the list is read as start/end pairs.
		 */
		private List<Integer> mergeConsecutiveIndexes(List<Integer> indexes) {
			List<Integer> result = new ArrayList<Integer>(indexes.size());
			for (int i = 0; i < indexes.size(); i += 2) {
				result.add(indexes.get(i));
				int consecutiveEndIndex = indexes.get(i + 1);
				int j = i + 2;
				while (j < indexes.size()) {
					if (indexes.get(j) == consecutiveEndIndex) {
						consecutiveEndIndex = indexes.get(j + 1);
					} else {
						i = j - 2;
						break;
					}
					i = j;
					j += 2;
				}
				result.add(consecutiveEndIndex);
			}
			return result;
		}
	}
}
