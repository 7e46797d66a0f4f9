/*
 * Local stand-in for sdk.payment.core.nfc.reader.BackgroundTask (the card-payment SDK core is not
 * served here): a one-shot async task. execute() calls onPreExecute() on the calling thread, then
 * runInBackground() on a background thread that has a Looper, so the work may show a Toast (tasks
 * run one at a time, in order), then onPostExecute(null) on the main (UI) thread. An exception
 * thrown in the background is rethrown on the main thread instead of calling onPostExecute.
 */
package sdk.payment.core.nfc.reader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask {
    private static final Handler WORKER;

    static {
        HandlerThread thread = new HandlerThread("BackgroundTask");
        thread.setDaemon(true);
        thread.start();
        WORKER = new Handler(thread.getLooper());
    }

    private final AtomicBoolean started = new AtomicBoolean();

    public BackgroundTask() {
    }

    /** Runs on the calling thread before the background work. */
    public void onPreExecute() {
    }

    /** The work; runs on a background thread. */
    public abstract void runInBackground();

    /** Runs on the main thread after the work; result is always null (the work returns nothing). */
    public void onPostExecute(Object result) {
    }

    /** Starts the task; a task runs once only. */
    public final void execute(Void... params) {
        if (!started.compareAndSet(false, true)) {
            throw new IllegalStateException("a BackgroundTask can be executed only once");
        }
        onPreExecute();
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.post(() -> {
            RuntimeException failure = null;
            Error error = null;
            try {
                runInBackground();
            } catch (RuntimeException e) {
                failure = e;
            } catch (Error e) {
                error = e;
            }
            final RuntimeException thrown = failure;
            final Error thrownError = error;
            main.post(() -> {
                if (thrownError != null) {
                    throw thrownError;
                }
                if (thrown != null) {
                    throw new RuntimeException("BackgroundTask.runInBackground failed", thrown);
                }
                onPostExecute(null);
            });
        });
    }
}
