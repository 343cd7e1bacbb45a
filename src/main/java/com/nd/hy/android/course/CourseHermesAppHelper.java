/*
 * Process-wide helper that sets up course study support. initBuild creates the single shared
 * instance, then sets up the study module's dependency graph, its extra setup and the
 * ActiveAndroid database; recycle destroys the same instance.
 */
package com.nd.hy.android.course;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.course.inject.DaggerECourseStudyComponent;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.platform.course.core.CourseStudyModule;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.brite.dbflow.DbflowBrite;

public class CourseHermesAppHelper extends HermesAppHelper {

	private static final CourseHermesAppHelper INSTANCE = new CourseHermesAppHelper();



	public CourseHermesAppHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private static void init(Context context) {
		CourseStudyModule.initBase(DaggerECourseStudyComponent.builder().build());
		CourseStudyModule.initMore(context);
		ActiveAndroid.initialize(context);
		new DbflowBrite();
	}

	public static void initBuild(Context context) {
		// create runs before init, so the base helper's create step finishes before the study
		// module and databases are set up.
		INSTANCE.create(context);
		init(context);
	}

	private static void onComponentInit() {

	}

	public static void recycle() {
		INSTANCE.destroy();
	}

	@Override
	protected void afterCreate() {

	}

	@Override
	protected void onDestroy() {

	}

	@Override
	protected void onInitialize(Context context) {
		super.onInitialize(context);
		onComponentInit();
	}
}
