/*
 * Gathers what one rating entry needs: a lesson session, a course, a professor, an integer score
 * and a list of SelectableItem reasons. It is a plain object, not a Realm model, so it lives only
 * in memory, and its setters return this so the fields can be filled in one chained expression.
 */
package net.prinezo.student.model;

import java.util.ArrayList;

public class CourseItem {
    private TermLessonSessionEntity termLessonSessionEntity;
    private CourseEntity courseEntity;
    private ProfessorEntity professorEntity;
    private int score;
    private ArrayList<SelectableItem> surveyReasonEntities;

    public CourseItem() {
    }

    /**
     * Creates the reasons list on first use, so adding works even when the item was built without
     * one. Items are appended as given, with no check for duplicates or null.
     */
    public CourseItem addSurveyReasonEntities(SelectableItem surveyReasonEntity) {
        if (surveyReasonEntities == null) {
            surveyReasonEntities = new ArrayList<SelectableItem>();
        }
        surveyReasonEntities.add(surveyReasonEntity);
        return this;
    }

    public CourseEntity getCourseEntity() {
        return courseEntity;
    }

    public ProfessorEntity getProfessorEntity() {
        return professorEntity;
    }

    public int getScore() {
        return score;
    }

    /**
     * Returns null when no reason was ever added or set. Otherwise it returns the stored list
     * itself, so changes to that list change this item.
     */
    public ArrayList<SelectableItem> getSurveyReasonEntities() {
        return surveyReasonEntities;
    }

    public TermLessonSessionEntity getTermLessonSessionEntity() {
        return termLessonSessionEntity;
    }

    public CourseItem setCourseEntity(CourseEntity courseEntity) {
        this.courseEntity = courseEntity;
        return this;
    }

    public CourseItem setProfessorEntity(ProfessorEntity professorEntity) {
        this.professorEntity = professorEntity;
        return this;
    }

    public CourseItem setScore(int score) {
        this.score = score;
        return this;
    }

    public CourseItem setSurveyReasonEntities(ArrayList<SelectableItem> surveyReasonEntities) {
        this.surveyReasonEntities = surveyReasonEntities;
        return this;
    }

    public CourseItem setTermLessonSessionEntity(TermLessonSessionEntity termLessonSessionEntity) {
        this.termLessonSessionEntity = termLessonSessionEntity;
        return this;
    }

    public CourseItem(TermLessonSessionEntity termLessonSessionEntity, CourseEntity courseEntity, ProfessorEntity professor, int score, ArrayList<SelectableItem> surveyReasonEntities) {

        this.termLessonSessionEntity = termLessonSessionEntity;
        this.courseEntity = courseEntity;
        this.professorEntity = professor;
        this.score = score;
        this.surveyReasonEntities = surveyReasonEntities;
    }
}
