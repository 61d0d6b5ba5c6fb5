package transport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.tasks.TaskRunner;
import shared.BaseCallback;

// Buffers calls while no picker can place them.
public class DelayedTransport {
    public final List<PendingStream> pendingStreams = new ArrayList<>();

    // Calls the picker now places leave the buffer and get their stream; the others stay buffered.
    public synchronized void reprocess(BaseCallback picker) {
        Iterator<PendingStream> iterator = pendingStreams.iterator();
        while (iterator.hasNext()) {
            PendingStream pending = iterator.next();
            StreamFactory factory = picker.pickStream(pending);
            if (factory != null) {
                iterator.remove();
                new TaskRunner(null, pending, factory, 22).run();
            }
        }
    }
}
