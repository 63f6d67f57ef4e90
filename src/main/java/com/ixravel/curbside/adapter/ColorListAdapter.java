/*
 * Shows a list of color strings as round swatches and reports a tap with the color and its
 * position through ColorListListener. Each color is given exactly one leading # before
 * Utils.getColorDrawable turns it into the swatch drawable.
 */
package com.ixravel.curbside.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixravel.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ColorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ColorListListener listener;
    /**
     * Held by reference; getItemCount reads its current size, so it must not be null.
     */
    public List<String> colors;

    public ColorListAdapter(Context context, List<String> colors, ColorListListener listener) {
        this.colors = colors;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return colors.size();
    }

    /**
     * Sets the swatch and the click handler on every bind, so a recycled holder shows only its new
     * color.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {


        ViewHolderData viewHolderData = (ViewHolderData) holder;
        String color = colors.get(position);
        // Strips every # and then adds one, so both "FF0000" and "#FF0000" become "#FF0000".
        // Entries must not be null, since replace is called on them.
        viewHolderData.colorImage.setImageDrawable(Utils.getColorDrawable("#" + color.replace("#", "")));
        // Passes the raw string from the list, not the #-prefixed one, along with the position
        // captured at this bind.
        viewHolderData.itemColor.setOnClickListener(view -> this.listener.didClickOnColorId(color, position));

    }

    /**
     * One view type only; each row inflates item_car_color without attaching it to the parent.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_car_color, parent, false);
        return new ViewHolderData(convertView);

    }

    public class ViewHolderData extends RecyclerView.ViewHolder {
        @BindView(R.id.item_color_constraint) public FloatingActionButton itemColor;
        @BindView(R.id.color_image) public CircleImageView colorImage;

        public ViewHolderData(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ColorListListener {

        public void didClickOnColorId(String color, int position);
    }


}
