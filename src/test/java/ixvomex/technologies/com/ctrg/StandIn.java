package ixvomex.technologies.com.ctrg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts stubs/Backend.java when nothing answers on its port, and waits for the app's answers. */
final class StandIn {
    static final File LOG = new File("target/backend.log");

    static synchronized void start() throws Exception {
        if (answers()) {
            return;
        }
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        Process process = new ProcessBuilder(java, "stubs/Backend.java")
                .redirectErrorStream(true).redirectOutput(LOG).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long end = System.currentTimeMillis() + 60_000;
        while (!answers()) {
            assertTrue("the stand-in did not start, see " + LOG, process.isAlive() && System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 80), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds: Volley answers and AsyncTask results arrive there. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for the screen to change", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** The item view the list's own adapter makes and binds for that position, click listeners included. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static android.view.View item(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String lastSmsTo(String number) throws Exception {
        List<String> lines = Files.readAllLines(LOG.toPath());
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith("SMS to " + number + ": ")) {
                return lines.get(i).substring(("SMS to " + number + ": ").length());
            }
        }
        return null;
    }

    private StandIn() {
    }
}
