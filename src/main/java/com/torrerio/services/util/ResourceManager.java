package com.torrerio.services.util;

/**
 * The message lookup of the common types, under the name the services import. Everything is
 * inherited; only the two constructors are repeated, and getCommontypesResource() is hidden by
 * one that returns this type, as LogUtil.getLocLogger takes it.
 */
public class ResourceManager extends com.torrerio.services.components.commontypes.util.ResourceManager {

    private static final ResourceManager commontypesResource = new ResourceManager("com.torrerio.services.AllCommontypes");

    public static ResourceManager getCommontypesResource() {
        return commontypesResource;
    }

    public ResourceManager(String baseName) {
        super(baseName);
    }

    public ResourceManager(Class<? extends Enum> aliasEnumClass) {
        super(aliasEnumClass);
    }
}
