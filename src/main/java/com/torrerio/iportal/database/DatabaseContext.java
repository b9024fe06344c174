/*
 * Builds a Spring XML application context around a c3p0 pooled data source, from one connection
 * info object and a mapper location pattern. initContext validates these inputs and turns the info
 * into properties through DatabaseContextUtils. It then rewrites the mapper pattern for the
 * database kind, applies the SQLite limits, and hands the properties to
 * DatabaseContextPlaceholderConfigurer's static slot under a class-wide lock while the context
 * loads. After that it fetches the "dataSource" bean and notifies listeners. Setters must be
 * called before initContext; destroy closes the pool and then the context before notifying
 * listeners, and refresh builds the new context before closing the old one.
 */
package com.torrerio.iportal.database;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.torrerio.iportal.database.event.DatabaseContextDestroyEvent;
import com.torrerio.iportal.database.event.DatabaseContextInitEvent;
import com.torrerio.iportal.database.listener.DatabaseContextListener;
import com.torrerio.iportal.database.util.DatabaseContextUtils;
import com.torrerio.services.util.LogUtil;
import com.torrerio.services.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.slf4j.cal10n.LocLogger;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * <p>
 * 数据源上下文。一个 DatabaseContext 只在多个服务中共享一个数据源连接池。
 * <p>
 * 使用范例：
 * 
 * <pre>
 *DatabaseContext databaseContext = new DatabaseContext();
 *DataSourceConnectionPoolInfo dataSourceConnectionPoolInfo = new DataSourceConnectionPoolInfo();
 *dataSourceConnectionPoolInfo.dbType = DataBaseType.SQLITE;
 *dataSourceConnectionPoolInfo.jdbcUrl = &quot;jdbc:sqlite:////workspace/iPortal/WEB-INF/conf/iportal.db&quot;;
 *dataSourceConnectionPoolInfo.username = &quot;username&quot;;
 *dataSourceConnectionPoolInfo.password = &quot;password&quot;;
 *dataSourceConnectionPoolInfo.driverClass = &quot;org.sqlite.JDBC&quot;;
 *dataSourceConnectionPoolInfo.maxPoolSize = &quot;1&quot;;
 *dataSourceConnectionPoolInfo.minPoolSize = &quot;0&quot;;
 *dataSourceConnectionPoolInfo.initialPoolSize = &quot;1&quot;;
 *dataSourceConnectionPoolInfo.maxIdleTime = &quot;0&quot;;
 *dataSourceConnectionPoolInfo.maxWait = &quot;30000&quot;;
 *databaseContext.setMybatisMapperLocations(&quot;com/torrerio/**&#47;*Mapper.xml&quot;);
 *databaseContext.setDataSourceConnectionPoolInfo(dataSourceConnectionPoolInfo);
 *databaseContext.initContext();
 * </pre>
 *
 */
public class DatabaseContext {

	// spring 配置文件
	private static final String defaultConfigLocation = "com/torrerio/iportal/database/DatabaseContext.xml";
	// 国际化资源
	private static ResourceManager resourceManager = new ResourceManager(
			"com.torrerio.iportal.database.DatabaseContextResource");
	/**
	 * One logger and one helper are shared by all contexts; DatabaseContextUtils has no instance
	 * fields, so sharing it carries no per-context state.
	 */
	private static LocLogger logger = LogUtil.getLocLogger(DatabaseContext.class, resourceManager);
	private static DatabaseContextUtils utils = new DatabaseContextUtils();

	// spring 属性注入

	private String mybatisMapperLocations = "com/torrerio/**/*Mapper.xml";
	/**
	 * Extra Spring XML files, loaded after the default file in the order given.
	 */
	private String[] customSpringConfigLocations;
	/**
	 * Held by reference and changed in place during initContext: DatabaseContextUtils writes empty
	 * fields back with their defaults, and for SQLite it also writes back the pool sizes and URL.
	 */
	private DataSourceConnectionPoolInfo dataSourceConnectionPoolInfo;

	// 自定义属性
	private ClassPathXmlApplicationContext beanFactory;
	/**
	 * Null until initContext has loaded the context.
	 */
	private ComboPooledDataSource dataSource;
	/**
	 * Called in the order they were added; duplicates are kept, and each copy is called.
	 */
	private List<DatabaseContextListener> listeners = new ArrayList<DatabaseContextListener>();

	public DatabaseContext() {

	}

	/**
	 * Calling this a second time without destroy replaces the fields, and the earlier pool and
	 * context stay open; refresh is the method that closes them.
	 */
	public void initContext() {
		validateAttributes();
		// Besides building the properties, this call fills defaults into the info object and
		// throws if the driver class or JDBC URL is empty.
		Properties properties = utils.convertDataSourceConnectionPoolInfoToProperties(dataSourceConnectionPoolInfo);
		 properties.put("mybatisMapperLocations",
		 utils.getmybatisMapperLocationsByDatabaseType(mybatisMapperLocations,
		 dataSourceConnectionPoolInfo.dbType));
		// Must run after the conversion, because it overwrites the pool-size and URL entries that
		// the conversion put in.
		utils.revisePoolWithFileDB(properties, dataSourceConnectionPoolInfo);
		// The configurer's property slot is static, so this lock keeps two contexts that load at
		// the same time from seeing each other's properties.
		synchronized (DatabaseContextPlaceholderConfigurer.class) {
			logger.info("Init DatabaseContext: " + dataSourceConnectionPoolInfo.toString());

			// Must come before the context is constructed; the constructor loads the context at
			// once, and the configurer reads the slot during that load.
			DatabaseContextPlaceholderConfigurer.setLocalProperties(properties);
			beanFactory = new ClassPathXmlApplicationContext(buildConfigLocations());
			// Empties the slot so that the next setLocalProperties call, which throws on a
			// non-empty slot, can succeed.
			DatabaseContextPlaceholderConfigurer.dispose();

			// Spring's getBean throws if none of the loaded XML files defines a bean named
			// "dataSource".
			dataSource = (ComboPooledDataSource) beanFactory.getBean("dataSource");
		}
		// Runs outside the lock, and each listener gets a new event whose source is this context.
		for (DatabaseContextListener listener : listeners) {
			listener.onInitDatabaseContext(new DatabaseContextInitEvent(this));
		}
		logger.info("Init DatabaseContext ok!");
	}

	/**
	 * The default file always comes first; with two custom files the result has three entries, for
	 * example {default, custom1, custom2}.
	 */
	private String[] buildConfigLocations() {
		String[] configs = new String[] { defaultConfigLocation };
		if (customSpringConfigLocations != null && customSpringConfigLocations.length > 0) {
			configs = new String[1 + customSpringConfigLocations.length];
			configs[0] = defaultConfigLocation;
			System.arraycopy(customSpringConfigLocations, 0, configs, 1, customSpringConfigLocations.length);
		}
		return configs;
	}

	/**
	 * Throws only before the first initContext; after destroy it still returns the closed context,
	 * because destroy does not clear this field.
	 */
	public ClassPathXmlApplicationContext getBeanFactory() {
		if (beanFactory == null) {
			throw new IllegalStateException("DatabaseContext is uninitialized!");
		}
		return beanFactory;
	}

	public DataSourceConnectionPoolInfo getDataSourceConnectionPoolInfo() {
		return dataSourceConnectionPoolInfo;
	}

	/**
	 * Stored by reference, so the caller's object receives the defaults and the SQLite changes
	 * made during initContext.
	 */
	public void setDataSourceConnectionPoolInfo(DataSourceConnectionPoolInfo dataSourceConnectionPoolInfo) {
		this.dataSourceConnectionPoolInfo = dataSourceConnectionPoolInfo;
	}

	public String[] getCustomSpringConfigLocations() {
		return customSpringConfigLocations;
	}

	/**
	 * A null or empty array leaves the previous value in place; a non-empty one is copied, so
	 * later changes to the caller's array have no effect here.
	 */
	public void setCustomSpringConfigLocations(String[] customSpringConfigLocations) {
		if (customSpringConfigLocations != null && customSpringConfigLocations.length > 0) {
			String[] tmp = new String[customSpringConfigLocations.length];
			System.arraycopy(customSpringConfigLocations, 0, tmp, 0, tmp.length);
			this.customSpringConfigLocations = tmp;
		}
	}

	public String getMybatisMapperLocations() {
		return mybatisMapperLocations;
	}

	public void setMybatisMapperLocations(String mybatisMapperLocations) {
		this.mybatisMapperLocations = mybatisMapperLocations;
	}
	
	
	/**
	 * Only the presence of these two values is checked here; the fields inside the info are
	 * checked during conversion.
	 */
	private void validateAttributes() {
		if (this.mybatisMapperLocations == null) {
			throw new IllegalStateException("mybatisMapperLocations attribute must not be null!");
		}
		if (this.dataSourceConnectionPoolInfo == null) {
			throw new IllegalStateException("dataSourceConnectionPoolInfo attribute must not be null!");
		}
	}

	/**
	 * A null listener is ignored.
	 */
	public void addContextListener(DatabaseContextListener listener) {
		if (listener != null) {
			this.listeners.add(listener);
		}
	}

	public void removeContextListener(DatabaseContextListener listener) {
		if (listener != null) {
			this.listeners.remove(listener);
		}
	}

	public void clearListeners() {
		this.listeners.clear();
	}

	/**
	 * Listeners run after the data source and the context are closed.
	 */
	public void destroy() {
		// Attributes
		this.mybatisMapperLocations = null;
		// The attributes are cleared first, so a later initContext fails validation unless the
		// setters are called again.
		this.customSpringConfigLocations = null;
		this.dataSourceConnectionPoolInfo = null;

		// Others
		if (dataSource != null) {
			// The pool is closed before the context that created it.
			dataSource.close();
		}
		if (beanFactory != null) {
			beanFactory.close();
		}

		// Listeners are not removed, so they are notified again if this context is initialized
		// later.
		for (DatabaseContextListener listener : listeners) {
			listener.onDestroyDatabaseContext(new DatabaseContextDestroyEvent(this));
		}
		logger.info("Destroy DatabaseContext ok!");
	}

	/**
	 * Null before initContext.
	 */
	public ComboPooledDataSource getDataSource() {
		return dataSource;
	}

	/**
	 * Re-runs initContext and then closes the previous data source and context, and listeners get a
	 * second init event.
	 */
	public void refresh() {
		// The old references are kept so that the old pool serves callers until the new one
		// exists; if initContext throws, the exception propagates and the old pool and context
		// stay open.
		ComboPooledDataSource oldDataSource = dataSource;
		ClassPathXmlApplicationContext oldBeanFactory = beanFactory;
		initContext();
		if (oldDataSource != null) {
			oldDataSource.close();
		}
		if (oldBeanFactory != null) {
			oldBeanFactory.close();
		}
	}
}
