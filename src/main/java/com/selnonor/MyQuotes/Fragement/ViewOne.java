/*
 * Shows a profile's quotes as a three-column grid. The list given to the constructor is kept by
 * reference, so the grid shows whatever the caller has put in it by the time onViewCreated passes
 * it to GalleryAdapter.
 */
package com.selnonor.MyQuotes.Fragement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.adapter.GalleryAdapter;
import com.selnonor.MyQuotes.model.HomeGridModelClass;
import com.selnonor.MyQuotes.model.user_quotes;

import java.util.ArrayList;
import java.util.List;

public class ViewOne  extends Fragment {
    private ArrayList<HomeGridModelClass> homeGridModelClasses;
    private RecyclerView gallary_recyclerview;
    List<user_quotes> user_quotes;

    /**
     * The non-default constructor is allowed by the lint suppression; the list is not saved in
     * fragment arguments, so only this instance holds it.
     */
    @SuppressLint("ValidFragment")
    public ViewOne(List<user_quotes> obj) {
        this.user_quotes=obj;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragement_view_one,container,false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gallary_recyclerview = view.findViewById(R.id.gallary_recyclerview);
        homeGridModelClasses = new ArrayList<>();


        for (int i=0;i<user_quotes.size();i++){
            HomeGridModelClass hgmc = new HomeGridModelClass(user_quotes.get(i).getThumb_img());
            homeGridModelClasses.add(hgmc);
        }

        // Span count 3 sets the number of thumbnails per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);

        gallary_recyclerview.setLayoutManager(manager);
        gallary_recyclerview.setItemAnimator(new DefaultItemAnimator());

        gallary_recyclerview.setAdapter(new GalleryAdapter(getActivity(), user_quotes));

    }
}
