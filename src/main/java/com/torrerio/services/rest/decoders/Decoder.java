package com.torrerio.services.rest.decoders;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.restlet.data.MediaType;

/**
 * 解析器
 * 根据请求应答的不同媒体类型，有多个具体解析器实现，例如 {@link com.torrerio.services.rest.decoders.JsonDecoder}
 */
public abstract class Decoder {
    /**
     * Filled during Decoder's own construction, before subclass field initializers run. An
     * override must therefore not depend on subclass instance fields, or it will see them unset.
     */
    private List<MediaType> supportedMediaTypes = createSupportedMediaTypes();

    /**
     * 解析应答文本，返回指定对象
     *
     * @param text
     *            应答文本内容
     * @param refClass
     *            要转换的目标对象类型
     * @return 由参数refClass 定义的对象
     * @throws Exception
     */
    public abstract <T> T toObject(String text, Class<T> refClass) throws Exception;

    /**
     * 将应答文本解析为 List 对象
     *
     * @param text
     *            服务端应答文本
     * @param clsArrayElem
     *            数组Elem的Class
     * @return 目标对象
     * @throws Exception
     */
    public abstract <T> List<T> toList(String text, Class<T> clsArrayElem) throws Exception;

    /**
     * 返回此解析器支持的媒体类型集合
     *
     * @return 此解析器支持的{@link MediaType}列表
     */
    public List<MediaType> getSupportedMediaTypes() {
        // Returns a fresh copy each call, so callers can modify it without affecting the decoder.
        // The result is null only when createSupportedMediaTypes returns null.
        List<MediaType> list = null;
        if (supportedMediaTypes == null) {
            supportedMediaTypes = createSupportedMediaTypes();
        }

        if (supportedMediaTypes != null) {
            list = new ArrayList<MediaType>();
            for (int i = 0; i < supportedMediaTypes.size(); i++) {
                list.add(supportedMediaTypes.get(i));
            }
        }
        return list;

    }

    /**
     * 判断此解析器是否支持指定的媒体类型
     *
     * @param mediaType
     * @return 是否支持
     */
    public boolean isDecoderAllow(MediaType mediaType) {
        boolean isAllow = false;
        // Each getSupportedMediaTypes call builds a new list, so a loop over n types makes about
        // 2n+2 copies. Matching uses MediaType.equals, so parameters such as charset must match
        // too. The loop does not stop at the first match.
        if (mediaType != null && getSupportedMediaTypes() != null && getSupportedMediaTypes().size() > 0) {
            for (int i = 0; i < getSupportedMediaTypes().size(); i++) {
                if (mediaType.equals(getSupportedMediaTypes().get(i))) {
                    isAllow = true;
                }
            }
        }
        return isAllow;
    }

    protected abstract List<MediaType> createSupportedMediaTypes();

    /**
     * 实际解析实现
     *
     * @param text
     * @param uploadMapping
     * @return 解析结果
     */
    public abstract Map<String, Object> toMap(String text, Map<String, Class> uploadMapping);

    @SuppressWarnings("rawtypes")
	public abstract Set toSet(String text, Class cls) throws Exception;

}
