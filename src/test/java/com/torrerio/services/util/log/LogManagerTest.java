package com.torrerio.services.util.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrerio.services.util.OperationResourceManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File config;
    private LogManager manager;

    private static LogConfigParam param(LogType type, String appender) {
        LogConfigParam param = new LogConfigParam();
        param.logType = type.name();
        param.consoleThreadshold = "log4j.appender.CONSOLE.Threshold";
        param.logThreadshold = "log4j.appender." + appender + ".Threshold";
        param.logFilePath = "log4j.appender." + appender + ".File";
        param.logMaxFileSize = "log4j.appender." + appender + ".MaxFileSize";
        return param;
    }

    private LogConfig update(LogType type, String fileLevel, String file) {
        LogConfig config = new LogConfig();
        config.logType = type;
        config.consoleLevel = "FATAL";
        config.fileLevel = fileLevel;
        config.maxFileSize = 5;
        config.logFile = new File(tmp.getRoot(), file).getPath();
        manager.updateConfig(config);
        return config;
    }

    @Before
    public void shippedConfig() throws IOException {
        // no log4j set-up from the class path: it would open the shipped ../logs files
        System.setProperty("log4j.defaultInitOverride", "true");
        config = tmp.newFile("log4j.properties");
        try (InputStream in = getClass().getResourceAsStream("/log4j.properties")) {
            FileUtils.copyInputStreamToFile(in, config);
        }
        FileUtils.writeStringToFile(config, "# 配置\n", StandardCharsets.UTF_8, true);
        manager = LogManager.createInstance(config.getPath());
    }

    @After
    public void closeLogs() {
        org.apache.log4j.LogManager.shutdown();
    }

    @Test
    public void aConfigIsUpdatedAndReadBack() throws IOException {
        LogConfig system = update(LogType.SYSTEM, "DEBUG", "system.log");
        LogConfig operation = update(LogType.OPERATION, "INFO", "operation.log");
        assertEquals(system, manager.getLogConfig(param(LogType.SYSTEM, "FFilter")));
        assertEquals(operation.logFile, manager.getLogConfig(param(LogType.OPERATION, "OPFilter")).logFile);
        String text = FileUtils.readFileToString(config, StandardCharsets.UTF_8);
        assertTrue(text.contains("log4j.rootCategory=DEBUG, CONSOLE, FFilter, OPFilter\n"));
        assertTrue(text.endsWith("# 配置\n"));
    }

    @Test
    public void recordsAreReadNewestFirstAndFilteredByLevel() {
        update(LogType.SYSTEM, "INFO", "system.log");
        update(LogType.OPERATION, "INFO", "operation.log");
        PropertyConfigurator.configure(config.getPath());
        Logger logger = Logger.getLogger(LogManagerTest.class);
        logger.debug("not written");
        logger.info("tile cache started");
        logger.info(new OperationResourceManager("com.torrerio.services.commons").getMessage("Tool.IOException"));
        logger.error("cache failed", new IOException("磁盘已满"));

        LogConfigParam system = param(LogType.SYSTEM, "FFilter");
        List<LogRecord> all = manager.getRecords(system, 0, 10);
        assertEquals(2, all.size());
        assertEquals(Level.ERROR, all.get(0).logLevel);
        assertEquals("cache failed ", all.get(0).message);
        assertTrue(all.get(0).stackTrace.startsWith("java.io.IOException: 磁盘已满\n"));
        assertEquals("tile cache started ", all.get(1).message);
        List<LogRecord> newest = manager.getRecords(system, 0, 1);
        assertEquals(1, newest.size());
        assertTrue(newest.get(0).stackTrace.startsWith("java.io.IOException: 磁盘已满\n"));

        List<LogRecord> operations = manager.getOperationRecords(param(LogType.OPERATION, "OPFilter"), 0, 10);
        assertEquals(1, operations.size());
        assertEquals("Input or output failed. ", operations.get(0).message);

        LogFilterCollection filters = new LogFilterCollection();
        filters.addFilter(new LogLevelFilter(Level.get("warn")));
        manager.setLogFilters(filters);
        List<LogRecord> errors = manager.getRecords(system, 0, 10);
        assertEquals(1, errors.size());
        assertEquals(Level.ERROR, errors.get(0).logLevel);
    }

    @Test
    public void anEmptyValueOrOneWithAnEqualsSignSurvivesAnUpdate() throws IOException {
        FileUtils.writeStringToFile(config, "log4j.logger.cache=\nlog4j.appender.FFilter.layout.Header=a=b\n", StandardCharsets.UTF_8, true);
        update(LogType.SYSTEM, "ERROR", "system.log");
        String text = FileUtils.readFileToString(config, StandardCharsets.UTF_8);
        assertTrue(text.contains("log4j.appender.FFilter.Threshold=ERROR\n"));
        assertTrue(text.endsWith("log4j.logger.cache=\nlog4j.appender.FFilter.layout.Header=a=b\n"));
    }

    @Test
    public void recordsOfAnEarlierYearAndOnesNamingAnExceptionAreRead() throws IOException {
        File log = tmp.newFile("system.log");
        String year = new SimpleDateFormat("yyyy").format(new Date());
        FileUtils.writeStringToFile(log, "2019-12-31 23:59:59,000 INFO - last year\n"
                + year + "-01-02 08:00:00,000 WARN - IOException on retry\n", StandardCharsets.UTF_8);
        List<LogRecord> records = new LogFileParser(log.getPath()).getRecords(0, 10);
        assertEquals(2, records.size());
        assertEquals("IOException on retry ", records.get(0).message);
        assertEquals("last year ", records.get(1).message);
    }

    @Test
    public void aLevelNameInCapitalsIsFoundUnderATurkishLocale() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals(Level.INFO, Level.get("INFO"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
