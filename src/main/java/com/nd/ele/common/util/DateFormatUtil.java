/*
 * Wraps one DateFormat, chosen once at construction from a Builder's settings, and formats millis,
 * Date objects or date strings with it. The constructor concatenates two observables and takes the
 * first value. The date-only one completes without emitting when time display is requested, which
 * lets the date-time one run instead. A custom pattern, when set, replaces the style-based format
 * on either branch.
 */
package com.nd.ele.common.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 日期格式工具
 */

public class DateFormatUtil {
    public static final String TAG = "DateFormatUtil";
    /**
     * Assigned by whichever observable emits during construction; every formatDate call reads it.
     */
    private DateFormat dateFormat;

    // 先尝试只含日期的格式，需要显示时间时再用日期时间格式
    private DateFormatUtil(final Builder builder) {
        // No scheduler is used, so this runs on the constructing thread before the constructor
        // returns; concat subscribes to the second observable only after the first completes, and
        // first() stops after one value, so only one branch assigns dateFormat. An exception such
        // as an invalid custom pattern goes to the error action and is only logged.
        Observable.concat(createDateInstanceObservable(builder), createDateTimeInstanceObservable(builder))
                .first()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        Log.d(TAG, "create DateFormat: " + aBoolean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d(TAG, "create DateFormat failed, " + throwable.getMessage());
                    }
                });
    }

    private Observable<Boolean> createDateInstanceObservable(final Builder builder) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Completing with no value is what hands control to the date-time observable in
                // the concat.
                if (builder.isShowTime) {
                    subscriber.onCompleted();
                } else {
                    if (TextUtils.isEmpty(builder.customPattern)) {
                        // Style-based date-only format; timeStyle is not used on this branch.
                        dateFormat = SimpleDateFormat.getDateInstance(builder.dateStyle, builder.locale);
                    } else {
                        dateFormat = new SimpleDateFormat(builder.customPattern, builder.locale);
                    }

                    subscriber.onNext(true);
                }

            }
        });
    }

    private Observable<Boolean> createDateTimeInstanceObservable(final Builder builder) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Reached only when isShowTime is true; a custom pattern here gives the same
                // format as on the date-only branch, so isShowTime makes no difference once a
                // pattern is set.
                if (TextUtils.isEmpty(builder.customPattern)) {
                    dateFormat = SimpleDateFormat.getDateTimeInstance(builder.dateStyle, builder.timeStyle, builder.locale);
                } else {
                    dateFormat = new SimpleDateFormat(builder.customPattern, builder.locale);
                }

                // No onCompleted is needed, because first() ends the chain after this value.
                subscriber.onNext(true);
            }
        });
    }

    public String formatDate(long timeMillis) {
        Date date = new Date(timeMillis);
        return dateFormat.format(date);
    }

    /**
     * Parses with the same format and formats the result back, so the input must already match
     * that format or ParseException is thrown.
     */
    public String formatDate(String date) throws ParseException {
        Date parseDate = dateFormat.parse(date);
        return dateFormat.format(parseDate);
    }

    public String formatDate(Date date) {
        return dateFormat.format(date);
    }

    public static class Builder {
        private int dateStyle;
        private int timeStyle;
        private boolean isShowTime;
        private String customPattern;
        private Locale locale;

        public Builder() {
            dateStyle = DateFormat.MEDIUM;
            timeStyle = DateFormat.MEDIUM;
            isShowTime = false;
            customPattern = null;
            locale = Locale.getDefault();
        }

        public DateFormatUtil build() {
            return new DateFormatUtil(this);
        }

        /**
         * Expects a DateFormat style constant such as SHORT, MEDIUM, LONG or FULL.
         */
        public Builder setDateStyle(int dateStyle) {
            this.dateStyle = dateStyle;
            return this;
        }

        /**
         * Read only when isShowTime is true and no custom pattern is set.
         */
        public Builder setTimeStyle(int timeStyle) {
            this.timeStyle = timeStyle;
            return this;
        }

        public Builder setLocale(Locale locale) {
            this.locale = locale;
            return this;
        }

        public Builder setIsShowTime(boolean isShowTime) {
            this.isShowTime = isShowTime;
            return this;
        }

        /**
         * A non-empty pattern replaces the style-based format; null or empty falls back to the
         * styles.
         */
        public Builder setCustomPattern(String customPattern) {
            this.customPattern = customPattern;
            return this;
        }
    }
}
