package com.torrerio.services.components.commontypes;

/**
 * 
 * the axis order
 *
 */
@DocForService(detail = "FeatureService_FilterQueryService_AxisOrder")
public enum AxisOrder {
	/**
	 * northEast
	 */
	@DocForService(detail = "FeatureService_FilterQueryService_AxisOrder_northEast")
	NORTH_EAST,

	/**
	 * eastNorth
	 */
	@DocForService(detail = "FeatureService_FilterQueryService_AxisOrder_eastNorth")
	EAST_NORTH
}
