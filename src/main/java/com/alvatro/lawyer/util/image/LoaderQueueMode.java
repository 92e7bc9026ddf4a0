package com.alvatro.lawyer.util.image;

/**
 * Order in which ImageLoader takes waiting loads: newest first (LIFO) or oldest first (FIFO).
 */
public enum LoaderQueueMode {
    LIFO, FIFO
}
