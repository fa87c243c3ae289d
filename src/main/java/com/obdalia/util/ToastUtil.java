package com.obdalia.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for the map and route search screens.
 */
public class ToastUtil {

    public static void show(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a search error code (anything but 1000, which is success) with what it means.
     */
    public static void showError(Context context, int rCode) {
        show(context, errorText(rCode) + "(" + rCode + ")");
    }

    /**
     * The meaning of a route search error code; codes not listed give a generic text.
     */
    public static String errorText(int rCode) {
        switch (rCode) {
            case 1001: return "签名错误";
            case 1002: return "用户Key不正确或过期";
            case 1008: return "请求超出配额";
            case 1802: return "网络连接失败，请检查网络";
            case 1804: return "网络异常，请检查网络";
            case 1806: return "网络连接超时";
            case 1900: return "未知错误";
            case 1901: return "参数无效";
            case 3000: return "规划点（包括起点、终点、途经点）不在中国陆地范围内";
            case 3001: return "规划点（包括起点、终点、途经点）附近搜不到路";
            case 3002: return "路线计算失败，通常是由于道路连通关系导致";
            case 3003: return "起点终点距离过长";
            default: return "查询失败";
        }
    }
}
