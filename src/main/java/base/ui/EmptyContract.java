package base.ui;

/**
 * Contract of screens that have no presenter calls.
 */
public interface EmptyContract {

    interface View {
    }
}
