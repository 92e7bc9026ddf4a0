package com.alvatro.lawyer.draglist;

/**
 * An entry of a drag-sortable list: a title line and a summary line.
 */
public interface DragItem {

    String getDragTitle();

    String getDragSummer();
}
