/*
 * Turns a connection info object into the Properties used for placeholder substitution, first
 * checking the required fields and writing defaults into the object itself. It also rewrites a
 * mapper pattern by inserting a directory for the database kind. For SQLite it forces a
 * single-connection pool and makes the JDBC URL absolute, creating the database file's parent
 * directory. DatabaseContext calls the conversion, then the mapper rewrite, then the SQLite
 * revision, and the last of these overwrites entries made by the first.
 */
package com.torrerio.iportal.database.util;

import com.torrerio.iportal.database.DataSourceConnectionPoolInfo;
import com.torrerio.services.util.LogUtil;
import com.torrerio.services.util.ResourceManager;
import com.torrerio.services.util.Tool;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.cal10n.LocLogger;

/**
 * DatabaseContext公用方法
 *  
 */
public class DatabaseContextUtils {

    /**
     * Keys of the Properties handed to the placeholder configurer.
     */
    public static final String USER_NAME = "username";
    public static final String PASSWORD = "password";
    public static final String DRIVER_CLASS = "driverClass";
    public static final String JDBC_URL = "jdbcUrl";
    public static final String MAX_POOL_SIZE = "maxPoolSize";
    public static final String INITIAL_POOL_SIZE = "initialPoolSize";
    public static final String MIN_POOL_SIZE = "minPoolSize";
    public static final String MAX_IDLE_TIME = "maxIdleTime";
    public static final String MAX_WAIT = "maxWait";
    
    public static final String SQLITE_JDBC_PREFIX = "jdbc:sqlite:";
	/**
	 * Defaults as strings, written into the info when a field is empty; initialPoolSize has no
	 * constant of its own and falls back to minPoolSize.
	 */
	public static final String DEFAULT_MAX_POOL_SIZE = "30";
	public static final String DEFAULT_MIN_POOL_SIZE = "5";
	public static final String DEFAULT_MAX_IDLE_TIME = "0";
	public static final String DEFAULT_MAX_WAIT = "3000";
    
    private static ResourceManager resourceManager = new ResourceManager("com.torrerio.iportal.database.DatabaseContextResource");
	private static LocLogger logger = LogUtil.getLocLogger(DatabaseContextUtils.class, resourceManager);
    /**
     * 通过DataSourceConnectionPoolInfo对象转换为Properties对象
     *
     * @param dataSourceConnectionPoolInfo
     *            DataSourceConnectionPoolInfo对象
     * @return Properties对象
     */
    public Properties convertDataSourceConnectionPoolInfoToProperties(DataSourceConnectionPoolInfo dataSourceConnectionPoolInfo) {
        // A null info fails at once, with an exception that has no message.
        if (dataSourceConnectionPoolInfo == null) {
            throw new IllegalArgumentException();
        }
        // Changes the caller's object, so the defaults remain visible on it afterwards.
        validateAndFillDefaults(dataSourceConnectionPoolInfo);
        Properties result = new Properties();
        // After validation no value is null, which matters because Properties, being a Hashtable,
        // throws on a null value.
        result.put(USER_NAME, dataSourceConnectionPoolInfo.username);
        result.put(PASSWORD, dataSourceConnectionPoolInfo.password);
        result.put(DRIVER_CLASS, dataSourceConnectionPoolInfo.driverClass);
        result.put(JDBC_URL, dataSourceConnectionPoolInfo.jdbcUrl);
        result.put(MAX_POOL_SIZE, dataSourceConnectionPoolInfo.maxPoolSize);
        result.put(INITIAL_POOL_SIZE, dataSourceConnectionPoolInfo.initialPoolSize);
        result.put(MIN_POOL_SIZE, dataSourceConnectionPoolInfo.minPoolSize);
        result.put(MAX_IDLE_TIME, dataSourceConnectionPoolInfo.maxIdleTime);
        result.put(MAX_WAIT, dataSourceConnectionPoolInfo.maxWait);
        return result;
    }
    
	private void validateAndFillDefaults(DataSourceConnectionPoolInfo info) {
		// Empty credentials only log a warning and become "".
		if (StringUtils.isEmpty(info.username)) {
			logger.warn("DataSourceConnectionPoolInfo.username is null!");
			info.username = "";
		}
		if (StringUtils.isEmpty(info.password)) {
			logger.warn("DataSourceConnectionPoolInfo.password is null!");
			info.password = "";
		}

		// The driver class and URL have no default, so an empty value throws
		// IllegalArgumentException.
		if (StringUtils.isEmpty(info.driverClass)) {
			logger.warn("DataSourceConnectionPoolInfo.driverClass is null!");
			throw new IllegalArgumentException(
					"DataSourceConnectionPoolInfo.driverClass must not be null!");
		}
		if (StringUtils.isEmpty(info.jdbcUrl)) {
			logger.warn("DataSourceConnectionPoolInfo.jdbcUrl is null!");
			throw new IllegalArgumentException(
					"DataSourceConnectionPoolInfo.jdbcUrl must not be null!");
		}
		if (StringUtils.isEmpty(info.maxPoolSize)) {
			logger.warn("DataSourceConnectionPoolInfo.maxPoolSize is null! set default "
					+ DEFAULT_MAX_POOL_SIZE);
			info.maxPoolSize = DEFAULT_MAX_POOL_SIZE;
		}
		if (StringUtils.isEmpty(info.minPoolSize)) {
			logger.warn("DataSourceConnectionPoolInfo.minPoolSize is null! set default "
					+ DEFAULT_MIN_POOL_SIZE);
			info.minPoolSize = DEFAULT_MIN_POOL_SIZE;
		}
		// Must run after the min and max defaults are set, or Integer.valueOf would get null. For
		// example, with min 5, max 30 and initial 40, initial becomes 5; min and max are never
		// compared with each other, so min 10, max 5 and initial 7 gives initial 10.
		if (StringUtils.isEmpty(info.initialPoolSize)
				|| ((Integer.valueOf(info.initialPoolSize) < Integer
						.valueOf(info.minPoolSize)) || (Integer
						.valueOf(info.initialPoolSize) > Integer
						.valueOf(info.maxPoolSize)))) {
			logger.warn("DataSourceConnectionPoolInfo.initialPoolSize is illegal! set default "
					+ info.minPoolSize);
			info.initialPoolSize = info.minPoolSize;
		}
		if (StringUtils.isEmpty(info.maxIdleTime)) {
			logger.warn("DataSourceConnectionPoolInfo.maxIdleTime is null! set default "
					+ DEFAULT_MAX_IDLE_TIME);
			info.maxIdleTime = DEFAULT_MAX_IDLE_TIME;
		}
		if (StringUtils.isEmpty(info.maxWait)) {
			logger.warn("DataSourceConnectionPoolInfo.maxWait is null! set default "
					+ DEFAULT_MAX_WAIT);
			info.maxWait = DEFAULT_MAX_WAIT;
		}
	}

    public String getmybatisMapperLocationsByDatabaseType(String mybatisMapperLocations, DataSourceConnectionPoolInfo.DataBaseType dbType) {
        if (StringUtils.isEmpty(mybatisMapperLocations) || dbType == null) {
            throw new IllegalArgumentException();
        }

        String[] splited = splitMapperLocations(mybatisMapperLocations);
        StringBuffer sb = new StringBuffer(splited[0]);

        // e.g. com/torrerio/mybatis/sqlite
        sb.append("/");
        // Each current constant has a case, so the default branch, which would leave an empty
        // directory name, is not reached.
        switch (dbType) {
            case SQLITE:
                sb.append("sqlite");
                break;
            case MYSQL:
                sb.append("mysql");
                break;
            case ORACLE:
                sb.append("oracle");
                break;
            case SQLSERVER:
                sb.append("sqlserver");
                break;
            case DB2:
                sb.append("db2");
                break;
            case POSTGRESQL:
                sb.append("postgresql");
                break;
            default:
                break;
        }

        // e.g. "/*Mapper.xml"
        sb.append("/").append(splited[1]);
        return sb.toString();
    }

    private String[] splitMapperLocations(String mybatisMapperLocations) {
        if (StringUtils.isEmpty(mybatisMapperLocations)) {
            throw new IllegalArgumentException("mybatisMapperLocations must not be null!");
        }
        // The suffix test is case-sensitive, so a pattern ending in ".XML" is rejected.
        if (!StringUtils.endsWith(mybatisMapperLocations, ".xml")) {
            throw new IllegalArgumentException(mybatisMapperLocations + " must be a xml file!");
        }
        // com/torrerio/**/*Mapper.xml --> com/torrerio/** and *Mapper.xml
        String[] result = new String[2];
        // With no slash, the part before the slash is the whole string, and the part after it is
        // empty, so the check on the second part throws.
        result[0] = StringUtils.substringBeforeLast(mybatisMapperLocations, "/");
        // Throws for a pattern that starts with its only slash, such as "/a.xml".
        if (StringUtils.isEmpty(result[0])) {
            throw new IllegalArgumentException(mybatisMapperLocations + " is illegal!");
        }
        result[1] = StringUtils.substringAfterLast(mybatisMapperLocations, "/");
        if (StringUtils.isEmpty(result[1])) {
            throw new IllegalArgumentException(mybatisMapperLocations + " is illegal!");
        }
        return result;
    }

    /**
     * Only SQLite is changed. It gets a pool of at most one connection, a minimum of zero, an
     * initial size of one, and an absolute URL. Both the info and the properties are updated so
     * they stay consistent.
     */
    public void revisePoolWithFileDB(Properties properties, DataSourceConnectionPoolInfo dataSourceConnectionPoolInfo) {
        // A null dbType also throws; database kinds other than SQLite leave both arguments
        // untouched.
        if (properties == null || dataSourceConnectionPoolInfo == null || dataSourceConnectionPoolInfo.dbType == null) {
            throw new IllegalArgumentException();
        }
        switch (dataSourceConnectionPoolInfo.dbType) {
            case SQLITE:
                // Each value is written to both the info and the properties, so the logged info
                // matches what the pool receives.
                dataSourceConnectionPoolInfo.maxPoolSize = "1";
                properties.put(MAX_POOL_SIZE, "1");
                dataSourceConnectionPoolInfo.minPoolSize = "0";
                properties.put(MIN_POOL_SIZE, "0");
                dataSourceConnectionPoolInfo.initialPoolSize = "1";
                properties.put(INITIAL_POOL_SIZE, "1");
                // Runs after the conversion, so jdbcUrl is known to be non-empty here.
                dataSourceConnectionPoolInfo.jdbcUrl = convertRelativePath(dataSourceConnectionPoolInfo.jdbcUrl);
                properties.put(JDBC_URL, dataSourceConnectionPoolInfo.jdbcUrl);
                break;
            default:
                break;
        }
    }

    /**
     * absolutePath : jdbc:sqlite:///D:/workspace/iPortal/WEB-INF/conf/iportal.db, relativePath :
     * jdbc:sqlite:WEB-INF/conf/iportal.db or jdbc:sqlite:/WEB-INF/conf/iportal.db
     */
    public String convertRelativePath(String jdbcUrl) {
        // The prefix may appear anywhere in the string; a URL without it is returned unchanged.
        int index = jdbcUrl.indexOf(SQLITE_JDBC_PREFIX);
        if (index != -1) {
            // WEB-INF/conf/iportal.db
            String dbPath = jdbcUrl.substring(index + SQLITE_JDBC_PREFIX.length());

            // realPath : /workspace/supermap-server/WEB-INF/conf/iportal.db , dbPath还是相对路径，此处需进行处理
            dbPath = Tool.getApplicationPath(dbPath);

            // The path from Tool.getApplicationPath is used as a filesystem path for the database
            // file.
            File dbFile = new File(dbPath);
            // 在这里确保创建conf目录
            File parentDir = dbFile.getParentFile();
            if (!parentDir.exists()){
                try {
                    // forceMkdir also creates missing ancestors; an IOException is wrapped
                    // unchecked, so initContext fails.
                    FileUtils.forceMkdir(parentDir);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            // jdbc:sqlite:/D:/workspace/iPortal/WEB-INF/conf/iportal.db
            jdbcUrl = SQLITE_JDBC_PREFIX + "/" + dbPath;
        }
        return jdbcUrl;
    }
}
