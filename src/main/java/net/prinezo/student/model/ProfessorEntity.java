/*
 * Stores a professor in Realm with an id, a full name, a float score and a float score percentage,
 * and is linked from TimeEntity. No field is a primary key, so Realm may hold several rows with
 * the same professorId.
 */
package net.prinezo.student.model;

import io.realm.RealmObject;

import java.util.ArrayList;

public class ProfessorEntity extends RealmObject {

    private String professorId;
    private String professorFullName;
    /**
     * Both scores start at zero in each constructor and change only through the setters or the
     * five-argument constructor. No range is enforced, and the percent is not derived from the
     * score.
     */
    private float score;
    private float scorePercent;

    public ProfessorEntity() {
        this.score = 0.0f;
        this.scorePercent = 0.0f;
    }

    public String getProfessorFullName() {
        return professorFullName;
    }

    public String getProfessorId() {
        return professorId;
    }

    public float getScore() {
        return score;
    }

    public float getScorePercent() {
        return scorePercent;
    }

    public ProfessorEntity setProfessorFullName(String professorFullName) {
        this.professorFullName = professorFullName;
        return this;
    }

    public ProfessorEntity setProfessorId(String professorId) {
        this.professorId = professorId;
        return this;
    }

    public ProfessorEntity setScore(float score) {
        this.score = score;
        return this;
    }

    public ProfessorEntity setScorePercent(float scorePercent) {
        this.scorePercent = scorePercent;
        return this;
    }

    /**
     * The three-argument form leaves both scores at zero.
     */
    public ProfessorEntity(String professorId, String professorFullName, ArrayList<TimeEntity> timeScheduleEntities) {
        this.score = 0.0f;
        this.scorePercent = 0.0f;
        this.professorId = professorId;
        this.professorFullName = professorFullName;
    }

    public ProfessorEntity(String professorId, String professorFullName, ArrayList<TimeEntity> timeScheduleEntities, float score, float percent) {
        this.score = 0.0f;
        this.scorePercent = 0.0f;
        this.professorId = professorId;
        this.professorFullName = professorFullName;
        this.score = score;
        this.scorePercent = percent;
    }


}
