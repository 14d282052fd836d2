package com.allenex.app.xjaccountant.utils;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide bus for upload events: an Integer type when an upload starts, then an
 * EventBus_UploadSuccessBean or EventBus_UploadFailBean for that type.
 */
public class MyEventBus {
    public static final Subject<Object> sub = PublishSubject.create().toSerialized();
}
