package com.ixravel.menu.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose rows are chosen by the class of each row's item: a subclass says
 * which item stands at each position (getItem) and registers a view holder factory per item class
 * (addViewType). A header row is the item ITEM_HEADER, registered under TYPE_HEADER.
 */
public abstract class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ViewHolder> {

    /**
     * The item of a header row.
     */
    public static final Object ITEM_HEADER = new Header();

    /**
     * The key header rows are registered under.
     */
    public static final Class<?> TYPE_HEADER = Header.class;

    /**
     * Item classes in registration order; a row's view type is its item class's index here.
     */
    private final List<Class<?>> viewTypes = new ArrayList<>();
    /**
     * Kept parallel to viewTypes: index i holds the factory for viewTypes.get(i).
     */
    private final List<ViewHolderFactory> factories = new ArrayList<>();

    /**
     * Makes the view holder for the rows whose item is of one class.
     */
    public interface ViewHolderFactory {
        ViewHolder onCreateViewHolder(ViewGroup parent);
    }

    /**
     * A row that shows an item of type T.
     */
    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(T item, int position);
    }

    /**
     * Private, so ITEM_HEADER is the only instance and the only item that matches TYPE_HEADER.
     */
    private static final class Header {
    }

    /**
     * Rows whose item is of this class are made by this factory.
     */
    public void addViewType(Class<?> key, ViewHolderFactory factory) {
        // Registering a class twice adds a second entry that indexOf never reaches, so the first
        // registration wins.
        viewTypes.add(key);
        factories.add(factory);
    }

    public abstract Object getItem(int position);

    @Override
    public int getItemViewType(int position) {
        // Every item's exact class must be registered, since subclasses do not match; an
        // unregistered class gives -1.
        return viewTypes.indexOf(getItem(position).getClass());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the index from getItemViewType, so it picks the factory registered for that
        // class.
        return factories.get(viewType).onCreateViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Unchecked: the holder was made for this item's class, so bind receives the T it expects.
        holder.bind(getItem(position), position);
    }
}
