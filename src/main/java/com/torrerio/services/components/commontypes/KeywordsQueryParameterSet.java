package com.torrerio.services.components.commontypes;

import java.io.Serializable;

/**
 * 关键字查询参数集。
 */
public class KeywordsQueryParameterSet implements Serializable {
    private static final long serialVersionUID = 3390521964187520047L;
}
