/*
 * Binds a list of DownModel links to rows that show each link's name. The isDownload flag is fixed
 * at construction and decides what a tap does on every row. When it is set, the tap queues the
 * link with the system DownloadManager; otherwise it sends an ACTION_VIEW intent so another app
 * opens the link.
 */
package com.fendabex.thenewegybest2021.Adapters;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.thenewegybest2021.Models.DownModel;
import com.fendabex.thenewegybest2021.R;

import java.util.List;

/**
 * Lists a title's links by name. A tap hands the link to the DownloadManager when isDownload is
 * set, and otherwise opens it to watch.
 */
public class Adapter_Dialog_M extends RecyclerView.Adapter<Adapter_Dialog_M.ViewHolder> {

    Context context;
    List<DownModel> downModels;
    boolean isDownload;

    public Adapter_Dialog_M(Context context, List<DownModel> downModels, boolean isDownload) {
        this.context = context;
        this.downModels = downModels;
        this.isDownload = isDownload;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_m, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is read at bind time and captured by the listener, so a tap acts on the link
        // this row showed when it was last bound.
        final DownModel downModel = downModels.get(position);
        holder.tv_link_name.setText(downModel.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.parse does not check the text, and DownloadManager.Request throws
                // IllegalArgumentException for a link that is not http or https.
                Uri link = Uri.parse(downModel.getLink());
                if (isDownload) {
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    // The link's name becomes the download's title in the system's download list
                    // and notification. The file's destination is left to DownloadManager's
                    // default.
                    downloadManager.enqueue(new DownloadManager.Request(link).setTitle(downModel.getName()));
                } else {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, link));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return downModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_link_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_link_name = itemView.findViewById(R.id.tv_link_name);
        }
    }
}
