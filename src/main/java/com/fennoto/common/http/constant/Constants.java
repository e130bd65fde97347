package com.fennoto.common.http.constant;

/**
 * Same names and values as com.fennoto.common.constant.Constants; keep both matching.
 */
public class Constants {

    /**
     * 自定义Json解析，预先定义Json的name
     */
    public static final String DATA       = "NETWORK_DATA";

    public static final String CODE       = "NETWORK_CODE";

    public static final String MSG        = "NETWORK_MSG";

    public static final int    WINDOW_DURATION = 3000;

}
