package com.evlaren.setcontactsimages;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

//ejecuta tareas en un hilo de fondo y devuelve el resultado en el hilo principal


public class TaskRunner {
    // Interface to hand the result back to caller
    public interface Callback<R> {
        /**
         * Both methods run on the main thread, and exactly one of them is called for each
         * executeAsync call.
         */
        void onComplete(R result);
        void onUnableToComplete(Exception e);
    }

    // Executors will provide an underlying thread pool to run background task
    // and a Handler to get back to the main thread
    // we will need these to execute Java Runnable
    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Callbacks go through the main looper, so they may touch views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // With Executors and Handler in place, we can execute a task in the background thread
    // and then get back to the main thread to hand the result back to the caller
    // for this, we will use Java 8 Callable
    public <S> void executeAsync(Callable<S> callable, Callback<S> callback) {

        // Provide the Callable (the background task) to the executor
        // and it will execute the task in the background thread
        executor.execute(() -> {
            // With the single-thread executor, tasks run one at a time in submission order. A slow
            // task delays every later one.
            try {
                // Execute the background task
                S result = callable.call();

                // Once the background task finishes, provide the handler
                // with main thread's looper
                handler.post(() -> {
                    // Hand the result back to the caller from the main thread once the background task finishes
                    callback.onComplete(result);
                });
            } catch (Exception e) {
                // An exception occurred, hand it over to the caller
                handler.post(() -> {
                    // Only Exception is caught. An Error thrown by the callable never reaches the
                    // callback.
                    callback.onUnableToComplete(e);
                });
            }

        });
    }
}
