/*
 * Serves as a deprecated ComponentContext that holds one MapConfig, a string property map and a
 * list of map providers. Providers are either injected through setProviders or built lazily by the
 * no-argument getProviders. That method looks up each MapProviderSetting's class name among
 * provider descriptions discovered under META-INF/extensions/providers and instantiates the match
 * through a constructor that takes the setting. The typed getProviders, getProvider and getConfig
 * only cast what is already stored and never trigger that build, so settings must be given and
 * getProviders called first.
 */
package com.torrerio.services.components;

import ch.qos.cal10n.IMessageConveyor;
import ch.qos.cal10n.MessageConveyor;

import com.torrerio.services.components.spi.MapProvider;
import com.torrerio.services.components.spi.MapProviderSetting;
import com.torrerio.services.components.spi.ProviderInfo;
import com.torrerio.services.components.spi.ProviderInfoResolver;
import com.torrerio.services.components.spi.ProviderSelector;
import com.torrerio.services.components.spi.ServiceDiscovery;
import com.torrerio.services.util.ResourceManager;
import com.torrerio.services.util.Tool;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.slf4j.cal10n.LocLogger;
import org.slf4j.cal10n.LocLoggerFactory;

@Deprecated
public class MapContext implements ComponentContext {
	/**
	 * One message key is shared by several construction failures, so those log entries differ only
	 * in the exception message.
	 */
	private static final String failedInitMessageKey = "MapContext.getProviders.initialize.mapProvider.failed";
	private static IMessageConveyor messageConveyor = new MessageConveyor(
			Locale.getDefault());
	private static LocLoggerFactory locLoggerFactory = new LocLoggerFactory(
			messageConveyor);
	static LocLogger logger = locLoggerFactory.getLocLogger(MapContext.class);
	private static ResourceManager resourceManager = new ResourceManager(
			"com.torrerio.services.components.components");
	private MapConfig config = null;
	/**
	 * Properties only ever accumulate; nothing in this class removes an entry.
	 */
	private java.util.Map<String, String> properties = new HashMap<String, String>();
	
	private List<MapProvider> providers = new ArrayList<MapProvider>();
	private List<MapProviderSetting> providerSettings = new ArrayList<MapProviderSetting>();

	public void setConfig(MapConfig config) {
		this.config = config;
	}

	public MapConfig getConfig() {
		return this.config;
	}

	public void setProperties(java.util.Map<String, String> prop) {
		// A null or empty map is ignored, and any keys already present are overwritten by the
		// incoming values.
		if ((prop == null) || (prop.size() <= 0)) {
			return;
		}
		this.properties.putAll(prop);
	}

	@Override
	public String getProperty(String key) {
		// Returns null for an unknown key, because nothing generates values here.
		return this.properties.get(key);
	}

	/**
	 * Returns a new list copied from the key set, so editing it does not change the properties.
	 */
	public List<String> getPropertyNames() {
		Set<String> sets = this.properties.keySet();

		List<String> propNames = new ArrayList<String>();
		propNames.addAll(sets);
		return propNames;
	}

	public void setMapProviderSettings(List<MapProviderSetting> settings) {
		// Replaces the earlier settings but leaves already built providers alone. New settings
		// therefore only take effect while the provider list is still empty.
		this.providerSettings.clear();
		this.providerSettings.addAll(settings);
	}

	public List<MapProvider> getProviders() {
		// The build runs only when the list is empty. If every construction fails, the list stays
		// empty and the next call discovers and tries again.
		if ((this.providers == null) || (this.providers.size() <= 0)) {
			for (MapProviderSetting setting : this.providerSettings) {
				try {
					// The lookup is keyed on the setting's runtime class name, so a subclass of a
					// setting needs its own registration.
					String implementation = findImplementation(setting
							.getClass().getName());

					if (implementation != null) {
						Class<?> clazz = Class.forName(implementation);
						// The constructor's parameter type must be exactly the setting's runtime
						// class; a constructor declared for a supertype is not found.
						Constructor<?> constructor = clazz
								.getDeclaredConstructor(new Class[] { setting
										.getClass() });
						Object provider = null;
						if (constructor != null) {
							provider = constructor
									.newInstance(new Object[] { setting });
						}

						// A constructed object that is not a MapProvider is dropped without any
						// log entry.
						if (provider instanceof MapProvider) {
							this.providers.add((MapProvider) provider);
						}

					} else {
						logger.warn(resourceManager.getMessage(
								"MapContext.getProviders.argumentType.notFound",
								new Object[] { setting.getClass().getName() }));
						// a setting without a registered provider is skipped
						continue;
					}
				} catch (InvocationTargetException e) {
					// Each caught exception is logged with its cause and the loop moves on to the
					// next setting.
					logger.warn(resourceManager.getMessage(failedInitMessageKey,
							new Object[] { e.getMessage() }), e.getCause());
				} catch (NoSuchMethodException e) {
					logger.warn(resourceManager.getMessage(failedInitMessageKey,
							new Object[] { e.getMessage() }), e.getCause());
				} catch (InstantiationException e) {
					logger.warn(resourceManager.getMessage(failedInitMessageKey,
							new Object[] { e.getMessage() }), e.getCause());
				} catch (IllegalAccessException e) {
					logger.warn(
							resourceManager
									.getMessage(
											"MapContext.getProviders.construct.mapProvider.failed",
											new Object[] { e.getMessage() }), e
									.getCause());
				} catch (ClassNotFoundException e) {
					logger.warn(
							resourceManager
									.getMessage(
											"MapContext.getProviders.mapProvider.notExist",
											new Object[] { e.getMessage() }), e
									.getCause());
				} catch (IllegalArgumentException e) {
					logger.warn(
							resourceManager
									.getMessage(
											"MapContext.getProviders.mapProvider.argument.illegal",
											new Object[] { e.getMessage() }), e
									.getCause());
				} catch (SecurityException e) {
					logger.warn(resourceManager.getMessage(failedInitMessageKey,
							new Object[] { e.getMessage() }), e.getCause());
				}
			}

			// The building call returns a copy, but later calls return the internal list itself,
			// so editing that later result changes this context's providers.
			List<MapProvider> instanceProviders = new ArrayList<MapProvider>();
			if (this.providers != null) {
				instanceProviders.addAll(this.providers);
			}
			return instanceProviders;
		}

		return this.providers;
	}

	private String findImplementation(String paramType) {
		// Discovery runs afresh for every setting looked up; nothing caches it.
		ServiceDiscovery disc = new ServiceDiscovery();
		List<ProviderInfo> providers = disc.discover(new ProviderInfoResolver(),
				"META-INF/extensions/providers");
		for (ProviderInfo provider : providers) {
			// When several descriptions share a parameter type, the first one discovered wins.
			if (paramType.equals(provider.getParamType())) {
				return provider.getImplementation();
			}
		}
		return null;
	}

	public void setProviders(List<MapProvider> providers) {
		// Appends to the current providers rather than replacing them. Any non-empty list also
		// stops getProviders from building from settings.
		this.providers.addAll(providers);
	}

	@Override
	public <T> T getConfig(Class<T> clz) {
		if (clz == null) {
			throw new IllegalArgumentException(
					resourceManager.getMessage("argument.clz.null"));
		}

		// The stored MapConfig is cast to clz, so callers must ask for MapConfig or one of its
		// supertypes; with no config, null is returned.
		return this.config != null ? clz.cast(this.config) : null;
	}

	@Override
	public <T> T getProvider(Class<T> clz, List<ProviderSelector> selectors) {
		if (clz == null) {
			throw new IllegalArgumentException(
					resourceManager.getMessage("argument.clz.null"));
		}

		List<T> instances = new ArrayList<T>();
		// Uses the typed lookup, so only providers already built or injected are considered.
		List<T> providerSet = getProviders(clz);
		for (T provider : providerSet) {
			// Null selectors accept every provider, and an empty list does too, because the inner
			// loop never sets all to false.
			if (selectors != null) {
				boolean all = true;
				for (ProviderSelector selector : selectors) {
					if (!selector.select(provider)) {
						all = false;
						break;
					}
				}
				if (all) {
					instances.add(provider);
				}
			} else {
				instances.add(provider);
			}
		}
		// A random match, no matches give null.
		return instances.size() > 0 ? instances.get((int) (Math.abs(Tool.getRandom())
				% instances.size())) : null;
	}

	@Override
	public <T> List<T> getProviders(Class<T> clz) {
		if (clz == null) {
			throw new IllegalArgumentException(
					resourceManager.getMessage("argument.clz.null"));
		}

		List<T> instances = new ArrayList<T>();
		if (this.providers != null) {
			for (MapProvider provider : this.providers) {
				try {
					// A provider that fails the cast is logged at info level and skipped, so
					// asking for an interface returns only the providers that implement it.
					T instance = clz.cast(provider);
					instances.add(instance);
				} catch (Exception e) {
					logger.info(Tool.getExceptionMsg("", e), e.getCause());
				}
			}
		}

		return instances;
	}
}
