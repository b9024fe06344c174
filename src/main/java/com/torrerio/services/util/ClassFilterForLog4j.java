/*
 * A log4j filter that denies any event whose message contains stringToExclude. Otherwise it checks
 * whether the event comes from a class whose name contains exp, or is at WARN level or higher.
 * Such events are accepted when acceptOnMatch is true and denied when it is false. All other
 * events stay NEUTRAL, so later filters decide.
 */
package com.torrerio.services.util;

import org.apache.log4j.Level;
import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * 在指定类的包名下的日志输出以及重要方法的日志输出（warn与error方法）
 *
 */
public class ClassFilterForLog4j extends Filter{
    private String exp = "com.torrerio";//包名
    private String stringToExclude = "OPERATION -";//控制台日志输出，不输出包含此字符串的信息
    private boolean acceptOnMatch = true;
    /**
     * @param exp the package name to set
     */
    public void setExp(String exp) {
        this.exp = exp;
    }
    /**
     * @param stringToExclude the stringToExclude to set
     */
    public void setStringToExclude(String stringToExclude) {
        this.stringToExclude = stringToExclude;
    }
    /**
     * @return the package name
     */
    public String getExp() {
        return exp;
    }
    /**
     * @return the stringToExclude.
     */
    public String getStringToExclude() {
        return stringToExclude;
    }
    public void setAcceptOnMatch(boolean acceptOnMatch){
        this.acceptOnMatch = acceptOnMatch;
    }

    /**
     * @return the acceptOnMatch.
     */
    public boolean getAcceptOnMatch() {
        return acceptOnMatch;
    }

    public int decide(LoggingEvent event) {
        // DENY stays the result for excluded messages and, when acceptOnMatch is false, for
        // matching events.
        int result = Filter.DENY;

        // A null message is never excluded. The excluded string may appear anywhere in the message
        // text.
        if(event.getMessage()==null || event.getMessage().toString().indexOf(stringToExclude)==-1){
            // exp is matched as a substring anywhere in the class name. For example, an INFO event
            // from org.apache.Foo gives NEUTRAL, and a WARN event from the same class gives
            // ACCEPT.
            if((event.getLocationInformation().getClassName().indexOf(exp)==-1) 
                && !(event.getLevel().isGreaterOrEqual(Level.WARN))){
                result = Filter.NEUTRAL;
            } else if(acceptOnMatch) {
                result = Filter.ACCEPT;
            }
        }
        return result;
    }
}
