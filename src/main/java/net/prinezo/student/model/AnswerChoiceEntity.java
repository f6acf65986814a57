/*
 * Plain holder of an answer choice's id, title and rank. Its setters return the same object, so
 * calls can be chained.
 */
package net.prinezo.student.model;

/**
 * Not persisted. One answer an evaluation question offers; order ranks it among the others.
 */
public class AnswerChoiceEntity {
    private String id;
    private String title;
    private int order;

    /**
     * Leaves id and title null and order 0 until the setters run.
     */
    public AnswerChoiceEntity() {
    }

    public String getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public AnswerChoiceEntity setId(String id) {
        this.id = id;
        return this;
    }

    public AnswerChoiceEntity setOrder(int order) {
        this.order = order;
        return this;
    }

    public AnswerChoiceEntity setTitle(String title) {
        this.title = title;
        return this;
    }
}
