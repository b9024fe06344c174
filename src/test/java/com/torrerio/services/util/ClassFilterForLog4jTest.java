package com.torrerio.services.util;

import static org.junit.Assert.assertEquals;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LocationInfo;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class ClassFilterForLog4jTest {

    private static LoggingEvent event(String className, Level level, String message) {
        // a logger made here leaves log4j's own set-up from the class path alone
        Logger logger = new Logger(className) { };
        return new LoggingEvent(Logger.class.getName(), logger, 0, level, message, "main", null, null,
                new LocationInfo("X.java", className, "run", "1"), null);
    }

    @Test
    public void theLibraryAndWarningsPassOperationRecordsDoNot() {
        ClassFilterForLog4j filter = new ClassFilterForLog4j();
        assertEquals(Filter.ACCEPT, filter.decide(event("com.torrerio.services.util.Tool", Level.INFO, "started")));
        assertEquals(Filter.NEUTRAL, filter.decide(event("org.other.Cache", Level.INFO, "started")));
        assertEquals(Filter.ACCEPT, filter.decide(event("org.other.Cache", Level.WARN, "full")));
        assertEquals(Filter.DENY, filter.decide(event("com.torrerio.services.util.Tool", Level.ERROR, "OPERATION -login")));
    }

    @Test
    public void classNamesSelectTheRecordsThatPass() {
        ClassNameFilter filter = new ClassNameFilter();
        filter.setClassNames("services.util|iportal");
        filter.setAcceptOnMatch(true);
        assertEquals(Filter.ACCEPT, filter.decide(event("com.torrerio.iportal.database.DatabaseContext", Level.INFO, "x")));
        assertEquals(Filter.DENY, filter.decide(event("com.torrerio.services.rest.Json", Level.INFO, "x")));
        filter.setDenyOnNotMatch(false);
        assertEquals(Filter.NEUTRAL, filter.decide(event("com.torrerio.services.rest.Json", Level.INFO, "x")));
    }
}
