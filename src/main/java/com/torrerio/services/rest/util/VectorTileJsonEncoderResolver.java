/*
 * Encodes VectorTileData by passing it to FastJsonUtils.toJson, using a new FastJsonUtils for each
 * call.
 */
package com.torrerio.services.rest.util;

import com.torrerio.services.components.commontypes.VectorTileData;

public class VectorTileJsonEncoderResolver implements JsonEncoderResolver {

	@Override
	public boolean canEncoder(Class type) {
		return type != null && VectorTileData.class.isAssignableFrom(type);
	}

	@Override
	public Object toFormatedObject(Object obj) {
		FastJsonUtils fast = new FastJsonUtils();
		return fast.toJson(obj);
	}

}
