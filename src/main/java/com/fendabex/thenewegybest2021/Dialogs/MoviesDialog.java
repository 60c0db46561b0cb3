/*
 * Shows a vertical list of DownModel entries in a bottom sheet through Adapter_Dialog_M. Callers
 * use the two-argument constructor, and onCreateView reads the list and the flag back from the
 * arguments. It passes both unchanged to the adapter, which decides what the flag changes.
 */
package com.fendabex.thenewegybest2021.Dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.thenewegybest2021.Adapters.Adapter_Dialog_M;
import com.fendabex.thenewegybest2021.Models.DownModel;
import com.fendabex.thenewegybest2021.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the given DownModel entries. The constructor keeps the list and the flag in
 * the arguments, so a sheet that the fragment manager recreates shows them again.
 */
public class MoviesDialog extends BottomSheetDialogFragment {


    RecyclerView recyclerView;
    List<DownModel> downModels;
    boolean isDownload;

    /**
     * The fragment manager uses this constructor when it recreates the sheet. An instance built
     * this way with no arguments set fails in onCreateView, because requireArguments throws.
     */
    public MoviesDialog() {
        // Required empty public constructor
    }

    public MoviesDialog(List<DownModel> downModels, boolean isDownload) {
        Bundle args = new Bundle();
        // Bundle.putSerializable needs a Serializable, and List is not declared as one, so the
        // entries go into a new ArrayList. Later changes to the caller's list do not reach the
        // sheet.
        args.putSerializable("downModels", new ArrayList<>(downModels));
        args.putBoolean("isDownload", isDownload);
        setArguments(args);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both fields are filled here on every view creation, so they hold the same values
        // whichever constructor made this instance.
        downModels = (List<DownModel>) requireArguments().getSerializable("downModels");
        isDownload = requireArguments().getBoolean("isDownload");
        View view= inflater.inflate(R.layout.dialog_m,container,false);
        recyclerView=view.findViewById(R.id.rec_dialog_m);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Adapter_Dialog_M adapter=new Adapter_Dialog_M(getContext(), downModels,isDownload);
        recyclerView.setAdapter(adapter);
        return view;
    }


}
