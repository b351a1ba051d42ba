package com.obbero.rex.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of all presenters: holds the view and collects the subscriptions it starts, so the screen
 * can cancel them all at once through stop() when it is destroyed.
 */
public class BasePresenter<V> {

    private V view;
    private CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * Public because screens also add their own subscriptions (e.g. permission requests).
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Disposes everything added so far; called from the screens' onDestroy/onDestroyView.
     */
    public void stop() {
        // clear() disposes what is held but leaves the container usable, so subscriptions added
        // after stop() still run; dispose() would end them at once.
        disposables.clear();
    }
}
