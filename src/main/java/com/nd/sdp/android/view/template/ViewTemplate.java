/*
 * Maps RecyclerView view types to card builders in a static SparseArray filled once at class load.
 * createViewHolderByType inflates a holder for a type, and bindViewHolder passes a model to a
 * holder that implements ITempViewHolder. One shared builder instance serves every holder of its
 * type.
 */
package com.nd.sdp.android.view.template;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.sdp.android.view.template.view.ITempViewBuilder;
import com.nd.sdp.android.view.template.view.MyMoocExamExerciseViewBuilder;
import com.nd.sdp.android.view.template.view.MyMoocGradecourseViewBuilder;
import com.nd.sdp.android.view.template.view.TempAViewBuilder;
import com.nd.sdp.android.view.template.view.TempBViewBuilder;
import com.nd.sdp.android.view.template.view.TempCViewBuilder;
import com.nd.sdp.android.view.template.view.TempDViewBuilder;
import com.nd.sdp.android.view.template.view.UnknownViewBuilder;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Creates card view holders by view type and binds models to them.
 */
public final class ViewTemplate {
    /**
     * SparseArray keeps the int keys unboxed; a second put with the same type would replace the
     * earlier builder.
     */
    private static final SparseArray<ITempViewBuilder> BUILDERS = new SparseArray<ITempViewBuilder>();

    static {
        BUILDERS.put(TempAViewBuilder.VIEW_TYPE_TEMP_A, new TempAViewBuilder());
        BUILDERS.put(TempBViewBuilder.VIEW_TYPE_TEMP_B, new TempBViewBuilder());
        BUILDERS.put(TempCViewBuilder.VIEW_TYPE_TEMP_C, new TempCViewBuilder());
        BUILDERS.put(TempDViewBuilder.VIEW_TYPE_TEMP_D, new TempDViewBuilder());
        BUILDERS.put(MyMoocExamExerciseViewBuilder.VIEW_TYPE_MY_MOOC_EXAM_EXERCISE, new MyMoocExamExerciseViewBuilder());
        BUILDERS.put(MyMoocGradecourseViewBuilder.VIEW_TYPE_MY_MOOC_GRADER_COURSE, new MyMoocGradecourseViewBuilder());
        BUILDERS.put(UnknownViewBuilder.VIEW_TYPE_UNKNOWN, new UnknownViewBuilder());
    }

    private ViewTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Unknown types get the UnknownViewBuilder card. */
    public static RecyclerView.ViewHolder createViewHolderByType(ViewGroup parent, int viewType) {
        // The fallback argument is looked up on every call before the main lookup. If the unknown
        // type were not registered, it would be null and the next line would throw.
        ITempViewBuilder builder = BUILDERS.get(viewType, BUILDERS.get(UnknownViewBuilder.VIEW_TYPE_UNKNOWN));
        return builder.buildViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    public static void bindViewHolder(RecyclerView.ViewHolder viewHolder, TempViewModel model) {
        // Holders that do not implement ITempViewHolder are left as they are, so binding does
        // nothing for them and reports nothing.
        if (viewHolder instanceof ITempViewHolder) {
            ((ITempViewHolder) viewHolder).populateView(model);
        }
    }
}
