/*
 * Encoder subclasses declare which media types they can produce and turn a result object into a
 * Restlet representation for one of them. The supported list is built once through
 * createSupportedMediaTypes and copied on each read. isEncodeAllow checks a requested type against
 * that copy, and subclasses call it from toRepresentation before encoding anything.
 */
package com.torrerio.services.rest.encoders;

import java.util.ArrayList;
import java.util.List;

import org.restlet.data.MediaType;
import org.restlet.representation.Representation;

/**
 * 编码器
 */
public abstract class Encoder {

    /**
     * This is filled during construction through the abstract factory, so a subclass
     * implementation runs before its own fields are initialized and must not rely on them.
     */
    private List<MediaType> mediaTypes = createSupportedMediaTypes();


    /**
     * Rebuilds the list if it is null, then returns a fresh copy so callers cannot change the
     * stored list; returns null only when the subclass factory returns null.
     */
    public List<MediaType> getSupportedMediaTypes() {
        List<MediaType> encodeMediaTypes = null;
        if (mediaTypes == null) {
            mediaTypes = createSupportedMediaTypes();
        }
        if (mediaTypes != null) {
            encodeMediaTypes = new ArrayList<MediaType>();
            for (int i = 0; i < mediaTypes.size(); i++) {
                encodeMediaTypes.add(mediaTypes.get(i));
            }
        }
        return encodeMediaTypes;
    }

    public boolean isEncodeAllow(MediaType encodeMediaType) {
        List<MediaType> encodeMediaTypes = getSupportedMediaTypes();
        boolean flag = false;
        // A null requested type, or a null or empty supported list, gives false.
        if (encodeMediaType != null && encodeMediaTypes != null && encodeMediaTypes.size() > 0) {
            MediaType mediaType = null;
            for (int i = 0; i < encodeMediaTypes.size(); i++) {
                mediaType = encodeMediaTypes.get(i);
                if (matchesWildcard(mediaType, encodeMediaType) ||
                        isSameType(mediaType, encodeMediaType)) {
                    return true;
                }
            }
        }
        return flag;
    }

    private boolean isSameType(MediaType type1, MediaType type2) {
        boolean main = type1.getMainType().equals(type2.getMainType());
        boolean sub = type1.getSubType().equals(type2.getSubType());
        return main && sub;
    } 

    private boolean matchesWildcard(MediaType type1, MediaType type2) {
        boolean main = false;
        boolean sub  = false;
        
        if (isSameType(type1, MediaType.ALL) || 
                (type2 == null || isSameType(type1, type2))) {
            main = true;
        }
        if (!main && type1.getMainType().equals(type2.getMainType()) && 
                (type1.getSubType().equals(type2.getSubType()) || 
                type1.getSubType().equals("*") || 
                (type1.getSubType().startsWith("*+") && 
                        type2.getSubType().endsWith(type1.getSubType().substring(2))))) {
            sub = true;
        }
        
        return main || sub;    
    }
    
    
    protected abstract List<MediaType> createSupportedMediaTypes();

    /**
     * 编码实现方法 
     * @param encodeMediaType 目标编码媒体类型
     * @param result 需要编码的内容
     */
    public abstract Representation toRepresentation(MediaType encodeMediaType, Object result);

}
