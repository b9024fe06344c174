/*
 * A Spring placeholder configurer that takes its values from a static Properties slot filled
 * before a context loads. setLocalProperties installs a set only when the slot is empty.
 * processProperties merges in the configured properties, resolves the placeholders and empties the
 * slot. The slot is shared, so loads must not overlap; DatabaseContext locks on this class for
 * that reason.
 */
package com.torrerio.iportal.database;

import java.util.Properties;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

public class DatabaseContextPlaceholderConfigurer extends PropertyPlaceholderConfigurer{

    private static Properties localProperties = new Properties();

    
	@Override
    protected void processProperties(ConfigurableListableBeanFactory beanFactory, Properties mergedProps) throws BeansException{
		// putAll overwrites matching keys, so configured properties take precedence over the ones
		// that were installed.
		localProperties.putAll(mergedProps);
        super.processProperties(beanFactory, localProperties);
        dispose();
    }
	
	/**
	 * 在processProperties方法前调用
	 */
	public static void setLocalProperties(Properties localProperties) {
        // A non-empty slot means another load has not yet been disposed.
        if(DatabaseContextPlaceholderConfigurer.localProperties.size() > 0){
            throw new IllegalStateException();
        }
        // Keeps the caller's own object, so dispose later empties the caller's Properties as well.
        DatabaseContextPlaceholderConfigurer.localProperties = localProperties;
    }
	
	
	/**
	 * 可以在外部本类的dispose来释放
	 */
	public static void dispose() {
        localProperties.clear();
    }

}
