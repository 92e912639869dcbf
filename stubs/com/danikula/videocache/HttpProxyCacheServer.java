package com.danikula.videocache;

import android.content.Context;

/**
 * Stand-in for the video cache proxy library, which no registry here serves. It caches nothing:
 * getProxyUrl hands back the given URL, so the player streams straight from the server.
 */
public class HttpProxyCacheServer {

    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
