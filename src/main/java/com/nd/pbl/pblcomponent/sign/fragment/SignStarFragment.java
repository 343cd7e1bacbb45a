/*
 * Shows a sign-in progress strip. loadData fetches a SignStarInfo through SignCmd, and setData
 * fills four LinearLayout rows from the same list of SignData entries: icons, status labels,
 * connector images and day labels. Every row uses zero-width weighted cells, so the rows line up
 * column by column. A loadData call made before the first onResume is remembered in needLoad and
 * replayed on resume. Tapping an icon cell opens one reused SignStarDialog with the SignData kept
 * in that cell's tag.
 */
package com.nd.pbl.pblcomponent.sign.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.util.LinearList;
import com.nd.pbl.pblcomponent.command.SignCmd;
import com.nd.pbl.pblcomponent.sign.domain.SignStarInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.AutoSizeImageView;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

/**
 * Serves as click listener for the icon cells built in setData; views without a SignData tag are
 * ignored.
 */
public class SignStarFragment extends BaseFragment implements View.OnClickListener {

    private TextView title;
    private LinearLayout boxLine, stateLine, pointLine, dayLine;
    private SignStarDialog rewardDialog;
    /**
     * isInit becomes true on the first onResume and stays true; needLoad records a loadData call
     * that came before that, so onResume can repeat it.
     */
    private boolean isInit, needLoad;

    @Override
    protected int getViewLayout() {
        // The layout must contain a TextView with id title and LinearLayouts with ids boxLine,
        // stateLine, pointLine and dayLine, because afterCreate casts them to those types.
        return R.layout.starapp_life_sign_star_fragment;
    }

    @Override
    protected void afterCreate(View rootView, Bundle savedInstanceState) {
        title = (TextView)findById(R.id.title);
        boxLine = (LinearLayout)findById(R.id.boxLine);
        stateLine = (LinearLayout)findById(R.id.stateLine);
        pointLine = (LinearLayout)findById(R.id.pointLine);
        dayLine = (LinearLayout)findById(R.id.dayLine);
    }

    /**
     * Can be called before the fragment has resumed; it then only sets needLoad. Afterwards each
     * call starts a new request, and a null result leaves the current views unchanged.
     */
    public void loadData() {
        if (isInit) {
            SignCmd.getSignStarData(new StarCallBack<SignStarInfo>() {
                @Override
                public void onSuccess(SignStarInfo data) {
                    if (data != null) {
                        setData(data);
                    }
                }
            });
            // Cleared as soon as the request starts, not when it succeeds, so a failed request is
            // not repeated by a later onResume.
            needLoad = false;
        } else {
            needLoad = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Only icon cells get this listener and a tag; a cell bound with null data has a null tag,
        // so the instanceof check drops it.
        if (v.getTag() instanceof SignStarInfo.SignData) {
            SignStarInfo.SignData signData = (SignStarInfo.SignData) v.getTag();
            openRewardDialog(signData);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before needLoad is checked, so the repeated loadData takes the fetching
        // branch instead of setting needLoad again.
        isInit = true;
        if (needLoad) {
            loadData();
        }
    }

    private void openRewardDialog(SignStarInfo.SignData data) {
        // Created on first use and kept, so later taps reuse one dialog and only swap its data.
        if (rewardDialog == null) {
            rewardDialog = new SignStarDialog(getActivity());
        }
        rewardDialog.setData(data);
        rewardDialog.show();
    }

    private void setData(SignStarInfo data) {
        // A null title is turned into empty text.
        title.setText(data.getTitle() == null ? "" : data.getTitle());

        // The response date is written into each SignData while the icon row binds, so every
        // tagged entry carries the date of the response it came from.
        final String date = data.getDate();
        LinearList.init(boxLine, data.getSignDatas(), new LinearList.ViewController<SignStarInfo.SignData>() {
            @Override
            public View createView(int position, ViewGroup parent) {
                Context context = parent.getContext();
                AutoSizeImageView imageView = new AutoSizeImageView(context);
                // Width 0 with weight 1 gives each entry an equal column. The 2 dp side margins
                // apply only to icons.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                layoutParams.setMargins(DisplayUtil.dip2px(context, 2), 0, DisplayUtil.dip2px(context, 2), 0);
                imageView.setLayoutParams(layoutParams);
                imageView.setOnClickListener(SignStarFragment.this);
                return imageView;
            }

            @Override
            public void onDataChange(int position, View view, ViewGroup parent, SignStarInfo.SignData signData) {
                if (signData != null)
                    signData.setDate(date);

                view.setTag(signData);
                // A missing entry or icon hides the cell with INVISIBLE rather than GONE, so it
                // keeps its weighted width and the columns stay aligned.
                if (signData != null && signData.getIcon() != null) {
                    view.setVisibility(View.VISIBLE);
                    GlideImageLoader.with(SignStarFragment.this)
                            .loadImage(signData.getIcon(), (ImageView) view);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });

        LinearList.init(stateLine, data.getSignDatas(), new LinearList.ViewController<SignStarInfo.SignData>() {
            @Override
            public View createView(int position, ViewGroup parent) {
                Context context = parent.getContext();
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setLayoutParams(layoutParams);
                return textView;
            }

            @Override
            public void onDataChange(int position, View view, ViewGroup parent, SignStarInfo.SignData signData) {
                if (signData != null && signData.getStatusText() != null) {
                    view.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) view;
                    textView.setText(signData.getStatusText());
                    // A null status falls to the default branch, like any code other than the two
                    // listed. The two codes pick the resources named ongoing and complete, and
                    // everything else picks the one named notsart.
                    switch (signData.getStatus() == null ? "" : signData.getStatus()) {
                        case "20012001":
                            textView.setTextColor(getResources().getColor(R.color.starapp_life_sign_star_fragment_status_text_color_ongoing));
                            break;
                        case "20012009":
                            textView.setTextColor(getResources().getColor(R.color.starapp_life_sign_star_fragment_status_text_color_complete));
                            break;
                        default:
                            textView.setTextColor(getResources().getColor(R.color.starapp_life_sign_star_fragment_status_text_color_notsart));
                            break;
                    }
                } else {
                    // INVISIBLE keeps the column width here as in the icon row.
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });

        LinearList.init(pointLine, data.getSignDatas(), new LinearList.ViewController<SignStarInfo.SignData>() {
            @Override
            public View createView(int position, ViewGroup parent) {
                Context context = parent.getContext();
                View view;
                // The first cell is a group of weight 1.5 whose first image, weight 0.5, stays
                // empty as a spacer. The connector image after it therefore spans from the middle
                // of column one to the middle of column two.
                if (position == 0) {
                    LinearLayout group = new LinearLayout(context);
                    view = group;
                    group.setOrientation(LinearLayout.HORIZONTAL);
                    group.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));

                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                    group.addView(imageView);

                    imageView = new ImageView(context);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                    group.addView(imageView);
                } else {
                    ImageView imageView = new ImageView(context);
                    view = imageView;
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                return view;
            }

            @Override
            public void onDataChange(int position, View view, ViewGroup parent, SignStarInfo.SignData signData) {

                // For position 0 only the second child gets the connector; child 0 is never
                // loaded.
                if (signData != null && signData.getBetweenIcon() != null) {
                    ImageView imageView;
                    if (position == 0) {
                        imageView = (ImageView) ((ViewGroup) view).getChildAt(1);
                    } else {
                        imageView = (ImageView) view;
                    }
                    GlideImageLoader.with(SignStarFragment.this)
                            .loadImage(signData.getBetweenIcon(), imageView);
                }
                // Weights are set on every bind because which cell is last depends on the current
                // child count. With n cells the first gets 1.5, inner ones 1 and the last 0.5,
                // which sums to n. For 7 entries that is 1.5 + 5 + 0.5 = 7, so each connector sits
                // between two icon centres. setLayoutParams is only called when the weight
                // actually changes.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                // With a single entry, position 0 is also the last, so this branch shrinks the
                // group to 0.5 and hides it.
                if (position == parent.getChildCount() - 1) {
                    if (layoutParams.weight != 0.5f) {
                        layoutParams.weight = 0.5f;
                        view.setLayoutParams(layoutParams);
                    }
                    view.setVisibility(View.INVISIBLE);
                } else if (position > 0) {
                    if (layoutParams.weight != 1.0f) {
                        layoutParams.weight = 1.0f;
                        view.setLayoutParams(layoutParams);
                    }
                    view.setVisibility(View.VISIBLE);
                } else {
                    if (layoutParams.weight != 1.5f) {
                        layoutParams.weight = 1.5f;
                        view.setLayoutParams(layoutParams);
                    }
                    view.setVisibility(View.VISIBLE);
                }
            }
        });

        LinearList.init(dayLine, data.getSignDatas(), new LinearList.ViewController<SignStarInfo.SignData>() {
            @Override
            public View createView(int position, ViewGroup parent) {
                Context context = parent.getContext();
                LinearLayout group = new LinearLayout(context);
                group.setGravity(Gravity.CENTER);
                group.setOrientation(LinearLayout.HORIZONTAL);
                // The label sits in a centred group and wraps its content, so the background
                // loaded onto it covers only the label, not the whole column.
                group.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setTextColor(context.getResources().getColor(R.color.starapp_life_color_7));
                group.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                return group;
            }

            @Override
            public void onDataChange(int position, View view, ViewGroup parent, SignStarInfo.SignData signData) {
                // A null entry skips binding entirely; the text icon is loaded as the label's
                // background only when present.
                if (signData != null) {
                    TextView textView = (TextView) ((ViewGroup) view).getChildAt(0);
                    textView.setText(signData.getDayText() == null ? "" : signData.getDayText());
                    if (signData.getTextIcon() != null) {
                        GlideImageLoader.with(SignStarFragment.this)
                                .loadBackground(signData.getTextIcon(), textView);
                    }
                }
            }
        });
    }
}
