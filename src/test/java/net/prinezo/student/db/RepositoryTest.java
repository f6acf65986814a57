/*
 * Tests the store's repositories directly under Robolectric, where query results load only when
 * the main looper idles. Each test saves, idles, then checks objects whose isValid turns true once
 * they have loaded. Objects returned by get or findByTermCode are live: they stay invalid until
 * loaded, turn invalid again when deleted, and their listeners run after the load and after
 * commits on their class. setUp sets Main's static context and DataManager itself and empties the
 * repositories, because the store outlives a test.
 */
package net.prinezo.student.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.model.College;
import net.prinezo.student.model.CourseEntity;
import net.prinezo.student.model.CourseTaken;
import net.prinezo.student.model.CourseTakenList;
import net.prinezo.student.model.DataManager;
import net.prinezo.student.model.Grade;
import net.prinezo.student.model.Setting;
import net.prinezo.student.model.Term;
import net.prinezo.student.model.TimeEntity;
import net.prinezo.student.util.AuthenticatorUtil;
import net.prinezo.student.util.PreferenceStore;
import net.prinezo.student.util.RealmUtil;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    @Before
    public void setUp() {
        // The manifest names no Application yet, so Main's statics are set here.
        Main.context = RuntimeEnvironment.getApplication();
        Main.dataManager = new DataManager();
        // The store outlives a test; start each one empty.
        StudentRepository.getInstance().deleteAll();
        GradeRepository.getInstance().deleteAll();
        SettingRepository.getInstance().deleteAll();
        TermRepository.getInstance().deleteAll();
        CurrentTermRepository.getInstance().deleteAll();
        // Lets the deletes finish before the test saves anything.
        idle();
    }

    /**
     * Runs everything queued on the main looper; queries load and change listeners run only here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every call gives the same identity, and only the password differs, so a test can tell which
     * save won.
     */
    private static College college(String password) {
        return new College("7", "college", true, "", "", "host", "9512", "guid", "Sara", "field",
                "section", "17.5", "user", password);
    }

    /**
     * For example, courses(3991, "101", "102") gives term 3991 with two CourseTaken entries and no
     * times.
     */
    private static CourseTakenList courses(int termCode, String... courseIds) {
        ArrayList<CourseTaken> taken = new ArrayList<>();
        for (String courseId : courseIds) {
            taken.add(new CourseTaken(new CourseEntity().setCourseId(courseId), new ArrayList<TimeEntity>()));
        }
        return new CourseTakenList(termCode, taken);
    }

    /**
     * Returns the course ids in stored order, so assertEquals can compare them with a list.
     */
    private static List<String> ids(List<CourseTaken> courses) {
        List<String> ids = new ArrayList<>();
        for (CourseTaken course : courses) {
            ids.add(course.getCourseEntity().getCourseId());
        }
        return ids;
    }

    @Test
    public void savedObjectsAreReadBackOnceTheQueryHasLoaded() {
        StudentRepository.getInstance().save(college("secret"));
        TermRepository.getInstance().saveAll(new ArrayList<>(Arrays.asList(new Term(3981, 100, 20, 0),
                new Term(3982, 300, 40, 50))));
        CurrentTermRepository.getInstance().save(courses(3991, "101", "102"));

        College college = StudentRepository.getInstance().get();
        Term term = TermRepository.getInstance().findByTermCode(3982);
        CourseTakenList current = CurrentTermRepository.getInstance().findByTermCode(3991);
        RealmResults<Term> terms = TermRepository.getInstance().getAll();
        // All the queries were made before any idle, so the returned objects are not loaded yet.
        assertFalse(college.isValid());
        assertFalse(term.isValid());

        // One idle commits the saves and loads the queries.
        idle();

        assertTrue(college.isValid());
        assertEquals("secret", college.getPassword());
        assertEquals("9512", college.getStudentId());
        assertTrue(term.isValid());
        // Term 3982 was built with 300 as its second argument, which getFixTuitionAmount reads
        // back.
        assertEquals(300, term.getFixTuitionAmount());
        assertEquals(Arrays.asList("101", "102"), ids(current.getCourseTakenEntities()));
        assertEquals(2, RealmUtil.toArrayList(terms).size());
        // A term code nobody saved gives an object that stays invalid, which callers check.
        Term missing = TermRepository.getInstance().findByTermCode(3999);
        idle();
        assertFalse(missing.isValid());
    }

    @Test
    public void savingUnderAStoredKeyReplacesTheOldObject() {
        GradeRepository.getInstance().save(new Grade("100000000", "welcome", "", "", 0));
        StudentRepository.getInstance().save(college("old"));
        // A second College replaces the first, so the password read back is "new".
        StudentRepository.getInstance().save(college("new"));
        CurrentTermRepository.getInstance().save(courses(3991, "101", "102"));
        // A second save for term 3991 replaces its course list, leaving only "102".
        CurrentTermRepository.getInstance().save(courses(3991, "102"));
        ArrayList<Grade> messages = new ArrayList<>(Arrays.asList(new Grade("1", "a", "", "", 0),
                new Grade("2", "b", "", "", 0)));
        GradeRepository.getInstance().saveAll(messages);
        // The same two messages are saved again under the same keys, so each is kept once.
        GradeRepository.getInstance().saveAll(messages);
        idle();

        College college = StudentRepository.getInstance().get();
        CourseTakenList current = CurrentTermRepository.getInstance().findByTermCode(3991);
        RealmResults<Grade> grades = GradeRepository.getInstance().getAll();
        // These queries came after the first idle, so they need a second idle to load.
        idle();

        assertEquals("new", college.getPassword());
        assertEquals(Arrays.asList("102"), ids(current.getCourseTakenEntities()));
        // The welcome message stays beside the fetched messages, each once.
        assertEquals(3, grades.size());
    }

    @Test
    public void fetchDeletesEveryObjectOfItsClassOnly() {
        StudentRepository.getInstance().save(college("secret"));
        SettingRepository.getInstance().save(new Setting(3991, "first term"));
        idle();
        College college = StudentRepository.getInstance().get();
        Setting setting = SettingRepository.getInstance().get();
        idle();
        assertTrue(college.isValid());

        // Deleting the colleges makes the College object already loaded invalid, and a new get
        // finds nothing.
        StudentRepository.getInstance().deleteAll();
        idle();

        assertFalse(college.isValid());
        College again = StudentRepository.getInstance().get();
        idle();
        assertFalse(again.isValid());
        // The Setting, held by another repository, is untouched.
        assertTrue(setting.isValid());
        assertEquals("first term", setting.getTitle());
    }

    @Test
    public void listenersAreCalledAfterTheQueryLoadsAndAfterEachCommitOnTheirClass() {
        final List<Integer> sizes = new ArrayList<>();
        RealmResults<Grade> grades = GradeRepository.getInstance().getAll();
        // Records the result size on every call.
        grades.addChangeListener(new RealmChangeListener<RealmResults<Grade>>() {
            @Override
            public void onChange(RealmResults<Grade> results) {
                sizes.add(results.size());
            }
        });
        final List<Boolean> loaded = new ArrayList<>();
        final CourseTakenList current = CurrentTermRepository.getInstance().findByTermCode(3991);
        // No list for term 3991 exists yet; the listener records whether current is valid on each
        // call.
        current.addChangeListener(new RealmChangeListener<CourseTakenList>() {
            @Override
            public void onChange(CourseTakenList list) {
                loaded.add(current.isValid());
            }
        });
        assertTrue(sizes.isEmpty());
        assertTrue(loaded.isEmpty());

        idle();
        // The first idle calls both listeners once after their queries load: grades with size 0,
        // and current still invalid.
        assertEquals(Arrays.asList(0), sizes);
        assertEquals(Arrays.asList(false), loaded);

        GradeRepository.getInstance().save(new Grade("1", "a", "", "", 0));
        // The save is not seen until the looper idles.
        assertEquals(Arrays.asList(0), sizes);
        idle();
        assertEquals(Arrays.asList(0, 1), sizes);

        SettingRepository.getInstance().save(new Setting(3991, "first term"));
        CurrentTermRepository.getInstance().save(courses(3991, "101"));
        idle();
        // Neither the Setting commit nor the course list commit touches Grade, so sizes gets no
        // new entry; the course list save makes current valid, which is recorded as true.
        assertEquals(Arrays.asList(0, 1), sizes);
        assertEquals(Arrays.asList(false, true), loaded);
        // The store outlives the test, so the listeners are removed before later commits can call
        // them.
        grades.removeAllChangeListeners();
        current.removeAllChangeListeners();
    }

    @Test
    public void signOutRemovesTheAccountAndTheStoredData() {
        String firstLaunch = Main.context.getString(R.string.shared_preferences_first_lunch);
        // saveAccount returns true once the account is stored.
        assertTrue(new AuthenticatorUtil(Main.context).saveAccount("token", "0012345678", "09120000000", "host"));
        PreferenceStore.putBoolean(firstLaunch, false);
        // buildSelfUser reads the saved account into Main.dataManager, as the national code read
        // back shows.
        DataManager.buildSelfUser();
        assertEquals("0012345678", Main.dataManager.getNationalCode());
        StudentRepository.getInstance().save(college("secret"));
        GradeRepository.getInstance().save(new Grade("1", "a", "", "", 0));
        idle();

        // signOut must remove the account, clear the national code, reset the first-launch flag
        // and empty the stored colleges and grades.
        DataManager.signOut();
        idle();

        assertFalse(new AuthenticatorUtil(Main.context).hasAuthToken());
        assertNull(Main.dataManager.getNationalCode());
        // The default is true, so this passes whether signOut wrote true or removed the key.
        assertTrue(PreferenceStore.getBoolean(firstLaunch, true));
        College college = StudentRepository.getInstance().get();
        RealmResults<Grade> grades = GradeRepository.getInstance().getAll();
        // The queries made after sign-out need an idle to load before they can be checked.
        idle();
        assertFalse(college.isValid());
        assertEquals(0, grades.size());
    }
}
