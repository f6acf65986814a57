/*
 * First step of the home screen's cache chain. On the first change of the cached Grade results, it
 * finds the current term's course list and hands it to a CourseChangeListener.
 */
package net.prinezo.student.fragment;

import io.realm.RealmChangeListener;

import net.prinezo.student.Main;
import net.prinezo.student.model.CourseTakenList;
import net.prinezo.student.db.CurrentTermRepository;

class CourseTermListener implements RealmChangeListener {
    final HomeFragment.HomeLoader loader;

    CourseTermListener(HomeFragment.HomeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onChange(Object changed) {
        // Clearing the listeners makes this step run once per loader.
        loader.cachedMessages.removeAllChangeListeners();
        // The lookup uses the college's current term code, so only that term's courses are shown.
        CourseTakenList courseTakenList = CurrentTermRepository.getInstance().findByTermCode(Main
                .dataManager.getCollegeCurrentTermCode());
        // Stored on the loader so onDestroyView can detach the listener added below.
        loader.courseTakenList = courseTakenList;
        CourseChangeListener changeListener = new CourseChangeListener(this, courseTakenList);
        courseTakenList.addChangeListener(changeListener);
    }
}
