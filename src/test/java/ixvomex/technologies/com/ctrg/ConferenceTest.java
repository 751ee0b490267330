/*
 * Walks the conference screens in Robolectric. Coverage includes the drawer home with its
 * upcoming, past and coming-soon panels and two QR buttons, and one day's agenda down to a
 * session's detail and PDF. It also covers speakers, papers, a session's paper list, announcements
 * and the web viewer. Helpers do the repeated steps: loaded waits for a list to reach a count, and
 * text reads a TextView. open clicks a view, checks which screen the click started and builds that
 * screen from the same intent, and viewerUrl reads what a WebView last loaded.
 */
package ixvomex.technologies.com.ctrg;

import static ixvomex.technologies.com.ctrg.StandIn.idleUntil;
import static ixvomex.technologies.com.ctrg.StandIn.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {
    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    /**
     * The list is looked up by the id recyclerView inside the given view, so panels that reuse
     * that id are told apart by passing the panel; the wait is for an exact count.
     */
    static RecyclerView loaded(View screen, int count) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Building from the started intent gives the new screen exactly the extras the click supplied,
     * which is how detail pages are checked against their list row.
     */
    static <T extends Activity> T open(Activity from, View clicked, Class<T> expected) {
        clicked.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static String viewerUrl(Activity schedules) {
        // Reads the WebView shadow's last requested URL, so no page has to load.
        return shadowOf((WebView) schedules.findViewById(R.id.webveiw)).getLastLoadedUrl();
    }

    @Test
    public void homeShowsUpcomingEventsAndItsQrButtonsOpenGeneratorAndScanner() throws Exception {
        AccountTest.logIn("9876543210", "asha123");
        SideNavigationDrawerActivity home = Robolectric.setupActivity(SideNavigationDrawerActivity.class);
        // Once logged in, the upcoming panel is expected to hold exactly one event.
        RecyclerView events = loaded(home.findViewById(R.id.upcomingfragment), 1);

        View event = item(events, 0);
        assertEquals("CTRG 2019", text(event, R.id.title));
        assertEquals("Convention Centre", text(event, R.id.locationtxt));
        EventDetailActivity detail = open(home, event.findViewById(R.id.relative), EventDetailActivity.class);
        assertEquals("CTRG 2019", text(detail, R.id.event));
        // The expected address line joins place, city, state, country and postal code with single
        // spaces.
        assertEquals("Convention Centre Bhopal Madhya Pradesh India 462003", text(detail, R.id.address));
        assertEquals("From :- 12/17/2019 , TO :- 12/19/2019", text(detail, R.id.startdate));
        // No PDF reaches this event's detail, so showMore stays GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.showMore).getVisibility());

        // Reaches the QR buttons by position (content's first child, then its first child, whose
        // children 0 and 1 are the generator and scanner buttons), so a change in layout order
        // breaks this.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(0);
        open(home, buttons.getChildAt(0), QRgeneratorActivity.class);
        // The scanner is checked only by its intent and not built, since its onCreate starts the
        // camera intent straight away.
        buttons.getChildAt(1).performClick();
        assertEquals(QRscannerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pastAndComingSoonPanelsOpenAnEmptyEventDetail() throws Exception {
        SideNavigationDrawerActivity home = Robolectric.setupActivity(SideNavigationDrawerActivity.class);
        // Both panels open the detail with no extras, so every field is empty and showMore is
        // hidden.
        for (int panel : new int[]{R.id.pastfragment, R.id.comingsoonfragment}) {
            EventDetailActivity detail = open(home, home.findViewById(panel).findViewById(R.id.linear1), EventDetailActivity.class);
            assertEquals("", text(detail, R.id.event));
            assertEquals(View.GONE, detail.findViewById(R.id.showMore).getVisibility());
        }
    }

    @Test
    public void dec18AgendaOpensSessionsAndASessionItsPdf() throws Exception {
        AccountTest.logIn("9876543210", "asha123");
        SideNavigationDrawerActivity home = Robolectric.setupActivity(SideNavigationDrawerActivity.class);
        // The dec18 panel lists two agenda items, and the second leads to sessions.
        RecyclerView agenda = loaded(home.findViewById(R.id.dec18), 2);
        assertEquals("CTRG", text(item(agenda, 0), R.id.agend));
        View technical = item(agenda, 1);
        assertEquals("Technical Sessions", text(technical, R.id.title));
        assertEquals("Ravi Kumar", text(technical, R.id.agend));

        SubAgendaActivity sessions = open(home, technical.findViewById(R.id.relative), SubAgendaActivity.class);
        View session = item(loaded(sessions.getWindow().getDecorView(), 2), 0);
        assertEquals("Session 1A", text(session, R.id.title));
        EventDetailActivity detail = open(sessions, session.findViewById(R.id.relative), EventDetailActivity.class);
        assertEquals("Session 1A", text(detail, R.id.title));
        assertEquals("Urban mobility", text(detail, R.id.topic));
        assertEquals("Prof. S. Rao", text(detail, R.id.chairperson));
        assertEquals("10:30 AM", text(detail, R.id.starttime));

        SchedulesActivity viewer = open(detail, detail.findViewById(R.id.showMore), SchedulesActivity.class);
        assertEquals("http://drive.google.com/viewerng/viewer?embedded=true&url=http%3A%2F%2Feventserver.example%2Fpapers%2Fsession-1a.pdf",
                viewerUrl(viewer));
    }

    @Test
    public void anAgendaItemWithoutSessionsSaysSo() throws Exception {
        // Agenda item "1" has no sessions, so the screen hides its progress bar and shows a "No
        // Records" toast.
        SubAgendaActivity sessions = Robolectric.buildActivity(SubAgendaActivity.class, new Intent().putExtra("ID", "1")).setup().get();
        View progress = sessions.findViewById(R.id.progressbar);
        idleUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals("No Records", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speakersListOpensASpeakersDetail() throws Exception {
        SpeakersActivity activity = Robolectric.setupActivity(SpeakersActivity.class);
        View speaker = item(loaded(activity.getWindow().getDecorView(), 2), 1);
        assertEquals("Meera Nair", text(speaker, R.id.opt_type));

        SpeakerDetailsActivity detail = open(activity, speaker.findViewById(R.id.relative), SpeakerDetailsActivity.class);
        assertEquals("Meera Nair", text(detail, R.id.speakername));
        // Labels such as "Department :- " are part of the shown text, so the assertions include
        // them exactly.
        assertEquals("Department :- Road Research", text(detail, R.id.locationtxt));
        assertEquals("TItle :- Safer roads by design", text(detail, R.id.datetxt));
    }

    @Test
    public void paperDetailShowsMoreInTheViewerWithThatPapersPdf() throws Exception {
        PapersActivity activity = Robolectric.setupActivity(PapersActivity.class);
        View paper = item(loaded(activity.getWindow().getDecorView(), 2), 0);
        assertEquals("Bus rapid transit in Bhopal", text(paper, R.id.opt_type));

        PapersDetailActivity detail = open(activity, paper.findViewById(R.id.relative), PapersDetailActivity.class);
        assertEquals("Full paper", text(detail, R.id.locationtxt));
        SchedulesActivity viewer = open(detail, detail.findViewById(R.id.showMore), SchedulesActivity.class);
        assertTrue(viewerUrl(viewer).endsWith("&url=http%3A%2F%2Feventserver.example%2Fpapers%2Fctrg-101.pdf"));
    }

    @Test
    public void sessionPdfsOpenInTheViewerAndAnUnknownSessionShowsTheError() throws Exception {
        // "SubagendaID" carries the session's name rather than a number.
        PaperListActivity activity = Robolectric.buildActivity(PaperListActivity.class,
                new Intent().putExtra("SubagendaID", "Session 1A")).setup().get();
        View pdf = item(loaded(activity.getWindow().getDecorView(), 2), 1);
        assertEquals("Cycle lanes and demand", text(pdf, R.id.agend));
        SchedulesActivity viewer = open(activity, pdf.findViewById(R.id.relative), SchedulesActivity.class);
        assertTrue(viewerUrl(viewer).endsWith("&url=http%3A%2F%2Feventserver.example%2Fpapers%2Fctrg-102.pdf"));

        PaperListActivity unknown = Robolectric.buildActivity(PaperListActivity.class,
                new Intent().putExtra("SubagendaID", "Session 9Z")).setup().get();
        View error = unknown.findViewById(R.id.errortxt);
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        // For an unknown session the error text becomes visible and the list stays empty.
        assertEquals(0, ((RecyclerView) unknown.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void announcementsAreListed() throws Exception {
        NotificationActivity activity = Robolectric.setupActivity(NotificationActivity.class);
        View announcement = item(loaded(activity.getWindow().getDecorView(), 1), 0);
        assertEquals("Registration desk", text(announcement, R.id.title));
        assertEquals("CTRG 2019", text(announcement, R.id.locationtxt));
    }

    @Test
    public void detailedScheduleOrTheGivenPdfLoadsInTheViewer() {
        WebViewActivity activity = Robolectric.setupActivity(WebViewActivity.class);
        // With no extra the viewer loads a fixed schedule PDF, and with "PDFID" it loads that
        // address; unlike the other viewer checks, the address here is not percent-encoded.
        assertTrue(viewerUrl(activity).endsWith("&url=http://eventserver.example/detailed%20schedule_CTRG_%202019_12_December.pdf"));

        WebViewActivity given = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("PDFID", "http://eventserver.example/papers/ctrg-101.pdf")).setup().get();
        assertTrue(viewerUrl(given).endsWith("&url=http://eventserver.example/papers/ctrg-101.pdf"));
    }
}
