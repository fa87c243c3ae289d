package com.obdalia.view.widget;

/**
 * Text-based adapter: items are strings, unlike WheelViewAdapter, which supplies views.
 */
public interface WheelAdapter {
    /**
     * 获取ArrayWheelAdapter项
     *
     * @return
     */
    String getItem(int index);

    /**
     * 获取ArrayWheelAdapter的ItemCount
     *
     * @return 项的长度
     */
    int getItemsCount();

    /**
     * 返回ArrayWheelAdapter最宽的文本
     * <p>
     * 如果返回-1，宽度将设置为“WRAP_CONTENT”
     * 如果返回0，宽度将设置为“MATCH_PARENT”
     * 否则–指定的文本宽度
     * </>
     */
    int getMaximumLength();
}
