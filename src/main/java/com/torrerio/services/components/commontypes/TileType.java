package com.torrerio.services.components.commontypes;

/**
 * 瓦片的类型枚举
 */
public enum TileType {
		/** 图像*/
		Image,
		/** UTFGrid*/
		UTFGrid,
		/**
		 * 矢量
		 */
		Vector
}
