package io.realm;

/**
 * Stand-in for the accessor interface Realm generates for EducationDetailEntity (its getters
 * only).
 */
public interface net_prinezo_student_model_EducationDetailEntityRealmProxyInterface {
    String realmGet$address();

    String realmGet$emailAddress();

    float realmGet$failedUnit();

    String realmGet$fatherName();

    String realmGet$nationalCode();

    float realmGet$passedUnit();

    String realmGet$phoneNumber();

    int realmGet$rankField();

    float realmGet$remainedUnits();

    RealmList realmGet$termRankEntities();
}
