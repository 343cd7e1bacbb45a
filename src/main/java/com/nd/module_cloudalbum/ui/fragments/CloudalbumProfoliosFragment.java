/*
 * Displays one page of an album list in a vertical four-column staggered grid. The list and the
 * page number come from the constructor, and the page's slice is built once, when the view is
 * created.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.adapter.PortfoliosAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CloudalbumProfoliosFragment extends CloudalbumAbsFragment {
	private RecyclerView recyclerView;
	/**
	 * Full album list shared by every page; only the slice for this page is shown.
	 */
	private List<Album> albums;
	/**
	 * Zero-based page index that selects which block of albums is taken from the list.
	 */
	private int page;

	public CloudalbumProfoliosFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public CloudalbumProfoliosFragment(List<Album> albums, int page) {
		this.albums = albums;
		this.page = page;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	// Shows the albums of the current page, eight per page
	private void setupPortfolios() {
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		List<Album> list = new ArrayList<>();

		if (albums != null && albums.size() != 0) {
			// Takes indices 8*page up to but not including 8*(page+1), and stops early at the end
			// of the list. For example, page 1 of 12 albums yields indices 8 to 11, which is four
			// albums.
			for (int i = 8 * page; i < albums.size() && i < 8 * (page + 1); i++) {
				list.add(albums.get(i));
			}
			// No adapter is attached when the list is null or empty, so the grid stays blank.
			PortfoliosAdapter adapter = new PortfoliosAdapter(getActivity(), list, ownerUri, ownerType);
			recyclerView.setAdapter(adapter);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.cloudalbum_main_portfolios, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_porfolios);
		setupPortfolios();
		return view;
	}
}
