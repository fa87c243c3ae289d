/*
 * Shared string keys for passing the image list, start index and path type to the image pager,
 * plus the two path type values and a saved-state key.
 */
package com.example.baseproject.galleryview.utils;

public class Utils {

	/**
	 * HTTP PATH
	 */
	public static final String HTTP_URL="path_url";
	
	/**
	 * LOCAL FILE PATH
	 */
	public static final String LOCAL_FILE="path_file";
	
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_PATHTYPE = "path_type";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    public static final String STATE_POSITION = "STATE_POSITION";

}
