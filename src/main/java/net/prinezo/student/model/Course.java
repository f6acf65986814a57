/*
 * Stores one term's record in Realm, keyed by termCode: a float average and the CourseTaken items
 * for that term. Callers hand in and get back plain ArrayLists, and the class converts them to and
 * from the RealmList it keeps.
 */
package net.prinezo.student.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

public class Course extends RealmObject {

    @PrimaryKey
    private int termCode;
    private float average;
    private RealmList<CourseTaken> courseTakenEntities;

    public Course() {
        this.average = 0.0f;
    }

    public float getAverage() {
        return this.average;
    }

    /**
     * Copies each stored item, in order, into a new ArrayList, so adding to or removing from the
     * result leaves the stored RealmList as it is. The list must have been set first, through the
     * setter or the full constructor.
     */
    public ArrayList<CourseTaken> getCourseTakenEntities() {

        ArrayList<CourseTaken> courseTakens = new ArrayList();
        for (CourseTaken courseTaken : courseTakenEntities) {
            courseTakens.add(courseTaken);
        }
        return courseTakens;
    }

    public int getTermCode() {
        return this.termCode;
    }

    public Course setAverage(float average) {
        this.average = average;
        return this;
    }

    public Course setCourseTakenEntities(ArrayList<CourseTaken> courseTakenEntities) {

        RealmList<CourseTaken> realmCourseTakens = new RealmList<CourseTaken>();
        for (int i = 0; i < courseTakenEntities.size(); i++) {

            realmCourseTakens.add(courseTakenEntities.get(i));
        }

        this.courseTakenEntities = realmCourseTakens;
        return this;
    }

    public Course setTermCode(int termCode) {
        this.termCode = termCode;
        return this;
    }

    public Course(int termCode, ArrayList<CourseTaken> courseTakenEntities, float average) {
        this.average = 0.0f;
        this.termCode = termCode;
        setCourseTakenEntities(courseTakenEntities);
        this.average = average;
    }


}
