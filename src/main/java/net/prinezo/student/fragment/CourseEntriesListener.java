package net.prinezo.student.fragment;

import io.realm.RealmChangeListener;
import io.realm.i0;

import java.util.ArrayList;

import net.prinezo.student.data.model.Announcement;
import net.prinezo.student.data.model.CourseTaken;
import net.prinezo.student.util.RealmUtil;

/**
 * Final step. On each change of the schedule entries, it pushes courses, entries and cached
 * messages into the home fragment.
 */
class CourseEntriesListener implements RealmChangeListener {
    final CourseChangeListener changeListener;
    final i0<Announcement> entries;

    CourseEntriesListener(CourseChangeListener changeListener, i0<Announcement> entries) {
        this.changeListener = changeListener;
        this.entries = entries;
    }

    @Override
    public void onChange(Object changed) {
        entries.s();
        changeListener.termListener.loader.outer.setData(
                changeListener.courseTakenList.isValid() ? changeListener.courseTakenList.getCourseTakenEntities()
                        : new ArrayList<CourseTaken>(),
                RealmUtil.toArrayList(entries),
                RealmUtil.toArrayList(changeListener.termListener.loader.realmResults)
        );
    }
}
