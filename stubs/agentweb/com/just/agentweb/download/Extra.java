// Stands in for AgentWeb's com.just.agentweb.download.Extra (AgentWeb is not served by the registry): how
// DefaultDownloadImpl fetches one file.
package com.just.agentweb.download;

import java.util.LinkedHashMap;
import java.util.Map;

public class Extra {

    boolean breakPointDownload;
    int connectTimeOut = 10000;
    int blockMaxTime = 60000;
    long downloadTimeOut = Long.MAX_VALUE;
    boolean parallelDownload = true;
    boolean autoOpen;
    final Map<String, String> headers = new LinkedHashMap<>();

    /** Continues a partly saved file with a Range request. */
    public Extra setBreakPointDownload(boolean breakPointDownload) {
        this.breakPointDownload = breakPointDownload;
        return this;
    }

    public Extra setConnectTimeOut(int connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
        return this;
    }

    /** The longest wait for the next bytes, in ms. */
    public Extra setBlockMaxTime(int blockMaxTime) {
        this.blockMaxTime = blockMaxTime;
        return this;
    }

    public Extra setDownloadTimeOut(long downloadTimeOut) {
        this.downloadTimeOut = downloadTimeOut;
        return this;
    }

    /** False queues downloads one after another. */
    public Extra setParallelDownload(boolean parallelDownload) {
        this.parallelDownload = parallelDownload;
        return this;
    }

    /** Accepted; this downloader shows no notification. */
    public Extra setEnableIndicator(boolean enableIndicator) {
        return this;
    }

    public Extra addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** Opens the saved file when done, unless onResult returns true. */
    public Extra setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
        return this;
    }

    /** Accepted; this downloader never asks before downloading. */
    public Extra setForceDownload(boolean forceDownload) {
        return this;
    }
}
