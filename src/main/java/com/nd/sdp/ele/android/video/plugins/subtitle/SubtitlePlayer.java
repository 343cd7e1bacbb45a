/*
 * Loads one SRT subtitle file per app id and answers which cue text applies at a playback time.
 * get hands out one shared instance per app id. open asks a SubtitleProvider for the list and
 * reads the first subtitle on the io scheduler, from its local file if that exists and otherwise
 * from its URL. parse turns the text into parallel lists of start and end milliseconds and cue
 * texts. Both lists are swapped in together under the instance lock, so getText sees either the
 * old set or the new one, never a mix.
 */
package com.nd.sdp.ele.android.video.plugins.subtitle;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds the SRT subtitle lines of a player (one per app id) and finds the line for a time.
 */
public class SubtitlePlayer {

    /**
     * No entry is ever removed, so each player stays in the map once created.
     */
    private static final Map<String, SubtitlePlayer> sPlayers = new HashMap<String, SubtitlePlayer>();
    /**
     * Matches a cue time line such as 00:01:02,500 --> 00:01:04,000, with a comma or a dot before
     * the fraction. Groups 1 to 4 hold the start time and groups 5 to 8 the end time.
     */
    private static final Pattern TIME = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    /**
     * Entry i of mTimes is the [start, end] pair for text i of mTexts. parse always replaces both
     * lists as a pair.
     */
    private volatile List<long[]> mTimes = new ArrayList<long[]>();
    private volatile List<String> mTexts = new ArrayList<String>();

    private SubtitlePlayer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The method is synchronized so that two first calls with the same id cannot create two
     * players.
     */
    public static synchronized SubtitlePlayer get(String appId) {
        SubtitlePlayer player = sPlayers.get(appId);
        if (player == null) {
            player = new SubtitlePlayer();
            sPlayers.put(appId, player);
        }
        return player;
    }

    public void open(Context context, SubtitleProvider provider) {
        provider.load(new SubtitleProvider.OnSubtitleGetterListener() {
            @Override
            public void onSubtitleGetFinish(List<Subtitle> subtitles) {
                if (subtitles == null || subtitles.isEmpty()) {
                    // An empty text yields no blocks that match, so the cues of an earlier video
                    // are replaced by empty lists.
                    parse("");
                    return;
                }
                // Only the first subtitle is used. With no observeOn, parse also runs on the io
                // thread, which is why it publishes under the lock. If reading fails, the error is
                // logged and the previous cues stay in place.
                Observable.just(subtitles.get(0))
                        .subscribeOn(Schedulers.io())
                        .map(new Func1<Subtitle, String>() {
                            @Override
                            public String call(Subtitle subtitle) {
                                return read(subtitle);
                            }
                        })
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String text) {
                                parse(text);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Logger.printStackTrace(throwable);
                            }
                        });
            }
        });
    }

    private static String read(Subtitle subtitle) {
        InputStream in = null;
        try {
            // The local copy is preferred when its path is non-empty and the file exists.
            // Otherwise the remote URL is opened, and any failure there goes to the error path.
            if (!TextUtils.isEmpty(subtitle.getLocalUrl()) && new File(subtitle.getLocalUrl()).exists()) {
                in = new FileInputStream(subtitle.getLocalUrl());
            } else {
                in = new URL(subtitle.getUrl()).openStream();
            }
            // The text is decoded as UTF-8, and each line is rejoined with a plain newline.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (Exception e) {
            // The checked exception is wrapped so it can leave the Func1, and Rx delivers it to
            // the error action in open.
            throw new RuntimeException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void parse(String text) {
        List<long[]> times = new ArrayList<long[]>();
        List<String> texts = new ArrayList<String>();
        // Cue blocks are separated by a blank line, which may contain spaces. A block with no time
        // line, such as a trailing empty one, is skipped. The index line above the time line is
        // dropped, because only the text after the match is kept.
        for (String block : text.replace("\r", "").split("\n\\s*\n")) {
            Matcher m = TIME.matcher(block);
            if (!m.find()) {
                continue;
            }
            times.add(new long[]{millis(m, 1), millis(m, 5)});
            // A cue's text may span several lines. Its inner newlines are kept and only its ends
            // are trimmed.
            texts.add(block.substring(m.end()).trim());
        }
        // Both fields are assigned in one locked step, so a reader never pairs new times with old
        // texts.
        synchronized (this) {
            mTimes = times;
            mTexts = texts;
        }
    }

    /**
     * Example: 01:02:03,450 gives ((1*60+2)*60+3)*1000+450 = 3723450. The fraction is added as
     * written, so a fraction of "5" adds 5 ms.
     */
    private static long millis(Matcher m, int group) {
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(m.group(group + 3));
    }

    /**
     * The line to show at the time (milliseconds), or "" when none.
     */
    public String getText(long time) {
        // Only the list references are read under the lock. The scan then runs unlocked, because
        // published lists are never changed afterwards.
        List<long[]> times;
        List<String> texts;
        synchronized (this) {
            times = mTimes;
            texts = mTexts;
        }
        // This is a linear scan with inclusive bounds, so a cue still shows at exactly its end
        // time. Where cues overlap, the earlier one in the file wins.
        for (int i = 0; i < times.size(); i++) {
            if (time >= times.get(i)[0] && time <= times.get(i)[1]) {
                return texts.get(i);
            }
        }
        return "";
    }
}
