/*
 * Realm's generated interface also pairs each getter with a realmSet$ setter.
 */
package io.realm;

import net.prinezo.student.model.EducationDetailEntity;

/**
 * Stand-in for the accessor interface Realm generates for College (its getters only).
 */
public interface net_prinezo_student_model_CollegeRealmProxyInterface {
    String realmGet$GUID();

    String realmGet$description();

    EducationDetailEntity realmGet$educationDetailEntity();

    String realmGet$fieldName();

    String realmGet$fullAverage();

    String realmGet$fullName();

    String realmGet$id();

    String realmGet$logoAddress();

    boolean realmGet$status();

    String realmGet$studentId();

    String realmGet$name();

    String realmGet$password();

    String realmGet$sectionName();

    String realmGet$serviceSubAddress();

    String realmGet$username();
}
