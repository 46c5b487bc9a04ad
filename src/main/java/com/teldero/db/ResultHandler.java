/*
 * Runs on the Looper the handler was bound to and turns worker message codes into callback calls:
 * 0 and 2 are successes and 1 a failure for QueryCallback, 3 a success and 4 a failure for
 * StateCallback. Each branch does nothing when its callback field is null, and other codes are
 * ignored.
 */
package com.teldero.db;

import android.os.Handler;
import android.os.Message;

import com.teldero.bean.SaveBean;

import java.util.List;

class ResultHandler extends Handler {
    final DbManager manager;

    ResultHandler(DbManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (manager.queryCallback != null)
                    manager.queryCallback.onSuccess((List<SaveBean>) msg.obj);
                break;
            case 1:
                if (manager.queryCallback != null)
                    manager.queryCallback.onFail((Exception) msg.obj);
                break;
            case 2:
                if (manager.queryCallback != null)
                    manager.queryCallback.onSuccess(msg.obj.toString());
                break;
            case 3:
                if (manager.stateCallback != null)
                    manager.stateCallback.onSuccess((Boolean) msg.obj);
                break;
            case 4:
                if (manager.stateCallback != null)
                    manager.stateCallback.onFail((Exception) msg.obj);
                break;
        }
    }
}
