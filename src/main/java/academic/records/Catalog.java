/*
 * Describes a catalog: its course of study, sub-course, training method, entrance term and a list
 * of unit constraints. Each of the four base setters pushes its value down to every nested entity
 * that is present, then stores it on the catalog through BaseEntity. Because every
 * CatalogConstraint passes the value on to its own LessonType, a single call reaches three levels
 * of objects.
 */
package academic.records;

import java.util.List;

/**
 * The setBase* overrides reach the four entity fields and each entry of CatalogConstraints. Title
 * is plain text and is not touched.
 */
public class Catalog extends BaseEntity
{
  /**
   * May be null or empty. Entries must be non-null, since the loops call each one without a check.
   */
  private List<CatalogConstraint> CatalogConstraints;
  private Course CourseStudy;
  private TermInfo EntranceTerm;
  private SubCourseStudy SubCourseStudy;
  private String Title;
  private TrainingMethod TrainingMethod;

  /**
   * Returns the stored list itself, so entries a caller adds or removes are the ones the base
   * setters will later walk.
   */
  public List<CatalogConstraint> getCatalogConstraints() {
    return CatalogConstraints;
  }

  public Course getCourseStudy() {
    return CourseStudy;
  }

  public TermInfo getEntranceTerm() {
    return EntranceTerm;
  }

  public SubCourseStudy getSubCourseStudy() {
    return SubCourseStudy;
  }

  public String getTitle() {
    return Title;
  }

  public TrainingMethod getTrainingMethod() {
    return TrainingMethod;
  }

  /**
   * Nested objects take the value in a fixed order: course, sub-course, training method, entrance
   * term, then each constraint in list order, and the catalog itself last.
   */
  @Override
  public BaseEntity setBaseCollegeId(String baseCollegeId) {

    if (CourseStudy != null)
        CourseStudy.setBaseCollegeId(baseCollegeId);

    if (SubCourseStudy != null)
        SubCourseStudy.setBaseCollegeId(baseCollegeId);

    if (TrainingMethod != null)
        TrainingMethod.setBaseCollegeId(baseCollegeId);

     if (EntranceTerm != null)
      EntranceTerm.setBaseCollegeId(baseCollegeId);
    
     // A null list is skipped and an empty one does nothing. A null entry throws
     // NullPointerException after the fields above have already been updated.
     if (CatalogConstraints!= null)
     {
       // The index loop visits every entry once; with three constraints, indexes 0, 1 and 2 each
       // get the college id before the base call.
       for(int i = 0; i < CatalogConstraints.size(); i++)
       {
           CatalogConstraints.get(i).setBaseCollegeId(baseCollegeId);
       }
    }

    // The base call runs after all nested entities have the value, and its result is returned.
    return super.setBaseCollegeId(baseCollegeId);
  }

  /**
   * Same cascade and list rule, for the course id.
   */
  @Override
  public BaseEntity setBaseCourseId(String baseCourseId) {

    if (CourseStudy != null)
        CourseStudy.setBaseCourseId(baseCourseId);

    if (SubCourseStudy != null)
        SubCourseStudy.setBaseCourseId(baseCourseId);

    if (TrainingMethod != null)
        TrainingMethod.setBaseCourseId(baseCourseId);

     if (EntranceTerm != null)
      EntranceTerm.setBaseCourseId(baseCourseId);
    
     if (CatalogConstraints!= null)
     {
       for(int i = 0; i < CatalogConstraints.size(); i++)
       {
           CatalogConstraints.get(i).setBaseCourseId(baseCourseId);
       }
    }

    return super.setBaseCourseId(baseCourseId);
  }

  /**
   * The group follows the same order and null checks, so a catalog whose nested fields are all
   * null only stores the group on itself.
   */
  @Override
  public BaseEntity setBaseGroup(String baseGroup) {

    if (CourseStudy != null)
        CourseStudy.setBaseGroup(baseGroup);

    if (SubCourseStudy != null)
        SubCourseStudy.setBaseGroup(baseGroup);

    if (TrainingMethod != null)
        TrainingMethod.setBaseGroup(baseGroup);

     if (EntranceTerm != null)
      EntranceTerm.setBaseGroup(baseGroup);
    
     if (CatalogConstraints!= null)
     {
       for(int i = 0; i < CatalogConstraints.size(); i++)
       {
           CatalogConstraints.get(i).setBaseGroup(baseGroup);
       }
    }
    
    return super.setBaseGroup(baseGroup);
  }

  /**
   * The term code is an int, so every nested object receives the same primitive value; the same
   * null-entry rule applies to the constraint list.
   */
  @Override
  public BaseEntity setBaseTermCode(int baseTermCode) {

    if (CourseStudy != null)
        CourseStudy.setBaseTermCode(baseTermCode);

    if (SubCourseStudy != null)
        SubCourseStudy.setBaseTermCode(baseTermCode);

    if (TrainingMethod != null)
        TrainingMethod.setBaseTermCode(baseTermCode);

     if (EntranceTerm != null)
      EntranceTerm.setBaseTermCode(baseTermCode);
    
    if (CatalogConstraints!= null)
   {
       for(int i = 0; i < CatalogConstraints.size(); i++)
       {
           CatalogConstraints.get(i).setBaseTermCode(baseTermCode);
       }
    }

    return super.setBaseTermCode(baseTermCode);
  }
}
