/*
 * Sends GET and POST requests to the configured API server and turns each JSON response into a
 * Base envelope plus a list of parsed objects. Jackson reads the envelope, fastjson converts the
 * data value into the requested type, and the results land in the inherited base and listData
 * fields.
 */
package com.example.baseproject.net;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.baseproject.BPApplication;
import com.example.baseproject.model.Base;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MCBaseAPI extends SNNetAPI {
	/**
	 * Both addresses are read once from BPApplication, when this class is first initialised.
	 */
	public static String API_SERVER = BPApplication.getNET_PATH();
	public static String API_FILES = BPApplication.getNETFILE_PATH();
	protected ObjectMapper mapper = new ObjectMapper();

	public MCBaseAPI(SNRequestDataListener requestDataListener) {
		super(requestDataListener);
		// Unknown JSON fields are skipped rather than failing, so responses may carry keys that
		// Base does not declare.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	protected void get(UrlParameters params, int whichAPI, JavaType targetType) {
		super.getUrl(API_SERVER, params, whichAPI, targetType);
	}

	protected void post(UrlParameters params, int whichAPI, JavaType targetType) {
		super.postUrl(API_SERVER, params, whichAPI, targetType);
	}

	@Override
	public void parseData(String result, int whichAPI, JavaType targetType) throws Exception {
		Log.e("JSON respone:", "whichAPI=" + whichAPI + "\n result:" + result);

		try {
			base = mapper.readValue(result, Base.class);	
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		JSONObject jo = new JSONObject(result);

		String dataJson = "";
		base.setResultMsg(result);
		try {
			// Without a data key, dataJson stays empty and listData is left unchanged.
			dataJson = jo.getString("data");
			base.setDatas(dataJson);
		} catch (Exception e1) {
			Log.e("JSON Erroe:", "whichAPI=" + whichAPI + "\n result:" + result);
			e1.printStackTrace();
		}
		if(targetType!=null && !TextUtils.isEmpty(dataJson)){
			// A container type such as a list is parsed as a JSON array of its element class; any
			// other type is parsed as one object and wrapped in a one-element list.
			if(targetType.isContainerType()){
				listData  = (List<Object>) getobjects(dataJson,targetType.getContentType().getRawClass());
			}else{
				listData = new ArrayList<Object>();
				listData.add(JSON.parseObject(dataJson,targetType.getRawClass()));
			}
		}

	}

	public static <T> List<T> getobjects(String jsonString, Class<T> cls) {
		List<T> myObjects = new ArrayList<T>();
		try {
			// On a parse failure, the empty list created above is returned instead of null.
			myObjects  = JSON.parseArray(jsonString, cls);
		} catch (Exception e) {
		}
		return myObjects;

	}
}
