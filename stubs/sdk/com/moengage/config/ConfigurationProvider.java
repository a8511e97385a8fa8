// Stand-in for the MoEngage SDK's ConfigurationProvider.
package com.moengage.config;

import android.content.Context;

public class ConfigurationProvider {
    public ConfigurationProvider(Context context) {
    }
}
