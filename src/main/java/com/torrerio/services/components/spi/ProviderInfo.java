/*
 * Plain bean describing a provider implementation: type, component type, implementation class,
 * parameter type and alias, all strings. ProviderInfoResolver fills it through BeanUtils by
 * property name, so these property names are the keys accepted in a descriptor. It discards an
 * instance that ends up with neither type nor alias.
 */
package com.torrerio.services.components.spi;

/**
 *  描述provider实现类信息POJO
 *  
 *
 */
public class ProviderInfo {
    private String type;
    private String componentType;
    private String implementation;
    private String paramType;
    private String alias;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public String getComponentType() {
        return this.componentType;
    }

    public void setImplementation(String implementation) {
        this.implementation = implementation;
    }

    public String getImplementation() {
        return this.implementation;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getParamType() {
        return this.paramType;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
