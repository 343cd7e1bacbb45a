/*
 * Turns a QTI paper into a flat, zero-based sequence of quiz indexes and serves lookups over it.
 * initQuizIdAndAnswerCardInfo walks testParts, sections and sectionParts, giving each item or
 * courseware ref the next index. It stores the id and type in QtiCacheManager and groups the
 * indexes into one answer card per section. The paging, id/index lookups and the courseware check
 * all read that shared map, so initialisation must run first. initErrorAnalysePaper then re-walks
 * the cards to build error-only cards from the user answers.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.model.QtiQuizIdInfo;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.QtiPaper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QtiPaperManager {

    /**
     * Declared page-size limits; the paging methods here take their size from the caller and do
     * not read these constants.
     */
    public static final int MAX_QUIZ_PAGE_SIZE = 50; //默认加载试题数限制
    public static final int QUIZ_PAGE_SIZE = 10;    //加载试题数，默认10条

    public QtiPaperManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取quizId
     *
     * @return quizId列表
     */
    public static List<String> getQuizIds() {
        // Requests a page as large as the map, so every stored quiz id is returned in index order.
        return getQuizIds(0, QtiCacheManager.getInstance().getQuizIdMapSize());
    }

    /**
     * 获取一页试题
     *
     * @param pageSize  加载试题数量
     * @return quizId列表
     */
    public static List<String> getQuizIds(int pageIndex, int pageSize) {
        // Returns null before initialisation. The page is clamped to the map size, e.g. with 23
        // entries, pageIndex 20 and pageSize 10 the size becomes 3 and indexes 20 to 22 are read.
        // Missing indexes are skipped, so the list can be shorter than the page.
        HashMap<Integer, QtiQuizIdInfo> quizIdMap = QtiCacheManager.getInstance().getQuizIdInfoMap();
        if (quizIdMap == null) {
            return null;
        }
        //最后一页试题
        if ((pageIndex + pageSize) >= quizIdMap.size()) {
            pageSize = quizIdMap.size() - pageIndex;
        }
        List<String> quizIdList = new ArrayList<>();
        for (int index = 0; index < pageSize; index++) {
            QtiQuizIdInfo qtiQuizIdInfo = quizIdMap.get(index + pageIndex);
            if (qtiQuizIdInfo == null) {
                continue;
            }
            quizIdList.add(qtiQuizIdInfo.getQuizId());
        }
        return quizIdList;
    }


    /**
     * Same paging and clamping as getQuizIds, but courseware-object entries are left out of the
     * result.
     */
    public static List<String> getBaseQuizIds(int pageIndex, int pageSize) {
        HashMap<Integer, QtiQuizIdInfo> quizIdMap = QtiCacheManager.getInstance().getQuizIdInfoMap();
        if (quizIdMap == null) {
            return null;
        }
        //最后一页试题
        if ((pageIndex + pageSize) >= quizIdMap.size()) {
            pageSize = quizIdMap.size() - pageIndex;
        }
        List<String> quizIdList = new ArrayList<>();
        for (int index = 0; index < pageSize; index++) {
            QtiQuizIdInfo qtiQuizIdInfo = quizIdMap.get(index + pageIndex);
            if (qtiQuizIdInfo == null) {
                continue;
            }
            if ("assessment_courseware_object".equals(qtiQuizIdInfo.getType())) {
                continue;
            }
            quizIdList.add(qtiQuizIdInfo.getQuizId());
        }
        return quizIdList;
    }

    /**
     * 通过quiz的id获取index
     *
     * @param quizId quiz的id
     * @return index
     */
    public static int getQuizIndexById(String quizId) throws EleExamException {
        if (TextUtils.isEmpty(quizId)) {
            return -1;
        }
        int index = -1;
        boolean flag = false;
        HashMap<Integer, QtiQuizIdInfo> quizIdMap = QtiCacheManager.getInstance().getQuizIdInfoMap();
        if (quizIdMap == null || quizIdMap.isEmpty()) {
            throw new EleExamException("quizIdMap is null or empty");
        } else {
            for (HashMap.Entry<Integer, QtiQuizIdInfo> entry : quizIdMap.entrySet()) {
                QtiQuizIdInfo quizIdInfo = entry.getValue();
                if (quizIdInfo ==null){
                    continue;
                }
                if (quizId.equals(quizIdInfo.getQuizId())) {
                    index = entry.getKey();
                    flag = true;
                    break;
                }
            }
        }
        if (!flag) {
            throw new IllegalArgumentException("quizId: " + quizId + " is no exist");
        }
        return index;
    }

    /**
     * 通过index获取quizId
     *
     * @param index index
     * @return quizId
     */
    public static String getQuizIdByIndex(int index) throws EleExamException {
        HashMap<Integer, QtiQuizIdInfo> quizIdMap = QtiCacheManager.getInstance().getQuizIdInfoMap();
        if (quizIdMap == null || index >= quizIdMap.size()) {
            return null;
        }
        QtiQuizIdInfo quizIdInfo = quizIdMap.get(index);
        return quizIdInfo == null ? "" : quizIdInfo.getQuizId();
    }

    /**
     * 初始化Quiz Id
     */
    public static void initQuizIdAndAnswerCardInfo(ProblemContext context, MeasureProblemConfig measureProblemConfig) {
        QtiPaper qtiPaper = measureProblemConfig.getQtiPaper();
        if (qtiPaper == null) {
            return;
        }
        //TestPart节点
        QtiPaper.Item item = qtiPaper.getItem();
        if (item == null) {
            return;
        }
        List<QtiPaper.TestPart> testParts = item.getTestParts();
        if (testParts == null || testParts.isEmpty()) {
            return;
        }
        // Indexes run across all sections without restarting, so the first quiz of the second
        // section follows on directly from the last quiz of the first.
        int index = 0;
        for (QtiPaper.TestPart testPart : testParts) {
            //AssessmentSection节点
            List<QtiPaper.AssessmentSection> assessmentSections = testPart.getAssessmentSections();
            if (assessmentSections == null) {
                continue;
            }
            for (QtiPaper.AssessmentSection assessmentSection : assessmentSections) {
                if (assessmentSection == null) {
                    continue;
                }
                //SectionPart节点
                List<QtiPaper.SectionPart> sectionParts = assessmentSection.getSectionParts();
                if (sectionParts == null || sectionParts.isEmpty()) {
                    continue;
                }
                AnswerCardInfo answerCardInfo = new AnswerCardInfo();
                answerCardInfo.setTitle(assessmentSection.getTitle());
                for (QtiPaper.SectionPart sectionPart : sectionParts) {
                    if (sectionPart == null){
                        continue;
                    }
                    String type = sectionPart.getType();
                    // Only item refs and courseware objects receive an index; other section-part
                    // types are skipped and do not advance the counter.
                    if (!"assessment_item_ref".equals(type) && !"assessment_courseware_object".equals(type)) {
                        continue;
                    }
                    answerCardInfo.addQuizIndexes(index);

                    QtiQuizIdInfo quizIdInfo = new QtiQuizIdInfo(sectionPart.getIdentifier(), sectionPart.getType());
                    QtiCacheManager.getInstance().putQuizId(index, quizIdInfo);
                    index++;
                }
                // The card is added even if every part was skipped, so it can end up with no
                // indexes; sections that are null or have no parts get no card.
                QtiCacheManager.getInstance().addAnswerCardInfo(answerCardInfo);
            }
        }
        // The total is the size of the map, i.e. the number of indexed parts. Indexes continue
        // from 0, so calling this twice without clearing the cache would overwrite those keys but
        // append the cards again.
        context.setTotalQuizCount(QtiCacheManager.getInstance().getQuizIdMapSize());
    }

    public static void initErrorAnalysePaper(ProblemContext problemContext) {
        // Assumes the cards were built by initQuizIdAndAnswerCardInfo, so a running counter can
        // stand in for each card's indexes. Card sizes 3 and 2 give indexes 0–2 and 3–4. The list
        // must not be null here.
        List<AnswerCardInfo> mAnswerCardInfoList = QtiCacheManager.getInstance().getAnswerCardInfoList();
        int quizIndex = 0;
        List<Integer> errorQuizIndexList = new ArrayList<>();
        for (int i = 0; i < mAnswerCardInfoList.size(); i++) {
            AnswerCardInfo answerCardInfo = new AnswerCardInfo();
            List<Integer> errorQuizIndexs = new ArrayList<>();
            for (int j = 0; j < mAnswerCardInfoList.get(i).getQuizIndexes().size(); j++) {
                Answer answer = problemContext.getUserAnswer(quizIndex);
                // Unanswered quizzes count as errors, as do answers whose result is 0, 2 or 3;
                // these go both into the flat list and into the current section's list.
                if (answer == null) {
                    errorQuizIndexList.add(quizIndex);
                    errorQuizIndexs.add(quizIndex);
                } else if (answer.getResult() == 2 || answer.getResult() == 3 ||
                        answer.getResult() == 0) {
                    errorQuizIndexList.add(quizIndex);
                    errorQuizIndexs.add(quizIndex);
                }
                quizIndex++;
            }
            // Sections with no error quiz get no error card, so error cards can be fewer than the
            // original cards.
            if (errorQuizIndexs.size() > 0) {
                answerCardInfo.setTitle(mAnswerCardInfoList.get(i).getTitle());
                answerCardInfo.setQuizIndexes(errorQuizIndexs);
                QtiCacheManager.getInstance().addErrorAnswerCardInfo(answerCardInfo);
            }
        }
        problemContext.setErrorQuizIndexes(errorQuizIndexList);
    }


    /**
     * True only for an existing entry of type "assessment_courseware_object"; an index past the
     * map size or with no entry returns false.
     */
    public static boolean isIcPlayerQuiz(int index) {
        HashMap<Integer, QtiQuizIdInfo> quizIdMap = QtiCacheManager.getInstance().getQuizIdInfoMap();
        if (quizIdMap == null || index >= quizIdMap.size()) {
            return false;
        }
        QtiQuizIdInfo quizIdInfo = quizIdMap.get(index);
        return quizIdInfo != null && "assessment_courseware_object".equals(quizIdInfo.getType());
    }

}
