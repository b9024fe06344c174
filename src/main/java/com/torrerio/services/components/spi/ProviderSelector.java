package com.torrerio.services.components.spi;

/**
 * 提供者选择器接口，主要用于筛选出所需要的特定的服务组件对象
 */
public interface ProviderSelector {

    /**
     * 根据约定的参数对象与待选择的服务组件对象给出选择结果
     *
     * @param selectItem 待选择的对象
     * @return 选择结果
     */
    boolean select(Object selectItem);

}
