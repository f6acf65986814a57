/*
 * Stores one time slot in Realm: an int day, start and end hour and minute, a class name and a
 * linked ProfessorEntity. getStart and getEnd format the numeric parts as HH:MM text. No setter or
 * constructor checks ranges, and start is not required to come before end.
 */
package net.prinezo.student.model;

import io.realm.RealmObject;

public class TimeEntity extends RealmObject {

    private int day;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private String className;
    private ProfessorEntity professorEntity;

    public TimeEntity() {}

    public String getClassName() {
        return className;
    }

    public int getDay() {
        return day;
    }

    /**
     * Pads each part below 10 with a leading zero: endHour 9 and endMinute 5 give "09:05", while
     * 14 and 30 give "14:30". A negative part such as -1 becomes "0-1", and values of 100 or more
     * keep all their digits.
     */
    public String getEnd() {
        return (getEndHour() >= 10 ? getEndHour() : "0" + getEndHour()) + ":" + (getEndMinute() >= 10 ? getEndMinute() : "0" + getEndMinute());
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public ProfessorEntity getProfessorEntity() {
        return professorEntity;
    }

    /**
     * Uses the same padding as getEnd on the start fields: startHour 8 and startMinute 0 give
     * "08:00".
     */
    public String getStart() {
        return (getStartHour() >= 10 ? getStartHour() : "0" + getStartHour()) + ":" + (getStartMinute() >= 10 ? getStartMinute() : "0" + getStartMinute());
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public TimeEntity setClassName(String className) {
        this.className = className;
        return this;
    }

    public TimeEntity setDay(int day) {
        this.day = day;
        return this;
    }

    public TimeEntity setEndHour(int endHour) {
        this.endHour = endHour;
        return this;
    }

    public TimeEntity setEndMinute(int endMinute) {
        this.endMinute = endMinute;
        return this;
    }

    /**
     * Unlike the other setters it returns nothing, so it cannot end a chained call.
     */
    public void setProfessorEntity(ProfessorEntity professorEntity) {
        this.professorEntity = professorEntity;
    }

    public TimeEntity setStartHour(int startHour) {
        this.startHour = startHour;
        return this;
    }

    public TimeEntity setStartMinute(int startMinute) {
        this.startMinute = startMinute;
        return this;
    }

    public TimeEntity(int day, int startHour, int startMinute, int endHour, int endMinute, String className, ProfessorEntity professorEntity) {
        this.day = day;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.className = className;
        this.professorEntity = professorEntity;
    }


}
