// Stands in for AgentWeb's com.just.agentweb.download.DownloadListener (AgentWeb is not served by the
// registry): follows a download of DefaultDownloadImpl, on the main thread.
package com.just.agentweb.download;

import android.net.Uri;

public abstract class DownloadListener {

    /** Before the download; the Extra may be changed here. True takes the download over: nothing is fetched. */
    public abstract boolean onStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength, Extra extra);

    /** length is -1 when the server does not tell it. */
    public void onProgress(String url, long loaded, long length, long usedTime) {
    }

    /** throwable is null on success, path the saved file. True stops the file from being opened. */
    public abstract boolean onResult(Throwable throwable, Uri path, String url, Extra extra);
}
