/*
 * Shows a course share card with a QR code for the shared content and lets the user save it to the
 * gallery. onCreate runs its steps in a fixed order: the ShareInfo is read first because the cache
 * file name is built from it, and views are bound before listeners, course details and QR loading
 * touch them. getQrCode shows a previously saved image named by fileName if one exists; otherwise
 * createQrCode asks the "qrcode_encode" event for a bitmap off the main thread and fills the views
 * with the result. The loading, content and retry states are switched by toggling visibility of
 * the progress bar, content layout, retry text and save button.
 */
package com.nd.hy.android.share.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.util.code.MD5;
import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.request.common.SchedulerFactory;
import com.nd.hy.android.share.util.sdcard.FileUitl;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 分享二维码页面
 */

public class EleShareQrCodeActivity extends FragmentActivity {

    /**
     * Passed as the "size" entry of the encode request.
     */
    public static final int QRCODE_SIZE = 400; // 二维码大小

    private ImageView ivBack;// 返回
    private ImageView ivQrCode;// 二维码
    private Button btnSaveQrcode;// 保存到相册按钮
    private RelativeLayout rlContent;// 主内容布局
    private ProgressBar pbLoading;// 加载进度
    private TextView tvRetry;// 重试
    private ShareInfo shareInfo;
    /**
     * The generated QR bitmap; it is set only on a successful encode, and it is what the save
     * button writes out.
     */
    private Bitmap mBitmap;
    private ImageView ivCourse;// 课程图片
    private TextView tvIntro;// 课程描述

    /**
     * Placeholder that initFileName replaces in onCreate before getQrCode or a save uses it.
     */
    private String fileName = "deafult.jpg";

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_share_activity_share_qrcode);
        initData();
        initFileName();
        findViews();
        bindListener();
        initView();
        getQrCode();
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context such as an
     * application context.
     */
    public static void start(Context context, ShareInfo shareInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_info", shareInfo);
        Intent intent = new Intent(context, EleShareQrCodeActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void bindListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });

        btnSaveQrcode.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // On success the button is hidden; only a successful createQrCode makes it visible
                // again.
                if (FileUitl.saveImageToGallery(EleShareQrCodeActivity.this, mBitmap,fileName)) {
                    Toast.makeText(EleShareQrCodeActivity.this, AppContextUtil.getString(R.string.ele_share_save_path),
                            Toast.LENGTH_SHORT).show();
                    btnSaveQrcode.setVisibility(View.GONE);
                } else {
                    Toast.makeText(EleShareQrCodeActivity.this, AppContextUtil.getString(R.string.ele_share_save_fail),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Retry calls createQrCode directly, bypassing the saved-file check in getQrCode.
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                tvRetry.setVisibility(View.GONE);
                pbLoading.setVisibility(View.VISIBLE);
                createQrCode();
            }
        });
    }

    /**
     * The request map carries the share content and size; defer makes the synchronous
     * triggerEventSync call run on the IO scheduler at subscribe time rather than on the main
     * thread when the chain is built.
     */
    private void createQrCode() {
        final MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
        mapScriptable.put("content", shareInfo.getContent());
        mapScriptable.put("size", QRCODE_SIZE);
        Observable.defer(new Func0<Observable<MapScriptable[]>>() {
            @Override
            public Observable<MapScriptable[]> call() {
                return Observable.just(AppFactory.instance().triggerEventSync(EleShareQrCodeActivity.this, "qrcode_encode", mapScriptable));
            }
        })
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MapScriptable[]>() {
                    @Override public void call(MapScriptable[] mapScriptable) {
                        // Success needs a non-empty result array, a true "result" flag in its
                        // first entry and a non-null "image" bitmap; each failing check and any
                        // thrown error route to handleError.
                        if (mapScriptable.length != 0) {
                            MapScriptable result = mapScriptable[0];
                            boolean isSuccess = (Boolean) result.get("result");
                            if (isSuccess) {
                                Bitmap value = (Bitmap) result.get("image");
                                if (value != null) {
                                    mBitmap = value;
                                    ivQrCode.setImageBitmap(mBitmap);
                                    rlContent.setVisibility(View.VISIBLE);
                                    pbLoading.setVisibility(View.GONE);
                                    btnSaveQrcode.setVisibility(View.VISIBLE);
                                } else {
                                    handleError();
                                }
                            } else {
                                handleError();
                            }
                        } else {
                            handleError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        handleError();
                    }
                });
    }

    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivQrCode = (ImageView) findViewById(R.id.iv_qrcode);
        btnSaveQrcode = (Button) findViewById(R.id.btn_save_qrcode);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        tvRetry = (TextView) findViewById(R.id.tv_retry);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        ivCourse = (ImageView) findViewById(R.id.iv_course);
        tvIntro = (TextView) findViewById(R.id.tv_intro);
    }


    /**
     * A cached file is shown as-is; this path does not set mBitmap or show the save button.
     */
    private void getQrCode() {
        Bitmap fileBitmap = FileUitl.getFileBitmap(this.fileName);
        if (fileBitmap != null) {
            ivQrCode.setImageBitmap(fileBitmap);
            rlContent.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.GONE);
        } else {
            createQrCode();
        }
    }

    /**
     * Leaves the content layout untouched and swaps the spinner for the retry text.
     */
    private void handleError() {
        Toast.makeText(EleShareQrCodeActivity.this, AppContextUtil.getString(R.string.ele_share_create_qrcode_fail),
                Toast.LENGTH_SHORT).show();
        tvRetry.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);
    }

    private void initData() {
        this.shareInfo = (ShareInfo) getIntent().getSerializableExtra("share_info");
    }

    private void initFileName() {
        // Example: course name "Java" and id "42" give "Java_" plus the MD5 of "42" plus ".jpg",
        // so each course maps to its own file.
        this.fileName = String.format("%s_%s.jpg",shareInfo.getCourseName(),MD5.toMd5(shareInfo.getCourseId()));
    }

    private void initView() {
        // An empty image URL or introduction hides the matching view instead of leaving it blank.
        if (TextUtils.isEmpty(shareInfo.getImgUrl())) {
            ivCourse.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(shareInfo.getImgUrl()).into(ivCourse);
        }
        if (TextUtils.isEmpty(shareInfo.getIntroduction())) {
            tvIntro.setVisibility(View.GONE);
        } else {
            tvIntro.setText(shareInfo.getIntroduction());
        }
    }
}
