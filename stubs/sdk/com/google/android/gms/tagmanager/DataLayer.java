// Stand-in for Google Tag Manager's DataLayer: analytics record nothing here.
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

public class DataLayer {
    public static Map<String, Object> mapOf(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * push and pushEvent discard their updates in this stub, unlike Tag Manager's DataLayer, which
     * merges each update into its data model and evaluates tags on pushed events.
     */
    public void push(Map<String, Object> update) {
    }

    public void pushEvent(String eventName, Map<String, Object> update) {
    }
}
