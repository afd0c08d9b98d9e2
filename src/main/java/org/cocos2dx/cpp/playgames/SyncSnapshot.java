/*
 * Reads, writes and deletes the game's save JSON in one Play Games snapshot. Each public call goes
 * through withSnapshot, which opens the snapshot by name, creating it when missing, and passes the
 * open snapshot to an action. Save and remove then run a second task, and report turns that task's
 * outcome into the success callback or onError. The snapshots client is read once per request, so
 * a request keeps the client it started with.
 */
package org.cocos2dx.cpp.playgames;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the game's JSON in one Play Games snapshot. Every request ends in exactly one listener
 * call; any failure, or no snapshots client (signed out), ends in onError().
 */
public class SyncSnapshot {
    public interface Listener {
        void onLoadShapshotData(String json);

        void onSavedShapshotData();

        void onRemovedShapshotData();

        void onError();
    }

    /**
     * Fixed name, so save, load and remove always act on the same snapshot.
     */
    private static final String SNAPSHOT_NAME = "game_data";

    private final Listener mListener;
    // Set by GooglePlayGamesServices for the signed-in account, null when signed out.
    SnapshotsClient mSnapshotsClient;

    public SyncSnapshot(Listener listener) {
        mListener = listener;
    }

    public void saveSnapshot(String json) {
        withSnapshot((client, snapshot) -> {
            // writeBytes returns false when the contents can't be written, and the thrown
            // IOException is caught in withSnapshot and ends in onError.
            if (!snapshot.getSnapshotContents().writeBytes(json.getBytes(StandardCharsets.UTF_8)))
                throw new IOException("Cannot write snapshot " + SNAPSHOT_NAME);
            // EMPTY_CHANGE leaves the metadata as it is, and the success callback waits for the
            // commit task to finish.
            client.commitAndClose(snapshot, SnapshotMetadataChange.EMPTY_CHANGE)
                    .addOnCompleteListener(task -> report(task, mListener::onSavedShapshotData));
        });
    }

    /** A snapshot that was never saved holds no bytes and loads as "". */
    public void loadFromSnapshot() {
        withSnapshot((client, snapshot) -> {
            byte[] data = snapshot.getSnapshotContents().readFully();
            // Load needs no second task: the bytes are decoded as UTF-8 and reported from the open
            // callback.
            mListener.onLoadShapshotData(new String(data, StandardCharsets.UTF_8));
        });
    }

    public void removeFromSnapshot() {
        withSnapshot((client, snapshot) -> client.delete(snapshot.getMetadata())
                .addOnCompleteListener(task -> report(task, mListener::onRemovedShapshotData)));
    }

    private interface SnapshotAction {
        void run(SnapshotsClient client, Snapshot snapshot) throws IOException;
    }

    /** Opens the game's snapshot, creating it when missing, and hands it to action. */
    private void withSnapshot(SnapshotAction action) {
        SnapshotsClient client = mSnapshotsClient;
        if (client == null) {
            mListener.onError();
            return;
        }

        client.open(SNAPSHOT_NAME, true).addOnCompleteListener(task -> {
            // A conflict result carries no snapshot to act on, so it is reported as an error
            // rather than resolved.
            if (!task.isSuccessful() || task.getResult().isConflict()) {
                mListener.onError();
                return;
            }
            try {
                action.run(client, task.getResult().getData());
            } catch (IOException e) {
                mListener.onError();
            }
        });
    }

    private void report(Task<?> task, Runnable onSuccess) {
        if (task.isSuccessful())
            onSuccess.run();
        else
            mListener.onError();
    }
}
