/*
 * Pausing acts at delivery time. The main looper passes every due message or Runnable to
 * dispatchMessage, which drops it after quit(), parks a copy while paused, or runs it. Messages
 * not yet due stay queued and are caught the same way when their time comes.
 */
package handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * A Handler on the main looper whose tasks and messages wait while it is paused. resume() delivers
 * the waiting ones in the order they came, cancel() drops them, and after quit() nothing runs.
 */
public class DelayedHandler extends Handler {
    /**
     * Public and set directly by callers to pause; resume() is the way back to false.
     */
    public boolean paused = false;
    /**
     * Once quit() sets it, it is never cleared, so the handler runs nothing again.
     */
    private boolean stopped = false;
    private final ArrayList<Message> waiting = new ArrayList<>();

    public DelayedHandler(Activity activity, String name) {
        super(Looper.getMainLooper());
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (stopped) return;
        if (paused) {
            // The looper recycles msg after this call, so a copy is kept.
            waiting.add(Message.obtain(msg));
            return;
        }
        super.dispatchMessage(msg);
    }

    public void resume() {
        paused = false;
        // The parked copies are taken out first, so anything parked again while they are resent
        // goes into a fresh list.
        ArrayList<Message> due = new ArrayList<>(waiting);
        waiting.clear();
        for (Message msg : due) {
            // Each copy is resent with no delay, so it is due at once, and the copies keep the
            // order they were parked in.
            sendMessage(msg);
        }
    }

    public void cancel() {
        // The null token removes every pending message and Runnable of this handler.
        removeCallbacksAndMessages(null);
        waiting.clear();
    }

    public void quit() {
        stopped = true;
        cancel();
    }
}
