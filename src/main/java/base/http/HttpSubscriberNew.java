package base.http;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Subscriber for the service calls: forwards onNext, onError (with a non-null message) and
 * onComplete to the three underscore methods.
 */
public abstract class HttpSubscriberNew<T> extends ResourceSubscriber<T> {

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        String message = e.getMessage();
        _onError(message == null || message.isEmpty() ? "网络错误" : message);
    }

    @Override
    public void onComplete() {
        _onCompleted();
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);

    protected abstract void _onCompleted();
}
