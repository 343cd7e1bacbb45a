package com.nd.sdp.im.transportlayer.Utils;

/**
 * Three levels; the ordinal runs from 0 for HIGH to 2 for NORMAL.
 */
public enum Priority2 {
    HIGH, MIDDLE, NORMAL;
}
