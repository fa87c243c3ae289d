package com.example.baseproject.net;

import com.example.baseproject.model.Base;

import java.util.List;

/**
 * 请求数据回调接口
 */ 
public abstract interface SNRequestDataListener {
	/**
	 * 获取数据完成
	 */
	public abstract void onCompleteData(List<Object> objects,Base base,int whichAPI);
	/**
	 * 获取数据出错
	 */
	public abstract void onError(Exception e,int whichAPI);

}
