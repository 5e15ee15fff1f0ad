package base.ui;

/**
 * Base of the presenters: keeps the view that receives the callbacks.
 */
public class BasePresenter<V> {

    protected V mView;

    public void init(V view) {
        mView = view;
    }
}
