/*
 * A log4j filter that matches an event's calling class name against a '|'-separated list of
 * substrings. A matching event is accepted when acceptOnMatch is set and otherwise left NEUTRAL. A
 * non-matching event is denied when denyOnNotMatch is set and otherwise left NEUTRAL. With the
 * defaults, matches are neutral and everything else is denied.
 */
package com.torrerio.services.util;

import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LocationInfo;
import org.apache.log4j.spi.LoggingEvent;

public class ClassNameFilter extends Filter {
    private String classNames;
    /**
     * These are the pieces of classNames that matching works with. setClassNames rebuilds them,
     * and null leaves none.
     */
    public String[] exps = new String[0];
    private boolean acceptOnMatch = false;
    private boolean denyOnNotMatch = true;
    
    public void setClassNames(String classNames) {
        this.classNames = classNames;
        if (classNames != null) {
            // The split is on a literal '|', so "com.a|com.b" gives ["com.a", "com.b"].
            exps = classNames.split("\\|");
        } else {
            exps = new String[0];
        }
    }

    public String getClassNames() {
        return classNames;
    }

    public void setAcceptOnMatch(boolean acceptOnMatch) {
        this.acceptOnMatch = acceptOnMatch;
    }

    public boolean isAcceptOnMatch() {
        return acceptOnMatch;
    }

    public void setDenyOnNotMatch(boolean denyOnNotMatch) {
        this.denyOnNotMatch = denyOnNotMatch;
    }

    public boolean isDenyOnNotMatch() {
        return denyOnNotMatch;
    }

	@Override
	public int decide(LoggingEvent event) {
		int result = Filter.NEUTRAL;
		
		if (matchesClassName(event)) {
			if (acceptOnMatch) {
				result = Filter.ACCEPT;
			}
		} else if (denyOnNotMatch) {
			result = Filter.DENY;
		}
		return result;
	}

	/**
	 * This is false when the event has no location information or no class name, and when exps is
	 * empty. With no names set and the default denyOnNotMatch, every event is denied.
	 */
	private boolean matchesClassName(LoggingEvent event) {
	    boolean matched = false;
		LocationInfo locationInfo = event.getLocationInformation();
		if (locationInfo != null) {
		    final String fullyQualifiedClassName = locationInfo.getClassName();
			if (fullyQualifiedClassName != null) {
			    for (String exp : exps) {
			        // A substring match, so "com.a" also matches "com.ab.X". The first hit ends
			        // the loop.
			        if (fullyQualifiedClassName.indexOf(exp) != -1) {
			        	matched = true;
			        	break;
			        }
			    }
			}
		}
		return matched;
	}
}
