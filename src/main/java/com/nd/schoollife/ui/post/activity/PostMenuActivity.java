/*
 * Shows a full-width pop-up menu of actions on a post and returns the chosen action to the calling
 * activity as an integer code. onCreate sets the content view and reads button labels and
 * permission flags from the intent extras into fields. Only then does it call setupViews, which
 * uses those fields to set button text and visibility. Every click goes through
 * setResultAndFinish, which always reports RESULT_OK with the code under
 * POST_DETAIL_TO_MENU_BUSICODE, so the caller must tell cancel apart from the other actions by the
 * code, not by the result code.
 */
package com.nd.schoollife.ui.post.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nd.android.skin.base.BaseActivity;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.common.utils.DensityUtil;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

import utils.SocialShareUtils;

public class PostMenuActivity extends BaseActivity {

    /**
     * Button labels filled from the extras in onCreate; Bundle.getString gives null for a missing
     * key, which replaces these initial values.
     */
    private String praiseText = "";
    private String topText = "";
    private String recommendText = "";
    /**
     * Permission and visibility flags read in onCreate; they stay false when the extras are absent
     * or when reading them throws.
     */
    private boolean canDeletePost = false;
    private boolean isNeedTop = false;
    private boolean canReportPost = false;
    private boolean isNeedRecommend = false;

    public PostMenuActivity() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // the Hack class, as do the same blocks in the listeners below.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setupViews() {

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_chage_usr_img_popmenu);
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        // Stretches the root layout to the full screen width as measured by DensityUtil.
        lp.width = DensityUtil.getScreenWidth(this);
        layout.setLayoutParams(lp);
        // A tap on the root layout that no button handles behaves like cancel and returns code 3.
        layout.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                setResultAndFinish(RESULT_OK, 3);
            }
        });

        Button sendButton = (Button) findViewById(R.id.btn_send_post);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                setResultAndFinish(RESULT_OK, 6);
            }
        });

        Button reportPost = (Button) findViewById(R.id.btn_report_post);
        reportPost.setText(getString(R.string.forum_report_post));
        // The report button gets a listener and is made visible only when reporting is allowed;
        // otherwise its visibility is left as the layout defines it.
        if (canReportPost) {
            reportPost.setVisibility(View.VISIBLE);
            reportPost.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    EventTracker.getInstance().trackEvent(PostMenuActivity.this, "social_forum_action_post_report");
                    setResultAndFinish(RESULT_OK, 5);
                }
            });
        }

        Button topBtn = (Button) findViewById(R.id.btn_top_post);
        topBtn.setText(topText);
        // The top button is made visible and wired first, then hidden below when isNeedTop is
        // false; its listener stays attached either way.
        topBtn.setVisibility(View.VISIBLE);
        topBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                setResultAndFinish(RESULT_OK, 4);
            }
        });
        if (!isNeedTop) {
            topBtn.setVisibility(View.GONE);
        }


        Button recommandBtn = (Button) findViewById(R.id.btn_recommand_post);
        recommandBtn.setText(recommendText);
        // Same pattern as the top button, keyed on isNeedRecommend and returning code 7.
        recommandBtn.setVisibility(View.VISIBLE);
        recommandBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                setResultAndFinish(RESULT_OK, 7);
            }
        });
        if (!isNeedRecommend) {
            recommandBtn.setVisibility(View.GONE);
        }

        Button cancelBtn = (Button) findViewById(R.id.btn_chage_img_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Cancel still reports RESULT_OK, with code 3, the same code as a tap on the root
                // layout.
                setResultAndFinish(RESULT_OK, 3);
            }
        });

        Button praiseBtn = (Button) findViewById(R.id.btn_chage_img_from_camera);
        // This button carries the praise label from the extras and returns code 1.
        praiseBtn.setText(praiseText);
        praiseBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                setResultAndFinish(RESULT_OK, 1);
            }
        });

        // This button is relabelled with the delete-post string, logs a tracking event before
        // returning code 2, and is shown only when canDeletePost is true.
        Button deletePostButton = (Button) findViewById(R.id.btn_chage_img_from_photos);
        deletePostButton.setText(getString(R.string.forum_str_post_deletepost));
        deletePostButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                EventTracker.getInstance().trackEvent(PostMenuActivity.this, "social_forum_action_post_delete");
                setResultAndFinish(RESULT_OK, 2);
            }
        });
        if (canDeletePost) {
            deletePostButton.setVisibility(View.VISIBLE);
        } else {
            deletePostButton.setVisibility(View.GONE);
        }

        View shareBtn = findViewById(R.id.btn_share);
        // Share is shown only when SocialShareUtils allows it and ForumComponent has a non-empty
        // share web URL; its listener returning code 8 is set regardless of visibility.
        if (SocialShareUtils.showShareBtnAble(this) && !TextUtils.isEmpty(ForumComponent.PROPERTY_SHARE_WEBURL)) {
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }
        shareBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                setResultAndFinish(RESULT_OK, 8);
            }
        });
    }

    /**
     * Codes used by this menu: 1 praise, 2 delete, 3 cancel or root-layout tap, 4 top, 5 report, 6
     * send, 7 recommend, 8 share. Every call passes RESULT_OK as resultCode.
     */
    private void setResultAndFinish(int resultCode, int busiCode) {
        Intent it = new Intent();
        it.putExtra("POST_DETAIL_TO_MENU_BUSICODE", busiCode);
        setResult(resultCode, it);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before setupViews, which looks up every button by id and
        // would otherwise find nothing.
        setContentView(R.layout.forum_popmenu_change_usrimg);
        // Any exception while reading the extras is printed and swallowed, so the menu still opens
        // with whatever fields were assigned before the failure.
        try {
            if (getIntent() != null) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    praiseText = bundle.getString("POST_DETAIL_TO_MENU_PRAISESTR");
                    // IS_NEED_TOP has an explicit false default; the other boolean keys also fall
                    // back to false, and missing string keys give null labels.
                    isNeedTop = bundle.getBoolean("IS_NEED_TOP", false);
                    topText = bundle.getString("POST_DETAIL_TO_MENU_TOP");
                    recommendText = bundle.getString("POST_DETAIL_TO_MENU_RECOMMAND");
                    canDeletePost = bundle.getBoolean("ROLE_POSTDETAIL_DELETE_POST");
                    canReportPost = bundle.getBoolean("ROLE_POSTDETAIL_REPORT_POST");
                    isNeedRecommend = bundle.getBoolean("IS_NEED_RECOMMAND");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setupViews();
    }
}
