/*
 * Container for call history. Mediarecords holds a list of nested Mediarecord items, each giving
 * the caller, callee, device code, call type, time and extra info of one call. The list is
 * returned and replaced by reference, so changes made through getItems show in this object.
 */
package com.nd.conference.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 音视频通话 - 历史记录
 */
public class Mediarecords {

    /**
     * Null until setItems or a deserializer fills it, so callers must handle a null list.
     */
    private ArrayList<Mediarecord> items;

    public Mediarecords() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<Mediarecord> getItems() {
        return items;
    }

    public void setItems(ArrayList<Mediarecord> items) {
        this.items = items;
    }

    /**
     * Static nested class, so it can be created without an outer Mediarecords instance, which JSON
     * mappers need.
     */
    public static class Mediarecord {
        /**
         * call_time and ext_info stay raw strings; nothing here parses them.
         */
        private String call_time;
        private String ext_info;
        private int from_device;
        private String from_user;
        private int record_id;
        private String to_user;
        private int type;

        public Mediarecord() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getCall_time() {
            return call_time;
        }

        public String getExt_info() {
            return ext_info;
        }

        public int getFrom_device() {
            return from_device;
        }

        public String getFrom_user() {
            return from_user;
        }

        public int getRecord_id() {
            return record_id;
        }

        public String getTo_user() {
            return to_user;
        }

        public int getType() {
            return type;
        }

        public void setCall_time(String call_time) {
            this.call_time = call_time;
        }

        public void setExt_info(String ext_info) {
            this.ext_info = ext_info;
        }

        public void setFrom_device(int from_device) {
            this.from_device = from_device;
        }

        public void setFrom_user(String from_user) {
            this.from_user = from_user;
        }

        public void setRecord_id(int record_id) {
            this.record_id = record_id;
        }

        public void setTo_user(String to_user) {
            this.to_user = to_user;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

}
