// Stand-in for the Pollfish survey SDK: no survey service exists here, so after initWith the listener
// hears that no survey is available (on the main thread), and no survey is ever granted.
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;

public class PollFish {
    public static class ParamsBuilder {
        PollfishSurveyNotAvailableListener notAvailableListener;

        /**
         * Each option method here ignores its argument and returns the builder, and build()
         * returns the builder itself; only the not-available listener is kept. The Pollfish SDK
         * keeps these settings for its survey request.
         */
        public ParamsBuilder(String apiKey) {
        }

        public ParamsBuilder requestUUID(String uuid) {
            return this;
        }

        public ParamsBuilder indicatorPadding(int padding) {
            return this;
        }

        public ParamsBuilder indicatorPosition(Position position) {
            return this;
        }

        public ParamsBuilder customMode(boolean customMode) {
            return this;
        }

        public ParamsBuilder releaseMode(boolean releaseMode) {
            return this;
        }

        public ParamsBuilder pollfishClosedListener(PollfishClosedListener listener) {
            return this;
        }

        public ParamsBuilder pollfishSurveyCompletedListener(PollfishSurveyCompletedListener listener) {
            return this;
        }

        public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener listener) {
            notAvailableListener = listener;
            return this;
        }

        public ParamsBuilder pollfishSurveyReceivedListener(PollfishSurveyReceivedListener listener) {
            return this;
        }

        public ParamsBuilder pollfishOpenedListener(PollfishOpenedListener listener) {
            return this;
        }

        public ParamsBuilder build() {
            return this;
        }
    }

    public static void initWith(Activity activity, final ParamsBuilder params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (params.notAvailableListener != null) {
                    params.notAvailableListener.onPollfishSurveyNotAvailable();
                }
            }
        });
    }

    /**
     * Does nothing, and so does hide(), unlike Pollfish, whose show and hide open and close its
     * survey panel.
     */
    public static void show() {
    }

    public static void hide() {
    }
}
