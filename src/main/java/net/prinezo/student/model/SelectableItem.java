/*
 * Holds a choice's fixed id and title together with a tick state. Only the tick can change after
 * construction, and its setter returns the item for chaining.
 */
package net.prinezo.student.model;

/**
 * Not persisted. A titled choice the user can tick, such as a survey reason.
 */
public class SelectableItem {
    private int id;
    private String title;
    private boolean checked;

    public SelectableItem(int id, String title, boolean checked) {
        this.id = id;
        this.title = title;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public SelectableItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }
}
