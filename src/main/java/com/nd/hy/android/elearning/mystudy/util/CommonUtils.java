/*
 * Turns study units and enrolments into LearningUnit cards for the learning-card library, plus two
 * small number helpers. Each converter fills one LearningUnit.Builder per item; commands() chooses
 * the card's targets by asking LearningCard for the painter of the unit type and appending the
 * unit id to URIs from the module facade, and json() turns extra maps into JSON text for the
 * builder. A null input list yields an empty list.
 */
package com.nd.hy.android.elearning.mystudy.util;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.mystudy.module.DisplayInfoVo;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.facade.IModuleFacade;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.painter.ICardPainter;
import com.nd.sdp.android.learning.card.painter.MyBusinessCoursePainter;
import com.nd.sdp.android.learning.card.painter.MyCoursePainter;
import com.nd.sdp.android.learning.card.painter.MyExamPainter;
import com.nd.sdp.android.learning.card.painter.MyTrainPainter;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {

    public CommonUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** True when the total needs more than one page. */
    public static boolean isCanPage(int totalCount, int pageSize) {
        // isCanPage(25, 10) is true; isCanPage(10, 10) is false, since one full page holds
        // everything.
        return totalCount > pageSize;
    }

    /** 12.0 gives "12", 12.5 gives "12.5", 12.345 gives "12.35". */
    public static String formatDecimal(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /** Study units as learning cards. */
    public static List<LearningUnit> convertData(List<UserStudyUnitVo> units) {
        List<LearningUnit> result = new ArrayList<>();
        if (units == null) {
            return result;
        }
        // Each element must be non-null; the had period goes through formatDecimal, so 3.0 is
        // passed as "3".
        for (UserStudyUnitVo unit : units) {
            LearningUnit.Builder builder = new LearningUnit.Builder()
                    .setUnitId(unit.getUnitId())
                    .setUnitType(unit.getUnitType())
                    .setBeginTime(unit.getBeginTime())
                    .setEndTime(unit.getEndTime())
                    .setProgress(unit.getProgress())
                    .setStatus(unit.getStatus())
                    .setHadPeriod(formatDecimal(unit.getHadPeriod()))
                    .setCmd(commands(unit.getUnitType(), unit.getUnitId()));
            DisplayInfoVo info = unit.getDisplayInfoVo();
            // Title, cover and description come only from the display info; with none, the card
            // lacks them and its second extra is written as {}.
            if (info != null) {
                builder.setTitle(info.getTitle()).setCover(info.getCoverUrl()).setDescription(info.getDescription());
            }
            // the cards read the unit's extra and its course's extra as JSON (LearningJsonExtra)
            builder.addExtra(json(unit.getExtra())).addExtra(json(info == null ? null : info.getExtra()));
            result.add(builder.createLearningUnit());
        }
        return result;
    }

    /**
     * The pages a card opens, as the list fragments open them (toStudyDdeil, toLastCourse): a tap opens the unit's
     * page, a course's continue opens it playing, a train's its page. An exam card takes its last command as its long
     * click, so an exam gets its page alone.
     */
    private static ArrayList<String> commands(String unitType, String unitId) {
        // A type whose painter is none of the four checked below, including a null painter, gets
        // an empty command list.
        ICardPainter painter = LearningCard.from(unitType);
        IModuleFacade facade = ModuleCallFactory.getMyStudyFacade();
        ArrayList<String> commands = new ArrayList<>();
        if (painter instanceof MyExamPainter) {
            commands.add(facade.getExamReady().getCmpUri() + unitId);
        } else if (painter instanceof MyTrainPainter) {
            commands.add(facade.getTrainCertification().getCmpUri() + unitId);
            // Duplicates the first entry; a train with id 42 gets two identical commands, the
            // certification URI followed by 42.
            commands.add(commands.get(0));
        } else if (painter instanceof MyCoursePainter || painter instanceof MyBusinessCoursePainter) {
            // Order matters: course id 7 gives the non-playing URI plus 7 first and the playing
            // URI plus 7 second.
            commands.add(facade.getCourseStudy(false).getCmpUri() + unitId);
            commands.add(facade.getCourseStudy(true).getCmpUri() + unitId);
        }
        return commands;
    }

    private static String json(Map<String, Object> extra) {
        try {
            // A null map is written as an empty HashMap, giving "{}"; a serialization failure also
            // falls back to "{}", so either way the card receives JSON object text.
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(extra == null ? new HashMap<String, Object>() : extra);
        } catch (IOException e) {
            return "{}";
        }
    }

    /** Enrolments as learning cards (status: the enrolment status). */
    public static List<LearningUnit> convertRegistrationData(List<Registration> registrations) {
        List<LearningUnit> result = new ArrayList<>();
        if (registrations == null) {
            return result;
        }
        for (Registration registration : registrations) {
            // Unlike convertData, enrolment cards get a custom type but no progress, period,
            // extras or description; the unit type comes from getObjectType.
            result.add(new LearningUnit.Builder()
                    .setUnitId(registration.getUnitId())
                    .setUnitType(registration.getObjectType())
                    .setTitle(registration.getTitle())
                    .setCover(registration.getCoverUrl())
                    .setCustomType(registration.getCustomType())
                    .setBeginTime(registration.getStartTime())
                    .setEndTime(registration.getEndTime())
                    .setStatus(registration.getStatus())
                    .setCmd(commands(registration.getObjectType(), registration.getUnitId()))
                    .createLearningUnit());
        }
        return result;
    }
}
