package base.ui;

/**
 * Presenter of screens that have no presenter calls.
 */
public class EmptyPresenter extends BasePresenter<EmptyContract.View> {
}
