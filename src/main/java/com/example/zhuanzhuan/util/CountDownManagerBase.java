/*
 * The setters store the end point and the consumer, and startCountDown turns them into an RxJava
 * interval on the main thread.
 */
package com.example.zhuanzhuan.util;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * One countdown to lastCompleteTime + intervalSecond: every second it gives the consumer the time left as
 * "mm:ss" on the main thread, then the finish text once. Starting again replaces the running countdown.
 */
public abstract class CountDownManagerBase {
    private final String finishText;
    private long lastCompleteTime;
    private int intervalSecond;
    private Consumer<String> consumer;
    private Disposable disposable;

    protected CountDownManagerBase(String finishText) {
        this.finishText = finishText;
    }

    public CountDownManagerBase setLastCompleteTime(long lastCompleteTime) {
        this.lastCompleteTime = lastCompleteTime;
        return this;
    }

    public CountDownManagerBase setIntervalSecond(int intervalSecond) {
        this.intervalSecond = intervalSecond;
        return this;
    }

    public CountDownManagerBase setConsumer(Consumer<String> consumer) {
        this.consumer = consumer;
        return this;
    }

    public void startCountDown() {
        if (disposable != null) {
            disposable.dispose();
        }
        // Captured now, so a later setConsumer call only affects the next start.
        final Consumer<String> target = consumer;
        // Fixed at start, with a long multiplication so large intervals don't overflow int; later
        // setters don't move a running countdown.
        final long end = lastCompleteTime + intervalSecond * 1000L;
        // The first tick comes at once. takeUntil still emits the first value at or below zero, so
        // the finish text comes once, immediately if the end is already past, and then the stream
        // completes.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(tick -> end - System.currentTimeMillis())
                .takeUntil(left -> left <= 0)
                .subscribe(left -> target.accept(left <= 0 ? finishText : format(left)), Throwable::printStackTrace);
    }

    private static String format(long leftMs) {
        // Rounds up, e.g. 61500 ms gives 62 s and "01:02", so the last second reads 00:01, not
        // 00:00.
        long seconds = (leftMs + 999) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
