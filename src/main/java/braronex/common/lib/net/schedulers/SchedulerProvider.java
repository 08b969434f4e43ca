/*
 * Maps the three scheduler roles onto RxJava's shared computation and io pools and onto Android's
 * main-thread scheduler; applySchedulers bundles io and ui into one transformer for compose.
 */
package braronex.common.lib.net.schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Work runs on io and results arrive on the Android main thread.
 */
public class SchedulerProvider implements BaseSchedulerProvider {
    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn moves the upstream subscription and its work onto io, while observeOn
        // switches only what follows it, so values and errors reach subscribers on the main
        // thread.
        return observable -> observable.subscribeOn(io()).observeOn(ui());
    }
}
