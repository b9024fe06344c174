/*
 * Looks up message patterns in a ResourceBundle and formats them with MessageFormat. It also acts
 * as a cal10n IMessageConveyor, so enum keys resolve through the same bundle by their constant
 * names. Every lookup or formatting failure is turned into descriptive text instead of an
 * exception, so callers always get a string back.
 */
package com.torrerio.services.components.commontypes.util;

import ch.qos.cal10n.BaseName;
import ch.qos.cal10n.IMessageConveyor;
import ch.qos.cal10n.MessageConveyorException;
import ch.qos.cal10n.MessageParameterObj;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class ResourceManager implements IMessageConveyor{
    /**
     * Shared instance, built when the class loads, for the common types bundle.
     */
    private   static ResourceManager commontypesResource = new ResourceManager("com.torrerio.services.AllCommontypes");
    
    /**
     * Stays null when the bundle can't be loaded. Each getMessage then catches the resulting
     * exception and returns the "not found" text.
     */
    private ResourceBundle bundle = null;
    
    public ResourceManager(String baseName) {
        try{
            this.bundle = ResourceBundle.getBundle(baseName);
        }catch(Exception e){
            System.err.println("bundle:"+baseName+" is null");
        }
    }
    
    public static ResourceManager getCommontypesResource(){
        return commontypesResource;
    }
    
    /**
     * The enum must carry a BaseName annotation. Without one, getAnnotation returns null and
     * construction fails before any bundle is loaded.
     */
    public ResourceManager(Class<? extends Enum> aliasEnumClass) {
        this(aliasEnumClass.getAnnotation(BaseName.class).value());
    }
    
    /**
     * A null arg skips MessageFormat and returns the raw pattern, so placeholders such as {0} stay
     * in the text.
     */
    public String getMessage(String key,String arg){
        if(arg!=null)
            return getMessage(key, new Object[] {arg});
        return getMessage(key);
    }
    
    /**
     * For the pattern "Map {0} missing" with arg "world", this returns "Map world missing". If the
     * key is missing, message stays null and the "not found" text comes back. If the pattern
     * itself is malformed, the text includes the exception message instead.
     */
    public <T extends Object> String getMessage(String key,T... args){
        String message = null;
        try{
            message = bundle.getString(key);
            return new MessageFormat(message).format(args);
        }catch(Exception e){
            return message==null ? "key("+key+") not found in resources." : "fetch key("+key+") from resources failed:"+e.getMessage();
        }
    }
    
    public String getMessage(String key){
        try{
            return bundle.getString(key);
        }catch(Exception e){
            return "key("+key+") not found in resources.";
        }
      }

    @Override
    public String getMessage(MessageParameterObj param) throws MessageConveyorException {
        if(param==null){
            throw new IllegalArgumentException("MessageParameterObj argumument cannot be null");
        }
        return getMessage(param.getKey().name(), param.getArgs());
    }

    @Override
    public <E extends Enum<?>> String getMessage(E key, Object... args) throws MessageConveyorException {
        return getMessage(key.name(), args);
    }
    
}
