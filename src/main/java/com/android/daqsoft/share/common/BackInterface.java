/*
 * Single-method callback that reports whether an authorization or share attempt succeeded.
 */
package com.android.daqsoft.share.common;

/*****
 * 第三方授权回调接口
 *
 */
public interface BackInterface {
	public void returnData(boolean isSuccess);

}
