/*
 * Reports a transfer's progress as bytes read, total content length and a done flag.
 */
package com.uq.utils.utils.glide_progress;

interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
