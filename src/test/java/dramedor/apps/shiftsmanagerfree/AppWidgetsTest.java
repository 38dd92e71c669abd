/*
 * Drives the day, week and month widgets end to end inside Robolectric. A widget id is created,
 * its configure activity is found from the provider's metadata and saved, and the job service is
 * then run by hand through its bound job engine. Two shadows record what the checks need:
 * RecordingJobScheduler keeps enqueued work in a static list that runJob drains, and DrawnTexts
 * collects each TextView drawn. createShift runs before every test, clearing that static state,
 * launching the app and saving one shift, so configure, runJob and the checks must come after it.
 */
package dramedor.apps.shiftsmanagerfree;

import android.app.Activity;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Binder;
import android.support.v4.app.JobIntentService;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowTextView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarActivity;
import dramedor.apps.shiftsmanager.ui.activity.phone.calendar.ShiftsCalendarParentFragment;
import dramedor.apps.shiftsmanager.ui.appwidget.model.AppWidgetType;
import dramedor.apps.shiftsmanager.ui.appwidget.model.provider.DayAppWidgetProvider;
import dramedor.apps.shiftsmanager.ui.appwidget.model.provider.MonthAppWidgetProvider;
import dramedor.apps.shiftsmanager.ui.appwidget.model.provider.WeekAppWidgetProvider;
import dramedor.apps.shiftsmanager.ui.appwidget.model.service.DayAppWidgetJobService;
import dramedor.apps.shiftsmanager.ui.appwidget.model.service.MonthAppWidgetJobService;
import dramedor.apps.shiftsmanager.ui.appwidget.model.service.WeekAppWidgetJobService;
import dramedor.apps.shiftsmanager.ui.appwidget.model.storage.ShiftsManagerAppWidgetStorage;
import dramedor.apps.shiftsmanager.ui.appwidget.ui.config.DayAppWidgetConfigActivity;
import dramedor.apps.shiftsmanager.ui.appwidget.ui.config.MonthAppWidgetConfigActivity;
import dramedor.apps.shiftsmanager.ui.appwidget.ui.config.WeekAppWidgetConfigActivity;
import dramedor.model.business.colors.Color;
import dramedor.model.business.date.Date;
import dramedor.model.business.shifts.Shift;
import dramedor.model.business.shifts.ShiftRotations;
import dramedor.model.business.shifts.ShiftTime;
import dramedor.model.business.shifts.ShiftType;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The home-screen widgets as a launcher drives them: it places a widget, opens its configure
 * screen, lets the job service draw it, reads the image through the content provider and deletes
 * the widget.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppWidgetsTest.RecordingJobScheduler.class)
public class AppWidgetsTest extends AppTestBase {

    /**
     * Authority the image URIs must carry; the provider test also builds a URI to a non-image file
     * under it.
     */
    static final String AUTHORITY = "dramedor.apps.shiftsmanagerfree.appwidgets";

    /** Robolectric's scheduler keeps only the JobInfo of enqueued work; this keeps the work too. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class RecordingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static, so it outlives shadow instances; createShift clears it before each test and
         * runJob empties it, so work never carries over between tests.
         */
        static final List<JobWorkItem> WORK = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            // Recording the item and then calling the base shadow keeps getAllPendingJobs working
            // for the pending-job check.
            WORK.add(work);
            return super.enqueue(job, work);
        }
    }

    /** Keeps each text view that draws itself, to see where its text went. */
    @Implements(TextView.class)
    public static class DrawnTexts extends ShadowTextView {
        /**
         * Static list that the update test clears right before each job, so it only holds texts
         * drawn while that widget was rendered.
         */
        static final List<TextView> DRAWN = new ArrayList<>();
        @RealObject
        TextView text;

        @Implementation
        protected void onDraw(Canvas canvas) {
            DRAWN.add(text);
            // @Direct reaches TextView's own onDraw rather than this shadow, so the text is still
            // drawn onto the canvas.
            reflector(TextViewDraw.class, text).onDraw(canvas);
        }
    }

    /**
     * Reflector view of TextView that exposes the unshadowed onDraw to DrawnTexts.
     */
    @ForType(TextView.class)
    interface TextViewDraw {
        @Direct
        void onDraw(Canvas canvas);
    }

    private Context context;
    /** Each test has its own external storage, so the folder is found per test. */
    private File widgetsDir;
    private ShadowAppWidgetManager widgets;
    private Shift shift;

    @Before
    public void createShift() {
        // The recorded work of an earlier test must not be handed to this test's jobs.
        RecordingJobScheduler.WORK.clear();
        // The support library keeps each service's enqueuer, with the JobScheduler of the
        // application it was made for, in a static map; each test has a new application.
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
        context = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        widgetsDir = new File(android.os.Environment.getExternalStorageDirectory(), "Dramedor/ShiftManagerFree/widgets");
        // Runs the app's start path with permissions granted before the shift type and shift are
        // saved below.
        launch();

        // The Early type runs from 6:00 to 14:00, red on white, and is saved first so it has an id
        // for the rotation.
        ShiftType type = new ShiftType(null, "Early", new Color("Red", 0xFFFF0000), new Color("White", 0xFFFFFFFF),
                new ShiftTime(6, 0), new ShiftTime(14, 0), 0, "");
        type.save();
        shift = new Shift();
        shift.setName("Team A");
        ShiftRotations rotations = new ShiftRotations((Long) null);
        // The rotation is valid from 40 days before today, so today falls inside it when the
        // widgets draw.
        Date from = new Date();
        from.addDays(-40);
        rotations.setValidFrom(from);
        // Builds the pattern from "1 0" and gives its slot 0 the Early type's id.
        rotations.getShiftRotationsPatternManager().create("1 0");
        rotations.getShiftRotationsPatternManager().changeShiftTypesFor(Collections.singletonList(0), type.getId());
        rotations.setDescription("");
        shift.getShiftRotationsManager().add(rotations);
        // Saving gives the shift the id that the configure check later compares with the stored
        // ids.
        shift.save();
    }

    /**
     * The launcher places the widget and opens the configure screen its provider's xml names;
     * the user ticks the shift and saves.
     */
    private Activity configure(Class<? extends AppWidgetProvider> provider) throws Exception {
        // Binds a new widget id for the provider with the initial layout, as a launcher placing
        // the widget would.
        int id = widgets.createWidget(provider, R.layout.appwidget_initial_layout);
        PackageManager pm = context.getPackageManager();
        // Loads the provider's appwidget-provider metadata XML from the receiver entry in the
        // manifest.
        XmlResourceParser xml = pm.getReceiverInfo(new ComponentName(context, provider), PackageManager.GET_META_DATA)
                .loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // Skips to the first start tag, the root element that carries the configure attribute.
        while (xml.next() != XmlPullParser.START_TAG) {
        }
        // The attribute holds the configure activity's full class name, used both as the component
        // and to load the class.
        String configure = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(new ComponentName(context.getPackageName(), configure))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // start() also idles the looper, so the activity's list is filled before its first row is
        // clicked.
        Activity activity = start(Class.forName(configure).asSubclass(Activity.class), intent);
        ListView list = activity.findViewById(R.id.listView);
        // Ticks the first row, the shift from createShift as the stored-id check confirms, then
        // saves through the menu.
        shadowOf(list).performItemClick(0);
        shadowOf(activity).clickMenuItem(R.id.saveMenuItem);
        return activity;
    }

    private static int widgetId(Activity configActivity) {
        // The id travels in the configure Intent; -1 is returned when the extra is absent.
        return configActivity.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
    }

    /** Runs a job as the system does: binds the job service, starts the job and hands out its queued work. */
    private void runJob(Class<? extends JobIntentService> service) throws Exception {
        // Takes a snapshot of the work queued so far and clears the shared list, so work enqueued
        // during this job is not dequeued by it.
        final List<JobWorkItem> work = new ArrayList<>(RecordingJobScheduler.WORK);
        RecordingJobScheduler.WORK.clear();
        // This Binder carries the proxy callback, so the engine reaches it through the job
        // parameters.
        final Binder callback = new Binder();
        IJobCallback jobCallback = (IJobCallback) Proxy.newProxyInstance(IJobCallback.class.getClassLoader(),
                new Class<?>[]{IJobCallback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // dequeueWork hands out the snapshot one item at a time and null once it
                        // is empty, which tells JobIntentService no work is left; completeWork
                        // reports success and other calls return null.
                        switch (method.getName()) {
                            case "dequeueWork":
                                return work.isEmpty() ? null : work.remove(0);
                            case "completeWork":
                                return true;
                            case "asBinder":
                                return callback;
                            default:
                                return null;
                        }
                    }
                });
        // attachInterface makes queryLocalInterface return the proxy, so the callback is resolved
        // in-process without marshalling.
        callback.attachInterface(jobCallback, IJobCallback.class.getName());
        // setupService creates the service and runs its onCreate before it is bound.
        JobIntentService jobService = Robolectric.setupService(service);
        // onBind returns the binder of the service's job engine; asInterface turns it back into
        // the IJobService that the system would call.
        IJobService engine = IJobService.Stub.asInterface(jobService.onBind(new Intent()));
        // The job id is the service class's hash; startJob makes the engine dequeue the recorded
        // work.
        engine.startJob(new JobParameters(callback, null, service.hashCode(), null, null, null, 0,
                false, false, false, null, null, null));
        // With the task executor running work inline, idle() delivers what the job posted to the
        // main looper.
        idle();
    }

    /**
     * Checks the configure result, the stored choice and that a job for the day service is
     * pending.
     */
    @Test
    public void configureStoresTheChosenShiftsAndReturnsTheWidgetId() throws Exception {
        Activity activity = configure(DayAppWidgetProvider.class);
        assertTrue(activity instanceof DayAppWidgetConfigActivity);
        int id = widgetId(activity);

        ShadowActivity shadow = shadowOf(activity);
        // The activity must finish with RESULT_OK and echo the widget id, which an app widget host
        // requires in order to keep the widget.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(id, shadow.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        // A new storage object keyed by id and widget type reads back what the configure screen
        // saved.
        ShiftsManagerAppWidgetStorage storage = new ShiftsManagerAppWidgetStorage(context, id, AppWidgetType.Day);
        storage.load();
        assertTrue(storage.isConfigured());
        assertArrayEquals(new long[]{shift.getId()}, storage.getShiftIds());

        // The |= keeps queued true once any pending job targets DayAppWidgetJobService, whatever
        // order the jobs come in.
        boolean queued = false;
        for (JobInfo job : context.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            queued |= job.getService().getClassName().equals(DayAppWidgetJobService.class.getName());
        }
        assertTrue(queued);
    }

    @Test
    @Config(shadows = DrawnTexts.class)
    public void updateDrawsEachWidgetToItsImageAndATapOpensTheCalendar() throws Exception {
        // Each row pairs a provider with the configure activity its metadata must name and the job
        // service that draws it.
        Object[][] kinds = {
                {DayAppWidgetProvider.class, DayAppWidgetConfigActivity.class, DayAppWidgetJobService.class},
                {WeekAppWidgetProvider.class, WeekAppWidgetConfigActivity.class, WeekAppWidgetJobService.class},
                {MonthAppWidgetProvider.class, MonthAppWidgetConfigActivity.class, MonthAppWidgetJobService.class}};
        for (Object[] kind : kinds) {
            // Raw casts let the rows hold differently typed classes in one Object array.
            Activity configActivity = configure((Class) kind[0]);
            assertEquals(kind[1], configActivity.getClass());
            int id = widgetId(configActivity);
            // The system's periodic update reaches the provider as this broadcast.
            widgets.getAppWidgetProviderFor(id).onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
            // Cleared after configuring and broadcasting, so only texts drawn by this job are
            // checked.
            DrawnTexts.DRAWN.clear();
            runJob((Class) kind[2]);
            assertFalse(DrawnTexts.DRAWN.isEmpty());
            for (TextView text : DrawnTexts.DRAWN) {
                // The widget is never attached: a text lies in the image only where its layout put it.
                float start = text.getLayout().getLineLeft(0) - text.getScrollX();
                // Empty texts pass. Otherwise the first line's left edge minus scroll must lie
                // inside the view: a line left at 12 with scroll 0 in a 100-wide view gives 12 and
                // passes, while a left of -30 fails.
                assertTrue(text.getText() + " starts at " + start, text.length() == 0 || start >= 0 && start < text.getWidth());
            }

            // The image URI must use the app's authority; its last segment is the PNG's file name
            // in widgetsDir.
            Uri uri = imageUri(id);
            assertEquals("content", uri.getScheme());
            assertEquals(AUTHORITY, uri.getAuthority());
            File png = new File(widgetsDir, uri.getLastPathSegment());
            assertTrue(png.getPath(), png.length() > 0);
            Bitmap bitmap = BitmapFactory.decodeFile(png.getPath());
            assertTrue(bitmap.getWidth() > 0 && bitmap.getHeight() > 0);

            // Clicking the image in the widget view must start an activity that opens as the
            // calendar showing exactly the configured shift.
            widgets.getViewFor(id).findViewById(R.id.appwidget_image_view).performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ShiftsCalendarActivity calendar = start(ShiftsCalendarActivity.class, opened);
            ShiftsCalendarParentFragment shown = (ShiftsCalendarParentFragment) calendar.getSupportFragmentManager()
                    .findFragmentById(R.id.shiftsCalendarParentFragment);
            assertEquals(Collections.singletonList(shift), shown.getSelectedShifts());
        }
    }

    /** The content URI the widget's image view shows. */
    private Uri imageUri(int id) {
        // The view is looked up in the widget view that the shadow manager keeps for this id.
        ImageView image = widgets.getViewFor(id).findViewById(R.id.appwidget_image_view);
        // The image view keeps the URI it was given in its private field mUri, which is read by
        // reflection.
        return ReflectionHelpers.getField(image, "mUri");
    }

    /**
     * Checks that the image is served as PNG through its URI and that another file under the same
     * authority is refused.
     */
    @Test
    public void contentProviderServesTheWidgetImageByItsUriOnly() throws Exception {
        int id = widgetId(configure(DayAppWidgetProvider.class));
        runJob(DayAppWidgetJobService.class);
        Uri uri = imageUri(id);
        ContentResolver resolver = context.getContentResolver();

        assertEquals("image/png", resolver.getType(uri));
        // The stream must decode to a bitmap with a positive width and height.
        try (InputStream in = resolver.openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            assertTrue(bitmap.getWidth() > 0 && bitmap.getHeight() > 0);
        }
        try {
            // A URI naming the database file under the same authority must be refused with
            // FileNotFoundException.
            resolver.openInputStream(Uri.parse("content://" + AUTHORITY + "/shiftmanagerfree.db"));
            fail("a file that is no widget image is served");
        } catch (FileNotFoundException expected) {
        }
    }

    /**
     * Checks that the delete broadcast clears the stored shift ids and removes this widget's
     * images.
     */
    @Test
    public void deletingTheWidgetRemovesItsChoiceAndImages() throws Exception {
        int id = widgetId(configure(DayAppWidgetProvider.class));
        runJob(DayAppWidgetJobService.class);
        Uri uri = imageUri(id);
        // The image must exist first, or the later check that it is gone would prove nothing.
        assertTrue(new File(widgetsDir, uri.getLastPathSegment()).exists());

        // The host removes the widget; the system tells its provider.
        widgets.getAppWidgetProviderFor(id).onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));

        ShiftsManagerAppWidgetStorage storage = new ShiftsManagerAppWidgetStorage(context, id, AppWidgetType.Day);
        storage.load();
        // After deletion, loading the storage yields an empty id array.
        assertEquals(0, storage.getShiftIds().length);
        // list() returns null when the folder does not exist; then there is nothing left to check.
        String[] left = widgetsDir.list();
        for (String name : left == null ? new String[0] : left) {
            // Images are matched by their suffix: widget 7 must leave no name ending in "_7.png".
            assertFalse(name, name.endsWith("_" + id + ".png"));
        }
    }
}
