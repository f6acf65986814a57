package io.realm;

/**
 * Stand-in for the accessor interface Realm generates for CourseEntity (its getters only).
 */
public interface net_prinezo_student_model_CourseEntityRealmProxyInterface {
    String realmGet$courseGroup();

    String realmGet$courseId();

    String realmGet$courseName();

    String realmGet$coursePreRequisite();

    String realmGet$courseType();

    float realmGet$practicalUnit();

    String realmGet$sex();

    float realmGet$theoreticalUnit();
}
