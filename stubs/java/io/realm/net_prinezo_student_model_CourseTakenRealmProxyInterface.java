package io.realm;

import net.prinezo.student.model.CourseEntity;

/**
 * Stand-in for the accessor interface Realm generates for CourseTaken (its getters only).
 */
public interface net_prinezo_student_model_CourseTakenRealmProxyInterface {
    CourseEntity realmGet$courseEntity();

    boolean realmGet$isDeleted();

    float realmGet$scoreSum();

    int realmGet$scoreType();

    String realmGet$scoreTypeTitle();

    RealmList realmGet$timeEntities();
}
