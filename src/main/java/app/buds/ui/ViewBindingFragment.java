package app.buds.ui;

public class ViewBindingFragment<T> extends BaseBudsFragment {
    public T binding;

    /** Drops the binding, then continues the superclass's teardown. */
    @Override
    public void onDestroyView() {
        // Cleared before super.I, so later teardown never reads a stale view binding.
        binding = null;
        super.onDestroyView();
    }
}
