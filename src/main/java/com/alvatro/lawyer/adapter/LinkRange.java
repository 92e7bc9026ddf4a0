package com.alvatro.lawyer.adapter;

/**
 * One link found in a chat message: its start and end in the text and the matched URL.
 */
class LinkRange {
    private final int start;
    private final int end;
    private final String url;

    LinkRange(int start, int end, String url) {
        this.start = start;
        this.end = end;
        this.url = url;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getUrl() {
        return url;
    }
}
