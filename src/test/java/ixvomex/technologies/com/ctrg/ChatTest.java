/*
 * Tests the two chat screens. chat stores a random id as the logged-in user and opens a screen
 * addressed to a second random id. send types a message and taps send. Checks cover the message
 * list, the cleared input, refused empty messages and the number of Volley threads. Fresh UUIDs
 * keep each conversation free of messages from earlier runs.
 */
package ixvomex.technologies.com.ctrg;

import static ixvomex.technologies.com.ctrg.StandIn.idleUntil;
import static ixvomex.technologies.com.ctrg.StandIn.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own pair of ids.
     */
    private final String me = UUID.randomUUID().toString();
    private final String other = UUID.randomUUID().toString();

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    <T extends android.app.Activity> ActivityController<T> chat(Class<T> screen) {
        AccountTest.login().edit().putString("Id", me).apply();
        // "ID" carries the other party and "name" a display name; setup runs the activity through
        // resume so its first load starts.
        return Robolectric.buildActivity(screen, new Intent().putExtra("ID", other).putExtra("name", "Ravi")).setup();
    }

    static void send(View screen, String message) {
        ((EditText) screen.findViewById(R.id.message1)).setText(message);
        screen.findViewById(R.id.send_message).performClick();
    }

    /** Volley's dispatcher threads alive now: one request queue's worth while the app shares one. */
    static long volleyThreads() {
        // Threads are recognised by their class's package; an unchanged count after a send shows
        // no second request queue was created.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().startsWith("com.android.volley.")).count();
    }

    static String bubble(RecyclerView list, int position, int id) {
        return ((TextView) item(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void sentMessageComesBackInTheReloadAndAnEmptyOneIsRefused() throws Exception {
        ChattingActivity activity = chat(ChattingActivity.class).get();
        View screen = activity.getWindow().getDecorView();
        RecyclerView list = activity.findViewById(R.id.recyler_chat_message);
        // Threads are counted only after the empty-conversation prompt has appeared.
        idleUntil(() -> "Type a message to start conversation".equals(ShadowToast.getTextOfLatestToast()));
        long threads = volleyThreads();

        send(screen, "Hello Ravi");
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Hello Ravi", bubble(list, 0, R.id.chat_message1));
        assertEquals(threads, volleyThreads());
        // The input is expected to be cleared once a message is sent.
        assertEquals("", ((EditText) activity.findViewById(R.id.message1)).getText().toString());

        // The latest toast already has this same text, so only a rise in the shown count proves a
        // new toast.
        int toasts = ShadowToast.shownToastCount();
        send(screen, "   ");
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Type a message to start conversation", ShadowToast.getTextOfLatestToast());
        // A whitespace-only message is refused and the list keeps its single item.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void pollingShowsWhatIsSentAndWhatTheOtherUserSends() throws Exception {
        ActivityController<NewMessageActivity> controller = chat(NewMessageActivity.class);
        NewMessageActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyler_chat_message);
        try {
            // This screen refuses an empty message at once with its own wording, so no wait is
            // needed.
            send(activity.getWindow().getDecorView(), "");
            assertEquals("Cant send Empty Message", ShadowToast.getTextOfLatestToast());

            long threads = volleyThreads();
            send(activity.getWindow().getDecorView(), "Are you at the keynote?");
            idleUntil(() -> list.getAdapter().getItemCount() == 1);
            assertEquals("Are you at the keynote?", bubble(list, 0, R.id.chat_message1));
            assertEquals(threads, volleyThreads());

            // The reply is posted directly as the other user, with sender and receiver swapped, so
            // only the screen's polling can make it appear in the list.
            HashMap<String, String> reply = new HashMap<>();
            reply.put("lsSenderId", other);
            reply.put("lsRecieverId", me);
            reply.put("lsSubject", "CTRG");
            reply.put("lsMessage", "Yes, row three");
            assertTrue(new RequestHandler().sendPostRequest(
                    "http://www.messaging-backend.example/messagejson.asmx/InsertMessageOne", reply).contains("Success"));
            idleUntil(() -> list.getAdapter().getItemCount() == 2);
            // Incoming messages use chat_message, while sent ones use chat_message1.
            assertEquals("Yes, row three", bubble(list, 1, R.id.chat_message));
        } finally {
            // destroy runs even when an assertion fails, so the activity's lifecycle ends before
            // the next test.
            controller.destroy();
        }
    }
}
