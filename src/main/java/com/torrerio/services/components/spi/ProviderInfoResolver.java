/*
 * Parses a UTF-8 key=value text stream into a ProviderInfo. Each non-blank line not starting with
 * # is split on '=', and the key is set as a bean property through BeanUtils. Malformed lines and
 * failed sets are only logged, so parsing goes on. The reader is always closed. The result is null
 * when the encoding is unavailable, when reading fails, or when neither type nor alias was set.
 */
package com.torrerio.services.components.spi;

import ch.qos.cal10n.IMessageConveyor;
import ch.qos.cal10n.MessageConveyor;

import com.torrerio.services.util.ResourceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.cal10n.LocLogger;
import org.slf4j.cal10n.LocLoggerFactory;

public class ProviderInfoResolver implements Resolver<ProviderInfo> {
    private  static ResourceManager resourceManager=new ResourceManager("resource/components_spi");
    /**
     * Logger built over a default-locale conveyor. The logged text itself comes from
     * resourceManager lookups.
     */
    private IMessageConveyor messageConveyor= new MessageConveyor(Locale.getDefault());
    private LocLoggerFactory loggerFactory = new LocLoggerFactory(messageConveyor);
    LocLogger logger =loggerFactory.getLocLogger(getClass());

    @Override
    public ProviderInfo resolve(InputStream inputStream) {
        BufferedReader reader = null;
       
        try {
              // UTF-8 is named explicitly, so decoding never depends on the platform default
              // charset.
              reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            logger.warn(resourceManager.getMessage("encoding.utf-8.notSupported"));
            return null;
        }
        String line = "";
        ProviderInfo info = new ProviderInfo();
        try {
            while ((line = reader.readLine()) != null) {
                String str = line.trim();
                // The line is trimmed first, so indented # lines also count as comments.
                if (str.startsWith("#") || "".equals(str)) {
                    continue;
                }
                setProviderAttribute(info, str.trim());
            }
        } catch (IOException e) {
            logger.warn(resourceManager.getMessage("ProviderInfoResolver.resolve.parseObject.fromInputStream.error",e.getMessage()),e.getCause());
            // A read error part way through discards every property already set, not just the
            // failing line.
            info=null;
        }finally{
            if(reader!=null){
                try {
                    reader.close();
                } catch (IOException e) {
                    logger.warn(resourceManager.getMessage("openReadObject.fromInputStream.exc",e.getMessage()),e.getCause());  
                }
            }
        }
        if(info!=null){
            // One of type or alias is enough to keep the descriptor.
            if(info.getType()==null && info.getAlias()== null){
                info=null;
            }
        }
        return info;
    }
    
    //设置ProviderInfo 的属性值
    private void setProviderAttribute(ProviderInfo info,String field) {
        if(field.indexOf('=')==-1){
            logger.warn(resourceManager.getMessage("ProviderInfoResolver.setProviderAttribute.parse.error",field));
            return;
        }
        // "type=map" splits into two parts and is set. "alias=" splits into one part, because
        // split drops trailing empty strings, and is logged as empty. "a=b=c" gives three parts
        // and is rejected, so values can't contain '='. Spaces around '=' stay part of the key and
        // value.
        String values[]=field.split("=");
        if (values.length !=2) {
            logger.warn(resourceManager.getMessage("ProviderInfoResolver.setProviderAttribute.parse.empty",values[0]));
            return;
        }
        try {
            // BeanUtils converts the text to the property's type; every ProviderInfo property is a
            // String.
            BeanUtils.setProperty(info, values[0], values[1]);
        } catch (IllegalAccessException e) {
            logger.warn(resourceManager.getMessage("ProviderInfoResolver.setProviderAttribute.setInfo.error",new String[]{values[0],e.getMessage()}), e.getCause());
        } catch (InvocationTargetException e) {
            logger.warn(resourceManager.getMessage("ProviderInfoResolver.setProviderAttribute.setInfo.error",new String[]{values[0],e.getMessage()}), e.getCause());
        }
    }
}
