/*
 * Supplies computation, IO and UI schedulers, plus a transformer that applies them to an
 * Observable.
 */
package braronex.common.lib.net.schedulers;

import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;

public interface BaseSchedulerProvider {

    Scheduler computation();

    Scheduler io();

    Scheduler ui();

    <T> ObservableTransformer<T, T> applySchedulers();
}
