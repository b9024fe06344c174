package com.torrerio.services.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SQLiteUtilTest {

    // under the build folder, so that the database can be named by a path relative to the working folder
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder(new File("target"));

    @Test
    public void aTableIsCreatedFilledAndQueried() throws Exception {
        File db = new File(tmp.getRoot(), "tiles.db");
        String relative = Paths.get("").toAbsolutePath().relativize(db.toPath().toAbsolutePath()).toString();
        Connection connection = SQLiteUtil.getConnection(relative);
        assertNotNull(connection);
        try {
            SQLiteUtil.executeUpdate(connection, "CREATE TABLE tiles (row INTEGER, col INTEGER, name TEXT)");
            assertTrue(SQLiteUtil.executeUpdateString(connection, "INSERT INTO tiles VALUES (?, ?, ?)", new String[] {"1", "2", "a"}));
            assertTrue(SQLiteUtil.executeUpdateString(connection, "INSERT INTO tiles VALUES (?, ?, ?)", new String[] {"3", "4", "b"}));
            assertTrue(SQLiteUtil.isTableExisted(connection, "tiles"));
            assertTrue(SQLiteUtil.isColumnExisted(connection, "tiles", "name"));
            assertFalse(SQLiteUtil.isColumnExisted(connection, "tiles", "level"));
            ResultSet rows = SQLiteUtil.executeQuery(connection, "SELECT name FROM tiles WHERE row = 3");
            assertTrue(rows.next());
            assertEquals("b", rows.getString(1));
            try {
                rows.getString("level");
                fail();
            } catch (SQLException expected) {
                // the driver's own error reaches the caller
            }
            rows.close();
        } finally {
            SQLiteUtil.close(connection);
        }
        assertTrue(db.isFile());
    }

    @Test
    public void anAutoCommitConnectionCountsItsUpdates() {
        Connection connection = SQLiteUtil.getConnection(new File(tmp.getRoot(), "auto.db").getPath(), false);
        try {
            SQLiteUtil.executeUpdate(connection, "CREATE TABLE t (v TEXT)");
            assertEquals(1, SQLiteUtil.executeUpdate(connection, "INSERT INTO t VALUES ('x')"));
            assertTrue(SQLiteUtil.executeUpdateString(connection, "INSERT INTO t VALUES (?)", new String[] {"y"}));
            assertEquals(2, SQLiteUtil.executeUpdate(connection, "DELETE FROM t"));
            assertEquals(0, SQLiteUtil.executeUpdate(connection, "INSERT INTO missing VALUES (1)"));
        } finally {
            SQLiteUtil.close(connection);
        }
    }
}
