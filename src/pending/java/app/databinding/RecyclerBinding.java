package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding holding only the list view; it observes no local fields.
 */
public abstract class RecyclerBinding extends s1.m_2 {
    public final RecyclerView recyclerView;
    public RecyclerBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
        super(0, _root, _bindingComponent);
        this.recyclerView = recyclerView;
    }
}
