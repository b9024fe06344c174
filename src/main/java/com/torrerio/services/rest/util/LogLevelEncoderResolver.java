/*
 * Encodes log Level values as a JSON object holding their name and priority.
 */
package com.torrerio.services.rest.util;

import com.torrerio.services.util.LogUtil;
import com.torrerio.services.util.ResourceManager;
import com.torrerio.services.util.log.Level;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.cal10n.LocLogger;

public class LogLevelEncoderResolver  implements JsonEncoderResolver {

	private static LocLogger logger = LogUtil
			.getLocLogger(JsonConverter.class, ResourceManager
					.getCommontypesResource());

	@SuppressWarnings("rawtypes")
	@Override
	public boolean canEncoder(final Class type) {
		return type != null && Level.class.isAssignableFrom(type);
	}

	@Override
	public Object toFormatedObject(Object obj) {
		// The cast needs a Level, as canEncoder checks; a failed put is logged and the partly
		// filled object is still returned.
		Level level = (Level) obj;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("name", level.getName());
			jsonObject.put("priority", level.getPriority());
		} catch (JSONException e) {
			logger.warn(e.getMessage(), e.getCause());
		}
		return jsonObject;
	}
}
