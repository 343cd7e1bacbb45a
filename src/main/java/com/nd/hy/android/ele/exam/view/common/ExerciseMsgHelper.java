/*
 * Rewrites a message by swapping every occurrence of the exam label string resource for the
 * exercise label; a null message comes back as null.
 */
package com.nd.hy.android.ele.exam.view.common;

import android.content.Context;

import com.nd.hy.android.ele.exam.R;
import com.nd.sdp.imapp.fix.Hack;

public class ExerciseMsgHelper {

	public ExerciseMsgHelper(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String changeExerciseMessage(Context context, String msg){
		if (msg == null) {
			return null;
		}
		// String.replace changes all matches, not just the first.
		return msg.replace(context.getString(R.string.hyee_exam),context.getString(R.string.hyee_exercise));
	}
}
