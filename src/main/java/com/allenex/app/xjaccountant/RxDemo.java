/*
 * Builds an RxJava Observable whose source only logs and never emits, then subscribes a logging
 * Observer to it inside text(). No schedulers are set, so the whole subscription runs
 * synchronously on the caller's thread.
 */
package com.allenex.app.xjaccountant;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RxDemo {
    public void text() {
        // Observable.create hands the Observer its onSubscribe call first and only then runs this
        // source, so the log reads "onSubscribe" before "subscribe".
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {//被观察者事件
                Log.e("dsadad", "subscribe");
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.e("dsadad", "onSubscribe");
            }

            // This callback and the two below never run, because the source never calls the
            // emitter's onNext, onError or onComplete.
            @Override
            public void onNext(String message) {
                Log.e("dsadad", "onNext");
            }

            @Override
            public void onError(Throwable e) {
                Log.e("dsadad", "onError");
            }

            @Override
            public void onComplete() {
                Log.e("dsadad", "onComplete");
            }
        });
    }
}
