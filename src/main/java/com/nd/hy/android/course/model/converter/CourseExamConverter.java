/*
 * Turns course exam data into CourseExamVM rows for display. convertToList picks a path per item.
 * A logged-in user gets only items whose user status passes isAdd, and each goes through
 * convertToVm. Without a login, every item goes through converToVmNoUser. convertToVm fills the
 * status label, the status enum and the time text through setByStatus, and that hands most
 * statuses on to setStatusInExam. It then fills the score fields and the registration and click
 * flags. All the helper predicates read the same CourseExamItem and its user exam data, so they
 * share one set of rules.
 */
package com.nd.hy.android.course.model.converter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.model.CourseExamVM;
import com.nd.hy.android.course.utils.DateUtil;
import com.nd.hy.android.course.utils.ExamBusinessUtil;
import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class CourseExamConverter {
    public CourseExamConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * `type` is a string resource id whose format takes the formatted date as its argument. An
     * empty or null date, or one DateUtil cannot parse, yields "" instead of an exception.
     */
    private String getTime(Context context, String date, int type) {
        if (TextUtils.isEmpty(date))
            return "";
        String time = null;
        try {
            time = DateUtil.getYyyyMmDdHhMm(date);
            time = context.getResources().getString(type, time);
        } catch (ParseException e) {
            e.printStackTrace();
            time = "";
        }
        return time;
    }

    /**
     * Accepts only user statuses 1, 4, 8, 16, 32, 64, 80, 96 and 112. If the item has no user exam
     * data, the NullPointerException is caught and the item counts as not added. convertToList
     * then drops it for logged-in users.
     */
    private boolean isAdd(CourseExamItem item) {
        boolean is = false;
        try {
            if (item.getUserExamVo().getStatus() == 1
                    || item.getUserExamVo().getStatus() == 4
                    || item.getUserExamVo().getStatus() == 112
                    || item.getUserExamVo().getStatus() == 8
                    || item.getUserExamVo().getStatus() == 16
                    || item.getUserExamVo().getStatus() == 32
                    || item.getUserExamVo().getStatus() == 64
                    || item.getUserExamVo().getStatus() == 80
                    || item.getUserExamVo().getStatus() == 96) {
                is = true;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * An item is clickable only if the user is registered or auto-access applies, and study hours
     * are sufficient. For example, an unregistered user on a course with register type 1 and
     * enough hours gets true. A registered user short of hours gets false.
     */
    private boolean isEnableClick(CourseExamItem item) {
        if (isRegistStatus(item) || isNeedAutoAccess(item)) {
            if (isInsufficientHours(item)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * True when the user's exam chance count is below the item's. With user 2 and item 3 it is
     * true; with 3 and 3 it is false. setScore uses this to decide whether a score is shown.
     */
    private boolean isExamed(CourseExamItem item) {
        if (item.getUserExamVo().getExamChance() < item.getExamChance()) {
            return true;
        }
        return false;
    }

    private boolean isInsufficientHours(CourseExamItem item) {
        return !item.getUserExamVo().isEnoughStudyHour();
    }

    /**
     * Auto-access applies only when the user is not registered and the course register type is 1.
     * A registered user therefore never needs it.
     */
    private boolean isNeedAutoAccess(CourseExamItem item) {
        if (!isRegistStatus(item)
                && item.getCourseRegistType() == 1) {
            return true;
        }
        return false;
    }

    /**
     * A score equal to the passing score counts as a pass, so 60 against a passing score of 60
     * returns true. The caller must already have checked that the max user data is non-null.
     */
    private boolean isPass(CourseExamItem item) {
        if (item.getUserExamVo().getMaxUserData().getScore() >= item.getPassingScore()) {
            return true;
        }
        return false;
    }

    private boolean isRegistStatus(CourseExamItem item) {
        return item.getUserExamVo().getUserCourseRegistStatus() == 1;
    }

    /**
     * Statuses 0 and 101 leave status, examStatus and time untouched. Statuses 96 and 64 share the
     * same finished label but set different enum values. Status 1 shows the begin time rather than
     * the end time. Any other status goes to setStatusInExam.
     */
    private void setByStatus(Context context, CourseExamVM vm, CourseExamItem item) {
        switch (item.getUserExamVo().getStatus()) {
            case 101:
            case 0:
                break;
            case 96:
                vm.status = context.getResources().getString(R.string.course_exam_status_finished);
                vm.examStatus = CourseExamVM.ExamStatus.FINISHED_AND_SCORE;
                vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
                break;
            case 64:
                //考试结束
                vm.status = context.getResources().getString(R.string.course_exam_status_finished);
                vm.examStatus = CourseExamVM.ExamStatus.FINISHED;
                vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
                break;
            case 1:
                //尚未开始
                vm.status = context.getResources().getString(R.string.course_exam_status_upcoming);
                vm.examStatus = CourseExamVM.ExamStatus.UPCOMING;
                vm.time = getTime(context, item.getBeginTime(), R.string.course_exam_start_time);
                break;
            default:
                setStatusInExam(context, vm, item);
                break;
        }
    }

    private void setExamContinue(Context context, CourseExamVM vm, CourseExamItem item) {
        vm.status = context.getResources().getString(R.string.course_exam_status_continue);
        vm.examStatus = CourseExamVM.ExamStatus.CONTINUE;
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
    }

    /**
     * Here the time field carries the required progress text rather than a date. "%" is appended
     * after formatting, so a condition of 80 ends with "80%".
     */
    private void setExamInsufficientHours(Context context, CourseExamVM vm, CourseExamItem item) {
        vm.status = context.getResources().getString(R.string.course_exam_status_insufficient_hours);
        vm.examStatus = CourseExamVM.ExamStatus.INSUFFICIENT_HOURS;
        vm.time = context.getResources().getString(R.string.course_exam_need_progress_percent, item.getProgressPercentCondition());
        vm.time += "%";
    }

    private void setExamNeedCorrect(Context context, CourseExamVM vm, CourseExamItem item) {
        vm.status = context.getResources().getString(R.string.course_exam_status_need_correct);
        vm.examStatus = CourseExamVM.ExamStatus.NEED_CORRECT;
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
    }

    private void setExamNoChance(Context context, CourseExamVM vm, CourseExamItem item) {
        vm.status = context.getResources().getString(R.string.course_exam_status_no_chance);
        vm.examStatus = CourseExamVM.ExamStatus.NO_CHANCE;
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
    }

    private void setExamRetry(Context context, CourseExamVM vm, CourseExamItem item) {
        vm.status = context.getResources().getString(R.string.course_exam_status_retry);
        vm.examStatus = CourseExamVM.ExamStatus.RETRY;
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
    }

    private void setExamStart(Context context, CourseExamVM vm, CourseExamItem item) {
        vm.status = context.getResources().getString(R.string.course_exam_status_start);
        vm.examStatus = CourseExamVM.ExamStatus.START;
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
    }

    /**
     * With no max user data, the score fields are explicitly cleared. If data exists but isExamed
     * is false, isPassed and score are not assigned and keep whatever the view model already held.
     * The pass and fail formats both receive the same max score.
     */
    private void setScore(Context context, CourseExamVM vm, CourseExamItem item) {

        if (item.getUserExamVo().getMaxUserData() == null) {
            vm.hasScore = false;
            vm.isPassed = false;
            vm.score = "";
        } else {
            vm.hasScore = isExamed(item);
            if (vm.hasScore) {
                vm.isPassed = isPass(item);
                if (vm.isPassed) {
                    vm.score = context.getString(R.string.course_exam_pass_score,
                            item.getUserExamVo().getMaxUserData().getScore());
                } else {
                    vm.score = context.getString(R.string.course_exam_no_pass_score,
                            item.getUserExamVo().getMaxUserData().getScore());
                }
            }
        }
    }

    /**
     * The insufficient-hours check runs before the status switch and overrides it. It applies only
     * when the user is registered or auto-access applies. An unregistered user on a course whose
     * register type is not 1 skips the check even if short of hours.
     */
    private void setStatusInExam(Context context, CourseExamVM vm, CourseExamItem item) {
        if (isRegistStatus(item) || isNeedAutoAccess(item)) {
            if (isInsufficientHours(item)) {
                //学时不足
                setExamInsufficientHours(context, vm, item);
                return;
            }
        }
        // Status 32 splits on the user's remaining chance value: exactly 0 gives NO_CHANCE, and
        // any other value gives RETRY. A status not listed matches no case and leaves status,
        // examStatus and time unset.
        switch (item.getUserExamVo().getStatus()) {
            case 4:
            case 112:
                setExamStart(context, vm, item);
                break;
            case 8:
                setExamContinue(context, vm, item);
                break;
            case 16:
            case 80:
                setExamNeedCorrect(context, vm, item);
                break;
            case 32:
                if (item.getUserExamVo().getExamChance() == 0) {
                    setExamNoChance(context, vm, item);
                } else {
                    setExamRetry(context, vm, item);
                }
                break;
        }

    }

    /**
     * Used when no user is logged in, so no user-specific state is read. Every row is UNKNOWN and
     * not clickable, and shows only the end time. A zero duration leaves duration null rather than
     * formatting an empty value.
     */
    public CourseExamVM converToVmNoUser(Context context, CourseExamItem item) {
        CourseExamVM vm = new CourseExamVM();
        vm.id = item.getId();
        vm.name = item.getTitle();
        if (item.getDuration() != 0) {
            String remainTime = ExamBusinessUtil.formatRemainTime(context, item.getDuration());
            vm.duration = context.getResources().getString(R.string.course_exam_hour, remainTime);
        } else {
            vm.duration = null;
        }
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
        vm.examStatus = CourseExamVM.ExamStatus.UNKNOWN;
        vm.enableClick = false;
        return vm;
    }

    /**
     * A null exam, null items or an empty list all give an empty list. Login is checked per item,
     * and the list keeps the order of the source items.
     */
    public List<CourseExamVM> convertToList(Context context, CourseExam exam) {
        List<CourseExamVM> vmList = new ArrayList<>();
        if (exam != null && exam.getItems() != null && exam.getItems().size() > 0) {
            for (CourseExamItem item : exam.getItems()) {
                if (UCManagerUtil.isUserLogin()) {
                    if (isAdd(item)) {
                        vmList.add(convertToVm(context, item));
                    }
                } else {
                    vmList.add(converToVmNoUser(context, item));
                }

            }

        }
        return vmList;
    }

    /**
     * setByStatus runs before setScore, and the flags are computed last. isEnableClick and
     * isNeedAutoAccess re-evaluate the same registration rules that setStatusInExam used. The
     * click flag therefore agrees with the insufficient-hours state.
     */
    public CourseExamVM convertToVm(Context context, CourseExamItem item) {
        CourseExamVM vm = new CourseExamVM();
        vm.id = item.getId();
        vm.name = item.getTitle();
        if (item.getDuration() != 0) {
            String remainTime = ExamBusinessUtil.formatRemainTime(context, item.getDuration());
            vm.duration = context.getResources().getString(R.string.course_exam_hour, remainTime);
        } else {
            vm.duration = null;
        }
        setByStatus(context, vm, item);
        setScore(context, vm, item);
        vm.isRegist = isRegistStatus(item);
        vm.enableClick = isEnableClick(item);
        vm.isNeedAutoAccess = isNeedAutoAccess(item);
        return vm;
    }
}
