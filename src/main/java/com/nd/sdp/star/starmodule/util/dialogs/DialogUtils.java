/*
 * Wraps a MaterialDialog.Builder in a fluent API where each setter returns this, so calls can be
 * chained and end in build() or show(). The constructor's type decides what exists: MATERIAL
 * creates a builder, BASE creates a plain Dialog, and CUSTOM creates neither. The builder-based
 * methods therefore need either MATERIAL or a builder supplied through setBuilder. mDialog is
 * filled in by build(), show(), setDialog, or any wrapped callback, because each callback stores
 * the dialog the library hands it before calling the caller's interface. Methods that act on
 * mDialog, and the view getters, only work after one of those has happened. Line spacing is stored
 * first and applied when the dialog is built.
 */
package com.nd.sdp.star.starmodule.util.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

public class DialogUtils {

    /**
     * Holds every option until build() or show(). It is null unless the type was MATERIAL or
     * setBuilder supplied one.
     */
    private MaterialDialog.Builder builder;
    /**
     * Null means no extra line spacing was asked for. The boxed type is what lets that case be
     * told apart from a spacing of zero.
     */
    private Float contentLineSpacingExtra;
    /**
     * The built dialog, replaced each time build(), show(), setDialog or a wrapped callback runs.
     */
    public MaterialDialog mDialog;
    /**
     * Created only for the BASE type.
     */
    public Dialog dialog;
    private Context context;

    /**
     * Translated case by case into the library's DialogAction in btnSelector(int, DialogActions).
     */
    public static enum DialogActions {
        POSITIVE, NEGATIVE,NEUTRAL
    }

    /**
     * Translated into the library's GravityEnum by the three gravity setters below.
     */
    public static enum GravitysEnum {
        START, CENTER, END
    }

    /**
     * CUSTOM leaves both builder and dialog null.
     */
    public static enum DialogEnum {
        MATERIAL, BASE, CUSTOM
    }

    public DialogEnum mtype;

    public DialogUtils(Context context, DialogEnum type) {
        this.context = context;
        this.mtype = type;
        // There is no CUSTOM case here, so that type skips straight to init().
        switch (type) {
            case MATERIAL:
                this.builder = new MaterialDialog.Builder(context);
                break;
            case BASE:
                this.dialog = new Dialog(context);
                break;
        }
        // init is public and empty, so a subclass may override it. An override runs before that
        // subclass's own constructor body and field initializers.
        init();
    }

    public void init() {
    }


    public DialogUtils contentGravity(@NonNull GravitysEnum gravity) {
        // Passing a null enum to this switch throws NullPointerException. The default branch
        // cannot be reached with the three current values.
        switch (gravity) {
            case START:
                builder.contentGravity(GravityEnum.START);
                break;
            case CENTER:
                builder.contentGravity(GravityEnum.CENTER);
                break;
            case END:
                builder.contentGravity(GravityEnum.END);
                break;
            default:
                builder.contentGravity(GravityEnum.START);
                break;
        }
        return this;
    }

    public DialogUtils titleGravity(@NonNull GravitysEnum gravity) {
        switch (gravity) {
            case START:
                builder.titleGravity(GravityEnum.START);
                break;
            case CENTER:
                builder.titleGravity(GravityEnum.CENTER);
                break;
            case END:
                builder.titleGravity(GravityEnum.END);
                break;
            default:
                builder.titleGravity(GravityEnum.START);
                break;
        }
        return this;
    }


    /**
     * Unlike the content and title gravity setters, the default branch here falls back to END.
     */
    public DialogUtils btnStackedGravity(@NonNull GravitysEnum gravity) {
        switch (gravity) {
            case START:
                builder.btnStackedGravity(GravityEnum.START);
                break;
            case CENTER:
                builder.btnStackedGravity(GravityEnum.CENTER);
                break;
            case END:
                builder.btnStackedGravity(GravityEnum.END);
                break;
            default:
                builder.btnStackedGravity(GravityEnum.END);
                break;
        }
        return this;
    }

    public DialogUtils title(@StringRes int titleRes) {
        // Resolves the resource through the Context, which keeps any styling in the text, and then
        // uses the CharSequence overload. content(int), by contrast, hands the raw id to the
        // builder.
        title(context.getText(titleRes));
        return this;
    }

    // Field Setters
    public DialogUtils title(@NonNull CharSequence title) {
        builder.title(title);
        return this;
    }

    public DialogUtils content(@StringRes int contentRes) {
        builder.content(contentRes);
        return this;
    }

    public DialogUtils content(@NonNull CharSequence content) {
        builder.content(content);
        return this;
    }

    public DialogUtils iconRes(@DrawableRes int drawableRes) {
        builder.iconRes(drawableRes);
        return this;
    }

    public DialogUtils positiveText(@StringRes int textRes) {
        builder.positiveText(textRes);
        return this;
    }

    public DialogUtils neutralText(@StringRes int textRes) {
        builder.neutralText(textRes);
        return this;
    }

    public DialogUtils negativeText(@StringRes int textRes) {
        builder.negativeText(textRes);
        return this;
    }

    public DialogUtils cancelable(boolean cancelable) {
        builder.cancelable(cancelable);
        return this;
    }

    public DialogUtils positiveColorRes(@ColorRes int colorRes) {
        builder.positiveColorRes(colorRes);
        return this;
    }


    public DialogUtils neutralColorRes(@ColorRes int colorRes) {
        builder.neutralColorRes(colorRes);
        return this;
    }


    public DialogUtils negativeColorRes(@ColorRes int colorRes) {
        builder.negativeColorRes(colorRes);
        return this;
    }

    public DialogUtils widgetColorRes(@ColorRes int colorRes) {
        builder.widgetColorRes(colorRes);
        return this;
    }

    public DialogUtils progressColorRes(@ColorRes int colorRes) {
        // Forwards to widgetColorRes, so progress colour and widget colour are one and the same
        // setting.
        return widgetColorRes(colorRes);
    }

    public DialogUtils titleColorRes(@ColorRes int colorRes) {
        builder.titleColorRes(colorRes);
        return this;
    }

    public DialogUtils contentColorRes(@ColorRes int colorRes) {
        builder.contentColorRes(colorRes);
        return this;
    }

    public DialogUtils backgroundColorRes(@ColorRes int colorRes) {
        builder.backgroundColorRes(colorRes);
        return this;
    }

    public DialogUtils dividerColorRes(@ColorRes int colorRes) {
        builder.dividerColorRes(colorRes);
        return this;
    }

    public DialogUtils btnSelector(@DrawableRes int drawableRes) {
        builder.btnSelector(drawableRes);
        return this;
    }

    public DialogUtils btnSelector(@DrawableRes int drawableRes, @NonNull DialogActions actions) {
        // Sets the selector for a single button. The one-argument btnSelector sets it for the
        // builder's buttons as a whole.
        switch (actions) {
            case POSITIVE:
                builder.btnSelector(drawableRes, DialogAction.POSITIVE);
                break;
            case NEGATIVE:
                builder.btnSelector(drawableRes, DialogAction.NEGATIVE);
                break;
            case NEUTRAL:
                builder.btnSelector(drawableRes, DialogAction.NEUTRAL);
                break;
            default:
                builder.btnSelector(drawableRes, DialogAction.POSITIVE);
                break;
        }
        return this;
    }

    public DialogUtils buttonRippleColor(int color) {
        builder.buttonRippleColor(color);
        return this;
    }


    public DialogUtils btnSelectorStacked(@DrawableRes int drawableRes) {
        builder.btnSelectorStacked(drawableRes);
        return this;
    }

    public DialogUtils itemsColorRes(@ColorRes int colorRes) {
        builder.itemsColorRes(colorRes);
        return this;
    }

    public DialogUtils items(@ArrayRes int arrayRes) {
        // Loads the array through the Context's resources and delegates to items(CharSequence[]).
        return items(context.getResources().getTextArray(arrayRes));
    }

    public DialogUtils items(@NonNull CharSequence[] items) {
        builder.items(items);
        return this;
    }

    public DialogUtils maxIconSize(int maxIconSize) {
        builder.maxIconSize(maxIconSize);
        return this;
    }

    public DialogUtils maxIconSizeRes(@DimenRes int maxIconSizeRes) {
        builder.maxIconSizeRes(maxIconSizeRes);
        return this;
    }

    public DialogUtils limitIconToDefaultSize() {
        builder.limitIconToDefaultSize();
        return this;
    }

    public DialogUtils typeface(@Nullable Typeface regularTypeface, @Nullable Typeface boldTypeface) {
        builder.typeface(regularTypeface, boldTypeface);
        return this;
    }

    public DialogUtils listSelector(@DrawableRes int selectorRes) {
        builder.listSelector(selectorRes);
        return this;
    }

    public DialogUtils theme(@NonNull Theme theme) {
        builder.theme(theme);
        return this;
    }

    public DialogUtils contentLineSpacing(@DimenRes int dimenRes) {
        // The dimension is resolved to pixels and applied as extra spacing once the dialog exists.
        contentLineSpacingExtra = getDimension(dimenRes);
        return this;
    }

    private void applyContentLineSpacing() {
        // Only build() and show() call this, right after assigning mDialog. The multiplier of 1f
        // keeps normal spacing and adds the stored pixels. For example, a dimension of 4dp on a
        // density-2 screen adds 8px to each line. If there is no content view, the value is
        // dropped.
        if (contentLineSpacingExtra != null && mDialog.getContentView() != null) {
            mDialog.getContentView().setLineSpacing(contentLineSpacingExtra, 1f);
        }
    }

    protected float getDimension(@DimenRes int dimenRes) {
        // Resources.getDimension returns the value already converted to pixels as a float.
        return context.getResources().getDimension(dimenRes);
    }


    public DialogUtils customView(@LayoutRes int layoutRes, boolean wrapInScrollView) {
        // Only MATERIAL passes the layout on. BASE, and CUSTOM (which has no case), leave the
        // dialog unchanged.
        switch (mtype) {
            case MATERIAL:
                builder.customView(layoutRes, wrapInScrollView);
                break;
            case BASE:
                break;
        }
        return this;
    }


    @Nullable
    public final View getCustomView() {
        // This getter and the four below read from mDialog. They are usable only after build(),
        // show(), setDialog or a callback has set it.
        return mDialog.getCustomView();
    }

    public final TextView getTitleView() {
        return mDialog.getTitleView();
    }

    @Nullable
    public final TextView getContentView() {
        return mDialog.getContentView();
    }

    public final View getView() {
        return mDialog.getView();
    }

    @Nullable
    public final EditText getInputEditText() {
        return mDialog.getInputEditText();
    }

    public MaterialDialog.Builder getBuilder() {
        return builder;
    }

    public MaterialDialog getDialog() {
        return mDialog;
    }

    /**
     * Swapping the builder discards every option already set on the old one. It also gives a BASE
     * or CUSTOM instance a builder to work with.
     */
    public void setBuilder(MaterialDialog.Builder builder) {
        this.builder = builder;
    }

    public void setDialog(MaterialDialog mDialog) {
        // Lets a dialog made elsewhere be used by dismiss, cancel, the view getters and
        // showAfterBuild.
        this.mDialog = mDialog;
    }

    public DialogUtils forceStacking(boolean forceStacking) {
        builder.forceStacking(forceStacking);
        return this;
    }

    public DialogUtils alwaysCallMultiChoiceCallback() {
        builder.alwaysCallMultiChoiceCallback();
        return this;
    }

    public DialogUtils alwaysCallSingleChoiceCallback() {
        builder.alwaysCallSingleChoiceCallback();
        return this;
    }


    public DialogUtils input(@Nullable CharSequence hint, @Nullable CharSequence prefill,
                             boolean allowEmptyInput, @NonNull final InputCallback callback) {
        // Stores the library's dialog in mDialog before forwarding. This lets the caller's
        // callback read getInputEditText() or dismiss() through the DialogUtils it receives.
        builder.input(
                hint, prefill, allowEmptyInput, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog _mDialog, CharSequence input) {
                        mDialog = _mDialog;
                        callback.onInput(DialogUtils.this, input);
                    }
                });
        return this;
    }

    public DialogUtils input(@StringRes int hintRes, @StringRes int prefillRes,
                             boolean allowEmptyInput, @NonNull final InputCallback callback) {
        // Same as the CharSequence overload, but the hint and prefill are given as string resource
        // ids.
        builder.input(
                hintRes, prefillRes, allowEmptyInput, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog _mDialog, CharSequence input) {
                        mDialog = _mDialog;
                        callback.onInput(DialogUtils.this, input);
                    }
                });
        return this;
    }

    public DialogUtils inputRange(int minLength, int maxLength) {
        builder.inputRange(minLength, maxLength);
        return this;
    }

    public DialogUtils inputType(int type) {
        builder.inputType(type);
        return this;
    }


    //===============================================================================================
    //
    // Callbacks
    //
    //===============================================================================================

    public DialogUtils onAny(@NonNull final SingleClickCallback callback) {
        // The DialogAction that was pressed is dropped, so the caller's callback cannot tell which
        // button fired. Use onPositive, onNegative or onNeutral when that matters.
        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog _mDialog, @NonNull DialogAction which) {
                mDialog = _mDialog;
                callback.onClick(DialogUtils.this);
            }
        });
        return this;
    }

    public DialogUtils onNegative(@NonNull final SingleClickCallback callback) {
        // Fires only for the negative button. The dialog is stored first so the callback can act
        // on it through this wrapper.
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog _mDialog, @NonNull DialogAction which) {
                mDialog = _mDialog;
                callback.onClick(DialogUtils.this);
            }
        });
        return this;
    }

    public DialogUtils onNeutral(@NonNull final SingleClickCallback callback) {
        // Fires only for the neutral button, with the dialog stored first as in onNegative.
        builder.onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog _mDialog, @NonNull DialogAction which) {
                mDialog = _mDialog;
                callback.onClick(DialogUtils.this);
            }
        });
        return this;
    }

    public DialogUtils onPositive(@NonNull final SingleClickCallback callback) {
        // Fires only for the positive button, with the dialog stored first as in onNegative.
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog _mDialog, @NonNull DialogAction which) {
                mDialog = _mDialog;
                callback.onClick(DialogUtils.this);
            }
        });
        return this;
    }


    public DialogUtils build() {
        // Creates the dialog without showing it and then applies any stored line spacing. Call
        // showAfterBuild() later to display it.
        mDialog = builder.build();
        applyContentLineSpacing();
        return this;
    }

    public DialogUtils show() {
        // Builds and shows in one step. Options given to the builder after this do not affect the
        // dialog that is now shown.
        mDialog = builder.show();
        applyContentLineSpacing();
        return this;
    }

    public DialogUtils showAfterBuild() {
        // Does nothing if neither build(), show() nor setDialog has produced a dialog yet.
        if (mDialog != null) {
            mDialog.show();
        }
        return this;
    }

    public DialogUtils dismiss() {
        // Needs mDialog to be set, just as cancel() and setCanceledOnTouchOutside do.
        mDialog.dismiss();
        return this;
    }

    public DialogUtils progressNumberFormat(@NonNull String format) {
        builder.progressNumberFormat(format);
        return this;
    }


    public DialogUtils progress(boolean indeterminate, int max) {
        builder.progress(indeterminate, max);
        return this;
    }

    public DialogUtils progress(boolean indeterminate, int max, boolean showMinMax) {
        builder.progress(indeterminate, max, showMinMax);
        return this;
    }

    public DialogUtils setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // Unlike cancelable(), which goes into the builder, this acts on the built dialog. It must
        // therefore follow build() or show().
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public DialogUtils cancel() {
        mDialog.cancel();
        return this;
    }

    //===============================================================================================
    //
    // Inner Interface
    //
    //===============================================================================================

    public interface SingleClickCallback {
        void onClick(DialogUtils dialog);
    }

    public interface InputCallback {
        void onInput(DialogUtils dialog, CharSequence input);
    }

    public interface ListCallback {
        void onItemClick(DialogUtils dialog, View view, int which, CharSequence text);
    }

    public interface ListCallbackMultiChoice {
        /**
         * This callback gets no DialogUtils, unlike the other list callbacks. The wrapper still
         * stores the dialog in mDialog before calling it.
         */
        boolean onSelection(Integer[] which, CharSequence[] text);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(DialogUtils dialog, View view, int which, CharSequence text);
    }





    //===============================================================================================
    //
    // Item Click Methods
    //
    //===============================================================================================

    public DialogUtils itemsCallback(@NonNull final ListCallback callback) {
        // Forwards the clicked item's view, position and text after storing the dialog.
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog _mDialog, View itemView, int position, CharSequence text) {
                mDialog = _mDialog;
                callback.onItemClick(DialogUtils.this, itemView, position, text);
            }
        });
        return this;
    }


    public DialogUtils itemsCallbackMultiChoice(@Nullable Integer[] selectedIndices,
                                                @NonNull final ListCallbackMultiChoice callback) {
        // selectedIndices gives the items checked at the start. The caller's boolean result is
        // returned to the library unchanged.
        builder.itemsCallbackMultiChoice(selectedIndices, new MaterialDialog.ListCallbackMultiChoice() {
            @Override
            public boolean onSelection(MaterialDialog _mDialog, Integer[] which, CharSequence[] text) {
                mDialog = _mDialog;
                return callback.onSelection(which, text);
            }
        });
        return this;
    }

    public DialogUtils itemsCallbackSingleChoice(int selectedIndex,
                                                 @NonNull final ListCallbackSingleChoice callback) {
        // selectedIndex is the item checked at the start. As with multi-choice, the caller's
        // boolean is returned to the library unchanged.
        builder.itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog _mDialog, View itemView, int which, CharSequence text) {
                mDialog = _mDialog;
                return callback.onSelection(DialogUtils.this, itemView, which, text);
            }
        });
        return this;
    }


    //===============================================================================================
    //
    // Listeners
    //
    //===============================================================================================

    public DialogUtils setDismissListener(@NonNull DialogInterface.OnDismissListener listener) {
        // This listener and the two below are stored in the builder. Only a dialog built
        // afterwards through build() or show() receives them.
        builder.dismissListener(listener);
        return this;
    }

    public DialogUtils setShowListener(@NonNull DialogInterface.OnShowListener listener) {
        builder.showListener(listener);
        return this;
    }

    public DialogUtils setCancelListener(@NonNull DialogInterface.OnCancelListener listener) {
        builder.cancelListener(listener);
        return this;
    }

}
