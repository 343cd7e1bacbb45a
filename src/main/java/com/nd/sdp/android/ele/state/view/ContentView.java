package com.nd.sdp.android.ele.state.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Content state made of several views that are shown and hidden together. It has no single view,
 * so getView returns null and only show and hide act on it.
 */
public class ContentView implements StateView {

    private List<View> mViews = new ArrayList<>();

    public ContentView() {
    }

    public ContentView(View view) {
        mViews.add(view);
    }

    public void addView(View view) {
        mViews.add(view);
    }

    @Override
    public STATE getState() {
        return STATE.CONTENT;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void hide() {
        // GONE rather than INVISIBLE, so hidden content takes no space.
        for (View view : mViews) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        for (View view : mViews) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
