/*
 * Shows who praised a photo and lists its comments, both loaded through CommentPraisePresenter
 * when the screen opens; the user can also post and delete comments. onCreate needs a photo with
 * an id in the intent, and otherwise toasts and finishes. The presenter answers through the
 * CommentView callbacks, which fill the comments list that the adapter shares and set
 * commentChanged when a comment is added or deleted. finish always returns RESULT_OK with that
 * flag, so the caller can decide whether to reload.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.ui.adapter.CommentAdapter;
import com.nd.module_cloudalbum.ui.mvp.CommentContract;
import com.nd.module_cloudalbum.ui.presenter.CommentPraisePresenter;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 评论与赞: who likes a photo and its comments; the user can add a comment and remove his own
 * ones (long press). The result tells the caller whether the comments changed.
 */
public class CloudalbumPhotoInteractionActivity extends CloudalbumAnalyzeActivity implements CommentContract.CommentView,
        View.OnClickListener, CommentAdapter.OnCommentLongClickListener {
    private Photo photo;
    private CommentPraisePresenter presenter;
    private final ArrayList<Comment> comments = new ArrayList<Comment>();
    private CommentAdapter adapter;
    private TextView praiseNamesView;
    private EditText commentInput;
    private View loadingView;
    private boolean commentChanged;

    public CloudalbumPhotoInteractionActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Nothing is started for a null activity or photo. The photo travels as the "bundlekey_photo"
     * extra, and the result comes back under requestCode.
     */
    public static void start(Activity activity, String ownerUri, String ownerType, Photo photo, int requestCode) {
        if (activity == null || photo == null) {
            return;
        }
        Intent intent = new Intent(activity, CloudalbumPhotoInteractionActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        intent.putExtra("bundlekey_photo", photo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_photo_interaction);
        Intent intent = getIntent();
        if (intent != null) {
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
            photo = intent.getParcelableExtra("bundlekey_photo");
        }
        // Returning right after finish leaves the views and the presenter unset, which is why
        // onDestroy checks the presenter for null.
        if (photo == null || TextUtils.isEmpty(photo.getPhotoId())) {
            ToastUtils2.showToast(this, R.string.cloudalbum_err_invalid_photo_id);
            finish();
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.cloudalbum_comment);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        praiseNamesView = (TextView) findViewById(R.id.tv_praise_names);
        commentInput = (EditText) findViewById(R.id.edt_comment);
        loadingView = findViewById(R.id.pb_loading);
        findViewById(R.id.tv_comment_send).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapter(this, comments);
        adapter.setCommentLongClickListener(this);
        recyclerView.setAdapter(adapter);

        presenter = new CommentPraisePresenter(this);
        presenter.loadPraiseNames(photo.getPhotoId());
        presenter.loadComments(photo.getPhotoId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_comment_send) {
            // The text is trimmed, so a whitespace-only comment is not sent.
            String text = commentInput.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Comment comment = new Comment();
            comment.setPhotoId(photo.getPhotoId());
            comment.setAuthor(AlbumAuthUtils.getCurrentUserId());
            comment.setDescription(text);
            presenter.addComment(photo.getPhotoId(), comment);
            // The input is cleared as soon as the request is sent. The comment itself appears only
            // when onCommentAdded delivers it.
            commentInput.setText("");
        }
    }

    @Override
    public void onCommentLongClick(int position, View view) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= comments.size()) {
            return;
        }
        Comment comment = comments.get(position);
        // A comment can be removed by its author or by the album owner. It disappears from the
        // list before the presenter answers, while commentChanged is set only in onCommentDeleted.
        if (AlbumAuthUtils.isCurrentUser(comment.getAuthor()) || AlbumAuthUtils.isOwnerCurrentUser(ownerUri)) {
            comments.remove(position);
            adapter.notifyDataSetChanged();
            presenter.deleteComment(photo.getPhotoId(), comment.getCommentId());
        }
    }

    @Override
    public AlbumOwner getOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        ToastUtils2.showToast(this, message);
    }

    @Override
    public void onCommentsLoaded(ArrayList<Comment> list) {
        // The list is refilled in place because the adapter holds this same list object; a null
        // list leaves it empty.
        comments.clear();
        if (list != null) {
            comments.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentAdded(Comment comment) {
        if (comment != null) {
            // New comments go to the top of the list.
            comments.add(0, comment);
            adapter.notifyDataSetChanged();
            commentChanged = true;
        }
    }

    @Override
    public void onCommentDeleted() {
        commentChanged = true;
    }

    @Override
    public void showPraiseNames(ArrayList<String> names) {
        if (names == null || names.isEmpty()) {
            praiseNamesView.setVisibility(View.GONE);
            return;
        }
        praiseNamesView.setVisibility(View.VISIBLE);
        // Names are joined with a comma; for example, ["A", "B"] shows as "A, B".
        praiseNamesView.setText(TextUtils.join(", ", names));
    }

    @Override
    public void onPraiseResult(boolean praised) {
        // The names are reloaded after any praise result, whether the photo is now praised or not.
        presenter.loadPraiseNames(photo.getPhotoId());
    }

    @Override
    public void finish() {
        // Every way out reports RESULT_OK, including the back arrow and the invalid-photo path,
        // and the flag stays false when nothing changed.
        Intent data = new Intent();
        data.putExtra("bundlekey_iscomment_changed", commentChanged);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.clear();
        }
    }
}
