/*
 * Holds one shared, thread-safe map of TSA server entries keyed and valued by strings, read and
 * replaced through static accessors.
 */
package com.valvotra.tech.sdk.constants;

import java.util.concurrent.ConcurrentHashMap;

public class GlobalConfig {

    /**
     * tsa地址集合
     */
    private static ConcurrentHashMap<String, String> TSA_SERVERS_MAP = new ConcurrentHashMap<String, String>();

    public static ConcurrentHashMap<String, String> getTSA_SERVERS_MAP() {
        return TSA_SERVERS_MAP;
    }

    /**
     * This replaces the whole map, so a reference fetched earlier from the getter keeps pointing
     * at the old map.
     */
    public static void setTSA_SERVERS_MAP(
            ConcurrentHashMap<String, String> tSA_SERVERS_MAP) {
        TSA_SERVERS_MAP = tSA_SERVERS_MAP;
    }
}
