package com.torrerio.iportal.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.torrerio.iportal.database.event.DatabaseContextEvent;
import com.torrerio.iportal.database.event.DatabaseContextEvent.DatabaseContextEventType;
import com.torrerio.iportal.database.listener.DatabaseContextListener;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DatabaseContextTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static DataSourceConnectionPoolInfo sqlite(String jdbcUrl) {
        DataSourceConnectionPoolInfo info = new DataSourceConnectionPoolInfo();
        info.dbType = DataSourceConnectionPoolInfo.DataBaseType.SQLITE;
        info.driverClass = "org.sqlite.JDBC";
        info.jdbcUrl = jdbcUrl;
        return info;
    }

    @Test
    public void aContextOnAnSqliteFileRunsSqlThroughItsPoolAndIsDestroyed() throws Exception {
        File db = new File(folder.getRoot(), "conf/portal.db");
        final List<DatabaseContextEvent> events = new ArrayList<DatabaseContextEvent>();
        DatabaseContext context = new DatabaseContext();
        context.setDataSourceConnectionPoolInfo(sqlite("jdbc:sqlite:" + db.getPath()));
        context.addContextListener(new DatabaseContextListener() {
            @Override
            public void onInitDatabaseContext(DatabaseContextEvent event) {
                events.add(event);
            }

            @Override
            public void onDestroyDatabaseContext(DatabaseContextEvent event) {
                events.add(event);
            }
        });
        context.initContext();
        DatabaseContextContainer.getInstance().put("portal", context);

        ComboPooledDataSource dataSource = DatabaseContextContainer.getInstance().get("portal").getDataSource();
        assertEquals(1, dataSource.getMaxPoolSize());
        assertEquals(1, dataSource.getInitialPoolSize());
        try (Connection connection = dataSource.getConnection()) {
            connection.createStatement().executeUpdate("CREATE TABLE maps (name TEXT)");
            PreparedStatement insert = connection.prepareStatement("INSERT INTO maps (name) VALUES (?)");
            insert.setString(1, "World");
            insert.executeUpdate();
            ResultSet rows = connection.createStatement().executeQuery("SELECT name FROM maps");
            assertTrue(rows.next());
            assertEquals("World", rows.getString(1));
        }
        assertTrue(db.isFile());

        DatabaseContextContainer.getInstance().destroyAndRemove("portal");
        assertFalse(DatabaseContextContainer.getInstance().contains("portal"));
        assertEquals(2, events.size());
        assertEquals(DatabaseContextEventType.INIT, events.get(0).getEventType());
        assertEquals(DatabaseContextEventType.DESTROY, events.get(1).getEventType());
        assertSame(context, events.get(1).getEventSource());
    }

    @Test
    public void aMissingJdbcUrlIsRefusedAndAnUnopenedContextCanBeDestroyed() {
        DatabaseContext context = new DatabaseContext();
        context.setDataSourceConnectionPoolInfo(sqlite(null));
        try {
            context.initContext();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("DataSourceConnectionPoolInfo.jdbcUrl must not be null!", e.getMessage());
        }
        context.destroy();
    }

    @Test
    public void refreshClosesThePreviousPool() throws Exception {
        DatabaseContext context = new DatabaseContext();
        context.setDataSourceConnectionPoolInfo(sqlite("jdbc:sqlite:" + new File(folder.getRoot(), "portal.db").getPath()));
        context.initContext();
        ComboPooledDataSource first = context.getDataSource();
        context.refresh();
        try {
            first.getConnection();
            fail();
        } catch (SQLException closed) {
        }
        try (Connection connection = context.getDataSource().getConnection()) {
            assertTrue(connection.isValid(1));
        }
        context.destroy();
    }
}
