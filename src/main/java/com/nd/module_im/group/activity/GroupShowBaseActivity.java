/*
 * Base screen for a single piece of group text that can be viewed and, when allowed, edited in
 * place. The EditText's KeyListener is the edit flag: initComponent stores the original listener
 * in the view's tag and clears it, startEdit puts it back, and finishEditCommit clears it again.
 * The menu item switches between "edit" and "finish"; pressing finish hands the text to the
 * subclass's editSaveClick. When the presenter reports content, setEditContent shows it and leaves
 * edit mode. A flag covers content that arrives before the menu exists.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

public abstract class GroupShowBaseActivity extends BaseIMCompatActivity implements IGroupMessagePresenter.View {
    protected static final String GROUPID = "groupId";
    protected static final String GROUPROLE = "group_role";
    /**
     * Enforced by a length filter on the EditText and shown in the "n / max" counter while
     * editing.
     */
    public static final int GROUP_INTRODUCTION_MAX_LENGTH = 255;
    private Toolbar mToolbar;
    private EditText mContentEdit;
    /**
     * 编辑前内容
     */
    protected String mBeforeEditTxt;
    /**
     * 是否可编辑
     */
    protected boolean mEditable;
    /**
     * 群ID
     */
    protected long mGroupId;
    /**
     * 编辑完成的菜单图标
     */
    private MenuItem mSettingItem;
    /**
     * 设置菜单延迟显示标志：
     * 进入页面加载群内容后，菜单才显示
     */
    private boolean notifyShowSettingItem;
    /**
     * 展示与页面交互类（方法属于群简介）
     */
    public IGroupMessagePresenter mPresenter;
    /**
     * Character counter, visible only while editing.
     */
    TextView mLimitHint;

    public GroupShowBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置编辑内容
     * 
     * @param content
     */
    public void setEditContent(String content) {
        // Showing new content always leaves edit mode, both after the first load and after a
        // successful save.
        mContentEdit.setText(content);

        finishEditCommit();
    }

    public void setEditHint(int resid) {
        mContentEdit.setHint(resid);
    }

    /**
     * 完成编辑
     */
    private void finishEditCommit() {
        // 隐藏软键盘
        ActivityUtil.hideSoftInput(this);

        // 改变图标，支持编辑
        if (mSettingItem != null) {
            // If the menu exists but the page is not editable, the item keeps whatever visibility
            // onCreateOptionsMenu gave it, which is hidden.
            if (mEditable) {
                mSettingItem.setVisible(true);
                mSettingItem.setTitle(R.string.im_chat_quick_replay_edit);
                ThemeUtils.setMenuIconFromSkin(mSettingItem, R.drawable.general_top_icon_publish);
            }
        }
        else {
            // The menu has not been created yet, so onCreateOptionsMenu reads this flag and shows
            // the item later.
            notifyShowSettingItem = true;
        }

        // 内容不可编辑
        mContentEdit.setKeyListener(null);
        mContentEdit.clearFocus();
        setEditHint(R.string.im_chat_empty);

        mLimitHint.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back discards the changes by restoring the text saved in startEdit and
        // stays on the screen.
        if (mContentEdit.getKeyListener() != null) {// 退出编辑模式
            mContentEdit.setText(mBeforeEditTxt);
            finishEditCommit();
        }
        else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {// 点击返回
            onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.menu_setting) {// 点击设置
            // A null key listener means read-only, so this press starts editing; otherwise it is
            // the finish press.
            if (mContentEdit.getKeyListener() == null) {// 点击了编辑
                startEdit();
            }
            else {// 点击完成
                // 提交修改, 子类实现修改方式
                editSaveClick(mContentEdit.getText().toString());
            }
        }

        // Setting-item presses also reach the superclass after they are handled here.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_show_message);

        initComponent();

        // 初始化事件
        initEvent();

        // 刷新页面
        fresh();
    }

    /**
     * 初始化组件
     */
    protected void initComponent() {
        // A missing group id extra reads as 0 and is rejected below; a missing role extra makes
        // the page read-only.
        mGroupId = getIntent().getLongExtra(GROUPID, 0l);
        mEditable = getIntent().getBooleanExtra(GROUPROLE, false);

        if (mGroupId == 0) {
            throw new IllegalArgumentException("GroupId is Empty!");
        }

        // 初始化控件
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mContentEdit = (EditText) findViewById(R.id.groupshow_edit);

        // 初始化变量
        mPresenter = getPresenter();

        // Once entered, text is cut to 255 characters.
        mContentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(GROUP_INTRODUCTION_MAX_LENGTH) });

        // 保存原有的KeyListener以便编辑时恢复，默认不可编辑
        mContentEdit.setTag(mContentEdit.getKeyListener());
        // The original listener has already been saved in the tag, so startEdit can restore it
        // later.
        mContentEdit.setKeyListener(null);

        mLimitHint = (TextView) findViewById(R.id.tvLimitHint);
        mLimitHint.setVisibility(View.GONE);
    }

    protected abstract IGroupMessagePresenter getPresenter();

    protected abstract void editSaveClick(String content);

    /**
     * 刷新数据
     *
     */
    protected abstract void fresh();

    /**
     * 初始化事件
     */
    private void initEvent() {

        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 12 characters give "12 / 255".
                String str = String.format("%d / %d", s.length(), GROUP_INTRODUCTION_MAX_LENGTH);
                mLimitHint.setText(str);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    @SuppressWarnings("deprecation")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_menu_group_show_message, menu);

        mSettingItem = menu.findItem(R.id.menu_setting);
        // The item is shown only if the page is editable and content has already been loaded;
        // before the first load it stays hidden.
        if (mEditable && notifyShowSettingItem) {
            mSettingItem.setVisible(true);
            mSettingItem.setTitle(R.string.im_chat_quick_replay_edit);
            ThemeUtils.setMenuIconFromSkin(mSettingItem, R.drawable.general_top_icon_publish);
        }
        else {
            mSettingItem.setVisible(false);
        }

        return true;
    }

    @SuppressWarnings("deprecation")
    protected void startEdit() {
        /**
         * 设置完成图标
         */
        if (mSettingItem != null) {
            mSettingItem.setTitle(R.string.im_chat_finish);
            ThemeUtils.setMenuIconFromSkin(mSettingItem, R.drawable.general_top_icon_confirm);
        }
        /**
         * 保存原始信息
         */
        mBeforeEditTxt = mContentEdit.getText().toString();
        // Restoring the saved KeyListener is what makes the field editable again and marks the
        // page as being in edit mode.
        mContentEdit.setKeyListener((KeyListener) mContentEdit.getTag());
        mContentEdit.setGravity(Gravity.TOP);
        mContentEdit.setSingleLine(false);
        mContentEdit.setHorizontallyScrolling(false);
        mContentEdit.requestFocus();
        ActivityUtil.showSoftInput(this, mContentEdit);
        // The text is set again after switching to multi-line so that the whole of it can be
        // selected and typed over.
        mContentEdit.setText(mBeforeEditTxt);
        Selection.selectAll(mContentEdit.getText());
        mLimitHint.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter may be null if initComponent threw before it was created.
            mPresenter.cannelAll();
        }
    }

    /**
     * 设置头部标题
     *
     * @param resourceId
     */
    public void setToolbarTitle(int resourceId) {
        getSupportActionBar().setTitle(resourceId);
    }

    @Override
    public void toast(String content) {
        ToastUtils.display(this, content);
    }
}
