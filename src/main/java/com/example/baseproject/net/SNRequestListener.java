package com.example.baseproject.net;

import com.fasterxml.jackson.databind.JavaType;

/**
 * 请求数据回调接口
 */ 
public abstract interface SNRequestListener {
	/**
	 * 获取数据完成
	 */
	public abstract void onComplete(String result,int whichAPI,JavaType targetType);
	/**
	 * 获取数据出错
	 */
	public abstract void onError(Exception e,int whichAPI);
}
