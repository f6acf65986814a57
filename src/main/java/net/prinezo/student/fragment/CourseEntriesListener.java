/*
 * Last step of the home screen's cache chain. On the first change of the schedule entries, it
 * stops listening and passes courses, entries and cached messages to HomeFragment.setData.
 */
package net.prinezo.student.fragment;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

import net.prinezo.student.model.Announcement;
import net.prinezo.student.model.CourseTaken;
import net.prinezo.student.util.RealmUtil;

class CourseEntriesListener implements RealmChangeListener {
    final CourseChangeListener changeListener;
    final RealmResults<Announcement> entries;

    CourseEntriesListener(CourseChangeListener changeListener, RealmResults<Announcement> entries) {
        this.changeListener = changeListener;
        this.entries = entries;
    }

    @Override
    public void onChange(Object changed) {
        // Clearing the listeners makes the hand-over happen once per chain.
        entries.removeAllChangeListeners();
        // A course list that is no longer valid, because it was deleted or its Realm closed,
        // becomes an empty list. The entries and the Grade results from the chain's first step are
        // turned into ArrayLists before the fragment gets them.
        changeListener.termListener.loader.fragment.setData(
                changeListener.courseTakenList.isValid() ? changeListener.courseTakenList.getCourseTakenEntities()
                        : new ArrayList<CourseTaken>(),
                RealmUtil.toArrayList(entries),
                RealmUtil.toArrayList(changeListener.termListener.loader.cachedMessages)
        );
    }
}
