/*
 * Adapts either a film list or a series list to poster-and-name cards. The list is chosen once by
 * isMovie, for counting and for binding alike. Subclasses swap the card layout through
 * getItemLayout. ViewHolder is also used by Adapter_SliderInfo, so its bind method is the single
 * place that sets the poster, the name and the tap that opens a link.
 */
package com.fendabex.thenewegybest2021.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fendabex.thenewegybest2021.Models.Movie;
import com.fendabex.thenewegybest2021.Models.Seres;
import com.fendabex.thenewegybest2021.R;

import java.util.List;

/**
 * Shows films or series, as isMovie says; the other list is not read and may be null. Each item
 * shows its poster and name, and a tap opens the title's link.
 */
public class Adapter_MovTv2 extends RecyclerView.Adapter<Adapter_MovTv2.ViewHolder> {

    Context context;
    List<Movie> movieList;
    List<Seres> seresList;
    boolean isMovie;

    public Adapter_MovTv2(Context context, List<Movie> movieList, List<Seres> seresList, boolean isMovie) {
        this.context = context;
        this.movieList = movieList;
        this.seresList = seresList;
        this.isMovie = isMovie;
    }

    /**
     * The layout of one item: a grid cell here, a narrower card in the home rows.
     */
    protected int getItemLayout() {
        // Any layout returned here must hold views with ids img_poster and tv_name, because
        // ViewHolder looks them up by id and bind uses them without a null check.
        return R.layout.item_mov_tv;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isMovie) {
            Movie movie = movieList.get(position);
            holder.bind(movie.getName(), movie.getImageLink(), movie.getLink());
        } else {
            Seres seres = seresList.get(position);
            holder.bind(seres.getName(), seres.getImageLink(), seres.getLink());
        }
    }

    @Override
    public int getItemCount() {
        // Only the list that isMovie selects is touched, so the other list may be null. The
        // selected list must not be null.
        return isMovie ? movieList.size() : seresList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_poster;
        TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_poster = itemView.findViewById(R.id.img_poster);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

        /**
         * Each call replaces the tap listener, so a recycled card never keeps the link of the item
         * it showed before.
         */
        void bind(String name, String imageLink, final String link) {
            tv_name.setText(name);
            // Glide ties each load to its view, so a new load into a reused ImageView replaces any
            // request still pending for that view.
            Glide.with(itemView.getContext()).load(imageLink).into(img_poster);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
            });
        }
    }
}
