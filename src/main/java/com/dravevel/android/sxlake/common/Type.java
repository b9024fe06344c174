package com.dravevel.android.sxlake.common;

import java.io.Serializable;

/**
 * ShowDialog.DialogInterface 回传的类型数据
 */
public class Type implements Serializable {
    private static final long serialVersionUID = 1L;
}
