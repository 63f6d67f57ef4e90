/*
 * Declares a single callback through which a caller hands over the RecyclerView adapter that
 * renders the menu tabs.
 */
package com.ixravel.newmenu;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.newmenu.viewholder.NewMenuViewHolder;

public interface NewMenuTabListener {

    public void setTabs(RecyclerView.Adapter<NewMenuViewHolder> adapter);

}
