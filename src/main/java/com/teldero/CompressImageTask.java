/*
 * Runs ImageCompressor.compressToFile for one content Uri on a background thread. Afterwards, on
 * the main thread, it posts the file name to the given handler, but only if compression succeeded.
 */
package com.teldero;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

final class CompressImageTask extends AsyncTask<Void, Void, Boolean> {
        private final Context context;
        private final Uri uri;
        private final Handler handler;
        private final String path;

        CompressImageTask(Context context, Uri uri, String fileName, Handler handler) {
            this.context = context;
            this.uri = uri;
            this.path = fileName;
            this.handler = handler;
        }

        @Override
        protected Boolean doInBackground(Void... arg) {
            // This is false when anything inside compressToFile threw. The output location is
            // derived from this name inside that method.
            return ImageCompressor.compressToFile(context, uri, path);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // On failure no message is sent, so the handler's owner gets no callback at all.
            if (result) {
                Message msg = new Message();
                msg.obj = path;
                this.handler.sendMessage(msg);
            }
        }
    }
