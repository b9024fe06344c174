/*
 * Opens, queries and closes SQLite JDBC connections, logging failures through localized messages
 * instead of throwing them. Every getConnection overload funnels into the SQLiteConfig variant,
 * which first makes sure the driver is registered, using a double-checked flag guarded by
 * loadLock. Query, update and metadata helpers return null, zero or false on failure. Result sets
 * from executeQuery are wrapped so that closing one also closes its statement and commits a
 * pending transaction. deregisterDriver clears the loaded flag so a later call registers the
 * driver again, and convertRelativePath rewrites a jdbc:sqlite: URL to an application-based path,
 * creating its parent folder.
 */
package com.torrerio.services.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

import org.apache.commons.io.FileUtils;
import org.slf4j.cal10n.LocLogger;
import org.sqlite.JDBC;
import org.sqlite.SQLiteConfig;

public final class SQLiteUtil {
    public static final String PREFIX = "jdbc:sqlite:";
    /**
     * These are resource-bundle keys, not message text; resources.getMessage turns each one into
     * the logged text for the matching failure.
     */
    private static final String closeConnFailedKey = "CLOSE_CONN_FAILED";
    private static final String getMetadataFailedKey = "GET_METADATA_FAILED";
    private static final String loadSqliteFailedKey = "LOAD_SQLITE_FAILED";
    private static final String getConnectionFailedKey = "GET_CONNECTION_FAILED";
    private static final String executeQueryFailedKey = "EXECUTE_QUERY_FAILED";
    private static final String executeUpdateFailedKey = "EXECUTE_UPDATE_FAILED";
    private static final String sqliteDriverClass = "org.sqlite.JDBC";
    private static ResourceManager resources = new ResourceManager("com.torrerio.services.util.SqlLiteResource");
    /**
     * Volatile so that the unsynchronized fast path in loadSQLite sees a true value written under
     * loadLock by another thread.
     */
    private static volatile boolean sqliteLoaded = false;
    private static Object loadLock = new Object();
    private static LocLogger logger = LogUtil.getLocLogger(SQLiteUtil.class, resources);

    private SQLiteUtil() {
    }

    /**
     * Guaranteed loads the JDBC driver class.
     */
    public static boolean loadSQLite() {
        //快速返回，减少对驱动加载锁的同步
        if (sqliteLoaded) {
            return true;
        }
        return ensureLoaded();
    }

    /**
     * The flag is checked again inside the lock so that concurrent first callers run loadDriver
     * only once. A failed load leaves the flag false, so the next call tries again.
     */
    private static boolean ensureLoaded() {
        synchronized (loadLock) {

            // The short-circuit skips loadDriver when another thread set the flag while this one
            // waited, and the assignment stores the load result.
            return sqliteLoaded || (sqliteLoaded = loadDriver());
        }
    }

    /**
     * Returns true once the driver class loads and a driver of that class is either found in
     * DriverManager or registered here. It returns false and logs on a missing class or a failed
     * registration.
     */
    private static boolean loadDriver() {
        boolean result = false;
        try {
            final String osName = System.getProperty("os.name").toLowerCase();
            final String osVersion = System.getProperty("os.version").toLowerCase();
            if (osName.contains("linux") && osVersion.contains("2.6.16.60-0.21-smp")) {
                //在此特定 Linux 内核版本上使用纯 java 的 sqlite 驱动
                System.setProperty("sqlite.purejava", "true");
            }
            //内部转型为java.sql.Driver完成自动注册，详细信息参考Class.forName的规范
            Class.forName(sqliteDriverClass);
            // Loading the class only registers it the first time. If DriverManager lists no driver
            // of that name, for example after deregisterDriver removed it while the class stayed
            // loaded, a new instance is registered by hand.
            if (findSqliteDriver() == null) {
                try {
                    DriverManager.registerDriver(new JDBC());
                } catch (SQLException e) {
                    logger.error(Tool.getExceptionMsg(resources.getMessage(loadSqliteFailedKey), e));
                    return result;
                }
            }
            result = true;
        } catch (ClassNotFoundException e) {
            logger.error(Tool.getExceptionMsg(resources.getMessage(loadSqliteFailedKey), e));
        }
        return result;
    }

    /**
     * @param dbPath 数据库文件路径
     */
    public static Connection getConnection(String dbPath) {
        // Gives a read-write connection with auto-commit off, so writes stay pending until
        // committed. The two-argument overload instead turns auto-commit on.
        return getConnection(dbPath, false, false);
    }

    /**
     * @param dbPath     数据库文件路径
     * @param isReadOnly 如果为 <code>true</code> 表示只读模式；否则为读写方式
     */
    public static Connection getConnection(String dbPath, boolean isReadOnly) {
        return getConnection(dbPath, isReadOnly, true);
    }

    /**
     * @param dbPath     数据库文件路径
     * @param isReadOnly 如果为 <code>true</code> 表示只读模式；否则为读写方式
     * @param autoCommit 如果为 <code>false</code> 表示手动事务提交方式
     */
    public static Connection getConnection(String dbPath, boolean isReadOnly, boolean autoCommit) {
        // Read-only is the only setting applied; everything else keeps the SQLiteConfig defaults.
        SQLiteConfig config = new SQLiteConfig();
        config.setReadOnly(isReadOnly);
        return getConnection(dbPath, autoCommit, config);
    }

    /**
     * @param dbPath     数据库文件路径
     * @param autoCommit 如果为 <code>false</code> 表示手动事务提交方式
     */
    public static Connection getConnection(String dbPath, boolean autoCommit, SQLiteConfig config) {
        // The load result is not checked. If no driver is available, DriverManager fails below and
        // the method returns null.
        loadSQLite();
        Connection connection = null;

        dbPath = dbPath == null || dbPath.isEmpty() ? "../sqlite" : dbPath;
        try {
            // A null or empty path is first replaced by "../sqlite"; a relative path stays relative
            // to the working directory.
            connection = DriverManager.getConnection(PREFIX + dbPath.trim(), config.toProperties());
            // An exception here is only logged, and connection already holds the open connection,
            // which is still returned.
            connection.setAutoCommit(autoCommit);
        } catch (SQLException e) {
            logger.error(Tool.getExceptionMsg(resources.getMessage(getConnectionFailedKey), e));
        }
        // Null when opening failed; callers must check for that and close the connection
        // themselves.
        return connection;
    }

    /**
     * Returns null when the connection is null or closed, or when the query fails. Otherwise it
     * returns a forward-only, read-only ResultSet proxy, which the caller must close so that the
     * statement is released too.
     */
    public static ResultSet executeQuery(final Connection connection, String sql) {
        ResultSet result = null;
        ResultSet resultSet = null;
        Statement statement = null;
        if (connection != null) {
            try {
                if (!connection.isClosed()) {
                    statement = connection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                    resultSet = statement.executeQuery(sql);
                }
            } catch (SQLException e) {
                logger.error(Tool.getExceptionMsg(resources.getMessage(executeQueryFailedKey) + sql, e));
            }
        }
        // With no result nothing will close the statement later, so it is closed now.
        // close(Statement) ignores null.
        if (resultSet == null) {
            close(statement);
        } else {
            final Statement stmt = statement;
            final ResultSet target = resultSet;
            // 关闭结果集时同时关闭 statement 并提交未完成的事务
            result = (ResultSet) Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(),
                    new Class[]{ResultSet.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            try {
                                // Each ResultSet call is forwarded to the real set. Reflection
                                // wraps any thrown exception, so the cause is rethrown and the
                                // caller sees the original SQLException.
                                return method.invoke(target, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            } finally {
                                if ("close".equals(method.getName())) { // 在 finally 语句中防止关闭异常时调用
                                    close(stmt);
                                    commitPending(connection);
                                }
                            }
                        }
                    });
        }
        return result;
    }

    /**
     * Returns the driver's update count, or 0 when the connection is null or closed or the
     * statement fails, so 0 does not tell a failure apart from an update that touched no rows.
     */
    public static int executeUpdate(Connection connection, String sql) {
        Statement statement = null;
        int updateCount = 0;
        if (connection != null) {
            try {
                if (!connection.isClosed()) {
                    statement = connection.createStatement();
                    updateCount = statement.executeUpdate(sql);
                    // An auto-commit connection has committed already, and commit would throw.
                    if (!connection.getAutoCommit()) {
                        connection.commit();
                    }
                }
            } catch (SQLException e) {
                // Only the message and the SQL are logged here, not the exception.
                logger.error(resources.getMessage(executeUpdateFailedKey) + sql);
                updateCount = 0;
            } finally {
                close(statement);
            }
        }
        return updateCount;
    }

    /**
     * Binds each value as a string to the placeholders in order, runs the update once, and commits
     * when auto-commit is off. For example, {"a","b"} puts "a" in the first ? and "b" in the
     * second. A null or empty array skips all of this and still returns true; false comes only
     * from a SQLException.
     */
    public static boolean executeUpdateString(Connection connection, String sql, String[] values) {
        PreparedStatement preparedStatement = null;
        boolean result = true;
        if (!(values == null || values.length <= 0)) {
            try {
                preparedStatement = connection.prepareStatement(sql);
                if (preparedStatement != null) {
                    for (int i = 0; i < values.length; i++) {
                        // JDBC parameter indexes start at 1, so array slot i fills placeholder i +
                        // 1.
                        preparedStatement.setString(i + 1, values[i]);
                    }
                    preparedStatement.executeUpdate();
                }
                if (!connection.getAutoCommit()) {
                    connection.commit();
                }
            } catch (SQLException e) {
                logger.error(Tool.getExceptionMsg(resources.getMessage(executeUpdateFailedKey) + sql, e));
                result = false;
            } finally {
                close(preparedStatement);
            }
        }
        return result;
    }

    /**
     * tableName is passed to getTables as a pattern, so the JDBC wildcards _ and % in it can match
     * other names; any returned row gives true. The result is also false for a null or closed
     * connection or a metadata failure.
     */
    public static boolean isTableExisted(Connection connection, String tableName) {
        boolean exist = false;
        ResultSet resultSet = null;
        if (connection != null) {
            try {
                if (!connection.isClosed()) {
                    resultSet = connection.getMetaData().getTables(null, null, tableName, null);
                    //如果结果集中有记录则说明确实存在此表
                    exist = resultSet.next();
                }
            } catch (SQLException e) {
                logger.error(resources.getMessage(getMetadataFailedKey));
            } finally { // 在 finally 语句中防止关闭异常时调用
                try {
                    close(resultSet);
                } finally {
                    // Ends any transaction left open by the metadata read when auto-commit is off;
                    // it runs even if closing the set throws.
                    commitPending(connection);
                }
            }
        }
        return exist;
    }

    /**
     * Commits only on a non-null connection with auto-commit off. Failures, including a closed
     * connection, are logged at debug level and swallowed, because this runs from cleanup paths.
     */
    private static void commitPending(Connection connection) {
        try {
            boolean autoCommit = connection != null && connection.getAutoCommit();
            if (connection != null && !autoCommit) {
                connection.commit();
            }
        } catch (SQLException e) {
            logger.debug(e.getMessage(), e);
        }
    }

    /**
     * Both names are passed to getColumns as patterns, as in isTableExisted, and any matching row
     * counts as existing.
     */
    public static boolean isColumnExisted(Connection connection, String tableName, String columnName) {
        boolean exist = false;
        ResultSet resultSet = null;
        if (connection != null) {
            try {
                if (!connection.isClosed()) {
                    resultSet = connection.getMetaData().getColumns(null, null, tableName, columnName);
                    //如果结果集中有记录则说明确实存在此列
                    exist = resultSet.next();
                }
            } catch (SQLException e) {
                logger.error(resources.getMessage(getMetadataFailedKey));
            } finally { // 在 finally 语句中防止关闭异常时调用
                try {
                    close(resultSet);
                } finally {
                    commitPending(connection);
                }
            }
        }
        return exist;
    }

    /**
     * An already closed connection is left alone, so calling this twice is harmless.
     */
    public static void close(Connection connection) {
        try {
            if (connection != null && !connection.isClosed()) {
                connection.close();
            }
        } catch (SQLException e) {
            logger.error(Tool.getExceptionMsg(resources.getMessage(closeConnFailedKey), e));
        }
    }

    public static void close(ResultSet set) {
        if (set != null) {
            try {
                set.close();
            } catch (SQLException e) {
                logger.error(Tool.getExceptionMsg("Failed to close Resultset!", e));
            }
        }
    }

    /**
     * The nested finally blocks make each later close run even if an earlier one throws an
     * unchecked exception. The order is set, then statement, then connection.
     */
    public static void close(ResultSet set, Statement statement, Connection connection) {
        try {
            close(set);
        } finally {
            try {
                SQLiteUtil.close(statement);
            } finally {
                SQLiteUtil.close(connection);
            }
        }
    }

    public static void close(Statement statement) {
        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException e) {
                logger.error(Tool.getExceptionMsg("Failed to close Statement!", e));
            }
        }
    }

    /**
     * Java picks this overload over close(Statement) whenever the argument's static type is
     * PreparedStatement; the only difference is the logged text.
     */
    public static void close(PreparedStatement statement) {
        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException e) {
                logger.error(Tool.getExceptionMsg("Failed to close PreparedStatement!", e));
            }
        }
    }

    /**
     * 取消注册
     */
    public static void deregisterDriver() {
        Driver driver = findSqliteDriver();
        if (driver != null) {
            try {
                DriverManager.deregisterDriver(driver);
            } catch (SQLException e) {
                logger.error("Exception caught while deregistering the JDBC drivers");
            }
        }
        // The flag is cleared even when no driver was found or deregistration failed, so the next
        // loadSQLite runs loadDriver again and registers the driver by hand.
        sqliteLoaded = false;
    }

    /**
     * Matches on the exact class name, so subclasses are not found, and returns the first match or
     * null.
     */
    private static Driver findSqliteDriver() {
        Enumeration<Driver> drivers = DriverManager.getDrivers();
        while (drivers.hasMoreElements()) {
            Driver driver = drivers.nextElement();
            if (driver.getClass().getName().equals(sqliteDriverClass)) {
                return driver;
            }
        }
        return null;
    }

    /**
     * Takes the text after the first jdbc:sqlite: and resolves it with Tool.getApplicationPath. It
     * then makes sure the parent directory exists and rebuilds the URL as the prefix, a slash and
     * that path. A string without the prefix is returned unchanged, and a failure to create
     * directories becomes an IllegalStateException.
     */
    public static String convertRelativePath(String sqliteUrl) {
        int start = sqliteUrl.indexOf(PREFIX);
        if (start != -1) {
            String path = sqliteUrl.substring(start + PREFIX.length());
            path = Tool.getApplicationPath(path);
            File file = new File(path).getParentFile();
            if (!file.exists()) {
                try {
                    // 创建多层目录
                    FileUtils.forceMkdir(file);
                } catch (IOException ex) {
                    throw new IllegalStateException(ex);
                }
            }
            sqliteUrl = PREFIX + "/" + path;
        }
        return sqliteUrl;
    }
}
