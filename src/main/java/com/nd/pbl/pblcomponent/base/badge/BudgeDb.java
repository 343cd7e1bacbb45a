/*
 * Stores badge records for the current user in an ORMLite table and counts the ones still active.
 * The constructor creates the shared ORM helper from the context only when none exists, then
 * registers the BudgeInfo table. operator turns a raw message map into a BudgeInfo and deletes,
 * accumulates or overwrites the stored row. countRows then checks which of a set of badge ids are
 * still live.
 */
package com.nd.pbl.pblcomponent.base.badge;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.orm.OrmHandler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BudgeDb {
    private RuntimeExceptionDao<BudgeInfo, String> dao;

    public BudgeDb(Context context) throws SQLException {
        super();
        OrmDatabaseHelper db = OrmHandler.getOrmDatabaseHelper();
        if (db == null) {
            OrmHandler.initialize(context);
            db = OrmHandler.getOrmDatabaseHelper();
        }
        dao = db.registerOrmClass(BudgeInfo.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 相同的id项，count叠加
     */
    public void add(BudgeInfo info) {
        // The lookup uses the composite id. If the stored row has type 1, the counts add up:
        // stored 3 plus incoming 2 saves 5. Otherwise the incoming row replaces the stored one as
        // it is.
        BudgeInfo bi = dao.queryForSameId(info);
        if (bi != null && bi.getBadge_type() == 1) {
            int date = info.getBadge_message();
            info.setBadge_message(bi.getBadge_message() + date);
        }
        createOrUpdate(info);
    }

    public long countRows(List<String> badge_ids) {
        List<String> ids = new ArrayList<>();
        // Each id is prefixed with the current user id, so only that user's rows can match.
        long user_id = URLParam.getUserId();
        for (String badge_id : badge_ids) {
            ids.add(BudgeInfo.createId(user_id, badge_id));
        }
        try {
            // In the ORMLite builder, each and(2) or or(2) joins the two clauses before it. The
            // filter reads ((type = 1 AND message > 0) OR type = 0) AND id IN ids.
            long count = dao.queryBuilder().where().eq("badge_type", 1).gt("badge_message", 0).and(2).eq("badge_type", 0).or(2).in("id", ids).and(2).countOf();
            return count;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A query failure counts as zero active badges.
        return 0;
    }

    public void createOrUpdate(BudgeInfo info) {
        dao.createOrUpdate(info);
    }

    public Integer deleteById(BudgeInfo info) {
        return dao.deleteById(info.getId());
    }

    /**
     * 操作数据库
     *
     * @param body 数据原文
     */
    public String operator(Map body) {
        BudgeInfo info = BudgeInfo.from(body);
        // Any operator other than "delete" or "add", including "insert" and unknown values, falls
        // through to createOrUpdate.
        String bo = info.getBadge_operator() == null ? "" : info.getBadge_operator();
        switch (bo) {
            case "delete":
                deleteById(info);
                break;
            case "add":
                add(info);
                break;
            case "insert":
            default:
                createOrUpdate(info);
                break;
        }
        // The returned badge id is null when the map had no badge_id.
        return info.getBadge_id();
    }

    public BudgeInfo queryForId(String id) {
        BudgeInfo bi = new BudgeInfo();
        // The user id is set before the badge id so that the composite key is built for the
        // current user.
        bi.setUser_id(URLParam.getUserId());
        bi.setBadge_id(id);
        return dao.queryForSameId(bi);
    }
}
