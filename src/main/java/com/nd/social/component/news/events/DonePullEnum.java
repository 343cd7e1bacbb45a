package com.nd.social.component.news.events;

/**
 * Which end of a pull-to-refresh list the page has finished loading.
 */
public enum DonePullEnum {
    DONE_PULL_UP, DONE_PULL_DOWN
}
