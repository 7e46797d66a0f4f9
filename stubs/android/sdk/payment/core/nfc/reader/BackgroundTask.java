/*
 * Local stand-in for sdk.payment.core.nfc.reader.BackgroundTask (the card-payment SDK core is not
 * served here): a one-shot async task. execute() calls onPreExecute() on the calling thread, then
 * runInBackground() on a background thread (tasks run one at a time, in order), then
 * onPostExecute(null) on the main (UI) thread. An exception thrown in the background is rethrown
 * on the main thread instead of calling onPostExecute.
 */
package sdk.payment.core.nfc.reader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "BackgroundTask");
        thread.setDaemon(true);
        return thread;
    });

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
        WORKER.execute(() -> {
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
