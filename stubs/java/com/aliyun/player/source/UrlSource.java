// Stand-in for the Aliyun player SDK's UrlSource: media given by its address (http(s), file or
// content URI, or a local path).
package com.aliyun.player.source;

public class UrlSource {
    private String mUri;

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        mUri = uri;
    }
}
