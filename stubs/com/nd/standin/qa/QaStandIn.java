// Stand-in for the questions-and-answers server of com.nd.hy.android.sdp.qa (the "eqa_host" of
// com.nd.sdp.component.elearning-qa): questions asked on a target (a course), searched by target and by whose they are,
// and their answers, held in memory. Served by StandInServer under /qa/ (service.json: eqa_host =
// http://127.0.0.1:18093/qa).
package com.nd.standin.qa;

import com.nd.standin.server.StandInCaller;
import com.nd.standin.server.StandInServer;
import com.nd.standin.server.UcStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The asker or answerer is the user whose token signs the request; asking and answering need one. A search's type
 * names whose questions: 1 all, 2 those the caller asked, 4 those the caller answered; custom_id names the target.
 */
public final class QaStandIn implements HttpHandler {

    public static final String ROOT = "/qa";
    private static final String QUESTIONS = ROOT + "/v1/questions";
    private static final String ANSWERS = ROOT + "/v1/answers";

    private static final List<Map<String, Object>> QUESTION_LIST =
            Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    private static final List<Map<String, Object>> ANSWER_LIST =
            Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    private QaStandIn() {
    }

    public static void install() {
        StandInServer.route(ROOT + "/", new QaStandIn());
    }

    public static void clear() {
        QUESTION_LIST.clear();
        ANSWER_LIST.clear();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        long uid = StandInCaller.uid(ex);
        if ("GET".equals(method) && path.equals(QUESTIONS + "/search")) {
            searchQuestions(ex, uid);
        } else if ("GET".equals(method) && path.equals(ANSWERS + "/search")) {
            searchAnswers(ex);
        } else if ("POST".equals(method) && (path.equals(QUESTIONS) || path.equals(ANSWERS))) {
            Map<String, Object> body = StandInServer.jsonBody(ex);
            String content = body.get("content") == null ? "" : String.valueOf(body.get("content")).trim();
            Map<String, Object> question = path.equals(ANSWERS) ? question(String.valueOf(body.get("question_id"))) : null;
            if (uid == 0) {
                StandInServer.error(ex, 401, "QA/UNAUTHORIZED", "sign in to ask or answer");
            } else if (content.isEmpty()) {
                StandInServer.error(ex, 400, "QA/CONTENT_EMPTY", "content is required");
            } else if (path.equals(QUESTIONS)) {
                ask(ex, body, uid);
            } else if (question == null) {
                StandInServer.error(ex, 404, "QA/QUESTION_NOT_FOUND", "no question " + body.get("question_id"));
            } else {
                answer(ex, body, question, uid);
            }
        } else {
            StandInServer.error(ex, 404, "QA/API_NOT_FOUND", method + " " + path);
        }
    }

    private static void ask(HttpExchange ex, Map<String, Object> body, long uid) throws IOException {
        long now = System.currentTimeMillis();
        Map<String, Object> question = new LinkedHashMap<String, Object>();
        question.put("id", "q" + (QUESTION_LIST.size() + 1));
        question.put("content", body.get("content"));
        question.put("target_id", body.get("target_id"));
        question.put("target_name", body.get("target_name"));
        question.put("custom_id", body.get("custom_id"));
        question.put("custom_type", body.get("custom_type"));
        question.put("create_user", uid);
        question.put("create_time", now);
        question.put("last_answer_time", now);
        QUESTION_LIST.add(question);
        StandInServer.json(ex, 201, question);
    }

    private static void answer(HttpExchange ex, Map<String, Object> body, Map<String, Object> question, long uid)
            throws IOException {
        long now = System.currentTimeMillis();
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("id", "a" + (ANSWER_LIST.size() + 1));
        answer.put("question_id", question.get("id"));
        answer.put("content", body.get("content"));
        answer.put("create_user", uid);
        answer.put("update_time", now);
        ANSWER_LIST.add(answer);
        question.put("last_answer_time", now);
        StandInServer.json(ex, 201, answer);
    }

    /** The target's questions of the asked type, the latest answered first, with the month's count of each. */
    private static void searchQuestions(HttpExchange ex, long uid) throws IOException {
        Map<String, String> query = StandInServer.query(ex);
        String target = query.get("custom_id");
        int type = number(query.get("type"), 1);
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        synchronized (QUESTION_LIST) {
            for (Map<String, Object> q : QUESTION_LIST) {
                boolean answered = !answers(String.valueOf(q.get("id")), uid).isEmpty();
                if ((target == null || target.isEmpty() || target.equals(q.get("target_id"))
                        || target.equals(q.get("custom_id")))
                        && (type != 2 || q.get("create_user").equals(uid)) && (type != 4 || answered)) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>(q);
                    item.put("count", answers(String.valueOf(q.get("id")), 0).size());
                    item.put("is_current_user_answer", answered);
                    item.put("user_info", userInfo((Long) q.get("create_user")));
                    found.add(item);
                }
            }
        }
        Collections.sort(found, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return ((Long) b.get("last_answer_time")).compareTo((Long) a.get("last_answer_time"));
            }
        });
        for (Map<String, Object> item : found) {
            int inMonth = 0;
            for (Map<String, Object> other : found) {
                inMonth += month(other.get("last_answer_time")) == month(item.get("last_answer_time")) ? 1 : 0;
            }
            item.put("count_question_by_month", inMonth);
        }
        page(ex, query, found);
    }

    private static void searchAnswers(HttpExchange ex) throws IOException {
        Map<String, String> query = StandInServer.query(ex);
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : answers(query.get("question_id"), 0)) {
            Map<String, Object> item = new LinkedHashMap<String, Object>(a);
            item.put("user_info", userInfo((Long) a.get("create_user")));
            found.add(item);
        }
        page(ex, query, found);
    }

    /** The question's answers, oldest first; only the given user's when uid is not 0. */
    private static List<Map<String, Object>> answers(String questionId, long uid) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        synchronized (ANSWER_LIST) {
            for (Map<String, Object> a : ANSWER_LIST) {
                if (a.get("question_id").equals(questionId) && (uid == 0 || a.get("create_user").equals(uid))) {
                    found.add(a);
                }
            }
        }
        return found;
    }

    private static Map<String, Object> question(String id) {
        synchronized (QUESTION_LIST) {
            for (Map<String, Object> q : QUESTION_LIST) {
                if (q.get("id").equals(id)) {
                    return q;
                }
            }
        }
        return null;
    }

    /** The writer as the user centre knows them. */
    private static Map<String, Object> userInfo(long uid) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("user_id", uid);
        info.put("name", UcStandIn.nickName(uid));
        return info;
    }

    private static void page(HttpExchange ex, Map<String, String> query, List<Map<String, Object>> found)
            throws IOException {
        int page = number(query.get("page_no"), 0);
        int size = number(query.get("page_size"), 10);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", found.subList(Math.min(page * size, found.size()), Math.min((page + 1) * size, found.size())));
        body.put("total", found.size());
        StandInServer.json(ex, 200, body);
    }

    private static int month(Object millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((Long) millis);
        return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
