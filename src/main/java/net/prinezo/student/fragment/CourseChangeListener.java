/*
 * Second step of the home screen's cache chain. When the current-term course list first changes,
 * it stops listening to that list and waits on all schedule entries instead. The entries are
 * handed to CourseEntriesListener for the final step.
 */
package net.prinezo.student.fragment;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import net.prinezo.student.model.Announcement;
import net.prinezo.student.model.CourseTakenList;
import net.prinezo.student.db.ScheduleRepository;

class CourseChangeListener implements RealmChangeListener {
    final CourseTermListener termListener;
    final CourseTakenList courseTakenList;

    CourseChangeListener(CourseTermListener termListener, CourseTakenList courseTakenList) {
        this.termListener = termListener;
        this.courseTakenList = courseTakenList;
    }

    @Override
    public void onChange(Object changed) {
        // Clearing every listener on the list makes this step run once, so later changes start no
        // further entries queries.
        courseTakenList.removeAllChangeListeners();
        RealmResults<Announcement> entries = ScheduleRepository.getInstance().getAll();
        // Kept on the loader so HomeFragment.onDestroyView can detach the listener added below.
        termListener.loader.entries = entries;
        entries.addChangeListener(new CourseEntriesListener(this, entries));
    }
}
