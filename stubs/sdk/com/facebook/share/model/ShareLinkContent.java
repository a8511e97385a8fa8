// Stand-in for the Facebook SDK's ShareLinkContent: the link card a share dialog posts.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    public Uri contentUrl;
    public String contentTitle;
    public String contentDescription;
    public Uri imageUrl;

    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri uri) {
            content.contentUrl = uri;
            return this;
        }

        public Builder setContentTitle(String title) {
            content.contentTitle = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            content.contentDescription = description;
            return this;
        }

        public Builder setImageUrl(Uri uri) {
            content.imageUrl = uri;
            return this;
        }

        /**
         * Returns the one object the builder writes into, so setters called after build still
         * change it. The Facebook SDK's build makes a new ShareLinkContent on each call and
         * exposes it through getters, not public fields.
         */
        public ShareLinkContent build() {
            return content;
        }
    }
}
