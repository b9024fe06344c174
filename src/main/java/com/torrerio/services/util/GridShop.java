/*
 * Builds UTFGrid-style JSON for one map tile. Each feature geometry is rasterised onto a square
 * grid of pixCell-pixel cells, with width / pixCell cells per side, and each cell keeps the ID of
 * the last feature covering it. Distinct IDs then get compact indexes, written as printable
 * characters. getGrid runs geometryToCells, markPoints, buildKeyedData and buildGridJson in that
 * order, and getUTFGridResult passes its JSON to UTFGridTool. width, height, origin and pixCell
 * are instance fields read on every call, so set them before calling getGrid.
 */
package com.torrerio.services.util;

import ch.qos.cal10n.IMessageConveyor;
import ch.qos.cal10n.MessageConveyor;

import com.torrerio.services.components.commontypes.Feature;
import com.torrerio.services.components.commontypes.Geometry;
import com.torrerio.services.components.commontypes.GeometryType;
import com.torrerio.services.components.commontypes.Point;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.UTFGridResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.cal10n.LocLogger;
import org.slf4j.cal10n.LocLoggerFactory;

/**
 * 用以计算UTFGrid中key值的工具类
 */

public class GridShop {

	private static IMessageConveyor messageConveyor = new MessageConveyor(Locale.getDefault());
	private static LocLoggerFactory locLoggerFactory = new LocLoggerFactory(messageConveyor);
	private static LocLogger logger = locLoggerFactory.getLocLogger(DESUtil.class);  
    private static ResourceManager resourceManager = new ResourceManager("com.torrerio.services.components.components");
	
	/**
	 * Pixels per cell side: width 256 and pixCell 4 give a 64 by 64 grid. A value of zero makes
	 * width / pixCell throw ArithmeticException.
	 */
	private int pixCell = 4;
	private int width = 256;
	private int height = 256;
	private Point2D origin = null;
	
	public GridShop(){
		//默认参数值
		this.width = 256;
		this.height = 256;
		this.origin = new Point2D();
	}

	public GridShop(int width, int height, Point2D origin, int pixCell){
		this.width = width;
		this.height = height;
		this.origin = origin;
		this.pixCell = pixCell;
	}

	/**
	 * 地图的原点坐标。
	 */
	public Point2D getOrigin() {
		return origin;
	}
	
	/**
	 * 地图的原点坐标。
	 */
	public void setOrigin(Point2D origin) {
		this.origin = origin;
	}
	
	/**
	 * @return the pixCell
	 */
	public int getPixCell() {
		return pixCell;
	}

	/**
	 * @param pixCell the pixCell to set
	 */
	public void setPixCell(int pixCell) {
		this.pixCell = pixCell;
	}
	
	/**
	 * 图片的宽度。
	 */
	public int getWidth() {
		return width;
	}
	
	/**
	 * 图片的宽度。
	 */
	public void setWidth(int width) {
		this.width = width;
	}
	
	/**
	 * 图片的高度。
	 */
	public int getHeight() {
		return height;
	}
	
	/**
	 * 图片的高度。
	 */
	public void setHeight(int height) {
		this.height = height;
	}
	

	/**
	 * 获取地图上每个点所属要素ID，组成要素ID的二维数组
	 * 
	 * @param tileX
	 * @param tileY
	 * @param resolution
	 * @param features
	 * @return
	 * @throws JSONException
	 */
	public JSONObject getGrid(long tileX, long tileY, double resolution, Feature[] features)
			throws JSONException {
		// Both arrays are indexed [x][y]; a 0 in idGrid means no feature covers that cell.
		char[][] grid = newBlankGrid();
		// ID数组
		int cells = width / pixCell;
		int[][] idGrid = new int[cells][cells];
		JSONArray keys = new JSONArray();
		// Index 0 is the key for empty cells, drawn as the space that newBlankGrid writes into
		// every cell.
		keys.put(0, "");
		JSONObject keyedData = new JSONObject();
		if (features != null) {
			for (Feature feature : features) {
				List<Point> geo = geometryToCells(tileX, tileY, resolution, feature.geometry);
				int n = geo.size();
				int id = feature.getID();
				// Background case: if the only feature yields as many cells as the grid holds
				// (4096 by default), its ID becomes key 0, so the all-space grid reports that
				// feature in every cell.
				if (features.length == 1 && n == cells * cells) {
					// 数组填满说明需要做背景色
					keys.put(0, String.valueOf(id));
				} else {
					markPoints(idGrid, id, geo);					
				}
			}
			// Fills grid and keys in place. With null features the result is a blank grid, keys
			// [""] and empty data.
			keyedData = buildKeyedData(grid, idGrid, keys, features);
		}
		return buildGridJson(grid, keys, keyedData);
	}
	
	/**
	 * 获取utfGrid对应的bytes
	 * @param tileX
	 * @param tileY
	 * @param resolution
	 * @param features
	 * @return
	 */
	public UTFGridResult getUTFGridResult(long tileX, long tileY, double resolution,
			Feature[] features){
		// On JSONException the error is logged and null is returned.
		UTFGridResult rst = null;
		try {
			JSONObject utf = getGrid(tileX, tileY, resolution,features);
			rst = UTFGridTool.getUTFGridResult(utf);
		} catch (JSONException e) {
			logger.error(e.getMessage(), e);
			rst = null;
		}
		
		return rst;
	}

	private  char[][] newBlankGrid() {
		// The side length comes from width alone, so the grid stays square whatever height is.
		char[][] arr = new char[width / pixCell][width / pixCell];
		for (int i = 0; i < arr.length; i++) {
			for (int j = 0; j < arr.length; j++) {
				arr[i][j] = " ".charAt(0);
			}
		}
		return arr;
	}

	/**
	 * 根据几何对象经过的网格，标记网格属于的要素ID
	 * @param grid : 标记要素ID的网点
	 * @param id : 要素ID
	 * @param geoPoints : 几何对象经过的网点
	 */
	private  void markPoints(int[][] grid, int id, List<Point> geoPoints) {
		int size = grid.length;
		for (Point point : geoPoints) {
			int x = point.x;
			int y = point.y;
			if (x >= 0 && x < size && y >= 0 && y < size) {
				grid[x][y] = id;
			}
		}
	}
	
	/**
	 * Adds 32 and steps over the double quote (34) and the backslash (92), which JSON strings
	 * would escape: 0 gives space, 1 gives '!', 2 gives '#', 58 gives '[' and 59 gives ']'.
	 */
	private  char toGridChar(int i){
		int c = i + 32;
        if (c >= 34) {
            c += 1;
        }
        if (c >= 92) {
            c += 1;
        }
        return (char) c;
	}

	/**
	 * 转换成JSONObject格式 { grid: ["", "  ..."], keys: ["", "101", "102"] data: {
	 * 101: {...}, 102: {...} } }
	 * 
	 * 地理范围：
	 * +y  ^           (从左上到右下)
	 *     |
	 *     |
	 *     |_________>+x
	 * @param grid 网格字符数组
	 * @param gridIDs : 网格数组，记录每个网点属于的要素ID
	 * @param keys : 要素ID数组
	 * @param keyedData : 要素数组
	 * @throws JSONException
	 */
	private  JSONObject buildKeyedData(char[][] grid, int[][] gridIDs, JSONArray keys,
			Feature[] keyedData) throws JSONException {
		JSONObject kv = new JSONObject();
		if (ArrayUtils.isEmpty(keyedData)) {
			return kv;
		}
		//如果只有一个要素，则不需要key值，返回时与附有背景色区别
		if(keyedData.length == 1 && !StringUtils.isEmpty(keys.get(0).toString())) {
			JSONObject value = featureToJson(keyedData[0]);
			kv.put(String.valueOf(keyedData[0].geometry.id), value);
			return kv;
		}
		
		if (grid == null || grid.length <= 0) {
			return kv;
		}
		//key-value对
		int size = grid.length;
		// Maps feature ID to index in first-seen order of a top-to-bottom, left-to-right scan. If
		// ID 101 is met first and 205 next, they get '!' and '#', and keys becomes ["", "101",
		// "205"].
		Map<String, String> keyIDs = new HashMap<String, String>();
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int id = gridIDs[x][y];
				if (id != 0) {
					String key = String.valueOf(id);
					if (!keyIDs.containsKey(key)) {
						int valueID = keyIDs.size() + 1;
						keyIDs.put(key, String.valueOf(valueID));
						// Features are matched by geometry.id. With no match, the index still
						// appears in the grid, but keys and data get nothing for it.
						for (Feature feature : keyedData) {
							if (id == feature.geometry.id) {
								JSONObject value = featureToJson(feature);
								kv.put(key, value);
								keys.put(valueID, key);
								break;
							}
						}
					}
					grid[x][y] = toGridChar(Integer.valueOf(keyIDs.get(key)));
				}
			}
		}
		return kv;
	}
	
	/**
	 * 将Feature转换为JSONObject
	 * @param feature : 待转换Feature
	 * @return 转换后的JSONObject
	 * @throws JSONException
	 */
	private  JSONObject featureToJson(Feature feature) throws JSONException {
		JSONObject kv = new JSONObject();
		String[] names = feature.fieldNames;
		String[] values = feature.fieldValues;
		// fieldValues must be at least as long as fieldNames, or this loop throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < names.length; i++) {
			kv.put(names[i], values[i]);
		}
		return kv;
	}
	
	/**
	 * 构建Grid的JSONObject
	 * @param grid : 网格
	 * @param keys : 要素ID数组
	 * @param keyedData : 键值对
	 * @throws JSONException
	 */
	private  JSONObject buildGridJson(char[][] grid, JSONArray keys, JSONObject keyedData)
			throws JSONException {
		JSONObject gridJSON = new JSONObject();
		int size = grid.length;
		JSONArray array = new JSONArray();
		for (int y = 0; y < size; y++) {
			StringBuilder row = new StringBuilder();
			// grid is stored [x][y], so walking x for each y transposes it into row strings, top
			// row first.
			for (int x = 0; x < size; x++) {
				row.append(grid[x][y]);
			}
			array.put(y, row.toString());
		}
		gridJSON.put("grid", array);
		gridJSON.put("keys", keys);
		gridJSON.put("data", keyedData);
		return gridJSON;
	}
	
	/**
	 * 计算几何对象经过的网点个数
	 * 
	 * @param geo : 几何对象
	 * @return : 几何对象经过的网点数组
	 */
	private List<Point> geometryToCells(long tileX, long tileY, double resolution, Geometry geo){
		List<Point> points = null;
		// A missing geometry or type gives null, not an empty list; a type not listed in the
		// switch gives an empty list.
		if (geo == null || geo.type == null) {
			return points;
		}		
		points = new ArrayList<Point>();
		// These locals shadow the fields and hold the tile's extent in map units. At resolution
		// 0.5, 256 pixels span 128 units and a 4-pixel cell spans 2.
		double width = this.width * resolution;
		double height = this.height * resolution;
		Point2D orig = TileTool.getPoint(tileX, tileY, width, height, this.origin);		
		// (ox, oy) is used as the tile's top-left corner: column = (x - ox) / cellSize and row =
		// (oy - y) / cellSize, so rows grow as map y falls.
		double ox = orig.x;
		double oy = orig.y;
		int size = this.width / pixCell;
		double cellSize = this.pixCell * resolution;
		switch (geo.type) {
		case POINT: {
			points = pointToCells(geo, ox, oy, cellSize);
			break;
		}
		case TEXT: {
			points = pointToCells(geo, ox, oy, cellSize);
			break;
		}
		case LINE: {
			points = lineToCells(geo, ox, oy, cellSize, size);
			break;
		}
		case REGION: {
			points = regionToCells(geo, ox, oy, cellSize, size, width, height);
			break;
		}
		default:
			break;
		}		
		return points;
	}
	
	/**
	 * 根据点查找经过的格网
	 * @param geo : 几何对象
	 * @param ox : 地图原点x坐标
	 * @param oy : 地图原点y坐标
	 * @param cellSize : 网点大小
	 */
	private List<Point> pointToCells(Geometry geo, double ox, double oy, double cellSize){
		List<Point> points = new ArrayList<Point>();
        // Only the first point counts. The int cast truncates toward zero, so an offset of -1.5
        // units with cellSize 2 gives -0.75 and lands in column 0, not -1.
        Point2D pnt = geo.points[0];
        int x = (int) ((pnt.x - ox) / cellSize);
        int y = (int) ((oy - pnt.y) / cellSize);
        points.add(new Point(x, y));
        return points;
	}
	

	/**
	 * 根据线查找经过的格网
	 * @param geo : 几何对象
	 * @param ox : 地图原点x坐标
	 * @param oy : 地图原点y坐标
	 * @param cellSize : 网点大小
	 */
	private  List<Point> lineToCells(Geometry geo, double ox, double oy, double cellSize, 
			int size){
        List<Point> lnCells = new ArrayList<Point>();
        int nextFirst = 0;
        int[] parts = geo.parts;
        // With no usable parts the whole point array is walked as one part.
        if (parts == null || parts.length == 0 || parts[0] == 0) {
        	parts = new int[] {geo.points.length};
        }
        int n = parts.length;
        for (int k = 0; k < n; k++) {
            for (int i = nextFirst; i < nextFirst + parts[k] - 1; i++) {
                Point2D pnt1 = geo.points[i];
                int pnt1x = (int) ((pnt1.x - ox) / cellSize);
                int pnt1y = (int) ((oy - pnt1.y) / cellSize);
                Point2D pnt2 = geo.points[i + 1];
                int pnt2x = (int) ((pnt2.x - ox) / cellSize);
                int pnt2y = (int) ((oy - pnt2.y) / cellSize);
                // When both ends share a column, every row from one end row to the other is added,
                // inclusive, because the product is non-positive only there; end rows 3 and 6 give
                // rows 3 to 6.
                if (pnt1x == pnt2x) {
                    if (pnt1x < 0 || pnt1x >= size) {
                        continue;
                    }
                    for (int y = 0; y < size; y++) {
                        if ((y - pnt1y) * (y - pnt2y) <= 0) {
                        	lnCells.add(new Point(pnt1x, y));
                        }
                    }
                } else {
                    // Otherwise each column between the end columns gets one cell, with its row
                    // read off the line through the end cells and truncated: (0,0) to (2,6) has
                    // slope 3 and gives (0,0), (1,3), (2,6).
                    double slope = (pnt2y - pnt1y) / ((double) (pnt2x - pnt1x));
                    double offset = pnt1y - pnt1x * slope;
                    for (int x = 0; x < size; x++) {
                        if ((x - pnt1x) * (x - pnt2x) > 0) {
                            continue;
                        }
                        int y = (int) (x * slope + offset);
                        if (y < 0 || y >= size) {
                            continue;
                        }
                        lnCells.add(new Point(x, y));
                    }
                }
            }
            nextFirst += parts[k];
        }
        return lnCells;
	}
	
	/**
	 * 根据面查找经过的格网
	 * @param geo : 几何对象
	 * @param ox : 地图原点x坐标
	 * @param oy : 地图原点y坐标
	 * @param cellSize : 网点大小
	 */
	private  List<Point> regionToCells(Geometry geo, double ox, double oy, 
		double cellSize, int size, double width, double height){
        // Each ring is filled by scanline parity on its own array. In every row that a
        // non-horizontal edge spans, the crossing cell is marked and each cell left of it is
        // flipped, so a cell ends at 1 when an odd number of crossings lie to its right.
        List<Point> csPolygon = new ArrayList<Point>();
        Point2D[] points = geo.points;
        int[] parts = geo.parts;
        int nextFirst = 0;
        // Null or empty parts make the whole point array one ring. A single part also uses
        // points.length rather than parts[0].
        int n = (parts != null && parts.length > 0) ? parts.length : 1;
        for (int k = 0; k < n; k++) {
            int[][] csLines = new int[size][size];
            int kSize = points.length;
            List<Point> handledVertexs = new ArrayList<Point>();
            if (n != 1) {
                kSize = parts[k];
            }
            // A ring of more than two points whose bounds miss the tile extent is skipped, with
            // nextFirst moved past it.
            if (kSize > 2) {
            	Point2D[] tmp = new Point2D[kSize];
                for (int t = 0; t < kSize; t++) {
                	tmp[t] = points[nextFirst + t];
                }
                Geometry geoTmp = Geometry.fromPoint2Ds(tmp, GeometryType.REGION);
                Rectangle2D bounds = geoTmp.getBounds();
                if (bounds.getLeft() > ox + width || bounds.getRight() < ox
                        || bounds.getTop() < oy - height ||
                        bounds.getBottom() > oy) {
                    nextFirst += kSize;
                    continue;
                }
            }
            int j = 1;
            boolean lastParity = true;
            boolean posHor = true;
            int horLine = (int) ((oy - points[nextFirst].y) / cellSize);
            for (int i = 0; i < kSize - 1; i++) {
                Point2D pnt1 = points[nextFirst];
                int pnt1x = (int) ((pnt1.x - ox) / cellSize);
                int pnt1y = (int) ((oy - pnt1.y) / cellSize);
                Point2D pnt2 = points[nextFirst + 1];
                int pnt2x = (int) ((pnt2.x - ox) / cellSize);
                int pnt2y = (int) ((oy - pnt2.y) / cellSize);
                // An edge that stays inside one row adds no crossing, but nextFirst still advances
                // to its end point.
                if (pnt1y == pnt2y) {
                    nextFirst++;
                    continue;
                }
                // 以第一个非水平边的位置为参考
                if (j == 1) {
                    // posHor and parityToHor record whether the first and the current
                    // non-horizontal edge run downward in rows.
                    posHor = pnt2y > pnt1y;
                }
                boolean parityToHor = pnt2y > pnt1y;

                double slope = 1;
                double offset = 0;
                if (pnt2x != pnt1x) {
                    slope = (pnt2y - pnt1y) / (double) (pnt2x - pnt1x);
                    offset = pnt1y - pnt1x * slope;
                }

                for (int y = 0; y < size; y++) {
                    if ((y - pnt1y) * (y - pnt2y) > 0) {
                        continue;
                    }
                    // 最后一个拐点不处理
                    if (i == kSize - 2 && y == pnt2y && parityToHor == posHor) {
                        continue;
                    }
                    // 如果为水平边
                    if (y == pnt2y && pnt2y == horLine && parityToHor == posHor) {
                        boolean contiuneMod = true;
                        for (int starPnt = nextFirst + 1, nextJ = i + 1; nextJ < kSize; starPnt++, 
                        		nextJ++) {
                            Point2D pnt = points[starPnt];
                            int pntY = (int) ((oy - pnt.y) / cellSize);
                            if (pntY != pnt2y) {
                                contiuneMod = false;
                                break;
                            }
                            if (pntY < 0 || pntY >= size) {
                                continue;
                            }
                            int pntx = (int) ((pnt.x - ox) / cellSize);
                            if (pntx < 0 || pntx >= size) {
                            	continue;
                            }
                            csLines[pntx][pntY] = 1;
                            Point vertex = new Point(pntx, pntY);
                            handledVertexs.add(vertex);
                        }
                        if (contiuneMod) {
                            continue;
                        }
                    }
                    // 与上一条非水平边同向时，共用的拐点不重复处理
                    if (j == 1 || y != pnt1y || (lastParity ^ parityToHor)) {
                        int x;
                        if (pnt2x == pnt1x) {
                            x = pnt2x;
                        } else {
                        	x = (int) Math.round(((double) y - offset) / slope);
                        }
                        // A crossing left of the grid flips nothing; a crossing right of it flips
                        // the whole row.
                        if (x < size && x >= 0) {
                            csLines[x][y] = 1;
                            Point vertex = new Point(x, y);
                            handledVertexs.add(vertex);
                        }
                        for (int tx = 0; tx < size && tx < x; tx++) {
                        	Point vertex = new Point(tx, y);
                            if (handledVertexs.contains(vertex)) {
                                continue;
                            }
                            csLines[tx][y] = 1 - csLines[tx][y];
                        }
                    }
                }
                j++;
                nextFirst++;
                lastParity = parityToHor;
            }
            // The edge loop advanced nextFirst by kSize - 1; this step puts it on the next ring's
            // first point.
            nextFirst++;
            for (int i = 0; i < size; i++) {
                for (int x = 0; x < size; x++) {
                    if (csLines[i][x] == 1) {
                        csPolygon.add(new Point(i, x));                        
                    }
                }
            }
        }
        return csPolygon;
	}
}
