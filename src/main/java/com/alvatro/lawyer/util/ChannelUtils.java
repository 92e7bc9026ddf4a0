package com.alvatro.lawyer.util;

public class ChannelUtils {
    private static final String CHANNEL = "official";

    /** The distribution channel this build belongs to. */
    public static String getChannel() {
        return CHANNEL;
    }
}
