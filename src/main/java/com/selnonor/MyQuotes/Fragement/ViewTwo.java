/*
 * Shows a caller-supplied list of PostModel items in a vertical list through View2Adepter. No
 * network call is made here: the constructor keeps the list, and onViewCreated binds it once the
 * layout exists.
 */
package com.selnonor.MyQuotes.Fragement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.adapter.View2Adepter;
import com.selnonor.MyQuotes.model.PostModel;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ViewTwo extends Fragment{
    RecyclerView gallary1_recyclerview;
    private View2Adepter myProfilePostAdapter;
    ArrayList<PostModel> postModelArrayList;


    /**
     * Keeps a reference to the caller's list rather than a copy, so the adapter built later shows
     * whatever the list holds at that point.
     */
    @SuppressLint("ValidFragment")
    public ViewTwo(ArrayList<PostModel> postModelArrayList) {
        this.postModelArrayList = postModelArrayList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragement_view_two, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gallary1_recyclerview = view.findViewById(R.id.gallary1_recyclerview);
        // Vertical orientation, one item per row.
        gallary1_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        myProfilePostAdapter = new View2Adepter(getActivity(), postModelArrayList);
        gallary1_recyclerview.setAdapter(myProfilePostAdapter);

    }
}
