// Stand-in for Google Tag Manager's TagManager.
package com.google.android.gms.tagmanager;

import android.content.Context;

public class TagManager {
    private static final TagManager INSTANCE = new TagManager();
    private final DataLayer dataLayer = new DataLayer();

    /**
     * The context is ignored here, while Google Tag Manager uses the first one given to build its
     * instance.
     */
    public static TagManager getInstance(Context context) {
        return INSTANCE;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }
}
