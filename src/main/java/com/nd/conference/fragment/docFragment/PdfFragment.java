/*
 * Displays a shared PDF with MuPDF and keeps the shown page in step with the document share.
 * onCreateView builds an empty RelativeLayout and the reader view. doSyncOpenFile then opens the
 * file on a background thread under a progress dialog and reports through mHandler, which runs on
 * the thread that created the fragment. The handler either asks for a password or, once the
 * document is usable, attaches the page adapter, adds the views and jumps to pageNum. Page moves
 * by a caller are pushed to the session, while pages received through doPageChange are stored in
 * pageNum and shown at once only when the fragment is resumed and the adapter is set.
 */
package com.nd.conference.fragment.docFragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.OutlineActivityData;
import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

/** PDF
 */
public class PdfFragment extends DocBaseFragment {

    /**
     * Message codes for mHandler: the document is ready or failed to open, or it needs a password
     * first.
     */
    public static final int PDF_READ_COMPLETE = 0x01;
    public static final int PDF_HAS_PASSWORD = 0x02;
    private static final String TAG = "PdfFragment";
    RelativeLayout layout;
    private MuPDFCore core;
    private MuPDFReaderView mDocView;
    private String mFileName;
    private AlertDialog.Builder mAlertBuilder;
    /**
     * True between onResume and onPause; doPageChange only moves the view while it is true.
     */
    private boolean isActivityForeGround = false;
    private EditText mPasswordView;
    /**
     * Bundle received by onCreateView, kept so the password prompt started from mHandler can be
     * given it.
     */
    private Bundle mSavedInstanceState;
    private TextView tvPageCount;
    private ProgressDialog mProgressDialog;

    /**
     * Created with the no-argument constructor during field initialisation, so it is bound to the
     * looper of the thread that constructs the fragment. Its dialogs and view changes run there,
     * not on the loading thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PDF_HAS_PASSWORD: {
                    requestPassword(mSavedInstanceState);
                    break;
                }
                // Reached directly from the loading thread, or after a correct password; the
                // progress dialog is closed first in both outcomes.
                case PDF_READ_COMPLETE: {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }

                    // A null core means openFile failed. The alert's button and cancel handlers do
                    // nothing, so closing it leaves the layout empty.
                    if (core == null) {
                        AlertDialog alert = mAlertBuilder.create();
                        alert.setTitle(R.string.cannot_open_document);
                        alert.setButton(AlertDialog.BUTTON_POSITIVE, (CharSequence) getString(
                                R.string.dismiss), new DialogInterface.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                        alert.show();
                    } else {
                        mDocView.setAdapter(new MuPDFPageAdapter(getActivity(), null, core));
                        // The page-count label is added after the reader view, so it is drawn on
                        // top of the pages at the bottom center.
                        layout.addView(mDocView);
                        if (tvPageCount != null) {
                            layout.addView(tvPageCount);
                        }

                        // pageNum holds the start page from newInstance, or any page stored by
                        // doPageChange while loading.
                        mDocView.setDisplayedViewIndex(pageNum);
                    }
                    break;
                }
            }
        }
    };

    public PdfFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        if ((savedInstanceState != null) && savedInstanceState.containsKey("FileName")) {
            mFileName = savedInstanceState.getString("FileName");
        }

        mAlertBuilder = new AlertDialog.Builder(getActivity());
        View view = createUI(savedInstanceState);
        doSyncOpenFile();
        return view;
    }

    /**
     * Each call builds a fresh EditText and dialog. A wrong password shows the prompt again, and
     * cancel leaves the document unloaded. A correct one posts PDF_READ_COMPLETE, so the same
     * display path is used as for documents without a password.
     */
    public void requestPassword(final Bundle savedInstanceState) {
        mPasswordView = new EditText(getActivity());
        mPasswordView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPasswordView.setTransformationMethod(new PasswordTransformationMethod());

        AlertDialog alert = mAlertBuilder.create();
        alert.setTitle(R.string.enter_password);
        alert.setView(mPasswordView);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, (CharSequence) getString(R.string.okay),
                new DialogInterface.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    public void onClick(DialogInterface dialog, int which) {
                        if (core.authenticatePassword(mPasswordView.getText().toString())) {
                            mHandler.sendEmptyMessage(PDF_READ_COMPLETE);
                        } else {
                            requestPassword(savedInstanceState);
                        }
                    }
                });
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, (CharSequence) getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alert.show();
    }

    private View createUI(Bundle savedInstanceState) {
        initPageCount();
        // Now create the UI.
        // First create the document view
        mDocView = new MuPDFReaderView(getActivity()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // i is the zero-based page now shown. A caller sends it to the session, and the label
            // is one-based, so i = 0 in a 12-page document reads 1 / 12.
            @Override
            protected void onMoveToChild(int i) {
                super.onMoveToChild(i);
                if (isCaller) {
                    _SyncDocManager.instance.syncSyncDoc(i);
                }
                if (tvPageCount != null && mDocView != null && mDocView.getAdapter() != null) {
                    tvPageCount.setText((i + 1) + " / " + mDocView.getAdapter().getCount());
                }
            }
        };

        // Returned empty: the reader view and label are added only by mHandler after a successful
        // open.
        layout = new RelativeLayout(getActivity());
        layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        return layout;
    }

    private void doSyncOpenFile() {
        // Closes a dialog left from an earlier call so two do not stack. The new one is
        // cancelable, and cancelling it does not stop the loading thread.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressDialog.show(getActivity(),
                getResources().getString(R.string.conf_common_notify),
                getResources().getString(R.string.conf_file_loading), false, true);
        new Thread() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // The file is opened first; a protected document then asks for its password.
                // The field is also assigned inside openFile; this line stores the return
                // value, which is null on failure.
                core = openFile(path);
                if ((core != null) && core.needsPassword()) {
                    mHandler.sendEmptyMessage(PDF_HAS_PASSWORD);
                } else {
                    mHandler.sendEmptyMessage(PDF_READ_COMPLETE);
                }
            }
        }.start();
    }

    private void initPageCount() {
        tvPageCount = new TextView(getActivity());
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tvPageCount.setLayoutParams(p);

        tvPageCount.setTextColor(getResources().getColor(R.color.color_gray_text));
        tvPageCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Padding is in pixels, while the text size is in dip.
        tvPageCount.setPadding(10, 10, 10, 10);
    }

    private MuPDFCore openFile(String path) {
        // mFileName becomes the part after the last slash: /sdcard/docs/a.pdf gives a.pdf, and a
        // path without a slash is used whole.
        int lastSlashPos = path.lastIndexOf('/');
        mFileName = new String(
                lastSlashPos == -1 ? path : path.substring(lastSlashPos + 1));

        // Exceptions and OutOfMemoryError while opening are both caught and turned into null,
        // which mHandler shows as the cannot-open alert.
        try {
            core = new MuPDFCore(getActivity(), path);
            OutlineActivityData.set(null);
        } catch (Exception e) {
            System.out.println(e);
            return null;
        } catch (OutOfMemoryError e) {
            System.out.println(e);
            return null;
        }
        return core;
    }

    /**
     * Only calls super, so the saved state is the path, page and caller flag written by
     * DocBaseFragment.
     */
    @Override
    public void onSaveInstanceState( Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        isActivityForeGround = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the MuPDF core and clears the field, so later null checks treat the document as
        // gone.
        if (core != null) {
            core.onDestroy();
            core = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        isActivityForeGround = true;
        super.onResume();

        // Shows the stored page, which may have changed while paused.
        if ((mDocView != null) && (mDocView.getAdapter() != null)) {
            mDocView.setDisplayedViewIndex(pageNum);
        }
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mDocView != null) {
            // After a configuration change the page comes from the session's link parameter, not
            // from pageNum; with no parameter the view is left as it is.
            if (_SyncDocManager.instance.getSyncDocLink().getLinkParameter() != null) {
                mDocView.setDisplayedViewIndex(_SyncDocManager.instance
                        .getSyncDocLink().getLinkParameter().getCurrentPage());
            }
        }

    }

    @Override
    public void doPageChange(int pageNum) {
        DebugUtils.logd(TAG, "receive page:" + pageNum);
        // Checks run in order. An unchanged page is ignored. While paused, or before the adapter
        // exists, the page is only stored for onResume or the load to apply. For example, page 3
        // received while paused sets pageNum to 3, and onResume then shows it if the adapter is
        // set.
        if (this.pageNum == pageNum) {
            return;
        }

        if (!isActivityForeGround) {
            this.pageNum = pageNum;
            return;
        }

        if ((mDocView == null) || (mDocView.getAdapter() == null)) {
            this.pageNum = pageNum;
            return;
        }
        this.pageNum = pageNum;
        mDocView.setDisplayedViewIndex(pageNum);
        DebugUtils.logd(TAG, "doPageChange:" + pageNum);
    }
}
