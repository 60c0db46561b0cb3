/*
 * Feeds SL items into the same card ViewHolder that Adapter_MovTv2 uses, inflated from the slider
 * layout. Each slide shows its poster and name, and a tap on it opens its link. The item_slider
 * layout must therefore hold img_poster and tv_name.
 */
package com.fendabex.thenewegybest2021.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.thenewegybest2021.Models.SL;
import com.fendabex.thenewegybest2021.R;

import java.util.List;

/**
 * The home screen's slider. Its items are replaced through setSlideritems when the slider page
 * has been read.
 */
public class Adapter_SliderInfo extends RecyclerView.Adapter<Adapter_MovTv2.ViewHolder> {

    Context context;
    List<SL> slideritems;

    public Adapter_SliderInfo(Context context, List<SL> slideritems) {
        this.context = context;
        this.slideritems = slideritems;
    }

    public void setSlideritems(List<SL> slideritems) {
        // Only the reference is swapped here, and nothing in this method notifies the
        // RecyclerView. The new items show once the adapter is notified or set on the view again.
        this.slideritems = slideritems;
    }

    @NonNull
    @Override
    public Adapter_MovTv2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Adapter_MovTv2.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_slider, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_MovTv2.ViewHolder holder, int position) {
        SL item = slideritems.get(position);
        holder.bind(item.getName(), item.getImageLink(), item.getLink());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, and an empty list shows no slides.
        return slideritems.size();
    }
}
