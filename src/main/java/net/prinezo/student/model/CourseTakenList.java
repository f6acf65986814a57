/*
 * Keeps the CourseTaken items of one term in Realm under termCode as primary key. It uses the same
 * ArrayList-to-RealmList conversion as Course but has no average.
 */
package net.prinezo.student.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

public class CourseTakenList extends RealmObject {

    @PrimaryKey
    private int termCode;
    private RealmList<CourseTaken> courseTakenEntities;

    public CourseTakenList() {}

    public ArrayList<CourseTaken> getCourseTakenEntities() {
        ArrayList<CourseTaken> courseTakens = new ArrayList<CourseTaken>();
        for (CourseTaken courseTaken : courseTakenEntities) {
            courseTakens.add(courseTaken);
        }
        return courseTakens;
    }

    public int getTermCode() {
        return this.termCode;
    }

    /**
     * Removes the item at that position in the stored RealmList. An index outside zero to size
     * minus one throws IndexOutOfBoundsException.
     */
    public void removeCourseTakenEntity(int index) {
        courseTakenEntities.remove(index);
    }

    public CourseTakenList setCourseTakenEntities(ArrayList<CourseTaken> courseTakenEntities) {
        RealmList<CourseTaken> realmCourseTakens = new RealmList<CourseTaken>();

        for (int i = 0; i < courseTakenEntities.size(); i++) {
            realmCourseTakens.add(courseTakenEntities.get(i));
        }

        this.courseTakenEntities = realmCourseTakens;
        return this;
    }

    public CourseTakenList setTermCode(int termCode) {
        this.termCode = termCode;
        return this;
    }


    /**
     * Leaves termCode at the int default of zero. Two lists built this way therefore share the
     * same primary key unless setTermCode is called.
     */
    public CourseTakenList(ArrayList<CourseTaken> courseTakenList) {
        setCourseTakenEntities(courseTakenList);
    }


    public CourseTakenList(int termCode, ArrayList<CourseTaken> courseTakenEntities) {
        this.termCode = termCode;
        setCourseTakenEntities(courseTakenEntities);
    }


}
