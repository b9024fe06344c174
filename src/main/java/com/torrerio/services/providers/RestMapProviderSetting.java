/*
 * Holds the connection settings for a REST map provider: the root URL, token, referer, cache
 * switch, cache configuration, user name and password, all kept in public fields. The
 * RestProviderSetting getters read these fields, while the user name and password are reached only
 * through the fields. Equality and hash code both cover the same seven fields, so two instances
 * with equal values match as map or set keys.
 */
package com.torrerio.services.providers;

import com.torrerio.services.components.commontypes.RestProviderCacheConfig;
import com.torrerio.services.components.spi.MapProviderSetting;
import com.torrerio.services.components.spi.RestProviderSetting;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class RestMapProviderSetting extends MapProviderSetting implements RestProviderSetting {

	private static final long serialVersionUID = 1L;

	public String restServiceRootURL;

	public String token;

	public String httpReferer;

	/**
	 * Defaults to true, so a new setting turns on the response cache in RestProviderBase unless a
	 * caller clears this field.
	 */
	public boolean useCache = true;

	public RestProviderCacheConfig restProviderCacheConfig;

	public String userName;

	public String password;

	@Override
	public String getToken() {
		return this.token;
	}

	@Override
	public String getHTTPReferer() {
		return this.httpReferer;
	}

	@Override
	public String getRestServiceRootURL() {
		return this.restServiceRootURL;
	}

	@Override
	public boolean getUseCache() {
		return this.useCache;
	}

	@Override
	public RestProviderCacheConfig getCacheConfig() {
		return this.restProviderCacheConfig;
	}

	@Override
	public boolean equals(Object obj) {
		boolean ifEquals = false;
		if (obj != null) {
			if (obj == this) {
				ifEquals = true;
			} else if (obj instanceof RestMapProviderSetting) {
				RestMapProviderSetting settings = (RestMapProviderSetting) obj;
				// Compares all seven fields; a null argument or an object of another type leaves
				// ifEquals false.
				return new EqualsBuilder().append(this.restServiceRootURL, settings.restServiceRootURL)
						.append(this.userName, settings.userName).append(this.password, settings.password).append(this.token, settings.token)
						.append(this.useCache, settings.useCache).append(this.restProviderCacheConfig, settings.restProviderCacheConfig)
						.append(this.httpReferer, settings.httpReferer).isEquals();
			}
		}
		return ifEquals;
	}

	@Override
	public int hashCode() {
		// Hashes the same seven fields that equals compares, so equal settings always produce
		// equal hash codes.
		return new HashCodeBuilder(1395, 1397).append(this.restServiceRootURL).append(this.password).append(this.userName).append(this.token).append(this.useCache).append(this.restProviderCacheConfig)
				.append(this.httpReferer).toHashCode();
	}
}
