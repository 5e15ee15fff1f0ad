package base.ui;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the presenters: keeps the view that receives the callbacks.
 */
public class BasePresenter<V> {

    protected V mView;

    public void init(V view) {
        mView = view;
    }

    /** A new instance of the type argument of cls's generic superclass (the screen's presenter), or null. */
    @SuppressWarnings("unchecked")
    static <P> P fromTypeArgument(Class<?> cls) {
        Type type = cls.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                try {
                    return (P) ((Class<?>) arg).newInstance();
                } catch (Exception e) {
                    Log.e("BasePresenter", "cannot create " + arg, e);
                }
            }
        }
        return null;
    }
}
