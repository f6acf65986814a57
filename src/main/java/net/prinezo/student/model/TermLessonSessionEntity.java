/*
 * Plain in-memory value for one lesson session: a string id and a long date, both stored as given,
 * with chained setters.
 */
package net.prinezo.student.model;

public class TermLessonSessionEntity {

    private String id;
    /**
     * Zero until set.
     */
    private long date;

    public TermLessonSessionEntity() {}

    public long getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public TermLessonSessionEntity setDate(long date) {
        this.date = date;
        return this;
    }

    public TermLessonSessionEntity setId(String id) {
        this.id = id;
        return this;
    }

    public TermLessonSessionEntity(String id, long date) {
        this.id = id;
        this.date = date;
    }

}
