// Stand-in for the Facebook SDK's CallbackManager (no Facebook SDK is rebuilt here): results reach the
// registered callbacks directly, so onActivityResult has nothing to hand on.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
